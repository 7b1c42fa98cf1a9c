/*
 * Subclasses XBaseModelDB without adding any fields or methods.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XBaseModelDB;

public class BaseModelDB extends XBaseModelDB {

}
