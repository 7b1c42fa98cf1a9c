/*
 * Loads one page of articles about a serial and tells the view whether more pages follow. The raw
 * JSON reply is split into its newsList and pageConfig parts on the handler's thread, and the page
 * number is compared with the total page count. An error code of 10001 becomes a built-in empty
 * page that goes through the same success path, so the view sees an empty list rather than an
 * error.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.HeadlinesBean;
import com.quavirio.carcenter.bean.PageConfig;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SerialArticlePresenter extends BasePresenter<SerialArticlePresenter.Inter> {

    private static final String TAG = "SerialArticlePresenter";

    public SerialArticlePresenter(Inter inter) {
        super(inter);
    }


    public void getSerialArticle(final int serialId, final int pageNum, final int province_id, final int city_id) {


        // serialId, pageNum and the two region ids go to the model as given; the String callback
        // type means the reply arrives unparsed.
        m.getSerialArticle(serialId, pageNum, province_id, city_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String json) {
                super.onSuccess(json);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsed on the handler thread; a missing newsList or pageConfig key
                            // makes getString throw JSONException, and its message goes to
                            // onArticleListFailed.
                            JSONObject jsonObject = new JSONObject(json);
                            List<HeadlinesBean> list = JSON.parseArray(jsonObject.getString("newsList"), HeadlinesBean.class);
                            PageConfig pageConfig = JSON.parseObject(jsonObject.getString("pageConfig"), PageConfig.class);
                            boolean hasMore = false;
                            // hasMore is true only while pageNum is below the total: page 2 of 5
                            // gives true, page 5 of 5 gives false.
                            if (pageNum < pageConfig.getTotalpage()) {
                                hasMore = true;
                            }
                            v.onArticleListSuccess(list, hasMore);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            v.onArticleListFailed(e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, final String error) {
                super.onFailed(errorCode, error);
                if(errorCode == 10001){
                    // The reply is passed to this callback's own onSuccess, so it is posted and
                    // parsed exactly like a server answer: an empty newsList and a pageConfig with
                    // totalPage 1.
                    onSuccess("{\n" +
                            "            \"newsList\":[\n" +
                            "\n" +
                            "            ],\n" +
                            "            \"pageConfig\":{\n" +
                            "                \"lastNewsId\":0,\n" +
                            "                \"serialId\":0,\n" +
                            "                \"pageNo\":1,\n" +
                            "                \"totalPage\":1,\n" +
                            "                \"pageSize\":20,\n" +
                            "                \"totalRecord\":0\n" +
                            "            }\n" +
                            "        }");
                } else {
                    // Any other code sends just the message to onArticleListFailed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            v.onArticleListFailed(error);
                        }
                    });
                }
            }

            // The message-only overload is left empty; errors are handled in the overload that
            // carries the code.
            @Override
            public void onFailed(String error) {

            }
        });
    }


    public interface Inter extends BaseInter {

        void onArticleListSuccess(List<HeadlinesBean> headlinesBeen, boolean hasMore);

        void onArticleListFailed(String msg);
    }
}
