/*
 * Connects two kinds of video screen to several model classes. Each request builds a new model
 * (VideoModel, VideoTypeModel, TagModel, SingleVideoModel or VideoSerialModel) and gives it a
 * ResponseListener that calls the view directly, with no handler posting. Which view is present
 * depends on the constructor used. List, category-list and tag requests report to videoInter,
 * while single-video and broker requests report to videoSerialInter. The presenter keeps no state
 * other than those two fields, so requests do not affect each other.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.CarVideoTagBean;
import com.quavirio.carcenter.bean.VideoDetailEntity;
import com.quavirio.carcenter.bean.news.VideoDetailLiveEntity;
import com.quavirio.carcenter.bean.video.PageConfig;
import com.quavirio.carcenter.model.SingleVideoModel;
import com.quavirio.carcenter.model.VideoModel;
import com.quavirio.carcenter.model.VideoSerialModel;
import com.quavirio.carcenter.model.VideoTypeModel;
import com.quavirio.carcenter.model.entity.Video;
import com.quavirio.carcenter.model.jsonentity.TagModel;
import com.quavirio.carcenter.model.jsonentity.VideoJsonEntity;
import com.quavirio.carcenter.model.jsonentity.VideoTypeEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

import java.util.List;

/**
 * The older video screens: video lists and their tags (VideoInter), and a single video or an
 * advisor's video (VideoSerialInter). A presenter is built for one of the two views.
 */
public class VideoPresenter {
    /**
     * Set only by the VideoInter constructor. getVideosMain, getVideosSerial, getVideoTypeList and
     * getTags report here.
     */
    private VideoInter videoInter;
    /**
     * Set only by the VideoSerialInter constructor. getVideoSingle and getVideoBroker report here.
     */
    private VideoSerialInter videoSerialInter;

    public VideoPresenter(VideoInter view) {
        videoInter = view;
    }

    public VideoPresenter(VideoSerialInter view) {
        videoSerialInter = view;
    }

    /**
     * A page of the video home list.
     */
    public void getVideosMain(int pageNo) {
        // A new VideoModel is made for each call. The list and its PageConfig are passed to
        // onVideoSuccess together.
        new VideoModel().getVideosMain(pageNo,
                new ResponseListener<VideoJsonEntity>() {
                    // onPre and onBeforeResult are empty in every listener of this class, so the
                    // view hears only the final success or failure.
                    @Override
                    public void onPre() {

                    }

                    @Override
                    public void onBeforeResult() {

                    }

                    @Override
                    public void onSuccess(VideoJsonEntity info) {
                        videoInter.onVideoSuccess(info.getDatalist(), info.getPageconfig());
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        videoInter.onVideoFailure(error.getMsg());
                    }
                });
    }

    /**
     * The videos of a serial.
     */
    public void getVideosSerial(int serialId) {
        // Results arrive through the same onVideoSuccess as getVideosMain, so the view cannot tell
        // from the callback alone which of the two requests answered.
        new VideoModel().getVideosSerial(serialId,
                new ResponseListener<VideoJsonEntity>() {
                    @Override
                    public void onPre() {

                    }

                    @Override
                    public void onBeforeResult() {

                    }

                    @Override
                    public void onSuccess(VideoJsonEntity info) {
                        videoInter.onVideoSuccess(info.getDatalist(), info.getPageconfig());
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        videoInter.onVideoFailure(error.getMsg());
                    }
                });
    }

    /**
     * A page of the videos of a category (subjectId) of the given data type.
     */
    public void getVideoTypeList(int pageNo, int subjectId, int dataType) {
        // pageNo, subjectId and dataType go to VideoTypeModel unchanged.
        new VideoTypeModel().getVideoTypeList(pageNo, subjectId, dataType,
                new ResponseListener<VideoTypeEntity>() {
                    @Override
                    public void onPre() {

                    }

                    @Override
                    public void onBeforeResult() {

                    }

                    @Override
                    public void onSuccess(VideoTypeEntity info) {
                        // VideoTypeEntity spells its getters getDataList and getPageConfig, while
                        // VideoJsonEntity spells them getDatalist and getPageconfig. Both lead to
                        // the same view callback.
                        videoInter.onVideoSuccess(info.getDataList(), info.getPageConfig());
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        videoInter.onVideoFailure(error.getMsg());
                    }
                });
    }

    /**
     * The video categories: the first block's piece_value.
     */
    public void getTags() {
        // TagModel returns a generic XNetEntity whose data is a JSON string, so the tags are
        // parsed by hand in onSuccess.
        new TagModel().getTags(
                new ResponseListener<XNetEntity>() {
                    @Override
                    public void onPre() {

                    }

                    @Override
                    public void onBeforeResult() {

                    }

                    @Override
                    public void onSuccess(XNetEntity info) {
                        // The payload is unpacked in two layers. data is parsed as a JSON array,
                        // element 0 is taken, and its "piece_value" string is parsed again as an
                        // array of CarVideoTagBean. For example, [{"piece_value":"[{...},{...}]"}]
                        // yields two tags. If data is empty or the key is missing, this line
                        // throws instead of calling onTagsFailure.
                        videoInter.onTagsSuccess(JSON.parseArray(JSON.parseArray(info.getData()).getJSONObject(0).getString("piece_value"), CarVideoTagBean.class));
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        videoInter.onTagsFailure(error.getMsg());
                    }
                });
    }

    /**
     * Reports to videoSerialInter. The failure callback carries no message, only the fact that the
     * request failed.
     */
    public void getVideoSingle(int videoId) {
        new SingleVideoModel().getVideoSingle(videoId,
                new ResponseListener<VideoDetailEntity>() {
                    @Override
                    public void onPre() {

                    }

                    @Override
                    public void onBeforeResult() {

                    }

                    @Override
                    public void onSuccess(VideoDetailEntity info) {
                        videoSerialInter.onVideoSingleSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        videoSerialInter.onVideoSingleFailure();
                    }
                });
    }

    /**
     * The VideoDetailLiveEntity goes to the view unchanged, and a failure is reported without a
     * message.
     */
    public void getVideoBroker(int videoId) {
        new VideoSerialModel().getVideoBroker(videoId,
                new ResponseListener<VideoDetailLiveEntity>() {
                    @Override
                    public void onPre() {

                    }

                    @Override
                    public void onBeforeResult() {

                    }

                    @Override
                    public void onSuccess(VideoDetailLiveEntity info) {
                        videoSerialInter.onVideoBrokerSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        videoSerialInter.onVideoBrokerFailure();
                    }
                });
    }

    /**
     * This is the contract for the list screens. Three request methods share onVideoSuccess and
     * onVideoFailure, while tags have their own pair.
     */
    public interface VideoInter extends ViewCommon {
        void onVideoSuccess(List<Video> videoEntities, PageConfig pageConfig);

        void onVideoFailure(String msg);

        void onTagsSuccess(List<CarVideoTagBean> tagBeans);

        void onTagsFailure(String msg);
    }

    /**
     * The broker and single-video requests each get a success method that takes the entity and a
     * failure method with no arguments.
     */
    public interface VideoSerialInter extends ViewCommon {
        void onVideoBrokerSuccess(VideoDetailLiveEntity video);

        void onVideoBrokerFailure();

        void onVideoSingleSuccess(VideoDetailEntity video);

        void onVideoSingleFailure();
    }
}
