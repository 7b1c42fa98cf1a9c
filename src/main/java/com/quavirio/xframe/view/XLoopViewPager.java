/*
 * Endless image carousel. setImageList builds a ViewPager whose adapter reports Integer.MAX_VALUE
 * pages and maps each position onto the URL list by modulo, plus a row of dots that follows the
 * selected page. A Handler advances one page per message and reposts itself every mInterval
 * milliseconds. startRotation and stopRotation set mRotating, and window attach and detach resume
 * or pause the rotation. mVp and mLlView are created only in setImageList, so the other members
 * that use them depend on it having been called.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;
import com.quavirio.xframe.R;

import java.util.ArrayList;

public class XLoopViewPager extends ViewGroup {
    private ViewPager mVp;
    private LinearLayout mLlView;
    /**
     * Passed by reference to the adapter, so the adapter reads the same object that setImageList
     * refills.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private OnPagerItemClickListener mListener;

    private static final int HANDLER_MESSAGE = 1;
    /**
     * Delay in milliseconds between page advances; it stays 0 until startRotation sets it.
     */
    private long mInterval;
    /**
     * Remembers that rotation was requested, so onAttachedToWindow knows whether to restart it.
     */
    private boolean mRotating;
    /**
     * Each message advances one page and schedules the next, so rotation repeats until
     * stopRotation; a detach from the window holds it and an attach goes on with it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Advancing by one fires onPageSelected, so the dots update as they do for a swipe.
            mVp.setCurrentItem(mVp.getCurrentItem() + 1);
            // Reposting after each advance keeps the loop going; sendScrollMessage removes any
            // other pending message first, so only one stays queued.
            sendScrollMessage();
        }
    };

    public XLoopViewPager(Context context) {
        super(context);
    }

    public XLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expects at least one URL: dot 0 is highlighted directly, and positions are reduced modulo
     * the list size.
     */
    public void setImageList(ArrayList<String> list) {
        // a later call replaces the pager and dot row of the earlier one
        removeAllViews();
        mVp = new ViewPager(getContext());
        mVp.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mList.clear();
        // Copying into mList means later changes to the caller's list don't reach the adapter.
        mList.addAll(list);
        mVp.setAdapter(new XPagerAdapter(getContext(), mList));
        // start far from position 0 so the pager can also be scrolled backwards
        mVp.setCurrentItem(mList.size() * 1000);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // The dot index is the page modulo the count: with 5 images, page 5003 lights dot
                // 3.
                ImageView iv = (ImageView) mLlView.getChildAt(position % mList.size()).findViewById(R.id.iv);
                iv.setBackgroundResource(R.color.color_ffffff);
                // Every dot except the selected one is set grey; here i % size equals i because i
                // < size.
                for (int i = 0; i < mList.size(); i++) {
                    ImageView ivElse = (ImageView) mLlView.getChildAt(i % mList.size()).findViewById(R.id.iv);
                    if (iv != ivElse) {
                        ivElse.setBackgroundResource(R.color.grey);
                    }
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mLlView = new LinearLayout(getContext());
        mLlView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLlView.setOrientation(LinearLayout.HORIZONTAL);
        mLlView.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        for (int i = 0; i < list.size(); i++) {
            // Inflated without a parent, so the dot layout's own root layout parameters are not
            // applied.
            mLlView.addView(LayoutInflater.from(getContext()).inflate(R.layout.adapter_pager_dot, null));
        }
        // The jump at construction happened before this listener and the dots existed, so
        // onPageSelected never ran for it; dot 0 is lit by hand.
        mLlView.getChildAt(0).findViewById(R.id.iv).setBackgroundResource(R.color.color_ffffff);

        // The pager must be child 0, because onMeasure sizes this view from child 0.
        addView(mVp);
        addView(mLlView);

        requestLayout();
    }


    public void hasDots(boolean has) {
        if (has) {
            mLlView.setVisibility(View.VISIBLE);
        } else {
            mLlView.setVisibility(View.GONE);
        }

    }

    public void setItemClickListener(OnPagerItemClickListener listener) {
        mListener = listener;
    }

    class XPagerAdapter extends PagerAdapter {

        private ArrayList<String> mList;
        private Context mContext;

        public XPagerAdapter(Context context, ArrayList<String> list) {
            mContext = context;
            mList = list;
        }

        // effectively endless, positions are mapped onto the list with modulo
        @Override
        public int getCount() {
            // Reports the list index, not the pager position: page 5003 with 5 images reports 3.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_pager_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            Picasso.with(mContext).load(mList.get(position % mList.size())).into(iv);
            // Each page is inflated fresh and removed again in destroyItem, so no views are
            // reused.
            container.addView(view, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.itemClick(position % mList.size());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return view;
        }
    }

    public interface OnPagerItemClickListener {
        void itemClick(int position);
    }

    public int getCurrentPosition() {
        // Returns the raw pager position, for example 5003; take it modulo the list size to get
        // the image index.
        return mVp.getCurrentItem();
    }

    /**
     * start rotation
     */
    public void startRotation(long delayTimeInMills) {
        // The first advance comes after one full interval, not immediately.
        this.mInterval = delayTimeInMills;
        mRotating = true;
        sendScrollMessage();
    }

    /**
     * stop rotation
     */
    public void stopRotation() {
        mRotating = false;
        // Clearing mRotating stops onAttachedToWindow from restarting the loop.
        mHandler.removeMessages(HANDLER_MESSAGE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if rotation was requested and not stopped, because detaching removed the
        // pending message.
        if (mRotating) {
            sendScrollMessage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // the pending message would keep re-posting itself and hold this view and its activity
        mHandler.removeMessages(HANDLER_MESSAGE);
        super.onDetachedFromWindow();
    }

    /**
     * send message
     */
    private void sendScrollMessage() {
        // Removing first means repeated calls, such as two startRotation calls, still leave only
        // one message queued.
        mHandler.removeMessages(HANDLER_MESSAGE);
        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE, mInterval);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes this view's own specs. The dot row gets its last laid-out size as an
        // UNSPECIFIED hint, so its size comes from its content, and this view takes the pager's
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == 0)
                getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            else
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getChildAt(i).getWidth(), MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(getChildAt(i).getHeight(), MeasureSpec.UNSPECIFIED));
        }

        setMeasuredDimension(getChildAt(0).getMeasuredWidth(), getChildAt(0).getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final ViewPager vp = mVp;
        final LinearLayout llView = mLlView;

        vp.layout(0, 0, vp.getMeasuredWidth(), vp.getMeasuredHeight());
        // The dot row goes in the bottom-right corner: a 1080x400 pager with a 120x30 row places
        // it at 960,370 to 1080,400. Its gravity only centres the dots inside the row.
        llView.layout(vp.getMeasuredWidth() - llView.getMeasuredWidth(), vp.getMeasuredHeight() - llView.getMeasuredHeight(), vp.getMeasuredWidth(), vp.getMeasuredHeight());

    }

    /**
     * The touch-down point, kept so later moves can be classed as horizontal or vertical.
     */
    private int startX, startY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        // ACTION_DOWN has no break, so it also runs the default branch; ACTION_MOVE returns false,
        // leaving the events to the children.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Sent on every touch-down, before the direction of the gesture is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                startX = (int) ev.getX();
                startY = (int) ev.getY();
            default:
                isIntercept = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // The float differences are cast to whole pixels before the axes are compared.
                int dX = (int) (ev.getX() - startX);
                int dY = (int) (ev.getY() - startY);

                // keep the parent off mostly horizontal moves; the pager itself pages on them
                if (Math.abs(dX) > Math.abs(dY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return isIntercept;
    }
}
