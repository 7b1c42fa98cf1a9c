/*
 * Fetches the list of car models in a series for a user and forwards the list or the error message
 * to the view. Both outcomes are posted through handler, so onCarListSuccess and onCarListFailure
 * run on the handler's thread.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.CarEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

/** P层 */
public class CarPresenter extends BasePresenter<CarPresenter.Inter> {

    public CarPresenter(Inter inter) {
        super(inter);

    }

    /**
     * 获取车型列表
     *
     * @param uid      用户ID
     * @param serialId 车系ID
     */
    public void getCarList(int uid, int serialId) {
        // The list form of onSuccess is the one overridden here; the list is handed to the view as
        // received, without copying or filtering.
        m.getCarList(uid, serialId, new HttpCallBack<CarEntity>() {
            @Override
            public void onSuccess(final List<CarEntity> carEntities) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarListSuccess(carEntities);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarListFailure(msg);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onCarListSuccess(List<CarEntity> list);

        void onCarListFailure(String msg);
    }
}
