/*
 * Hosts the app's four-tab main screen: a pager with swiping turned off, whose pages come from
 * SectionsPagerAdapter, kept in step with a custom bottom bar whose icon, label and container
 * views share one index per tab. Startup sends presenter requests for config, ads, blocks, a
 * city-based popup ad and push tags, and the Inter callbacks connect instant messaging or show the
 * popup. EventBus subscriptions, registered in onPre and removed in onDestroy, let other code
 * switch tabs, toggle the unread dot, track the drawer, show toasts and ask for token refreshes.
 * Exiting takes two back presses within two seconds.
 */
package com.quavirio.carcenter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.bean.CarPriceBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.event.BackEvent;
import com.quavirio.carcenter.event.DoubleClickEvent;
import com.quavirio.carcenter.event.DrawerEvent;
import com.quavirio.carcenter.event.PushEvent;
import com.quavirio.carcenter.event.RedDotEvent;
import com.quavirio.carcenter.event.RefreshTokenEvent;
import com.quavirio.carcenter.event.ToastEvent;
import com.quavirio.carcenter.presenter.MainPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.im.RongYunUtil;
import com.quavirio.carcenter.ui.main.fragment.TabFiveFragment;
import com.quavirio.carcenter.ui.main.fragment.TabMainFragment;
import com.quavirio.carcenter.ui.main.fragment.TabThreeFragment;
import com.quavirio.carcenter.ui.main.fragment.TabTwoFragment;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.manager.OrderManager;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.ToastAdDialog;
import com.quavirio.carcenter.widget.XNoSwipeViewPager;
import com.youth.xframe.utils.http.XHttp;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.util.LogUtil;

public class MainActivity extends BaseActivity<MainPresenter> implements View.OnClickListener, MainPresenter.Inter {

    /**
     * Parallel arrays indexed by tab position: entry i of each belongs to the same tab, so all
     * three must keep the same length, and BUTTONS.length also sets the adapter's page count.
     */
    private static int BUTTONS[] = {R.id.tab_bt_one, R.id.tab_bt_two, R.id.tab_bt_three, R.id.tab_bt_four};
    private static int TEXTVIEWS[] = {R.id.tab_tv_one, R.id.tab_tv_two, R.id.tab_tv_three, R.id.tab_tv_four};
    private static int TABS[] = {R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_four};
    @BindView(R.id.container)
    public XNoSwipeViewPager mViewPager;
    @BindView(R.id.iv_red_dot)
    public ImageView mIvRedDot;
    private Animation mTabAnim;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Set from DrawerEvent; while true, a back press posts BackEvent to close the drawer instead
     * of arming the exit.
     */
    private boolean isDrawerOpen = false;
    /**
     * Holds the most recent instance and is only set in initView, so getMain returns null before
     * that and after that instance is destroyed.
     */
    public static MainActivity mActivity;
    private ToastAdDialog mToastAdDialog;

    public static MainActivity getMain() {
        return mActivity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter getPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initView() {
        mActivity = this;
        mToastAdDialog = new ToastAdDialog(this);
        initTabs();
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                updateBottom(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // A limit of 4 on a four-page adapter keeps every other page retained, so tabs keep their
        // state when switched.
        mViewPager.setOffscreenPageLimit(4);
        // An IM token is only requested for a logged-in user; onGetSuccess then connects with it.
        if (LoginUtil.getInstance().checkLogin()) {
            presenter.getRongtToken();
        }
        // Issues the startup requests in this order, then starts statistics and the order data
        // upload; the popup ad is requested for the city id returned by getCity().
        new Thread() {
            @Override
            public void run() {
                super.run();
                presenter.getConfig();
                presenter.getAds();
                presenter.getBlocks();
                presenter.getToastAd(getCity().getCityId());
                XEvent.getInstance().addStatisticsInit();
                XEvent.getInstance().startStatistics();
                presenter.getPushTags();
                //开启订单信息上传
                OrderManager.startSendOrderData();
            }
        }.run();
    }

    @Override
    protected void onPre() {
        EventBus.getDefault().register(this);
        mTabAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_maintab);
        // A push target saved under push_url is routed once: the stored value is cleared before
        // routing so a later start does not open it again.
        if (!Judge.isEmpty(SPUtils.get("push_url"))) {
            WebBean bean = WebBean.getWebPage(SPUtils.get("push_url"));
            bean.setFrom("push");
            SPUtils.save("push_url", "");
            RouteManager.getInstance(this).route(bean);
        }
    }


    private void initTabs() {
        // Shows tab 0 as selected to match the pager's first page.
        updateBottom(0);
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setOnClickListener(this);
            findViewById(TEXTVIEWS[i]).setOnClickListener(this);
            findViewById(BUTTONS[i]).setOnClickListener(this);
        }
    }

