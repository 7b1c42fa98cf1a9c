/*
 * Backs an advisor video page. It loads the video detail, pages of its latest comments and the
 * advisors supporting a set of serials, and it sends a comment or a reply. Every request goes
 * through the shared Model, and every outcome is posted onto the main-looper handler before the
 * Inter view is called. Comment and advisor responses arrive as JSON strings and are parsed inside
 * the posted runnables. Video and comment-or-reply failures reach the view without an error text.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.BrokerBean;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.bean.Page;
import com.quavirio.carcenter.bean.json.CommentJsonEntity;
import com.quavirio.carcenter.bean.news.VideoDetailLiveEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class BrokerVideoDetailPresenter extends BasePresenter<BrokerVideoDetailPresenter.Inter> {

    public BrokerVideoDetailPresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {
        void onBrokerListSuccess(List<BrokerBean> brokers);
        void onBrokerListFailed(String error);
        void onCommentListSuccess(List<Comment> comments, Page page);
        void onCommentListFailure(String error);
        void onVideoSingleSuccess(VideoDetailLiveEntity detailEntity);
        void onVideoSingleFailure();
        void onCommentOrReplySuccess();
        void onCommentOrReplyFailure();
    }

    /**
     * isComment and commentId pass through to Model, which decides between a new comment and a
     * reply. The response body is ignored, and the view gets a bare success or failure.
     */
    public void CommentOrReply(int isComment, String token, Object newsId, int commentId, int dataType, String content) {
        m.commentOrReply(isComment, token, newsId, commentId, dataType, content, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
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

    /**
     * Loads one page of the newest comments on the object identified by objectId.
     */
    public void getCommentsOfVideoLatest(int pageNo, Object objectId) {
        m.getCommentsOfVideoLatest(pageNo,objectId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty response keeps a fresh CommentJsonEntity, so the view still
                        // receives a success callback with that entity's comment list and page.
                        CommentJsonEntity commentJsonEntity = new CommentJsonEntity();
                        if(!Judge.isEmpty(result)){
                            commentJsonEntity = JSON.parseObject(result, CommentJsonEntity.class);
                        }
                        v.onCommentListSuccess(commentJsonEntity.getComment(),commentJsonEntity.getPage());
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
     * The response is already typed as VideoDetailLiveEntity and is handed over unchanged; the
     * error text is dropped on failure.
     */
    public void getBrokerVideoSingle(int id) {
        m.getBrokerVideoSingle(id, new HttpCallBack<VideoDetailLiveEntity>() {
            @Override
            public void onSuccess(final VideoDetailLiveEntity videoDetailEntity) {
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
                        v.onVideoSingleFailure();
                    }
                });
            }
        });
    }

    /**
     * serialIds is passed as a single string; the JSON array response is parsed into BrokerBean on
     * the main looper.
     */
    public void getBrokerSupportList(int cityId, String serialIds) {
        m.getSupportList(cityId, serialIds, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<BrokerBean> brokerBeans = JSON.parseArray(result, BrokerBean.class);
                        v.onBrokerListSuccess(brokerBeans);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBrokerListFailed(error);
                    }
                });
            }
        });
    }
}
