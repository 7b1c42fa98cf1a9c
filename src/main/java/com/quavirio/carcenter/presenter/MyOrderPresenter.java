/*
 * Drives an order screen: it loads pages of orders and sends cancel, create, refund and
 * cancel-refund actions through m. Each result goes to v through a Runnable posted to handler.
 * Only getList reads the response body, which fastjson parses into OrderListBean items plus a
 * has-next flag. The four actions ignore the body: success is a no-argument view call, and failure
 * passes the error text.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.OrderListBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyOrderPresenter extends BasePresenter<MyOrderPresenter.Inter> {
    public MyOrderPresenter(Inter inter) {
        super(inter);
    }

    /**
     * pageNum is sent as requested. The has-next flag given to the view comes from the page
     * numbers in the response, not from this argument.
     */
    public void getList(String token, int userId, final int pageNum) {
        m.getMyOrderList(token, userId, pageNum, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens inside the posted Runnable, so it runs on handler's
                        // thread together with the view call.
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        // total and pageNum are read from the nested page object. fastjson's
                        // getIntValue yields 0 when a key is absent.
                        int total = JSONObject.parseObject(jsonObject.getString("page")).getIntValue("total");
                        int retPageNum = JSONObject.parseObject(jsonObject.getString("page")).getIntValue("pageNum");

                        // This checks the raw text for the word list, not the parsed key, so the
                        // word appearing anywhere in the body takes this branch. A missing list
                        // key then parses to null and falls into the empty case below.
                        if (s.contains("list")) {
                            List<OrderListBean> list = JSONObject.parseArray(jsonObject.getString("list"), OrderListBean.class);
                            // The next flag is total > retPageNum. For example, total 5 with
                            // pageNum 2 gives true, and total 2 with pageNum 2 gives false. An
                            // empty or null list reports false whatever the page numbers say.
                            if (list != null && list.size() > 0) {
                                v.onListSuccess(JSONObject.parseArray(jsonObject.getString("list"), OrderListBean.class)
                                        , total > retPageNum ? true : false);
                            } else {
                                v.onListSuccess(new ArrayList<OrderListBean>(), false);
                            }
                        } else {
                            v.onListSuccess(new ArrayList<OrderListBean>(), false);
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


    /**
     * The response body is ignored, so any onSuccess from m counts as a completed cancel.
     */
    public void cancelOrder(String token, int id) {
        m.cancelOrder(token, id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelFail(error);
                    }
                });
            }
        });
    }

    /**
     * Like cancelOrder, only the fact of success reaches the view; the body s is dropped.
     */
    public void createOrder(String token, int id) {
        m.createOrder(token, id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCreateSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCreateFail(error);
                    }
                });
            }
        });
    }

    /**
     * The arguments come in orderId-then-token order, the reverse of cancelOrder and createOrder.
     * They are passed to m in that same order.
     */
    public void getRefund(int orderId, String token) {
        m.getRefund(orderId, token, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onRefundSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onRefundFail(error);
                    }
                });
            }
        });
    }

    /**
     * This reports through its own view methods, separate from getRefund's, so the view can tell
     * the two refund actions apart.
     */
    public void cancelRefund(int orderId, String token) {
        m.cancelRefund(orderId, token, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelRefundSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCancelRefundFail(error);
                    }
                });
            }
        });
    }

    /**
     * next in onListSuccess tells the view whether another page exists, by the total > pageNum
     * rule in getList.
     */
    public interface Inter extends BaseInter {
        void onListSuccess(List<OrderListBean> data, boolean next);

        void onListFail(String error);

        void onCancelSuccess();

        void onCancelFail(String error);

        void onCreateSuccess();

        void onCreateFail(String error);

        void onRefundSuccess();

        void onRefundFail(String error);

        void onCancelRefundSuccess();

        void onCancelRefundFail(String error);
    }
}
