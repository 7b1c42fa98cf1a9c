/*
 * Loads two separate parts of a car's main page for a city and car: the tax and subsidy data, and
 * the header block. Each result is posted to handler before the view sees it. Both requests report
 * errors through the single onTaxFail method, so the callback alone does not tell the view which
 * request failed.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.CarMainHead;
import com.quavirio.carcenter.bean.TaxAndSub;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class CarMainPresenter extends BasePresenter<CarMainPresenter.Inter> {
    public CarMainPresenter(Inter inter) {
        super(inter);
    }

    public void getTax(int cityId, int carId) {
        m.getTax(cityId, carId, new HttpCallBack<TaxAndSub>() {
            @Override
            public void onSuccess(final TaxAndSub taxAndSub) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTaxSuccess(taxAndSub);
                    }
                });
            }

            @Override
            public void onFailed(final String err) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTaxFail(err);
                    }
                });
            }
        });
    }

    /**
     * The model returns raw JSON text here rather than a bean, so parsing happens in this
     * presenter, on the handler's thread.
     */
    public void getHead(int cityId, int carId) {
        m.getCarMainHead(cityId, carId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This is a plain substring test on the raw text. A response without
                        // "carMoreInfo" is reported through onTaxFail.
                        if (s.contains("carMoreInfo")) {
                            // This is a two-step parse: the outer object is parsed first, its
                            // carMoreInfo member is taken back out as text, and that text is
                            // mapped onto CarMainHead; any other members of the response are
                            // ignored.
                            CarMainHead carMainHead = JSONObject.parseObject(JSONObject.parseObject(s).getString("carMoreInfo"), CarMainHead.class);
                            v.onHeadSuccess(carMainHead);
                        } else {
                            v.onTaxFail("数据解析失败！");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String err) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTaxFail(err);
                    }
                });
            }
        });
    }

    /**
     * onTaxFail is the error path for both getTax and getHead, including the parse case in
     * getHead.
     */
    public interface Inter extends BaseInter {
        void onTaxSuccess(TaxAndSub taxAndSub);

        void onHeadSuccess(CarMainHead carMainHead);

        void onTaxFail(String e);
    }
}
