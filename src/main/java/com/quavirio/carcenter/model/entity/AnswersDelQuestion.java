/*
 * Deprecated and memberless, so instances carry just BaseEntity's own state.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

@Deprecated
public class AnswersDelQuestion extends BaseEntity{
}
