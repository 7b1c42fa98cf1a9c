/*
 * Keeps three browsing histories, of car series, car types and dealers, in LitePal tables capped
 * at 50 rows. Each save method reads the whole table into memory, deletes every row, saves back
 * the kept older rows and then saves the new entry, so the new entry is always the last row
 * written. A stored row with the same id as the new entry is not copied back, so revisiting an
 * item moves it to the end instead of adding a duplicate. The get methods reverse the order
 * findAll returns, so callers see the last-written entry first.
 */
package com.quavirio.carcenter.view.tabfive.utils;

import com.quavirio.carcenter.bean.dealer.HistoryDealer;
import com.quavirio.carcenter.bean.HistorySeries;
import com.quavirio.carcenter.bean.HistoryType;
import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class HistoryUtil {

    public static void saveSeries(String image, String name, String price, String url, int series_id) {
        List<HistorySeries> list = new ArrayList<>();
        list.addAll(LitePal.findAll(HistorySeries.class));
        // With exactly 50 stored rows only indices 1–49 are copied back, so the table holds 50
        // rows again after the new one is added. A table that already holds more than 50 rows is
        // copied in full.
        int count = list.size() == 50 ? 49 : list.size();
        LitePal.deleteAll(HistorySeries.class);

        // Starts at list.size() - count, which is 1 when there were exactly 50 rows, so the oldest
        // row is dropped, and 0 otherwise. For example, with 50 rows of which one has the same
        // series_id, 48 rows are re-saved and the new row brings the table to 49.
        for (int i = list.size() - count; i < list.size(); i++) {
            // Rows rejected by Judge.isEmpty are also dropped here. The type and dealer variants
            // instead skip rows whose id is 0.
            if (!Judge.isEmpty(list.get(i)) && list.get(i).getSeries_id() != series_id) {
                HistorySeries historySeries = new HistorySeries(list.get(i).getImage(), list.get(i).getName(),
                        list.get(i).getPrice(), list.get(i).getUrl(), list.get(i).getSeries_id(), 0);
                historySeries.save();
            }
        }
        // Saved after the loop, so it is the last row written and comes first in getSeriesList.
        HistorySeries lastItem = new HistorySeries(image, name, price, url, series_id, 0);
        lastItem.save();

    }

    public static void saveType(String image, String name, String price, int type_id,String caryear, String serialname, String brandName) {
        List<HistoryType> list = new ArrayList<>();
        list.addAll(LitePal.findAll(HistoryType.class));
        int count = list.size() == 50 ? 49 : list.size();
        LitePal.deleteAll(HistoryType.class);

        for (int i = list.size() - count; i < list.size(); i++) {
            if (list.get(i).getType_id() != 0 && list.get(i).getType_id() != type_id) {
                HistoryType historySeries = new HistoryType(list.get(i).getImage(), list.get(i).getName(),
                        list.get(i).getPrice(), list.get(i).getType_id(),list.get(i).getCarYear(),
                        list.get(i).getSerialName(),list.get(i).getBrandName());
                historySeries.save();
            }
        }
        HistoryType lastItem = new HistoryType(image, name, price, type_id,caryear,serialname,brandName);
        lastItem.save();

    }
    public static void saveDealer(String name, String address, int series_id,String dealer_url,String img, int modelId) {
        List<HistoryDealer> list = new ArrayList<>();
        list.addAll(LitePal.findAll(HistoryDealer.class));
        int count = list.size() == 50 ? 49 : list.size();
        LitePal.deleteAll(HistoryDealer.class);

        for (int i = list.size() - count; i < list.size(); i++) {
            // The series_id parameter is compared with each row's dealer id and is stored in that
            // same place in the new row, so here it acts as the dealer id throughout.
            if (list.get(i).getDealer_id() != 0 && list.get(i).getDealer_id() != series_id) {
                HistoryDealer historySeries = new HistoryDealer(list.get(i).getDealer_url(), list.get(i).getName(),
                        list.get(i).getAddress(), list.get(i).getDealer_id(),list.get(i).getImg(),list.get(i).getModelId());
                historySeries.save();
            }
        }
        HistoryDealer lastItem = new HistoryDealer(dealer_url, name, address, series_id,img,modelId);
        lastItem.save();

    }

    /**
     * Looks up the stored rows whose id matches the given one and deletes them.
     */
    public static void deleteSeries(String image, String name, String price, String url, int series_id) {
        LitePal.deleteAll(HistorySeries.class, "series_id = ?", String.valueOf(series_id));
    }
    public static void deleteType(String image, String name,
                                  String price, int type_id, String caryear, String serialname, String brandName) {
        // Only type_id is used; the other arguments do not affect which rows are removed.
        LitePal.deleteAll(HistoryType.class, "type_id = ?", String.valueOf(type_id));
    }
    public static void deleteDealer(String name, String address, int series_id, String dealer_url, String img, int modelId) {

        // Matches series_id against the dealer_id column, in line with saveDealer storing it
        // there.
        LitePal.deleteAll(HistoryDealer.class, "dealer_id = ?", String.valueOf(series_id));
    }

    public static void clearSeries(){
        LitePal.deleteAll(HistorySeries.class);
    }
    public static void clearType(){
        LitePal.deleteAll(HistoryType.class);
    }
    public static void clearDealer(){
        LitePal.deleteAll(HistoryDealer.class);
    }

    public static List<HistorySeries> getSeriesList(){
        List<HistorySeries> list = LitePal.findAll(HistorySeries.class);
        // Reverses in place the list that findAll returned, which puts the row written last at
        // index 0.
        Collections.reverse(list);
        return list;
    }
    public static List<HistoryType> getTypeList(){
        List<HistoryType> list = LitePal.findAll(HistoryType.class);
        Collections.reverse(list);
        return list;
    }
    public static List<HistoryDealer> getDealerList(){
        List<HistoryDealer> list = LitePal.findAll(HistoryDealer.class);
        Collections.reverse(list);
        return list;
    }
}
