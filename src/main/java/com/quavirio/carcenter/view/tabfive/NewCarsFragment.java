/*
 * Runs the listed-new-cars screen, which has an action bar with a share button above a ViewPager
 * of seven NewCarsListFragment pages driven by a SmartTabLayout strip. initView builds the share
 * dialog, the tabs and the pager adapter in one pass. A page-change listener restyles the tab
 * labels and logs the selected segment. The dialog calls back into the channel methods, and each
 * builds a ShareUtil request with this fragment as the PlatformActionListener, so the result comes
 * back through onComplete, onError or onCancel as a toast. The inner adapter turns each tab
 * position into a list page by numeric id.
 */
package com.quavirio.carcenter.view.tabfive;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavirio.carcenter.ui.base.XNavAdapter;

import java.util.HashMap;

/**
 * 功能：上市新车
 */
public class NewCarsFragment extends XBaseFragment implements ShareDialog.SharePopListener, PlatformActionListener{
    private XActionBar mAb;
    private SmartTabLayout mStl;
    private ViewPager mVp;

    /**
     * Created in initView and dismissed in onDestroy when set, so it stays null if the view was
     * never built.
     */
    private ShareDialog sd;

    /**
     * Opens this fragment by class name inside XFragmentContainerActivity, with no arguments.
     */
    public static void open(ActivityHelper activityHelper) {
        XFragmentContainerActivity.open(activityHelper, NewCarsFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new_cars;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        // This fragment is passed as the SharePopListener, so the dialog's channel buttons call
        // onWechatClick and the methods after it. It must exist before the share button below can
        // show it.
        sd = new ShareDialog(getContext(),this,false);
        mAb = (XActionBar) view.findViewById(R.id.xab);
        mAb.setTitle(getString(R.string.my_new_cars));
        mAb.hasFinishBtn(getActivity());
        // The share icon's handler logs a click event and then shows the dialog. The
        // NBSEventTraceEngine enter and exit calls wrap the body so the click is traced.
        mAb.setRightOne(R.drawable.ic_airticle_share, new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     NBSEventTraceEngine.onClickEventEnter(v, this);
                     XEvent.onEvent(getContext(), "ListedCar_ShareButton_Clicked");
                     sd.show();
                     NBSEventTraceEngine.onClickEventExit();
                 }
             }
        );
        mStl = (SmartTabLayout) view.findViewById(R.id.stl);
        mVp = (ViewPager) view.findViewById(R.id.vp);

        // The seven titles must stay in the same order as the ids 1 to 7 passed to the adapter,
        // because NewCarsListFragment maps each id to a price range.
        final String[] titles = { getString(R.string.new_car_1) , getString(R.string.new_car_2) ,
                getString(R.string.new_car_3) , getString(R.string.new_car_4) , getString(R.string.new_car_5) ,
                getString(R.string.new_car_6) , getString(R.string.new_car_7) };

        //自定义event初始化
        XEvent.getInstance().addClickEvent("13","","","pr",  "全部");

        // With the limit equal to the page count (7), the pager keeps every page alive once it has
        // been created, so switching tabs does not rebuild and refetch a list.
        mVp.setOffscreenPageLimit(titles.length);
        // Ids match positions plus one: tab 0 gets id 1 (the full range) and tab 6 gets id 7.
        mVp.setAdapter(new NewCarsTabAdapter(getChildFragmentManager(),titles,new int[]{1,2,3,4,5,6,7}));
        // setViewPager builds the tab views from the adapter's page titles, so it must follow
        // setAdapter; the getTabAt calls below rely on those tabs existing.
        mStl.setViewPager(mVp);
        ((TextView)mStl.getTabAt(0)).setTextSize(17);
        ((TextView)mStl.getTabAt(0)).setTextColor(getResources().getColor(R.color.public_black_one_txt));
        // Caches the tab views once so the page listener can restyle them without looking them up
        // again. The casts assume that every tab view is a TextView.
        final TextView tvs[] = new TextView[titles.length];
        for(int i=0;i<tvs.length;i++){
            tvs[i] = ((TextView)mStl.getTabAt(i));
        }
        // The listener is set on the tab layout, which forwards the pager's page events to it.
        mStl.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // The selected tab gets 17sp black text, matching how tab 0 is styled at start,
                // and every other tab is reset to 15sp gray.
                for(int i=0;i<tvs.length;i++){

                    if(i == position){
                        tvs[i].setTextSize(17);
                        tvs[i].setTextColor(getResources().getColor(R.color.public_black_one_txt));
                    }else{
                        tvs[i].setTextSize(15);
                        tvs[i].setTextColor(getResources().getColor(R.color.colorGrayFont));
                    }
                }

