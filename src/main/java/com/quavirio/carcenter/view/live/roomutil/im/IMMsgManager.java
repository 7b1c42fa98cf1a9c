/*
 * Wraps RongIMClient for one live chatroom. initialize registers this object as the receive
 * listener, registers GiftMessage and the view classes, and connects with userSig on the main
 * looper. jionGroup and quitGroup track the current room. The send methods post TextMessages to
 * that room, tagged with the caller's user info. Incoming TextMessages become onGroupMessage calls
 * through IMMessageCallback, which reposts them to the main looper for the listener given to
 * setIMMessageListener. Calls should run in the order initialize, jionGroup, then the sends;
 * unInitialize clears the handler and listener and logs out.
 */
package com.quavirio.carcenter.view.live.roomutil.im;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavirio.carcenter.view.live.message.BaseMsgView;
import com.quavirio.carcenter.view.live.message.GiftMessage;
import com.quavirio.carcenter.view.live.message.GiftMsgView;
import com.quavirio.carcenter.view.live.message.InfoMsgView;
import com.quavirio.carcenter.view.live.message.TextMsgView;
import com.quavirio.carcenter.ui.live.SelfAccountInfo;
import com.youth.xframe.utils.handler.XHandler;
import com.quavirio.carcenter.utils.Judge;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;

/**
 * 消息管理类
 */

public class IMMsgManager implements RongIMClient.OnReceiveMessageListener {

	private static final String TAG = IMMsgManager.class.getSimpleName();
	//成功登录
	private static boolean mConnectSuccess = false;
	//在群里面
	private boolean mInGroup;
	//在融云进行注册
	private boolean mLoginSuccess = false;
	/**
	 * Static, so one map serves every instance. It is keyed by content class, and registering a
	 * class again replaces its view class.
	 */
	private static HashMap<Class<? extends MessageContent>, Class<? extends BaseMsgView>> msgViewMap = new HashMap<>();

	private Context mContext;
	private XHandler mHandler;
	private SelfAccountInfo mSelfAccountInfo;
	private IRongCallback.ISendMessageCallback sendMessageCallback;
	private IMMessageCallback mMessageListener;