    /**
     * Highlights the tab at position and resets the rest; e.g. position 2 selects the third icon,
     * colours its label colorMain and plays the scale animation, while tabs 0, 1 and 3 get the
     * grey text colour. The animation is skipped while mTabAnim is still null.
     */
    private void updateBottom(int position) {
        for (int i = 0; i < BUTTONS.length; i++) {
            if (i == position) {
                findViewById(BUTTONS[i]).setSelected(true);
                ((TextView) findViewById(TEXTVIEWS[i])).setTextColor(getColorRes(R.color.colorMain));
                if (!Judge.isEmpty(mTabAnim))
                    findViewById(BUTTONS[i]).startAnimation(mTabAnim);
            } else {
                findViewById(BUTTONS[i]).setSelected(false);
                ((TextView) findViewById(TEXTVIEWS[i])).setTextColor(getColorRes(R.color.public_black_three_txt));
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerEvent event) {
        isDrawerOpen = event.isDrawerOpen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerUpdate(RedDotEvent event) {
        // The dot shows if any of the three unread flags is exactly 1; any other stored value,
        // including the default 0, hides it.
        if (SPUtils.get("MY_MESSAGE_UNREAD_MSG", 0) == 1 || SPUtils.get("FEEDBACK_UNREAD_MSG", 0) == 1 || SPUtils.get("ANSWER_UNREAD_MSG", 0) == 1) {
            mIvRedDot.setVisibility(View.VISIBLE);
        } else {
            mIvRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Lets any code switch tabs with JumpEvent.post(page); the pager's onPageSelected then updates
     * the bottom bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jump(JumpEvent event) {
        mViewPager.setCurrentItem(event.getPage());
    }

    public static class JumpEvent {

        private int page;

        public JumpEvent(int page) {
            this.page = page;
        }

        /**
         * Posts to the default EventBus, so it only reaches a MainActivity that is registered,
         * between onPre and onDestroy.
         */
        public static void post(int page) {
            EventBus.getDefault().post(new JumpEvent(page));
        }

        public int getPage() {
            return page;
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the container, icon or label of tab i maps to the same index; tapping the tab
        // already shown posts a DoubleClickEvent instead of switching.
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == view.getId() || BUTTONS[i] == view.getId() || TEXTVIEWS[i] == view.getId()) {
                if (mViewPager.getCurrentItem() == i) {
                    //判断是否是双击
                    DoubleClickEvent.post(i);
                } else {
                    updateBottom(i);
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XEvent.getInstance().onDestory();
        // Only clears the static reference when it still points here, since a newer instance may
        // already have replaced it in initView.
        if (mActivity == this) {
            mActivity = null;
        }
        EventBus.getDefault().unregister(this);
        OrderManager.onDestory();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releases the popup ad dialog each time the screen is paused.
        if (mToastAdDialog != null) {
            mToastAdDialog.release();
        }
    }

    /**
     * True during the two seconds after a first back press; quitRunnable resets it.
     */
    private boolean wantoQuit;
    private Runnable quitRunnable = new Runnable() {
        @Override
        public void run() {
            wantoQuit = false;
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back, and auto-repeated back events from a held key, go to the default
        // handling.
        if (!(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)) {
            return super.onKeyDown(keyCode, event);
        } else {
            // The current page's fragment sees the back press first, whether or not the activity
            // then exits; getItem returns the cached fragment or creates one.
            if (mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem()) != null && mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem()) instanceof BaseFragment) {
                ((BaseFragment) mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem())).onBackPressed();
            }
            // A second back press within two seconds cancels pending HTTP requests, resets
            // newsdetailopen to 0, finishes and then kills the process.
            if (wantoQuit) {
                XHttp.obtain().cancelAll();
                SPUtils.save("newsdetailopen", 0);
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
            } else {
                // With the drawer open, back only closes it and leaves wantoQuit false, so exiting
                // still needs two more presses.
                if (isDrawerOpen) {
                    BackEvent.post();
                } else {
                    wantoQuit = true;
                    XToast.info("再按一次退出");
                    // quitHandler is built during construction on the main thread, so the reset
                    // runs there after 2000 ms.
                    quitHandler.postDelayed(quitRunnable, 2000);
                }
            }
            return false;
        }
    }

    private Handler quitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void push(ToastEvent event) {
        XToast.normal(event.getStr());
    }

    /**
     * 刷新10次后就放弃重新请求
     */
    private int refreshCount = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jump(RefreshTokenEvent event) {
        // After 10 refresh requests from this instance, further RefreshTokenEvents are ignored;
        // the counter is never reset in this class.
        if (refreshCount < 10) {
            presenter.refreshToken();
            refreshCount++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void push(PushEvent event) {
        // Turning push on stores 0 under IMConnect and fetches a fresh token, which onGetSuccess
        // uses to connect; turning it off disconnects at once.
        if (event.isOpen()) {
            SPUtils.save("IMConnect", 0);
            presenter.getRongtToken();
        } else {
            RongYunUtil.getInstance().disconnect();
        }
    }

    @Override
    public void onGetSuccess(String token) {
        RongYunUtil.getInstance().connect(token);
    }

    /**
     * A refreshed token reconnects the IM client the same way as a newly fetched one.
     */
    @Override
    public void onRefreshSuccess(String token) {
        RongYunUtil.getInstance().connect(token);
    }

    @Override
    public void onToastAdSuccess(CarPriceBean carPriceBean) {
        // An empty result shows nothing; failures are only logged by onToastAdFailed.
        if (!Judge.isEmpty(carPriceBean)) {
            mToastAdDialog.start(this, carPriceBean);
        }
    }

    @Override
    public void onToastAdFailed(String error) {
        LogUtil.d("MainActivity", " 首页弹框广告请求失败！" + error);
    }

    /**
     * Caches the fragments actually attached in a SparseArray so getItem, also called from
     * onKeyDown, returns the live instance instead of building a duplicate.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        SparseArray<Fragment> fragments = new SparseArray<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation, FragmentPagerAdapter can return a fragment restored by the
            // FragmentManager without calling getItem, so whatever it returns is recorded here.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = TabMainFragment.newInstance();
                        break;
                    case 1:
                        fragment = TabTwoFragment.newInstance();
                        break;
                    case 2:
                        // QA_Viewed is logged only when this adapter first creates the third tab's
                        // fragment, not on every visit.
                        XEvent.onEvent(MainActivity.this, "QA_Viewed");
                        fragment = TabThreeFragment.newInstance();
                        break;
                    case 3:
                        fragment = TabFiveFragment.newInstance();
                        break;
                    default:
                        // Positions outside 0 to 3 return null and are not cached.
                        return null;
                }
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows BUTTONS, so adding a page needs a new entry in all three
            // arrays and a case in getItem.
            return BUTTONS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "首页";
                case 1:
                    return "选车";
                case 2:
                    return "问答";
                case 3:
                    return "我的";
            }
            return null;
        }
    }

}
