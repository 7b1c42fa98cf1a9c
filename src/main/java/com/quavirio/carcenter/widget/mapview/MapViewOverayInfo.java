/*
 * Holds the data for one map marker: coordinates, small and enlarged icon resources, the text
 * shown in its popup, and an optional callback. MyMapView calls that callback with the marker's
 * position when the popup is tapped.
 */
package com.quavirio.carcenter.widget.mapview;

import android.view.View;

public class MapViewOverayInfo {
    /**
     * view 需要添加的到地图的 view
     */
    public View view;

    // 内容
    public String name;
    public String fullName;
    public String minPrice;
    public String address;
    public String phone;
    public int dealerId;
    public int img;
    public int imgBig;
    public boolean isOne;
    public String saleArea;

    /**
     * 商家 车辆
     */
    public int carId = 0;
    public int modelId;
    public double price;

    /**
     * 跳转地址
     */
    public String url;
    // View 在地图上的 垂直方向偏移量
    public int viewVerticalOffset = 0;

    /**
     * MyMapView skips an entry with a negative lat or lng when adding markers. An entry left at
     * the 0.0 defaults still gets a marker.
     */
    public double lng = 0.0;
    public double lat = 0.0;

    public onClickListenter click;

    public interface onClickListenter {
        void onClick(double latitude, double longitude);
    }
}
