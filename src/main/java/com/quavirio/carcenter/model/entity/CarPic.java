package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * A picture of a serial's picture list (carpic.queryCarSerialPicByParams).
 */
public class CarPic extends BaseEntity {
}
