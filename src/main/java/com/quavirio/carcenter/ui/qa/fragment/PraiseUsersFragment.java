/*
 * Lists the users who praised a question, twenty at a time through PraiseUserListPresenter, using
 * the max cursor returned with each page, and lets the viewer follow or unfollow any of them. The
 * title and question_id come from the Bundle that open writes and onPre reads. A follow tap stores
 * the row and the wanted direction in mPosition and isAttention, then goes through
 * LoginUtil.proceedOrLogin. The request itself is sent from onLoginEvent when a LoginBean carrying
 * LOGIN_FOR_PRAISE_ATTENTION arrives on the EventBus, and onAttentionSuccess writes the returned
 * ship back into that same row. Because this state lives in single fields, a second tap before the
 * reply replaces the pending row.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.PraiseUserListPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.qa.adapter.PraiseUserAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PraiseUsersFragment extends BaseFragment<PraiseUserListPresenter> implements PraiseUserListPresenter.Inter {

    @BindView(R.id.praise_rv)
    RecyclerView mRv;
    @BindView(R.id.praise_refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.praise_xab)
    XActionBar mXab;

    private static final String TAG = PraiseUsersFragment.class.getSimpleName().toString();
    private PraiseUserAdapter mAdapter;
    /**
     * Paging cursor. It is "0" for the first page and next_max from each later response.
     */
    private String max = "0";
    /**
     * Page size sent with every request.
     */
    private int limit = 20;
    private List<User> mUserList;
    private String question_id;
    private String title;
    /**
     * The Bundle keys written here must match the ones onPre reads.
     */
    public static void open(ActivityHelper helper, String title, String question_id) {
        Bundle mBundle = new Bundle();
        mBundle.putString("title", title);
        mBundle.putString("question_id", question_id);
        XFragmentContainerActivity.open(helper, PraiseUsersFragment.class.getName(), mBundle, 0);
    }

    @Override
    public PraiseUserListPresenter getPresenter() {
        return new PraiseUserListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_praise_user_list;
    }

    @Override
    public void initView(View v) {
        mXab.setTitle(title);
        mXab.hasFinishBtn(getActivity());
        initRv();
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder xViewHolder, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_attention:
                        // ship is parsed as an int, and a non-numeric value throws here. An odd
                        // positive value means already following. For example, "1" gives true and
                        // "2", "0" or "-1" give false. The event logs the action being taken, and
                        // isAttention is then flipped to the wanted new state. So ship "1" logs
                        // 取消关注 and requests an unfollow.
                        int flag = Integer.parseInt(mAdapter.getDataLists().get(position).getShip());
                        isAttention = flag > 0 ? (flag % 2 != 0) : false;
                        XEvent.onEvent(getContext(), "QA_FollowButton_Clicked", HashMapUtil.getHashMapStr("Action#From", !isAttention ? "点击关注" : "取消关注", title + "页"));
                        isAttention = !isAttention;
                        mPosition = position;
                        // The follow request is not sent here. It is sent from onLoginEvent once a
                        // LoginBean with this request code arrives.
                        LoginUtil.getInstance().proceedOrLogin(PraiseUsersFragment.this, "点赞车友", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_PRAISE_ATTENTION));
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The uid is turned into a String by concatenating it with an empty string.
                TaHomePageFragment.open(PraiseUsersFragment.this, mAdapter.getItem(position).getUid() + "");
            }
        });
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PraiseUserAdapter(mRv, mUserList);
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mAdapter);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before the request, and onRequestData resets max to "0", so
                // the first page that onPraiseUsersSuccess appends replaces the old rows.
                mUserList.clear();
                onRequestData();
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry and load-more resend with the current max, so they continue from the last
                // page that was received.
                presenter.getPraiseUserList(question_id, max, limit);
            }

            @Override
            public void onLoadMore() {
                presenter.getPraiseUserList(question_id, max, limit);
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.getPraiseUserList(question_id, max, limit);
            }
        });
    }

    /**
     * Written by the follow tap and read by onLoginEvent and onAttentionSuccess, so they describe
     * the most recent tap only.
     */
    private int mPosition;
    private boolean isAttention;

    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
        mUserList = new ArrayList<>();
        // getArguments must hold the Bundle that open writes. Without it this line throws a
        // NullPointerException.
        title = getArguments().getString("title");
        question_id = getArguments().getString("question_id");
    }

    private void onRequestData() {
        max = "0";
        presenter.getPraiseUserList(question_id, max, limit);
    }

    @Override
    public void onPraiseUsersSuccess(AnswersUser user) {
        mRefreshView.stopRefresh(true);
        // Pages accumulate in the list, and the cursor advances to next_max for the next request.
        mUserList.addAll(user.getList());
        max = user.getNext_max();
        // A has_more of 0 ends paging and shows the load-complete footer. Any other value keeps
        // load-more on.
        if (user.getHas_more() == 0) {
            mAdapter.isLoadMore(false);
            mAdapter.showLoadComplete();
        } else {
            mAdapter.isLoadMore(true);
        }
        // The check runs after the page is appended, so the empty view appears only when no rows
        // have been loaded at all.
        if (mUserList.size() == 0) {
            mAdapter.showEmpty();
        }else{
            mAdapter.showContent();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPraiseUserFailed(String error) {
        // The rows and the cursor are left as they are, so a retry asks for the same page again.
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
        XToast.normal(error);
    }

    @Override
    public void onAttentionSuccess(String s) {
        // The new relationship value is read from the "ship" key of the JSON reply and stored in
        // the row, so the next tap on that row parses the updated value.
        String ship = JSON.parseObject(s).getString("ship");
        // The message follows isAttention, which holds the direction that was requested, not the
        // value parsed from the reply.
        XToast.normal(isAttention ? "已关注" : "已取消关注");
        mAdapter.getDataLists().get(mPosition).setShip(ship);
        mAdapter.notifyItemChanged(mPosition);
    }

    @Override
    public void onAttentionFailed(String s) {
        XToast.normal(s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean loginBean) {
        switch (loginBean.getReqCode()) {
            case LoginBean.LOGIN_FOR_PRAISE_ATTENTION:
                // Uses the row index saved at tap time to find the uid, so it reads whatever row
                // is at mPosition now.
                presenter.isAttention(isAttention, mAdapter.getDataLists().get(mPosition).getUid());
                break;
        }
    }
}
