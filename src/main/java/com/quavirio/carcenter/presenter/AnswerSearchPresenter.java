package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswersSearch;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class AnswerSearchPresenter extends BasePresenter<AnswerSearchPresenter.Inter> {
    public AnswerSearchPresenter(Inter mInter) {
        super(mInter);
    }

    /**
     * keyword and pageIndex go straight to m, so the caller keeps count of pages.
     */
    public void getList(String keyword, int pageIndex) {
        m.getQaSearchList(keyword, pageIndex, new HttpCallBack<AnswersSearch>() {
            @Override
            public void onSuccess(List<AnswersSearch> list) {
                // Posting to the view is left to onResult.
                onResult(list);
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFailure(error);
                    }
                });
            }
        });
    }

    /**
     * mList is final so the Runnable can capture it. The view receives that same list object.
     */
    private void onResult(final List<AnswersSearch> mList){
        handler.post(new Runnable() {
            @Override
            public void run() {
                v.onSuccess(mList);
            }
        });
    }

    public interface Inter extends BaseInter {
        void onSuccess(List<AnswersSearch> mList);
        void onFailure(String msg);
    }
}
