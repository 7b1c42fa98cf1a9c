/*
 * Fetches a vote key and posts a vote, each with its own call on m. The result or error message is
 * posted through handler to the matching Inter pair. The key fetch and the vote post share no
 * state in this class.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.PostAnswers;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * <p>
 * desc   : 发起投票
 */


public class PostVotePresenter extends BasePresenter<PostVotePresenter.Inter> {
    public PostVotePresenter(Inter v) {
        super(v);
    }

    public interface Inter extends BaseInter {
        void onVotePostSuccess(PostAnswers answers);
        void onVotePostFailed(String msg);
        void onVoteKeySuccess(String key);
        void onVoteKeyFailed(String msg);
    }

    public void getPostKeyData() {
        // The key arrives as a plain String and goes to onVoteKeySuccess unchanged.
        m.getVoteKeyData(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVoteKeySuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVoteKeyFailed(errorMsg);
                    }
                });
            }
        });
    }


    public void postVoteData(String content, String attachs, String vote, String cars, String city_id, String uid, String special, String distribute, String type, String tags) {
        // Same fields as PostAnswersPresenter.postAnswers minus category_id, with tags appended
        // last. Results come back as PostAnswers.
        m.votePostData(content, attachs, vote, cars, city_id, uid, special, distribute, type, tags, new HttpCallBack<PostAnswers>() {
            @Override
            public void onSuccess(final PostAnswers answers) {
                // The base callback's onSuccess runs before the view update is queued, as in
                // getPostKeyData.
                super.onSuccess(answers);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVotePostSuccess(answers);
                    }
                });
            }

            @Override
            public void onFailed(final String errorMsg) {
                // Only the error message reaches the view; the failure path does not call super.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVotePostFailed(errorMsg);
                    }
                });
            }
        });
    }

}
