/*
 * Pages through a caller-supplied list of ready-made views, adding each view to the pager as it
 * comes into use and removing it when it is dropped. While each page is built, click handlers on
 * its root, userLogo and tiwen views are set up to report that page's position to whichever of the
 * three optional callbacks is registered.
 */
package com.quavirio.carcenter.view.answers.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavirio.carcenter.R;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    /**
     * Each page is the view object itself, which is why isViewFromObject compares by identity.
     */
    private List<View> data = new ArrayList<View>();

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return data != null ? data.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through.
     */
    public void setData(List<View> data) {
        this.data = data;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Every view must contain root, userLogo and tiwen children, because their lookups are
        // used without null checks. Handlers are set again on each instantiation, capturing the
        // current position.
        final View view = data.get(position);
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root);
        XImageView userLogo = (XImageView) view.findViewById(R.id.userLogo);
        XTextView tiwen = (XTextView) view.findViewById(R.id.tiwen);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(myItemCall!=null){
                    myItemCall.onClick(position);
                }
            }
        });
        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userLogocall!=null){
                    userLogocall.onClick(position);
                }
            }
        });
        tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tiwenCall!=null){
                    tiwenCall.onClick(position);
                }
            }
        });
        // Tags the view with its page position so that code holding only the view can recover its
        // index.
        view.setTag(position);

        // The same view object is added again whenever its page is rebuilt, which works only
        // because destroyItem removed it from the container first.
        container.addView(view);
        return view;
    }


    /**
     * This callback and the two below are optional; while one is null, clicks on its view are
     * ignored.
     */
    private clickTiwenCall tiwenCall;

    public interface  clickTiwenCall{
        public void onClick(int position);
    }

    public void setOnTiwenClickCall(clickTiwenCall call){
        tiwenCall=call;
    }

    private clickUserLogoCall userLogocall;

    public interface  clickUserLogoCall{
        public void onClick(int position);
    }

    public void setOnUserLogoClickCall(clickUserLogoCall call){
        userLogocall=call;
    }


    private MyItemCall myItemCall;

    public interface  MyItemCall{
        public void onClick(int position);
    }

    public void setOnMyItemClickCall(MyItemCall call){
        myItemCall=call;
    }




}
