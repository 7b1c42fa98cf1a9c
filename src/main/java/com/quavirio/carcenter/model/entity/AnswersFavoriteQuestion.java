package com.quavirio.carcenter.model.entity;

import com.quavirio.xframe.model.BaseEntity;

/**
 * Deprecated and empty, so it carries only what BaseEntity holds.
 */
@Deprecated
public class AnswersFavoriteQuestion extends BaseEntity{
}