	private String mGroupID;
	private String mGroupName;
	/**
	 * 注册消息类型
	 * @param msgType
	 */
	public static void registerMessageType(Class<? extends MessageContent> msgType) {
		// A class that triggers AnnotationNotFoundException has its stack trace printed and is
		// left unregistered, without the caller being told.
		try {
			RongIMClient.registerMessageType(msgType);
		} catch (AnnotationNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void registerMessageView(Class<? extends MessageContent> msgContent,Class<? extends BaseMsgView>
			msgView){
		msgViewMap.put(msgContent,msgView);
	}

	/**
	 * 设置消息事件监听器
	 * @param listener
	 */
	public void setIMMessageListener(IMMessageListener listener) {
		mMessageListener.setListener(listener);
	}

	/**
	 * Keeps the application context and posts work to the main looper of the given context. It
	 * starts with an IMMessageCallback wrapping no listener, so events are dropped until
	 * setIMMessageListener is called.
	 */
	public IMMsgManager(Context context) {
		mContext     = context.getApplicationContext();
		mHandler     = new XHandler(context.getMainLooper());
		sendMessageCallback = new IMSendMsgCallBack();
		mMessageListener = new IMMessageCallback(null);
	}

	/**
	 *  初始化IM SDK
	 * @param accountInfo
	 * @param callback
	 */
	public void initialize(final SelfAccountInfo accountInfo, final Callback callback) {

		// A missing account or userSig fails at once with code -1, and no connection is attempted.
		if (accountInfo == null || accountInfo.userSig == null) {
			mMessageListener.onDebugLog("参数错误，请检查 UserID， userSig 是否为空！");
			if (callback != null) callback.onError(-1,"参数错误");
			return;
		}


		// A static setter, so the most recently initialized instance is the one that receives
		// incoming messages.
		RongIMClient.setOnReceiveMessageListener(this);

		registerMessageType(GiftMessage.class);

		registerMessageView(TextMessage.class, TextMsgView.class);
		registerMessageView(InformationNotificationMessage.class,InfoMsgView.class);
		registerMessageView(GiftMessage.class,GiftMsgView.class);


		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// userSig is used as the connect token. A rejected token reports code 0, other
				// errors report the SDK error value, and success calls onSuccess with no data.
				RongIMClient.connect(accountInfo.userSig, new RongIMClient.ConnectCallback() {

					@Override
					public void onTokenIncorrect() {
						mLoginSuccess = false;
						if (callback != null) callback.onError(0, "IM token 不正确");
					}

					@Override
					public void onSuccess(String userId) {
						mLoginSuccess = true;
						if (callback != null) callback.onSuccess();
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						mLoginSuccess = false;
						if (callback != null) callback.onError(errorCode.getValue(), "IM登录失败");
					}
				});

				// Runs right after connect is called, not inside its callbacks, so
				// mSelfAccountInfo is set whatever the outcome. The send methods read it, so they
				// depend on this runnable having run.
				updateLoginInfo(accountInfo);
			}
		});
	}

	/**
	 * 反初始化
	 */
	public void unInitialize() {
		// The receive listener is removed first, so onReceived stops being called before the
		// handler and listener are cleared.
		RongIMClient.setOnReceiveMessageListener(null);
		mContext = null;
		mHandler = null;
		if (mMessageListener != null) {
			mMessageListener.setListener(null);
			mMessageListener = null;
		}
		logout(null);
	}

	public void updateLoginInfo(SelfAccountInfo accountInfo) {
		mSelfAccountInfo = accountInfo;
	}

	public void updateGroup(String groupID, String groupName, boolean inGroup) {
		mGroupID = groupID;
		mGroupName = groupName;
		mInGroup = inGroup;
	}

	public void sendGroupMessage(@NonNull String content, final Callback callback) {


		TextMessage textMessage = TextMessage.obtain(content);

		textMessage.setUserInfo(mSelfAccountInfo.getUserInfo());

		// Sends to the room stored by jionGroup. The callback gets the sent Message on success, or
		// the SDK error value and text on failure.
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, mGroupID,
				textMessage, null, null, new IRongCallback.ISendMessageCallback() {
					@Override
					public void onAttached(Message message) {

					}

					@Override
					public void onSuccess(Message message) {
						if (callback != null) callback.onSuccess(message);
					}

					@Override
					public void onError(Message message, RongIMClient.ErrorCode errorCode) {
						if (callback != null)callback.onError(errorCode.getValue(), errorCode.getMessage());

					}
				});
	}

	public void sendSystemMsg(String msg, final Callback callback) {

		// System messages carry an empty text body with msg in the extra field, and onReceived
		// forwards both, so listeners receive the payload as extra.
		TextMessage textMessage = TextMessage.obtain("");

		textMessage.setUserInfo(mSelfAccountInfo.getUserInfo());

		textMessage.setExtra(msg);

		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, mGroupID,
				textMessage, null, null, new IRongCallback.ISendMessageCallback() {
					@Override
					public void onAttached(Message message) {

					}

					@Override
					public void onSuccess(Message message) {
						if (callback != null) callback.onSuccess(message);
					}

					@Override
					public void onError(Message message, RongIMClient.ErrorCode errorCode) {
						if (callback != null)callback.onError(errorCode.getValue(), errorCode.getMessage());
					}
				});

	}

	/**
	 * Reports success at once, without waiting for any result from the SDK.
	 */
	private void logout(final Callback callback) {
		RongIMClient.getInstance().logout();
		if (callback != null)callback.onSuccess();
	}

	public void jionGroup(String groupID,String groupName, final Callback callback) {
		// The room fields are set and inGroup becomes true before the join result arrives, so they
		// stay set even if joining fails.
		updateGroup(groupID,groupName,true);
		RongIMClient.getInstance().joinExistChatRoom(groupID, 50, new RongIMClient.OperationCallback() {
			@Override
			public void onSuccess() {
				if (callback!= null) callback.onSuccess();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				if (callback != null) callback.onError(errorCode.getValue(), errorCode.getMessage());
			}
		});
	}

	public void quitGroup(final Callback callback) {

		// Keeps the current ID and name and only clears inGroup, also before the SDK answers.
		updateGroup(mGroupID, mGroupName,false);


		RongIMClient.getInstance().quitChatRoom(mGroupID, new RongIMClient.OperationCallback() {
			@Override
			public void onSuccess() {
				if (callback!= null) callback.onSuccess();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				if (callback != null) callback.onError(errorCode.getValue(), errorCode.getMessage());
			}
		});
	}

	@Override
	public boolean onReceived(Message message, int i) {

		MessageContent content = message.getContent();

		// Only TextMessage content is forwarded. Other types still reach return true, and nothing
		// is forwarded once unInitialize has cleared the listener.
		if (mMessageListener != null && content instanceof TextMessage) {

			TextMessage textMessage = (TextMessage) content;

			// With user info and a user ID, the message comes from a member, and a null portrait
			// becomes an empty string. Otherwise it is reported as a system message with sender ID
			// 0 and an empty avatar.
			if (!Judge.isEmpty(textMessage.getUserInfo()) && !Judge.isEmpty(textMessage.getUserInfo().getUserId())) {

				mMessageListener.onGroupMessage(textMessage.getUserInfo().getUserId(), textMessage.getUserInfo()
						.getName(), textMessage.getUserInfo().getPortraitUri() == null ? "" : textMessage.getUserInfo().getPortraitUri().toString(), textMessage.getContent(),textMessage.getExtra());

			} else {
				//系统消息
				mMessageListener.onGroupMessage("0", "系统", "",textMessage.getContent(),textMessage.getExtra());
			}
		}

		return true;
	}


	/**
	 * Every event is posted to mHandler, so the caller's listener runs on the main looper. The
	 * listener field is read when the Runnable runs, so replacing or clearing it changes who
	 * receives events that are already queued.
	 */
	private final class IMMessageCallback implements IMMessageListener {
		private IMMessageListener listener;

		public IMMessageCallback(IMMessageListener listener) {
			this.listener = listener;
		}

		public void setListener(IMMessageListener listener) {
			this.listener = listener;
		}

		@Override
		public void onConnected() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) listener.onConnected();
				}
			});
		}

		@Override
		public void onDisconnected() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) listener.onDisconnected();
				}
			});
		}

		@Override
		public void onMemberChanged() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) listener.onMemberChanged();
				}
			});
		}

		@Override
		public void onGroupDestroyed() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) listener.onGroupDestroyed();
				}
			});
		}


		@Override
		public void onDebugLog(String line) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Debug lines get an [IM] prefix before delivery.
					if (listener != null) listener.onDebugLog("[IM] " + line);
				}
			});
		}

		@Override
		public void onGroupMessage(final String senderId, final String userName, final String headPic, final String message, final String extra) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) listener.onGroupMessage(senderId, userName, headPic, message, extra);
				}
			});
		}

	}

	public class IMSendMsgCallBack implements IRongCallback.ISendMediaMessageCallback{

		@Override
		public void onProgress(Message message, int i) {

		}

		@Override
		public void onCanceled(Message message) {

		}

		@Override
		public void onAttached(Message message) {

		}

		@Override
		public void onSuccess(Message message) {

		}

		@Override
		public void onError(Message message, RongIMClient.ErrorCode errorCode) {

		}
	}
}
