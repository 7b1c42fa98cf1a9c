package com.quavirio.carcenter.ui.live;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * 聊天室用户
 */
public class LiveUserInfo extends BaseEntity {


}
