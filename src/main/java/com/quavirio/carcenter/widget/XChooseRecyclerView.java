/*
 * Combines a main list, a letter indexer and a right-hand sliding drawer that holds a second list,
 * all inflated from one layout and added as this FrameLayout's only child. Clicking a row of the
 * main adapter opens the drawer and is forwarded to an outside listener. Scrolling the main list
 * closes an open drawer and forwards the scroll to outside callbacks. Drawer open and close events
 * are passed on unchanged. Touching a letter in the indexer scrolls the main list to the row the
 * section adapter computed for that letter, so setSectionAdapter must run before updateIndexer()
 * or before any letter other than "#" is touched.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.widget.FancyIndexer;
import com.quavirio.carcenter.widget.XSlidingLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择车型控件，整合recyclerview，indexer，Drawer
 */

public class XChooseRecyclerView extends FrameLayout implements FancyIndexer.OnTouchLetterChangedListener, XSlidingLayer.OnInteractListener, XSectionHeaderAdapter.OnItemClickListener {

    private View mView;
    private XRecyclerView mRecyclerViewA;
    private XRecyclerView mRecyclerViewB;
    private FancyIndexer mIndexer;
    private XSectionHeaderAdapter mSectionAdapter;
    private XSectionHeaderAdapter mSubSectionAdapter;
    private XSlidingLayer mRightSlidingLayer;
    /**
     * Letters last sent to the indexer; each updateIndexer call clears and rebuilds it, and
     * getLetters returns this same list.
     */
    private List<String> mLetters;
    private boolean isAddStickHeader = false;


    /**
     * Sticky header decoration now on list B, kept so the next setSubSectionAdapter can remove it
     * before adding a new one; without that, headers from each old adapter would be drawn again.
     */
    private StickyRecyclerHeadersDecoration decorationOld;
    /**
     * Same role as decorationOld, but for list A and setSectionAdapter.
     */
    private StickyRecyclerHeadersDecoration decorationOldA;
    /**
     * Outside listeners set through the setters; each may be null, and every forwarding call
     * checks for null first.
     */
    private XSlidingLayer.OnInteractListener onInteractListener;
    private ObservableScrollViewCallbacks observableScrollViewCallbacks;
    private XSectionHeaderAdapter.OnItemClickListener onItemClickListener;

    /**
     * Created empty here and returned by getLetterPairs; updateIndexer(List) takes its own
     * parameter and never writes this field.
     */
    private List<Map.Entry<String, Integer>> mLetterPairs;

    public void setOnInteractListener(XSlidingLayer.OnInteractListener onInteractListener) {
        this.onInteractListener = onInteractListener;
    }

    public void setObservableScrollViewCallbacks(ObservableScrollViewCallbacks observableScrollViewCallbacks) {
        this.observableScrollViewCallbacks = observableScrollViewCallbacks;
    }

