/*
 * Contract for objects that report a group name through one method.
 */
package com.quavirio.carcenter.model.entity;

public interface Groupable {
    String getGroupName();
}
