package com.quavirio.carcenter.common;

import com.alibaba.fastjson.JSONObject;

/**
 * The older screens' name for APPConstants (share links, Block keys), plus what only they keep:
 * the ad slots of the lists, the month of the sales rank last chosen and the tag of list images.
 */
public class AppConstants extends APPConstants {

    /**
     * Ad slots keyed by position, as the feed lists read them; null while none are loaded.
     */
    public static JSONObject ADS;

    /**
     * The month last picked on the sales rank; null until one is picked.
     */
    public static String CAR_RANK;

    /**
     * Picasso tag of list images, paused while a list scrolls.
     */
    public static final String PICASSO_LIST_TAG = "picasso_list";
}
