/*
 * Loads the photo-album car types of a serial and turns them into tab titles plus a
 * title-to-entity map for the view. Results go through generateCarType, and both success and
 * failure call the view directly, without the handler.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.json.AlbumCarTypeEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CarAlbumCarTypePresenter extends BasePresenter<CarAlbumCarTypePresenter.Inter> {

    public CarAlbumCarTypePresenter(Inter inter) {
        super(inter);
    }

    public void getCarTypeAlbum(int serialId) {
        m.getCarTypeAlbum(serialId, new HttpCallBack<AlbumCarTypeEntity>() {
            @Override
            public void onSuccess(List<AlbumCarTypeEntity> albumCarTypeEntities) {
                if(!Judge.isEmpty(albumCarTypeEntities)){
                    generateCarType(albumCarTypeEntities);
                }else {
                    v.onCarTypeFailure();
                }
            }

            @Override
            public void onFailed(String error) {
                v.onCarTypeFailure();
            }
        });
    }

    /**
     * Builds the tabs in response order; titles and map entries come from the same pass.
     */
    private void generateCarType(List<AlbumCarTypeEntity> albumCarTypeEntities) {
        List<String> tabTitles = new ArrayList<>();
        LinkedHashMap<String, AlbumCarTypeEntity> hashMap = new LinkedHashMap<>();
        String title;
        for(AlbumCarTypeEntity albumCarTypeEntity : albumCarTypeEntities){
            title = "未上市";
            // A model year above zero gives, for example, 2018 → "2018款". A year of zero or less
            // gives the placeholder title instead.
            if(albumCarTypeEntity.getCarYear() > 0){
                title = albumCarTypeEntity.getCarYear() + "款";
            }
            tabTitles.add(title);
            // Entries with the same title share one key: tabTitles keeps every copy, while the map
            // keeps the first insertion position and the last entity.
            hashMap.put(title,albumCarTypeEntity);
        }
        v.onCarTypeSuccess(tabTitles,hashMap);
    }

    public interface Inter extends BaseInter {
        void onCarTypeSuccess(List<String> tabTitles, LinkedHashMap<String, AlbumCarTypeEntity> carTypes);
        void onCarTypeFailure();
    }
}
