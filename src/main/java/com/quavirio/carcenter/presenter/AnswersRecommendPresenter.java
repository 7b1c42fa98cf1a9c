/*
 * Feeds a question-and-answer home screen in two styles that share one class. The Inter style uses
 * m for a banner, an interesting block, the recommended list, replies, image uploads and likes,
 * and posts each result it delivers to v through handler. The older style keeps four view fields,
 * each filled by its own constructor. Each older method builds a new model object whose
 * ResponseListener events map onto that view's showProgress, dimissProgress, onSuccess and
 * onFailure. An instance can serve only the requests for the view it was built with, because the
 * other view fields stay null.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.bean.qa.AnswersRecommendBanner;
import com.quavirio.carcenter.bean.qa.InterestingBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.AnswersRecommendModel;
import com.quavirio.carcenter.model.AnswersRecommendBannerModel;
import com.quavirio.carcenter.model.CarAnswersTypeModel;
import com.quavirio.carcenter.model.ExpertRecruitModel;
import com.quavirio.carcenter.bean.ExpertRecruit;

public class AnswersRecommendPresenter extends BasePresenter<AnswersRecommendPresenter.Inter> {
    public AnswersRecommendPresenter(Inter view) {
        super(view);
    }

    /**
     * 轮播图
     */
    public void getAnswerRecommendBanner(String cityId) {
        // cityId is the only input and goes to m unchanged; both outcomes are posted through
        // handler, so v is called from a Runnable rather than from the callback.
        m.getQaAnswersRecommendBanner(cityId, new HttpCallBack<AnswersRecommendBanner>() {
            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBannerFailure(msg);
                    }
                });
            }

            @Override
            public void onSuccess(final AnswersRecommendBanner answersRecommendBanner) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBannerSuccess(answersRecommendBanner);
                    }
                });
            }
        });
    }

    /**
     * 有意思
     */
    public void getInterestingData() {
        // Takes no arguments; each call starts a new request, and its result goes to
        // onInterestingSuccess or onInterestingFailure.
        m.getQaInterestingData(new HttpCallBack<InterestingBean>() {
            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInterestingFailure(msg);
                    }
                });
            }

            @Override
            public void onSuccess(final InterestingBean interestingBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInterestingSuccess(interestingBean);
                    }
                });
            }
        });
    }


    /**
     * 推荐列表
     *
     * @param max      最大id
     * @param pageSize 页面数据量
     */
    public void getAnswersRecommend(String max, int pageSize) {
        // max is passed as given. This (String, int) overload goes through m and v, while
        // getAnswersRecommend(int, String, int) below uses AnswersRecommendModel and loginP
        // instead.
        m.getQaAnswersRecommend(max, pageSize, new HttpCallBack<AnswersRecommend>() {
            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onRecommendListFailure(msg);
                    }
                });
            }

            @Override
            public void onSuccess(final AnswersRecommend answersRecommend) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onRecommendListSuccess(answersRecommend);
                    }
                });
            }
        });
    }

    public void postAnswerReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, String vote_id) {
        // Judge.isEmpty decides: any vote_id it reports as not empty replaces reply_uid with "".
        // For example, vote_id "7" and reply_uid "12" send ""; an empty vote_id keeps "12".
        reply_uid = !Judge.isEmpty(vote_id) ? "" : reply_uid;
        m.postAnswerReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, vote_id, new HttpCallBack<AnswerBean.ListBean>() {

            @Override
            public void onSuccess(final AnswerBean.ListBean listBean) {
                super.onSuccess(listBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostReplySuccess(listBean);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostReplyFailed(msg);
                    }
                });
            }
        });
    }

    public void postAnswersUpLoadImg(String path) {
        // The success string reaches v as attachs, the name postAnswerReply uses for its
        // attachments argument.
        m.getImageUrl(path, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String attachs) {
                super.onSuccess(attachs);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgSuccess(attachs);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgFailed(msg);
                    }
                });
            }
        });
    }

    /**
     * 赞或取消赞
     *
     * @param isVote     true为赞
     */
    public void agreeOrDisagree(boolean isVote, String votePostId) {
        // isVote true requests a like and false an unlike of votePostId; the reply string is
        // forwarded untouched.
        m.agreeOrDisagree(isVote, votePostId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String answer) {
                super.onSuccess(answer);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAgreeAnswerSuccess(answer);
                    }
                });
            }

            @Override
            public void onFailed(final int errorCode, final String message) {
                super.onFailed(errorCode, message);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAgreeAnswerFailed(errorCode, message);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Six success and failure pairs, one for each Inter-style public method; only the like failure
     * carries an error code.
     */
    public interface Inter extends BaseInter {
        void onBannerSuccess(AnswersRecommendBanner answersRecommendBanner);

        void onBannerFailure(String msg);

        void onInterestingSuccess(InterestingBean interestingBean);

        void onInterestingFailure(String msg);

        void onRecommendListSuccess(AnswersRecommend answersRecommend);

        void onRecommendListFailure(String msg);

        void onPostReplySuccess(AnswerBean.ListBean listBean);

        void onPostReplyFailed(String msg);

        void onUpLoadImgSuccess(String attachs);

        void onUpLoadImgFailed(String msg);

        void onAgreeAnswerSuccess(String answer);

        void onAgreeAnswerFailed(int errorCode, String message);
    }

    /**
     * Set only by the LoginP constructor, and read by getAnswersRecommend(int, String, int) and
     * getAnswersSerial.
     */
    private LoginP loginP;
    /**
     * Set only by the BannerP constructor, and read only by getAnswersRecommendBeanner.
     */
    private BannerP bannerP;
    /**
     * Set only by the CarAnswersTypeP constructor, and read by getCarAnswersType,
     * getQuestionsOfTopic and getQuestionsZeroReturn.
     */
    private CarAnswersTypeP carAnswersTypeP;
    /**
     * Set only by the ExpertRecruitP constructor, and read only by getExpertRecruit.
     */
    private ExpertRecruitP expertRecruitP;

    /**
     * The older screens' presenters: each is built for one of these views and serves its requests.
     */
    public AnswersRecommendPresenter(LoginP view) {
        // Only loginP is assigned; bannerP, carAnswersTypeP and expertRecruitP keep their default
        // null, so calling one of their methods on this instance throws NullPointerException once
        // the model fires a listener event.
        loginP = view;
    }

    public AnswersRecommendPresenter(BannerP view) {
        // Only bannerP is set, so this instance is usable for getAnswersRecommendBeanner alone.
        bannerP = view;
    }

    public AnswersRecommendPresenter(CarAnswersTypeP view) {
        // Only carAnswersTypeP is set, which serves the three AnswerBean list requests.
        carAnswersTypeP = view;
    }

    public AnswersRecommendPresenter(ExpertRecruitP view) {
        // Only expertRecruitP is set, so this instance serves getExpertRecruit alone.
        expertRecruitP = view;
    }

    /**
     * The question list id (51 recommended, 52 newest), from cursor max.
     */
    public void getAnswersRecommend(int id, String max, int limit) {
        // A new model for each call means requests share no model state; id, max and limit follow
        // the listener in that order.
        new AnswersRecommendModel().getAnswersRecommend(
                new ResponseListener<AnswersRecommend>() {
                    @Override
                    public void onPre() {
                        // The listener only relays: onPre shows progress and onBeforeResult hides
                        // it, at whatever moments AnswersRecommendModel chooses to call them.
                        loginP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        loginP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(AnswersRecommend info) {
                        loginP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        // Only ErrorEntity's message text reaches the view.
                        loginP.onFailure(error.getMsg());
                    }
                }, id, max, limit);
    }

    /**
     * The newest questions about a serial.
     */
    public void getAnswersSerial(int serialId, String max, int limit) {
        // Uses the same loginP as getAnswersRecommend, so both lists land in the same
        // onSuccess(AnswersRecommend), and the view must track which request it made.
        new AnswersRecommendModel().getAnswersSerial(
                new ResponseListener<AnswersRecommend>() {
                    @Override
                    public void onPre() {
                        loginP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        loginP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(AnswersRecommend info) {
                        loginP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        loginP.onFailure(error.getMsg());
                    }
                }, serialId, max, limit);
    }

    /**
     * The block of this name (e.g. "index.banner").
     */
    public void getAnswersRecommendBeanner(String type) {
        // type is passed to the model unchanged; the answer reaches bannerP as
        // AnswersRecommendBanner, the same type getAnswerRecommendBanner delivers through v.
        new AnswersRecommendBannerModel().getAnswersRecommendBanner(
                new ResponseListener<AnswersRecommendBanner>() {
                    @Override
                    public void onPre() {
                        bannerP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        bannerP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(AnswersRecommendBanner info) {
                        bannerP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        bannerP.onFailure(error.getMsg());
                    }
                }, type);
    }

    /**
     * The questions of a category; type is the list id (52).
     */
    public void getCarAnswersType(int type, String max, int limit, int categoryId) {
        // Arguments reach the model in the same order as this method's parameters; the result
        // shares carAnswersTypeP.onSuccess with two other requests.
        new CarAnswersTypeModel().getCarAnswersType(
                new ResponseListener<AnswerBean>() {
                    @Override
                    public void onPre() {
                        carAnswersTypeP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        carAnswersTypeP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(AnswerBean info) {
                        carAnswersTypeP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        carAnswersTypeP.onFailure(error.getMsg());
                    }
                }, type, max, limit, categoryId);
    }

    /**
     * Passes topic, max and limit to CarAnswersTypeModel.getQuestionsOfTopic; the result arrives
     * through the same carAnswersTypeP callbacks as the other category and list requests.
     */
    public void getQuestionsOfTopic(String topic, String max, int limit) {
        new CarAnswersTypeModel().getQuestionsOfTopic(
                new ResponseListener<AnswerBean>() {
                    @Override
                    public void onPre() {
                        carAnswersTypeP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        carAnswersTypeP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(AnswerBean info) {
                        carAnswersTypeP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        carAnswersTypeP.onFailure(error.getMsg());
                    }
                }, topic, max, limit);
    }

    /**
     * The questions nobody has answered yet.
     */
    public void getQuestionsZeroReturn(String max, int limit) {
        // Shares its name with the Inter-style method in AnswerZeroPresenter, but this one goes
        // through CarAnswersTypeModel and carAnswersTypeP rather than m and v.
        new CarAnswersTypeModel().getQuestionsZeroReturn(
                new ResponseListener<AnswerBean>() {
                    @Override
                    public void onPre() {
                        carAnswersTypeP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        carAnswersTypeP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(AnswerBean info) {
                        carAnswersTypeP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        carAnswersTypeP.onFailure(error.getMsg());
                    }
                }, max, limit);
    }

    /**
     * The expert recruiting block of this name (e.g. "expert.recruit").
     */
    public void getExpertRecruit(String name) {
        // The model method is named getAnswersRecommendBanner, yet here it yields an ExpertRecruit
        // for expertRecruitP; name is passed unchanged.
        new ExpertRecruitModel().getAnswersRecommendBanner(
                new ResponseListener<ExpertRecruit>() {
                    @Override
                    public void onPre() {
                        expertRecruitP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        expertRecruitP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(ExpertRecruit info) {
                        expertRecruitP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        expertRecruitP.onFailure(error.getMsg());
                    }
                }, name);
    }

    /**
     * Each older view interface pairs ViewCommon's progress methods with one success type and a
     * failure that carries only a message.
     */
    public interface LoginP extends ViewCommon {
        void onSuccess(AnswersRecommend info);

        void onFailure(String msg);
    }

    /**
     * Receives the same AnswersRecommendBanner type that the Inter path delivers to
     * onBannerSuccess.
     */
    public interface BannerP extends ViewCommon {
        void onSuccess(AnswersRecommendBanner info);

        void onFailure(String msg);
    }

    /**
     * Shared by three requests, so one onSuccess(AnswerBean) receives category, topic and
     * unanswered-question pages alike.
     */
    public interface CarAnswersTypeP extends ViewCommon {
        void onSuccess(AnswerBean info);

        void onFailure(String msg);
    }

    /**
     * The only view that receives ExpertRecruit, filled by getExpertRecruit.
     */
    public interface ExpertRecruitP extends ViewCommon {
        void onSuccess(ExpertRecruit info);

        void onFailure(String msg);
    }
}
