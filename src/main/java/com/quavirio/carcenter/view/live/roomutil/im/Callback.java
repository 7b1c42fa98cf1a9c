package com.quavirio.carcenter.view.live.roomutil.im;

/**
 * Result callback for IM operations. The success data differs by call and may be empty.
 */
public interface Callback {
	/**
	 * 成功回调
	 * @param data
	 */
	void onSuccess(Object... data);

	/**
	 * 错误回调
	 * @param errCode 错误码
	 * @param errInfo 错误描述
	 */
	void onError(int errCode, String errInfo);
}
