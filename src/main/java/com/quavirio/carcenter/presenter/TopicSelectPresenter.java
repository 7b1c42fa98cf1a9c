/*
 * Fetches one AnswersRecommendBanner by name through m and posts the outcome to the view v via
 * handler. The view interface is declared before the constructor, but it works the same way as in
 * the other presenters.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswersRecommendBanner;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * The topics offered when asking a question: the block of the given name.
 */
public class TopicSelectPresenter extends BasePresenter<TopicSelectPresenter.Inter> {

    public interface Inter extends BaseInter {
        void onTopicSuccess(AnswersRecommendBanner answersRecommendBanner);

        void onTopicFailed(String error);
    }

    public TopicSelectPresenter(Inter v) {
        super(v);
    }

    /**
     * name is forwarded as given to m.getQaAnswersRecommendBanner. The presenter does not check
     * for null or empty names.
     */
    public void getTopicData(String name) {
        m.getQaAnswersRecommendBanner(name, new HttpCallBack<AnswersRecommendBanner>() {
            @Override
            public void onSuccess(final AnswersRecommendBanner banner) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The whole banner object is handed on. Choosing topics from it is the
                        // view's job.
                        v.onTopicSuccess(banner);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTopicFailed(error);
                    }
                });
            }
        });
    }
}
