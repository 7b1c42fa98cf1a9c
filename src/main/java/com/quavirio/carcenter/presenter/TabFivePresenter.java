/*
 * Issues five independent requests through m and relays each result to the Inter view. Every
 * callback that has something to report wraps the view call in a Runnable for handler.post. The
 * presenter holds no fields of its own, so its methods may be called in any order. doUpdate and
 * getUnReadCount need the token, getAnswersUserDetailsList needs a user id, and getBeans and
 * getCoinMall take no input.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Mine tab: the account (token), unread comment count, Q&A profile, car beans and the points
 * mall's login address. Every answer reaches the view through handler.
 */
public class TabFivePresenter extends BasePresenter<TabFivePresenter.Inter> {

    public TabFivePresenter(Inter inter) {
        super(inter);
    }

    /**
     * Refreshes the account from the token. The NewLoginEntity reply goes to onUpdateSuccess, and
     * a failure goes to the general onFail rather than to a method of its own.
     */
    public void doUpdate(String token) {
        m.getInfo(token, new HttpCallBack<NewLoginEntity>() {
            @Override
            public void onSuccess(final NewLoginEntity entity) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateSuccess(entity);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });
            }
        });
    }

    /**
     * The count arrives as a String and is passed to onCountSuccess without parsing, so the view
     * decides how to read it.
     */
    public void getUnReadCount(String token) {
        m.getUnReadCount(token, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String num) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCountSuccess(num);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Failures here go to onUserFail, kept apart from onFail, so a failed profile lookup can be
     * told from a failed account refresh.
     */
    public void getAnswersUserDetailsList(String userId) {
        m.getAnswersUserDetails(userId, new HttpCallBack<User>() {
            @Override
            public void onSuccess(final User user) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserSuccess(user);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserFail(msg);
                    }
                });
            }
        });
    }

    /**
     * Takes no argument; the beans text goes to onBeans as received.
     */
    public void getBeans() {
        m.getBeans(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String txt) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBeans(txt);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * The result string goes to onCoinMallSuccess as received, and a failure message goes to
     * onCoinMallFailed.
     */
    public void getCoinMall() {
        m.getCoinMall(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCoinMallSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCoinMallFailed(error);
                    }
                });
            }
        });
    }

    /**
     * Has one success method per request and three failure methods: onFail for doUpdate,
     * onUserFail for the profile and onCoinMallFailed for the mall.
     */
    public interface Inter extends BaseInter {
        void onUpdateSuccess(NewLoginEntity entity);

        void onFail(String msg);

        void onCountSuccess(String num);

        void onUserSuccess(User user);

        void onUserFail(String error);

        void onBeans(String txt);

        void onCoinMallSuccess(String msg);

        void onCoinMallFailed(String error);
    }
}
