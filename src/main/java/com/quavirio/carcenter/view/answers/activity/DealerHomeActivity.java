/*
 * Shows one user's home page. The activity reads a uid from its launch intent, asks
 * AnswersUserPresenter for that user's details, and fills the header, counts and buttons when
 * onSuccess delivers a User. Two pager pages, a LiveFragment and a TaAnswerFragment for the uid,
 * are switched either by tapping the two header layouts or by swiping; changeLine keeps the
 * underline, the text colours and the pager item in step through the shared isLive flag. A follow
 * tap goes through LoginUtil with request code 1103; the LoginBean carrying that code arrives over
 * EventBus and calls UserPresenter, whose api 89 reply updates the counts and the button. Sharing
 * needs userInfo, so it only works after the details have arrived.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.net.presenter.UserPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.fragment.TaAnswerFragment;
import com.quavirio.carcenter.view.live.fragment.LiveFragment;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;
import com.quavirio.carcenter.widget.XViewPager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own pager listener and the callback target of both presenters, so all
 * replies land in the methods below. The state they share is userInfo, which stays null until
 * details load, and isAttention.
 */
@NBSInstrumented
public class DealerHomeActivity extends XBaseActivity implements ViewPager.OnPageChangeListener,
        AnswersUserPresenter.AnswersUserDetailsP, UserPresenter.UserReponse {

    private LinearLayout ta_live_layout, ta_huida_layout;
    private XTextView tiwen, huida, ta_tiwen_count, ta_huida_count;
    private View tiwen_bottomline, huida_bottomline;
    private XTextView tv_attention, tv_chat;
    private XTextView city, des;
    private XTextView tv_attention_users, tv_fans, huida_all_count;
    private XTextView username;
    private XImageView type;
    private XTextView tv_call;
    private XImageView userLogo;
    /**
     * True when the first pager page is the selected one. changeLine reads it to pick which header
     * pair to highlight and which pager item to show.
     */
    private boolean isLive = false;
    /**
     * Passed to UserPresenter.isAttention on a follow tap. It is true while the button shows
     * btn_attention (ship -1, 0 or 2) and false while it shows btn_attentioned or
     * btn_mutual_attention (ship 1 or 3).
     */
    private boolean isAttention;
    /**
     * Null until onSuccess stores a non-empty result. The share handlers and onLoginEvent check it
     * before reading it.
     */
    private User userInfo;
    private View usercity_line;
    private XActionBar actionBar;
    /**
     * Built in initActionBar after the share button's listener is set. That listener only reads sd
     * on a click, which comes after initActionBar has returned, so sd is assigned by then.
     */
    private ShareDialog sd;
    /**
     * Read from the "uid" extra in onPre, so it is null when the intent carries no such extra. It
     * is handed both to the details request and to TaAnswerFragment.
     */
    private String uid;

    private XViewPager mVp;
    private TabAdapter mAdapter;
    private AnswersUserPresenter answersUserPresenter;
    private UserPresenter attentionPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_dealer_home;
    }

    @Override
    public void bindListener() {

    }

    /**
     * Must run before initView, because initView uses uid and answersUserPresenter. Both
     * presenters get this activity as their callback.
     */
    @Override
    public void onPre() {
        super.onPre();
        uid = getIntent().getStringExtra("uid");
        answersUserPresenter = new AnswersUserPresenter(this);
        attentionPresenter = new UserPresenter(this);
    }

    /**
     * Puts the uid under the "uid" key, the same key onPre reads back, then starts the activity
     * from the caller's context.
     */
    public static void lauch(Context context, String uid) {
        Intent intent = new Intent(context, DealerHomeActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        ta_live_layout = (LinearLayout) findViewById(R.id.ta_tiwen_layout);
        ta_huida_layout = (LinearLayout) findViewById(R.id.ta_huida_layout);
        tiwen = (XTextView) findViewById(R.id.tiwen);
        huida = (XTextView) findViewById(R.id.huida);
        ta_tiwen_count = (XTextView) findViewById(R.id.ta_tiwen_count);
        ta_huida_count = (XTextView) findViewById(R.id.ta_huida_count);
        tiwen_bottomline = (View) findViewById(R.id.tiwen_bottomline);
        huida_bottomline = (View) findViewById(R.id.huida_bottomline);
        tv_attention = (XTextView) findViewById(R.id.tv_attention);
        tv_chat = (XTextView) findViewById(R.id.tv_chat);
        tv_call = (XTextView) findViewById(R.id.tv_call);
        usercity_line = findViewById(R.id.usercity_line);
        city = (XTextView) findViewById(R.id.city);
        des = (XTextView) findViewById(R.id.des);
        type = (XImageView) findViewById(R.id.type);
        username = (XTextView) findViewById(R.id.username);
        userLogo = (XImageView) findViewById(R.id.userLogo);
        tv_attention_users = (XTextView) findViewById(R.id.tv_attention_users);
        tv_fans = (XTextView) findViewById(R.id.tv_fans);
        huida_all_count = (XTextView) findViewById(R.id.huida_all_count);

        // Starts as true to match the btn_attention state. It stays true until a User or an api 89
        // reply says otherwise.
        isAttention = true;
        actionBar = (XActionBar) findViewById(R.id.actionBar);
        mVp = (XViewPager) findViewById(R.id.xvp);
        // Keeps the fragment of the other page alive while one page is on screen, so switching
        // tabs does not rebuild it.
        mVp.setOffscreenPageLimit(2);
        // The listener is registered before initTabs and the setCurrentItem calls below. Any page
        // change those calls cause therefore also passes through onPageSelected.
        mVp.setOnPageChangeListener(this);
        initActionBar();
        initTabs();
        isLive = false;
        // With isLive false, this highlights the second header and selects item 1. The page is
        // then selected again explicitly, so the page starts on TaAnswerFragment.
        changeLine();
        mVp.setCurrentItem(1);

        ta_live_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping ta_live_layout selects page 0 through changeLine. It does not touch the
                // pager directly.
                isLive = true;
                changeLine();
            }
        });

        ta_huida_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isLive = false;
                changeLine();
            }
        });
        // The follow tap is routed through LoginUtil with request code 1103. onLoginEvent reacts
        // only to a LoginBean carrying that same code.
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance(getContext()).proceedOrLogin(DealerHomeActivity.this,
                        "TA的问答", LoginBean.getNullLoginBean(1103));
            }
        });

        // The details request is issued last, after every view is bound, so onSuccess can fill the
        // views whenever it arrives.
        answersUserPresenter.getAnswersUserDetailsList(uid);
    }

    /**
     * Gives one header pair color_333333 and the other color_848484, and shows only the chosen
     * pair's bottom line, then moves the pager. For example, isLive true shows tiwen_bottomline,
     * greys huida and ta_huida_count, and selects item 0.
     */
    private void changeLine() {

        if (isLive) {
            tiwen_bottomline.setVisibility(View.VISIBLE);
            huida_bottomline.setVisibility(View.GONE);
            huida.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
            ta_huida_count.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
            tiwen.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            ta_tiwen_count.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            // When changeLine is reached from onPageSelected, this asks for the item that is
            // already current. The header and the pager therefore end up agreeing.
            mVp.setCurrentItem(0);
        } else {
            huida_bottomline.setVisibility(View.VISIBLE);
            tiwen_bottomline.setVisibility(View.GONE);
            huida.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            ta_huida_count.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            tiwen.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
            ta_tiwen_count.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
            mVp.setCurrentItem(1);
        }

    }



    /**
     * EventBus throws when the same subscriber registers twice. The guard is needed because
     * onStart runs again each time the activity returns to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering here stops onLoginEvent from reaching a destroyed activity. The isRegistered
     * check avoids an error if registration never happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fixed two-page adapter. getCount comes from the length of mTabs, so the titles array also
     * decides how many pages exist.
     */
    private class TabAdapter extends FragmentPagerAdapter {

        private String[] mTabs = {"Ta的直播", "Ta的回答"};
        private SparseArray<Fragment> mFragments;

        public TabAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new SparseArray<>();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
            // for that position. Any position other than 0 or 1 falls through the switch and
            // returns null.
            Fragment fragment = mFragments.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = LiveFragment.getInstance();
                        break;
                    case 1:
                        fragment = TaAnswerFragment.getInstance(uid);
                        break;
                }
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

        /**
         * POSITION_NONE makes the pager treat every page as changed and rebuild it whenever
         * notifyDataSetChanged runs.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Reuses an adapter that already exists rather than building a second one, then attaches it to
     * the pager.
     */
    private void initTabs() {
        if (mAdapter == null) {
            mAdapter = new TabAdapter(getSupportFragmentManager());
        }
        mVp.setAdapter(mAdapter);
    }

    /**
     * The left button finishes the activity. The right button shows sd and records an analytics
     * event.
     */
    private void initActionBar() {
        actionBar.setTitle("Ta的主页");
        actionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.setRightTwo(R.drawable.selecter_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sd.show();
                XEvent.onEvent(getContext(), "QA_Otherspage_ShareButton_Clicked");
            }
        });
        // Each channel handler follows the same steps. While userInfo is null it toasts a wait
        // message and returns. It shares only when that channel's block in getShare() exists, and
        // otherwise toasts "暂无该分享".
        sd = new ShareDialog(getContext(), new ShareDialog.SharePopListener() {
            @Override
            public void onWechatClick(int type) {
                if (userInfo == null) {
                    Toast.makeText(DealerHomeActivity.this, "数据获取中,请稍后", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (userInfo.getShare() != null && userInfo.getShare().getWeixin() != null) {

                    // The WeChat-friend share uses the weixin title and sub_title plus the share
                    // URL and the avatar. The callback toasts the outcome.
                    ShareUtil.create()
                            .setPlatform(type)
                            .setShareUrl(userInfo.getShare().getUrl())
                            .setTitle(userInfo.getShare().getWeixin().getTitle())
                            .setText(userInfo.getShare().getWeixin().getSub_title())
                            .setImage(userInfo.getAvatar())
                            .setCallBack(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    showToast("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    showToast("取消分享");
                                }
                            }).share();
                    // The analytics event is logged as soon as share() is called, before any
                    // callback reports success, failure or cancel.
                    XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked",
                            HashMapUtil.getHashMap("From#Channel","专家个人主页","微信好友"));
                } else {
                    Toast.makeText(DealerHomeActivity.this, "暂无该分享", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onQuanClick(int type) {
                if (userInfo == null) {
                    Toast.makeText(DealerHomeActivity.this, "数据获取中,请稍后", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The wxzone share sets a title but no text, unlike the weixin and qq shares.
                if (userInfo.getShare() != null && userInfo.getShare().getWxzone() != null) {
                    ShareUtil.create()
                            .setPlatform(type)
                            .setShareUrl(userInfo.getShare().getUrl())
                            .setTitle(userInfo.getShare().getWxzone().getTitle())
                            .setImage(userInfo.getAvatar())
                            .setCallBack(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    showToast("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    showToast("取消分享");
                                }
                            }).share();
                    XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked",
                            HashMapUtil.getHashMap("From#Channel","专家个人主页","朋友圈"));
                } else {
                    Toast.makeText(DealerHomeActivity.this, "暂无该分享", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onQQClick(int type) {
                if (userInfo == null) {
                    Toast.makeText(DealerHomeActivity.this, "数据获取中,请稍后", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Same shape as the weixin share, but it reads the qq block's title and sub_title.
                if (userInfo.getShare() != null && userInfo.getShare().getQq() != null) {

                    ShareUtil.create()
                            .setPlatform(type)
                            .setShareUrl(userInfo.getShare().getUrl())
                            .setTitle(userInfo.getShare().getQq().getTitle())
                            .setText(userInfo.getShare().getQq().getSub_title())
                            .setImage(userInfo.getAvatar())
                            .setCallBack(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    showToast("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    showToast("取消分享");
                                }
                            }).share();
                    XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked",
                            HashMapUtil.getHashMap("From#Channel","专家个人主页","QQ好友"));
                } else {
                    Toast.makeText(DealerHomeActivity.this, "暂无该分享", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onWeiboClick(int type) {
                if (userInfo == null) {
                    Toast.makeText(DealerHomeActivity.this, "数据获取中,请稍后", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (userInfo.getShare() != null && userInfo.getShare().getWeibo() != null) {
                    // The title defaults to empty, so the text becomes just the URL. A title "A"
                    // and a URL "u" are joined with no separator into "Au".
                    String shareTitle = "";
                    if (userInfo.getShare() != null && userInfo.getShare().getWeibo() != null && !TextUtils.isEmpty(userInfo.getShare().getWeibo().getTitle())) {
                        shareTitle = userInfo.getShare().getWeibo().getTitle();
                    }
                    // Weibo gets only that combined text; no share URL, title or image is set on
                    // it.
                    ShareUtil.create()
                            .setPlatform(type)
                            .setText(shareTitle + userInfo.getShare().getUrl())
                            .setCallBack(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    showToast("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    showToast("取消分享");
                                }
                            }).share();
                    XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked",
                            HashMapUtil.getHashMap("From#Channel","专家个人主页","新浪微博"));
                } else {
                    Toast.makeText(DealerHomeActivity.this, "暂无该分享", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onQzoneClick(int type) {
                if (userInfo == null) {
                    Toast.makeText(DealerHomeActivity.this, "数据获取中,请稍后", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The qqzone share uses the qqzone title and also calls setWechatPic before
                // setting the avatar image.
                if (userInfo.getShare() != null && userInfo.getShare().getQqzone() != null) {
                    ShareUtil.create()
                            .setPlatform(type)
                            .setShareUrl(userInfo.getShare().getUrl())
                            .setTitle(userInfo.getShare().getQqzone().getTitle())
                            .setWechatPic()
                            .setImage(userInfo.getAvatar())
                            .setCallBack(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    showToast("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    showToast("取消分享");
                                }
                            }).share();
                    XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked",
                            HashMapUtil.getHashMap("From#Channel","专家个人主页","QQ空间"));
                } else {
                    Toast.makeText(DealerHomeActivity.this, "暂无该分享", Toast.LENGTH_SHORT).show();
                }
            }

            // Left empty, so this option of the dialog does nothing on this page.
            @Override
            public void onAnswerClick(int type) {

            }
        }, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Reads the pager's current item rather than the position argument. Item 0 sets isLive to true
     * and every other item sets it to false; changeLine then restyles the headers.
     */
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

    /**
     * Delivered on the main thread. Only request code 1103, the code the follow button sends, is
     * handled; every other code is ignored.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case 1103:
                // user details may not have loaded yet
                if (userInfo != null) {
                    // Sends the current isAttention together with the uid from the loaded User,
                    // not the uid from the intent. If details have not arrived yet the event is
                    // dropped.
                    attentionPresenter.isAttention(isAttention, userInfo.getUid());
                }
                break;
        }
    }

    /**
     * The body is posted through runOnUiThread so the view updates run on the main thread,
     * whichever thread the presenter calls back on. Nothing changes when Judge.isEmpty reports the
     * result as empty.
     */
    @Override
    public void onSuccess(final User info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!Judge.isEmpty(info)) {
                    userInfo = info;
                    // A ship value outside "-1" to "3" matches no case. The button image and
                    // isAttention then keep their earlier state.
                    switch (info.getShip()) {
                        case "-1":
                            tv_attention.setBackgroundResource(R.mipmap.btn_attention);
                            isAttention = true;
                            break;
                        case "0":
                            tv_attention.setBackgroundResource(R.mipmap.btn_attention);
                            isAttention = true;
                            break;
                        case "1":
                            tv_attention.setBackgroundResource(R.mipmap.btn_attentioned);
                            isAttention = false;
                            break;
                        case "2":
                            tv_attention.setBackgroundResource(R.mipmap.btn_attention);
                            isAttention = true;
                            break;
                        case "3":
                            tv_attention.setBackgroundResource(R.mipmap.btn_mutual_attention);
                            isAttention = false;
                            break;
                    }

                    tv_call.setVisibility(View.VISIBLE);
                    // The divider shows only when the first city has a non-empty name and the user
                    // name is non-empty. A city "X" with an empty user name hides it.
                    if (info.getCitys() != null && info.getCitys().size() > 0 && !TextUtils.isEmpty(info.getCitys().get(0).getName()) && !TextUtils.isEmpty(info.getName())) {
                        usercity_line.setVisibility(View.VISIBLE);
                    } else {
                        usercity_line.setVisibility(View.GONE);
                    }
                    city.setVisibility(View.VISIBLE);
                    // Shows the first city's name, or empty text when the list is null or has no
                    // entries.
                    city.setText((info.getCitys() != null && info.getCitys().size() > 0) ? info.getCitys().get(0).getName() : "");

                    des.setVisibility(View.VISIBLE);
                    des.setText(info.getWord());

                    huida_all_count.setVisibility(View.VISIBLE);

                    // The chat button appears only for a non-empty website. Its tap wraps that
                    // address in a WebBean and hands it to RouteManager.
                    if (!TextUtils.isEmpty(info.getWebsite())) {
                        tv_chat.setVisibility(View.VISIBLE);
                        tv_chat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XEvent.onEvent(DealerHomeActivity.this, "QA_Otherspage_ConsultAgent_Clicked");
                                WebBean bean = WebBean.getWebPage(info.getWebsite());
                                RouteManager.getInstance(DealerHomeActivity.this).route(bean);
                            }
                        });
                    } else {
                        tv_chat.setVisibility(View.GONE);
                    }

                    // Overrides the VISIBLE set above. A weekly count of 9 hides the view, while
                    // 12 shows "本周回答:12".
                    if (info.getWeek_answer_count() < 10)
                        huida_all_count.setVisibility(View.GONE);
                    else {
                        huida_all_count.setVisibility(View.VISIBLE);
                        huida_all_count.setText("本周回答:" + info.getWeek_answer_count());
                    }
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_jingjiren_big_dl);

                    // The share button is made visible here, at the point userInfo has just been
                    // set.
                    actionBar.getmRightTwo().setVisibility(View.VISIBLE);
                    username.setText(info.getName());
                    ImageUtils.loadNetCircleImage(userLogo.getContext(), info.getAvatar(), userLogo);
                    tv_attention_users.setText("关注：" + info.getFollow_count());
                    tv_fans.setText("粉丝：" + info.getFans_count());
                    // Both count views open AttentionOrFansActivity for the loaded uid, with
                    // "attention" or "fans" choosing the list.
                    tv_attention_users.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(),"QA_Otherspage_HisFollow_Clicked");
                            AttentionOrFansActivity.lauch(DealerHomeActivity.this.getContext(), "TA的关注", "attention", info.getUid());
                        }
                    });
                    tv_fans.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(),"QA_Otherspage_HisFans_Clicked");
                            AttentionOrFansActivity.lauch(DealerHomeActivity.this.getContext(), "TA的粉丝", "fans", info.getUid());
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing. userInfo stays null, so the share handlers keep toasting the wait message and
     * follow taps send no request.
     */
    @Override
    public void onFailure(String msg) {
    }

    /**
     * Only the api 89 reply is handled. Its data is parsed with fastjson, where getIntValue gives
     * 0 for a missing key, so an absent count shows as 0.
     */
    @Override
    public void onUserSuccess(final XNetEntity entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (entity.getApi() == 89) {
                    JSONObject jsonObject = JSON.parseObject(entity.getData());
                    String ship = jsonObject.getString("ship");
                    int follow_count = jsonObject.getIntValue("follow_count");
                    int fans_count = jsonObject.getIntValue("fans_count");

                    // The counts are refreshed from the reply before the button is restyled, so
                    // they match the server after each follow tap.
                    tv_attention_users.setText("关注：" + follow_count);
                    tv_fans.setText("粉丝：" + fans_count);
                    // Uses the same mapping of ship values to button image and isAttention as
                    // onSuccess. It adds a centred toast for "-1", "0" and "1"; "2" and "3" show
                    // none.
                    switch (ship) {
                        case "-1":
                            tv_attention.setBackgroundResource(R.mipmap.btn_attention);
                            ToastUtil.ShowToastCenter("已取消关注");
                            isAttention = true;
                            break;
                        case "0":
                            tv_attention.setBackgroundResource(R.mipmap.btn_attention);
                            isAttention = true;
                            ToastUtil.ShowToastCenter("已取消关注");
                            break;
                        case "1":
                            tv_attention.setBackgroundResource(R.mipmap.btn_attentioned);
                            isAttention = false;
                            ToastUtil.ShowToastCenter("已关注");
                            break;
                        case "2":
                            tv_attention.setBackgroundResource(R.mipmap.btn_attention);
                            isAttention = true;
                            break;
                        case "3":
                            tv_attention.setBackgroundResource(R.mipmap.btn_mutual_attention);
                            isAttention = false;
                            break;
                    }
                }
            }
        });

    }

    /**
     * Does nothing. The button, the counts and isAttention keep their previous state after a
     * failed follow request.
     */
    @Override
    public void onUserFailure(ErrorEntity errorEntity) {

    }
}
