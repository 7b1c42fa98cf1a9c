/*
 * Loads master lists for two screens and hands both to the view as MasterEntity items through the
 * same onMasterSuccess and onMasterFailure pair. getMasters asks m.getBrokerCars with uId and
 * converts each Master on handler, taking img55 as the logo along with id and name. getMastersIM
 * asks m.getMasterCars with dealerId and passes the returned MasterEntity list unchanged. Because
 * the callbacks are shared, the view can't tell which request a result came from.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.MasterEntity;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class SelectCarPresenter extends BasePresenter<SelectCarPresenter.Inter> {

    public SelectCarPresenter(SelectCarPresenter.Inter inter) {
        super(inter);
    }

    public void getMasters(int uId) {
        m.getBrokerCars(uId, new HttpCallBack<Master>() {
            @Override
            public void onSuccess(final List<Master> masterList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<MasterEntity> masterEntityList = new ArrayList<>();
                        // Conversion keeps the response order, one MasterEntity per Master.
                        for (int i = 0; i < masterList.size(); i++) {
                            MasterEntity mMasterEntity = new MasterEntity();
                            mMasterEntity.setLogo(masterList.get(i).getImg55());
                            mMasterEntity.setMasterId(masterList.get(i).getId());
                            mMasterEntity.setMasterName(masterList.get(i).getName());
                            masterEntityList.add(mMasterEntity);
                        }
                        v.onMasterSuccess(masterEntityList);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same failure callback as getMastersIM, so the error text is the only
                        // clue to its source.
                        v.onMasterFailure(error);
                    }
                });
            }
        });
    }

    public void getMastersIM(int dealerId) {
        m.getMasterCars(dealerId, new HttpCallBack<MasterEntity>() {
            @Override
            public void onSuccess(final List<MasterEntity> masterEntityList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Already in MasterEntity form, so no conversion is needed.
                        v.onMasterSuccess(masterEntityList);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterFailure(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onMasterSuccess(List<MasterEntity> masterEntityList);

        void onMasterFailure(String message);
    }
}
