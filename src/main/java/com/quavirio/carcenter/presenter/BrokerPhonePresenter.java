/*
 * Requests a broker's contact number for a given series and passes it to the view as a string, or
 * passes a failure message instead.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.BrokerPhoneModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;
import com.quavirio.carcenter.utils.Judge;

public class BrokerPhonePresenter extends XBasePresenter<BrokerPhoneModel,BrokerPhonePresenter.BrokerPhoneP>{


    public BrokerPhonePresenter(BrokerPhoneP viewCommon) {
        super(viewCommon);
    }

    @Override
    public BrokerPhoneModel getModel() {
        return new BrokerPhoneModel();
    }



    /**
     * brokerId, serialId and isOptimization go to the model after the listener. A successful
     * response with empty data is turned into onFail with a fixed message, so onPhoneSuccess
     * always receives a non-empty string. A network failure forwards the error's message.
     */
    public void getPhone(int brokerId,int serialId,boolean isOptimization){
        m.getPhone(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity o) {

                if(Judge.isEmpty(o.getData())){

                    v.onFail("联系方式获取失败");
                }else {
                    v.onPhoneSuccess(o.getData());
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFail(error.getMsg());

            }
        },brokerId,serialId,isOptimization);

    }

    public interface BrokerPhoneP extends ViewCommon{


         void onPhoneSuccess(String phone);

         void onFail(String msg);


    }

}
