/*
 * Shows a dealer's live rooms and videos as a paged two-column grid. The dealer id arrives as a
 * fragment argument, and the presenter fetches pages for it. Results come back through
 * onListSuccess or onListFail, which update the refresh view and the adapter. The shared pageIndex
 * is reset by refresh, sent by load-more, and advanced only after a successful page.
 */
package com.quavirio.carcenter.ui.dealer;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.DealerVideo;
import com.quavirio.carcenter.presenter.DealerVideoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.live.LiveShowAcitvity;
import com.quavirio.carcenter.ui.news.VideoDetailActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class DealerVideoFragment extends BaseListFragment<DealerVideoPresenter,DealerVideo>
        implements DealerVideoPresenter.Inter{
    /**
     * Builds the argument bundle that onPre reads back, then starts the container activity that
     * hosts this fragment by class name.
     */
    public static void open(ActivityHelper context, int dealerId) {
        Bundle bundle = new Bundle();
        bundle.putInt("dealerId", dealerId);
        XFragmentContainerActivity.open(context,DealerVideoFragment.class.getName(),bundle,0);
    }

    /**
     * Next page to request. It starts at 1 and only onListSuccess advances it, so a failed
     * load-more asks for the same page again.
     */
    private int pageIndex = 1;
    private int mDealerId;
    @Override
    protected void onPre() {
        super.onPre();
        // Bundle.getInt returns 0 when the key is absent, so the fragment must be opened with a
        // dealerId argument.
        mDealerId = getArguments().getInt("dealerId");
    }

    @Override
    public DealerVideoPresenter getPresenter() {
        return new DealerVideoPresenter(this);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_dealer_video;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {
        // Two-column grid; each cell is filled by adapterBindData.
        mRv.setLayoutManager(new GridLayoutManager(getContext(),2));
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry from the error state restarts loading through the refresh view instead of
                // calling the presenter directly.
                mRefreshView.autoRefresh();
            }
        });
    }

    @Override
    public void adapterBindData(XViewHolder holder, DealerVideo data, int position) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_bg),data.getLiveCover());
        // Status 1 marks a room that is live now, so the live icon is shown; any other value hides
        // the icon and labels the item as a video.
        if(data.getLiveStatus() == 1){
            holder.getView(R.id.iv_live).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_status,"直播中");
        }else{
            holder.getView(R.id.iv_live).setVisibility(View.GONE);
            holder.setText(R.id.tv_status,"视频");
        }
        holder.setText(R.id.tv_num,data.getViewCount()+"人");
        holder.setText(R.id.tv_car_name,data.getSerialName());
        holder.setText(R.id.tv_title,data.getLiveRoomName());
        holder.setText(R.id.tv_user_name,data.getUserName());
        holder.setText(R.id.tv_user_city,data.getCityName());
        // The avatar is cropped to a circle by the Glide transform.
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_user_img),data.getUserHeadImg(),new GlideCircleTransform(getContext()));
    }

    @Override
    public void onPullToRefresh() {
        // Resetting to 1 makes onListSuccess clear the old items instead of appending to them.
        pageIndex = 1;
        presenter.getList(mDealerId,pageIndex);
    }

    @Override
    public void onLoadMore() {
        // Uses the current index unchanged. For example, after page 1 succeeds the index is 2, so
        // this requests page 2.
        presenter.getList(mDealerId, pageIndex);
    }

    @Override
    public void onItemClickOpen(DealerVideo dealerVideo, int position) {
        // Live items open the live show by live id and all others open the video detail by video
        // id; the click event is logged in both cases.
        if(dealerVideo.getLiveStatus() == 1){//在直播
            LiveShowAcitvity.openLiveShow(this,dealerVideo.getLiveId(),"");
        }else{
            VideoDetailActivity.open(getContext(),dealerVideo.getVideoId());
        }
        XEvent.onEvent(getContext(),"DealerPage_LivePage_Item_Clicked");
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return "直播视频";
    }

    @Override
    public void onListSuccess(List<DealerVideo> dealerVideos, boolean hasMore) {
        mRefreshView.stopRefresh(true);
        mAdapter.showContent();
        // The first page replaces the list: an empty result shows the empty state, otherwise the
        // old items are cleared before the new ones are added.
        if(pageIndex == 1) {
            if (Judge.isEmpty(dealerVideos)) {
                mAdapter.showEmpty("暂无视频",R.drawable.img_wait_dl);
            } else {
                mAdapter.clear();
            }
        }
        mAdapter.addAll(dealerVideos);
        // Advanced even when the page came back empty.
        pageIndex++;
        // hasMore decides whether the adapter keeps offering load-more.
        if (hasMore) {
            mAdapter.isLoadMore(true);
        } else {
            mAdapter.isLoadMore(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListFail(String message) {
        // Stops the spinner, shows the message, and switches the adapter to its error view, whose
        // retry calls autoRefresh.
        mRefreshView.stopRefresh(true);
        XToast.error(message);
        mAdapter.showError();
    }
}
