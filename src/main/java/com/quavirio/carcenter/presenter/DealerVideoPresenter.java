/*
 * Pages through a dealer's video list: getList asks the inherited model m for one page. It then
 * posts the parsed page, plus whether more pages follow, through the inherited handler to Inter.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.DealerVideo;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商视频列表Presenter
 */

public class DealerVideoPresenter extends BasePresenter<DealerVideoPresenter.Inter> {
    public DealerVideoPresenter(Inter view) {
        super(view);
    }
    public void getList(int dealerId, int pageNo){
        m.getLiveListByDealer(dealerId, pageNo,new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty dataList field yields an empty list with hasMore false, so
                        // paging stops.
                        if (Judge.isEmpty(JSONObject.parseObject(response).getString("dataList"))){
                            v.onListSuccess(new ArrayList<DealerVideo>(),false);
                        }else{
                            // hasMore is totalPage greater than the requested pageNo. With
                            // totalPage 3, pageNo 2 gives true and pageNo 3 gives false, so the
                            // page numbered totalPage is treated as the last.
                            v.onListSuccess(JSONObject.parseArray(
                                    JSONObject.parseObject(response).getString("dataList"),
                                    DealerVideo.class),JSONObject.parseObject(response).getInteger("totalPage")>pageNo);
                        }
                    }
                });
            }
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(error);
                    }
                });
            }
        });
    }
    public interface Inter extends BaseInter {
        void onListSuccess(List<DealerVideo> list, boolean hasMore);
        void onListFail(String error);
    }
}
