package com.quavirio.carcenter.view.im.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.model.HistoryMessageModel;
import com.quavirio.carcenter.model.entity.Conversation;
import com.quavirio.carcenter.model.entity.IMMessage;
import com.quavirio.carcenter.widget.im.MessageArrivedEvent;
import com.quavirio.carcenter.widget.im.MessageArrivedNumEvent;
import com.quavirio.carcenter.view.im.fragment.IMActivity;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.LogUtils;
import com.quavirio.carcenter.utils.SPUtils;

import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Manages the MQTT connection used for IM.
 */
public class IMUtils {
    /**
     * One shared instance. The Context from the first getInstance call is kept for its whole life.
     */
    private static IMUtils instance = null;

    /**
     * 0 means no retry loop is scheduled and 1 means one is running. connect checks this so that
     * only one loop is ever posted.
     */
    private int isConnecting = 0;
    /**
     * new Handler() binds to the creating thread's Looper, so the first getInstance call must come
     * from a thread that has one.
     */
    private Handler handler = new Handler();
    /**
     * Tries to connect every 2000 ms until the connect success callback calls stopConnect.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isConnecting = 1;
            persistAndConnect(); // 初始化连接
            //每2秒执行一次runnable.
            handler.postDelayed(this, 2000);
        }
    };

    public static synchronized IMUtils getInstance(Context context) {
        if (instance == null) {
            instance = new IMUtils(context);
        }
        return instance;
    }

    public IMUtils(Context context) {
        this.context = context;
    }

    private Context context;
    private Connection mConnection;

    /**
     * On a dropped connection, the retry loop restarts if the user is logged in and no loop is
     * already running.
     */
    private MqttCallback mIMListener = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            LogUtils.i("IM连接丢失");
            connect();
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // The payload is decoded with the platform default charset.
            String s = new String(message.getPayload());
            final IMMessage msg = JSON.parseObject(s, IMMessage.class);

            Intent myIntent = null;

            // "IMisOn" holds the token of the chat currently open. Messages from that sender are
            // stored as read, and all others as unread.
            if (!SPUtils.get("IMisOn").equals(msg.getSendFrom())) {
                myIntent= new Intent(context, IMActivity.class);
                myIntent.putExtra("ToToken", msg.getSendFrom());
                msg.setIsRead(0);
            } else {
                msg.setIsRead(1);
            }

            // A send time of 0 is replaced by the arrival time in milliseconds.
            if(msg.getSendTime() == 0) {
                msg.setSendTime(System.currentTimeMillis());
            }

            // Stores the message under the sender's conversation owned by the logged-in user,
            // creating that conversation when none exists.
            List<Conversation> c = Conversation.where("token=?", msg.getSendFrom()).find(Conversation.class);
            if (!Judge.isEmpty(c)) {
                if (!Judge.isEmpty(getMyConversation(c))) {
                    msg.setQueryId(getMyConversation(c).getId());
                    msg.save();
                    MessageArrivedEvent.post(msg.getSendFrom());
                }else {
                    Conversation conversation = new Conversation();
                    conversation.setMyToken(LoginUtil.getInstance(context).getToken());
                    conversation.setToken(msg.getSendFrom());
                    conversation.save();
                    msg.setQueryId(conversation.getId());
                    msg.save();
                    MessageArrivedEvent.post(msg.getSendFrom());
                }
            } else {
                Conversation conversation = new Conversation();
                conversation.setMyToken(LoginUtil.getInstance(context).getToken());
                conversation.setToken(msg.getSendFrom());
                conversation.save();
                msg.setQueryId(conversation.getId());
                msg.save();
                MessageArrivedEvent.post(msg.getSendFrom());
            }

