package com.quavirio.carcenter.view.tabfive;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.widget.im.MessageArrivedNumEvent;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavirio.carcenter.ui.base.XNavAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//消息界面
public class MessageFragment extends XBaseFragment {

    private SmartTabLayout mStl;
    private ViewPager      mVp;
    private XActionBar     mAb;
    private String         token;
    /**
     * A value of 1 opens the screen on the chat tab.
     */
    private int            push;
    private TextView       mTvLeft;
    private TextView       mTvRight;
    private int            leftNum  = 0;
    private int            rightNum = 0;

    /**
     * left and right are the starting badge counts for the two tabs. A count of 0 hides that
     * badge.
     */
    static public void open(ActivityHelper helper, int push, int leftNum, int rightNum) {
        Bundle bundle = new Bundle();
        bundle.putInt("push", push);
        bundle.putInt("left", leftNum);
        bundle.putInt("right", rightNum);
        XFragmentContainerActivity.open(helper, MessageFragment.class.getName(), bundle, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token is read once. A later login change is not seen by the reply tab this instance
        // creates.
        token = LoginUtil.getInstance(getContext()).getToken();
        push = getArguments().getInt("push");
        leftNum = getArguments().getInt("left");
        rightNum = getArguments().getInt("right");
        // onMessageArrivedNum writes to mTvRight, which is assigned only in initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView(View v, LayoutInflater inflater) {

        mAb = (XActionBar) v.findViewById(R.id.xab);
        mAb.setTitle("消息");
        mAb.hasFinishBtn(getActivity());
        mStl = (SmartTabLayout) v.findViewById(R.id.stl);
        mTvLeft = (TextView) v.findViewById(R.id.iv_dot_left);
        mTvRight = (TextView) v.findViewById(R.id.iv_dot_right);
        mVp = (ViewPager) v.findViewById(R.id.vp);
        String[] strings = new String[]{"回复", "微聊",};
        // Keeping as many offscreen pages as there are tabs means neither page is recreated on
        // swipe.
        mVp.setOffscreenPageLimit(strings.length);
        mVp.setAdapter(new MessageTabAdapter(getFragmentManager(), strings, token));
        mStl.setViewPager(mVp);

        ((TextView) mStl.getTabAt(0)).setTextSize(16);
        ((TextView) mStl.getTabAt(0)).setTextColor(Color.parseColor("#333333"));
        // Tab views are cached after setViewPager creates them. Only tab 0 is styled up front,
        // because the first page gets no onPageSelected call.
        final TextView[] tvs = new TextView[strings.length];
        for (int i = 0; i < tvs.length; i++) {
            tvs[i] = (TextView) mStl.getTabAt(i);
        }

        mStl.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // The selected tab gets 16sp and dark text, the others 15sp and grey.
                for (int i = 0; i < tvs.length; i++) {
                    if (i == position) {
                        tvs[i].setTextSize(16);
                        tvs[i].setTextColor(Color.parseColor("#333333"));
                    } else {
                        tvs[i].setTextSize(15);
                        tvs[i].setTextColor(Color.parseColor("#848484"));
                    }
                }

                // The segment labels match the tab titles, so renaming a tab means changing them
                // here too.
                if (position == 0) {
                    XEvent.onEvent(getContext(), "GetMessagePage_Segment_Viewed", HashMapUtil.getHashMap("Segment", "回复"));
                } else if (position == 1) {
                    XEvent.onEvent(getContext(), "GetMessagePage_Segment_Viewed", HashMapUtil.getHashMap("Segment", "微聊"));
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after the listener is installed, so jumping to the chat page restyles the tabs
        // and logs the segment view.
        if (push == 1) {
            mVp.setCurrentItem(1);
        }
        // Starting counts are shown as given, with no 99+ cap.
        if (leftNum == 0) {
            mTvLeft.setVisibility(View.GONE);
        } else {
            mTvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setText(leftNum + "");
        }
        if (rightNum == 0) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(rightNum + "");
        }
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
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageArrivedNum(MessageArrivedNumEvent bean) {
        // Only the chat badge reacts to live counts. For example, 0 hides it, 99 shows "99" and
        // 150 shows "99+".
        if (bean.getNum() != 0) {
            mTvRight.setVisibility(View.VISIBLE);
            if (bean.getNum() > 99) {
                mTvRight.setText("99+");
            } else {
                mTvRight.setText(bean.getNum() + "");
            }
        } else {
            mTvRight.setVisibility(View.GONE);
        }
    }

    /**
     * getItem covers only positions 0 and 1 and returns null otherwise, so mTabs must hold exactly
     * two titles.
     */
    private class MessageTabAdapter extends XNavAdapter {
        private String   mToken;
        private String[] mTabs;

        public MessageTabAdapter(FragmentManager fm, String[] strs, String token) {
            super(fm);
            mTabs = strs;
            mToken = token;
        }

        @Override
        public Fragment getItem(int position) {
            XBaseFragment f = null;
            switch (position) {
                case 0:
                    f = MyMessageFragment.getInstance(mToken);
                    break;
                case 1:
                    f = ChatFragment.getInstance();
                    break;
            }
            return f;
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
            // POSITION_NONE makes every page count as changed, so notifyDataSetChanged rebuilds
            // all pages.
            return POSITION_NONE;
        }
    }
}
