/*
 * Addresses and signs requests exactly as BaseModelFull does; the only difference is the app_id
 * value written by addParams. Changing the sign steps in only one of the two classes would make
 * their signatures differ for the same parameters.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.common.Api;
import com.quavirio.xframe.model.XBaseModelFull;
import com.quavirio.carcenter.http.OKHttpEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseModelMall<T> extends XBaseModelFull<T> {
    @Override
    public String generateUrl(int api, String urlSpell) {
        return Api.getUrl(api, urlSpell);
    }

    @Override
    public String generateUrl(int api) {
        return Api.getUrl(api, "");
    }

    @Override
    public void addParams(HashMap<String, String> params) {
        // This app_id is distinct from BaseModelFull's, while the version string is the same. put
        // replaces either key if it is already present.
        params.put("app_id", "YOUR_MALL_APP_ID");
        params.put("version", "2.8.4");
    }

    // Sign: MD5 of the key/value pairs sorted by key, followed by the sign key
    @Override
    public String generateSign(HashMap<String, String> params) {
        StringBuffer pStrBuffer = new StringBuffer();
        List<Map.Entry<String, String>> infos = new ArrayList<Map.Entry<String, String>>(
                params.entrySet());
        Collections.sort(infos, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                // Keys are ordered case-sensitively, as in BaseModelFull. An empty map signs only
                // the fixed key.
                return o1.getKey().toString().compareTo(o2.getKey());
            }
        });

        for (Map.Entry<String, String> entry : infos) {
            pStrBuffer.append(entry.getKey()).append(entry.getValue());
        }
        pStrBuffer.append("YOUR_SIGN_KEY");
        String signParValue = pStrBuffer.toString();
        return OKHttpEngine.getMD5(signParValue);

    }

    @Override
    public void toastNetState() {

    }
}
