/*
 * Fetches the album car styles of a series through CarTypeOfAlbumModel and turns them into year
 * tabs for the view. getCarTypeAlbum passes serialId to the model. A non-empty response goes to
 * generateCarType, which groups the styles into AlbumCarType buckets keyed by tab label and hands
 * the tab list and the map to onCarTypeSuccess. An empty response and a failed request both end in
 * onCarTypeFailure.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.CarTypeOfAlbumModel;
import com.quavirio.carcenter.model.jsonentity.AlbumCarType;
import com.quavirio.carcenter.model.jsonentity.AlbumCarTypeEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;
import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarTypeAlbumPresenter extends XBaseXPresenterFull<CarTypeOfAlbumModel, CarTypeAlbumPresenter.CarTypeOfAlbumInter> {


    public CarTypeAlbumPresenter(CarTypeAlbumPresenter.CarTypeOfAlbumInter carTypeOfAlbumInter) {
        super(carTypeOfAlbumInter);
    }

    @Override
    public CarTypeOfAlbumModel getModel() {
        return new CarTypeOfAlbumModel();
    }

    public void getCarTypeAlbum(int serialId) {
        m.getCarTypeOfAlbum(serialId, new ResponseListener<List<AlbumCarTypeEntity>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<AlbumCarTypeEntity> response) {
                // An empty list is sent to onFailure(null), so the view gets the same
                // onCarTypeFailure as for a failed request; the null error is never read there.
                if (!Judge.isEmpty(response))
                    generateCarType(response);
                else onFailure(null);
            }

            @Override
            public void onFailure(ErrorEntity error) {
               v.onCarTypeFailure();
            }
        });
    }

    /**
     * Builds one tab per label of the entities that have at least one car style; entities with the
     * same label share its tab. Tabs and map keys use the same label, and the LinkedHashMap keeps
     * them in the same order as the tab list.
     */
    private void generateCarType(List<AlbumCarTypeEntity> entities) {
        List<String> tabs = new ArrayList<>();
        LinkedHashMap<String, AlbumCarType> maps = new LinkedHashMap<>();
        List<Map.Entry<String, Integer>> letters;
        AlbumCarType carType;
        for (AlbumCarTypeEntity entity : entities) {
            carType = new AlbumCarType();
            letters = new ArrayList<>();
            List<AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean> carStyles = new ArrayList<>();
            // Only style groups with at least one style count. Each one adds a (carStyleKey,
            // count) pair and appends its styles in the same order, so the pair counts match
            // consecutive runs in carStyles. Example: group A with 3 styles and B with 2 give
            // pairs [(A,3),(B,2)] and five styles, A's first.
            for (AlbumCarTypeEntity.CarStyleKeyAppsBean bean : entity.getCarStyleKeyApps()) {
                // A fresh one-entry map is made for each group only to obtain a Map.Entry holding
                // the key and count.
                HashMap<String, Integer> ls = new HashMap<>();
                if (bean.getCarStyles().size() > 0) {
                    ls.put(bean.getCarStyleKey(), bean.getCarStyles().size());
                    letters.addAll(ls.entrySet());
                    carStyles.addAll(bean.getCarStyles());
                }
            }
            carType.setCarTypes(carStyles);
            carType.setLettersPairs(letters);
            String typeName = "";
            // An entity with no styles gets no tab. The label is the year plus the suffix, so
            // carYear 2018 gives 2018款. A year of zero or below keeps the fixed fallback label, so
            // all such entities share one tab.
            if (carStyles.size() > 0) {
                typeName = "未上市";
                if (entity.getCarYear() > 0) {
                    typeName = entity.getCarYear() + "款";
                }
                // A repeated label appends this entity's styles and pairs to the existing bucket
                // and drops the new AlbumCarType, so each tab keeps the position where its label
                // first appeared.
                if (maps.containsKey(typeName)) {
                    maps.get(typeName).getCarTypes().addAll(carStyles);
                    maps.get(typeName).getLettersPairs().addAll(letters);
                } else {
                    maps.put(typeName, carType);
                    tabs.add(typeName);
                }
            }
        }
        v.onCarTypeSuccess(tabs, maps);
    }


    public interface CarTypeOfAlbumInter extends ViewCommon {
        void onCarTypeSuccess(List<String> title, LinkedHashMap<String, AlbumCarType> maps);

        void onCarTypeFailure();
    }

}
