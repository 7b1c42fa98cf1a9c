/*
 * Posts comments or replies and loads comment lists for two kinds of view. CommentOrReply takes
 * the CommonDataModel route when a CommentInter view was supplied. Otherwise it falls back to a
 * request on m whose result is posted through handler to the Inter view. getCommentList always
 * takes the Inter route. The three latest-comment methods always go through CommentModel to
 * commentInter. The Inter route carries failures as text, while the CommentInter route gives an
 * ErrorEntity for lists and no detail at all for a failed post.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.json.CommentJsonEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.CommonDataModel;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.bean.Page;
import java.util.List;
import com.quavirio.carcenter.model.CommentModel;

public class CommentPresenter extends BasePresenter<CommentPresenter.Inter> {


    public CommentPresenter(Inter inter) {
        super(inter);
    }

    public void CommentOrReply(int whatDataType, String token, Object newsId, int picDataId, int dataType, String content) {
        // The return below keeps a CommentInter presenter from also sending the second request.
        if (commentInter != null) {
            // whatDataType 1 comments on the item newsId, 0 replies to the comment picDataId.
            new CommonDataModel().addCommentOrReply(whatDataType, token, Integer.parseInt(String.valueOf(newsId)), picDataId, dataType, content,
                    new ResponseListener<XNetEntity>() {
                        @Override
                        public void onPre() {
                            commentInter.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            commentInter.dimissProgress();
                        }

                        @Override
                        public void onSuccess(XNetEntity info) {
                            commentInter.onCommentOrReplySuccess();
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            commentInter.onCommentOrReplyFailure();
                        }
                    });
            return;
        }

        // Here newsId is passed as the Object it is, with no int conversion.
        m.commentOrReply(whatDataType, token, newsId, picDataId, dataType, content, new HttpCallBack<String>() {

            // Only success matters on this route. The reply body is not read or passed on.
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
     * The request takes newsId before state, the reverse of this method's parameters, and always
     * passes "time" as the fourth argument.
     */
    public void getCommentList(int page, int state, Object newsId) {
        m.getCommentList(page, newsId, state, "time", new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommentJsonEntity commentJsonEntity = new CommentJsonEntity();
                        // When Judge.isEmpty reports the reply as empty, the view gets a fresh,
                        // unfilled CommentJsonEntity instead of null.
                        if (!Judge.isEmpty(result))
                            commentJsonEntity = JSON.parseObject(result, CommentJsonEntity.class);
                        v.onCommentListSuccess(commentJsonEntity);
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

    public interface Inter extends BaseInter {

        void onCommentOrReplySuccess();

        void onCommentOrReplyFailure(String error);

        void onCommentListSuccess(CommentJsonEntity comments);

        void onCommentListFailure(String error);
    }

    /**
     * Set only by the CommentInter constructor. CommentOrReply branches on it, and
     * getLatestComments calls it without a check, so the three latest methods need that
     * constructor.
     */
    private CommentInter commentInter;

    /**
     * For the older screens: CommentOrReply reports to this view.
     */
    public CommentPresenter(CommentInter view) {
        commentInter = view;
    }

    /**
     * The newest comments of an article, a video and an advisor's video (data types 1, 2 and 4).
     */
    public void getCommentsOfNewsLatest(int pageNo, int newsId) {
        getLatestComments(pageNo, newsId, 1);
    }

    public void getCommentsOfVideoLatest(int pageNo, int videoId) {
        getLatestComments(pageNo, videoId, 2);
    }

    public void getCommentsOfVideoBroker(int pageNo, int videoId) {
        getLatestComments(pageNo, videoId, 4);
    }

    /**
     * The same "time" argument as getCommentList. Progress is shown before the request and hidden
     * before the result.
     */
    private void getLatestComments(int pageNo, int id, int dataType) {
        new CommentModel().getCommentList(pageNo, id, dataType, "time",
                new ResponseListener<CommentJsonEntity>() {
                    @Override
                    public void onPre() {
                        commentInter.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        commentInter.dimissProgress();
                    }

                    @Override
                    public void onSuccess(CommentJsonEntity info) {
                        // The entity is split so that the view gets the comment list and the
                        // paging info as separate arguments.
                        commentInter.onCommentListSuccess(info.getComment(), info.getPage());
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        commentInter.onCommentListFailure(error);
                    }
                });
    }

    public interface CommentInter extends ViewCommon {
        void onCommentListSuccess(List<Comment> comments, Page page);

        /**
         * List failures pass the whole ErrorEntity, unlike onCommentOrReplyFailure, which carries
         * nothing.
         */
        void onCommentListFailure(ErrorEntity errorEntity);

        void onCommentOrReplySuccess();

        void onCommentOrReplyFailure();
    }
}
