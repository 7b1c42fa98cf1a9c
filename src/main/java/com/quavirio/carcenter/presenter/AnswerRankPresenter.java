/*
 * Loads the answer ranking in two independent ways. getRankList goes through the inherited model m
 * and posts results to the Inter view via handler. getList creates an AnswerRankModel and reports
 * straight to a RankP view through a ResponseListener, showing and dismissing progress around the
 * result. Which path works depends on the constructor used: the Inter one hands the view to
 * BasePresenter, while the RankP one only stores rankP.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.AnswerRank;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.AnswerRankModel;

public class AnswerRankPresenter extends BasePresenter<AnswerRankPresenter.Inter> {
    public AnswerRankPresenter(Inter mInter) {
        super(mInter);
    }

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

    /**
     * Set only by the RankP constructor; getList dereferences it in every listener method, so
     * getList needs a presenter built that way.
     */
    private RankP rankP;

    /**
     * For the older ranking screen; its requests go through getList.
     */
    public AnswerRankPresenter(RankP view) {
        rankP = view;
    }

    public void getList() {
        // A new model is made on each call; the fully qualified entity AnswerRank keeps it apart
        // from the bean AnswerRank imported for getRankList.
        new AnswerRankModel().getList(
                new ResponseListener<com.quavirio.carcenter.model.entity.AnswerRank>() {
                    @Override
                    public void onPre() {
                        rankP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        rankP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(com.quavirio.carcenter.model.entity.AnswerRank info) {
                        rankP.onRankSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        // The view receives only the text taken from ErrorEntity, not the entity
                        // itself.
                        rankP.onFail(error.getMsg());
                    }
                });
    }

    public interface RankP extends ViewCommon {
        void onRankSuccess(com.quavirio.carcenter.model.entity.AnswerRank info);

        void onFail(String errorMsg);
    }
}
