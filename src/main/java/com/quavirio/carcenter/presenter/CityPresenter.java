package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.city.Province;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

/**
 * Two city requests that report through the same pair of callbacks.
 */
public class CityPresenter extends BasePresenter<CityPresenter.Inter> {


    public CityPresenter(Inter inter) {
        super(inter);
    }

    public void getCityList(int level) {
        // The List overload of onSuccess receives the response, so HttpCallBack<Province> delivers
        // the provinces as a list.
        m.getBrokerCitys(level, new HttpCallBack<Province>() {
            @Override
            public void onSuccess(final List<Province> provinces) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCitySuccess(provinces);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCityFailure(error);

                    }
                });
            }
        });
    }

    /**
     * Shares onCitySuccess and onCityFailure with getCityList, so when both are in flight the
     * caller cannot tell which request answered.
     */
    public void getCities(int level) {
        m.getCities(level, new HttpCallBack<Province>() {
            @Override
            public void onSuccess(final List<Province> provinces) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCitySuccess(provinces);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCityFailure(error);

                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {

        void onCitySuccess(List<Province> provinces);

        void onCityFailure(String error);
    }

}
