/*
 * Wraps the feedback endpoints: posting feedback from a caller-built map, uploading an image file,
 * listing this device's feedback, checking for unread replies and updating the message bar. The
 * last three identify the device by DeviceInfoUtil.getDeviceId() and pass false for the fourth
 * flag with a zero span.
 */
package com.quavirio.carcenter.net.model;

import com.quavirio.carcenter.model.BaseModelFull;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

import java.io.File;
import java.util.HashMap;

/**
 * 意见反馈
 */

public class FeedBackModel extends BaseModelFull<XNetEntity> {
    public FeedBackModel() {
    }

    /**
     * 发表反馈意见
     */
    public void submitFeedBack(HashMap<String, Object> map, ResponseListener<XNetEntity> listener) {

        // The caller's map becomes the whole body, so it must already hold every field the
        // endpoint needs.
        execute(generateUrl(2000), false, false, false, 0,
                generateBody(map),
                2000, listener);
    }

    /**
     * 获取图片地址
     */
    public void getImageUrl(String path, ResponseListener<XNetEntity> listener) {

        // new File(path) throws NullPointerException when path is null, and this overload takes no
        // request id.
        execute(generateUrl(69), false,
                generateBody("attach", new File(path)), listener);
    }

    /**
     * 获取反馈列表信息
     */
    public void getFeedBackListInfo(ResponseListener listener) {

        String url = generateUrl(2002);
        execute(url, true, false, false, 0,
                generateBody(
                        "method#deviceId",
                        "comment.myFeedback", DeviceInfoUtil.getDeviceId())
                , 2002, listener);
    }

    /**
     * 查看是否有新的消息
     */
    public void checkUnReadMsg(ResponseListener listener) {

        String url = generateUrl(2003);
        // platform is sent as the fixed number 21 alongside the device id.
        execute(url, true, false, false, 0,
                generateBody(
                        "method#deviceId#platform",
                        "comment.feedbackDicList", DeviceInfoUtil.getDeviceId(), 21)
                , 2003, listener);
    }


    /**
     * 更新消息栏
     */
    public void updateUnReadMsg(ResponseListener listener) {

        String url = generateUrl(2004);
        execute(url, true, false, false, 0,
                generateBody("method#deviceId",
                        "comment.updateMessage", DeviceInfoUtil.getDeviceId())
                , 2004, listener);
    }
}
