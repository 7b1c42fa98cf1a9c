/*
 * Runs the chat screen's requests through the model m and reports the results to the view v. Each
 * request gets an HttpCallBack whose results are posted through handler, so the view's methods run
 * on the handler's thread rather than inside the callback. Some requests report failures to the
 * view and some drop them, as noted per method.
 */
package com.quavirio.carcenter.ui.im;

import com.quavirio.carcenter.bean.AgentInfo;
import com.quavirio.carcenter.bean.SerialEntity;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

/**
 * The chat's requests: the advisor's card, the car or the dealer's series offered in the chat, the
 * virtual phone number, the intent order, the push to the advisor and image upload.
 */
public class IMPresenter extends BasePresenter<IMPresenter.Inter> {

    /**
     * Each request has its own success method. Failures go to onInfoFail, onFail, onSubmitFail or
     * onUploadFail; the serial lookups and the message push report none.
     */
    public interface Inter extends BaseInter {
        void onPhoneSuccess(String num);

        void onFail(String msg);

        void onInfoSuccess(AgentInfo info);

        void onInfoFail(String msg);

        void onGetSerial(Serial serial);

        void onGetSerials(List<SerialEntity> serials);

        void onSubmitSuccess(String response);

        void onSubmitFail(String msg);

        void onUploadSuccess(String url);

        void onUploadFail(String msg);
    }

    public IMPresenter(Inter v) {
        super(v);
    }

    public void getInfo(String token) {
        m.getAgentInfo(token, new HttpCallBack<AgentInfo>() {
            @Override
            public void onSuccess(final List<AgentInfo> list) {
                // If the response comes as a list, only its first element reaches the view. An
                // empty list triggers neither onInfoSuccess nor onInfoFail.
                if (!list.isEmpty()) {
                    // Calls the single-item overload of this callback, which does the posting.
                    onSuccess(list.get(0));
                }
            }

            @Override
            public void onSuccess(final AgentInfo info) {
                // Posting moves the call to the handler's thread; info is final so the Runnable
                // can capture it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoSuccess(info);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoFail(error);
                    }
                });
            }
        });
    }

    public void getSerial(String serialId) {
        m.getSerial(serialId, new HttpCallBack<Serial>() {
            @Override
            public void onSuccess(final Serial serial) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetSerial(serial);
                    }
                });
            }

            // Failures are dropped: the view gets no call and no message when the series lookup
            // fails.
            @Override
            public void onFailed(final String error) {
            }
        });
    }

    public void getMasters(int id) {
        m.getMasters(id, new HttpCallBack<SerialEntity>() {
            @Override
            public void onSuccess(final List<SerialEntity> serials) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetSerials(serials);
                    }
                });
            }

            // As in getSerial, a failure does not reach the view in any way.
            @Override
            public void onFailed(final String error) {
            }
        });
    }

    /**
     * showMobile is passed to the model as is; the result is the number string handed to
     * onPhoneSuccess.
     */
    public void getPhone(int agentId, int serialId, boolean showMobile) {
        m.getPhone(agentId, serialId, showMobile, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String num) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPhoneSuccess(num);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                // Phone failures use the shared onFail, not a phone-specific method.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });
            }
        });
    }

    /**
     * All eight values go to the model in the same order, and the response text goes to
     * onSubmitSuccess as the model returns it.
     */
    public void submitIntent(int carid, int dealerid, String name, String mobile, int cityid, int agentid, String token, String fromSource) {
        m.submitIntent(carid, dealerid, name, mobile, cityid, agentid, token, fromSource, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSubmitSuccess(response);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSubmitFail(error);
                    }
                });
            }
        });
    }

    public void uploadMessage(String counselorId) {
        // No result of this push is passed to the view: only onFailed is overridden, and it does
        // nothing.
        m.uploadMessage(counselorId, new HttpCallBack<String>() {
            @Override
            public void onFailed(String error) {
            }
        });
    }

    public void uploadImage(String path) {
        // The URL the model returns for path goes to onUploadSuccess, and a failure goes to
        // onUploadFail, both through handler.
        m.getImageUrl(path, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String url) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadSuccess(url);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadFail(error);
                    }
                });
            }
        });
    }
}
