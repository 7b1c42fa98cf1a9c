/*
 * Empty subtype of BaseEntity; every field and method comes from BaseEntity.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class LiveEntity extends BaseEntity {
}
