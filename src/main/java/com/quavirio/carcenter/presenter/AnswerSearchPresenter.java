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
        final int seq = ++sent;
        m.getQaSearchList(keyword, pageIndex, new HttpCallBack<AnswersSearch>() {
            @Override
            public void onSuccess(List<AnswersSearch> list) {
                // Posting to the view is left to onResult.
                onResult(list, seq);
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seq != sent) return;
                        v.onFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Counts the page requests sent. A reply is passed on only while its request is the latest, so
     * a page for earlier text, or a next page asked before the text changed, never reaches the view.
     */
    private int sent;

    /**
     * mList is final so the Runnable can capture it. The view receives that same list object.
     */
    private void onResult(final List<AnswersSearch> mList, final int seq){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seq != sent) return;
                v.onSuccess(mList);
            }
        });
    }

    public interface Inter extends BaseInter {
        void onSuccess(List<AnswersSearch> mList);
        void onFailure(String msg);
    }
}
