/*
 * Shows the locally stored video browse history on top of BaseListFragment. This class supplies
 * the row layout, the binding of each row, the reload from storage and the routing of clicks. A
 * pull-to-refresh reads every record through HistoryUtil, reverses the list and replaces the
 * adapter contents. A click saves the record and opens one of three screens, chosen by
 * getType_form. The fragment is registered with the default EventBus only between onStart and
 * onStop, so ClearEvent is handled only during that time.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.HistoryVideo;
import com.quavirio.carcenter.event.CalculatorResetDownEvent;
import com.quavirio.carcenter.event.ClearEvent;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.live.LittleVideoActivity;
import com.quavirio.carcenter.ui.live.LiveReplyAcitvity;
import com.quavirio.carcenter.ui.news.VideoDetailActivity;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.callback.FindMultiCallback;

/**
 * video
 */

public class CarVideoListFragment extends BaseListFragment<BasePresenter,HistoryVideo> {
    private static final String TAG = "CarVideoListFragment";
    private static final String FROM_TYPE = "type";

    public static Fragment getInstance(int mType) {
        Bundle args = new Bundle();
        args.putInt(FROM_TYPE, mType);
        CarVideoListFragment fragment = new CarVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_history_car_video;
    }

    @Override
    public void initOtherViews() {

    }


    @Override
    public void adapterBindData(XViewHolder holder, HistoryVideo data, int position) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_car_video), data.getUrl_pic());
        holder.setText(R.id.tv_name,data.getTitle());
        holder.setText(R.id.tv_type,data.getType());
        // The stored time is shown through DateUtils.fromTodaySimple instead of as a raw value.
        holder.setText(R.id.tv_time,DateUtils.fromTodaySimple(data.getTime()));
    }

    @Override
    public View getHeader() {

        return null;
    }

    @Override
    public void onPullToRefresh() {
        // The refresh indicator stops before the local query starts, so it never waits for the
        // callback.
        mRefreshView.stopRefresh(true);
        HistoryUtil.getVideoList(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> t) {
                List<HistoryVideo> videoList = (List<HistoryVideo>) t;
                Collections.reverse(videoList);
                // If the list is empty, only the empty state is shown. The adapter is not cleared
                // first.
                if (!Judge.isEmpty(videoList)) {
                    mAdapter.clear();
                    mAdapter.addAll(videoList);
                } else {
                    mAdapter.showEmpty("暂无视频");
                }
            }
        });
    }

    @Override
    public void onItemClickOpen(HistoryVideo video, int position) {
        if(!Judge.isEmpty(video)){
            XEvent.onEvent(getContext(), "Mine_ScanHistoryItem_Clicked", HashMapUtil.getHashMapStr("Type", "视频"));
            // Only the first row reports an extra ad-click statistic, with a 1-based position, so
            // row 0 reports 1.
            if (position == 0) {
                XEvent.getInstance().addStatisticsAdvClick(video.getVideo_id() + "", position + 1);

            }
            // Saves the record through its LitePal save() before opening the video.
            video.save();
            // type_form 1 opens the video detail screen and 2 opens the live replay. Every other
            // value, including 0, opens the short-video screen.
            if(video.getType_form() == 1){
                VideoDetailActivity.open(getContext(), video.getVideo_id());
            } else if(video.getType_form() == 2) {
                LiveReplyAcitvity.openReply(this, video.getVideo_id(), "浏览历史");
            }else{
                LittleVideoActivity.open(getContext(), video.getVideo_id());
            }

        }
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    /**
     * 清除浏览记录
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(ClearEvent event) {
        // Only ClearEvent with position 3 is handled here. Confirming clears the adapter and the
        // stored video history, then posts CalculatorResetDownEvent.
        if (event.getPosition() == 3) {
            final AlertDialog ad = new AlertDialog.Builder(getContext())
                    .setMessage("您确定要清除视频的浏览记录嘛?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mAdapter.clear();
                            HistoryUtil.clearVideo();
                            mAdapter.showEmpty();
                            CalculatorResetDownEvent.post();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            ad.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart and unregistration in onStop must stay paired. Registering the
        // same subscriber twice with the default EventBus throws EventBusException.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.onEvent(getContext(), "Mine_ScanHistory_Segment_Viewed", HashMapUtil.getHashMapStr("Segment#Num_SubBrand", "视频", ""+mAdapter.getItemCount()));
    }

}
