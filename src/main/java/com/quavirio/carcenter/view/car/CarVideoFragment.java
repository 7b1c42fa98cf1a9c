/*
 * Shows a paged list of videos under a horizontal row of tags, and lets the user play, open or
 * share a video from that list. The presenter reports results through the VideoInter callbacks,
 * which post a message to a Handler; the Handler then changes the adapter and the loading view.
 * pageNo is shared state: fresh() sets it back to 1, the Handler moves it forward after each
 * non-empty page, and loadMore compares it with the total page count from the last PageConfig.
 * Scrolling picks which row plays, and user-action events either open a video or fill the share
 * fields that the share methods read.
 */
package com.quavirio.carcenter.view.car;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.carcenter.video.XUserActionDesign;
import com.carcenter.video.XVideoPlayerDesign;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.CarVideoTagBean;
import com.quavirio.carcenter.bean.video.PageConfig;
import com.quavirio.carcenter.model.entity.Video;
import com.quavirio.carcenter.presenter.VideoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.adapter.CarVideoAdapter;
import com.quavirio.carcenter.view.car.adapter.CarVideoHeaderAdapter;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.news.fragment.VideosFragment;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHorizontalListView;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.common.OnItemClickListener;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * des:选车页 视频
 */
public class CarVideoFragment extends XBaseLazyFragment<VideoPresenter> implements CarVideoHeaderAdapter.onTagClickListener, OnItemClickListener, VideoPresenter.VideoInter,
      UltimateRecyclerView.OnLoadMoreListener, XRecyclerView.PullToRefresh, XUserActionDesign, PlatformActionListener {

   /**
    * Recycler with pull-to-refresh, load-more and a normal header row, so adapter positions from
    * its callbacks can count that header.
    */
   private XRecyclerView mXrv;
   private LinearLayoutManager mLinearLayout;
   private LoadMoreView mLoadMoreView;
   private CarVideoAdapter mAdapter;
   /**
    * One-based number of the next page to request: 1 after a refresh, and one more after each
    * non-empty page is applied.
    */
   private int pageNo = 1;
   private XLoadingView xLoadingView;
   private static final int UPDATE_VIDEOS = 1000;
   /**
    * The latest page handed from onVideoSuccess to the Handler, which reads it when the message is
    * handled.
    */
   private List<Video> videos;
   /**
    * Holds the total page count that loadMore checks; it is replaced on every successful response.
    */
   private PageConfig mPageConfig;
   private CarVideoHeaderAdapter mTagAdapter;
   /**
    * Tag names kept in the same order as mTagBeans, so one position indexes both lists in
    * onTagClick.
    */
   private ArrayList<String> names;
   private List<CarVideoTagBean> mTagBeans;
   /**
    * Created with the no-arg constructor, so it uses the looper of the thread that builds the
    * fragment and applies presenter results there rather than on the callback's thread.
    */
   private Handler mHander = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         switch (msg.what) {
            case UPDATE_VIDEOS:
               // A first page replaces the list, and an empty first page shows the empty state
               // while pageNo stays 1. Example: after fresh(), 10 videos are set and pageNo
               // becomes 2, and a later non-empty page is appended and pageNo becomes 3.
               if (pageNo == 1) {
                  if (!Judge.isEmpty(videos)) {
                     xLoadingView.showContent();
                     mAdapter.setVideo(videos);
                     pageNo++;
                  } else {
                     xLoadingView.showEmpty();
                  }
               } else {
                  // An empty later page changes nothing and leaves pageNo as it was, so the next
                  // loadMore asks for the same page again.
                  if (!Judge.isEmpty(videos)) {
                     xLoadingView.showContent();
                     mAdapter.addVideo(videos);
                     pageNo++;
                  }
               }
               break;
            // Failure message from onVideoFailure. On the first page the whole view shows the
            // error state; on later pages only the footer shows the failure and load-more is
            // turned back on so the user can retry.
            case 2000:
               if (pageNo == 1) {
                  xLoadingView.showError();
                  mXrv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
               } else {
                  mLoadMoreView.loadFailForNet();
                  ToastUtil.ShowToast("网络加载失败");
                  mAdapter.notifyDataSetChanged();
                  mAdapter.enableLoadMore(true);
               }
               break;
         }
      }
   };
   private static final String ARG_SERIAL_ID = "arg_serial_id";

   /**
    * The arguments Bundle is always empty; no key is put into it.
    */
   public static CarVideoFragment getInstance() {

      Bundle args = new Bundle();

      CarVideoFragment fragment = new CarVideoFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public VideoPresenter getPresenter() {
      // The presenter gets this fragment as its VideoInter, which is how onVideoSuccess and the
      // tag callbacks are reached.
      return new VideoPresenter(this);
   }

   @Override
   public void onPre() {
      super.onPre();
      // Lists are created here, before views exist, so callbacks and clear() calls never meet a
      // null list.
      videos = new ArrayList<>();
      // 请先进行申请权限
      permissionReq(200, "android.permission.ACCESS_NOTIFICATION_POLICY");
      names = new ArrayList<>();
      mTagBeans = new ArrayList<>();
   }


   @Override
   public int getLayout() {
      return R.layout.fragment_car_video;
   }

   @Override
   public void initView(View view, LayoutInflater inflater) {
      // Sets up the list, its header, dividers, load-more footer and the loading wrapper. The
      // footer starts in the no-more state until loadMore finds more pages.
      mXrv = (XRecyclerView) findViewById(R.id.xrv);
      mLinearLayout = new LinearLayoutManager(getActivity());
      mXrv.setLayoutManager(mLinearLayout);
      mXrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
      View header = View.inflate(getActivity(), R.layout.header_car_video, null);
      hsv_tags = (XHorizontalListView) view.findViewById(R.id.hsv_tags);
      mXrv.setNormalHeader(header);
      mTagAdapter = new CarVideoHeaderAdapter(getContext(), this);
      hsv_tags.setAdapter(mTagAdapter);

      mXrv.setPullToRefresh(this);
      mXrv.setOnLoadMoreListener(this);
      mLoadMoreView = new LoadMoreView();
      mXrv.setLoadMoreView(mLoadMoreView.getLoadMoreView());
      mLoadMoreView.noMore();
      mXrv.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), false,
            R.color.color_f3f3f3, R.dimen.divider_margin_left,
            R.dimen.common_0dp));

      mAdapter = new CarVideoAdapter();
      mXrv.setAdapter(mAdapter);

      // The wrapper shows the loading state until the Handler switches it to content, empty or
      // error, and its retry button runs a full refresh.
      xLoadingView = XLoadingView.wrap(mXrv);
      xLoadingView.showLoading();
      xLoadingView.setOnRetryClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The enter and exit calls around fresh() let the tracing engine time the click.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            fresh();
            NBSEventTraceEngine.onClickEventExit();
         }
      });
   }

   @Override
   public void bindListener() {

      mAdapter.setOnItemClickListener(this);
      mAdapter.setActionDesign(this);
      mXrv.setOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Only acts once scrolling stops. The first fully visible position is shifted down by
            // one when above 0, so positions 0 and 1 both map to play position 0 and position 4
            // maps to 3. -1, meaning no row is fully visible, and an unchanged position are
            // ignored.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
               currentPos = mLinearLayout.findFirstCompletelyVisibleItemPosition();
               if (oldPos != currentPos && currentPos != -1) {
                  if (currentPos > 0) {
                     currentPos-=1;
                  }
                  mAdapter.setPlayPosition(currentPos);
                  oldPos = currentPos;
               }
            }
         }
      });
   }

   @Override
   public void fetchData() {
      fresh();
   }

   /**
    * A missing network only changes the loading text; the first-page request is still sent. Tags
    * come from the cached JSON under "app_video_category" when present, parsed with fastjson and
    * applied directly. Otherwise the presenter is asked for them, and its success callback arrives
    * at onTagsSuccess.
    */
   private void fresh() {
      if (!NetUtil.checkNet()) {
         xLoadingView.showNoNetworkText();
      }
      pageNo = 1;
      presenter.getVideosMain(pageNo);
      String tagJson = SPUtils.get("app_video_category");
      if (!Judge.isEmpty(tagJson)) {
         List<CarVideoTagBean> tags = JSON.parseArray(tagJson, CarVideoTagBean.class);
         this.onTagsSuccess(tags);
      } else {
         presenter.getTags();
      }

   }

   @Override
   public void onItemClick(View view, int position) {
      // Rank is one-based, so the first row is reported as "1".
      XEvent.onEvent(getContext(), "News_Video_Item_Clicked", HashMapUtil.getHashMap("Rank", "" + (position + 1)));

      // Here the click position is used directly as the index into the adapter's list, unlike
      // onEvent, which subtracts one.
      Video video = (Video) mAdapter.getVideos().get(position);
      jumpToDetail(view, video, position);

   }

   /**
    * With no network only a toast is shown. Otherwise a click at position 0 also records a
    * statistics click with rank 1, the video is saved, its title is greyed to mark it as seen, and
    * the detail screen opens with the video id.
    */
   private void jumpToDetail(View view, Video video, int position) {
      if (NetUtil.checkNet()) {
         if (!Judge.isEmpty(video)) {
            if (position == 0) {
               XEvent.getInstance().addStatisticsAdvClick("" + video.getVideoid(), position + 1);
            }
            video.save();
            TextView tv = (TextView) view.findViewById(R.id.xtv_title);
            tv.setTextColor(getResources().getColor(R.color.colorGrayFont));
            VideoDetailActivity.open(getActivity(), video.getVideoid());
         }
      } else {
         ToastUtil.ShowToast("网络加载失败！");
      }
   }

   @Override
   public void onVideoSuccess(List<Video> videoEntities, PageConfig pageConfig) {
      mPageConfig = pageConfig;
      // The list is kept in a field and the Handler is signalled, rather than updating views from
      // this callback.
      videos = videoEntities;
      mHander.sendEmptyMessage(UPDATE_VIDEOS);
   }

   @Override
   public void onVideoFailure(String msg) {
      mHander.sendEmptyMessage(2000);
   }

   @Override
   public void onTagsSuccess(List<CarVideoTagBean> tagBeans) {
      // Both lists are cleared first, so repeated calls (cache, then refresh) never stack
      // duplicate tags.
      names.clear();
      mTagBeans.clear();
      for (int i = 0; i < tagBeans.size(); i++) {
         String name = tagBeans.get(i).getSubjectName();
         names.add(name);
      }
      mTagBeans.addAll(tagBeans);
      mTagAdapter.clear();
      mTagAdapter.addAll(tagBeans);
   }

   @Override
   public void onTagsFailure(String msg) {

   }

   /**
    * Example: with 3 total pages and pages 1 and 2 loaded, pageNo is 3, so page 3 is requested.
    * Once it loads, pageNo is 4 and the footer switches to no-more.
    */
   @Override
   public void loadMore(int itemsCount, int maxLastVisiblePosition) {
      // pageNo already points at the next page; it advances once a page has loaded
      if (pageNo <= mPageConfig.getTotalpage()) {
         // make request
         presenter.getVideosMain(pageNo);
         mLoadMoreView.loadMore();
      } else {
         mLoadMoreView.noMore();
         // end load more
      }
   }

   @Override
   protected void onResumeLazy() {
      super.onResumeLazy();
      XEvent.getInstance().onResume();

      // Sends the last settled scroll position back to the adapter after resuming, so it can start
      // playing that row again.
      mAdapter.setPlayPosition(currentPos);
      XEvent.onEvent(getContext(), "News_Segment_Viewed", HashMapUtil.getHashMap("Segment", "视频"));
   }

   @Override
   protected void onPauseLazy() {
      super.onPauseLazy();
      XEvent.getInstance().onPause("23", "", "");
   }

   @Override
   public void onRefresh() {
      fresh();
   }

   /** 标签列表 */
   private XHorizontalListView hsv_tags;

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Pending UPDATE_VIDEOS or failure messages are dropped so the Handler does not touch views
      // after destroy.
      if (mHander != null) {
         mHander.removeCallbacksAndMessages(null);
      }
      // must do this ,release all
      XVideoPlayerDesign.releaseAllVideosAndHistory(getContext());
      // Cancels outstanding HTTP requests filed under these two tags.
      HttpEngine.cancelAll(6501, 6502);

   }

   /**
    * Last play position found when scrolling stopped; oldPos keeps the previous one so the same
    * row is not set twice.
    */
   private int currentPos;
   private int oldPos;

   /**
    * Share fields filled by getDataShare and read by the share methods. They keep their previous
    * values when an event carries no valid view and position.
    */
   private String name;
   private String desc;
   private String coverImg;
   private int mVideoId;

   @Override
   public void onEvent(int type, Object url, int screen, Object... objects) {
      // Event arguments are expected as objects[0] = the row view and objects[1] = its adapter
      // position. That position is shifted down by one (0 stays 0) before indexing the video list,
      // so it counts the header row. Types 0 and 102 open the detail page, types 103 to 106 share
      // to one channel each, and the other types only log statistics.
      switch (type) {
         case 0:
         case 102:
            if (!Judge.isEmpty(objects) && objects.length > 1 && !Judge.isEmpty(objects[0])) {
               View view = (View) objects[0];
               int position = (int) objects[1];
               // The unshifted position is passed on, so the position-0 statistics click in
               // jumpToDetail uses the raw adapter position.
               Video video = (Video) mAdapter.getVideos().get(position > 0 ? position - 1 : 0);
               jumpToDetail(view, video, position);
            }
            XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action", "视频", "播放"));
            XEvent.onEvent(getContext(), "Video_Play_Quantity", HashMapUtil.getHashMap("Type", "视频"));
            break;
         case 103:
            getDataShare(objects);
            onWechatClick(1);
            XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "微信", "视频"));

            break;
         case 104:
            getDataShare(objects);
            onQuanClick(2);
            XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "朋友圈", "视频"));

            break;
         case 105:
            getDataShare(objects);
            onQQClick(3);
            XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "QQ", "视频"));

            break;
         case 106:
            getDataShare(objects);
            onWeiboClick(5);
            XEvent.onEvent(getContext(), "Video_EndPage_ShareButton_Clicked", HashMapUtil.getHashMap("Channel#Type", "微博", "视频"));

            break;
         case 108:
            XEvent.onEvent(getContext(), "Video_EndPage_ReplayButton_Clicked", HashMapUtil.getHashMap("Type", "视频"));

            break;
         case 4:
            XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action", "视频", "续播"));
            break;
         case 3:
            XEvent.onEvent(getContext(), "Video_PlayButton_Clicked", HashMapUtil.getHashMap("Type#Action", "视频", "暂停"));
            break;
         case 101:
            XEvent.onEvent(getContext(), "Video_Play_Quantity", HashMapUtil.getHashMap("Type", "视频"));
            break;
      }

   }

   /**
    * Uses the same view and position layout and the same minus-one shift as onEvent. A missing or
    * null video leaves the fields unchanged.
    */
   private void getDataShare(Object... objects) {
      if (!Judge.isEmpty(objects) && objects.length > 1 && !Judge.isEmpty(objects[0])) {
         View view = (View) objects[0];
         int position = (int) objects[1];
         Video mVideo = (Video) mAdapter.getVideos().get(position > 0 ? position - 1 : 0);
         if (!Judge.isEmpty(mVideo)) {
            mVideoId = mVideo.getVideoid();
            name = mVideo.getTitle();
            desc = mVideo.getCategoryname();
            coverImg = mVideo.getCoverpic();
         }
      }
   }

   public void onWechatClick(int type) {
      String title = "[视频]" + name;
      String content = "更多精彩尽在汽车大全";
      // Example: with a video id of 42, the link is SHARE_VIDEO_URL followed by
      // "42&channel=appshare&sub=android".
      String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
      ShareUtil.create().setPlatform(type).setTitle(title).setImage(coverImg).setShareUrl(url).setText(content).setCallBack(this).share();
      XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "微信好友"));
   }

   public void onQuanClick(int type) {
      String title = "[视频]" + name;
      String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
      // Unlike the WeChat and QQ variants, this one uses the video's category name as the share
      // text instead of the fixed slogan.
      ShareUtil.create().setPlatform(type).setTitle(title).setImage(coverImg).setShareUrl(url).setText(desc).setCallBack(this).share();
      XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "朋友圈"));
   }

   public void onQQClick(int type) {
      String title = "[视频]" + name;
      String content = "更多精彩尽在汽车大全";
      String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
      ShareUtil.create().setPlatform(type).setTitle(title).setImage(coverImg).setShareUrl(url).setText(content).setCallBack(this).share();
      XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "QQ好友"));
   }

   public void onWeiboClick(int type) {
      // No separate share URL or title is set here; the link is embedded at the end of the text,
      // in brackets.
      String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
      String title = "[视频]" + name + "分享至@行圆汽车大全[" + url + "]";
      ShareUtil.create().setPlatform(type).setText(title).setImage(coverImg).setCallBack(this).share();
      XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "新浪微博"));
   }

   public void onQzoneClick(int type) {
      String title = "[视频]" + name;
      String url = AppConstants.SHARE_VIDEO_URL + mVideoId + "&channel=appshare&sub=android";
      // Builds the same payload as onQuanClick, with only the statistics channel differing.
      // Nothing in onEvent calls this method.
      ShareUtil.create().setPlatform(type).setTitle(title).setImage(coverImg).setShareUrl(url).setText(desc).setCallBack(this).share();
      XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "视频详情页", "QQ空间"));
   }


   @Override
   public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
      // The ShareSDK result callbacks below each only show a toast; nothing is retried or
      // recorded.
      ToastUtil.ShowToast("分享成功");
   }

   @Override
   public void onError(Platform platform, int i, Throwable throwable) {
      ToastUtil.ShowToast("分享失败");
   }

   @Override
   public void onCancel(Platform platform, int i) {
      ToastUtil.ShowToast("取消分享");
   }

   @Override
   public void onTagClick(int position) {
      // The position indexes names and mTagBeans, which onTagsSuccess fills in the same order. The
      // full lists and the chosen position are handed on so the opened screen can show every tag.
      XEvent.onEvent(getContext(), "News_Video_ItemClicked", HashMapUtil.getHashMap("Type", names.get(position)));
      VideosFragment.open(this, names, mTagBeans, position);
   }
}
