package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.AnswerRank;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Loads the answer ranking. The result and any failure message reach the view through a Runnable
 * posted on handler.
 */
public class AnswerRankPresenter extends BasePresenter<AnswerRankPresenter.Inter> {
    public AnswerRankPresenter(Inter mInter) {
        super(mInter);
    }

    /**
     * Takes no parameters, and each call issues a new request.
     */
    public void getRankList(){
        m.getRankList(new HttpCallBack<AnswerRank>() {
            @Override
            public void onSuccess(final AnswerRank answerRank) {
                super.onSuccess(answerRank);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onRankSuccess(answerRank);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onRankFailed(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onRankSuccess(AnswerRank answerRank);
        void onRankFailed(String msg);
    }
}
