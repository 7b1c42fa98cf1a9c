/*
 * Asks whether a dealer has an agent for a series and reports the answer to the view, posting each
 * outcome through handler.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.DealerAgent;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class LoadingPresenter extends BasePresenter<LoadingPresenter.Inter> {
    public LoadingPresenter(Inter v) {
        super(v);
    }

    public void hasAgent(int dealerId, String serialId) {
        m.hasAgent(dealerId, serialId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A plain substring test picks the branch. When the body contains
                        // broker_info anywhere, that field is parsed as DealerAgent. Otherwise the
                        // view gets onAgentSuccess with null, which is a success with no agent
                        // rather than a failure.
                        if (s.contains("broker_info")) {
                            v.onAgentSuccess(JSONObject.parseObject(JSONObject.parseObject(s).getString("broker_info"), DealerAgent.class));
                        } else {
                            v.onAgentSuccess(null);
                        }

                    }
                });

            }

            @Override
            public void onFailed(String message) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failure carries no message, only the fact that the request failed.
                        v.onAgentFail();
                    }
                });


            }
        });
    }

    public interface Inter extends BaseInter {
        void onAgentSuccess(DealerAgent dealerAgent);

        void onAgentFail();
    }

}
