/*
 * Shows an article in a web view under an action bar whose back button finishes the host activity
 * and whose share button just shows a toast. It follows the XBaseFragment steps: getLayout
 * supplies the layout, initView binds the web view, comment label and action bar, bindListener
 * attaches the comment click handler, and fetchData loads a fixed page. open starts it inside
 * XFragmentContainerActivity and getInstance builds it for embedding, and both pass an empty
 * Bundle.
 */
package com.quavirio.carcenter.view.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.xframe.view.XTextView;
import com.quavirio.xframe.view.XWebView;

/**
 * 文章详情
 */

@NBSInstrumented
public class ArticleDetailFragment extends XBaseFragment implements View.OnClickListener {


    /**
     * Passes an empty Bundle because the fragment reads no arguments; the page it shows is fixed
     * in fetchData.
     */
    public static void open(ActivityHelper helper) {
        Bundle bundle = new Bundle();
        XFragmentContainerActivity.open(helper, ArticleDetailFragment.class.getName(), bundle, 1);
    }

    private String mTitle = "文章详情";
    private XWebView mWebView;
    private XTextView mCommentAll;
    private XActionBar mActionBar;

    public static ArticleDetailFragment getInstance() {
        Bundle bundle = new Bundle();
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_article_detail;
    }


    /**
     * Views are bound by id before initActionBar runs, because initActionBar dereferences
     * mActionBar.
     */
    @Override
    public void initView(View view, LayoutInflater inflater) {
        mWebView = (XWebView) view.findViewById(R.id.xwv);
        mCommentAll = (XTextView) view.findViewById(R.id.xtv_comment_all);
        mActionBar = (XActionBar) view.findViewById(R.id.xab);
        initActionBar();
    }

    private void initActionBar() {
        mActionBar.setTitle(mTitle);
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler sits between the trace engine's enter and exit calls, so the
                // click is recorded as one traced event.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mActionBar.setRightOne(R.drawable.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ToastUtil.ShowToast("跳转到分享");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void bindListener() {
        mCommentAll.setOnClickListener(this);
    }

    @Override
    public void fetchData() {
        // The page is requested here, when the base class calls fetchData, not while the views are
        // being bound.
        mWebView.loadUrl("http://news.m.carnews.example/listingreport/20170120/1006777792.html");
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.xtv_comment_all:

                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
