/*
 * Loads a page of the replies a user has written with one call to getMyReply. It posts the
 * AnswerBean or the error message through handler to onMyReplySuccess or onMyReplyFailed.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * <p>
 * desc   : 我的回复
 */


public class MyReplyPresenter extends BasePresenter<MyReplyPresenter.Inter> {
    public MyReplyPresenter(Inter v) {
        super(v);
    }

    public interface Inter extends BaseInter {
        void onMyReplySuccess(AnswerBean answerBean);
        void onMyReplyFailed(String msg);
    }

    public void getMyReplyData(String viewWeight,int limit,String uid,String viewUid) {
        // The argument order differs from this method's own: uid goes first, then viewWeight,
        // limit and viewUid.
        m.getMyReply(uid,viewWeight,limit,viewUid, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                // Only the success path calls the base callback before posting to the view.
                super.onSuccess(answerBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMyReplySuccess(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMyReplyFailed(errMsg);
                    }
                });
            }
        });
    }
}
