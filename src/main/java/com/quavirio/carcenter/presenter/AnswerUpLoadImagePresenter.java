/*
 * Uploads one image by passing a local path to m.getImageUrl and reports the outcome to v. The
 * string returned on success goes to onUpLoadSuccess and the failure message goes to
 * onUpLoadFailed. Both are delivered through a Runnable posted on handler. Several uploads may be
 * in flight at once, and each produces its own callback with nothing but the string to tell them
 * apart.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class AnswerUpLoadImagePresenter extends BasePresenter<AnswerUpLoadImagePresenter.Inter> {
    public AnswerUpLoadImagePresenter(Inter view) {
        super(view);
    }

    public void postAnswerUpLoadImage(String path) {
        m.getImageUrl(path, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadFailed(msg);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onUpLoadSuccess(String s);

        void onUpLoadFailed(String msg);
    }
}
