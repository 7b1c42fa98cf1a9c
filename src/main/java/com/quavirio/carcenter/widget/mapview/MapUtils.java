/*
 * The two static helpers share no state: one uses the Baidu location SDK, the other only builds
 * and fires view intents.
 */
package com.quavirio.carcenter.widget.mapview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位与导航: getLocalInfo 开启一次定位, 每次定位结果交给 MapListener(由调用方 stop 客户端);
 * startNavi 打开地图应用从起点导航到终点。
 */
public class MapUtils {

    public interface MapListener {
        void Listener(BDLocation bdLocation, LocationClient mLocClient);
    }

    public static void getLocalInfo(Context context, final MapListener listener) {
        // A new client is made on each call and is held only by the callback, which passes it
        // along with every location it reports.
        final LocationClient client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Coordinates come back as bd09ll, Baidu's latitude/longitude system, and setIsNeedAddress
        // asks for the street address as well.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (listener != null) {
                    listener.Listener(location, client);
                }
            }
        });
        client.start();
    }

    public static void startNavi(Context context, double startLat, double startLng, double endLat, double endLng,
                                 String startName, String endName) {
        // The Baidu Map app's driving-directions URI is tried first; both names are URI-encoded so
        // spaces, '&' or '|' in them do not break the query.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=latlng:"
                + startLat + "," + startLng + "|name:" + Uri.encode(startName) + "&destination=latlng:"
                + endLat + "," + endLng + "|name:" + Uri.encode(endName) + "&mode=driving"));
        // If no app handles that URI, a generic geo: intent is used instead; it marks only the
        // destination, labelled with endName.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + endLat + "," + endLng + "?q="
                    + endLat + "," + endLng + "(" + Uri.encode(endName) + ")"));
        }
        // When neither intent resolves, nothing happens; NEW_TASK lets a non-Activity context
        // start the map.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
