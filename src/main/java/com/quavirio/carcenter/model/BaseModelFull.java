/*
 * Supplies the request plumbing shared by the models in this package. URLs come from Api.getUrl,
 * and addParams writes app_id and version into the parameter map. The signature sorts the pairs by
 * key, concatenates them with a fixed key and hashes the result through OKHttpEngine.getMD5.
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

public class BaseModelFull<T> extends XBaseModelFull<T> {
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
        // put replaces any app_id or version already in the map.
        params.put("app_id", "YOUR_APP_ID");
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
                // String.compareTo is case-sensitive, so "max" sorts before "method" and every
                // uppercase key sorts before any lowercase one. A null key throws
                // NullPointerException.
                return o1.getKey().toString().compareTo(o2.getKey());
            }
        });

        for (Map.Entry<String, String> entry : infos) {
            // Nothing separates the pieces: {version=2.8.4, app_id=A} yields "app_idAversion2.8.4"
            // before the fixed key is added. A null value is appended as the text "null".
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
