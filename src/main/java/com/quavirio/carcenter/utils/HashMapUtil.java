/*
 * Builds request-style parameter maps by pairing "#"-separated key names with varargs values by
 * position. The same pairing serves Object-valued and String-valued maps, and maps are copied into
 * new HashMaps.
 */
package com.quavirio.carcenter.utils;

import com.youth.xframe.utils.XEmptyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Map操作集合
 * 由keys（#号分割）value（参数）生成HashMap格式的参数
 */
public class HashMapUtil {
    public static HashMap<String, Object> getHashMap(String strategy, Object... params) {
        HashMap<String, Object> ps = new HashMap<>();
        // An empty strategy or empty params yields an empty map.
        if (!XEmptyUtils.isEmpty(strategy)) {
            // Keys and values pair by index: getHashMap("page#size", 1, 20) gives {page=1,
            // size=20}. params must hold at least as many items as there are keys; extra params
            // are ignored.
            String[] strs = strategy.split("#");
            if (!XEmptyUtils.isEmpty(params)) {
                for (int i = 0; i < strs.length; i++) {
                    // Values that XEmptyUtils.isEmpty treats as empty are stored as "", so every
                    // key is present in the result.
                    if (!XEmptyUtils.isEmpty(params[i])) {
                        Object value = params[i];
                        ps.put(strs[i], value);
                    } else {
                        ps.put(strs[i], "");
                    }
                }
            }
        }
        return ps;
    }


    /**
     * 由keys（#号分割）value（参数）生成HashMap格式的参数
     * @param strategy
     * @param params
     * @return
     */
    public static HashMap<String, String> getHashMapStr(String strategy, Object... params) {//获取HashMap
        HashMap<String, String> ps = new HashMap<>();
        if (!XEmptyUtils.isEmpty(strategy)) {
            String[] strs = strategy.split("#");
            if (!XEmptyUtils.isEmpty(params)) {
                for (int i = 0; i < strs.length; i++) {
                    if (!XEmptyUtils.isEmpty(params[i])) {
                        Object value = params[i];
                        // Values become strings through toString(), so 20 is stored as "20".
                        ps.put(strs[i], value.toString());
                    } else {
                        ps.put(strs[i], "");
                    }
                }
            }
        }

        return ps;
    }


    public static Map<String, Object> clone(Map<String, Object> hashMap) {
        Map<String, Object> map = new HashMap<>();
        // Shallow copy: keys and values are shared with the source, and only the map itself is
        // new.
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }


    public static Map<String, Object> cloneStringMap(Map<String, String> hashMap) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            // Widens String values into an Object-valued map for callers that expect Map<String,
            // Object>.
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }


}
