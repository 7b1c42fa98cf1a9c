/*
 * Loads a dealer's hot car series through the inherited model m. It posts the resulting list, or
 * the error text, through the inherited handler to the Inter view.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.DealerSerialBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class DealerSerialPresenter extends BasePresenter<DealerSerialPresenter.Inter> {

    public DealerSerialPresenter(Inter view) {
        super(view);
    }

    public void getList(int dealerId) {
        // The callback is typed on DealerSerialBean and its onSuccess receives a List. The model
        // delivers already parsed beans, and this class forwards the list unchanged.
        m.getDealerHotcar(dealerId, new HttpCallBack<DealerSerialBean>() {
            @Override
            public void onSuccess(final List<DealerSerialBean> dealerSerialBeans) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListSuccess(dealerSerialBeans);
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
        void onListSuccess(List<DealerSerialBean> list);
        void onListFail(String error);
    }
}
