/*
 * Single-method hook receiving a Platform together with its ShareParams object.
 */
package com.quavirio.carcenter.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 分享内容回调接口 */
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
