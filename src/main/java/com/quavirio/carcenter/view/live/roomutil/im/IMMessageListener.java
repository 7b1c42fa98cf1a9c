package com.quavirio.carcenter.view.live.roomutil.im;

/**
 * Live room events. IMMsgManager's wrapper delivers them on the main looper and drops them when no
 * listener is set.
 */
public interface IMMessageListener {

	/**
	 * 连接成功
	 */
	void onConnected();
	
	/**
	 * 连接断开
	 */
	void onDisconnected();
	
	/**
	 * 群成员变化
	 */
	void onMemberChanged();

	/**
	 * 大群解散
	 */
	void onGroupDestroyed();

	/**
	 * 调试日志
	 * @param line 信息
	 */
	void onDebugLog(String line);

	/**
	 * 收到群消息
	 * @param senderId 发送者ID
	 * @param userName 发送者名字
	 * @param headPic  发送者头像
	 * @param message  消息内容
	 * @param extra    附加信息
	 */
	void onGroupMessage(String senderId, String userName, String headPic, String message, String extra);
}
