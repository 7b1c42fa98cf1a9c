/*
 * Creates an AMap location client with a 2000 ms update interval and passes every reported
 * location straight to the caller's listener. It starts the client and returns it; updates keep
 * coming until the caller stops it.
 */
package com.quavirio.carcenter.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quavirio.carcenter.AutoApplication;

/**
 * Starts AMap location updates; the caller stops the returned client once it has a fix.
 */
public class LocationUtil {

    public interface LocationListener {
        void onLocation(AMapLocation location);
    }

    public static AMapLocationClient getLocation(final LocationListener listener) {
        AMapLocationClient client = new AMapLocationClient(AutoApplication.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(2000);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The location is passed on unchecked, so the listener receives whatever the
                // client reports.
                listener.onLocation(location);
            }
        });
        client.startLocation();
        return client;
    }
}
