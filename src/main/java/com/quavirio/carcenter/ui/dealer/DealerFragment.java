/*
 * Shows one dealer's page as four swipeable tabs under an action bar that carries a favourite
 * toggle and a share button. open puts the dealer and car ids into the arguments, onPre reads them
 * back and registers for EventBus events, and the pager adapter passes the ids to each tab's child
 * fragment. The favourite button is a selected/unselected toggle: checkCollection sets its first
 * state, onCollectSuccess flips it, and its current state decides whether a click adds or removes.
 * Posted events also steer the page: DealerJumpEvent switches tabs, and DealerShareEvent supplies
 * the bar title and the data the share button uses.
 */
package com.quavirio.carcenter.ui.dealer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.event.DealerJumpEvent;
import com.quavirio.carcenter.event.DealerShareEvent;
import com.quavirio.carcenter.presenter.DealerPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//经销商-tab分页
public class DealerFragment extends BaseFragment<DealerPresenter> implements DealerPresenter.Inter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.tab)
    SlidingTabLayout mTab;


    private int mDealerId;//经销商Id
    private int mCarId;//车型Id
    /**
     * Share dialog built from the latest DealerShareEvent. It is null until that event arrives,
     * and onDestroy dismisses and clears it.
     */
    private ShareDialog sd;

    /**
     * Starts the container activity with this class name and both ids in a bundle. onPre reads the
     * ids back under the same keys, so the keys on both sides must match.
     */
    public static void open(ActivityHelper helper, int dealerId, int carId) {
        Bundle bundle = new Bundle();
        bundle.putInt("dealerId", dealerId);
        bundle.putInt("carId", carId);
        XFragmentContainerActivity.open(helper, DealerFragment.class.getName(), bundle, 0);
    }

    @Override
    public DealerPresenter getPresenter() {
        return new DealerPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dealer;
    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        // The second right-hand button is the favourite toggle, and its selected state mirrors
        // whether this dealer is favourited. Each click passes the login check first, and nothing
        // is sent when proceedOrLogin returns false.
        mXab.setRightTwo(R.drawable.selecter_shoucang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.getInstance(getContext()).proceedOrLogin(DealerFragment.this, "经销商详情页-收藏")) {
                    // Selected means the dealer is already favourited, so the click removes it.
                    // The button's state changes only later, in onCollectSuccess.
                    if (mXab.getRightTwo().isSelected()) {
                        presenter.deleteCollect(3, LoginUtil.getInstance(getContext()).getToken(), mDealerId);
                        XEvent.onEvent(getContext(), "DealerPage_FavButton_Clicked", HashMapUtil.getHashMapStr("Action", "取消收藏"));
                    } else {
                        presenter.addCollect(3, LoginUtil.getInstance(getContext()).getToken(), mDealerId);
                        XEvent.onEvent(getContext(), "DealerPage_FavButton_Clicked", HashMapUtil.getHashMapStr("Action", "收藏"));
                    }
                }
            }
        }, 26, 26);
        // Asks for the starting favourite state. The answer arrives in onHasCollect.
        presenter.checkCollection(3,LoginUtil.getInstance(getContext()).getToken(),mDealerId);
        mVp.setAdapter(new TabAdapter(getChildFragmentManager()));
        // A limit of 4 is more than the three other pages, so every tab stays alive while the user
        // swipes.
        mVp.setOffscreenPageLimit(4);
        mTab.setViewPager(mVp);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both right-hand buttons show only on the first tab and are hidden on every other
                // tab.
                if (position == 0) {//首页显示分享按钮
                    mXab.getRightOne().setVisibility(View.VISIBLE);
                    mXab.getRightTwo().setVisibility(View.VISIBLE);
                } else {
                    mXab.getRightOne().setVisibility(View.GONE);
                    mXab.getRightTwo().setVisibility(View.GONE);
                }
                // Reports which tab was viewed. Any position above 2 is logged as the fourth tab.
                if (position == 0) {
                    XEvent.onEvent(getContext(), "DealerPage_Viewed", HashMapUtil.getHashMapStr("Segment", "首页"));
                } else if (position == 1) {
                    XEvent.onEvent(getContext(), "DealerPage_Viewed", HashMapUtil.getHashMapStr("Segment", "在售车型"));
                } else if (position == 2) {
                    XEvent.onEvent(getContext(), "DealerPage_Viewed", HashMapUtil.getHashMapStr("Segment", "降价促销"));
                } else {
                    XEvent.onEvent(getContext(), "DealerPage_Viewed", HashMapUtil.getHashMapStr("Segment", "销售顾问"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onPre() {
        // Reads the ids written by open. Bundle.getInt returns 0 for a missing key.
        mDealerId = getArguments().getInt("dealerId");
        mCarId = getArguments().getInt("carId");
        // Registered here and unregistered in onDestroy, so both subscribers below receive events
        // between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a share dialog that is still showing, so it does not outlive the fragment.
        if (null != sd) {
            sd.dismiss();
            sd = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Supplies the four tabs in a fixed order. Each tab gets the dealer id, and the first tab also
     * gets the car id.
     */
    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = DealerDetailsFragment.newInstance(mDealerId, mCarId);
                    break;
                case 1:
                    fragment = DealerSerialFragment.newInstance(mDealerId);
                    break;
                case 2:
                    fragment = DealerPromotionFragment.newInstance(mDealerId);
                    break;
                case 3:
                    fragment = DealerCounselorFragment.newInstance(mDealerId);
                    break;
                // Reached only if position falls outside 0..3; it falls back to the first tab.
                default:
                    fragment = DealerDetailsFragment.newInstance(mDealerId, mCarId);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are in the same order as getItem's cases. The position must be 0..3, or the
            // array index throws.
            String[] strs = {"首页", "在售车型", "降价促销", "销售顾问"};
            return strs[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are rebuilt instead of reused.
            return POSITION_NONE;
        }
    }

    @Override
    public void onCollectSuccess() {
        // Runs before the toggle below, so selected still shows the state before the request. A
        // selected button therefore means the removal succeeded.
        if (mXab.getRightTwo().isSelected()) {
            XToast.success("取消收藏成功");
        } else {
            XToast.success("收藏成功");
        }
        // Flips the toggle to match the change the request just made.
        mXab.getRightTwo().setSelected(!mXab.getRightTwo().isSelected());
    }

    @Override
    public void onCollectFail() {
        // The toggle stays unchanged on failure, so the message follows the state the user clicked
        // from.
        if (mXab.getRightTwo().isSelected()) {
            XToast.error("取消收藏失败");
        } else {
            XToast.error("收藏失败");
        }
    }

    @Override
    public void onHasCollect(boolean has) {
        mXab.getRightTwo().setSelected(has);
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause report carries the dealer id as a string; for example, dealer 42 sends "42".
        XEvent.getInstance().onPause("16", "did", mDealerId + "");
    }

    /**
     * Runs on the main thread because it changes the pager. The event's page index becomes the
     * current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jump(DealerJumpEvent event) {
        mVp.setCurrentItem(event.getPage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jump(DealerShareEvent event) {
        // Builds a new share dialog each time the event arrives and replaces any earlier one in
        // sd.
        mXab.setTitle(event.getBarTitle());
        sd = new ShareDialog(getContext(), new ShareBean(event.getShareTitle(), event.getSummary(),
                event.getShareLink(), event.getShareLogo(),event.getWeiboShareTitle()));
        // The share button is wired only while the first tab is showing. If the event arrives on
        // another tab, no share handler is set here.
        if (mTab.getCurrentTab() == 0) {
            mXab.setRightOne(R.drawable.btn_dibu_share_nor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享页
                    XEvent.onEvent(getContext(),"DealerPage_ShareButton_Clicked");
                    // Reads sd when the click happens, so it shows the dialog built from the most
                    // recent event.
                    sd.show("经销商详情页");
                }
            });
        }
    }

}
