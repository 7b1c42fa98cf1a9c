/*
 * Fetches car brand lists through MasterModel and reports them to a view. getBrand delivers the
 * full list, falling back to a bundled asset file when the request fails, and getHotBrand delivers
 * the hot list to a MasterHotInter. Each request shows a progress indicator in onPre and hides it
 * in onBeforeResult before the result is handed on. The hot-brand path depends on the
 * MasterHotInter constructor, which registers one object as both the base view and the hot-brand
 * view.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.model.MasterModel;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.ResourceReader;

import java.util.ArrayList;
import java.util.List;

public class MasterPresenter extends XBaseXPresenterFull<MasterModel,MasterPresenter.MasterInter> {

    public MasterPresenter(MasterInter masterInter) {
        super(masterInter);
    }

    /**
     * MasterHotInter extends MasterInter, so the same object serves as the base view v and as
     * masterHotInter.
     */
    public MasterPresenter(MasterHotInter masterHotInter) {
        super(masterHotInter);
        this.masterHotInter = masterHotInter;
    }

    /**
     * Set only by the MasterHotInter constructor and null otherwise, so getHotBrand needs a
     * presenter built that way.
     */
    private MasterHotInter masterHotInter;

    @Override
    public MasterModel getModel() {
        return new MasterModel();
    }

    public void getBrand(int type) {
        m.getBrand(type, new ResponseListener<List<Master>>() {
            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(List<Master> masterList) {
                ((MasterInter)v).onAllBrandSuccess(masterList);
            }

            // On failure the view may still get a success callback. If Judge.isEmpty finds the
            // text of master.json in assets not empty, the text is parsed into Master objects and
            // passed to onAllBrandSuccess. Only empty text reports errorEntity's message, and any
            // exception thrown here ends the call with no callback.
            @Override
            public void onFailure(ErrorEntity errorEntity) {
                // Fall back to the bundled brand list when the request fails
                try {
                    String json=ResourceReader.getJsonFromAssetsToObj(AutoApplication.getContext(),"master.json");
                    if(!Judge.isEmpty(json)){
                        List<Master> brands= JSON.parseArray(json,Master.class);
                        ((MasterInter)v).onAllBrandSuccess(brands);
                    }else {
                        v.onAllBrandFail(errorEntity.getMsg());
                    }
                }catch (Exception e){

                }
            }
        });
    }

    public void getHotBrand() {
        m.getHotBrand(new ResponseListener<ArrayList<Master>>() {
            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(ArrayList<Master> masterRecs) {
                masterHotInter.onHotBrandSuccess(masterRecs);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                masterHotInter.onHotBrandFail(errorEntity.getMsg());
            }
        });
    }

    public interface MasterInter extends ViewCommon {
        void onAllBrandSuccess(List<Master> brands);
        void onAllBrandFail(String msg);
    }

    public interface MasterHotInter extends MasterInter {
        void onHotBrandSuccess(ArrayList<Master> brands);
        void onHotBrandFail(String msg);
    }
}
