/*
 * Requests a verification code for a price enquiry and submits a user's enquiry text, posting both
 * results to one Inter view via handler. A failed submission carries a numeric error code as well
 * as a message; a failed code request carries only the message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class GetPricePresenter extends BasePresenter<GetPricePresenter.Inter> {
    public GetPricePresenter(Inter v) {
        super(v);
    }


    /**
     * The reply text is not passed on, because onCodeSuccess takes no arguments.
     */
    public void getCodePrice(String phone){
        m.getCodePrice(phone, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCodeSuccess();
                    }
                });


            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFailure(error);
                    }
                });
            }
        });
    }



    public void submit(int uid, String content, String inquiry,int answer_id){

        // uid, content, inquiry and answer_id go to m.InquirySubmit unchanged, and the raw reply
        // string reaches onUserSuccess.
        m.InquirySubmit(uid,content,inquiry,answer_id,new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserSuccess(s);
                    }
                });

            }

            @Override
            public void onFailed(final int errorCode, final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserFailure(errorCode,error);
                    }
                });
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }








    public interface Inter extends BaseInter {
        void onCodeSuccess();
        void onFailure(String errInfo);
        void onUserSuccess(String s);
        void onUserFailure(int errCode, String errInfo);
    }
}