                //自定义event更新方法
                XEvent.onEvent(getContext(),"ListedCar_Segment_Viewed", HashMapUtil.getHashMap("Segment",titles[position]) );
                // Records the chosen segment's title in the same form as the initial call made for
                // tab 0.
                XEvent.getInstance().addClickEvent("13","","","pr",  titles[position]);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from being left showing after the fragment is
        // destroyed.
        if(sd!= null){
            sd.dismiss();
        }
    }

    @Override
    public void onWechatClick(int type) {
        // Each channel method passes the dialog's type straight to setPlatform and sets this
        // fragment as the callback. This one sends a title, text, image and link.
        String title = "示例应用上市新车大盘点";
        String content = "各大新车上市前瞻";
        String targeUrl = "https://h5.newcars.example/newcar/index.html";
        String imageUrl = "";

        ShareUtil.create()
                .setPlatform(type)
                .setTitle(title)
                .setImage(imageUrl)
                .setText(content)
                .setShareUrl(targeUrl)
                .setCallBack(this)
                .share();
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",HashMapUtil.getHashMap("From#Channel","上市新车","微信"));
    }

    @Override
    public void onQuanClick(int type) {
        String title = "示例应用上市新车大盘点";
        String targeUrl = "https://h5.newcars.example/newcar/index.html";
        String imageUrl = "";

        // The friends-feed share sets a title, image and link but no body text.
        ShareUtil.create()
                .setPlatform(type)
                .setTitle(title)
                .setImage(imageUrl)
                .setShareUrl(targeUrl)
                .setCallBack(this)
                .share();
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",HashMapUtil.getHashMap("From#Channel","上市新车","朋友圈"));
    }

    @Override
    public void onQQClick(int type) {
        String title = "示例应用上市新车大盘点";
        String content = "各大新车上市前瞻";
        String targeUrl = "https://h5.newcars.example/newcar/index.html";
        String imageUrl = "";

        ShareUtil.create()
                .setPlatform(type)
                .setTitle(title)
                .setImage(imageUrl)
                .setShareUrl(targeUrl)
                .setText(content)
                .setCallBack(this)
                .share();
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",HashMapUtil.getHashMap("From#Channel","上市新车","QQ"));
    }

    @Override
    public void onWeiboClick(int type) {
        String targeUrl = "https://h5.newcars.example/newcar/index.html";
        // The Weibo share carries the link inside the text itself, since only setText is called
        // and no title, image or share URL is set.
        String title = "示例应用上市新车大盘点@示例应用 [" + targeUrl + "]";

        ShareUtil.create()
                .setPlatform(type)
                .setText(title)
                .setCallBack(this)
                .share();
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",HashMapUtil.getHashMap("From#Channel","上市新车","微博"));
    }

    @Override
    public void onQzoneClick(int type) {
        String targeUrl = "https://h5.newcars.example/newcar/index.html";
        String imageUrl = "";
        String content = "各大新车上市前瞻";
        String title = "示例应用上市新车大盘点";

        ShareUtil.create()
                .setPlatform(type)
                .setTitle(title)
                .setImage(imageUrl)
                .setText(content)
                .setShareUrl(targeUrl)
                .setCallBack(this)
                .share();
        XEvent.onEvent(getContext(),"ShareActionSheet_Channel_Clicked",HashMapUtil.getHashMap("From#Channel","上市新车","QQ空间"));
    }

    /**
     * No share is built for this option.
     */
    @Override
    public void onAnswerClick(int type) {

    }

    /**
     * onComplete, onError and onCancel only show a toast, whichever channel was used.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.ShowToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.ShowToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.ShowToast("取消分享");
    }

    /**
     * Supplies the tab pages. getCount uses the length of mTabs while getItem indexes mIds, so
     * both arrays must be the same length.
     */
    private class NewCarsTabAdapter extends XNavAdapter {
        private String[] mTabs;
        private int[] mIds;

        public NewCarsTabAdapter(FragmentManager fm, String[] tabs, int[] ids) {
            super(fm);
            this.mTabs = tabs;
            this.mIds = ids;
        }

        @Override
        public Fragment getItem(int position) {
            return NewCarsListFragment.getInstance(mIds[position]);
        }

        @Override
        public int getCount() {
            return mTabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager treat every page as changed whenever
            // notifyDataSetChanged is called, so it recreates the pages instead of reusing them.
            return POSITION_NONE;
        }
    }


}
