/*
 * Horizontal image viewer that owns a list of CarDetails and shows one zoomable XPhotoView per
 * item in a ViewPagerFixed. Callers attach page-change and tap listeners, then call setList, which
 * merges or replaces the list, rebuilds the pages and jumps to the requested index. The inner
 * adapter reads the outer list and the tap listener directly, so any change to either takes effect
 * on the next rebuild of the pages.
 */
package com.quavirio.xframe.view.picturebrows;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quavirio.xframe.R;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.widget.picturebrows.ViewPagerFixed;
import com.quavirio.xframe.view.XPhotoView;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览  图片加载使用全局统一
 *
 */
public class PictureBrowsDetailView extends LinearLayout {
    /**
     * Owned by this view. Callers' lists are copied into it with addAll, so later changes to those
     * lists do not reach the pager.
     */
    private ArrayList<CarDetails> mUrlList = new ArrayList<>();
    private Context mContext;
    private ViewPagerFixed viewPager;
    private MyAdapter myAdapter;
    /**
     * Read when each page is created. A listener set afterwards applies only to pages built from
     * then on.
     */
    private PhotoViewAttacher.OnViewTapListener mListener;

    public PictureBrowsDetailView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public PictureBrowsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public PictureBrowsDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void init() {
        // Inflated with no parent and then added as this layout's only child, so the pager exists
        // before any setter runs.
        View rootView = View.inflate(mContext, R.layout.view_picturebrowsdetail, null);
        viewPager = (ViewPagerFixed) rootView.findViewById(R.id.viewPager);
        myAdapter = new MyAdapter();
        viewPager.setAdapter(myAdapter);
        addView(rootView);
    }

    /**
     * 设置 ViewPager 监听
     *
     * @param l
     */
    public void setViewPagerListenter(ViewPager.OnPageChangeListener l) {
        if (l != null) {
            // A null listener is ignored. Each non-null call adds another listener, and earlier
            // ones stay registered.
            viewPager.addOnPageChangeListener(l);
        }
    }

    public void setPhotoViewAttacher(PhotoViewAttacher.OnViewTapListener listener) {
        this.mListener = listener;
    }

    /**
     * A negative index becomes 0. With isClear false, the new items are appended, so an index is
     * counted over the combined list. A null list adds nothing but still rebuilds the pages and
     * sets the current item.
     */
    public void setList(ArrayList<CarDetails> cUrlList, int postion, boolean isClear) {
        if (postion < 0) {
            postion = 0;
        }

        if (isClear) {
            mUrlList.clear();
        }

        if (cUrlList == null) {
            cUrlList = new ArrayList<>();
        }
        mUrlList.addAll(cUrlList);
        myAdapter.notifyDataSetChanged();

        viewPager.setCurrentItem(postion);
    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged tear down and recreate every
            // page, so a replaced list shows its new images.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its root view, so views are matched by identity.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // A new view is inflated for every page. Views are not reused.
            View convertView = View.inflate(mContext, R.layout.viewpager_imageview, null);
            XPhotoView img = (XPhotoView) convertView.findViewById(R.id.img);
            ImageUtils.loadNetImageForPicasso(img.getContext(), mUrlList.get(position).url, img);
            if (mListener != null)
                img.setOnViewTapListener(mListener);
            ((ViewPager) container).addView(convertView, 0);
            return convertView;
        }

    }
}
