/*
 * Keeps a most-recent-first search history of SearchResult entries, stored as a JSON array in
 * private shared preferences and capped at ten. saveHistory loads the stored list through
 * getHistoryList, puts the new entry at the front, trims the list and writes it back.
 * removeAllHistory stores an empty string, which getHistoryList then reads as an empty list.
 */
package com.quavirio.carcenter.view.dealer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.model.entity.SearchResult;
import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.List;

public class SearchUtils {

    public static SharedPreferences mSp = AutoApplication.getContext().getSharedPreferences("SP_QUAVIRIO", Context.MODE_PRIVATE);
    private static final int MAX_HISTORY_SIZE = 10;

    public static void saveHistory(SearchResult result) {
        List<SearchResult> historyList = getHistoryList();

        int size = historyList.size();
        // An entry equal to the result is moved to the front instead of being added twice; either
        // branch ends with the result at index 0.
        if (historyList.contains(result)) {
            historyList.remove(result);
            if (historyList.size() > 0) {
                historyList.add(0, result);
            } else {
                historyList.add(result);
            }
        } else {
            // With ten stored, subList(0, 9) keeps the newest nine, and the prepend brings the
            // count back to ten.
            if (size >= MAX_HISTORY_SIZE) {
                historyList = historyList.subList(0, MAX_HISTORY_SIZE - 1);
            }
            historyList.add(0, result);
        }
        String historyJson = JSON.toJSONString(historyList);
        if (!TextUtils.isEmpty(historyJson)) {
            mSp.edit().putString("SP_SEARCH_HISTORY", historyJson).apply();
        }

    }

    public static List<SearchResult> getHistoryList() {

        String historyStr = mSp.getString("SP_SEARCH_HISTORY", "");
        // Each load starts from a fresh list, so a list an earlier caller was given is left
        // untouched.
        List<SearchResult> historyList = new ArrayList<>();
        // A missing or empty value, as written by removeAllHistory, yields the empty list, as does
        // a parsed list that Judge.isEmpty rejects.
        if (!TextUtils.isEmpty(historyStr)) {
            List<SearchResult> tempList = JSON.parseArray(historyStr, SearchResult.class);
            if (!Judge.isEmpty(tempList)) {
                historyList = tempList;
            }
        }
        return historyList;
    }

    public static void removeAllHistory(){

        mSp.edit().putString("SP_SEARCH_HISTORY", "").apply();

    }

}
