/*
 * Shows a pull-to-refresh list of topics and returns the one the user taps to the activity that
 * opened it. A refresh or a retry clears the adapter and asks the presenter for "popular.topic"
 * data. The presenter answers through onTopicSuccess or onTopicFailed, which stop the refresh
 * indicator and switch the adapter to content, empty or error. One list object is shared: onPre
 * creates it, initView hands it to the adapter, and onTopicSuccess appends to it before notifying
 * the adapter.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswersRecommendBanner;
import com.quavirio.carcenter.presenter.TopicSelectPresenter;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.qa.adapter.TopicSelectAdapter;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDividerUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 话题选择
 */
public class TopicSelectFragment extends BaseFragment<TopicSelectPresenter> implements TopicSelectPresenter.Inter {
    private static final String TAG = "TopicSelectFragment";
    /**
     * Passed to setResult as the result code when a topic is picked, so a caller can compare its
     * resultCode against it.
     */
    public static final int TOPIC_REQUEST_CODE = 1;
    @BindView(R.id.topic_xab)
    XActionBar mXab;
    @BindView(R.id.topic_rv)
    RecyclerView mRv;
    @BindView(R.id.topic_refresh_view)
    RefreshView mRefreshView;
    private TopicSelectAdapter mAdapter;
    private List<AnswersRecommendBanner.ContentBean> mContentBeanList;

    @Override
    public TopicSelectPresenter getPresenter() {
        // The presenter receives this fragment as its callback, so results arrive in
        // onTopicSuccess or onTopicFailed.
        return new TopicSelectPresenter(this);
    }


    /**
     * The result comes back to the caller's onActivityResult with requestCode, and the chosen
     * topic is in the "data" extra.
     */
    public static void openForTopic(ActivityHelper helper, int requestCode) {
        XFragmentContainerActivity.openForResult(helper, TopicSelectFragment.class.getName(), null, requestCode, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_select;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("话题列表");
        mXab.hasFinishBtn(getActivity());
        // The adapter is built on mContentBeanList, the same list onTopicSuccess later fills.
        mAdapter = new TopicSelectAdapter(mRv, mContentBeanList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent mIntent = new Intent();
                // The title is wrapped in '#' on whichever side lacks one. Example: "abc" becomes
                // "#abc#", "#abc" becomes "#abc#", and a lone "#" stays "#" because it both starts
                // and ends with '#'.
                String topic=mContentBeanList.get(position).getTitle();
                if (!topic.startsWith("#")){
                    topic="#"+topic;
                }
                if (!topic.endsWith("#")){
                    topic=topic+"#";
                }
                mIntent.putExtra("data", topic);
                getActivity().setResult(TOPIC_REQUEST_CODE, mIntent);
                finish();
            }
        });

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared first because onTopicSuccess appends rather than replaces, so reloading
                // without clearing would repeat entries.
                mAdapter.clear();
                presenter.getTopicData("popular.topic");
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry follows the same path as a refresh: clear, then request the topics again.
                mAdapter.clear();
                presenter.getTopicData("popular.topic");
            }
        });
    }

    @Override
    protected void onPre() {
        mContentBeanList = new ArrayList<>();
    }

    @Override
    public void onTopicSuccess(AnswersRecommendBanner answersRecommendBanner) {
        // Stopped on success and on failure alike, so the refresh indicator never keeps spinning.
        mRefreshView.stopRefresh(true);
        mContentBeanList.addAll(answersRecommendBanner.getContent());
        mAdapter.notifyDataSetChanged();
        // Checked after appending, so an empty response with no earlier data shows the empty view.
        if (mAdapter.getDataCount() == 0) {
            mAdapter.showEmpty();
        } else {
            mAdapter.showContent();
        }
    }

    @Override
    public void onTopicFailed(String error) {
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }
    /**
     * Source retention means this annotation leaves no trace at runtime; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface topicRequestCode {}
}
