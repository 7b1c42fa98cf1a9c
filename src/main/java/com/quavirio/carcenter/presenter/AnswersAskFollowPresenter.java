package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Loads the list of posts for one user, paged by cursor.
 */
public class AnswersAskFollowPresenter extends BasePresenter<AnswersAskFollowPresenter.Inter> {
    public AnswersAskFollowPresenter(Inter view) {
        super(view);
    }

    public void getMyPostList(String lastId, int pageSize, String uid) {
        // The argument order differs here: getMyPost takes uid first, while this method takes it
        // last. Keep that mapping when changing either signature.
        m.getMyPost(uid, lastId, pageSize, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                super.onSuccess(answerBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostSuccess(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostFailed(msg);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onPostSuccess(AnswerBean answerBean);

        void onPostFailed(String msg);
    }
}
