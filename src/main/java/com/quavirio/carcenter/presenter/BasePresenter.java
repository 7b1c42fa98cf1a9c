/*
 * Base for these presenters: holds the view v, a handler on the main looper of the view's context
 * for posting results, a shared Model for requests, and lookups for the logged-in user, the token
 * and the saved city.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.http.Model;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.youth.xframe.utils.handler.XHandler;

public class BasePresenter<V extends BaseInter> {

    public V v;
    public XHandler handler;
    public Model m = new Model();
    /**
     * Default city; its JSON form is the fallback when no city is stored.
     */
    private CityEntity mCity = new CityEntity("北京", 201, "beijing", 2);

    public BasePresenter() {

    }

    public BasePresenter(V v) {
        this.v = v;
        // Needs a non-null v that has a context; runnables posted here run on the main looper.
        handler = new XHandler(v.getContext().getMainLooper());
    }

    /**
     * Drops every pending posted callback, so no queued result reaches a view after teardown;
     * skipped when v is empty.
     */
    public void onPresenterDestory() {
        if (!Judge.isEmpty(v)) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public UserInfo getUser() {
        return LoginUtil.getInstance(AutoApplication.getContext()).getUserInfo();
    }

    public String getToken() {
        return LoginUtil.getInstance(AutoApplication.getContext()).getToken();
    }

    public CityEntity getCity() {
        // Reads the city JSON stored under CITY_INFO, falling back to the default city's JSON.
        // Each call replaces mCity with the parsed value.
        String json = SPUtils.get("CITY_INFO", JSON.toJSONString(mCity));
        mCity = JSON.parseObject(json, CityEntity.class);
        return mCity;
    }

}
