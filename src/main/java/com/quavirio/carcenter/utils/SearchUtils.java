/*
 * Keeps a most-recent-first search history of up to ten entries, stored as a fastjson array under
 * one SPUtils key and reloaded from that key on each call.
 */
package com.quavirio.carcenter.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchUtils {
    private static final int MAX_HISTORY_SIZE = 10;
    private static List<SearchResult> mHistoryList = new ArrayList<>();

    public static void saveHistory(SearchResult data) {
        String history = SPUtils.get("SP_SEARCH_HISTORY", "");
        mHistoryList.clear();
        if (!TextUtils.isEmpty(history)) {
            List<SearchResult> tempList = JSON.parseArray(history, SearchResult.class);
            if (!Judge.isEmpty(tempList)) {
                mHistoryList = tempList;
            }
        }
        int size = mHistoryList.size();
        // Relies on SearchResult equality: a matching entry is pulled out and reinserted at index
        // 0 instead of being added twice.
        if (mHistoryList.contains(data)) {
            // move an existing entry to the front
            mHistoryList.remove(data);
            if (mHistoryList.size() > 0) {
                mHistoryList.add(0, data);
            } else {
                mHistoryList.add(data);
            }
        } else {
            // Drops the oldest entry so the list stays at ten: with ten stored, the first nine are
            // kept and the new entry makes ten.
            if (size >= MAX_HISTORY_SIZE) {
                mHistoryList = mHistoryList.subList(0, 9);
            }
            mHistoryList.add(0, data);
        }


        String historyJson = JSON.toJSONString(mHistoryList);
        if (!TextUtils.isEmpty(historyJson)) {
            SPUtils.save("SP_SEARCH_HISTORY", historyJson);
        }
    }

    public static List<SearchResult> getHistoryList() {
        String history = SPUtils.get("SP_SEARCH_HISTORY", "");
        mHistoryList.clear();
        if (!TextUtils.isEmpty(history)) {
            List<SearchResult> tempList = JSON.parseArray(history, SearchResult.class);
            if (!Judge.isEmpty(tempList)) {
                mHistoryList = tempList;
            }
        }

        // Returns the shared static list itself, which a later call to either method may clear.
        return mHistoryList;
    }

    /**
     * Stores an empty string, which both readers treat as no history.
     */
    public static void removeAllHistory() {
        SPUtils.save("SP_SEARCH_HISTORY", "");
    }
}
