/*
 * Adds no fields or methods; all of its state comes from BaseEntity.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class AnswersAgree extends BaseEntity {
}
