package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.dealer.DealerListBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class DealerListPresenter extends  BasePresenter<DealerListPresenter.Inter> {
    private static final String TAG = DealerListPresenter.class.getSimpleName().toString();
    public DealerListPresenter(Inter view) {
        super(view);
    }
    /**
     * All six values go to the request in this order. pageNo picks the page.
     */
    public void getDealerList(int cityId, int serialId,int pageNo, int orderType,int queryType,int modelId) {
        m.getDealerList(cityId, serialId,pageNo, orderType,queryType,modelId,new HttpCallBack<DealerListBean>() {
            @Override
            public void onSuccess(final DealerListBean dealerListBean) {
                // super.onSuccess runs before the result is queued on handler.
                super.onSuccess(dealerListBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDealerListSucceed(dealerListBean);
                    }
                });
            }
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDealerListFailed(error);
                    }
                });
            }
        });
    }
    /**
     * 返回车型下经销商列表
     */
    public void getDealerCarList(int cityId, int carId,int pageNo,int orderType, int queryType,int modelId) {
        // This request is keyed by carId rather than serialId. Results and failures still use the
        // same view callbacks as getDealerList, so the view cannot tell which request answered.
        m.getDealerCarList(cityId, carId,pageNo,orderType,queryType,modelId,new HttpCallBack<DealerListBean>() {
            @Override
            public void onSuccess(final DealerListBean dealerListBean) {
                super.onSuccess(dealerListBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDealerListSucceed(dealerListBean);
                    }
                });
            }
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDealerListFailed(error);
                    }
                });
            }
        });
    }
    /**
     * One callback pair serves both list requests.
     */
    public interface Inter extends BaseInter {
        void onDealerListSucceed(DealerListBean result);
        void onDealerListFailed(String result);
    }

}
