/*
 * Fetches the SUV list from m as a JSON string, turns it into TabTwoList objects and gives them to
 * the view v. Apart from calling m.getSUVList, it works the same way as the new-energy presenter.
 * Both outcomes are posted to handler.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.TabTwoList;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

/**
 * Tab 1 SUV page: series grouped by brand initial.
 */
public class TabTwoSUVPresenter extends BasePresenter<TabTwoSUVPresenter.Inter> {
    public TabTwoSUVPresenter(Inter inter) {
        super(inter);
    }

    public void getList() {
        m.getSUVList(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs inside the posted Runnable, so an unparsable payload throws
                        // on handler's thread instead of reaching onListFail.
                        v.onListSuccess(JSON.parseArray(result, TabTwoList.class));
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onListSuccess(List<TabTwoList> list);

        void onListFail(String msg);
    }
}
