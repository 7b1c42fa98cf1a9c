/*
 * Shows another user's home page. initView sets up the action bar and a two-page pager, then asks
 * DealerHomePresenter for the details of the uid passed through open. The presenter answers
 * through the Inter callbacks. onUserInfoSuccess fills the header, stores the User, and wires the
 * call, chat, follow-list, fans-list and share actions, all of which read that stored User. A
 * follow tap goes through LoginUtil and comes back as a LoginBean event in onLoginEvent, which
 * asks the presenter to change the relation; onAttentionSuccess then redraws the button and the
 * counts. The isLive flag and changeLine keep the tab highlight and the pager page in step.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.DealerHomePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.news.LiveFragment;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ScrollViewWithStickHeader;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 经纪人首页（TA的首页）
 */

public class DealerHomeFragment extends BaseFragment<DealerHomePresenter> implements DealerHomePresenter.Inter {


    private static final String TAG = "DealerHomeFragment";
    @BindView(R.id.actionBar)
    XActionBar mXab;
    @BindView(R.id.userLogo)
    ImageView userLogo;
    @BindView(R.id.type)
    ImageView mType;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.usercity_line)
    View usercity_line;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_attention_users)
    TextView tv_attention_users;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.ll_fans)
    LinearLayout mLlFans;
    @BindView(R.id.huida_all_count)
    TextView huida_all_count;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.tiwen)
    TextView tiwen;
    @BindView(R.id.ta_tiwen_count)
    TextView ta_tiwen_count;
    @BindView(R.id.tiwen_bottomline)
    View tiwen_bottomline;
    @BindView(R.id.ta_tiwen_layout)
    LinearLayout ta_live_layout;
    @BindView(R.id.huida)
    TextView huida;
    @BindView(R.id.ta_huida_count)
    TextView ta_huida_count;
    @BindView(R.id.huida_bottomline)
    View mHuidaBottomline;
    @BindView(R.id.ta_huida_layout)
    LinearLayout mTaHuidaLayout;
    @BindView(R.id.ta_layout)
    LinearLayout mTaLayout;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.ll_stick_list)
    LinearLayout mLLStickList;
    @BindView(R.id.scrollView)
    ScrollViewWithStickHeader mStickScrollView;
    @BindView(R.id.tv_chat)
    TextView tv_chat;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Created once per fragment instance and reused if initTabs runs again.
     */
    private TabAdapter mAdapter;
    /**
     * True while page 0 ("Ta的直播") is the selected tab and false for page 1; changeLine turns it
     * into the highlight and the pager position.
     */
    private boolean isLive = false;
    private String uid;
    /**
     * Built lazily on the first share tap and reused afterwards, so it keeps the share data of the
     * User loaded at that time.
     */
    private ShareDialog mShareDialog;
    /**
     * Null until the first successful detail load; the share, call and chat handlers and
     * onLoginEvent all read it.
     */
    private User userInfo;
    private DialogOkCancel mPhoneDialog;
    /**
     * True whenever the follow button shows btn_attention (ship "-1", "0" or "2"), false for
     * btn_attentioned ("1") or btn_mutual_attention ("3"); passed unchanged to
     * presenter.isAttention.
     */
    private boolean isAttention;

    /**
     * 打开经纪人首页，（TA的首页）
     *
     * @param activityHelper 界面载体、
     * @param uid            用户id
     */
    public static void open(ActivityHelper activityHelper, String uid) {
        // The uid is stored under the key "uid", which onPre reads back, so this key must match
        // there.
        Bundle mBundle = new Bundle();
        mBundle.putString("uid", uid);
        XFragmentContainerActivity.open(activityHelper, DealerHomeFragment.class.getName(), mBundle, 0);
    }

    @Override
    public DealerHomePresenter getPresenter() {
        // The presenter gets this fragment as its Inter callback, so every result comes back
        // through the on*Success and on*Failed methods below.
        return new DealerHomePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dealer_home;
    }

    @Override
    public void initView(View view) {
        // uid must already hold the argument read in onPre, because the tabs and the detail
        // request both use it. The request's result arrives in onUserInfoSuccess or
        // onUserInfoFailed.
        initActionBar();
        initTabs();
        presenter.getUserDetail(uid);
    }

    private void initTabs() {
        if (null == mAdapter)
            mAdapter = new TabAdapter(getChildFragmentManager());
        mVp.setAdapter(mAdapter);
        // A limit of 2 covers both pages, so the page that is off screen is kept rather than
        // destroyed when the user switches.
        mVp.setOffscreenPageLimit(2);
        mStickScrollView.setContentView(mLLStickList);
        mStickScrollView.setSuspensionView(ll_bottom);
        // Starts on page 1 ("Ta的回答"). changeLine with isLive false already selects page 1 and
        // highlights its labels, and the next line selects it again.
        isLive = false;
        changeLine();
        mVp.setCurrentItem(1);
        // Registered after the initial selection, so that selection is not reported here. Later
        // swipes keep the tab labels in step: reaching page 0 sets isLive true, and any other page
        // sets it false.
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mVp.getCurrentItem() == 0) {
                    isLive = true;
                    changeLine();
                } else {
                    isLive = false;
                    changeLine();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initActionBar() {
        mXab.setTitle("Ta的主页");
        mXab.hasFinishBtn(getActivity());
        // The share button needs userInfo. onUserInfoSuccess makes this button visible only after
        // it has stored userInfo.
        mXab.setRightTwo(R.drawable.btn_dibu_share_nor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initShareDialog();
                mShareDialog.show();
                XEvent.onEvent(getContext(), "QA_Otherspage_ShareButton_Clicked");
            }
        });
    }


    private void initShareDialog() {
        // Requires userInfo, with its share, weixin and weibo parts, to be non-null. The Weixin
        // title is used as both the title and the summary, the share URL is used as the thumbnail,
        // and the Weibo title is used as the Weibo summary.
        if (mShareDialog == null) {
            ShareBean mShareBean = new ShareBean();
            mShareBean.setTitle(userInfo.getShare().getWeixin().getTitle());
            mShareBean.setThumbUrlOrPath(userInfo.getShare().getUrl());
            mShareBean.setSummary(userInfo.getShare().getWeixin().getTitle());
            mShareBean.setWeiboSummary(userInfo.getShare().getWeibo().getTitle());
            mShareDialog = new ShareDialog(getContext(), mShareBean);
        }
    }

    @Override
    protected void onPre() {
        // Turns on EventBus registration, which onLoginEvent needs to receive LoginBean events.
        isRegisteredEventBus = true;
        // Reads the uid that open stored.
        uid = getArguments().getString("uid");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_ANSWER_ATTENTION_DEALER:
                if (userInfo != null)
                    presenter.isAttention(isAttention, userInfo.getUid());
                break;
        }

    }

    @Override
    public void onUserInfoSuccess(final User info) {
        if (!Judge.isEmpty(info)) {
            userInfo = info;
            String ship = info.getShip();
            // ship picks the follow button look: "1" gives btn_attentioned and "3" gives
            // btn_mutual_attention, with isAttention false; "-1", "0" and "2" give btn_attention
            // with isAttention true. Any other value leaves both untouched.
            switch (ship) {
                case "-1":
                    tv_attention.setBackgroundResource(R.drawable.btn_attention);
                    isAttention = true;
                    break;
                case "0":
                    tv_attention.setBackgroundResource(R.drawable.btn_attention);
                    isAttention = true;
                    break;
                case "1":
                    tv_attention.setBackgroundResource(R.drawable.btn_attentioned);
                    isAttention = false;
                    break;
                case "2":
                    tv_attention.setBackgroundResource(R.drawable.btn_attention);
                    isAttention = true;
                    break;
                case "3":
                    tv_attention.setBackgroundResource(R.drawable.btn_mutual_attention);
                    isAttention = false;
                    break;
            }
            tv_call.setVisibility(View.VISIBLE);
            tv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XEvent.onEvent(getContext(), "QA_Otherspage_PhoneButton_Clicked");
                    // Asks for CALL_PHONE with request code 100 before fetching the number,
                    // because onPhoneSuccess dials directly with ACTION_CALL. When permission is
                    // granted, the number request goes out with the third-party uid and its result
                    // arrives in onPhoneSuccess; when it is denied, only a tips dialog is shown.
                    XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE},
                            new XPermission.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    //验证通过后的执行方法
                                    presenter.getPhone(userInfo.getThird_hsj_uid(), 0, false);
                                }

                                @Override
                                public void onPermissionDenied() {
                                    //验证拒绝后的执行方法
                                    XPermission.showTipsDialog(getContext());
                                }
                            });

                }
            });
            // The separator shows only when both a first city name and a user name are present.
            // For example, cities [{name:"Beijing"}] with an empty name hides it.
            if (info.getCitys() != null && info.getCitys().size() > 0 && !TextUtils.isEmpty(info.getCitys().get(0).getName())
                    && !TextUtils.isEmpty(info.getName())) {
                usercity_line.setVisibility(View.VISIBLE);
            } else {
                usercity_line.setVisibility(View.GONE);
            }
            city.setVisibility(View.VISIBLE);
            // Shows the first city's name, or an empty text when there is no city list or it is
            // empty.
            city.setText(info.getCitys() != null && info.getCitys().size() > 0 ? info.getCitys().get(0).getName() : "");
            des.setVisibility(View.VISIBLE);
            des.setText(info.getWord());
            huida_all_count.setVisibility(View.VISIBLE);
            // The tiwen count is always shown as "0"; only the answer count comes from the User.
            ta_tiwen_count.setText("0");
            ta_huida_count.setText(info.getAnswer_count() + "");
            // Chat is offered only when the website field is non-empty. The IM screen is opened
            // with the stored user's token.
            if (!TextUtils.isEmpty(info.getWebsite())) {
                tv_chat.setVisibility(View.VISIBLE);
                tv_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        XEvent.onEvent(getContext(), "QA_Otherspage_ChatButton_Clicked");
                        IMActivity.lauch(getContext(), userInfo.getToken(), "0", "", 0);//IM聊天
                    }
                });
            } else {
                tv_chat.setVisibility(View.GONE);
            }
            // Shows this week's answers only from 10 up. For example, 9 hides the view and 12
            // shows "本周回答:12". This overrides the VISIBLE set a few lines above.
            if (info.getWeek_answer_count() < 10) {
                huida_all_count.setVisibility(View.GONE);
            } else {
                huida_all_count.setVisibility(View.VISIBLE);
                huida_all_count.setText("本周回答:" + info.getWeek_answer_count());
            }
            mType.setVisibility(View.VISIBLE);
            mType.setImageResource(R.drawable.img_jingjiren_big_dl);

            // The share button appears only now, after userInfo is set, so initShareDialog has
            // data to read.
            mXab.getmRightTwo().setVisibility(View.VISIBLE);
            username.setText(info.getName());
            // Loads the avatar cropped to a circle, with avatar_142 as the placeholder.
            XImage.getInstance().load(userLogo, info.getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));

            tv_attention_users.setText("关注：" + info.getFollow_count());
            tv_fans.setText("粉丝：" + info.getFans_count());

            // These list handlers capture info, the User from this call, rather than reading the
            // userInfo field.
            tv_attention_users.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XEvent.onEvent(getContext(), "QA_Otherspage_HisFollow_Clicked");
                    AttentionAndFansFragment.open(DealerHomeFragment.this, "TA的关注", "attention", info.getUid());
                }
            });

            tv_fans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XEvent.onEvent(getContext(), "QA_Otherspage_HisFans_Clicked");
                    AttentionAndFansFragment.open(DealerHomeFragment.this, "TA的粉丝", "fans", info.getUid());
                }
            });
        }

    }

    @Override
    public void onUserInfoFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onPhoneSuccess(final String num) {
        if (!Judge.isEmpty(num)) {
            // A new dialog is built on each successful lookup. The cancel button dismisses through
            // mPhoneDialog, which points at the latest one built.
            mPhoneDialog = new DialogOkCancel.Builder(getContext())
                    .setMessage(num)
                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // ACTION_CALL starts the call at once without the dialer, which
                            // depends on the CALL_PHONE grant obtained in the tv_call handler.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mPhoneDialog.dismiss();
                        }
                    })
                    .create();
            mPhoneDialog.show();
        } else {
            XToast.normal("电话号码为空");
        }
    }

    @Override
    public void onPhoneFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onAttentionSuccess(String attentionInfo) {
        // fastjson's getIntValue returns 0 when a count key is absent, so a missing count displays
        // as 0.
        JSONObject jsonObject = JSON.parseObject(attentionInfo);
        String ship = jsonObject.getString("ship");
        int follow_count = jsonObject.getIntValue("follow_count");
        int fans_count = jsonObject.getIntValue("fans_count");
        tv_attention_users.setText("关注：" + follow_count);
        tv_fans.setText("粉丝：" + fans_count);
        // Same ship-to-button mapping as onUserInfoSuccess, plus a toast: "-1" and "0" report the
        // follow as cancelled, "1" reports it as followed, and "2" and "3" update silently.
        switch (ship) {
            case "-1":
                tv_attention.setBackgroundResource(R.drawable.btn_attention);
                XToast.normal("已取消关注");
                isAttention = true;
                break;
            case "0":
                tv_attention.setBackgroundResource(R.drawable.btn_attention);
                isAttention = true;
                XToast.normal("已取消关注");
                break;
            case "1":
                tv_attention.setBackgroundResource(R.drawable.btn_attentioned);
                isAttention = false;
                XToast.normal("已关注");
                break;
            case "2":
                tv_attention.setBackgroundResource(R.drawable.btn_attention);
                isAttention = true;
                break;
            case "3":
                tv_attention.setBackgroundResource(R.drawable.btn_mutual_attention);
                isAttention = false;
                break;
        }
    }

    @Override
    public void onAttentionFailed(String error) {
        XToast.normal(error);
    }

    /**
     * Clicks reach this method through the listeners attached in DealerHomeFragment_ViewBinding.
     */
    @OnClick({R.id.tv_attention, R.id.ta_tiwen_layout, R.id.ta_huida_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_attention://关注
                // Does not toggle the follow directly. LoginUtil is given the request code
                // LOGIN_FOR_ANSWER_ATTENTION_DEALER, which is the code onLoginEvent acts on.
                LoginUtil.getInstance().proceedOrLogin(this, "TA的问答", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_ANSWER_ATTENTION_DEALER));
                break;
            case R.id.ta_tiwen_layout://直播
                isLive = true;
                changeLine();
                break;
            case R.id.ta_huida_layout://回答
                isLive = false;
                changeLine();
                break;
        }
    }

    /**
     * Highlights the chosen tab's label and count with color_333333, greys the other with
     * color_848484, shows only the chosen tab's bottom line, and moves the pager to page 0 when
     * isLive is set, else to page 1.
     */
    private void changeLine() {
        if (isLive) {//切换到Ta的直播
            tiwen_bottomline.setVisibility(View.VISIBLE);
            mHuidaBottomline.setVisibility(View.GONE);
            huida.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
            ta_huida_count.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
            tiwen.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            ta_tiwen_count.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mVp.setCurrentItem(0);
        } else {//切换到Ta的回答
            mHuidaBottomline.setVisibility(View.VISIBLE);
            tiwen_bottomline.setVisibility(View.GONE);
            huida.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            ta_huida_count.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tiwen.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
            ta_tiwen_count.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
            mVp.setCurrentItem(1);
        }
    }

    private class TabAdapter extends FragmentPagerAdapter {

        /**
         * The title array's length sets the page count, so adding a page means adding a title here
         * and a case in getItem.
         */
        private String[] mTabs = {"Ta的直播", "Ta的回答"};
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for
            // the position. Position 0 builds LiveFragment with 1 and uid, position 1 builds
            // TaHomeReplyFragment with uid, and any other position returns null.
            Fragment fragment = mFragments.get(position);
            if (null == fragment)
                switch (position) {
                    case 0:
                        fragment = LiveFragment.getInstance(1, uid);
                        break;
                    case 1:
                        fragment = TaHomeReplyFragment.getInstance(uid);
                        break;
                }
            return fragment;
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
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
