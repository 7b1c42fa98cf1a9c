/*
 * Lazily built grid page that shows a list of CarDetails with a PictureBrowsAdapter. The column
 * count, spacing, edge flag, page number, list and callbacks must all be set before initView runs,
 * because that is the only place they are read. Image taps are forwarded to an outside listener
 * together with this fragment's adapter, and scrolling to the end asks the RefreshCall to load
 * more for this page number.
 */
package com.quavirio.xframe.view.picturebrows;

import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.xframe.R;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.xframe.view.XBaseLazyFragment;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

public class PictureBrowsFragmentItem extends XBaseLazyFragment implements BaseUltimateViewAdapter.OnItemChildClickListener {
    /**
     * Defaults of 3 columns, spacing 3 and edge flag 0 apply unless setSpanSpacing is called
     * first.
     */
    int spanCount = 3;
    int spacing = 3;
    int includeEdge = 0;
    /**
     * Passed to both callbacks as their type argument, so they can tell which page is asking.
     */
    int mPage = 0;
    public UltimateHeadRecyclerView recyclerView;
    public PictureBrowsAdapter adapter;
    RecyclerViewCall mCall;
    RefreshCall mRefreshCall;
    private BaseUltimateViewAdapter.OnItemChildClickListener mOnItemClick;
    private ArrayList<CarDetails> mList;
    @Override
    public void onPre() {
    }
    /**
     * Must be called before initView. Calling it afterwards does not rebuild the layout manager or
     * the item decoration.
     */
    public void setSpanSpacing(int spanCount, int spacing, int includeEdge, int page) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        mPage = page;
    }

    @Override
    public int getLayout() {
        return R.layout.item_fragment_picturebrows_grid;
    }

    @Override
    public void initView(View contentView, LayoutInflater inflater) {
        recyclerView = (UltimateHeadRecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        recyclerView.setEmptyView(R.layout.xloading_empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // The span count given here must match the GridLayoutManager's span count above.
        recyclerView.addItemDecoration(new CusTom_GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerView.setItemAnimator(new ScaleInAnimator());
        adapter = new PictureBrowsAdapter();
        recyclerView.setAdapter(adapter);
        // Lets the owner configure the list further. It is skipped if setRecyclerViewCall has not
        // been called yet.
        if (mCall != null) {
            mCall.setRecyclerViewCall(recyclerView, mPage);
        }
        adapter.setOnItemChildClickListener(this);
        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                if (mRefreshCall != null) {
                    // Each load-more event only passes this page number on. Adding the new items
                    // is left to the callback.
                    mRefreshCall.setUpRefresh(mPage);
                }
            }

        });
        recyclerView.reenableLoadmore();

        // Binds whatever list setListData stored earlier. Setting a list after this point does not
        // reach the adapter.
        adapter.bindData(false, mList);
    }

    public void setRefreshCall(RefreshCall refreshCall) {
        mRefreshCall = refreshCall;
    }

    public void setRecyclerViewCall(RecyclerViewCall call) {
        mCall = call;
    }
    public void setOnItemClick(BaseUltimateViewAdapter.OnItemChildClickListener onItemClick) {
        mOnItemClick = onItemClick;
    }
    /**
     * The fragment's own adapter is passed on, so PictureBrowsActivity can cast it to
     * PictureBrowsAdapter and read its data.
     */
    @Override
    public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        if (mOnItemClick != null) {
            mOnItemClick.onItemChildClick(this.adapter, holder, view, position);
        }
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void fetchData() {

    }

    public interface RefreshCall {
        void setUpRefresh(int type);
        /**
         * Nothing in this fragment calls this method. Only setUpRefresh is triggered, by
         * load-more.
         */
        void setDownRefresh(int type);
    }

    public interface RecyclerViewCall {
        void setRecyclerViewCall(UltimateHeadRecyclerView recyclerView, int type);
    }



    /**
     * The reference is stored, not copied. It takes effect only if set before initView.
     */
    public void setListData(ArrayList<CarDetails> list) {
        this.mList = list;
    }
}
