/*
 * Submits user feedback, optionally with an uploaded image, reads the feedback message list, and
 * checks or updates its unread state. Each result goes to one Inter view via handler. Attaching an
 * image takes two steps: getImageUrl turns a file id into a full image URL, stores it in the
 * caller's map, and then calls submitFeedBackInfo itself. Submission, the unread check and the
 * unread update all report through feedBackSuccess and feedBackFailed, so the view must know which
 * one it started. Only the list fetch has its own callbacks.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.FeedBackMessage;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.HashMap;
import java.util.List;

public class FeedBackPresenter extends BasePresenter<FeedBackPresenter.Inter> {

    public FeedBackPresenter(Inter v) {
        super(v);
    }

    /**
     * paramsMap goes to m as it is. getImageUrl adds the imageurl entry before calling this.
     */
    public void submitFeedBackInfo(HashMap<String, Object> paramsMap) {

        m.submitFeedBack(paramsMap, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.feedBackSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.feedBackFailed(error);
                    }
                });
            }
        });
    }

    /**
     * paramsMap is final because the posted Runnable writes into it later, so the caller's own map
     * gains the imageurl entry.
     */
    public void getImageUrl(final HashMap<String, Object> paramsMap, String fileId) {
        m.getImageUrl(fileId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String url =s;
                        // A reply without "group" counts as a failure, and its text becomes the
                        // error message. For example, "group1/a.jpg" gets a leading slash and then
                        // the host prefix. "/group1/a.jpg" gets only the prefix. A reply of
                        // "denied" goes to onFailed.
                        if (url.contains("group")){
                            if (url.startsWith("group")){
                                url="/"+url;
                            }
                            url="http://img.cdn.example"+url;
                            paramsMap.put("imageurl",url);
                            submitFeedBackInfo(paramsMap);
                        }else{
                            // This calls the callback's own onFailed below, which posts again and
                            // ends in v.feedBackFailed; nothing is submitted.
                            onFailed(url);
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.feedBackFailed(error);
                    }
                });
            }
        });

    }

    public void getFeedBackListInfo(){
        m.getFeedBackListInfo(new HttpCallBack<FeedBackMessage>() {
            // The callback is typed on FeedBackMessage, but the list form of onSuccess is the one
            // overridden, so the view gets the whole list.
            @Override
            public void onSuccess(final List<FeedBackMessage> feedBackMessage) {
                super.onSuccess(feedBackMessage);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.feedBackListSuccess(feedBackMessage);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.feedBackListFailed(error);
                    }
                });
            }
        });
    }

    /**
     * Reports the raw reply through feedBackSuccess, the same callback a submission uses.
     */
    public void checkFeedBackUnReadMsg(){
        m.checkUnReadMsg(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.feedBackSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.feedBackFailed(error);
                    }
                });
            }
        });
    }
    public void updateFeedBackUnReadMsg(){
        // Like checkFeedBackUnReadMsg, it reports through feedBackSuccess and feedBackFailed, so
        // the view cannot tell the two apart by callback.
        m.updateUnReadMsg(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.feedBackSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.feedBackFailed(error);
                    }
                });
            }
        });
    }

        public interface Inter extends BaseInter {
        void feedBackSuccess(String t);

        void feedBackFailed(String error);

        void feedBackListSuccess(List<FeedBackMessage> feedBackMessages);

        void feedBackListFailed(String error);

    }
}
