/*
 * Shows the logged-in user's replies as a paged list with pull-to-refresh and load-more. Requests
 * go through MyReplyPresenter with a string cursor, max, and a page size, limit. Each success
 * appends the page to mAnswerList, the list shared with MyReplyAdapter, moves max to the server's
 * next_max and sets the adapter's state (empty, more or complete). Refresh and retry first reset
 * max to "0" and clear the list, while load-more reuses the current cursor. Tapping a row opens
 * the answer detail unless its question was deleted, and tapping the expand control toggles the
 * row's text.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.presenter.MyReplyPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.mine.adapter.MyReplyAdapter;
import com.quavirio.carcenter.ui.qa.fragment.AnswerDetailFragment;
import com.quavirio.carcenter.utils.Judge;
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

/**
 * 我的回复
 */
public class MyReplyFragment extends BaseFragment<MyReplyPresenter> implements MyReplyPresenter.Inter {
    private static final String TAG = MyReplyFragment.class.getSimpleName().toString();
    private MyReplyAdapter madapter;

    /**
     * Filled from LoginUtil in onPre and sent as both user arguments of every request.
     */
    private String uid;
    /**
     * Paging cursor: "0" asks for the first page, and later values come from next_max of the
     * previous response.
     */
    private String max = "0";
    private int limit = 40;
    private List<AnswerBean.ListBean> mAnswerList;

    @Override
    public MyReplyPresenter getPresenter() {
        return new MyReplyPresenter(this);
    }

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyReplyFragment.class.getName(), null, 0);
    }

    @BindView(R.id.my_reply_xab)
    XActionBar mXab;
    @BindView(R.id.my_reply_rv)
    RecyclerView mRv;
    @BindView(R.id.my_reply_refresh_view)
    RefreshView mRefreshView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_reply;
    }

    @Override
    public void initView(View view) {
        initActionBar();
        initRv();
        initClick();
    }

    private void initRv() {
        // The adapter gets the same list object that onRefresh and onMyReplySuccess change, so
        // onPre must already have created mAnswerList.
        madapter = new MyReplyAdapter(mRv,mAnswerList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(madapter);

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and redrawing before the request removes the old rows at once, so the
                // fresh first page is not appended after stale ones.
                max = "0";
                mAnswerList.clear();
                madapter.notifyDataSetChanged();
                reFreshData();
            }

        });
        madapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry resets the cursor and empties the list, so it requests again from page one.
                max = "0";
                mAnswerList.clear();
                reFreshData();
            }
        });
        // Both load-more and its retry keep the current max, so they fetch the page after the last
        // one received.
        madapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                reFreshData();
            }

            @Override
            public void onLoadMore() {
                reFreshData();
            }
        });

    }

    private void initClick() {
        madapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A row opens only if it exists and either has a reply or has a question whose
                // deleted_at is zero or less. Any other row, such as one with no reply and a
                // positive deleted_at, shows the deleted-question toast.
                if (madapter.getItem(position) != null && (madapter.getItem(position).getReply() != null || (madapter.getItem(position).getQuestion() != null && madapter.getItem(position).getQuestion().getDeleted_at() <= 0))) {

                    AnswerDetailFragment.openForResult(MyReplyFragment.this, String.valueOf(madapter.getItem(position).getQuestion_id()), 5, 300, position);
                } else {
                    XToast.normal("该提问已删除");
                }
            }
        });
        madapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                AnswerBean.ListBean bean = mAnswerList.get(position);
                switch (view.getId()){
                    case R.id.open_content:
                        // toggle the answer text between collapsed (1) and expanded (3)
                        if(madapter.getItem(position).getContentIsOpen() == 1) {
                            madapter.getItem(position).setContentIsOpen(3);
                        }else if(madapter.getItem(position).getContentIsOpen() == 3) {
                            madapter.getItem(position).setContentIsOpen(1);
                        }
                        madapter.notifyItemChanged(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initActionBar() {
        mXab.setTitle("我的回复");
        mXab.hasFinishBtn(getActivity());
    }

    private void reFreshData() {
        presenter.getMyReplyData(max, limit, uid, uid);
    }

    @Override
    protected void onPre() {
        uid = String.valueOf(LoginUtil.getInstance().getUid());
        mAnswerList = new ArrayList<>();
    }

    @Override
    public void onMyReplySuccess(AnswerBean answerBean) {
        if(mRefreshView.isRefreshing) mRefreshView.stopRefresh(true);
        mAnswerList.addAll(answerBean.getList());
        madapter.notifyDataSetChanged();
        // Advancing the cursor here is what makes the next load-more continue after this page.
        max = answerBean.getNext_max();
        // Emptiness is tested on the whole accumulated list, not on this page. With 40 rows
        // already shown, an empty second page with has_more 0 ends in showLoadComplete, while an
        // empty first page shows the empty state.
        if (Judge.isEmpty(mAnswerList)) {
            madapter.showEmpty();
        } else {
            if (answerBean.getHas_more() == 0) {
                madapter.isLoadMore(false);
                madapter.showLoadComplete();
            } else {
                madapter.isLoadMore(true);
            }
            madapter.showContent();
        }
    }

    @Override
    public void onMyReplyFailed(String error) {
        // On failure the list and max are kept, so a load-more retry asks again for the same page.
        if(mRefreshView.isRefreshing) mRefreshView.stopRefresh(true);
        madapter.showError();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends a pause event with fixed arguments to XEvent each time the fragment pauses.
        XEvent.getInstance().onPause("43","tp","我的问答");
    }
}
