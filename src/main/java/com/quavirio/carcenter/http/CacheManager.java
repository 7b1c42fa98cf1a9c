/*
 * Two-level string cache: a static in-memory map of at most 50 entries sits in front of Cache rows
 * stored through LitePal. getCacheContent checks memory first, falls back to the database,
 * promotes database hits into memory and drops expired entries from memory. save writes to the
 * database and evicts the key from memory, so the next read reloads the new row.
 */
package com.quavirio.carcenter.http;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.utils.Judge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.LitePal;

public class CacheManager extends BaseEntity {

    /**
     * When it holds 50 entries, the next saveCache clears it entirely before inserting, so it
     * never holds more than 50.
     */
    private static HashMap<String, Cache> caches = new LinkedHashMap<>();

    public String get(int id) {
        Cache cache = LitePal.find(Cache.class, id);
        return cache == null ? null : cache.getContent();
    }

    public static String getCacheContent(String key) {
        String result = null;
        boolean inMmeory = true;
        Cache cache = getCacheFromHashMap(key);
        if (Judge.isEmpty(cache)) {
            inMmeory = false;
            cache = getCache(key);
        }
        if (!Judge.isEmpty(cache)) {
            // An expired entry is removed from the map only; its database row stays, so later
            // reads load it and find it expired again until save replaces it.
            if (key.equals(cache.getKey())) {
                if (toNowPassed(cache.getUpdateTime(), cache.getForlong())) {
                    removeCache(cache.getKey());
                } else {
                    if (!inMmeory) {
                        saveCache(cache.getKey(), cache);
                    }
                    result = cache.getContent();
                }
            }
        }
        return result;
    }

    private static void saveCache(String key, Cache cache) {
        if (caches.size() >= 50) {
            releaseCache();
        }
        caches.put(key, cache);
    }

    private static Cache getCacheFromHashMap(String key) {
        return caches.containsKey(key) ? caches.get(key) : null;
    }

    public static Cache getCache(String key) {
        try {
            List<Cache> caches = LitePal.where("key = ?", key).find(Cache.class);
            if (!Judge.isEmpty(caches)) {
                return caches.get(0);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Evicting the key from memory first keeps getCacheContent from serving the old content; the
     * database row is then inserted, or updated in place, with a fresh timestamp.
     */
    public static void save(String key, String content, long forlong) {
        removeCache(key);
        Cache cache = getCache(key);
        if (Judge.isEmpty(cache)) {
            cache = new Cache();
            cache.setKey(key);
            cache.setContent(content);
            cache.setForlong(forlong);
            cache.setUpdateTime(getCurrentDate());
            cache.save();
        } else {
            cache.setKey(key);
            cache.setContent(content);
            cache.setForlong(forlong);
            cache.setUpdateTime(getCurrentDate());
            cache.update(cache.getId());
        }
    }

    public static void releaseCache() {
        caches.clear();
    }

    private static void removeCache(String key) {
        if (caches.containsKey(key)) {
            caches.remove(key);
        }
    }

    public static long getCurrentDate() {
        return System.currentTimeMillis();
    }

    /**
     * Elapsed milliseconds are compared inclusively: saved at 1000 with howlong 500, a check at
     * 1500 already counts as expired, and howlong 0 expires at once.
     */
    public static boolean toNowPassed(long date, long howlong) {
        long c = System.currentTimeMillis();
        boolean is = c - date >= howlong;
        System.out.println("current:" + c + ";is:" + is);
        return is;
    }
}
