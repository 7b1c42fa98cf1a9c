/*
 * Base for model classes: millisecond duration helpers, an id field, and shared access to the
 * application context, the selected city and the login token.
 */
package com.quavirio.carcenter.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;

public class BaseModel {

    private long id;
    private static final long ONE_MINUTE = 60;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private CityEntity mCity = new CityEntity("北京", 201, "beijing", 2);

    /**
     * The int is promoted to long before multiplying, so 2 gives 2 × 60 × 1000 = 120000 ms with no
     * int overflow; the hour and day helpers work the same way.
     */
    public static long getMinuteLong(int minute) {
        return minute * ONE_MINUTE * 1000;
    }

    public static long getHourLong(int hour) {
        return hour * ONE_HOUR * 1000;
    }

    public static long getDayLong(int day) {
        return day * ONE_DAY * 1000;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Context getContext() {
        return AutoApplication.getContext();
    }

    public CityEntity getCity() {
        // The current city's JSON goes to SPUtils.get with the CITY_INFO key, and the string that
        // comes back is parsed into mCity, so each call refreshes mCity from SPUtils.
        String city = JSON.toJSONString(mCity);
        city = SPUtils.get("CITY_INFO", city);
        mCity = JSON.parseObject(city, CityEntity.class);
        return mCity;
    }

    public String getToken() {
        return LoginUtil.getInstance().getToken();
    }

}
