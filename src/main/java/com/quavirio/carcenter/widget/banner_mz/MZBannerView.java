/*
 * setPages stores the list, builds a PagerAdapter whose pages each come from a fresh MZViewHolder,
 * rebuilds one dot per item and posts mTurn on the main-thread handler. mTurn moves one page every
 * 3000 ms and wraps after the last, and each page selection repaints the dots. Attaching always
 * posts a turn and detaching removes it, so the cycle runs only while the view is in a window.
 */
package com.quavirio.carcenter.widget.banner_mz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavirio.carcenter.widget.banner_mz.holder.MZHolderCreator;
import com.quavirio.carcenter.widget.banner_mz.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of pages built by an MZViewHolder, with dot indicators; turns every 3 s.
 */
public class MZBannerView<T> extends FrameLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<T> mDatas = new ArrayList<>();
    private BannerPageClickListener mClickListener;
    private int mIndicatorOff;
    /**
     * Drawable ids for the dots, read at every repaint; setPages paints the first dots with them,
     * so set them before it.
     */
    private int mIndicatorOn;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // With 4 items, page 3 goes to (3 + 1) % 4 = 0; with fewer than 2 items the loop stops
            // without reposting until setPages or a reattach.
            if (mDatas.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mDatas.size());
                mHandler.postDelayed(this, 3000);
            }
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        // Dots sit bottom-centre, added after the pager so they draw on top of it.
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        mIndicatorOff = unSelectRes;
        mIndicatorOn = selectRes;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mClickListener = listener;
    }

    public void setPages(List<T> datas, final MZHolderCreator creator) {
        // A null list becomes an empty one, so the count, dots and turn loop all see size 0.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new holder per page, since a holder keeps the views it made and binds into
                // them.
                MZViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                // Binding follows createView on the same holder, the order the holders need.
                holder.onBind(container.getContext(), position, mDatas.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the page index fixed when this page was built.
                        if (mClickListener != null) mClickListener.onPageClick(v, position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.removeAllViews();
        // One dot per item, so an empty list leaves no dots.
        for (int i = 0; i < mDatas.size(); i++) {
            mIndicator.addView(new ImageView(getContext()));
        }
        // The first dot is lit here directly instead of waiting for a page change.
        showIndicator(0);
        mHandler.removeCallbacks(mTurn);
        mHandler.postDelayed(mTurn, 3000);
    }

    private void showIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(i == position ? mIndicatorOn : mIndicatorOff);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts even before setPages; with an empty list the turn runs once and stops.
        mHandler.removeCallbacks(mTurn);
        mHandler.postDelayed(mTurn, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
