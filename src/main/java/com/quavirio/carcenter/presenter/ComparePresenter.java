/*
 * Loads car data for comparison through two routes. getCarTypeList asks for car types by ids
 * through m and posts the list, or the error text, through handler to the Inter view. doCompare
 * sends the ids through CompareModel, showing progress before the request and hiding it before the
 * result. It then hands the CompareP view the list of ComparePreEntity, or only the error's
 * message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.CompareModel;
import com.quavirio.carcenter.bean.ComparePreEntity;

public class ComparePresenter extends BasePresenter<ComparePresenter.Inter> {

    public ComparePresenter(Inter inter) {
        super(inter);
    }

    /**
     * ids is passed as the caller gives it. The returned CarType list reaches onCarTypeListSuccess
     * unchanged.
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

    /**
     * Set only by the CompareP constructor. doCompare calls it without a null check.
     */
    private CompareP compareP;

    /**
     * For the older comparison screens: doCompare reports to this view.
     */
    public ComparePresenter(CompareP view) {
        compareP = view;
    }

    /**
     * The params of the cars, given as their ids joined by commas.
     */
    public void doCompare(String cars) {
        // The listener's type, List<ComparePreEntity>, is what the success callback receives. For
        // example, "12,34" asks for two cars, and the list goes to onCompareSuccess as it is.
        new CompareModel().doCompare(
                new ResponseListener<List<ComparePreEntity>>() {
                    @Override
                    public void onPre() {
                        compareP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        compareP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(List<ComparePreEntity> info) {
                        compareP.onCompareSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        compareP.onFail(error.getMsg());
                    }
                }, cars);
    }

    public interface CompareP extends ViewCommon {
        void onCompareSuccess(List<ComparePreEntity> entities);

        void onFail(String msg);
    }
}
