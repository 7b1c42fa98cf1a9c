/*
 * Requests a page of consultants from the inherited model m, filtered by city and brand, and
 * relays the resulting AnswerBean or failure message to the view v. The callback posts each
 * outcome to handler, so the Inter methods run from the handler's queue rather than from the
 * callback's thread.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class AnswerMoreConsultantPresenter extends BasePresenter<AnswerMoreConsultantPresenter.Inter> {
    public AnswerMoreConsultantPresenter(Inter mInter) {
        super(mInter);
    }
    /** 顾问列表接口*/
    public void getConsultant(String max, int limit, int city_id, int brand_id){
        // max is sent as a String while limit, city_id and brand_id are ints, all passed
        // unchanged; failures arrive without a code.
        m.getConsultantList(max, limit, city_id, brand_id, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                super.onSuccess(answerBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onConsultantSuccess(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onConsultantFailed(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        /** 顾问列表返回 */
        void onConsultantSuccess(AnswerBean answerBean);
        void onConsultantFailed(String msg);
    }
}
