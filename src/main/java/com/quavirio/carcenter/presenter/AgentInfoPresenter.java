/*
 * Presenter that loads agent information for a token and hands the first parsed record to an InfoP
 * receiver. getInfo asks m.getInfo for the raw XNetEntity. It parses the data string with fastjson
 * as a JSON array of AgentInfo and forwards only element 0. On failure it forwards the error
 * message.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.model.AgentInfoModel;
import com.quavirio.carcenter.bean.AgentInfo;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;
import com.quavirio.carcenter.utils.Judge;

import java.util.List;

public class AgentInfoPresenter extends XBasePresenter<AgentInfoModel, AgentInfoPresenter.InfoP> {

    public AgentInfoPresenter(InfoP viewCommon) {
        super(viewCommon);
    }

    @Override
    public AgentInfoModel getModel() {
        return new AgentInfoModel();
    }

    /**
     * token goes after the listener in the call to m.getInfo.
     */
    public void getInfo(String token) {
        m.getInfo(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
            }

            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onSuccess(XNetEntity o) {
                // The data must be a JSON array. For example, "[{...},{...}]" yields two AgentInfo
                // objects, and only the first is delivered.
                List<AgentInfo> list = JSONObject.parseArray(o.getData(), AgentInfo.class);
                // An empty or missing list produces no callback at all, so in that case the
                // receiver hears neither success nor failure.
                if (!Judge.isEmpty(list)) {
                    v.onInfoSuccess(list.get(0));
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onInfoFail(error.getMsg());
            }
        }, token);
    }

    public interface InfoP {
        void onInfoSuccess(AgentInfo info);

        void onInfoFail(String err);
    }
}
