/*
 * Shows an expert list with recommended experts placed ahead of the paged expert users. A refresh
 * or retry clears the list, resets max to "0" and first calls getExpertRecommend.
 * onExpertRecommendSuccess inserts those users at index 0 and only then requests the first page,
 * which arrives in onExpertListSuccess. Load-more skips the recommendation step and asks only for
 * the next page with the stored cursor. Tapping a row opens that user's home page, and the ask
 * button opens the question form after a login check.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.carcenter.bean.ExpertRecruit;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.AnswerMoreExpertPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.ui.qa.adapter.AnswerExpertAdapter;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class AnswerMoreExpertFragment extends BaseFragment<AnswerMoreExpertPresenter> implements AnswerMoreExpertPresenter.Inter {

    private static final String TAG = "AnswerMoreExpertFragmen";

    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.actionBar)
    XActionBar mXab;
    private AnswerExpertAdapter mAdapter;
    /**
     * The paging parameters are kept as strings and passed unchanged to getAnswerUserList. max
     * starts at "0" and then takes each page's next_max.
     */
    private String max = "0";
    private String limit = "10";
    private String type  = "2";
    private ExpertRecruit mExpertRecruit;


    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, AnswerMoreExpertFragment.class.getName(), null, 0);
    }

    @Override
    public AnswerMoreExpertPresenter getPresenter() {
        return new AnswerMoreExpertPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_expert;
    }

    @Override
    public void initView(View view) {
        initXab();
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AnswerExpertAdapter(mRv);
        mRv.setAdapter(mAdapter);
        // initView requests nothing directly. Every load goes through the refresh, retry or
        // load-more listeners set below.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and retry do the same thing: clear the list, reset the cursor, then run
                // the two-step load in requestData.
                mAdapter.clear();
                max = "0";
                requestData();
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mAdapter.clear();
                max = "0";
                requestData();
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Load-more and its retry request only the next page, so recommended users are
                // fetched once per refresh.
                presenter.getAnswerUserList(max,limit,type);
            }

            @Override
            public void onLoadMore() {
                presenter.getAnswerUserList(max,limit,type);
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                XEvent.onEvent(getContext(),"QA_ExpertGroupList_Headportrait_Clickd");
                // The uid is passed as a string together with the type of the tapped data item.
                RouteManager.openTaHome(AnswerMoreExpertFragment.this,String.valueOf(mAdapter.getDataLists().get(position).getUid()),mAdapter.getDataLists().get(position).getType());
            }
        });
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                // The list has no header rows, so a child click's adapter position is the data index.
                int positon = position;
                // Only the ask button is handled; clicks on other child views do nothing.
                switch (view.getId()){
                    case R.id.tiwen:
                        XEvent.onEvent(getContext(),"QA_ExpertGroupList_AskButton_Clickd");
                        if (!LoginUtil.getInstance().checkLogin()){
                            FastLoginFragment.open(AnswerMoreExpertFragment.this,"专家列表");
                        }else {
                            // The tapped data item itself is passed as the addressee. Recommended
                            // users sit at the front of the same list, so positions cover both
                            // groups.
                            PostAnswerFragment.open(AnswerMoreExpertFragment.this,0,mAdapter.getDataLists().get(positon),PostAnswerFragment.ZHUANJIATUAN_LIST);
                        }
                        break;
                }
            }
        });
    }

    private void initXab() {
        mXab.setTitle("专家团");
        mXab.hasFinishBtn(getActivity());
    }

    @Override
    protected void onPre() {

    }

    private void requestData() {
        // This is the first of two steps; the page list is requested from
        // onExpertRecommendSuccess. If this call fails, the refresh stops without loading any
        // page.
        presenter.getExpertRecommend("6");
    }

    @Override
    public void onExpertListSuccess(AnswersUser answersUser) {
        // Called for both refresh and load-more responses, without checking whether a refresh is
        // running.
        mRefreshView.stopRefresh(true);
        max = answersUser.getNext_max();
        mAdapter.addAll(answersUser.getList());
        // has_more of 0 shows completion and turns load-more off. Otherwise load-more stays
        // enabled.
        if (answersUser.getHas_more() == 0){
            mAdapter.showLoadComplete();
            mAdapter.isLoadMore(false);
        }else {
            mAdapter.isLoadMore(true);
        }
        // The count covers the whole list, recommended users included. The empty view therefore
        // appears only when both steps returned nothing.
        if (mAdapter.getDataCount() == 0){
            mAdapter.showEmpty();
        }else {
            mAdapter.showContent();
        }
    }

    @Override
    public void onExpertListFailed(String error) {
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }

    @Override
    public void onExpertRecruitSuccess(ExpertRecruit expertRecruit) {
    }

    @Override
    public void onExpertRecruitFailed(String error) {

    }

    @Override
    public void onExpertRecommendSuccess(List<User> userList) {
        // Inserting at index 0 keeps recommended users above the paged list. The page request is
        // made only after this insert, so the two groups cannot arrive out of order.
        mAdapter.addAll(0,userList);
        presenter.getAnswerUserList(max,limit,type);
    }

    @Override
    public void onExpertRecommendFailed(String error) {
        // Shows the same error state as a failed page. Retrying from it restarts both steps.
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("106","","");
    }
}
