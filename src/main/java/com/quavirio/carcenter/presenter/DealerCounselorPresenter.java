/*
 * Loads the counselors of one dealer and hands them to a view implementing Inter. getList asks the
 * inherited model m for the raw JSON reply. It then posts the outcome through the inherited
 * handler, so success and failure both reach the view from a posted Runnable rather than from the
 * HTTP callback itself.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.DealerCounselor;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class DealerCounselorPresenter extends BasePresenter<DealerCounselorPresenter.Inter> {
    public DealerCounselorPresenter(Inter view) {
        super(view);
    }
    public void getList(int dealer_id){
        m.getDealerCounselor(dealer_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The list field is read out of the response object. When Judge.isEmpty
                        // reports it empty, the view gets a new empty ArrayList, so an empty
                        // result still goes through onListSuccess rather than onListFail.
                        if (!Judge.isEmpty(JSONObject.parseObject(response).getString("list"))){
                            v.onListSuccess(JSONObject.parseArray(
                                    JSONObject.parseObject(response).getString("list"),
                                    DealerCounselor.class));
                        }else{
                            v.onListSuccess(new ArrayList<DealerCounselor>());
                        }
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
    public interface Inter extends BaseInter {
        void onListSuccess(List<DealerCounselor> list);
        void onListFail(String error);
    }
}
