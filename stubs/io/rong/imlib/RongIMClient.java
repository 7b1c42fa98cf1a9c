// Stand-in for RongCloud IMLib 2.x (io.rong): a client with no server. connect() signs in the token's user at
// once; messages are kept in an in-memory store per user, so sent and inserted messages show in the history
// and the conversation list, with unread counts and clearing. deliverIncoming() stands for the server pushing
// a message from targetId. Results come back on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.LocalStore;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static LocalStore store = new LocalStore();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static String userId;
    private static boolean connected;
    private static final Set<String> chatRooms = new HashSet<>();

    public static void init(Context context, String appKey) {
        // Each call wipes the store, listeners and sign-in, and the context and appKey go unused.
        store = new LocalStore();
        receiveListener = null;
        statusListener = null;
        userId = null;
        connected = false;
        chatRooms.clear();
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Any type is accepted and nothing is thrown, whereas RongIMClient throws
     * AnnotationNotFoundException for a class without its MessageTag annotation.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        // Only an empty token is rejected. Any other string becomes the user id, where the server
        // would refuse an unknown token.
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onTokenIncorrect();
                }
            });
            return INSTANCE;
        }
        userId = token;
        connected = true;
        status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(token);
            }
        });
        return INSTANCE;
    }

    /** The stand-in's server side: a message from targetId arrives for the signed-in user. */
    public static Message deliverIncoming(Conversation.ConversationType type, String targetId, MessageContent content) {
        final Message m = store.add(userId, Message.obtain(targetId, type, content), Message.MessageDirection.RECEIVE,
                Message.SentStatus.RECEIVED);
        post(new Runnable() {
            @Override
            public void run() {
                // left is always 0 here, while the SDK passes how many messages are still queued.
                if (receiveListener != null) receiveListener.onReceived(m, 0);
            }
        });
        return m;
    }

    public void disconnect() {
        if (!connected) return;
        connected = false;
        chatRooms.clear();
        status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
        userId = null;
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored, while the SDK uses them for the offline push
        // notification.
        final boolean inRoom = message.getConversationType() != Conversation.ConversationType.CHATROOM
                || chatRooms.contains(message.getTargetId());
        final boolean ok = connected && inRoom;
        store.add(userId, message, Message.MessageDirection.SEND, ok ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                callback.onAttached(message);
                if (ok) callback.onSuccess(message);
                else callback.onError(message, connected ? ErrorCode.NOT_IN_CHATROOM : ErrorCode.RC_NET_CHANNEL_INVALID);
            }
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        succeed(callback, store.add(userId, Message.obtain(targetId, type, content), Message.MessageDirection.SEND, sentStatus));
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        succeed(callback, store.history(userId, type, targetId, oldestMessageId, count));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        succeed(callback, store.conversations(userId));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        succeed(callback, store.unread(userId));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        store.markRead(userId, type, targetId);
        succeed(callback, true);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        store.delete(userId, messageIds);
        succeed(callback, true);
    }

    /**
     * defMessageCount is ignored, while the SDK pulls that many recent room messages on joining.
     */
    public void joinExistChatRoom(final String roomId, int defMessageCount, final OperationCallback callback) {
        final boolean ok = connected;
        if (ok) chatRooms.add(roomId);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (ok) callback.onSuccess();
                else callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
            }
        });
    }

    public void quitChatRoom(String roomId, final OperationCallback callback) {
        chatRooms.remove(roomId);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T result) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(result);
            }
        });
    }

    private static void status(final ConnectionStatusListener.ConnectionStatus s) {
        final ConnectionStatusListener l = statusListener;
        post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onChanged(s);
            }
        });
    }

    private static void post(Runnable r) {
        main.post(r);
    }

    /**
     * Only two of the SDK's many error codes exist here.
     */
    public enum ErrorCode {
        RC_NET_CHANNEL_INVALID(30001, "Socket does not exist"),
        NOT_IN_CHATROOM(23406, "Not in chatroom");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }
    }
}
