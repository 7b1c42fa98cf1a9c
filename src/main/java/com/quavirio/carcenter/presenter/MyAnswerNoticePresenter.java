/*
 * Loads, deletes and opens answer notices, posting every view callback through handler. The list
 * and delete requests forward the bean or string on success and the message on failure. The detail
 * request forwards failures with a code, using -1 when none came with it. A per-request flag keeps
 * a coded failure from being reported a second time.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.AnswersNotice;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class MyAnswerNoticePresenter extends BasePresenter<MyAnswerNoticePresenter.Inter> {
    public MyAnswerNoticePresenter(Inter view) {
        super(view);
    }

    // 获取通知
    public void getAnswerNoticeList(String max, int limit, int uid, String types) {
        // max, limit, uid and types are passed to the model unchanged.
        m.getAnswerNoticeList(max, limit, uid, types, new HttpCallBack<AnswersNotice>() {
            @Override
            public void onSuccess(final AnswersNotice answersNotice) {
                super.onSuccess(answersNotice);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNoticeSuccess(answersNotice);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNoticeFailed(error);
                    }
                });

            }
        });
    }

    // 删除通知
    public void delAnswerNotice(String id, int uid) {
        // The raw response string is forwarded as is to delNoticeSuccess.
        m.delAnswerNotice(id, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                super.onSuccess(response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.delNoticeSuccess(response);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.delNoticeFailed(error);
                    }
                });
            }
        });
    }

    // 获取通知Detail
    public void getNoticeDetail(String question_id, int uid) {

        // The detail is forwarded as an unparsed string; nothing here reads its contents.
        m.getAnswerDetail(question_id, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String detail) {
                super.onSuccess(detail);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDetailSuccess(detail);
                    }
                });

            }

            // A server failure calls both forms, the coded one first; a network failure calls
            // only the message form.
            private boolean coded;

            @Override
            public void onFailed(final int errorCode, final String error) {
                // Coded failures are forwarded with errorCode so the receiver can branch on it.
                // The code-less overload below forwards the others with code -1.
                super.onFailed(errorCode, error);
                // The flag lives in this anonymous callback, so each getNoticeDetail call starts
                // with false, and only its own coded failure silences its message-only one.
                coded = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDetailFailed(errorCode, error);
                    }
                });


            }

            @Override
            public void onFailed(final String error) {
                // For example, onFailed(500, "busy") followed by onFailed("busy") gives one
                // onDetailFailed(500, "busy"), while onFailed("timeout") alone gives
                // onDetailFailed(-1, "timeout"). The flag is read only here, so if the message
                // form ran first, both would reach the view.
                if (!coded) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            v.onDetailFailed(-1, error);
                        }
                    });
                }
            }
        });
    }


    public interface Inter extends BaseInter {
        // 获取通知
        void onNoticeSuccess(AnswersNotice answersNotice);

        void onNoticeFailed(String error);

        // 删除通知成功
        void delNoticeSuccess(String success);

        // 删除通知失败
        void delNoticeFailed(String error);

        // 获取详情成功
        void onDetailSuccess(String json);

        // 获取详情失败
        void onDetailFailed(int errorCode, String error);
    }

}
