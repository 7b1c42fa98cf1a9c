/*
 * Feeds the search screen with suggestions for a typed key and a list of hot serials. Suggestions
 * arrive as a TotalInfo and are posted to the view unchanged. For hot serials, getSearchHotSerials
 * reads the first entity's piece_value, a JSON array of SerialHot, and maps each one to a
 * SearchResult. It posts that list to the view. A failed suggestion request only shows a toast,
 * and a failed hot request reports nothing.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.SearchResult;
import com.quavirio.carcenter.bean.TotalInfo;
import com.quavirio.carcenter.bean.car.SerialHot;
import com.quavirio.carcenter.bean.json.SearchHotJsonEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchPresenter.Inter> {

    public SearchPresenter(Inter inter) {
        super(inter);
    }

    public void getAssosiationResults(String key) {
        m.getAssosiationResults(key, new HttpCallBack<TotalInfo>() {
            @Override
            public void onSuccess(final TotalInfo totalInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view gets the whole TotalInfo and does its own picking.
                        v.onAssociateSearchSuccess(totalInfo);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Suggestion failures produce a toast only; the view has no failure
                        // callback for them.
                        XToast.error(error);
                    }
                });
            }
        });
    }

    public void getSearchHotSerials() {
        m.getSearchHotSerials(new HttpCallBack<SearchHotJsonEntity>() {
            @Override
            public void onSuccess(List<SearchHotJsonEntity> searchHotJsonEntitys) {
                // Only the first entity is read; the hot serials are stored as JSON text inside
                // its piece_value.
                String piece_value = searchHotJsonEntitys.get(0).getPiece_value();
                List<SerialHot> serials = JSON.parseArray(piece_value, SerialHot.class);
                // Built before posting and declared final so the runnable can capture it;
                // conversion runs on the callback's thread, not on handler.
                final List<SearchResult> mResults = new ArrayList<>();

                // If piece_value holds no serials, the view still receives an empty list.
                if (!Judge.isEmpty(serials)) {
                    for (SerialHot serialHot : serials) {
                        SearchResult searchResult = new SearchResult();
                        searchResult.setSerialId(serialHot.getSerialid());
                        searchResult.setShowName(serialHot.getSerialname());
                        searchResult.setUrlSpell(serialHot.getUrlspell());
                        mResults.add(searchResult);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSearchHotSuccess(mResults);
                    }
                });
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    public interface Inter extends BaseInter {
        void onAssociateSearchSuccess(TotalInfo searchCars);

        void onSearchHotSuccess(List<SearchResult> results);
    }
}
