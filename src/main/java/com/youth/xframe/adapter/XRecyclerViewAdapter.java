package com.youth.xframe.adapter;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavirio.xframe.net.HttpEngine;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * RecyclerView adapter over a list that it keeps by reference: header rows, the data rows, footer
 * rows and a load-more row; or, in the empty and error states while it holds no data, the headers
 * and one state row.
 * View types of data rows are their layout ids. Item clicks report the data index.
 */
public abstract class XRecyclerViewAdapter<T> extends RecyclerView.Adapter<XViewHolder> {

    private static final int TYPE_EXTRA = -100000;
    private static final int TYPE_LOAD_MORE = -1;
    private static final int TYPE_STATE = -2;

    private static final int STATE_CONTENT = 0, STATE_EMPTY = 1, STATE_ERROR = 2;
    private static final int LOAD_NONE = 0, LOAD_LOADING = 1, LOAD_COMPLETE = 2, LOAD_ERROR = 3;

    protected RecyclerView mRecyclerView;
    protected List<T> dataLists;
    private int mLayoutId;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    // Every header and footer view ever added; a view's type is fixed by its place here.
    private final List<View> mExtraViews = new ArrayList<>();

    private int mState = STATE_CONTENT;
    private boolean mShortState;
    private String mEmptyText = "暂无数据";
    private int mEmptyDrawable;
    private boolean mLoadMore;
    // Load more was turned on over no rows: the row then asks the list's first page too.
    private boolean mLoadsFirstPage;
    private int mLoadState = LOAD_NONE;
    private boolean mLoading;
    // The requests out after the listener's last call: those it sent and any the list sent
    // before (a refresh); null until that call has run.
    private List<Call> mCalls;
    private int mLoadingSize;
    private String mNoMoreText = "没有更多了";
    private String mLoadMoreText = "正在加载...";

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnRetryClickListener mOnRetryClickListener;
    private GridLayoutManager mGrid;

    public XRecyclerViewAdapter(@NonNull RecyclerView mRecyclerView, List<T> dataLists) {
        this(mRecyclerView, dataLists, 0);
    }

