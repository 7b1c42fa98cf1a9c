/*
 * Changes a user's gender or birth date and uploads a profile image, using m for the requests and
 * posting each outcome to v through handler. The gender and birth changes share one pair of view
 * methods. The view tells them apart by a type value the caller supplies, which is handed back
 * untouched on success.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.File;

public class MyPresenter extends BasePresenter<MyPresenter.Inter> {
    public MyPresenter(Inter inter) {
        super(inter);
    }

    /**
     * type is not sent to the server. It is echoed to onChangeSuccess so one view method can
     * handle several kinds of change.
     */
    public void changeGender(String id, int gender, final int type) {
        m.changeGender(id, gender, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a body exactly equal to "1" counts as success. Any other body, null
                        // included, goes to onChangeFailed as the message, so the view can receive
                        // null there.
                        if (s != null && s.equals("1")){
                            v.onChangeSuccess(type);
                        }else{
                            v.onChangeFailed(s);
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

    /**
     * Same rule as changeGender: success needs the body "1". birth goes to m in whatever format
     * the caller used.
     */
    public void changeBirth(String id, String birth, final int type) {
        m.changeBirth(id, birth, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (s != null && s.equals("1")){
                            v.onChangeSuccess(type);
                        }else{
                            v.onChangeFailed(s);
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

    /**
     * Sends file with token through m.updateImage. The returned string goes to onImageSuccess, and
     * errors go to onFail rather than onChangeFailed.
     */
    public void getImage(File file, String token) {
        m.updateImage(file, token, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onImageSuccess(s);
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

    public interface Inter extends BaseInter{
        void onImageSuccess(String imageUrl);

        void onChangeSuccess(int type);

        void onChangeFailed(String s);

        void onFail(String error);
    }
}
