package com.quavirio.carcenter.model;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.model.entity.Conversation;
import com.quavirio.carcenter.model.entity.IMMessage;
import com.quavirio.carcenter.model.entity.IMMessageNew;
import com.quavirio.carcenter.widget.im.MessageArrivedEvent;
import com.quavirio.carcenter.widget.im.MessageArrivedNumEvent;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用名称 : HistoryMessageModel
 * 功能描述 : 消息历史记录
 */

public class HistoryMessageModel extends BaseModelFull<XNetEntity> {

    /**
     * Fetches the current user's pending chat history. Each message is stored locally under a
     * conversation owned by the current login token, and arrival and unread-count events are
     * posted once per message.
     */
    public void getMessages(){
        execute(generateUrl(9504),true,
                generateBody("userToken", LoginUtil.getInstance(AutoApplication.getContext()).getToken()),
                new ResponseListener<XNetEntity>() {

                    @Override
                    public void onPre() {

                    }

                    @Override
                    public void onSuccess(XNetEntity o) {
                        // Empty data saves nothing and posts no events.
                        if (!Judge.isEmpty(o.getData())) {
                            List<IMMessageNew> lsn = JSONObject.parseArray(o.getData(), IMMessageNew.class);
                            List<IMMessage> ls=new ArrayList<>();
                            for (IMMessageNew imMessageNew : lsn) {
                                // Each entry carries the real message as a nested JSON string in
                                // chatRecord, so it is parsed a second time.
                                IMMessage IMMessages =JSONObject.parseObject(imMessageNew.getChatRecord(),IMMessage.class);
                                ls.add(IMMessages);
                            }
                            if (!Judge.isEmpty(ls)) {
                                for (IMMessage message : ls) {
                                    // Several logins on this device may each hold a conversation
                                    // with the same sender, so the matches are narrowed by myToken
                                    // below.
                                    List<Conversation> conversations= Conversation.where("token=?",message.getSendFrom()).find(Conversation.class);
                                    if (!Judge.isEmpty(conversations)){
                                        if (!Judge.isEmpty(getMyConversation(conversations))){
                                            message.setQueryId(getMyConversation(conversations).getId());
                                            message.save();
                                            MessageArrivedEvent.post(message.getSendFrom());
                                        }else {
                                            // The conversation is saved before its id is read, so
                                            // the message's queryId points at a stored row.
                                            Conversation conversation=new Conversation();
                                            conversation.setMyToken(LoginUtil.getInstance(AutoApplication.getContext()).getToken());
                                            conversation.setToken(message.getSendFrom());
                                            conversation.save();
                                            message.setQueryId(conversation.getId());
                                            message.save();
                                            MessageArrivedEvent.post(message.getSendFrom());
                                        }
                                    }else {
                                        // No conversation with this sender exists for any login
                                        // yet, so one is created for the current token.
                                        Conversation conversation=new Conversation();
                                        conversation.setMyToken(LoginUtil.getInstance(AutoApplication.getContext()).getToken());
                                        conversation.setToken(message.getSendFrom());
                                        conversation.save();
                                        message.setQueryId(conversation.getId());
                                        message.save();
                                        MessageArrivedEvent.post(message.getSendFrom());
                                    }
                                    // Posted inside the loop, so listeners get one count per
                                    // message, not one per response.
                                    MessageArrivedNumEvent.post(getUnreadChatNum());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorEntity errorEntity) {

                    }

                    @Override
                    public void onBeforeResult() {

                    }
                });
    }

    /**
     * Returns the first conversation whose myToken equals the current login token, or null when
     * none does. A null myToken throws here.
     */
    private Conversation getMyConversation(List<Conversation> conversations){
        Conversation c=null;
        for (Conversation conversation : conversations) {
            if (conversation.getMyToken().equals(LoginUtil.getInstance(AutoApplication.getContext()).getToken())) {
                c=conversation;
                break;
            }
        }
        return c;
    }

    /**
     * Walks the current user's conversations and counts those whose last message, looked up by
     * queryId, has isRead equal to 0.
     */
    private int getUnreadChatNum(){
        int n=0;
        List<Conversation> conversations=Conversation.where("myToken=?",LoginUtil.getInstance(AutoApplication.getContext()).getToken()).find(Conversation.class);
        if (!Judge.isEmpty(conversations)) {
            for (Conversation conversation : conversations) {
                // The id is turned into text because the where clause takes string arguments.
                List<IMMessage> ls = Conversation.where("queryId=?", ""+conversation.getId()).find(IMMessage.class);
                if (Judge.isEmpty(ls)) {
                    break;
                }
                IMMessage message = ls.get(ls.size() - 1);
                if (message.getIsRead()==0) {
                    n++;
                }
            }
        }
        return n;
    }

}
