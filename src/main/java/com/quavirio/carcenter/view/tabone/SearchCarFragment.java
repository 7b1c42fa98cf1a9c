/*
 * Shows car-series results for a search keyword as a paged list that grows as the user scrolls. A
 * SearchEvent resets paging and asks SearchCarPresenter for page 1. Retry and pull-to-refresh
 * repeat that with the stored keyword, and scrolling asks for the current pageIndex. The presenter
 * calls onListSuccess, which posts a copy of the page to mHandler, or onFail, which stores the
 * error text and posts a failure message. The handler fills mData from the message, updates the
 * state view, the adapter and the footer, and advances pageIndex. Tapping a row logs events, saves
 * a search history record and opens CarFragment for that series.
 */
package com.quavirio.carcenter.view.tabone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.event.SearchEvent;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.car.SearchCar;
import com.quavirio.carcenter.model.entity.SearchResult;
import com.quavirio.carcenter.presenter.SearchCarPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.view.car.CarFragment;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.dealer.utils.SearchUtils;
import com.quavirio.carcenter.widget.MultiStateView;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.xframe.view.XBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchCarFragment extends XBaseFragment implements SearchCarPresenter.SearchCarP {
    private MultiStateView mMsv;
    private XRecyclerView mRv;
    private CarAdapter mAdapter;
    private LoadMoreView mlmv;
    /**
     * Set by onFail just before the failure message is posted; the handler shows it as a toast.
     */
    private String errorMsg;
    // what 1: request failed, what 1000: a page of results arrived
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A failure leaves pageIndex unchanged, so the next load-more asks for the same
                // page again, while retry restarts at page 1.
                mMsv.setState(2);
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 1000) {
                mMsv.setState(0);
                // mData is refilled from the copy this message carries, so it always matches the
                // page being handled, even if newer pages are already queued.
                mData.clear();
                mData.addAll((List<SearchCar>) msg.obj);
                // A first page replaces the adapter rows, or sets state 3 when it is empty. Ten
                // rows count as a full page: 6 rows on page 1 hide the footer, and 10 rows leave
                // it loading.
                if (pageIndex == 1) {
                    if (Judge.isEmpty(mData)) {
                        mMsv.setState(3);
                    } else {
                        mAdapter.setList(mData);
                        if (mData.size() < 10) {
                            mlmv.gone();
                        } else {
                            mlmv.loadMore();
                        }
                    }
                } else {
                    // Later pages append. For example, page 2 with 3 rows shows the no-more
                    // footer, because fewer than 10 rows came back.
                    mAdapter.addList(mData);
                    if (mData.size() < 10) {
                        mlmv.noMore();
                    } else {
                        mlmv.loadMore();
                    }
                }
                // Advanced only here, so pageIndex always names the next page to request once a
                // page has been shown.
                pageIndex++;
            }
        }
    };
    private SearchCarPresenter mPresenter;
    private String keyWord;
    private int pageIndex = 1;
    /**
     * Only the latest page lives here; the adapter accumulates all rows.
     */
    private List<SearchCar> mData = new ArrayList<>();

    public static SearchCarFragment getInstance() {
        Bundle args = new Bundle();
        SearchCarFragment fragment = new SearchCarFragment();
        // No arguments are put in the bundle; the keyword comes later from SearchEvent.
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so the bus no longer holds this fragment
        // once it is destroyed.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_tab;
    }

    @Override
    public void initView(View v, LayoutInflater inflater) {
        mMsv = (MultiStateView) v.findViewById(R.id.multi_state_view);
        mMsv.setState(1);
        ((TextView) mMsv.getEmptyView().findViewById(R.id.tv)).setText("无相关信息请调整搜索词");
        // Retry asks for page 1 again with the stored keyword, and the handler then replaces the
        // list.
        mMsv.getFailureView().findViewById(R.id.xloading_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                mPresenter.getList(keyWord, pageIndex);
            }
        });
        mRv = (XRecyclerView) v.findViewById(R.id.rv);
        mRv.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), true, R.color.color_f3f3f3, R
                .dimen.dp10, R.dimen.common_0dp));
        mRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mRv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        mlmv = new LoadMoreView();
        mRv.setLoadMoreView(mlmv.getLoadMoreView());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The check is against the last page's size. For example, if the last page had 4
                // rows no request is made, while a page of 10 lets the request for pageIndex go
                // out.
                if (mData.size() >= 8) {
                    mPresenter.getList(keyWord, pageIndex);
                }
            }
        });
        mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 so the results replace the old rows.
                pageIndex = 1;
                mPresenter.getList(keyWord, pageIndex);
            }
        });
        mAdapter = new CarAdapter();
        mRv.setAdapter(mAdapter);
        // Built after the views exist, because its callbacks lead to the handler, which touches
        // mMsv, mAdapter and mlmv.
        mPresenter = new SearchCarPresenter(this);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onListSuccess(List<SearchCar> list) {
        // The page is copied into the message because the handler reads it and pageIndex when it
        // runs. The view changes happen on the looper of the thread that created the fragment.
        mHandler.obtainMessage(1000, new ArrayList<SearchCar>(list)).sendToTarget();
    }

    @Override
    public void onFail(String errorMsg) {
        // The text is kept in a field because only the message's what code is posted.
        this.errorMsg = errorMsg;
        mHandler.sendEmptyMessage(1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SearchEvent e) {
        // Removing pending page messages keeps results for an earlier keyword from being appended
        // or from moving pageIndex past the reset below.
        mHandler.removeMessages(1000);
        pageIndex = 1;
        keyWord = e.getStr();
        mMsv.setState(1);
        mPresenter.getList(keyWord, pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause with the same first two arguments as the article fragment and a
        // different third.
        XEvent.getInstance().onPause("52", "sid", "1");
    }

    /**
     * Holds every loaded row. setList replaces and addList appends, and each calls
     * notifyDataSetChanged so the whole list redraws.
     */
    class CarAdapter extends UltimateViewAdapter {

        /**
         * Shadows the fragment's mData, so Holder reads the full accumulated list by this name.
         */
        private List<SearchCar> mData = new ArrayList<>();

        public void setList(List<SearchCar> list) {
            this.mData.clear();
            this.mData.addAll(list);
            notifyDataSetChanged();
        }

        public void addList(List<SearchCar> list) {
            this.mData.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder newFooterHolder(View view) {
            // Header and footer views get the plain Holder; they are never passed to buildData.
            return new Holder(view);
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return new Holder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_car, parent,
                    false));
        }

        @Override
        public int getAdapterItemCount() {
            return mData.size();
        }

        @Override
        public long generateHeaderId(int position) {
            return -1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Only positions inside the data list are bound; anything past its size keeps its view
            // as created.
            if (position < mData.size()) {
                ((Holder) holder).buildData(position);
            }
        }

        class Holder extends UltimateRecyclerviewViewHolder {
            private ImageView iv;
            private TextView tv_name;
            private TextView tv_price;
            private RelativeLayout rl;

            public Holder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            }

            /**
             * position is final so the click listener can read the same row when tapped.
             */
            private void buildData(final int position) {
                PicassoUtils.loadCustom(getContext(), mData.get(position).getLogo(), iv, "300X200");
                tv_name.setText(mData.get(position).getSerialName());
                // Both bounds must be non-zero. For example, min 12 and max 20 show the formatted
                // 12, a dash, the formatted 20 and a unit suffix, while a 0 in either shows a
                // fixed no-price text.
                if (mData.get(position).getMinPrice() != 0 && mData.get(position).getMaxPrice() != 0) {
                    tv_price.setText(FormatUtils.formatDouble(mData.get(position).getMinPrice()) + "-" + FormatUtils
                            .formatDouble(mData.get(position).getMaxPrice()) + "万");
                } else {
                    tv_price.setText("暂无报价");
                }
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(getContext(), "SearchResultPage_Item_Cliked", HashMapUtil.getHashMap("Type", "车型"));
                        // Click positions are sent 1-based, so row 0 is logged as "1" together
                        // with the series id.
                        XEvent.getInstance().addClickEvent("20", "", position + 1 + "", "sid", mData
                                .get(position).getSerialId() + "");
                        // The series id, name and url spelling are saved to search history before
                        // CarFragment opens with the series name and id.
                        SearchResult result = new SearchResult();
                        result.setSerialId(mData.get(position).getSerialId());
                        result.setShowName(mData.get(position).getSerialName());
                        result.setUrlSpell(mData.get(position).getUrlspell());
                        SearchUtils.saveHistory(result);
                        CarFragment.open(SearchCarFragment.this, mData.get(position).getSerialName(), mData.get
                                (position).getSerialId());
                    }
                });
            }
        }
    }


}
