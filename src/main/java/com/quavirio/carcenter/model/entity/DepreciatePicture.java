package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * A focus picture of a discounted car (pic.focupic).
 */
public class DepreciatePicture extends BaseEntity {
}
