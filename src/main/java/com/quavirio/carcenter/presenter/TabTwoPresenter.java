package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.car.SelectCarResult;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.Map;

/**
 * Counts the cars matching the chosen conditions.
 */
public class TabTwoPresenter extends BasePresenter<TabTwoPresenter.Inter> {
    /**
     * Counts the queries sent. A count is passed on only while its query is the latest, so an
     * older count never overwrites a newer one.
     */
    private int sent;

    public TabTwoPresenter(Inter inter) {
        super(inter);
    }

    public void getSelectCar(int s, String showdetail, Map<String, String> map) {
        final int seq = ++sent;
        m.getSelectCar(s, showdetail, map, 0, new HttpCallBack<SelectCarResult>() {
            @Override
            public void onSuccess(final SelectCarResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seq == sent) v.onSelectSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSelectFailure(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onSelectSuccess(SelectCarResult info);

        void onSelectFailure(String msg);
    }
}
