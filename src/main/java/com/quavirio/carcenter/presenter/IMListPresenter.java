/*
 * Requests one page of the IM list for a token and a from value and passes the response's data
 * text to the view unparsed, leaving any JSON decoding to the view. Errors go to onListFailed with
 * the error message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.IMListModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class IMListPresenter extends XBasePresenter<IMListModel, IMListPresenter.IMP> {
    public interface IMP extends ViewCommon {
        void onListSuccess(String list);
        void onListFailed(String msg);
    }

    public IMListPresenter(IMP viewCommon) {
        super(viewCommon);
    }

    @Override
    public IMListModel getModel() {
        return new IMListModel();
    }

    /**
     * pageNo is passed through as given, and the arguments follow the listener in the order token,
     * from, pageNo.
     */
    public void getList(String token, String from, int pageNo){
        m.getList(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity xNetEntity) {
                v.onListSuccess(xNetEntity.getData());
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onListFailed(error.getMsg());
            }
        },token,from,pageNo);
    }
}
