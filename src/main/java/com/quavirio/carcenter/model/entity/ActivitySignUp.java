/*
 * Declares no members, so it carries only what BaseEntity defines.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class ActivitySignUp extends BaseEntity {
}
