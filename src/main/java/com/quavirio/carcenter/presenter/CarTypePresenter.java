package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.CollectionType;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.XNetEntity;

/** 车型列表P层 */
public class CarTypePresenter extends BasePresenter<CarTypePresenter.Inter> {

    /**
     * The tag is the simple class name, "CarTypePresenter".
     */
    private static final String TAG = CarTypePresenter.class.getSimpleName().toString();

    public CarTypePresenter(Inter inter) {
        super(inter);
    }

    public void getCarTypeData(String userToken, int page) {
        // The callback is the first argument here, followed by userToken and page.
        m.getCarTypeData(new HttpCallBack<CollectionType>() {
            @Override
            public void onSuccess(final List<CollectionType> carTypes) {
                // The list variant only calls super and never reaches the view. Only the
                // single-object variant below reports success.
                super.onSuccess(carTypes);
            }

            @Override
            public void onSuccess(final CollectionType collectionType) {
                // super runs first, on the calling thread, and then the view update is posted to
                // the handler's thread.
                super.onSuccess(collectionType);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarTypeSucceed(collectionType);
                    }
                });
            }

            @Override
            public void onFailed(final String err) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarTypeFailed(err);
                    }
                });
            }
        }, userToken, page);
    }


    public interface Inter extends BaseInter {
        void onCarTypeSucceed(CollectionType collectionType);

        void onCarTypeFailed(String err);
    }

    private CarTypeTagsP carTypeTagsP;

    /**
     * For the older picture pages, which show a car's base params.
     */
    public CarTypePresenter(CarTypeTagsP view) {
        carTypeTagsP = view;
    }

    public interface CarTypeP extends ViewCommon {
        void onTypeSuccess(com.quavirio.carcenter.model.entity.CarType o);

        void onFail(String msg);
    }

    /**
     * onTypeSuccess gets the answer with the page it was asked for as its tag (getObj).
     */
    public interface CarTypeTagsP extends ViewCommon {
        void onTypeSuccess(XNetEntity bean);

        void onFail(String msg);
    }
}
