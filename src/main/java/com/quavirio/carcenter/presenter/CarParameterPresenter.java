/*
 * Sends a set of car ids to the model for a side-by-side parameter comparison and turns the JSON
 * array it returns into ComparePreEntity objects for the view. Success and failure both pass
 * through handler. A transport error and an unparsable body both end in onCompareFail.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.ComparePreEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class CarParameterPresenter extends BasePresenter<CarParameterPresenter.Inter> {


    public CarParameterPresenter(Inter inter) {
        super(inter);
    }

    /**
     * carIds is passed on unchanged as one string; its separator format is whatever the model's
     * request uses.
     */
    public void doCompare(String carIds) {
        m.doCompare(carIds, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The body is expected to be a JSON array. Parsing happens on the
                        // handler's thread, and a malformed body is reported through
                        // onCompareFail.
                        List<ComparePreEntity> list;
                        try {
                            list = JSONObject.parseArray(s, ComparePreEntity.class);
                        } catch (Exception e) {
                            v.onCompareFail(e.getMessage());
                            // Returning here stops onCompareSuccess from also being called after
                            // onCompareFail for the same response.
                            return;
                        }
                        v.onCompareSuccess(list);
                    }
                });
            }

            @Override
            public void onFailed(final String err) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCompareFail(err);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onCompareSuccess(List<ComparePreEntity> comparePreEntityList);

        void onCompareFail(String err);
    }
}
