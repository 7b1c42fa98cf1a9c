/*
 * Keeps local browsing history for videos, car series, car types and dealers in LitePal tables
 * capped at 50 rows each. Every save method reads the whole table, deletes it, saves the surviving
 * rows again and then saves the new entry. The newest entry is therefore written last, and
 * revisiting an item moves it to the end instead of duplicating it. The delete, clear and list
 * methods each act on one table, and the list methods deliver rows to the given callback
 * asynchronously.
 */
package com.quavirio.carcenter.utils;

import com.quavirio.carcenter.bean.HistorySeries;
import com.quavirio.carcenter.bean.HistoryType;
import com.quavirio.carcenter.bean.HistoryVideo;
import com.quavirio.carcenter.bean.dealer.HistoryDealer;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

/**
 * 管理视频、车系、车型、经销商的本地浏览记录
 */
public class HistoryUtil {

    public static void saveVideo(int video_id, long time, String type, String url_pic, String title, int type_from) {
        HistoryVideo hs;
        List<HistoryVideo> list = new ArrayList<HistoryVideo>();
        // Rows are copied into a list before deleteAll, because the rewrite below reads from this
        // copy after the table is emptied.
        list.addAll(LitePal.findAll(HistoryVideo.class));
        int i;
        int readCount;
        // With exactly 50 rows, only the last 49 are rewritten, which leaves room for the new
        // entry.
        if (list.size() == 50) {
            readCount = 49;
        } else {
            readCount = list.size();
        }
        LitePal.deleteAll(HistoryVideo.class);

        // Starts at index 1 when the table held 50 rows, dropping the first row findAll returned,
        // and at 0 otherwise. The row with the same video_id is skipped so that the new visit
        // replaces it.
        for (i = list.size() - readCount; i < list.size(); i++) {
            if (!Judge.isEmpty(list.get(i)))
                if (list.get(i).getVideo_id() != video_id) {
                    hs = new HistoryVideo(list.get(i).getVideo_id(), list.get(i).getTime(), list.get(i).getType(),
                            list.get(i).getUrl_pic(), list.get(i).getTitle(), list.get(i).getType_form());
                    hs.save();
                }
        }
        // The new entry is saved after all the survivors, whether or not its video_id was present
        // before.
        hs = new HistoryVideo(video_id, time, type, url_pic, title, type_from);
        hs.save();

    }

    public static void saveSeries(String image, String name, String price, String url, int id) {
        HistorySeries hs;
        List<HistorySeries> list = new ArrayList<>();
        list.addAll(LitePal.findAll(HistorySeries.class));
        int i;
        int readCount;
        // Same cap as saveVideo: a table of 50 keeps 49 rows, so with the new entry it holds at
        // most 50.
        if (list.size() == 50) {
            readCount = 49;
        } else {
            readCount = list.size();
        }
        LitePal.deleteAll(HistorySeries.class);

        for (i = list.size() - readCount; i < list.size(); i++) {
            if (!Judge.isEmpty(list.get(i)))
                if (list.get(i).getSeries_id() != id) {
                    hs = new HistorySeries(list.get(i).getImage(), list.get(i).getName(), list.get(i).getPrice(),
                            list.get(i).getUrl(), list.get(i).getSeries_id(), 0);
                    hs.save();
                }
        }
        hs = new HistorySeries(image, name, price, url, id, 0);
        hs.save();
    }

    public static void saveType(String image, String name, String price, int id, String caryear, String serialname, String brandName) {
        HistoryType ht;
        List<HistoryType> list = new ArrayList<HistoryType>();
        list.addAll(LitePal.findAll(HistoryType.class));
        int i;
        int readCount;
        if (list.size() == 50) {
            readCount = 49;
        } else {
            readCount = list.size();
        }
        LitePal.deleteAll(HistoryType.class);

        for (i = list.size() - readCount; i < list.size(); i++) {

            // Rows with type_id 0 are dropped during the rewrite, as are rows matching the id
            // being saved.
            if (list.get(i).getType_id() != 0)
                if (list.get(i).getType_id() != id) {
                    ht = new HistoryType(list.get(i).getImage(), list.get(i).getName(), list.get(i).getPrice(),
                            list.get(i).getType_id(), list.get(i).getCarYear(), list.get(i).getSerialName(),
                            list.get(i).getBrandName());
                    ht.save();
                }
        }
        ht = new HistoryType(image, name, price, id, caryear, serialname, brandName);
        ht.save();
    }

    public static void saveDealer(String name, String address, int id, String url, String img, int modelId) {
        HistoryDealer hd;
        List<HistoryDealer> list = new ArrayList<HistoryDealer>();
        list.addAll(LitePal.findAll(HistoryDealer.class));
        int i;
        int readCount;
        if (list.size() == 50) {
            readCount = 49;
        } else {
            readCount = list.size();
        }
        LitePal.deleteAll(HistoryDealer.class);

        for (i = list.size() - readCount; i < list.size(); i++) {

            // Rows with dealer_id 0 or with the id being saved are left out of the rewrite.
            if (list.get(i).getDealer_id() != 0)
                if (list.get(i).getDealer_id() != id) {
                    // The constructor takes the url first, so the stored dealer_url is passed
                    // ahead of name and address.
                    hd = new HistoryDealer(list.get(i).getDealer_url(), list.get(i).getName(), list.get(i).getAddress(),
                            list.get(i).getDealer_id(), list.get(i).getImg(), list.get(i).getModelId());
                    hd.save();
                }
        }
        hd = new HistoryDealer(url, name, address, id, img, modelId);
        hd.save();
    }

    public static void deleteSeries(String image, String name, String price, String url, int id) {
        // Removes every row whose series_id column equals id; the other arguments play no part in
        // the match.
        LitePal.deleteAll(HistorySeries.class, "series_id = ?", String.valueOf(id));
    }

    public static void deleteType(String image, String name, String price, int id, String caryear, String serialname, String brandName) {
        LitePal.deleteAll(HistoryType.class, "type_id = ?", String.valueOf(id));
    }

    public static void deleteDealer(String name, String address, int id, String url, String img, int modelId) {
        LitePal.deleteAll(HistoryDealer.class, "dealer_id = ?", String.valueOf(id));
    }

    public static void clearSeries() {
        LitePal.deleteAll(HistorySeries.class);
    }

    public static void clearType() {
        LitePal.deleteAll(HistoryType.class);
    }

    public static void clearDealer() {
        LitePal.deleteAll(HistoryDealer.class);
    }

    public static void getSeriesList(FindMultiCallback callback) {
        // findAllAsync runs the query in the background and hands all HistorySeries rows to the
        // callback when it finishes.
        LitePal.findAllAsync(HistorySeries.class).listen(callback);

    }

    public static void getTypeList(FindMultiCallback callback) {
        LitePal.findAllAsync(HistoryType.class).listen(callback);
    }

    public static void getDealerList(FindMultiCallback callback) {
        LitePal.findAllAsync(HistoryDealer.class).listen(callback);
    }

    public static void getVideoList(FindMultiCallback callback) {
        LitePal.findAllAsync(HistoryVideo.class).listen(callback);
    }

    public static void clearVideo() {
        // Empties the video table; the other clear methods do the same for their own tables.
        LitePal.deleteAll(HistoryVideo.class);
    }

}
