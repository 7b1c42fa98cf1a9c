/*
 * Builds the home tab: a top bar with search and message buttons, a SmartRefreshLayout whose
 * two-level header can show an ad image as a second floor, and a ViewPager of news categories kept
 * in step with a tab strip. The tab titles come from the comma-separated "types" value of config
 * entry 9. Each title maps to a fragment that TabAdapter creates on first use and caches.
 * Pull-to-refresh and load-more on the outer layout only post RecommendEvent and end their own
 * animations. initView relies on titles and mDetail being set in onPre. EventBus handlers open the
 * message screen after login, refresh on a double-click event and keep the unread badge current.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AdDetail;
import com.quavirio.carcenter.bean.TabEntity;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.common.WebActivity;
import com.quavirio.carcenter.event.DoubleClickEvent;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.event.RecommendEvent;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyMessageFragment;
import com.quavirio.carcenter.ui.news.CarVideoFragment;
import com.quavirio.carcenter.ui.news.LiveFragment;
import com.quavirio.carcenter.ui.news.NewsListFragment;
import com.quavirio.carcenter.ui.news.OriginalFragment;
import com.quavirio.carcenter.ui.news.RecommendFragment;
import com.quavirio.carcenter.ui.search.SearchFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.manager.AdManager;
import com.quavirio.carcenter.utils.manager.ConfigManager;
import com.quavirio.carcenter.widget.TwoLevelHeader;
import com.quavirio.carcenter.widget.XViewPager;
import com.quavirio.carcenter.widget.im.MessageNumEvent;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class TabMainFragment extends BaseFragment {


    private static final String TAG = TabMainFragment.class.getSimpleName().toString();

    static {
        // 设置经典头部相关文本
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新...";
        // These are static fields, so the texts apply to every ClassicsHeader in the process, not
        // only this one.
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "松开刷新";
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败";
    }

    @BindView(R.id.main_refresh_layout)
    SmartRefreshLayout mMainRefreshLayout;
    @BindView(R.id.action_bar)
    View mMainXab;
    @BindView(R.id.header)
    TwoLevelHeader mHeader;
    @BindView(R.id.second_floor)
    ImageView mSecondFloor;
    @BindView(R.id.content)
    LinearLayout mContent;
    @BindView(R.id.classics)
    ClassicsHeader mClassics;
    @BindView(R.id.stl)
    public CommonTabLayout mStl;
    @BindView(R.id.iv_dot_message)
    TextView mIvDotMessage;
    @BindView(R.id.xvp)
    public XViewPager mVp;

    private TabAdapter mAdapter;

    private ArrayList<String> titles;

    private AdDetail mDetail;

    public static TabMainFragment newInstance() {
        TabMainFragment fragment = new TabMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_main;
    }

    @Override
    public void initView(View view) {
        // Without an ad, pulling past the second-floor threshold shows "暂无专题" and onTwoLevel below
        // opens nothing.
        if (!Judge.isEmpty(mDetail)) {
            XImage.getInstance().load(mSecondFloor, mDetail.getAdData().getImg_android());
            ClassicsHeader.REFRESH_HEADER_SECONDARY = "松开进入专题";
        } else {
            ClassicsHeader.REFRESH_HEADER_SECONDARY = "暂无专题";
        }
        // Starting a refresh at once fires onRefresh, so a RecommendEvent(true) is posted as the
        // tab opens.
        mMainRefreshLayout.autoRefresh();
        mMainRefreshLayout.setEnableAutoLoadMore(true);
        mMainRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The animation is finished after a 1 ms delay no matter when the RecommendEvent
                // handler is done.
                refreshLayout.finishLoadMore(1);
                RecommendEvent.post(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh header closes after a fixed 1000 ms delay, independent of when new
                // data arrives.
                refreshLayout.finishRefresh(1000);
                RecommendEvent.post(true);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The image's bottom follows the header drag, capped so its bottom never passes
                // the layout bottom. Example: offset 300, image 800, bar 100 gives -400; with a
                // 1500 layout the cap is 700, so Y is -400.
                mSecondFloor.setTranslationY(Math.min(offset - mSecondFloor.getHeight() + mMainXab.getHeight(),
                        mMainRefreshLayout.getLayout().getHeight() - mSecondFloor.getHeight()));
                // The content fades as the pull grows: percent 1.0 gives alpha 0.75, percent 2.0
                // gives 0.5.
                mContent.setAlpha(1 - percent / 4);
            }
        });
        mClassics.setAccentColor(Color.parseColor("#ffffff"));
        mHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                mSecondFloor.findViewById(R.id.second_floor).animate().alpha(0).setDuration(3000).start();
                //存在专题页
                if (!Judge.isEmpty(mDetail)) {
                    WebActivity.open(TabMainFragment.this, WebBean.getWebPage(mDetail.getAdData().getUrl_android()));
                }
                // After the same 3000 ms as the fade, the second floor is closed and the image and
                // content become fully opaque again.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHeader.finishTwoLevel();
                        mSecondFloor.findViewById(R.id.second_floor).animate().alpha(1).start();
                        mContent.setAlpha(1);
                    }
                }, 3000);
                // The result tells the header whether to open the second level; it is true only
                // when an ad was loaded.
                return !Judge.isEmpty(mDetail);
            }
        });
        // Example: "推荐,视频,直播" yields three tabs in that order; getFragment matches each entry
        // exactly.
        String[] titleStr = JSON.parseObject(ConfigManager.getInstance().getConfig(9)).
                getString("types").split(",");

        titles.addAll(Arrays.asList(titleStr));
        // Up to eight pages on each side of the current one stay alive, so switching between the
        // categories does not rebuild them.
        mVp.setOffscreenPageLimit(8);
        // An existing adapter is reused, keeping its cached fragments when the view is built
        // again.
        if (mAdapter == null)
            mAdapter = new TabAdapter(getChildFragmentManager());
        mVp.setAdapter(mAdapter);

        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (String s : titles) {
            list.add(new TabEntity(s));
        }

        mStl.setTabData(list);
        //界面滑动监听,项滑动监听,用于onRefresh,onLoadMore的处理
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge, so while swiping from page 0 to page 1
                // these stay enabled until the swipe ends; on page 2 all three are off.
                mHeader.setEnableTwoLevel(position <= 0 ? true : false);      //启用和禁用二楼功能
                mMainRefreshLayout.setEnableRefresh(position <= 0 ? true : false);
                mMainRefreshLayout.setEnableLoadMore(position <= 0 ? true : false);
            }

            @Override
            public void onPageSelected(int position) {
                // This listener and the tab listener below keep the pager and the tab strip
                // pointing at the same position in both directions.
                mStl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onPre() {
        // The @Subscribe handlers below only receive events while this fragment is registered with
        // EventBus, which this flag asks for.
        isRegisteredEventBus = true;
        titles = new ArrayList<>();
        // An empty result leaves the second floor without an image and without a target page.
        mDetail = AdManager.getInstance().getAdFromeOthers("21452");
    }

    /**
     * Any title not listed, including one with spaces around it, such as " 视频", falls back to
     * RecommendFragment.
     */
    private Fragment getFragment(int position) {
        String title_fragment = titles.get(position);
        //推荐，视频，小视频，直播，新车，评测，导购，原创
        return title_fragment.equals("推荐") ? RecommendFragment.getInstance() :
                title_fragment.equals("视频") ? CarVideoFragment.open() :
                        title_fragment.equals("小视频") ? LiveFragment.open(2) :
                                title_fragment.equals("直播") ? LiveFragment.open(1) :
                                        title_fragment.equals("新车") ? NewsListFragment.open(1) :
                                                title_fragment.equals("评测") ? NewsListFragment.open(3) :
                                                        title_fragment.equals("导购") ? NewsListFragment.open(2) :
                                                                title_fragment.equals("原创") ? OriginalFragment.getInstance() :
                                                                        RecommendFragment.getInstance();
    }

    @OnClick({R.id.rl_search, R.id.iv_msg})
    public void onClick(View v) {
        // The message button does not open the message screen directly; that happens in
        // onLoginEvent once a LoginBean with LOGIN_FOR_HOMEPAGE_RECOMMAND arrives.
        switch (v.getId()) {
            case R.id.rl_search:
                SearchFragment.open(this);
                XEvent.onEvent(getContext(), "SearchButton_Clicked");
                break;
            case R.id.iv_msg:
                LoginUtil.getInstance(getContext()).proceedOrLogin(this, "首页推荐页",
                        LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_HOMEPAGE_RECOMMAND));
                XEvent.onEvent(getContext(), "SearchButton_Clicked");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // LoginBean events from other screens carry other request codes and are ignored here.
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_HOMEPAGE_RECOMMAND:
                MyMessageFragment.open(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoubleClickEvent(DoubleClickEvent bean) {
        // Only position 0 is handled; it starts the same refresh as a pull, posting
        // RecommendEvent(true).
        switch (bean.getPosition()) {
            case 0:
                mMainRefreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * 退出登录清空消息数
     *
     * @param event LoginOutEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginOut(LoginUtil.LoginOutEvent event) {
        mIvDotMessage.setVisibility(View.GONE);
    }

    /**
     * 监听到通知消息到达客户端,设置消息数
     *
     * @param bean MessageNumEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageArrivedNum(MessageNumEvent bean) {
        // Example: 0 hides the badge, 7 shows "7" and 150 shows "99+".
        if (bean.getNum() == 0) {
            mIvDotMessage.setVisibility(View.GONE);
        } else if (bean.getNum() > 99) {
            mIvDotMessage.setVisibility(View.VISIBLE);
            mIvDotMessage.setText("99+");
        } else {
            mIvDotMessage.setVisibility(View.VISIBLE);
            mIvDotMessage.setText(bean.getNum() + "");
        }
    }

    private class TabAdapter extends FragmentPagerAdapter {

        /**
         * Cache indexed by pager position, so getItem returns the same fragment instance for a
         * position each time.
         */
        private SparseArray<android.support.v4.app.Fragment> mFragments;

        public TabAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new SparseArray<>();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            android.support.v4.app.Fragment fragment = mFragments.get(position);
            if (fragment == null) {
                fragment = getFragment(position);
                mFragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows titles, which is filled from the config in initView.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the ViewPager after each notifyDataSetChanged that no existing page keeps its
            // position, so every page is resolved again.
            return POSITION_NONE;
        }
    }

    @Override
    public void onResume () {
        super.onResume();
        // Records a view of the home tab each time the fragment resumes.
        XEvent.onEvent(getContext(), "tab", HashMapUtil.getHashMapStr("Tab", "新首页"));
    }
}
