/*
 * Builds a map from a '#'-separated key string and values given in the same order: key i maps to
 * p[i], or to "" when p[i] is empty by Judge.isEmpty. For example, "a#b" with ("1", "") gives
 * {a=1, b=}.
 */
package com.quavirio.carcenter.common;

import com.quavirio.carcenter.utils.Judge;

import java.util.HashMap;

public class HashMapUtil {
    public static HashMap<String,String> getHashMap(String strategy,String...p){
        HashMap<String,String> ps = new HashMap<>();
        if (!Judge.isEmpty(strategy)){
            String[] strs =strategy.split("#");
            if (!Judge.isEmpty(p)){
                for (int i = 0; i <strs.length; i++) {
                    if (!Judge.isEmpty(p[i])){
                        String value=p[i].toString();
                        ps.put(strs[i],value);
                    }else {
                        ps.put(strs[i],"");
                    }
                }
            }
        }
        return ps;
    }
}
