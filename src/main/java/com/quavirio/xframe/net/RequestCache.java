/*
 * Keeps one process-wide, size-limited map from request URL to response text, evicting the URL put
 * least recently once the limit from Config is exceeded; get and has do not change eviction order.
 */
package com.quavirio.xframe.net;

import com.quavirio.carcenter.Config;
import com.quavirio.carcenter.utils.Judge;

import java.util.Hashtable;
import java.util.LinkedList;

public class RequestCache {
    private static RequestCache mCache = null;
    private LinkedList history = new LinkedList();
    private Hashtable<String, String> cache = new Hashtable<String, String>();

    private RequestCache() {
    }

    public synchronized static RequestCache getInstance() {
        if (mCache == null) {
            mCache = new RequestCache();
        }

        return mCache;
    }

    public void put(String url, String data) {
        // Removing first moves a re-put URL to the newest end, e.g. with limit 2, putting A, B, A,
        // C evicts B.
        history.remove(url);
        history.add(url);
        if (history.size() > Config.getInstance().getRequestCacheSize()) {
            String old_url = (String) history.poll();
            cache.remove(old_url);
        }
        cache.put(url, data);
    }

    public boolean has(String url) {

        return !Judge.isEmpty(get(url));
    }

    public String get(String url) {
        return cache.get(url);
    }
}