    public XRecyclerViewAdapter(@NonNull RecyclerView mRecyclerView, List<T> dataLists, int layoutId) {
        this.mRecyclerView = mRecyclerView;
        this.dataLists = dataLists == null ? new ArrayList<T>() : dataLists;
        this.mLayoutId = layoutId;
        // A change in the number of items lets the load-more row ask again.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (XRecyclerViewAdapter.this.dataLists.size() != mLoadingSize) {
                    mLoading = false;
                }
            }
        });
        // Coming to rest with a load-more row showing asks again, once the main thread has handled
        // what waits for it, when no request was out after the listener's last call (e.g. the
        // listener turned it down) or those requests have ended and left the row asking (e.g. a
        // failure the screen only toasts); not while one is on its way or its answer waits to be
        // handled: seen ended at one idle, they are checked again at the next, after the messages
        // that their answers post.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        private boolean ended;

                        @Override
                        public boolean queueIdle() {
                            if (recyclerView.getAdapter() == XRecyclerViewAdapter.this && hasLoadMoreRow() && mLoadState == LOAD_LOADING
                                    && recyclerView.findViewHolderForAdapterPosition(getItemCount() - 1) != null
                                    && mCalls != null && Collections.disjoint(mCalls, HttpEngine.calls())) {
                                if (ended) {
                                    mLoading = false;
                                    requestLoadMore();
                                } else {
                                    ended = true;
                                    final MessageQueue.IdleHandler check = this;
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Looper.myQueue().addIdleHandler(check);
                                        }
                                    });
                                }
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }

    protected abstract void bindData(XViewHolder holder, T data, int position);

    public Context getContext() {
        return mRecyclerView.getContext();
    }

    /**
     * Layout of the data row at position; every row uses the constructor's layout unless overridden.
     */
    public int getItemLayoutResId(T data, int position) {
        return mLayoutId;
    }

    @Override
    public int getItemCount() {
        spanOwnRows();
        int count = mHeaderViews.size();
        if (showsState()) {
            return count + 1;
        }
        count += dataLists.size() + mFooterViews.size();
        return hasLoadMoreRow() ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            return extraType(mHeaderViews.get(position));
        }
        position -= headers;
        if (showsState()) {
            return TYPE_STATE;
        }
        if (position < dataLists.size()) {
            return getItemLayoutResId(dataLists.get(position), position);
        }
        position -= dataLists.size();
        if (position < mFooterViews.size()) {
            return extraType(mFooterViews.get(position));
        }
        return TYPE_LOAD_MORE;
    }

    /**
     * The empty or error row stands in for the data rows only while there are none: rows added
     * after showEmpty() or showError() show without a call to showContent().
     */
    private boolean showsState() {
        return mState != STATE_CONTENT && dataLists.isEmpty();
    }

    private int extraType(View view) {
        int index = mExtraViews.indexOf(view);
        if (index < 0) {
            mExtraViews.add(view);
            index = mExtraViews.size() - 1;
        }
        return TYPE_EXTRA - index;
    }

    @Override
    public XViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType <= TYPE_EXTRA) {
            view = mExtraViews.get(TYPE_EXTRA - viewType);
            if (view.getLayoutParams() == null) {
                // inflated without a parent: the header or footer fills the list's width
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else if (viewType == TYPE_STATE || viewType == TYPE_LOAD_MORE) {
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xff999999);
            int pad = XDensityUtils.dp2px(15);
            tv.setPadding(pad, pad, pad, pad);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = tv;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return new XViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull final XViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type <= TYPE_EXTRA) {
            return;
        }
        if (type == TYPE_STATE) {
            bindState((TextView) holder.itemView);
            return;
        }
        if (type == TYPE_LOAD_MORE) {
            bindLoadMore((TextView) holder.itemView);
            return;
        }
        final int index = position - mHeaderViews.size();
        holder.itemView.setOnClickListener(mOnItemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition() - mHeaderViews.size());
            }
        });
        holder.itemView.setOnLongClickListener(mOnItemLongClickListener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition() - mHeaderViews.size());
            }
        });
        bindData(holder, dataLists.get(index), index);
    }

    private void bindState(TextView tv) {
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        lp.height = mShortState || mRecyclerView.getHeight() <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mRecyclerView.getHeight();
        tv.setLayoutParams(lp);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, mState == STATE_EMPTY ? mEmptyDrawable : 0, 0, 0);
        if (mState == STATE_EMPTY) {
            tv.setText(mEmptyText);
            tv.setOnClickListener(null);
        } else {
            tv.setText("加载失败，点击重试");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRetryClickListener != null) {
                        mOnRetryClickListener.onRetryClick();
                    }
                }
            });
        }
    }

    private void bindLoadMore(TextView tv) {
        tv.setOnClickListener(null);
        if (mLoadState == LOAD_COMPLETE) {
            tv.setText(mNoMoreText);
        } else if (mLoadState == LOAD_ERROR) {
            tv.setText("加载失败，点击重试");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadState = LOAD_LOADING;
                    mLoading = true;
                    mLoadingSize = dataLists.size();
                    notifyDataSetChanged();
                    if (mOnLoadMoreListener != null) {
                        call(true);
                    }
                }
            });
        } else {
            tv.setText(mLoadMoreText);
            // The load-more row coming into view asks for the next page, once until the data or
            // the state changes.
            requestLoadMore();
        }
    }

    private void requestLoadMore() {
        if (!mLoading && mOnLoadMoreListener != null) {
            mLoading = true;
            mLoadingSize = dataLists.size();
            mCalls = null;
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    call(false);
                }
            });
        }
    }

    // Calls the listener and notes the requests out after its call.
    private void call(boolean retry) {
        if (retry) {
            mOnLoadMoreListener.onRetry();
        } else {
            mOnLoadMoreListener.onLoadMore();
        }
        mCalls = HttpEngine.calls();
    }

    private boolean hasLoadMoreRow() {
        return mLoadState == LOAD_COMPLETE || mLoadState == LOAD_ERROR
                || (mLoadMore && mLoadState == LOAD_LOADING && (mLoadsFirstPage || !dataLists.isEmpty()));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A change that covers a header or footer keeps its holder: its one view can't be in two.
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
                return holder.getItemViewType() <= TYPE_EXTRA || super.canReuseUpdatedViewHolder(holder, payloads);
            }
        });
    }

    /**
     * The adapter's own rows (headers, footers, the state and load-more rows) take a grid's whole row,
     * for a grid set before or after the adapter: the list asks for the count before each layout.
     */
    private void spanOwnRows() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager && manager != mGrid) {
            final GridLayoutManager grid = mGrid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) < 0 ? grid.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }

    /**
     * Turns the load-more row on or off; on, it shows "loading" and asks for the next page when seen.
     * Turned on over rows, it is left out while the list has none (a refresh asks its own first page).
     */
    public void isLoadMore(boolean isLoadMore) {
        mLoadMore = isLoadMore;
        mLoadsFirstPage = dataLists.isEmpty();
        mLoadState = isLoadMore ? LOAD_LOADING : LOAD_NONE;
        mLoading = false;
        notifyDataSetChanged();
    }

    public void showLoadComplete() {
        mLoadState = LOAD_COMPLETE;
        mLoading = false;
        notifyDataSetChanged();
    }

    public void showLoadError() {
        mLoadState = LOAD_ERROR;
        mLoading = false;
        notifyDataSetChanged();
    }

    public void setLoadMoreText(String text) {
        mLoadMoreText = text;
    }

    public void setNoMoreText(String text) {
        mNoMoreText = text;
        showLoadComplete();
    }

    /**
     * Hides the load-more row.
     */
    public void gone() {
        mLoadState = LOAD_NONE;
        mLoading = false;
        notifyDataSetChanged();
    }

    public void showContent() {
        mState = STATE_CONTENT;
        notifyDataSetChanged();
    }

    public void showEmpty() {
        showEmpty("暂无数据");
    }

    public void showEmpty(String text) {
        showEmpty(text, 0);
    }

    /**
     * The empty state with the drawable above the text.
     */
    public void showEmpty(String text, int drawable) {
        mEmptyText = text;
        mEmptyDrawable = drawable;
        mShortState = false;
        mState = STATE_EMPTY;
        notifyDataSetChanged();
    }

    /**
     * The empty state as a row of its own height, not the list's.
     */
    public void showEmptyForShort(String text) {
        showEmpty(text);
        mShortState = true;
        notifyDataSetChanged();
    }

    /**
     * The error state; with rows and a load-more row that asks, that row shows 加载失败，点击重试
     * instead and asks nothing until tapped.
     */
    public void showError() {
        if (mLoadMore && mLoadState == LOAD_LOADING && !dataLists.isEmpty()) {
            showLoadError();
            return;
        }
        mShortState = false;
        mState = STATE_ERROR;
        mLoading = false;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        mHeaderViews.remove(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        mFooterViews.remove(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    public List<T> getDataLists() {
        return dataLists;
    }

    public void setDataLists(List<T> dataLists) {
        this.dataLists = dataLists;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return dataLists.size();
    }

    public T getItem(int position) {
        return dataLists.get(position);
    }

    public void add(T data) {
        dataLists.add(data);
        notifyDataSetChanged();
    }

    public void add(int position, T data) {
        dataLists.add(position, data);
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        dataLists.addAll(data);
        notifyDataSetChanged();
    }

    public void addAll(int position, List<T> data) {
        dataLists.addAll(position, data);
        notifyDataSetChanged();
    }

    public void replace(int position, T data) {
        dataLists.set(position, data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        dataLists.remove(position);
        notifyDataSetChanged();
    }

    public void remove(T data) {
        dataLists.remove(data);
        notifyDataSetChanged();
    }

    public void clear() {
        dataLists.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mOnRetryClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(XViewHolder holder, View view, int position);
    }

    public interface OnLoadMoreListener {
        void onRetry();

        void onLoadMore();
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
