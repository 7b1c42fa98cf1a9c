/*
 * Fragment that shows one picture category of a car series as a paged thumbnail grid, loads data
 * through CarPicPresenter and opens a full-screen browser on tap. onPre reads the arguments
 * written by getInstance. initView builds the grid and calls autoRefresh on the RefreshView; its
 * refresh listener resets pageNum to 1 and calls load. Results arrive in onCarPicPageSuccess,
 * which replaces or appends to mList and decides whether more pages exist. A CarPicEvent from the
 * event bus swaps the filter used by load and refreshes again.
 */
package com.quavirio.carcenter.widget.picturebrows;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.Page;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.carcenter.bean.car.CarPicType;
import com.quavirio.carcenter.bean.json.CarColorJsonEntity;
import com.quavirio.carcenter.event.CarPicEvent;
import com.quavirio.carcenter.presenter.CarPicPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.PictureBrowsDetailActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.GridSpacingDecoration;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureBrowsFragmentItem extends BaseFragment<CarPicPresenter> implements XRecyclerViewAdapter.OnItemClickListener, CarPicPresenter.Inter {


    public PictureBrowsAdapter mAdapter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    public RefreshView mRefreshView;


    private ArrayList<CarDetails> mList;
    private int mSerialId;
    int spanCount = 3;
    int spacing = 6;
    boolean includeEdge;
    int mPage = 0;
    private CarPicType mCarPicType;
    private int mType;
    private int mId;
    private CarPicEvent event;

    /**
     * Stores the picture type and series id as arguments so they survive fragment recreation;
     * onPre reads them back under the same keys.
     */
    public static PictureBrowsFragmentItem getInstance(CarPicType picType, int serialId) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("type", picType);
        mBundle.putInt("serialId", serialId);
        PictureBrowsFragmentItem mBrowsFragment = new PictureBrowsFragmentItem();
        mBrowsFragment.setArguments(mBundle);
        return mBrowsFragment;
    }

    @Override
    public void onPre() {
        isRegisteredEventBus = true;
        mList = new ArrayList<>();
        mCarPicType = (CarPicType) getArguments().getSerializable("type");
        // mType and mId stay 0 when no CarPicType was passed.
        if (!Judge.isEmpty(mCarPicType)) {
            mType = mCarPicType.getType();
            mId = mCarPicType.getId();
        }
        mSerialId = getArguments().getInt("serialId");
        // Default filter used until a CarPicEvent arrives; load picks the car or the color query
        // from its type.
        event = new CarPicEvent(0, 0);
    }

    @Override
    public CarPicPresenter getPresenter() {
        return new CarPicPresenter(this);
    }

    /**
     * Must be called before initView, because the span count, spacing and edge flag are read only
     * when the layout manager and decoration are built there.
     */
    public void setSpanSpacing(int spanCount, int spacing, boolean includeTag, int page) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeTag;
        this.mPage = page;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fragment_picturebrows;
    }

    @Override
    public void initView(View rootView) {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));
        mAdapter = new PictureBrowsAdapter(recyclerView, mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                load();
            }

            @Override
            public void onLoadMore() {
                load();
            }
        });
        mRefreshView.autoRefresh();
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh restarts from the first page, so onCarPicPageSuccess clears the
                // old items.
                pageNum=1;
                load();
            }
        });


    }

    /**
     * Page number sent with the next request, starting at 1; it advances only after a full page
     * arrives.
     */
    private int pageNum = 1;

    private void load() {
        // Type 0 queries pictures by car id; any other type queries by year and color.
        if (event.getType() == 0) {
            presenter.getPicByCar(mSerialId, mId, mType, pageNum, event.carId);
        } else {
            presenter.getPicByColor(mSerialId, mId, mType, pageNum, event.getYear(), event.getColor());
        }
    }

    @Override
    public void onItemClick(View rootView, int cpostion) {

        String name = "";
        if (!Judge.isEmpty(mCarPicType)) {
            if (!Judge.isEmpty(mCarPicType.getName()))
                name = mCarPicType.getName();
        }
        // The analytics event is sent only in car-filter mode.
        if (event.getType() == 0) {
            XEvent.onEvent("SubBrandPage_Image_Viewed", HashMapUtil.getHashMapStr("Type", name));
        }
        // Passes the adapter's whole current list and the tapped index, so the detail screen opens
        // on the same picture.
        PictureBrowsDetailActivity.lauch(getContext(), (ArrayList) mAdapter.getDataLists(), cpostion, name, mId);
    }

    @Override
    public void onCarPicPageSuccess(ArrayList<CarDetails> carDetailList, Page page) {
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(carDetailList)) {
            // On the first page, old items are dropped from both mList and the adapter before the
            // new ones are added.
            if (pageNum == 1) {
                mList.clear();
                mAdapter.clear();
            }
            mAdapter.showContent();
            mList.addAll(carDetailList);
            mAdapter.notifyDataSetChanged();
            // A page with fewer than 200 items is treated as the last one. Example: 200 items on
            // page 1 set pageNum to 2 and enable load more; if page 2 then returns 57 items, load
            // more stops.
            if (carDetailList.size() < 200) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            }else {
                pageNum++;
                mAdapter.isLoadMore(true);
            }
        } else {
            // An empty first page shows the empty state, while an empty later page only stops load
            // more and keeps the items already shown.
            if (pageNum == 1) {
                mAdapter.clear();
                mAdapter.showEmpty("暂无图片");
            }
            mAdapter.isLoadMore(false);
        }

    }

    @Override
    public void onCarPicTypeSuccess(List<CarPicType> carPicTypeList) {

    }

    @Override
    public void onCarPicPageFailure(String msg) {
        // Stops the refresh indicator so a failed request doesn't leave it spinning; pageNum is
        // unchanged, so a retry requests the same page.
        mRefreshView.stopRefresh(true);
        XToast.error(msg);
    }

    @Override
    public void onColorSuccess(List<CarColorJsonEntity> carColorJsonEntities) {

    }

    /**
     * Runs on the main thread because it touches views; it replaces the active filter and starts a
     * new refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarPicEvent(CarPicEvent se) {
        event = se;
        mRefreshView.autoRefresh();
    }


}
