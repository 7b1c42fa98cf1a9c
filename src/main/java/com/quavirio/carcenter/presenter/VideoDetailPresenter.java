/*
 * Loads a video's detail, its newest comments and a list of brokers, and posts a comment or a
 * reply. Each request goes through the inherited model and each result is posted to the Inter view
 * through handler. Comment and broker replies arrive as JSON text and are parsed with fastjson
 * inside the posted Runnable, while the video detail arrives already typed. Every request has a
 * matching success and failure method on Inter.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.BrokerBean;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.bean.Page;
import com.quavirio.carcenter.bean.VideoDetailEntity;
import com.quavirio.carcenter.bean.json.CommentJsonEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class VideoDetailPresenter extends BasePresenter<VideoDetailPresenter.Inter> {

    public VideoDetailPresenter(Inter inter) {
        super(inter);
    }

    /**
     * isComment, replyId and ttype are passed to the model unchanged, so whether this is a comment
     * or a reply is decided there; ttid is an Object and is forwarded as given. The success body
     * is ignored.
     */
    public void CommentOrReply(int isComment, String token, Object ttid, int replyId, int ttype, String content) {
        m.commentOrReply(isComment, token, ttid, replyId, ttype, content, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCommentOrReplySuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCommentOrReplyFailure(error);
                    }
                });

            }
        });
    }


    /**
     * pageNo selects the page of newest comments; the Page returned with the list carries the
     * paging details back to the view.
     */
    public void getCommentsOfVideoLatest(int pageNo, Object ttid) {
        m.getCommentsOfVideoLatest(pageNo, ttid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Starting from a fresh CommentJsonEntity means an empty body still ends
                        // in onCommentListSuccess, with whatever getComment and getPage return on
                        // an unfilled entity, instead of a parse of nothing.
                        CommentJsonEntity commentJsonEntity = new CommentJsonEntity();
                        if (!Judge.isEmpty(s)) {
                            commentJsonEntity = JSON.parseObject(s, CommentJsonEntity.class);
                        }
                       // The comments and the paging info are split out of the one parsed entity
                       // into two arguments.
                       v.onCommentListSuccess(commentJsonEntity.getComment(), commentJsonEntity.getPage());
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCommentListFailure(error);
                    }
                });
            }
        });
    }


    /**
     * newsId and model are forwarded unchanged; the model's callback already supplies a typed
     * VideoDetailEntity, so nothing is parsed here.
     */
    public void getVideoSingle(int newsId, int model) {
        m.getVideoSingle(newsId, model, new HttpCallBack<VideoDetailEntity>() {
            @Override
            public void onSuccess(final VideoDetailEntity videoDetailEntity) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVideoSingleSuccess(videoDetailEntity);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error text is dropped; the view learns only that the detail failed
                        // to load.
                        v.onVideoSingleFailure();
                    }
                });
            }
        });
    }


    /**
     * cityId and serialId are forwarded as given to the model's support-list request.
     */
    public void getBrokerSupportList(int cityId,String serialId) {
        m.getSupportList(cityId, serialId,new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the comment list, the body is parsed with no emptiness check, and
                        // whatever fastjson's parseArray returns for it is passed on.
                        List<BrokerBean> brokerBeans = JSON.parseArray(s, BrokerBean.class);
                        v.onBrokerListSuccess(brokerBeans);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The model's error text is passed on unchanged.
                        v.onBrokerListFailed(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onCommentOrReplySuccess();

        void onCommentOrReplyFailure(String error);

        void onCommentListSuccess(List<Comment> commentList, Page page);

        void onCommentListFailure(String error);

        void onVideoSingleSuccess(VideoDetailEntity videoDetailEntity);

        void onVideoSingleFailure();

        void onBrokerListSuccess(List<BrokerBean> result);

        void onBrokerListFailed(String error);

    }
}
