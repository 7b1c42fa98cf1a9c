/*
 * Builds and sends the car-filter request: getSelectCar turns three fixed fields and up to
 * thirteen optional filters into a '#'-joined key string and a parallel value list. It passes both
 * to generateBody and sends the result through execute with generateUrl(77), and execute reports
 * to the listener.
 */
package com.quavirio.carcenter.model;

import android.text.TextUtils;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

import java.util.ArrayList;

public class SelectCarModel extends BaseModelFull<XNetEntity> {

    /**
     * The caller's tag goes to execute alongside 77. s and showdetail are always sent, and each
     * later string is sent only when it is non-empty.
     */
    public void getSelectCar(ResponseListener listener, int s, String showdetail,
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
                             String more, int tag) {
        StringBuffer sb = new StringBuffer();
        ArrayList<String> list = new ArrayList<>();
        // Keys and values must grow in step, because the nth name in sb pairs with the nth list
        // element, so a new filter needs both appends in one branch.
        sb.append("s#showdetail#method");
        list.add(String.valueOf(s));
        list.add(showdetail);
        list.add("car.getselectcars");

        // TextUtils.isEmpty treats null and "" alike, so such a filter drops both its key and its
        // value. With only p = "3", the keys are s#showdetail#method#p and the values are s,
        // showdetail, car.getselectcars and 3.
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
        execute(generateUrl(77), true, false, false, 0, generateBody(sb.toString(), list.toArray()), tag, 77, listener);
    }

}
