package com.quavirio.carcenter.utils;

import com.quavirio.carcenter.bean.dealer.Dealer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Distances between the user and dealers.
 */
public class RangeUtil {

    private static final double EARTH_RADIUS = 6378137;

    /**
     * Great-circle distance in metres between two points given as longitude and latitude.
     */
    public static long getDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return Math.round(s * EARTH_RADIUS);
    }

    /**
     * A new ArrayList of the dealers, nearest first.
     */
    public static List<Dealer> getSort(List<Dealer> list) {
        ArrayList<Dealer> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<Dealer>() {
            @Override
            public int compare(Dealer o1, Dealer o2) {
                return Long.compare(o1.getDistance(), o2.getDistance());
            }
        });
        return sorted;
    }
}
