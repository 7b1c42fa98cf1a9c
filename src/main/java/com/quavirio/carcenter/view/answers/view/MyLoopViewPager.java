/*
 * Builds an endlessly looping image carousel: a ViewPager whose adapter reports Integer.MAX_VALUE
 * pages and maps each position back onto the URL and title lists with a modulo, plus a row of dots
 * in the bottom-right corner marking the current image. setImageList must run first, since it
 * creates the pager, the dot row and the adapter, and it stores the context that layout uses.
 * Auto-rotation runs on a handler message that advances one page per tick. Touch handling keeps
 * drags inside the carousel away from ancestor views.
 */
package com.quavirio.carcenter.view.answers.view;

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

import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;

public class MyLoopViewPager extends ViewGroup {

    private ViewPager mVp;
    /**
     * The adapter is given this same list object, so the clear and addAll in setImageList are what
     * the adapter reads.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    /**
     * Must hold at least one title before pages are built, because the adapter takes the position
     * modulo its size.
     */
    private ArrayList<String> mTitleList = new ArrayList<String>();

    private LinearLayout mLlView;
    private static final int HANDLER_MESSAGE = 1;
    /**
     * Delay in milliseconds between rotation ticks; it stays 0 until startRotation sets it.
     */
    private long mInterval;
    /**
     * Remembers that rotation was requested, so onAttachedToWindow can resume it after a detach.
     */
    private boolean mRotating;

    /**
     * Pointer position at ACTION_DOWN, used by ACTION_MOVE to tell horizontal drags from vertical
     * ones.
     */
    private int startX;

    private int startY;


    /**
     * Copies the titles rather than keeping the caller's list, so later changes by the caller have
     * no effect.
     */
    public void setTitleList(ArrayList<String> mTitleList) {
        this.mTitleList.clear();
        this.mTitleList.addAll(mTitleList);
    }

    /**
     * Each tick advances one page and re-posts itself, so rotation keeps going until stopRotation
     * removes the pending message; a detach from the window holds it and an attach goes on with
     * it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mVp.setCurrentItem(mVp.getCurrentItem() + 1);
            sendScrollMessage();
        }
    };

    public MyLoopViewPager(Context context) {
        super(context);
    }

    public MyLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Jumps back to the same far-out start page that setImageList uses; with 3 images that is page
     * 3000, and 3000 % 3 = 0 shows the first image.
     */
    public void reSetCurrentItem() {
        mVp.setCurrentItem(mList.size() * 1000);
    }

