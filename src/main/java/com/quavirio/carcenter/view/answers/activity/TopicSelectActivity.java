/*
 * Shows a list of topics fetched by the presenter for the key "popular.topic" and returns the
 * tapped one to the caller as a string wrapped in '#'. fetchData starts the request; onSuccess and
 * onFailure both refill mTopics and send SUCCESS to mHandler, which switches the loading view to
 * content or empty and binds mTopics to TopicAdapter. onItemClick reads the same list by position,
 * builds the result intent and finishes.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswersRecommendBanner;
import com.quavirio.carcenter.presenter.AnswersRecommendPresenter;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TopicSelectActivity extends XBaseActivity<AnswersRecommendPresenter> implements BaseUltimateViewAdapter.OnItemClickListener, AnswersRecommendPresenter.BannerP, TraceFieldInterface {
    /**
     * Extra key carrying the caller's request code, which is echoed back as the result code.
     */
    private static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";
    public NBSTraceUnit _nbs_trace;
    private int requestCode;

    private XActionBar mXab;
    private UltimateHeadRecyclerView mUhrv;
    private XLoadingView mLoadingView;

    private TopicAdapter mAdapter;
    private List<AnswersRecommendBanner.ContentBean> mTopics;


    /**
     * Needs an Activity because the result is delivered through startActivityForResult;
     * requestCode is both the Android request code and the extra read in onPre.
     */
    public static void openforTopic(Activity context, int requestCode){
        Intent intent = new Intent();
        intent.putExtra(ARG_REQUEST_CODE,requestCode);
        intent.setClass(context,TopicSelectActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public AnswersRecommendPresenter getPresenter() {
        return new AnswersRecommendPresenter(this);
    }

    @Override
    public void onPre() {
        // Without the extra requestCode stays 0; mTopics is created here so initView and the
        // callbacks always see a non-null list.
        if(!Judge.isEmpty(getIntent())){
            requestCode = getIntent().getIntExtra(ARG_REQUEST_CODE,0);
        }
        mTopics = new ArrayList<>();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_topic_select;
    }

    @Override
    public void initView() {
        mUhrv = (UltimateHeadRecyclerView) findViewById(R.id.xrv);
        mUhrv.setLayoutManager(new LinearLayoutManager(this));
        mUhrv.addItemDecoration(ItemDecorationUtils.getCommDivider(this, false, R.color.color_f3f3f3,R.dimen.dp15, R.dimen.common_0dp));
        mAdapter = new TopicAdapter();
        mUhrv.setAdapter(mAdapter);
        mUhrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mLoadingView = XLoadingView.wrap(mUhrv);
        mXab = ((XActionBar)findViewById(R.id.xab));
        mXab.setTitle("话题列表");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Leaving by the back button reports the request code as the result code with no
                // data intent.
                setResult(requestCode,null);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public void bindListener() {
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void fetchData() {
        presenter.getAnswersRecommendBeanner("popular.topic");
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        // Positions past mTopics are ignored, so a tap there neither returns nor finishes.
        if(position<mTopics.size()){
            Intent intent = new Intent();
            String topic = mTopics.get(position).getTitle();
            // Example: "Cars" becomes "#Cars#", "#Cars" becomes "#Cars#", and a null or empty
            // title becomes "" then "#", which already ends with '#', so the result is a single
            // "#".
            if (topic == null) {
                topic = "";
            }
            if(!topic.startsWith("#")){
                topic = "#"+topic;
            }
            if(!topic.endsWith("#")){
                topic = topic + "#";
            }
            intent.putExtra("data",topic);
            // The chosen topic is returned under "data", again with the request code as the result
            // code.
            setResult(requestCode,intent);
            finish();
        }

    }

    @Override
    public void onSuccess(AnswersRecommendBanner bean) {
        // Clearing first means a repeated reply replaces the list instead of appending to it.
        mTopics.clear();
        if(!Judge.isEmpty(bean.getContent())){
            mTopics.addAll(bean.getContent());
        }
        // Binding is done in mHandler rather than here, so the adapter and loading view are
        // updated on the thread that created the handler.
        mHandler.sendEmptyMessage(SUCCESS);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtil.ShowToast(msg);
        // A failure empties the list and goes through the same message, so the screen shows the
        // empty state after the toast.
        mTopics.clear();
        mHandler.sendEmptyMessage(SUCCESS);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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

    private static final int SUCCESS = 1000;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it uses the
     * main thread's looper; only SUCCESS is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // An empty list shows the loading view's empty state; the adapter is rebound
                    // in both cases.
                    if (!Judge.isEmpty(mTopics)) {
                        mLoadingView.showContent();
                    } else {
                        mLoadingView.showEmpty();
                    }
                    mAdapter.bindData(true, mTopics);
                    break;
                default:
                    break;
            }

        }
    };
    public class TopicAdapter extends BaseArrayUltimateViewAdapter<AnswersRecommendBanner.ContentBean> {
        @Override
        public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, AnswersRecommendBanner.ContentBean topic, int position) {
            XImageView xiv = (XImageView) holder.obtainView(R.id.xiv);
            // A missing image URL loads the placeholder directly, and a failed URL load falls back
            // to the same placeholder.
            if (!Judge.isEmpty(topic.getImg())) {
                Picasso.with(TopicSelectActivity.this.getContext()).load(topic.getImg()).error(R.drawable.cebian_zhanawei_dl).into(xiv);
            } else {
                Picasso.with(TopicSelectActivity.this.getContext()).load(R.drawable.cebian_zhanawei_dl).into(xiv);
            }
            XTextView xtv = (XTextView) holder.obtainView(R.id.xtv_title);
            // Setting "" on a missing title keeps a recycled row from showing the previous topic's
            // text.
            if (!Judge.isEmpty(topic.getTitle())) {
                xtv.setText(topic.getTitle());
            } else {
                xtv.setText("");
            }
        }

        @Override
        public int bindView(int viewType) {
            return R.layout.item_topic;
        }
    }

}
