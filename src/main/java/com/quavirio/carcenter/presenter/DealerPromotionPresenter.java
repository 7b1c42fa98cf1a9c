/*
 * Loads a dealer's promotion list, and the news for a dealer and car series, through the inherited
 * model m. The two requests are independent; each posts its outcome through the inherited handler
 * to its own pair of methods on Inter.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.DealerPromotion;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class DealerPromotionPresenter extends BasePresenter<DealerPromotionPresenter.Inter> {
    public DealerPromotionPresenter(Inter view) {
        super(view);
    }
    public void getList(int dealerId){
        m.getDealerPromotion(dealerId,new HttpCallBack<String>(){
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The rows field of the response is parsed into DealerPromotion objects.
                        // Their elements are copied into this new ArrayList, so the list given to
                        // the view is a fresh one, separate from the parsed list.
                        List<DealerPromotion> tempList = new ArrayList<>();
                        tempList.addAll(JSONObject.parseArray(
                                JSONObject.parseObject(response).getString("rows"),
                                DealerPromotion.class));
                        // An empty rows array yields an empty list, which still goes to
                        // onListSuccess.
                        v.onListSuccess(tempList);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(error);
                    }
                });
            }
        });
    }
    /**
     * Same request as DealerDetailsPresenter.getNewsDetails: the raw response string is forwarded
     * without parsing.
     */
    public void getNewsDetails(int dealerId,int serialId){
        m.getNewsDetails(dealerId, serialId,new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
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
    public interface Inter extends BaseInter{
        void onListSuccess(List<DealerPromotion> list);
        void onListFail(String error);
        void onNewsSuccess(String data);
        void onNewsFail(String error);
    }
}
