/*
 * Requests payment parameters for an order with one call on m. It then picks the view callback by
 * the channel passed in: onPayAliSuccess or onPayWechatSuccess. For each, it extracts the string
 * that callback expects from the response. Failures go to onPayFail with the message.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * <p>
 * desc   : 订单支付
 */


public class OrderPayPresenter extends BasePresenter<OrderPayPresenter.Inter> {
    public OrderPayPresenter(Inter v) {
        super(v);
    }

    public interface Inter extends BaseInter {
        void onPayAliSuccess(String payInfo);
        void onPayWechatSuccess(String payInfo);
        void onPayFail(String error);
    }

    /**
     * channel must not be null, since equals is called on it inside the posted Runnable. It is
     * final so that Runnable can read it.
     */
    public void getPay(int orderId, double payAmount, String orderSummary, final String channel, String optionConfigId) {
        m.getPay(orderId, payAmount, orderSummary, channel, optionConfigId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the exact string "pay.alipay.app" takes this branch. Any other
                        // channel is treated as the onPayWechatSuccess case, and its response must
                        // parse as a JSON object, which is then read for its wechat_app field.
                        if (channel.equals("pay.alipay.app")) {
                            // Example: a response starting with "{" is parsed and its alipay_app
                            // field is passed on; a response such as "abc" is passed through
                            // whole.
                            if (response.startsWith("{")) {
                                v.onPayAliSuccess(JSONObject.parseObject(response).getString("alipay_app"));
                            } else {
                                v.onPayAliSuccess(response);
                            }
                        } else {
                            v.onPayWechatSuccess(JSONObject.parseObject(response).getString("wechat_app"));
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPayFail(error);
                    }
                });
            }
        });
    }
}
