/*
 * Loads dealer lists for a car series or for a single car model, and can report to either of two
 * kinds of view. Which path runs depends on the constructor. Built with a DealerListP, each
 * request goes through a new DealerListModel whose ResponseListener drives progress and reports
 * via onDealerSuccess or onDealerFail. Built with an Inter, the request goes through the inherited
 * model m, and results are posted through the inherited handler to onDealerListSucceed or
 * onDealerListFailed. The two request methods differ only in sending serialId or carId.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.dealer.DealerListBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.DealerListModel;
import com.quavirio.carcenter.bean.DealerList;

public class DealerListPresenter extends  BasePresenter<DealerListPresenter.Inter> {
    private static final String TAG = DealerListPresenter.class.getSimpleName().toString();
    public DealerListPresenter(Inter view) {
        super(view);
    }
    /**
     * All six parameters are forwarded, in the same order, to whichever model handles the call;
     * none of them is checked here.
     */
    public void getDealerList(int cityId, int serialId,int pageNo, int orderType,int queryType,int modelId) {
        // dealerListP is set only by the DealerListP constructor, so a presenter built with an
        // Inter leaves it null and takes the m path below.
        if (dealerListP != null) {
            new DealerListModel().getDealerList(
                    new ResponseListener<DealerList>() {
                        @Override
                        public void onPre() {
                            // Progress is shown in onPre and dismissed in onBeforeResult. These
                            // listener callbacks call the view directly, without the handler post
                            // used on the m path.
                            dealerListP.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            dealerListP.dimissProgress();
                        }

                        @Override
                        public void onSuccess(DealerList info) {
                            dealerListP.onDealerSuccess(info);
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            // Only the message text of the ErrorEntity reaches the view.
                            dealerListP.onDealerFail(error.getMsg());
                        }
                    }, cityId, serialId, pageNo, orderType, queryType, modelId);
            // Returning here keeps the m request below from also being sent, so one call reports
            // to only one view.
            return;
        }

        m.getDealerList(cityId, serialId,pageNo, orderType,queryType,modelId,new HttpCallBack<DealerListBean>() {
            @Override
            public void onSuccess(final DealerListBean dealerListBean) {
                // The base HttpCallBack onSuccess runs before the result is posted to the view.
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
        if (dealerListP != null) {
            new DealerListModel().getDealerCarList(
                    new ResponseListener<DealerList>() {
                        @Override
                        public void onPre() {
                            dealerListP.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            dealerListP.dimissProgress();
                        }

                        @Override
                        public void onSuccess(DealerList info) {
                            dealerListP.onDealerSuccess(info);
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            dealerListP.onDealerFail(error.getMsg());
                        }
                    }, cityId, carId, pageNo, orderType, queryType, modelId);
            return;
        }

        // Same flow as getDealerList, with carId sent in place of serialId and the request made
        // through getDealerCarList on the model.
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
    public interface Inter extends BaseInter {
        void onDealerListSucceed(DealerListBean result);
        void onDealerListFailed(String result);
    }

    /**
     * View for the DealerListModel path; it stays null unless the DealerListP constructor was
     * used.
     */
    private DealerListP dealerListP;

    /**
     * For the older screens: getDealerList and getDealerCarList report to this view.
     */
    public DealerListPresenter(DealerListP view) {
        // This constructor stores only dealerListP and passes no view to a BasePresenter
        // constructor. Because the field is then non-null, both request methods take the
        // DealerListModel path.
        dealerListP = view;
    }

    public interface DealerListP extends ViewCommon {
        void onDealerSuccess(DealerList dl);

        void onDealerFail(String msg);
    }
}