    public void setOnItemClickListener(XSectionHeaderAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public XChooseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public XChooseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XChooseRecyclerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mLetterPairs = new ArrayList<>();
        mLetters = new ArrayList<>();

        // Inflated with no parent and attached by addView at the end of init, so all the lookups
        // below run on the detached tree.
        mView = inflate(getContext(), R.layout.choose_recycler_view, null);
        mRightSlidingLayer = (XSlidingLayer) mView.findViewById(R.id.serial_list_drawer);
        // The cast requires the drawer's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mRightSlidingLayer.getLayoutParams();
        // The drawer takes 80% of the screen width, e.g. a 1080 px wide screen gives int(1080 *
        // 0.8) = 864 px.
        rlp.width = (int) (DeviceInfoUtil.getScreenWidth(getContext()) * (0.8f));
        mRightSlidingLayer.setLayoutParams(rlp);
        mRightSlidingLayer.setStickTo(-1);
        mRightSlidingLayer.setOffsetWidth(0);
        mRightSlidingLayer.setOnInteractListener(this);

        mRecyclerViewA = (XRecyclerView) mView.findViewById(R.id.rv_a);
        // rv_b is looked up inside right_layout, not directly from the root view.
        mRecyclerViewB = (XRecyclerView) mView.findViewById(R.id.right_layout).findViewById(R.id.rv_b);

        mRecyclerViewA.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewB.setLayoutManager(new LinearLayoutManager(getContext()));

        mIndexer = (FancyIndexer) mView.findViewById(R.id.fc_indexer);
        mIndexer.setOnTouchLetterChangedListener(this);

        //主界面滚动过程中，侧拉界面收起，以及对外使用滚动接口
        mRecyclerViewA.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Any scroll of the main list closes an open drawer, before the outside callback
                // is told.
                if (mRightSlidingLayer.isOpened()) {
                    mRightSlidingLayer.closeLayer(true);
                }
                if (observableScrollViewCallbacks != null) {
                    observableScrollViewCallbacks.onScrollChanged(scrollY, firstScroll, dragging);
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ObservableScrollState observableScrollState) {

            }
        });

        this.addView(mView);
    }

    public XSlidingLayer getRightSlidingLayer() {
        return mRightSlidingLayer;
    }

    public UltimateViewAdapter getSectionAdapter() {
        return mSectionAdapter;
    }

    public void setSectionAdapter(XSectionHeaderAdapter mSectionAdapter) {
        this.mSectionAdapter = mSectionAdapter;
        // The adapter is set before the decoration is built, because the decoration reads it back
        // through getAdapter().
        mRecyclerViewA.setAdapter(mSectionAdapter);
        if (decorationOldA != null) {
            mRecyclerViewA.removeItemDecoration(decorationOldA);
        }
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration((UltimateViewAdapter) mRecyclerViewA.getAdapter());
        mRecyclerViewA.addItemDecoration(decoration);
        decorationOldA = decoration;
        // Registering this view means row clicks come through onItemClick here, which opens the
        // drawer before passing the click on.
        mSectionAdapter.setOnItemClickListener(this);
    }

    /**
     * 更改indexer的值
     */
    public void updateIndexer(List<Map.Entry<String, Integer>> mLetterPairs) {
        // mLetters is cleared, then the keys are added. The parameter shadows the field
        // mLetterPairs, which stays unchanged. With no letters at all, the indexer keeps its
        // previous prefixes.
        mLetters.clear();
        getLetters(mLetterPairs);
        if (mLetters.size() > 0)
            mIndexer.fillPrefixes(mLetters.toArray(new String[mLetters.size()]));
    }

    /**
     * 根据adapter的字母更新indexer
     */
    public void updateIndexer() {
        // Takes the letters that the adapter's setList filled in section order and puts "#" first,
        // e.g. adapter letters [A, B] give the indexer [#, A, B]. Call it after setList, or the
        // letters are old or empty.
        mLetters.clear();
        mLetters.addAll(mSectionAdapter.getLetterArray());//调用mSectionAdapter
        mLetters.add(0, "#");
        mIndexer.fillPrefixes(mLetters.toArray(new String[mLetters.size()]));
    }

    /**
     * 设置Indexer可见
     */
    public void setIndexerVisible() {
        if (mIndexer != null)
            mIndexer.setVisibility(VISIBLE);
    }

    public void setIndexerGone() {
        if (mIndexer != null)
            mIndexer.setVisibility(GONE);
    }

    public UltimateViewAdapter getSubSectionAdapter() {
        return mSubSectionAdapter;
    }

    public void setSubSectionAdapter(XSectionHeaderAdapter mSubSectionAdapter) {
        this.mSubSectionAdapter = mSubSectionAdapter;
        // Same replace-the-decoration order as setSectionAdapter, but no click listener is set, so
        // list B clicks are not routed through this view.
        mRecyclerViewB.setAdapter(mSubSectionAdapter);

        if (decorationOld != null) {
            mRecyclerViewB.removeItemDecoration(decorationOld);
        }
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration((UltimateViewAdapter) mRecyclerViewB.getAdapter());
        mRecyclerViewB.addItemDecoration(decoration);

        decorationOld = decoration;
    }

    public XRecyclerView getRecyclerViewB() {
        return mRecyclerViewB;
    }

    public XRecyclerView getRecyclerViewA() {
        return mRecyclerViewA;
    }

    public FancyIndexer getIndexer() {
        return mIndexer;
    }

    public List<String> getLetters() {
        return mLetters;
    }

    public List<Map.Entry<String, Integer>> getLetterPairs() {
        return mLetterPairs;
    }

    /**
     * 把字母加入mLetters
     */
    private void getLetters(List<Map.Entry<String, Integer>> mLetterPairs) {
        for (Map.Entry<String, Integer> pair : mLetterPairs) {
            mLetters.add(pair.getKey());
        }
    }

    @Override
    public void onTouchLetterChanged(String letter) {
        // "#" scrolls list A by its own getTop() value, without asking the adapter.
        if ("#".equals(letter)) {
            mRecyclerViewA.scrollVerticallyTo(mRecyclerViewA.getTop());
        } else {
            //防止异常get
            if (mSectionAdapter.getAdapterItemCount() > 2) {
                mRecyclerViewA.scrollVerticallyToPosition(mSectionAdapter.getSectionPosition(letter));
            }
        }
    }

    /*
      子级菜单选择
    * */
    @Override
    public void onItemClick(View view, int position) {
        // Any position of 0 or more opens the drawer; the click is forwarded whatever the
        // position.
        if (position >= 0) {
            mRightSlidingLayer.openLayer(true);
        }

        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    /**
     * These four drawer callbacks only pass each event on to the outside listener, when one is
     * set.
     */
    @Override
    public void onOpen() {
        if (onInteractListener != null) {
            onInteractListener.onOpen();
        }
    }

    @Override
    public void onClose() {
        if (onInteractListener != null) {
            onInteractListener.onClose();
        }
    }

    @Override
    public void onOpened() {
        if (onInteractListener != null) {
            onInteractListener.onOpened();
        }
    }

    @Override
    public void onClosed() {
        if (onInteractListener != null) {
            onInteractListener.onClosed();
        }
    }

}
