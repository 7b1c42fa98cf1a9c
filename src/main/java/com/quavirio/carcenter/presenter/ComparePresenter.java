package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class ComparePresenter extends BasePresenter<ComparePresenter.Inter> {

    public ComparePresenter(Inter inter) {
        super(inter);
    }

    /**
     * ids is forwarded as one unchanged string. The List overload of onSuccess receives the
     * response, so the car types arrive as a list.
     */
    public void getCarTypeList(String ids) {
        m.getCarTypeListByIds(ids, new HttpCallBack<CarType>() {
            @Override
            public void onSuccess(final List<CarType> carTypes) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarTypeListSuccess(carTypes);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarTypeListFailure(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {

        void onCarTypeListSuccess(List<CarType> carTypes);

        void onCarTypeListFailure(String error);
    }
}
