/*
 * Loads one page of headline news by pageNo and posts the list or the error message through
 * handler to onListSuccess or onListFail.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.HeadlinesBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class OriginalPresenter extends BasePresenter<OriginalPresenter.Inter> {
    /**
     * Presenter for the news list returned by getOriginalList for a given pageNo.
     */
    public OriginalPresenter(Inter v) {
        super(v);
    }

    public interface Inter extends BaseInter {
        void onListSuccess(List<HeadlinesBean> headlinesList);

        void onListFail(String msg);
    }

    /**
     * 获取新闻列表
     * @param pageNo
     */
    public void getOriginalList(int pageNo) {
        // pageNo is handed on unchanged. The callback is typed on HeadlinesBean but overrides the
        // List form of onSuccess, so the whole page arrives as one List.
        m.getOriginalList(pageNo, new HttpCallBack<HeadlinesBean>() {
            @Override
            public void onSuccess(final List<HeadlinesBean> headlinesBeans) {
                super.onSuccess(headlinesBeans);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListSuccess(headlinesBeans);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                // The failure path skips super and posts the message directly.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(error);
                    }
                });
            }
        });
    }
}
