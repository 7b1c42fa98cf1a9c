/*
 * Sends a new password for a mobile number and tells the Inter view whether the change went
 * through. The view gets back the caller's type with a success, or an error text with a failure.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordPresenter.Inter> {

    public ChangePasswordPresenter(Inter inter) {
        super(inter);

    }

    /**
     * type is not sent with the request. It is kept in the callback only so that onChangeSuccess
     * can hand it back.
     */
    public void changePassword(String mobile, String pwd, final int type) {
        m.changePassword(mobile, pwd, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A success whose body Judge.isEmpty reports as empty still counts as a
                        // failure, and it reaches the view as a fixed unknown-error message.
                        if (!Judge.isEmpty(result)) {
                            v.onChangeSuccess(type);
                        } else {
                            v.onChangeFailed("未知错误，请重试！");
                        }
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onChangeFailed(error);

                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onChangeSuccess(int type);

        void onChangeFailed(String error);
    }
}
