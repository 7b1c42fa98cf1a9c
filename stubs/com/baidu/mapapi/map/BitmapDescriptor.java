// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): a marker or info-window image,
// by resource id or by view.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    final int resId;
    final View view;

    BitmapDescriptor(int resId, View view) {
        this.resId = resId;
        this.view = view;
    }
}
