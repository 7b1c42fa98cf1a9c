/*
 * Pager adapter over a list of ready-made page views. setView replaces the list. instantiateItem
 * attaches a page to the container and wires clicks on its userLogo and tiwen children to two
 * optional position callbacks. destroyItem detaches the page again.
 */
package com.quavirio.carcenter.view.answers.view.galleryviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quavirio.carcenter.R;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 *
 */
public class ImagePagerAdapter extends PagerAdapter {

    public List<View> myImageViews = new ArrayList<>();

    public void setView(List<View> myImageViews) {
        this.myImageViews.clear();
        // Copies the references into the adapter's own list, so later changes to the caller's list
        // do not reach the pager.
        this.myImageViews.addAll(myImageViews);
    }

    @Override
    public int getCount() {
        return myImageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each page view must contain both userLogo and tiwen, or the listener setup fails on a
        // null child. The same view object is reused each time its page is shown, so its listeners
        // are replaced rather than stacked.
        final View view = myImageViews.get(position);
        XImageView userLogo = view.findViewById(R.id.userLogo);
        XTextView tiwen = view.findViewById(R.id.tiwen);
        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While no callback is set, a click does nothing.
                if (userLogocall != null)
                    userLogocall.onClick(position);
            }
        });
        tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tiwenCall != null)
                    tiwenCall.onClick(position);
            }
        });
        view.setTag(position);
        container.addView(view);
        return view;
    }

    private clickUserLogoCall userLogocall;
    private clickTiwenCall tiwenCall;

    public void setOnTiwenClickCall(clickTiwenCall call) {
        this.tiwenCall = call;
    }

    public void setOnUserLogoClickCall(clickUserLogoCall call) {
        this.userLogocall = call;
    }

    public interface clickTiwenCall {
        void onClick(int position);
    }

    public interface clickUserLogoCall {
        void onClick(int position);
    }
}
