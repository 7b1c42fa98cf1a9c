/*
 * Fetches the masters of a given type and the serial results for a filter map, and posts each
 * outcome to the view through handler. The sent counter numbers each select request so that only
 * the newest one passes its success on to onSelectSuccess.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.car.SelectCarResult;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;
import java.util.Map;

public class SelectMaterByTypePresenter extends BasePresenter<SelectMaterByTypePresenter.Inter> {

    /**
     * Counts the queries sent. A count is passed on only while its query is the latest, so an
     * older count never overwrites a newer one.
     */
    private int sent;

    public SelectMaterByTypePresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {

        void onMasterSuccess(List<Master> masters);

        void onMasterFailure(String msg);

        void onSelectSuccess(SelectCarResult result);

        void onSelectFailure(String msg);

    }


    public void getMasterByType(int type) {


        // type goes to the model unchanged; the list-typed onSuccess overload is the one
        // overridden, and the whole list reaches onMasterSuccess.
        m.getAllMastersByType(type, new HttpCallBack<Master>() {
            @Override
            public void onSuccess(final List<Master> masters) {
                super.onSuccess(masters);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterSuccess(masters);
                    }
                });


            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterFailure(error);
                    }
                });

            }
        });
    }

    public void getSelectCar(int s, String showdetail, Map<String, String> map) {
        // Numbered on the calling thread before the request goes out: three quick calls get seq 1,
        // 2 and 3 and leave sent at 3, so successes for calls 1 and 2 are dropped when they
        // arrive.
        final int seq = ++sent;
        // This request always asks for page 0.
        m.getSelectCar(s, showdetail, map, 0, new HttpCallBack<SelectCarResult>() {
            @Override
            public void onSuccess(final SelectCarResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The seq check runs on the handler thread when the reply is delivered,
                        // not when it arrives, so a newer call made in between still wins.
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
}
