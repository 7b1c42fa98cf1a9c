/*
 * Pager that shows one ImageDetailFragment per plain url string, built like PictureBrowsDetailView
 * but fed raw urls instead of CarDetails. init wires a fragment-state adapter to the host
 * activity's support FragmentManager. setList fills mUrlList, refreshes the adapter and moves to
 * the requested page. The tap listener reaches only fragments created after it is set.
 */
package com.quavirio.carcenter.widget.picturebrows;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.widget.photoviewer.ImageDetailFragment;
import com.quavirio.carcenter.widget.photoviewer.PhotoViewAttacher;

import java.util.ArrayList;

public class PictureBrowsView extends LinearLayout {


    private Context mContext;
    private ViewPagerFixed viewPager;
    private MyAdapter myAdapter;
    private ArrayList<String> mUrlList = new ArrayList<>();
    private PhotoViewAttacher.OnViewTapListener mListener;

    public PictureBrowsView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public PictureBrowsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public PictureBrowsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }


    public void init() {
        View view = View.inflate(mContext, R.layout.view_picturebrowsdetail, null);
        this.viewPager = (ViewPagerFixed) view.findViewById(R.id.viewPager);
        // Requires a BaseActivity context; any other context throws ClassCastException here while
        // the view is constructed.
        this.myAdapter = new MyAdapter(((BaseActivity) mContext).getSupportFragmentManager());
        this.viewPager.setAdapter(this.myAdapter);
        addView(view);
    }


    /**
     * Adds to any existing page listeners instead of replacing them; null is skipped.
     */
    public void setViewPagerListenter(ViewPager.OnPageChangeListener l) {
        if (null != l) {
            this.viewPager.addOnPageChangeListener(l);
        }
    }

    /**
     * Stored for getItem, so pages already created keep the listener they were built with.
     */
    public void setPhotoViewAttacher(PhotoViewAttacher.OnViewTapListener l) {
        this.mListener = l;
    }

    /**
     * Negative positions become 0 and a null list adds nothing. Example: with isClear true, a list
     * of a, b, c and position 2, the pager shows c.
     */
    public void setList(ArrayList<String> urlList, int postion, boolean isClear) {
        if (postion < 0) {
            postion = 0;
        }
        if (isClear)
            this.mUrlList.clear();
        if (null == urlList)
            urlList = new ArrayList<>();
        this.mUrlList.addAll(urlList);
        this.myAdapter.notifyDataSetChanged();
        this.viewPager.setCurrentItem(postion);
    }

    private class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mUrlList == null ? 0 : mUrlList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own fragment built from just the url string at that index.
            String url = mUrlList.get(position);
            ImageDetailFragment fragment = ImageDetailFragment.newInstance(url);
            if (null != mListener) {
                fragment.setPhotoViewAttacher(mListener);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged, so cleared or
            // replaced lists don't leave stale images.
            return POSITION_NONE;
        }
    }
}
