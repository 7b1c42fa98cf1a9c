/*
 * Shows a list of videos in one of two modes chosen from the fragment arguments. A serial id above
 * zero gives serial mode, which loads one list through getVideosSerial. Otherwise it uses a paged
 * main mode that fetches by subject and type. Pull-to-refresh, retry and load-more all send
 * requests to the presenter. The presenter calls back onVideoTypeSuccess or onVideoTypeFailed,
 * which update the shared mVideoList and set the adapter's empty, content, error or load-more
 * state. When scrolling stops, the first fully visible row becomes the adapter's play position.
 * Views and players are released on destroy, and view and pause analytics are tagged by mode.
 */
package com.quavirio.carcenter.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.carcenter.video.XUserActionDesign;
import com.carcenter.video.XVideoPlayerDesign;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.VideoType;
import com.quavirio.carcenter.bean.video.PageConfig;
import com.quavirio.carcenter.bean.video.Video;
import com.quavirio.carcenter.presenter.VideoTypePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.news.adapters.CarVideoTypeAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoTypeFragment extends BaseLazyFragment<VideoTypePresenter> implements VideoTypePresenter.Inter, XUserActionDesign {
    private static final String TAG = VideoTypeFragment.class.getSimpleName().toString();
    @BindView(R.id.rv_video_type)
    RecyclerView mRv;
    @BindView(R.id.video_type_refresh_view)
    RefreshView mRefreshView;
    //车系id
    private static final String ARG_SERIAL_ID = "arg_serial_id";
    private List<VideoType> videoTypes;
    private List<Video> mVideoList;
    private CarVideoTypeAdapter mAdapter;
    private int mSerialId, subjectId;
    private int mType;
    private PageConfig mPageConfig;
    /**
     * oldPos starts at 0, so the first time scrolling stops on row 0 the play position is not set
     * again.
     */
    private int pageNum, oldPos, currentPlayPosition = 0;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean isMain = false;//是否是主页的视频页


    /**
     * No serial id is stored here, so Bundle.getInt returns 0 for it in onPre and reFreshData
     * picks paged main mode.
     */
    public static VideoTypeFragment getInstance(int subjectId,int type) {
        Bundle args = new Bundle();
        args.putInt("subjectId", subjectId);
        args.putInt("type", type);
        VideoTypeFragment fragment = new VideoTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * subjectId and type are left unset here and read as 0, and any serial id above zero selects
     * serial mode.
     */
    public static VideoTypeFragment getInstance(int serialId) {
        Bundle args = new Bundle();
        args.putInt(ARG_SERIAL_ID, serialId);
        VideoTypeFragment fragment = new VideoTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public VideoTypePresenter getPresenter() {
        return new VideoTypePresenter(this);
    }

    @Override
    public void initViewLazy(View view) {
        // The adapter is built on mVideoList, which onPre creates, so this relies on onPre having
        // run first. Later changes to that list show up after notifyDataSetChanged.
        mAdapter = new CarVideoTypeAdapter(mRv, mVideoList);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLinearLayoutManager);
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mAdapter);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                reFreshData();
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reFreshData();
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Paging only happens in main mode. Retry moves the page forward again because a
                // failed load already rolled it back, so if page 3 fails, pageNum returns to 2 and
                // retry asks for 3 again.
                if (isMain) {
                    pageNum++;
                    presenter.getVideoTypeList(pageNum, subjectId, mType);
                }
            }

            @Override
            public void onLoadMore() {
                if (isMain) {
                    pageNum++;
                    presenter.getVideoTypeList(pageNum, subjectId, mType);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                // The row position is sent as a string under the "Rank" key before the detail
                // screen opens for that item's video id.
                XEvent.onEvent(getContext(),"SubBrandPage_Video_Item_Clicked", HashMapUtil.getHashMapStr("Rank",""+position));
                VideoDetailActivity.open(getContext(), mAdapter.getItem(position).getVideoid());
            }
        });


        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This returns -1 when no row is fully visible. The check below skips that
                    // case and also skips repeats of the same row.
                    currentPlayPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (oldPos != currentPlayPosition && currentPlayPosition != -1) {
                        mAdapter.setPlayPosition(currentPlayPosition);
                        oldPos = currentPlayPosition;
                    }
                }
            }
        });
        mAdapter.setActionDesign(this);
    }

    @Override
    protected void onPre() {
        if (!Judge.isEmpty(getArguments())) {
            mSerialId = getArguments().getInt(ARG_SERIAL_ID);
            subjectId = getArguments().getInt("subjectId");
            mType=getArguments().getInt("type");
        }
        mVideoList = new ArrayList<>();
        videoTypes = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_type;
    }

    private void reFreshData() {
        // Clearing first makes a refresh replace the list, because success results are appended.
        mVideoList.clear();
        mAdapter.notifyDataSetChanged();
        if (mSerialId > 0) {
            isMain = false;
            presenter.getVideosSerial(mSerialId);
        } else {
            // A refresh in main mode always restarts from page 1.
            pageNum = 1;
            isMain = true;
            presenter.getVideoTypeList(pageNum, subjectId,mType);
        }
    }

    @Override
    public void onVideoTypeSuccess(List<Video> videoList, PageConfig pageConfig) {
        mRefreshView.stopRefresh(true);
        mPageConfig = pageConfig;
        if (!Judge.isEmpty(videoList)) {
            // Results are appended, so pages build up across load-more calls until the next
            // refresh clears them.
            mVideoList.addAll(videoList);
            mAdapter.notifyDataSetChanged();
        }
        if (Judge.isEmpty(mVideoList)) {
            mAdapter.showEmpty();
        } else {
            mAdapter.showContent();
        }
        // Load-more stays on while the list is empty or the last page brought items. If 20 videos
        // are shown and page 2 returns none, the list shows load complete instead.
        if (mVideoList.size() == 0 || !Judge.isEmpty(videoList)) {
            mAdapter.isLoadMore(true);
        } else {
            mAdapter.showLoadComplete();
        }
        // Serial mode has no paging, so load-more is turned off whatever the branch above chose.
        if (!isMain) {
            mAdapter.isLoadMore(false);
        }
    }

    @Override
    public void onVideoTypeFailed(String error) {
        mRefreshView.stopRefresh(true);
        // The page number is rolled back after a failed load-more so the next attempt asks for the
        // same page. Page 1 and serial mode have nothing to roll back.
        if (isMain && pageNum > 1) {
            pageNum--;
        }
        mAdapter.showError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video player along with its history when the fragment is destroyed.
        XVideoPlayerDesign.releaseAllVideosAndHistory(getContext());
    }

    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {

    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
        // The segment-viewed event is only logged for the main-mode page.
        if(isMain){
            XEvent.onEvent(getContext(),"News_Segment_Viewed", HashMapUtil.getHashMapStr("Segment","视频"));
        }
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        // Pause events use a different tag per mode. Serial mode also sends the serial id under
        // "sid" and logs a separate segment-viewed event.
        if(isMain){
            XEvent.getInstance().onPause("23","","");
        }else {
            XEvent.getInstance().onPause("13","sid",""+mSerialId);
            XEvent.onEvent(getContext(),"SubBrandPage_Segment_Viewed",HashMapUtil.getHashMapStr("Segment","车型视频页"));

        }
    }
}
