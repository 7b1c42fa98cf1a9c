package com.quavirio.carcenter.ui.qa.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.MyAnswerBannerPresenter;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.mine.adapter.MyPostAdapter;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of one topic, paged by a cursor, under a header with the topic's banner, its
 * question count and pv; the ask button (login) opens the question form on this topic. Live join
 * of view.answers.activity.MyAnswerBannerActivity.
 */
public class MyAnswerBannerActivity extends BaseActivity<MyAnswerBannerPresenter> implements MyAnswerBannerPresenter.Inter {

    private static final int LIMIT = 20;
    private String mTopic;
    private String max = "";
    private final List<AnswerBean.ListBean> mList = new ArrayList<>();
    private MyPostAdapter mAdapter;
    private RefreshView mRefreshView;
    private ImageView mIvBanner;
    private TextView mTvCount;
    private TextView mTvPv;

    {
        isRegisteredEventBus = true;
    }

    public static void open(Context context, String topic) {
        Intent intent = new Intent(context, MyAnswerBannerActivity.class);
        intent.putExtra("title", topic);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myanswer_banner;
    }

    @Override
    public MyAnswerBannerPresenter getPresenter() {
        return new MyAnswerBannerPresenter(this);
    }

    @Override
    protected void onPre() {
        mTopic = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        XActionBar xab = (XActionBar) findViewById(R.id.xab);
        xab.setTitle(mTopic);
        xab.hasFinishBtn(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyPostAdapter(rv, mList);
        View header = View.inflate(this, R.layout.my_answer_banner, null);
        mIvBanner = (ImageView) header.findViewById(R.id.iv_banner);
        mTvCount = (TextView) header.findViewById(R.id.tv_huati_count);
        mTvPv = (TextView) header.findViewById(R.id.tv_huati_pv);
        mAdapter.addHeaderView(header);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                AnswerDetailFragment.open(MyAnswerBannerActivity.this, String.valueOf(mList.get(position).getQuestion_id()), 0);
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getQuestionsOfTopic(mTopic, max, LIMIT);
            }

            @Override
            public void onLoadMore() {
                presenter.getQuestionsOfTopic(mTopic, max, LIMIT);
            }
        });
        mRefreshView = (RefreshView) findViewById(R.id.refresh_view);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                max = "";
                presenter.getQuestionsOfTopic(mTopic, max, LIMIT);
            }
        });
        findViewById(R.id.tiwen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance(getContext()).proceedOrLogin(MyAnswerBannerActivity.this, "问答-提问", LoginBean.getLoginBeanWithParam(1017, "1"));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean loginEvent) {
        if (loginEvent.getReqCode() == 1017) {
            PostAnswerFragment.open(this, 0, null, mTopic, 9);
        }
    }

    @Override
    public void onTopicSuccess(AnswerBean answerBean) {
        mRefreshView.stopRefresh(true);
        XImage.getInstance().load(mIvBanner, answerBean.getBackground(), R.drawable.img_theme_xy_dl);
        mTvCount.setText(answerBean.getCount() + "");
        mTvPv.setText(answerBean.getPv() + "");
        if ("".equals(max)) {
            mList.clear();
        }
        for (AnswerBean.ListBean bean : answerBean.getList()) {
            ArrayList<String> imgs = new ArrayList<>();
            ArrayList<String> bigImgs = new ArrayList<>();
            if (bean.getAttachs() != null) {
                for (AnswerBean.ListBean.AttachsBean a : bean.getAttachs()) {
                    if (a.getType() == 0) {
                        imgs.add(a.getSmallUrl());
                        bigImgs.add(a.getUrl());
                    }
                }
            }
            bean.setImgList(imgs);
            bean.setBigImgList(bigImgs);
            mList.add(bean);
        }
        max = answerBean.getNext_max();
        mAdapter.isLoadMore(answerBean.getHas_more() == 1);
        mAdapter.notifyDataSetChanged();
        if (mList.isEmpty()) {
            mAdapter.showEmpty("暂无问题");
        } else {
            mAdapter.showContent();
        }
    }

    @Override
    public void onTopicFailed(String error) {
        mRefreshView.stopRefresh(false);
        XToast.normal(error);
    }

    @Override
    public void onAgreeAnswerSuccess(String result) {
    }

    @Override
    public void onAgreeAnswerFailed(int errorCode, String error) {
        XToast.normal(error);
    }

    @Override
    public void onUpLoadImgSuccess(String photo) {
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onPostReplySuccess(AnswerBean.ListBean bean) {
    }

    @Override
    public void onPostReplyFailed(String error) {
        XToast.normal(error);
    }
}
