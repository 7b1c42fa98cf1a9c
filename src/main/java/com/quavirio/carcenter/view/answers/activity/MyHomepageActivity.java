/*
 * Shows a user's question-and-answer profile page: avatar, name, role icon, city, intro, activity
 * counters, unread badges and links to sub-pages. lauch packs a uid and a source flag into the
 * Intent. initView logs a view event from that flag, binds the views and builds an
 * AnswersUserPresenter whose callbacks fill the page. Each onResume calls onLoadRefresh, which
 * reads the local draft count and asks the presenter for the uid's details. The isLoadSuccess flag
 * separates the first load, which swaps a progress panel for the content or a no-network view,
 * from later refreshes that update the content in place.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.fragment.AnswersRankFragment;
import com.quavirio.carcenter.bean.qa.PostAnswersModel;
import com.quavirio.carcenter.widget.TextViewEllipseEndFixed;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.widget.BadgeFactory;
import com.quavirio.carcenter.widget.BadgeView;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.xframe.view.XTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

// 我的主页（个人主页）
@NBSInstrumented
public class MyHomepageActivity extends XBaseActivity implements View.OnClickListener, TraceFieldInterface {
    /**
     * Allowed values for the "source" extra, checked by the sourceType annotation; initView
     * compares only against TOUXIANG, so WODE and an absent extra (default 0) take the same
     * branch.
     */
    public static final int TOUXIANG =1;
    public static final int WODE =2;
    /**
     * Public trace slot declared with the TraceFieldInterface implementation; nothing in this
     * class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;
    private XTextView username,city,des;
    private RelativeLayout progress_rl;
    private LinearLayout root;
    private XImageView type;
    private XImageView userLogo;
    private XTextView my_tiwen,my_huida_count,my_attention,my_fans,tv_daihuifu_count;
    private XTextView favorite_count,drafts_count,my_tiwen_count,huida_all_count,tv_more;
    /**
     * Profile uid taken from the launch Intent and sent on every refresh; the draft count is keyed
     * by the logged-in user's uid instead.
     */
    private String uid;
    private AnswersUserPresenter userDetails;
    /**
     * Becomes true on the first onSuccess callback and never resets; from then on refreshes and
     * failures leave the visible content alone.
     */
    private boolean isLoadSuccess = false;
    private TextViewEllipseEndFixed infoTv;
    private BadgeView reply_count;
    private BadgeView notice_count;
    private BadgeView badgeViewFans;
    /**
     * true means the intro is collapsed, so the next tap on the arrow expands it; initView sets it
     * to false before any tap, because the intro starts unlimited.
     */
    private boolean openStatus = true;
    /**
     * Latest profile from the presenter; null until the first success, and click handlers check it
     * before reading official status or the invite URL.
     */
    private User userInfo;
    /**
     * Makes the intro line-count callback act only once per activity instance, so later refreshes
     * keep the arrow visibility decided on the first layout.
     */
    private boolean isSetCount = false;
    private XTextView tv_fans_label;
    private View usercity_line,daihuida_layout_line;
    private LinearLayout ll_fans;
    private RelativeLayout rl_daihuifu;
    @Override
    public int getLayout() {
        return R.layout.activity_personalhomepage;
    }
    /**
     * Starts this page with the uid under "uid" and the source under "source"; both keys must
     * match the reads in initView.
     */
    public static  void  lauch(Context context,String uid,@sourceType int extra){
        Intent intent=new Intent(context,MyHomepageActivity.class);
        intent.putExtra("uid",uid);
        intent.putExtra("source",extra);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        super.initView();
        // With no "source" extra this reads 0, which falls into the else branch, like WODE (2).
        int from = getIntent().getIntExtra("source",0);
        HashMap<String, String> map = new HashMap<>();
        if(from == TOUXIANG){
            map.put("From","点击头像");
        }else {
            map.put("From","我的问答");
        }
        // Logs the page view with the "From" label chosen above.
        XEvent.onEvent(this,"QA_AccountPage_Viewed",map);
        uid = getIntent().getStringExtra("uid");
        final XImageView share = (XImageView)findViewById(R.id.share);
        progress_rl = (RelativeLayout)findViewById(R.id.progress_rl);
        rl_daihuifu = (RelativeLayout)findViewById(R.id.rl_daihuifu);
        XTextView tv_attention=(XTextView)findViewById(R.id.tv_attention);
        // This variant of the shared layout hides the follow button, share icon, fans row and
        // ta_layout.
        tv_attention.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        root = (LinearLayout)findViewById(R.id.root);
        root.setVisibility(View.GONE);
        city = (XTextView)findViewById(R.id.city);
        des = (XTextView)findViewById(R.id.des);
        usercity_line = findViewById(R.id.usercity_line);
        /**
         * 加载状态转换布局，传入真正显示的布局
         */

        final XLoadingView loadingView = XLoadingView.wrap(root);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler here is wrapped in the trace engine's enter and exit calls,
                // so exit must run after the handler's own work.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onLoadRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        my_tiwen = (XTextView)findViewById(R.id.my_tiwen);
        tv_more = (XTextView)findViewById(R.id.tv_more);
        tv_more.setVisibility(View.VISIBLE);
        huida_all_count = (XTextView)findViewById(R.id.huida_all_count);
        infoTv = (TextViewEllipseEndFixed)findViewById(R.id.info);
        // The limit of 2 is overridden three lines below, so the intro first shows in full and
        // openStatus is set to match that expanded state.
        infoTv.setMaxLines(2);
        daihuida_layout_line = findViewById(R.id.daihuida_layout_line);
        final XImageView open = (XImageView)findViewById(R.id.open);
        infoTv.setMaxLines(Integer.MAX_VALUE);
        openStatus = false;
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Expanding turns the arrow from 0 to 180 degrees and lifts the line limit;
                // collapsing turns it from 180 to 360 and restores 2 lines. setFillAfter keeps the
                // arrow at its end angle between taps.
                if(openStatus){
                    //展开
                    Animation animation = new RotateAnimation(0f, 180f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    animation.setDuration(300);
                    animation.setRepeatCount(0);//设置重复次数
                    animation.setFillAfter(true);
                    animation.setStartOffset(0);//执行前的等待时间
                    open.startAnimation(animation);
                    infoTv.setMaxLines(Integer.MAX_VALUE);
                }else{
                    //收起
                    Animation animation = new RotateAnimation(180f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    animation.setDuration(300);
                    animation.setRepeatCount(0);//设置重复次数
                    animation.setFillAfter(true);
                    animation.setStartOffset(0);//执行前的等待时间
                    open.startAnimation(animation);
                    infoTv.setMaxLines(2);
                }
                // Flipped after the animation starts, so the next tap takes the other branch.
                openStatus =!openStatus;
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The presenter reports through these callbacks. onSuccess reads type, userLogo, username
        // and the count views that initView assigns further down, which works because the first
        // request is sent from onLoadRefresh, not from here.
        userDetails = new AnswersUserPresenter(new AnswersUserPresenter.AnswersUserDetailsP() {
            @Override
            public void showProgress() {

            }

            @Override
            public void dimissProgress() {

            }

            @Override
            public void onSuccess(final User info) {
                // Work is posted with runOnUiThread so views are touched on the main thread,
                // whichever thread the presenter calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first success swaps the progress panel for the content; later
                        // successes just rewrite the fields.
                        if(!isLoadSuccess){
                            progress_rl.setVisibility(View.GONE);
                            root.setVisibility(View.VISIBLE);
                            loadingView.showContent();
                        }
                        // Set even when info is null, so a null first result still counts as
                        // loaded and failures after it keep the current screen.
                        isLoadSuccess = true;
                        userInfo = info;
                        huida_all_count.setVisibility(View.VISIBLE);
                        if(info !=null){
                            // Type 0 hides the city, its divider, the slogan, the intro and the
                            // pending-reply row; every other type shows them, and the slogan can
                            // still be hidden again below if it is empty.
                            if(info.getType() == 0){
                                usercity_line.setVisibility(View.GONE);
                                city.setVisibility(View.GONE);
                                des.setVisibility(View.GONE);
                                infoTv.setVisibility(View.GONE);
                                rl_daihuifu.setVisibility(View.GONE);
                            }else {
                                usercity_line.setVisibility(View.VISIBLE);
                                city.setVisibility(View.VISIBLE);
                                des.setVisibility(View.VISIBLE);
                                infoTv.setVisibility(View.VISIBLE);
                                rl_daihuifu.setVisibility(View.VISIBLE);
                            }
                            if(!TextUtils.isEmpty(info.getAvatar())){
                                ImageUtils.loadNetCircleImage(userLogo.getContext(),info.getAvatar(),userLogo);
                            }
                            // Official accounts get the official icon whatever their type;
                            // otherwise types 1, 2 and 3 each map to their own icon, and 0 or any
                            // other value hides it.
                            if(info.getIs_official() ==1){
                                type.setVisibility(View.VISIBLE);
                                type.setImageResource(R.mipmap.img_guanfang_dl);
                                my_tiwen.setText("主帖");
                            }else {
                                my_tiwen.setText("主帖");
                                if(info.getType() == 0){//用户
                                    type.setVisibility(View.GONE);
                                }else if(info.getType() == 1){
                                    type.setVisibility(View.VISIBLE);
                                    type.setImageResource(R.mipmap.img_wdbiaobing_dl);
                                }else if(info.getType() == 2){
                                    type.setVisibility(View.VISIBLE);
                                    type.setImageResource(R.mipmap.img_wdzhuanjia_dl);
                                }else if(info.getType() == 3){
                                    type.setVisibility(View.VISIBLE);
                                    type.setImageResource(R.drawable.img_jingjiren_small_dl);
                                }else {
                                    type.setVisibility(View.GONE);
                                }
                            }
                            username.setText(info.getName());
                            huida_all_count.setText("今日答题: "+info.getDay_answer_count());
                            // City, intro and slogan are filled only for non-zero types, matching
                            // the views made visible above.
                            if(info.getType() == 0){
                            }else {
                                // Shows the first city's name, or an empty string when the list is
                                // null or empty.
                                city.setText(info.getCitys()!=null&&info.getCitys().size()>0 ?info.getCitys().get(0).getName() : "");
                                infoTv.setText(info.getIntro());
                                if(!TextUtils.isEmpty(info.getWord())){
                                    des.setVisibility(View.VISIBLE);
                                    des.setText(info.getWord());
                                }else {
                                    des.setVisibility(View.GONE);
                                }
                                // The view reports its line count once laid out. For example, a
                                // count of 5 turns on end ellipsis and shows the arrow, while a
                                // count of 2 hides the arrow; only the first report is used.
                                infoTv.setSetCountLine(new TextViewEllipseEndFixed.getCountLineCall() {
                                    @Override
                                    public void countLineCall(int count) {
                                        if(!isSetCount){
                                            isSetCount = true;
                                            if(count > 2){
                                                infoTv.setEllipsize(TextUtils.TruncateAt.END);
                                                open.setVisibility(View.VISIBLE);
                                            }else {
                                                open.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                            }

                            // Counts are prefixed with an empty string to turn the ints into text,
                            // so setText does not treat them as resource ids.
                            my_tiwen_count.setText("" + info.getQuestion_count());
                            my_huida_count.setText("" + info.getAnswer_count());
                            my_attention.setText("" + info.getFollow_count());
                            my_fans.setText("" + info.getFans_count());
                            // The fans dot appears only when there are unread fans, for example 3
                            // shows it and 0 hides it.
                            badgeViewFans.setVisibility(info.getUnsealed_fans_count()>0?View.VISIBLE:View.GONE);
                            tv_daihuifu_count.setText("" + info.getSpecify_question_count());
                            favorite_count.setText(info.getFavorite_count() + "");

                            // Unread reply badge: 0 hides it, 42 shows "42" with shape 1, and any
                            // count of 99 or more, such as 99 or 150, shows "99+" with shape 4.
                            if(info.getBeanswered_unsealed_count()>0){
                                reply_count.setVisibility(View.VISIBLE);
                                if(info.getBeanswered_unsealed_count()>=99){
                                    reply_count.setShape(4);
                                    reply_count.setBadgeCount("99+");
                                }else {
                                    reply_count.setShape(1);
                                    reply_count.setBadgeCount(info.getBeanswered_unsealed_count());
                                }

                            }else {
                                reply_count.setVisibility(View.GONE);
                            }
                            // Unread notice badge, using the same rule and thresholds as the reply
                            // badge above.
                            if(info.getSystem_unsealed_count()>0){
                                notice_count.setVisibility(View.VISIBLE);
                                if(info.getSystem_unsealed_count()>=99){
                                    notice_count.setShape(4);
                                    notice_count.setBadgeCount("99+");
                                }else {
                                    notice_count.setShape(1);
                                    notice_count.setBadgeCount(info.getSystem_unsealed_count());
                                }

                            }else {
                                notice_count.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
            @Override
            public void onFailure(String msg) {
                //刷新失败则显示无网络（默认重试刷新）
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failures only change the screen before the first success; after that the
                        // previous data stays on screen.
                        if(!isLoadSuccess){

                            // Shows the no-network state, whose retry button calls onLoadRefresh.
                            loadingView.showNoNetworkText();

                            progress_rl.setVisibility(View.GONE);
                            root.setVisibility(View.GONE);
                        }
                    }
                });


            }
        });

        XActionBar mActionBar = (XActionBar)findViewById(R.id.actionBar);
        mActionBar.setTitle("我的问答");
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        type = (XImageView)findViewById(R.id.type);
        userLogo = (XImageView)findViewById(R.id.userLogo);
        username = (XTextView)findViewById(R.id.username);
        my_tiwen_count = (XTextView)findViewById(R.id.my_tiwen_count);
        my_huida_count = (XTextView)findViewById(R.id.my_huida_count);
        my_attention = (XTextView)findViewById(R.id.my_attention);
        my_fans = (XTextView)findViewById(R.id.my_fans);
        tv_fans_label = (XTextView)findViewById(R.id.tv_fans_label);
        // A dot badge bound to the fans label; onSuccess toggles it from the unread fans count.
        badgeViewFans=BadgeFactory.createDot(getContext()).bind(tv_fans_label);
        tv_daihuifu_count = (XTextView)findViewById(R.id.tv_daihuifu_count);
        ll_fans = (LinearLayout)findViewById(R.id.ll_fans);
        ll_fans.setVisibility(View.GONE);
        favorite_count = (XTextView)findViewById(R.id.favorite_count);
        LinearLayout ta_layout = (LinearLayout)findViewById(R.id.ta_layout);
        ta_layout.setVisibility(View.GONE);

        RelativeLayout follow = (RelativeLayout)findViewById(R.id.follow);
        follow.setOnClickListener(this);
        // Same view as rl_daihuifu; here it is only given the click listener.
        RelativeLayout daihuifu = (RelativeLayout)findViewById(R.id.rl_daihuifu);
        daihuifu.setOnClickListener(this);
        RelativeLayout darfts = (RelativeLayout)findViewById(R.id.darfts);
        darfts.setOnClickListener(this);
        RelativeLayout receivereply = (RelativeLayout)findViewById(R.id.receivereply);
        receivereply.setOnClickListener(this);
        RelativeLayout invite_mar = (RelativeLayout)findViewById(R.id.invite_mar);
        invite_mar.setOnClickListener(this);
        RelativeLayout systom_notice = (RelativeLayout)findViewById(R.id.systom_notice);
        systom_notice.setOnClickListener(this);
        my_attention.setOnClickListener(this);
        LinearLayout tiwen_layout = (LinearLayout)findViewById(R.id.tiwen_layout);
        tiwen_layout.setOnClickListener(this);
        LinearLayout huida_layout = (LinearLayout)findViewById(R.id.huida_layout);
        huida_layout.setOnClickListener(this);
        LinearLayout attention_layout = (LinearLayout)findViewById(R.id.attention);
        attention_layout.setOnClickListener(this);
        LinearLayout fans = (LinearLayout)findViewById(R.id.fans);
        fans.setOnClickListener(this);
        drafts_count = (XTextView)findViewById(R.id.drafts_count);
        // Circle badges are bound to placeholder views and start hidden until onSuccess has
        // counts.
        reply_count = BadgeFactory.createCircle(getContext()).bind(findViewById(R.id.reply_count));
        reply_count.setVisibility(View.GONE);
        notice_count = BadgeFactory.createCircle(getContext()).bind(findViewById(R.id.notice_count));
        notice_count.setVisibility(View.GONE);
        tv_more.setOnClickListener(this);
    }

    /**
     * Before the first success it shows the progress panel and hides the content; afterwards it
     * refreshes silently. The draft count is read locally and set at once, while the profile
     * arrives later through the presenter callbacks.
     */
    private void onLoadRefresh() {
        if(!isLoadSuccess){
            progress_rl.setVisibility(View.VISIBLE);
            root.setVisibility(View.GONE);
        }
        // Counts PostAnswersModel rows stored under the logged-in user's uid, converted to a
        // string for the query and again for display.
        drafts_count.setText(String.valueOf(PostAnswersModel.getCount(PostAnswersModel.class, String.valueOf(LoginUtil.getInstance(this).getUid()))));
        userDetails.getAnswersUserDetailsList(uid);

    }

    @Override
    public void bindListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so counts and badges are reloaded after returning from any
        // sub-page opened here.
        onLoadRefresh();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes fixed arguments to the event tracker's pause hook, paired with the onResume call
        // above.
        XEvent.getInstance().onPause("37","","");
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.follow:
                XEvent.onEvent(this,"QA_AccountPage_MyFavor_Clicked");
                MyAnswerActivity.lauch(this, 0);
                break;
            //我的草稿
            case R.id.darfts:
                XEvent.onEvent(this,"QA_AccountPage_Draft_Clicked");
                MyDraftsActivity.lauch(this);
                break;
            case R.id.receivereply:
                XEvent.onEvent(this,"QA_AccountPage_GetComment_Clicked");
                // Hides the badge right away; the next onResume refresh shows it again from the
                // server count if any replies are still unread.
                reply_count.setVisibility(View.GONE);
                MyAnswerActivity.lauch(this, 1);
                break;
            case R.id.rl_daihuifu:
                //待回复
                XEvent.onEvent(this,"QA_AccountPage_OrientedQuestion_Clicked");
                MyAnswerActivity.lauch(this, 4);
                break;
            //系统通知
            case R.id.systom_notice:
                XEvent.onEvent(this,"QA_AccountPage_Notice_Clicked");
                notice_count.setVisibility(View.GONE);
                AnswersNoticeActivity.lauch(this);
                break;
            //我的提问
            case R.id.tiwen_layout:
                XEvent.onEvent(this,"QA_AccountPage_MyQuestion_Clicked");
                // Official accounts open the same list with an extra title argument; before the
                // profile loads, userInfo is null and the plain call is used.
                if(userInfo!=null&&userInfo.getIs_official() ==1){//官方
                    MyAnswerActivity.lauch(this, 3, "我的帖子");
                }else {
                    MyAnswerActivity.lauch(this, 3);
                }

                break;
            case R.id.tv_more:
                //排行榜
                XEvent.onEvent(getContext(),"QA_MyAnswerQuantity_Viewed");
                AnswersRankFragment.open(this,userInfo);
                break;
            case R.id.huida_layout:
                //我的回答
                XEvent.onEvent(this,"QA_AccountPage_MyAnswer_Clicked");
                MyAnswerActivity.lauch(this, 2);
                break;
            case R.id.invite_mar:
                //专家招募
                XEvent.onEvent(this, "QA_AccountPage_InvitationCode_Clicked");
                // Nothing opens until the profile has loaded, since the invite URL comes from
                // userInfo.
                if(userInfo == null){
                    break;
                }
                // Builds a web page route from the profile's invite URL with a fixed title and
                // hands it to RouteManager.
                WebBean param = WebBean.getWebPage(userInfo.getInvite_url());
                param.setTitle("专家招募");
                RouteManager.getInstance(this).route(param);
                break;
            case R.id.fans:
                XEvent.onEvent(getContext(), "QA_AccountPage_MyFans_Clicked");
                // Fans and follows share AttentionOrFansActivity, told apart by the "type" extra
                // and given their own title.
                Intent intent_fans = new Intent(this, AttentionOrFansActivity.class);
                intent_fans.putExtra("type", "fans");
                intent_fans.putExtra("title", "我的粉丝");
                startActivity(intent_fans);
                break;
            case R.id.attention:
                XEvent.onEvent(getContext(), "QA_AccountPage_MyFollow_Clicked");
                Intent intent_attention = new Intent(this, AttentionOrFansActivity.class);
                intent_attention.putExtra("type", "attention");
                intent_attention.putExtra("title", "我的关注");
                startActivity(intent_attention);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Tracing hooks: each notifies the trace engine or state monitor with this class's name
        // before calling the framework method.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Source-only IntDef restricting lauch's source argument to TOUXIANG or WODE at build time; it
     * is not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TOUXIANG,WODE})
    public @interface sourceType{
    }
}
