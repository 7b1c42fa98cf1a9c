/*
 * Feeds the expert screens: a recommended-expert list, a paged expert user list filtered by type,
 * and a recruit record looked up by name, each fetched through the inherited model m. Every
 * request builds its own HttpCallBack whose success and failure overrides post a Runnable to
 * handler, so the matching Inter method on v runs from the handler's queue. The three requests are
 * independent: the class keeps no fields of its own, so calling order does not matter.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.carcenter.bean.ExpertRecruit;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class AnswerMoreExpertPresenter extends BasePresenter<AnswerMoreExpertPresenter.Inter> {
    public AnswerMoreExpertPresenter(Inter mInter) {
        super(mInter);
    }

    public void getExpertRecommend(String limit){
        // The callback is typed User but overrides the list form of onSuccess, so the whole
        // List<User> is forwarded to onExpertRecommendSuccess; limit is passed as a String.
        m.getAnswerExpertRecommend(limit, new HttpCallBack<User>() {
            @Override
            public void onSuccess(final List<User> list) {
                super.onSuccess(list);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Inter)v).onExpertRecommendSuccess(list);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onExpertRecommendFailed(error);
                    }
                });
            }
        });
    }

    public void getAnswerUserList(String max, String limit, String type){
        // max, limit and type go to the model as strings, and the page comes back as one
        // AnswersUser object.
        m.getAnswerExpertUserList(max, limit, type, new HttpCallBack<AnswersUser>() {
            @Override
            public void onSuccess(final AnswersUser answersUser) {
                super.onSuccess(answersUser);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onExpertListSuccess(answersUser);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onExpertListFailed(error);
                    }
                });
            }
        });
    }

    public void getExpertRecruit(String name){
        // Looks the record up by name through m.getExperRecruit and forwards the single
        // ExpertRecruit unchanged.
        m.getExperRecruit(name, new HttpCallBack<ExpertRecruit>() {
            @Override
            public void onSuccess(final ExpertRecruit expertRecruit) {
                super.onSuccess(expertRecruit);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onExpertRecruitSuccess(expertRecruit);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onExpertRecruitFailed(error);
                    }
                });
            }
        });
    }

    /**
     * Each success and failure pair here is called only from Runnables posted to handler, and
     * every failure carries a message without a code.
     */
    public interface Inter extends BaseInter {
        /** 推荐达人回调 */
        void onExpertRecommendSuccess(List<User> mList);
        void onExpertRecommendFailed(String msg);

        /**　达人列表　*/
        void onExpertListSuccess(AnswersUser expertUser);
        void onExpertListFailed(String msg);

        /** 招聘达人 */
        void onExpertRecruitSuccess(ExpertRecruit expertRecruit);
        void onExpertRecruitFailed(String msg);
    }
}
