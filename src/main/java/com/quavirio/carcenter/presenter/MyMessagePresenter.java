/*
 * Loads a user's message list and sends comments or replies, for either of two kinds of view. The
 * path getList takes depends on messageP. The MessageP constructor sets it, and getList then uses
 * a new MyMessageModel with ResponseListener progress hooks. The Inter constructor leaves it null,
 * and getList falls back to m and posts results to v through handler. The two paths report
 * different MyMessage types: the model path uses the model.entity class, the fallback path the
 * bean class.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.MyMessage;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.MyMessageModel;

public class MyMessagePresenter extends BasePresenter<MyMessagePresenter.Inter> {
    public MyMessagePresenter(Inter inter) {
        super(inter);
    }

    /**
     * Whichever path runs gets token and pageIndex unchanged.
     */
    public void getList(String token, final int pageIndex) {
        // Only the MessageP constructor sets messageP, so only presenters built that way take this
        // branch.
        if (messageP != null) {
            new MyMessageModel().getList(
                    new ResponseListener<List<com.quavirio.carcenter.model.entity.MyMessage>>() {
                        @Override
                        public void onPre() {
                            // Progress is shown in onPre and dismissed in onBeforeResult. The
                            // fallback path through m below shows no progress at all.
                            messageP.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            messageP.dimissProgress();
                        }

                        @Override
                        public void onSuccess(List<com.quavirio.carcenter.model.entity.MyMessage> info) {
                            messageP.onMessageSuccess(info);
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            // The listener gets an ErrorEntity, and the view receives only its
                            // getMsg text.
                            messageP.onFail(error.getMsg());
                        }
                    }, token, pageIndex);
            // Returning here stops the same page from being requested a second time through m.
            return;
        }

        m.getListMessage(token, pageIndex, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every outcome ends in onMessageSuccess. A response that Judge.isEmpty
                        // calls empty, or a JSON object without a data key, gives an empty list.
                        // Only a data key yields parsed MyMessage items, so {"data":[]} also gives
                        // an empty list.
                        if (!Judge.isEmpty(s)) {
                            JSONObject jsonObject = JSON.parseObject(s);
                            if (jsonObject.containsKey("data")){
                                List<MyMessage> data = JSON.parseArray(jsonObject.getString("data"),MyMessage.class);
                                v.onMessageSuccess(data);
                            }else{
                                v.onMessageSuccess(new ArrayList<MyMessage>());
                            }

                        } else {
                            v.onMessageSuccess(new ArrayList<MyMessage>());
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the error text goes to onFail. No empty list is sent in that
                        // case.
                        v.onFail(error);
                    }
                });
            }
        });
    }

    /**
     * isComment, newsId, commentId and dataType go to m as given. The raw HttpCallBack ignores the
     * response body, so the view learns only success or failure, with no error text either way.
     */
    public void CommentOrReply(int isComment, String token, int newsId, int commentId, int dataType, String content) {
        m.addCommentOrReply(isComment, token, newsId, commentId, dataType, content, new HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCommentOrReplySuccess();
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCommentOrReplyFailure();
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onMessageSuccess(List<MyMessage> data);

        void onFail(String error);

        void onCommentOrReplySuccess();

        void onCommentOrReplyFailure();
    }

    /**
     * Null unless the MessageP constructor ran; getList tests it to choose its path.
     */
    private MessageP messageP;

    /**
     * For the older messages screen: getList reports to this view.
     */
    public MyMessagePresenter(MessageP view) {
        messageP = view;
    }

    /**
     * This is the view contract for the model path. showProgress and dimissProgress, called in
     * getList, are not declared here, so they come through ViewCommon.
     */
    public interface MessageP extends ViewCommon {
        void onMessageSuccess(List<com.quavirio.carcenter.model.entity.MyMessage> o);

        void onFail(String message);
    }
}
