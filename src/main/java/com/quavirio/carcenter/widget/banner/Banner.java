/*
 * The setters only store options; start builds a PagerAdapter over the stored images, shows the
 * first title and posts mTurn on the main-thread handler. mTurn advances one page and posts itself
 * again, wrapping to the first page after the last. Attaching the view restarts the cycle only
 * while auto play is on, and detaching or stopAutoPlay removes the pending turn.
 */
package com.quavirio.carcenter.widget.banner;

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
import android.widget.TextView;

import com.quavirio.carcenter.widget.banner.listener.OnBannerListener;
import com.quavirio.carcenter.widget.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager of images that turns every delayTime ms; style 5 shows the page
 * title.
 */
public class Banner extends FrameLayout {

    private final ViewPager mPager;
    private final TextView mTitle;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<?> mImages = new ArrayList<>();
    private List<String> mTitles;
    private ImageLoaderInterface mLoader;
    private OnBannerListener mListener;
    private int mStyle = 1;
    private int mDelay = 2000;
    private boolean mAutoPlay;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 images the loop ends here without reposting and stays stopped until
            // start or a reattach posts it again; with 3 images, page 2 goes to (2 + 1) % 3 = 0.
            if (mImages.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
                mHandler.postDelayed(this, mDelay);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        // The pager is added first and the title second, so the title draws over the bottom of the
        // images.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface loader) {
        mLoader = loader;
        return this;
    }

    public Banner setBannerStyle(int style) {
        mStyle = style;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public Banner setBannerAds(List<Boolean> ads) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setDelayTime(int delay) {
        mDelay = delay;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // newInstance needs a public no-argument constructor; if it fails the trace is printed
            // and the pager keeps its previous transformer.
            mPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        mHandler.removeCallbacks(mTurn);
    }

    public Banner start() {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // mLoader must be set before start; each page gets a fresh view from the loader,
                // filled with the image at its position.
                View view = mLoader.createImageView(getContext());
                mLoader.displayImage(getContext(), mImages.get(position), view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the page index captured when this view was made.
                        if (mListener != null) mListener.OnBannerClick(position);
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
        // The first page's title is set directly here rather than waiting for a page change.
        showTitle(0);
        mAutoPlay = true;
        // Removing first means calling start again does not leave two turns running.
        mHandler.removeCallbacks(mTurn);
        mHandler.postDelayed(mTurn, mDelay);
        return this;
    }

    private void showTitle(int position) {
        // With style 5, 4 images and 3 titles, pages 0 to 2 show their titles and page 3 hides the
        // bar.
        boolean show = mStyle == 5 && mTitles != null && position < mTitles.size();
        mTitle.setVisibility(show ? VISIBLE : GONE);
        if (show) mTitle.setText(mTitles.get(position));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only when start ran and stopAutoPlay has not; removing first keeps a single
        // pending turn.
        if (mAutoPlay) {
            mHandler.removeCallbacks(mTurn);
            mHandler.postDelayed(mTurn, mDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the handler would keep turning a pager that is off screen.
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
