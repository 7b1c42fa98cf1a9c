package com.quavirio.carcenter.bean.video;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * 视频分页信息
 */
public class PageConfig extends BaseEntity {


}
