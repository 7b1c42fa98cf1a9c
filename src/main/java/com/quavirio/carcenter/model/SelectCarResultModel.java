/*
 * Sends the same car-filter request as SelectCarModel plus a page number, and expects
 * SelectCarResult back. getSelectCarResult builds a '#'-joined key string and a matching value
 * list, adding each optional filter only when it is non-empty. It always appends page last and
 * uses the shorter execute overload with generateUrl(77).
 */
package com.quavirio.carcenter.model;

import android.text.TextUtils;

import com.quavirio.carcenter.model.entity.SelectCarResult;
import com.quavirio.xframe.net.ResponseListener;

import java.util.ArrayList;

public class SelectCarResultModel extends BaseModelFull<SelectCarResult> {
    public void getSelectCarResult(ResponseListener listener, int s, String showdetail,
                                     String p,
                                     String l,
                                     String b,
                                     String f,
                                     String g,
                                     String c,
                                     String t,
                                     String d,
                                     String dt,
                                     String pf,
                                     String dr,
                                     String zw,
                                     String more, int page) {
        StringBuffer sb = new StringBuffer();
        ArrayList<String> list = new ArrayList<>();
        // The three fixed keys match the first three list entries, and s is turned into text so
        // every value in the list is a String.
        sb.append("s#showdetail#method");
        list.add(String.valueOf(s));
        list.add(showdetail);
        list.add("car.getselectcars");
        // Null and empty filters are skipped as a key-value pair, which keeps the positions of
        // keys and values aligned.
        if (!TextUtils.isEmpty(p)) {
            sb.append("#p");
            list.add(p);
        }
        if (!TextUtils.isEmpty(l)) {
            sb.append("#l");
            list.add(l);
        }
        if (!TextUtils.isEmpty(b)) {
            sb.append("#b");
            list.add(b);
        }
        if (!TextUtils.isEmpty(f)) {
            sb.append("#f");
            list.add(f);
        }
        if (!TextUtils.isEmpty(g)) {
            sb.append("#g");
            list.add(g);
        }
        if (!TextUtils.isEmpty(c)) {
            sb.append("#c");
            list.add(c);
        }
        if (!TextUtils.isEmpty(t)) {
            sb.append("#t");
            list.add(t);
        }
        if (!TextUtils.isEmpty(d)) {
            sb.append("#d");
            list.add(d);
        }
        if (!TextUtils.isEmpty(dt)) {
            sb.append("#dt");
            list.add(dt);
        }
        if (!TextUtils.isEmpty(pf)) {
            sb.append("#pf");
            list.add(pf);
        }
        if (!TextUtils.isEmpty(dr)) {
            sb.append("#dr");
            list.add(dr);
        }
        if (!TextUtils.isEmpty(zw)) {
            sb.append("#zw");
            list.add(zw);
        }
        if (!TextUtils.isEmpty(more)) {
            sb.append("#more");
            list.add(more);
        }
        // page is added after every filter, so it is always the final pair. With only b = "10" and
        // page 2, the keys are s#showdetail#method#b#page and the values end with 10, 2.
        sb.append("#page");
        list.add(String.valueOf(page));
        execute(generateUrl(77), true, generateBody(sb.toString(), list.toArray()), listener);
    }
}