			// Posted after the message is saved so that the count includes it.
			MessageArrivedNumEvent.post(getUnreadChatNum());
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    };

    public void disconnect() {
        // Assumes the connection has already been registered under clientHandle, because the
        // result is used without a null check.
        mConnection = Connections.getInstance(context).getConnection(ActivityConstants.clientHandle);

        mConnection.changeConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
        try {
            mConnection.getClient().disconnect();
            LogUtils.i("IM登出，退出连接");
        } catch (MqttException ex) {
            LogUtils.i(ex.getMessage());
        }
    }

    public void publish(String toToken, String message, IMqttActionListener listener) {
        // xy/qcdq/user/app/{userToken}/dealer/app/{dealerToken}
        String topic = "xy/qcdq/user/app/" + LoginUtil.getInstance(context).getToken() + "/dealer/app/" + toToken;
        mConnection = Connections.getInstance(context).getConnection(ActivityConstants.clientHandle);
        try {
            mConnection.getClient().publish(topic, message.getBytes(), 0, false, null, listener);
        } catch (MqttException ex) {
            LogUtils.i(ex.getMessage());
        }
    }

    private void stopConnect() {
        // Resets the flag so that a later connect() can start a new loop.
        isConnecting = 0;
        handler.removeCallbacks(runnable); // 停止Handler
    }

    public void connect() {
        // handler.post runs the first attempt without delay; the loop then repeats every 2000 ms.
        if (isConnecting == 0 && LoginUtil.getInstance(context).checkLogin()){
            handler.post(runnable);
        }
    }

    /**
     * Builds the connection settings, registers the connection and connects to the MQTT server
     */
    private void persistAndConnect() {

        ConnectionModel formModel = new ConnectionModel();
        String clientId = ActivityConstants.clientHandle;
        formModel.setClientHandle(clientId);
        formModel.setClientId("xy_qcdq_user_app_" + LoginUtil.getInstance(context).getToken());
        formModel.setServerHostName(SPUtils.get("PUSH_CONFIG").replace("tcp://", "").split(":")[0]);
        formModel.setServerPort(Integer.parseInt(SPUtils.get("PUSH_CONFIG").replace("tcp://", "").split(":")[1]));
        // The + wildcards match any two dealer segments sent to this user. The same topic is also
        // set as the last-will topic.
        final String str = "xy/qcdq/dealer/+/+/user/app/" + LoginUtil.getInstance(context).getToken();
        formModel.setLwtTopic(str);

        // Reuses the registered connection so that repeated retries do not create a new client
        // each time.
        mConnection = Connections.getInstance(context).getConnection(ActivityConstants.clientHandle);
        if (mConnection == null) {
            mConnection = Connection.createConnection(formModel.getClientHandle(), formModel.getClientId(), formModel.getServerHostName(), formModel.getServerPort(), context, formModel.isTlsConnection());
        }
        mConnection.changeConnectionStatus(Connection.ConnectionStatus.CONNECTING);

        // The callback is set before connecting so that messages arriving right after connect are
        // not missed.
        mConnection.getClient().setCallback(mIMListener);
        mConnection.getClient().setTraceCallback(new MqttTraceCallback());

        MqttConnectOptions connOpts = new MqttConnectOptions();
        connOpts.setCleanSession(formModel.isCleanSession());
        connOpts.setConnectionTimeout(formModel.getTimeout());
        connOpts.setKeepAliveInterval(formModel.getKeepAlive());

        mConnection.addConnectionOptions(connOpts);

        // Registered before connecting so that publish and disconnect can find it by clientHandle.
        Connections.getInstance(context).addConnection(mConnection);
        try {
            mConnection.getClient().connect(connOpts, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    mConnection.changeConnectionStatus(Connection.ConnectionStatus.CONNECTED);
                    // Success ends the retry loop. The subscription is made at QoS 0, and history
                    // is loaded once it succeeds.
                    stopConnect();
                    LogUtils.i("IM连接成功");
                    try {
                        mConnection.getClient().subscribe(str, 0, null, new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken asyncActionToken) {
                                LogUtils.i("IM订阅成功");
                                HistoryMessageModel model = new HistoryMessageModel();
                                model.getMessages();
                            }

                            @Override
                            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                LogUtils.i("IM订阅失败");
                            }
                        });
                    } catch (MqttException ex) {
                        LogUtils.i(ex.getMessage());
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // While the loop is running isConnecting is 1, so connect() adds no second
                    // loop and the next scheduled pass retries.
                    mConnection.changeConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
                    LogUtils.i("IM连接失败");
                    connect();
                }
            });
        } catch (MqttException ex) {
            LogUtils.i(ex.getMessage());
        }
    }

    private int getUnreadChatNum() {
        int unreadChatNum = 0;
        // Counts the logged-in user's conversations whose last stored message has isRead 0.
        List<Conversation> c = Conversation.where("myToken=?", LoginUtil.getInstance(context).getToken()).find(Conversation.class);
        if (!Judge.isEmpty(c)) {
            for (Conversation conversation : c) {
                List<IMMessage> messages = Conversation.where("queryId=?", conversation.getId() + "").find(IMMessage.class);
                if (Judge.isEmpty(messages)) {
                    continue;
                } else {
                    if (messages.get(messages.size() - 1).getIsRead() == 0) {
                        unreadChatNum++;
                    }
                }
            }
        }
        return unreadChatNum;
    }

    /**
     * Returns the first conversation owned by the logged-in user, or null if there is none.
     */
    private Conversation getMyConversation(List<Conversation> c) {
        Conversation myConversation = null;

        for (Conversation conversation : c) {
            if (conversation.getMyToken().equals(LoginUtil.getInstance(context).getToken())) {
                myConversation = conversation;
                break;
            }
        }
        return myConversation;
    }
}
