/*
 * Wraps second-hand car requests around a SecondHandModel: counts, lists, valuation, detail,
 * similar cars, adding and cancelling collections, cut and see requests, and collection lists.
 * Unlike the other presenters, each method builds its own listener. That listener can stamp the
 * reply with a numeric code via setApi before passing it to onSecondHandSuccess, so a single view
 * callback can branch on that code. Failures are reduced to the ErrorEntity message string before
 * reaching onSecondHandFailure.
 */
package com.quavirio.carcenter.net.presenter;

import com.quavirio.carcenter.net.model.SecondHandModel;
import com.quavirio.carcenter.view.secondcar.chooseview.FilterParamEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class SecondHandPresenter extends XBasePresenter<SecondHandModel, SecondHandPresenter.SecondHandReponse> {
    public SecondHandPresenter(SecondHandReponse SecondHandReponse) {
        super(SecondHandReponse);
    }

    @Override
    public SecondHandModel getModel() {
        return new SecondHandModel();
    }

    /**
     * The listener comes first in this model call, whereas getUsedCarValueInfo passes it last, so
     * the argument order follows each model method rather than one pattern.
     */
    public void getCount(FilterParamEntity filter, int gpsCityId, int provinceId) {
        m.getCount(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity nsr) {
                // Code 1 marks a count result, which the view separates from the other codes: list
                // 2, detail 3, similar cars 4, add collection 5, cancel collection 6, cut 7, see 8
                // and collection list 9.
                nsr.setApi(1);
                v.onSecondHandSuccess(nsr);

            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                // Only the message string crosses to the view, so any other ErrorEntity fields are
                // dropped here.
                v.onSecondHandFailure(errorEntity.getMsg());
            }
        }, filter, gpsCityId, provinceId);
    }

    public void getList(FilterParamEntity filter, int cityId, int provinceId, int PageNum) {
        m.getList(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity nsr) {
                // Every page uses code 2, so the view cannot tell page 1 from page 3 by the code
                // alone and must track PageNum itself.
                nsr.setApi(2);

                v.onSecondHandSuccess(nsr);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onSecondHandFailure(errorEntity.getMsg());
            }
        }, filter, cityId, provinceId, PageNum);
    }

    public void getUsedCarValueInfo(int id, String regdata, int provinceid, int cityid, String mlieage) {
        m.getUsedCarValueInfo(id, regdata, provinceid, cityid, mlieage, new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            // No setApi call here, so the valuation entity reaches the view with whatever api
            // value it already had; a view that switches on the code needs another way to
            // recognise this result.
            @Override
            public void onSuccess(XNetEntity nsr) {
                v.onSecondHandSuccess(nsr);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onSecondHandFailure(errorEntity.getMsg());
            }
        });
    }

    public void getDetail(int usedcarid) {
        m.getDetail(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity nsr) {
                // Code 3 identifies detail replies; a screen that loads detail and similar cars
                // together relies on 3 versus 4 to route each reply.
                nsr.setApi(3);
                v.onSecondHandSuccess(nsr);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onSecondHandFailure(errorEntity.getMsg());
            }
        }, usedcarid);
    }

    public void getSameList(double retailPrice, int provinceId, int cityId, int usedcarId, int serialId) {
        m.getSameList(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity nsr) {
                nsr.setApi(4);
                v.onSecondHandSuccess(nsr);

            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onSecondHandFailure(errorEntity.getMsg());


            }
        }, retailPrice, provinceId, cityId, usedcarId, serialId);
    }

    /**
     * addC and cancelC stamp codes 5 and 6, letting the view tell adding from cancelling in the
     * same success callback.
     */
    public void addC(int usedcardid) {
        m.addCollection(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity nsr) {
                nsr.setApi(5);

                v.onSecondHandSuccess(nsr);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onSecondHandFailure(errorEntity.getMsg());

            }
        }, usedcardid);
    }

    public void cancelC(int usedcardid) {
        m.cancelCollection(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity nsr) {
                nsr.setApi(6);
                v.onSecondHandSuccess(nsr);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onSecondHandFailure(errorEntity.getMsg());

            }
        }, usedcardid);
    }

    /**
     * price is a String and dealerId an int here, while doSee takes dealerId as Object; both
     * methods pass the listener first and then the fields in the order the model expects.
     */
    public void doCut(String nickName, String phone, int carId, int serialId, int dealerId, String price, int cityId, int usedCarId) {
        m.doCut(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity nsr) {
                // Code 7 marks cut replies and 8 marks see replies, so a screen offering both can
                // report which request succeeded.
                nsr.setApi(7);

                v.onSecondHandSuccess(nsr);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onSecondHandFailure(errorEntity.getMsg());

            }
        }, nickName, phone, carId, serialId, dealerId, price, cityId, usedCarId);
    }

    public void doSee(String nickName, String phone, int carId, int serialId, Object dealerId, int cityId, int usedCarId) {
        m.doSee(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity nsr) {
                nsr.setApi(8);
                v.onSecondHandSuccess(nsr);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onSecondHandFailure(errorEntity.getMsg());
            }
        }, nickName, phone, carId, serialId, dealerId, cityId, usedCarId);
    }

    /**
     * token is forwarded along with the page index, and code 9 marks every page of the collection
     * list alike.
     */
    public void getCollectionList(String token, int pageIndex) {
        m.getCollectionList(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity nsr) {
                nsr.setApi(9);
                v.onSecondHandSuccess(nsr);

            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onSecondHandFailure(errorEntity.getMsg());
            }
        }, token, pageIndex);
    }


    /**
     * Failure carries only a String here, whereas the other presenters' interfaces receive the
     * full ErrorEntity.
     */
    public interface SecondHandReponse extends ViewCommon {
        void onSecondHandSuccess(XNetEntity nsr);

        void onSecondHandFailure(String msg);
    }


}
