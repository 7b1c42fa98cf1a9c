package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.xframe.model.BaseEntity;

/**
 * Declares no fields of its own. All state comes from BaseEntity.
 */
public class RecommendJsonEntity extends BaseEntity {
}
