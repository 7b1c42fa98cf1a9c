/*
 * Exchanges the logged-in user's stored token, user name and icon for a rongToken string and
 * passes that string to the view. The credentials are read from the LoginUtil instance for the
 * application context at call time. The rongToken field is pulled out of the response's data JSON
 * with fastjson.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.model.GetRongTokenModel;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class GetRongTokenPresenter extends XBasePresenter<GetRongTokenModel,GetRongTokenPresenter.GetTokenP> {
    public interface GetTokenP extends ViewCommon{
        void onGetSuccess(String token);
    }

    public GetRongTokenPresenter(GetTokenP viewCommon) {
        super(viewCommon);
    }

    @Override
    public GetRongTokenModel getModel() {
        return new GetRongTokenModel();
    }

    public void getToken(){
        // These values are read on each call, so a change of login between calls shows up in the
        // next request.
        final LoginUtil mLoginUtil = LoginUtil.getInstance(AutoApplication.getContext());
        m.getToken(mLoginUtil.getToken(), mLoginUtil.getUname(), mLoginUtil.getIcon(), new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity xNetEntity) {
                // A plain substring test on the data text decides whether to parse. If the key is
                // absent the view is not called at all, and a failed request is ignored the same
                // way.
                if (xNetEntity.getData().contains("rongToken")){
                    v.onGetSuccess(JSONObject.parseObject(xNetEntity.getData()).getString("rongToken"));
                }
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {

            }
        });
    }
}