    Context mContext;
    public void setImageList(Context context, ArrayList<String> mList) {
        mContext=context;
        // a later call replaces the pager and dot row of the earlier one
        removeAllViews();
        this.mVp = new ViewPager(getContext());
        mVp.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        {
            this.mList.clear();
            this.mList.addAll(mList);
            mVp.setAdapter(new XPagerAdapter(getContext(),this.mList));
            // start far into the endless adapter so the user can scroll both ways
            mVp.setCurrentItem(mList.size() * 1000);
            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {
                    // With a single image no dots were added, so this guard avoids reading
                    // children that do not exist. Otherwise the dot at page % size is highlighted
                    // and every other dot is reset; with 3 images, page 3004 lights dot 1.
                    if(MyLoopViewPager.this.mList.size()>1) {
                        ImageView iv_1 = (ImageView) mLlView.getChildAt(i%MyLoopViewPager.this.mList.size()).findViewById(R.id.iv);
                        iv_1.setImageResource(R.mipmap.img_nor_zixun_hl);
                        for (int j = 0; j < MyLoopViewPager.this.mList.size(); j++) {
                            ImageView iv = (ImageView) mLlView.getChildAt(j%MyLoopViewPager.this.mList.size()).findViewById(R.id.iv);
                            if (iv_1 != iv) {
                                iv.setImageResource(R.mipmap.img_nor_zixun_nor);
                            }
                        }

                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            // Created after the listener is registered, but the listener reads mLlView only when a
            // page is selected, by which point the field is set.
            mLlView = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mLlView.setLayoutParams(layoutParams);
            mLlView.setOrientation(LinearLayout.HORIZONTAL);
            mLlView.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            // Dots are shown only for more than one image, one per image. Dot 0 starts highlighted
            // because the start page size * 1000 maps to image 0.
            if (mList.size() > 1) {
                for (int i = 0; i < mList.size(); i++) {
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.adapter_pager_dot, null);
                    mLlView.addView(v);
                }
                XImageView iv_5 = (XImageView) mLlView.getChildAt(0).findViewById(R.id.iv);
                iv_5.setImageResource(R.mipmap.img_nor_zixun_hl);
            }

            addView(mVp);
            addView(mLlView);
            requestLayout();
        }
    }

    /**
     * Needs setImageList to have run, because mLlView is created there.
     */
    public void hasDots(boolean b){
        if(b){
            mLlView.setVisibility(VISIBLE);

        }else {
            mLlView.setVisibility(GONE);

        }
    }

    private OnPagerItemClickListener mListener;

    public void setItemClickListener(OnPagerItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns the raw position in the endless adapter, not an image index; callers take it modulo
     * the image count.
     */
    public int getCurrentPosition() {
        return mVp.getCurrentItem();
    }

    public void startRotation(long delayTimeInMills) {
        mInterval = delayTimeInMills;
        mRotating = true;
        sendScrollMessage();
    }

    /**
     * Clearing the flag as well as the message keeps a later re-attach from restarting rotation.
     */
    public void stopRotation() {
        mRotating = false;
        mHandler.removeMessages(HANDLER_MESSAGE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRotating) {
            sendScrollMessage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // the pending tick would keep re-posting itself and hold this view and its activity
        mHandler.removeMessages(HANDLER_MESSAGE);
        super.onDetachedFromWindow();
    }

    /**
     * Removing before posting keeps at most one tick pending, so repeated startRotation calls or
     * attaches do not stack up ticks and speed up the rotation.
     */
    private void sendScrollMessage() {
        mHandler.removeMessages(HANDLER_MESSAGE);
        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE, mInterval);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    getChildAt(i).measure(
                            MeasureSpec.makeMeasureSpec(getChildAt(i).getWidth(), MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(getChildAt(i).getHeight(), MeasureSpec.UNSPECIFIED));
                }
            }
            setMeasuredDimension(getChildAt(0).getMeasuredWidth(), getChildAt(0).getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        if (mVp != null) {
            ViewPager firstView = mVp;
            LinearLayout second = mLlView;
            firstView.layout(0, 0, firstView.getMeasuredWidth(), firstView.getMeasuredHeight());
            second.layout(firstView.getMeasuredWidth() - second.getMeasuredWidth()- DensityUtil.dip2px(mContext,8),
                    firstView.getMeasuredHeight() - second.getMeasuredHeight()-DensityUtil.dip2px(mContext,8),
                    firstView.getMeasuredWidth()-DensityUtil.dip2px(mContext,8),
                    firstView.getMeasuredHeight()-DensityUtil.dip2px(mContext,8));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
            default:
                result = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) (ev.getX() - startX);
                int endY = (int) (ev.getY() - startY);
                // mostly horizontal moves stay with the pager, which pages on them
                if (Math.abs(endX) > Math.abs(endY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Receives the image index, meaning the page position modulo the image count.
     */
    public interface OnPagerItemClickListener {
        void itemClick(int position);
    }

    /**
     * An inner class, so it reads the outer mTitleList and mListener directly at the time each
     * page is built.
     */
    class XPagerAdapter extends PagerAdapter {
        private Context mContext;
        private ArrayList<String> mList;

        public XPagerAdapter(Context mContext, ArrayList<String> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // Gives an effectively endless page count; every lookup maps the position back with a
            // modulo.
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
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_myloop_adapter_pager, null);
            final ImageView iv = (ImageView) view.findViewById(R.id.iv);
            XTextView textview = (XTextView) view.findViewById(R.id.textview);
            // Titles cycle on their own count, so with 3 images and 2 titles page 3003 shows image
            // 0 and title 1.
            if(position%mTitleList.size()<=mTitleList.size()){
                textview.setVisibility(View.VISIBLE);
                textview.setText(mTitleList.get(position%mTitleList.size()));
            }else {
                textview.setVisibility(View.GONE);
            }

            // Picasso loads the URL for position % size into the page's image view.
            Picasso.with(mContext).load(mList.get(position % mList.size())).into(iv);
            container.addView(view, 0);
            // The position is fixed when the page is built, and the click reports it reduced to an
            // image index.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.itemClick(position % mList.size());
                    }
                }
            });
            return view;
        }


    }

}
