/*
 * Fetches the details of one live session by id and parses the response data into a LiveInfo for
 * the view. The request also carries the user's token when LoginUtil reports a login, or an empty
 * string otherwise, plus the device id from DeviceInfoUtil. Parsing happens here with fastjson, so
 * the view receives a typed object rather than raw JSON.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.model.LiveInfoModel;
import com.quavirio.carcenter.model.entity.LiveInfo;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;
import com.quavirio.carcenter.utils.Judge;

public class LiveInfoPresenter extends XBasePresenter<LiveInfoModel, LiveInfoPresenter.LiveInfoP> {
    public interface LiveInfoP extends ViewCommon {
        void onInfoSuccess(LiveInfo liveInfo);
        void onInfoFail(String msg);
    }

    public LiveInfoPresenter(LiveInfoP viewCommon) {
        super(viewCommon);
    }

    @Override
    public LiveInfoModel getModel() {
        return new LiveInfoModel();
    }

    // id: 直播ID
    // token:当前用户token（没有登录传空）
    // deviceId:当前用户的设备id
    public void getInfo(int id){
        m.getInfo(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity xNetEntity) {
                // The data is parsed only when Judge.isEmpty reports the entity as not empty.
                // Otherwise the entity's own message goes to onInfoFail.
                if (!Judge.isEmpty(xNetEntity)) {
                    v.onInfoSuccess(JSONObject.parseObject(xNetEntity.getData(), LiveInfo.class));
                }else{
                    v.onInfoFail(xNetEntity.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onInfoFail(error.getMsg());
            }
        }, id, LoginUtil.getInstance(AutoApplication.getContext()).checkLogin() ? LoginUtil.getInstance(AutoApplication.getContext()).getToken() : "", DeviceInfoUtil.getDeviceId());
    }
}
