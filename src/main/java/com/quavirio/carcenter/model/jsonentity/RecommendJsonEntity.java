/*
 * Adds no fields or methods; it only gives BaseEntity a separate type name.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.bean.BaseEntity;

public class RecommendJsonEntity extends BaseEntity {
}
