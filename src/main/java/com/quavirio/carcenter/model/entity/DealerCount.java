package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * The dealer count of a city for a car (dealer.getLocationDealerNum).
 */
public class DealerCount extends BaseEntity {
}
