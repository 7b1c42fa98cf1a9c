/*
 * Requests one page of a value-retention ranking through the model m and passes the DepreciateList
 * or the error text to the view v. Both overloads build the same callback: each outcome is wrapped
 * in a Runnable and posted to handler, so the view methods run on the handler's thread rather than
 * on the thread that finished the request. The overloads differ only in how the query is given,
 * either as four ints or as a prebuilt map.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.dealer.DepreciateList;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.HashMap;

/** P层 */
public class CarDepreciateRankPresenter extends BasePresenter<CarDepreciateRankPresenter.Inter> {

    public CarDepreciateRankPresenter(Inter inter) {
        super(inter);
    }

    /**
     * 获取保值率排行list
     *
     * @param carId     车id
     * @param cityId    城市id
     * @param pageIndex 页号
     * @param sort      排序方式
     */
    public void getDepreciateRankList(int carId, int cityId, int pageIndex, int sort) {
        // The error string and the list are captured as finals so the posted Runnables can still
        // read them after this callback has returned; v is touched only inside run().
        m.getDepreciateRankList(carId, cityId, pageIndex, sort, new HttpCallBack<DepreciateList>() {

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDepreciateListFailure(error);
                    }
                });
            }

            @Override
            public void onSuccess(final DepreciateList depreciateList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDepreciateListSuccess(depreciateList);
                    }
                });
            }
        });
    }

    /**
     * Same flow as the four-argument form, but the query fields arrive as a map whose keys and
     * values go to the model as given; nothing here checks them.
     */
    public void getDepreciateRankList(HashMap<String, Object> values) {
        m.getDepreciateRankList(values, new HttpCallBack<DepreciateList>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDepreciateListFailure(error);
                    }
                });
            }

            @Override
            public void onSuccess(final DepreciateList depreciateList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDepreciateListSuccess(depreciateList);
                    }
                });
            }
        });
    }

    /**
     * Each success or failure that the model reports reaches one of these two methods through
     * handler.
     */
    public interface Inter extends BaseInter {
        void onDepreciateListSuccess(DepreciateList depreciateList);

        void onDepreciateListFailure(String msg);
    }
}
