/*
 * Shows a paged list of users, either the accounts a given user follows or that user's followers,
 * chosen by the "type" argument. open() packs title, type and uid into a Bundle for the container
 * activity, and onPre reads them back. Refresh and load-more both ask the presenter for a page
 * keyed by the cursor max, and the answer comes back through onUserSuccess or onUserFailed. A tap
 * on a row's follow button stores the row, its follow state and the target uid, then goes through
 * the login check. The LoginBean event handled in onLoginEvent sends the follow or unfollow
 * request, and onAttentionSuccess updates or removes the row.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.FansAttentionBean;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.FansAndAttentionPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.log.XLog;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionAndFansFragment extends BaseListFragment<FansAndAttentionPresenter, User> implements FansAndAttentionPresenter.FansAndAttentionInter {
    private static final String TAG = AttentionAndFansFragment.class.getSimpleName().toString();
    /**
     * Paging cursor sent with every request; "0" means the first page, and onUserSuccess checks
     * for "0" to tell an empty list from an empty later page.
     */
    private String max = "0";//用于分页获取数据
    private int limit = 20;//用于分页获取数据
    private String type;//区分是关注还是粉丝进入
    private String title;
    public static final String TYPE_ATTENTION = "attention";
    public static final String TYPE_FANS = "fans";
    /**
     * Set on click to whether the row was followed before the click, then inverted in onLoginEvent
     * so it holds the requested new state; it also picks the toast text.
     */
    private boolean isAttention;
    /**
     * Index of the last clicked row, shared between the click handler and the asynchronous result
     * in onAttentionSuccess.
     */
    private int currentPosition;
    private int mOptUid;//某人Uid
    /**
     * Owner of the list; when the argument is absent it falls back to the logged-in user's uid.
     */
    private int uid;//某用户Uid,TA的关注与TA的粉丝

    public static void open(ActivityHelper helper, String title, String type, int uid) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("type", type);
        bundle.putInt("uid", uid);
        XFragmentContainerActivity.open(helper, AttentionAndFansFragment.class.getName(), bundle, 0);
    }

    @Override
    public FansAndAttentionPresenter getPresenter() {
        return new FansAndAttentionPresenter(this);
    }

    @Override
    protected void onPre() {
        super.onPre();
        isRegisteredEventBus = true;
        type = getArguments().getString("type");
        title = getArguments().getString("title");
        // The default applies only when the Bundle has no "uid" key, since open() always writes
        // one.
        uid = getArguments().getInt("uid", LoginUtil.getInstance().getUid());
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_attention_or_fans;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {

    }

    @Override
    public void adapterBindData(XViewHolder holder, final User data, final int position) {
        // A null row leaves the holder's views as they were.
        if (data == null)
            return;
        holder.setText(R.id.tv_name, data.getName());
        if (TextUtils.isEmpty(data.getWord())) {
            holder.getView(R.id.tv_intro).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_intro).setVisibility(View.VISIBLE);

            holder.setText(R.id.tv_intro, data.getWord());
        }
        XImage.getInstance().load(
                (ImageView) holder.getView(R.id.iv_avatar),
                data.getAvatar(),
                R.drawable.avatar_142,
                new GlideCircleTransform(getContext()));

        ImageView type = (ImageView) holder.getView(R.id.iv_type);
        // The official flag is checked before the type, so an official user always gets the
        // official badge whatever their type is.
        if (data.getIs_official() == 1){//1是官方用户
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_guanfang_small_dl);
        } else if (data.getType() == 0) {//0是普通用户
            type.setVisibility(View.GONE);
        } else if (data.getType() == 1) {//1是认证用户
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_biaobing_dl);
        } else if (data.getType() == 2) {//2是专家用户
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_zhuanjia_dl);
        } else if (data.getType() == 3) {//3是经纪人用户
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_jingjiren_small_dl);
        } else {
            type.setVisibility(View.GONE);
        }
        //绑定id，修改样式
        final LinearLayout ll_attention = (LinearLayout) holder.getView(R.id.ll_attention);
        ImageView iv_btn_attention = (ImageView) holder.getView(R.id.iv_btn_attention);
        // A ship value outside "-1" to "3" matches no case and leaves both views untouched; "-1"
        // hides the button for the user's own entry.
        switch (data.getShip()) {
            case "-1": //当前显示的ID是自己
                iv_btn_attention.setBackgroundResource(R.drawable.btn_attention);
                ll_attention.setVisibility(View.GONE);
                break;
            case "0": //当前登陆用户，在关注或者粉丝用户下，双方既不是关注对方也不是被关注方
                iv_btn_attention.setBackgroundResource(R.drawable.btn_attention);
                ll_attention.setVisibility(View.VISIBLE);
                break;
            case "1": //已经关注了
                iv_btn_attention.setBackgroundResource(R.drawable.btn_attentioned);
                ll_attention.setVisibility(View.VISIBLE);
                break;
            case "2": //被关注者
                iv_btn_attention.setBackgroundResource(R.drawable.btn_attention);
                ll_attention.setVisibility(View.VISIBLE);
                break;
            case "3": //互相关注
                ll_attention.setVisibility(View.VISIBLE);
                iv_btn_attention.setBackgroundResource(R.drawable.btn_mutual_attention);
                break;
        }
        //item中的关注点击事件
        ll_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = position;
                // Throws if ship is not a number.
                int shipValue = Integer.parseInt(data.getShip());
                //当前点击前是否已经关注
                isAttention = shipValue > 0 && shipValue % 2 != 0;
                mOptUid = data.getUid();
                // The title string picks the login prompt by list type; the request code lets
                // onLoginEvent recognise the event for this action.
                LoginUtil.getInstance(getContext())
                        .proceedOrLogin(AttentionAndFansFragment.this,
                                "attention".equals(AttentionAndFansFragment.this.type)?"TA的关注":"TA的粉丝", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_TA_ATTENTION_FANS));

            }
        });
    }

    @Override
    public void onPullToRefresh() {
        // Resets the cursor and clears the rows so that the first page replaces the old list.
        max = "0";
        mData.clear();
        // Any type other than "attention" loads the fans list; both calls pass the logged-in uid
        // and the list owner's uid.
        if ("attention".equals(type)) {
            presenter.getAttentionList(max, limit, LoginUtil.getInstance().getUid(), uid);
        } else {
            presenter.getAnswerFansList(max, limit, LoginUtil.getInstance().getUid(), uid);
        }
    }

    @Override
    public void onItemClickOpen(User u, int position) {
        TaHomePageFragment.open(this, "" + u.getUid());
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return title;
    }

    @Override
    public void onUserSuccess(String getAnswerFansListInfo) {
        XLog.d(TAG, "onUserSuccess: " + getAnswerFansListInfo);
        // Refreshing is stopped before parsing, so the indicator ends even if the response is
        // null.
        mRefreshView.stopRefresh(true);
        FansAttentionBean fansAttentionBean = JSON.parseObject(getAnswerFansListInfo,FansAttentionBean.class);
        if (fansAttentionBean == null){
            XLog.d(TAG, "onUserSuccess: fansAttentionBean == null ");
        }else if(Judge.isEmpty(fansAttentionBean.getList())){
            // An empty page shows the empty state only on the first page; an empty later page
            // leaves the list as it is.
            if (max.equals("0")){
                mAdapter.gone();
                mAdapter.clear();
                mAdapter.showEmpty("attention".equals(type)?"暂无关注":"暂无用户关注");
            }
        }else {
            mAdapter.showContent();
            // The cursor moves to next_max before the rows are appended, so the next onLoadMore
            // continues from this page.
            max = fansAttentionBean.getNext_max();
            mData.addAll(fansAttentionBean.getList());
            mAdapter.notifyDataSetChanged();
            // has_more of 0 turns load-more off and shows the end of the list; any other value
            // keeps it on.
            if (fansAttentionBean.getHas_more() == 0) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            }else {
                max = fansAttentionBean.getNext_max();
                mAdapter.isLoadMore(true);
            }

        }

    }

    @Override
    public void onUserFailed(String error) {
        XLog.d(TAG, "onUserFailed: " + error);
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
        XToast.error(error);
    }

    @Override
    public void onAttentionSuccess(String attentionInfo) {
        // On the logged-in user's own following list a successful action removes the row, and the
        // empty state appears once no rows remain.
        if ("attention".equals(type) && uid == LoginUtil.getInstance().getUid()) {
            mAdapter.getDataLists().remove(currentPosition);
            if (mAdapter.getDataCount() == 0) {
                mAdapter.gone();
                mAdapter.showEmpty("attention".equals(type)?"暂无关注":"暂无用户关注");
            }
        } else {
            // In other lists the row keeps its place and takes the new ship code from the
            // response, so the next bind shows the new button.
            String ship = JSON.parseObject(attentionInfo).getString("ship");
            XToast.success(isAttention ? "关注成功" : "取消关注成功");
            mAdapter.getDataLists().get(currentPosition).setShip(ship);
        }
        //刷新列表
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttentionFailed(String attentionInfo) {
        XToast.error(attentionInfo);
    }

    @Override
    public void onLoadMore() {
        if ("attention".equals(type)) {
            presenter.getAttentionList(max, limit, LoginUtil.getInstance().getUid(), uid);
        } else {
            presenter.getAnswerFansList(max, limit, LoginUtil.getInstance().getUid(), uid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean lb) {
        switch (lb.getReqCode()) {
            case LoginBean.LOGIN_FOR_TA_ATTENTION_FANS://关注
                // Flips the stored pre-click state into the target state, so true asks the
                // presenter to follow and false to unfollow.
                isAttention = !isAttention;
                presenter.isAttention(isAttention, mOptUid);
                // The analytics event records the action and the page title.
                XEvent.onEvent(getContext(),"QA_FollowButton_Clicked", HashMapUtil.getHashMapStr("Action#From", isAttention ? "点击关注" : "取消关注", title+"页"));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page code sent depends on the list type; a type other than "attention" or "fans"
        // sends nothing.
        if ("attention".equals(type)){
            XEvent.getInstance().onPause("83", "", "");
        }else if ("fans".equals(type)){
            XEvent.getInstance().onPause("82", "", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
