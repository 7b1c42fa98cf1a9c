/*
 * Fetches a dealer's detail record, and the news for a dealer and car series, each through its own
 * request on the inherited model m. The two calls are independent and each has its own success and
 * failure pair on Inter. Their results arrive in whatever order the requests finish, and both are
 * posted through the inherited handler before touching the view.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.DealerDetailsBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 *  经销商详情Presenter获取经销商详情数据和经销商资讯数据
 */

public class DealerDetailsPresenter extends BasePresenter<DealerDetailsPresenter.Inter> {

    public DealerDetailsPresenter(Inter view) {
        super(view);
    }
    public void getDetail(int dealerid,int carid){
        m.getDealerDetails(dealerid, carid,new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The whole response body is mapped by fastjson onto DealerDetailsBean;
                        // fields absent from the JSON stay at the bean's defaults.
                        DealerDetailsBean ddb = JSONObject.parseObject(response,DealerDetailsBean.class);
                        v.onDetailSuccess(ddb);
                    }
                });
            }
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDetailFail(error);
                    }
                });
            }
        });
    }
    public void getNewsDetails(int dealerId,int serialId){
        m.getNewsDetails(dealerId, serialId,new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike getDetail, the news response is handed over as the raw string,
                        // leaving any parsing to the view.
                        v.onNewsSuccess(response);
                    }
                });
            }
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsFail(error);
                    }
                });
            }
        });
    }
    public interface Inter extends BaseInter {
        void onDetailSuccess(DealerDetailsBean result);
        void onNewsSuccess(String result);
        void onDetailFail(String error);
        void onNewsFail(String error);
    }
}
