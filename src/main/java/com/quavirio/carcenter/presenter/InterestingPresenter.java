/*
 * Requests the Q&A interesting list and passes either the typed InterestingBean or the failure
 * message to the view. In both cases the call goes through a Runnable posted on handler, so the
 * view is never called directly from the HTTP callback.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.InterestingBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class InterestingPresenter extends BasePresenter<InterestingPresenter.Inter>{

    public InterestingPresenter(Inter v) {
        super(v);
    }


    public void getInterestingList(){
        m.getQaInterestingList(new HttpCallBack<InterestingBean>() {
            @Override
            public void onSuccess(final InterestingBean interestingBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListSuccess(interestingBean);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListUnsuccess(message);
                    }
                });
            }
        });
    }

    /**
     * One method from this pair is called per getInterestingList request, from the posted
     * Runnable.
     */
    public interface Inter extends BaseInter{
        void onListSuccess(InterestingBean interestingBean);
        void onListUnsuccess(String message);
    }
}
