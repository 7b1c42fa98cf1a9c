/*
 * Shows the signed-in user's question-and-answer notices as a paged list with pull-to-refresh,
 * load-more, read marks and deletion of one or several rows. AnswersUserPresenter fetches each
 * page, and its callbacks switch to the UI thread to update the adapter, the load-more footer and
 * the loading view. A notice's ids are marked read in shared preferences when it is opened. Those
 * stored ids are applied to each page that arrives. Edit mode, toggled from the action bar, shows
 * a bottom action bar for select-all and delete. Deletions are sent to DelAnswersNoticePresenter,
 * and rows are removed locally only after the server accepts them.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AnswersNotice;
import com.quavirio.carcenter.presenter.AnswersListDetailsPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.presenter.DelAnswersNoticePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.adapter.AnswersNoticeAdapter;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AnswersNoticeActivity extends XBaseActivity implements BaseUltimateViewAdapter.OnItemClickListener, BaseUltimateViewAdapter.OnItemChildClickListener, TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    private XHeadRecyclerView recyclerView;
    private AnswersNoticeAdapter adapter;
    private LoadMoreView mlmv;
    private AnswersUserPresenter answersUserPresenter;
    private XLoadingView loadingView;
    private AnswersNotice answersNotice;
    /**
     * Paging cursor sent with each request; onLoadRefresh always sends "0" instead, and every
     * non-null success replaces this with the response's next_max for the next load-more.
     */
    private String max="0";
    /**
     * Page size used by both the first-page request and load-more requests.
     */
    private final int limit=10;
    /**
     * True while the pending request is a fresh first-page load; passed to bindData and used to
     * decide whether an empty page shows the empty view, then cleared after every success or
     * failure.
     */
    private boolean isLoad = true;
    /**
     * Upper bound on stored read ids; putReadAnswersNoticeId keeps only the newest 300.
     */
    private final int maxLength=300;
    //标记是否第一次加载成功
    private boolean isLoadSuccess=false;
    private CheckBox select;
    private XTextView select_txt;
    private LinearLayout action;
    private XActionBar mActionBar;
    public static void lauch(Context context) {
        Intent i = new Intent(context, AnswersNoticeActivity.class);
        context.startActivity(i);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_answersnotice;
    }

    @Override
    public void bindListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to XEvent with fixed arguments, paired with the onResume call above.
        XEvent.getInstance().onPause("43", "tp", "7");
    }

    /**
     * Edit mode flag; flipped only by generateEditStatus and forced back to false by changeNotice;
     * while true, row taps toggle selection instead of opening the question.
     */
    public boolean isEdit= false;
    /**
     * Shared by the right action-bar button in both labels; generateEditStatus reinstalls it each
     * time it changes the text.
     */
    View.OnClickListener editClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            generateEditStatus();
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * 生成编辑状态
     */
    private void generateEditStatus() {
        // Branches on the old value before flipping it: leaving edit mode hides the bottom bar and
        // relabels the button "Edit", entering shows the bar and relabels it "Done".
        if (isEdit) {
            action.setVisibility(View.GONE);
            mActionBar.setRightOne("编辑", editClick);
        } else {
            action.setVisibility(View.VISIBLE);
            mActionBar.setRightOne("完成", editClick);
        }
        isEdit = !isEdit;
        // A full redraw is needed because every row changes appearance between normal and edit
        // mode.
        adapter.notifyDataSetChanged();

    }
    /**
     * Mirrors the select-all checkbox; editSubmit flips it per tap and editClick recomputes it
     * from the items.
     */
    private boolean editIsSelectAll=false;
    private void editSubmit(  ) {
        // Flips the stored flag rather than reading the items, so it relies on editClick and
        // changeNotice keeping the flag in step with individual selections.
        editIsSelectAll = !editIsSelectAll;
        select.setChecked(editIsSelectAll);
        if (editIsSelectAll) {
            for (int x = 0; x < adapter.getCount(); x++) {
                adapter.getItem(x).setSelect(true);
            }
            select_txt.setText("全不选");
        } else {
            for (int x = 0; x < adapter.getCount(); x++) {
                adapter.getItem(x).setSelect(false);
            }
            select_txt.setText("全选");
        }

        adapter.notifyDataSetChanged();
    }
    @Override
    public void initView() {
        super.initView();
        mActionBar = (XActionBar)findViewById(R.id.actionBar);
        mActionBar.setTitle("问答通知");
        // Back arrow just finishes the activity; the click is wrapped in enter/exit calls to the
        // trace engine like every other listener here.
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mActionBar.setRightOne("编辑", editClick);
        // The edit button starts hidden and is shown only after the first non-null page arrives,
        // so there is nothing to edit before data exists.
        mActionBar.getmRightOne().setVisibility(View.GONE);
        action=(LinearLayout)findViewById(R.id.action);

        select=(CheckBox)findViewById(R.id.select);
        select_txt=(XTextView) findViewById(R.id.select_txt);
        findViewById(R.id.select_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                editSubmit();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Deletes every selected row: positions are gathered in adapter order and passed to
        // delQuesition, which does nothing if none are selected.
        findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ArrayList<Integer> ints = new ArrayList<>();
                for (int i=0;i<adapter.getCount();i++) {
                    if (adapter.getItem(i).isSelect()) {
                        ints.add(i);
                    }
                }
                delQuesition(ints);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // All callbacks may arrive off the UI thread, so each one posts its work through
        // runOnUiThread before touching views.
        answersUserPresenter=new AnswersUserPresenter(new AnswersUserPresenter.AnswersNoticeP() {
            @Override
            public void showProgress() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      // Only the initial load covers the list with a spinner; later refreshes rely
                      // on the pull-to-refresh indicator.
                      if (!isLoadSuccess) {
                          loadingView.showLoading();
                      }
                    }
                });
            }

            @Override
            public void dimissProgress() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onSuccess(AnswersNotice info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first success swaps the loading overlay for the content, and setting
                        // isLoadSuccess right after stops later pages from doing it again.
                        if (!isLoadSuccess) {
                            loadingView.showContent();
                        }isLoadSuccess=true;
                        answersNotice=info;
                        if(info!=null){

                            // Saves the server's cursor so the next loadMore continues after this
                            // page.
                            max=info.getNext_max();
                            if (mActionBar.getmRightOne().getVisibility() == View.GONE) {
                                mActionBar.getmRightOne().setVisibility(View.VISIBLE);
                            }
                            if (info.getList()!=null&&info.getList().size()>0) {
                                // Restores read flags from the stored id list; if nothing is
                                // stored, the items keep the read state they arrived with.
                                ArrayList<Integer> list=getReadAnswersNoticeId();
                                if (list!=null&&list.size()>0) {
                                    for (int i=0;i<info.getList().size();i++) {
                                        // 已读列表中保存的是通知的id
                                        if (list.contains(info.getList().get(i).getId())) {
                                            info.getList().get(i).setRead(true);
                                        } else {
                                            info.getList().get(i).setRead(false);
                                        }
                                    }
                                }

                                // isLoad tells the adapter whether this page is a fresh load or an
                                // append to the rows already shown.
                                adapter.bindData(isLoad,info.getList());
                            } else {
                                // An empty fresh load hides the edit button and shows the empty
                                // view; an empty load-more page leaves the current rows untouched.
                                if (isLoad) {
                                    mActionBar.getmRightOne().setVisibility(View.GONE);
                                    recyclerView.showEmptyView();
                                }
                            }
                            // has_more of 0 ends paging: the footer shows "no more" if any rows
                            // exist, otherwise it is hidden; any other value keeps the load-more
                            // footer.
                            if (info.getHas_more()==0) {
                                if (adapter.getCount() > 0) {
                                    mlmv.noMore();
                                } else {
                                    mlmv.gone();
                                }
                            }else{
                                mlmv.loadMore();
                            }
                        }else{
                            // A null response is treated like the end of data, with the same
                            // footer rule as has_more 0.
                            if (adapter.getCount() > 0) {
                                mlmv.noMore();
                            } else {
                                mlmv.gone();
                            }
                        }isLoad=false;
                        recyclerView.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After the first success, failures leave the current list on screen; both
                        // paths clear isLoad and stop the refresh spinner.
                        if (!isLoadSuccess) {
                            loadingView.showNoNetworkText();
                        }
                        isLoad=false;
                        recyclerView.setRefreshing(false);
                    }
                });
            }
        });
        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        mlmv=new LoadMoreView();
        // The loading view wraps the recycler view so it can cover it; its retry button restarts
        // from the first page.
        loadingView = XLoadingView.wrap(recyclerView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onLoadRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        recyclerView.setLoadMoreView(mlmv.getLoadMoreView());
        recyclerView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ObservableScrollState scrollState) {

            }
        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration itemDecorationUtils = ItemDecorationUtils.getCommDivider(this, true, R.color.color_ececec, R.dimen.dp10, R.dimen.common_0dp);
        recyclerView.addItemDecoration(itemDecorationUtils);
        adapter=new AnswersNoticeAdapter(this);
        adapter.setOnItemChildClickListener(this);
        // The empty view is set before the adapter, and its description text is filled in right
        // after the adapter is attached.
        recyclerView.setEmptyView(R.layout.empty_answer_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        recyclerView.setAdapter(adapter);
        ((XTextView)recyclerView.getEmptyView().findViewById(R.id.desc)).setText("暂无通知");
        adapter.setOnItemClickListener(this);
        // The refresh indicator is turned on for the first load and turned off in both presenter
        // callbacks.
        recyclerView.setRefreshing(true);
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                onLoadRefresh();
            }
        });
        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Scrolling to the end leaves edit mode first, and because generateEditStatus sets
                // isEdit to false, the check below can then pass.
                if (isEdit) {
                    generateEditStatus();
                }
                // Only requests when the last response reported has_more of 1, using the saved
                // cursor in max rather than "0".
                if (!isEdit&&answersNotice!=null&&answersNotice.getHas_more()==1) {
                    answersUserPresenter.getAnswersNoticeList(max,limit,LoginUtil.getInstance(AnswersNoticeActivity.this).getUid(),"3,4,5,6,7,8");
                }
            }
        });
        onLoadRefresh();
    }

    /**
     * Resets the flow to a fresh first page: isLoad makes the next response replace the rows, and
     * hiding the empty view keeps an old empty state from covering the reloaded list.
     */
    private void onLoadRefresh() {
        isLoad=true;
        recyclerView.hideEmptyView();
        answersUserPresenter.getAnswersNoticeList("0",limit,LoginUtil.getInstance(this).getUid(),"3,4,5,6,7,8");
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        // Only positions below getCount() are handled.
        if (position<adapter.getCount()) {
            // Rows with content and a positive question id open the question or toggle selection;
            // other rows can only be toggled in edit mode and are ignored otherwise.
            if (this.adapter.getItem(position).getContent()!=null&&this.adapter.getItem(position).getContent().getQuestion_id()>0) {
                if (!isEdit) {
                    openAnswerDetails(position);
                } else {
                    editClick(position);
                }
            } else if(isEdit){
                editClick(position);
            }
        }
    }

    /**
     * 打开指定问题
     * @param position
     */
    private void openAnswerDetails(final int position) {
        // The row is marked read before the request: its id is appended to the stored list, saved
        // with the 300-entry cap, and the single row is redrawn.
        ArrayList<Integer> list =getReadAnswersNoticeId();
        list.add(adapter.getItem(position).getId());
        putReadAnswersNoticeId(list);
        adapter.getItem(position).setRead(true);
        adapter.notifyItemChanged(position);
        //统计事件
        XEvent.onEvent(this,"QA_AccountPage_NoticeItem_Clicked");
        // The question is checked through the presenter before navigating: code 10000 opens
        // AnswerDetailsActivity with the question id and 10, code 30001 shows a toast saying the
        // question was deleted, and any other code shows the server message.
        AnswersListDetailsPresenter answersDetailsPresenter=new AnswersListDetailsPresenter(new AnswersListDetailsPresenter.AnswersDetailsNetEntityP() {
            @Override
            public void showProgress() {
                showProgressDialog();
            }

            @Override
            public void dimissProgress() {
                hideProgressDialog();
            }

            @Override
            public void onSuccess(final XNetEntity info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (info.getCode() == 10000) {
                            AnswerDetailsActivity.lauch(AnswersNoticeActivity.this,String.valueOf(AnswersNoticeActivity.this.adapter.getItem(position).getContent().getQuestion_id()),10);
                        } else if (info.getCode() == 30001) {
                            Toast.makeText(AnswersNoticeActivity.this,"该提问已被删除",Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AnswersNoticeActivity.this,info.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(ErrorEntity msg) {
                Toast.makeText(AnswersNoticeActivity.this,msg.getMsg(),Toast.LENGTH_SHORT).show();
            }
        });
        answersDetailsPresenter.getAnswersDetailsNetEntity(String.valueOf(adapter.getItem(position).getContent().getQuestion_id()),LoginUtil.getInstance(this).getUid());

    }

    @Override
    public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        // Taps on the edit view and on the content layout behave like a row click, except that in
        // normal mode only the content null check applies.
        switch (view.getId()) {
            case R.id.edit:
            case R.id.content_layput:
                if (!isEdit) {
                    if (this.adapter.getItem(position).getContent()!=null) {
                        openAnswerDetails(position);
                    }
                } else {
                    editClick(position);
                }
                break;
            // The delete button removes just its own row, regardless of the current selection.
            case R.id.btnDelete:
                ArrayList<Integer> ints = new ArrayList<>();
                ints.add(position);
                delQuesition(ints);
                break;
        }
    }

    /**
     * 执行删除指定的问题
     * @param positionList
     */
    private void delQuesition(final ArrayList<Integer> positionList) {
        // A null or empty list sends no request. Ids are joined with commas, so positions [0, 2]
        // holding ids 11 and 15 send "11,15"; positions whose item is null are skipped.
        if (positionList!=null&&positionList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i=0;i<positionList.size();i++) {
                if (adapter.getItem(positionList.get(i))!=null) {
                    if (stringBuffer.length()>0) {
                        stringBuffer.append(",");
                    }
                    stringBuffer.append(adapter.getItem(positionList.get(i)).getId());
                }
            }
            DelAnswersNoticePresenter delAnswersNoticePresenter = new DelAnswersNoticePresenter(new DelAnswersNoticePresenter.DelAnswersNoticeP() {
                @Override
                public void showProgress() {
                    showProgressDialog();
                }

                @Override
                public void dimissProgress() {
                    hideProgressDialog();
                }

                @Override
                public void onNewsSuccess(final XNetEntity o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only code 10000 counts as success; the rows are then removed locally
                            // using the same positions that were sent.
                            if (o!=null&&o.getCode() == 10000) {
                                changeNotice(positionList);
                            } else {
                                Toast.makeText(AnswersNoticeActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AnswersNoticeActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            delAnswersNoticePresenter.DelAnswersNotice(stringBuffer.toString(),LoginUtil.getInstance(this).getUid());
        }
    }
    /**
     * After a confirmed delete, drops the deleted ids from the stored read list, removes the rows
     * and resets all edit-mode state.
     */
    private void changeNotice(ArrayList<Integer> positionList) {
        ArrayList<Integer> list =getReadAnswersNoticeId();
        for (int i=0;i<positionList.size();i++) {
            if (list.contains(adapter.getItem(positionList.get(i)).getId())) {
                // Integer.valueOf makes this call remove(Object), which removes the id value,
                // rather than remove(int), which would remove by index.
                list.remove(Integer.valueOf(adapter.getItem(positionList.get(i)).getId()));
            }
        }
        // The beans are collected before any removal, because removing by position would shift
        // later positions onto the wrong rows.
        ArrayList<AnswersNotice.ListBean> listBean = new ArrayList<>();
        for (int i=0;i<positionList.size();i++) {
            listBean.add(adapter.getItem(positionList.get(i)));
        }
        for (int i=0;i<listBean.size();i++) {
            adapter.removeItem(listBean.get(i));
        }
        putReadAnswersNoticeId(list);
        // If rows remain, the button text is reset to "Edit"; otherwise the footer is hidden, the
        // action bar's visibility is set and the empty view is shown.
        if (adapter.getCount() > 0) {
            mActionBar.getmRightOne().setText("编辑");
        } else {
            mlmv.gone();
            mActionBar.setVisible(false,true,false);
            recyclerView.showEmptyView();
        }
        // Edit mode is left directly instead of through generateEditStatus, so the bottom bar is
        // hidden and every selection is cleared here.
        isEdit = false;
        editIsSelectAll = false;
        select.setChecked(editIsSelectAll);
        for (int x = 0; x < adapter.getCount(); x++) {
            adapter.getItem(x).setSelect(false);
        }
        select_txt.setText("全选");
        action.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggles one row and then recounts all selections to sync the select-all control. For
     * example, with 3 rows and 2 selected, tapping the third gives a count of 3, which equals
     * getCount, so the label becomes "Deselect all" and the checkbox is checked.
     */
    private void editClick(int position) {
        if(adapter.getItem(position).isSelect()){
            adapter.getItem(position).setSelect(false);
        }else{
            adapter.getItem(position).setSelect(true);
        }
        adapter.notifyItemChanged(position);
        int sType=0;
        for(int x=0;x<adapter.getCount();x++){
            if(adapter.getItem(x).isSelect()){
                sType++;
            }
        }
        if(sType==adapter.getCount()){
            select_txt.setText("全不选");
            editIsSelectAll = true;
            select.setChecked(true);
        }else{
            select_txt.setText("全选");
            editIsSelectAll = false;
            select.setChecked(false);
        }
    }

    /**
     * 获取已读的消息的id
     * @return
     */
    private ArrayList<Integer> getReadAnswersNoticeId() {
        // Always returns a new, modifiable list; a missing or empty preference value, or a parse
        // result of null, gives an empty list.
        ArrayList<Integer> list =new ArrayList<>();
        String jsonLegalpeds= SPUtils.get("read_Answers_NoticeId","");
        if (!TextUtils.isEmpty(jsonLegalpeds)) {
            List<Integer> lt = JSON.parseArray(jsonLegalpeds, Integer.class);
            if (lt != null) {
                list.addAll(lt);
            }
        }
        return list;
    }

    private void putReadAnswersNoticeId(ArrayList<Integer> list) {
        if (list!=null){
            // Keeps the tail, because new ids are appended at the end: with 305 ids, i runs from 5
            // to 304, which keeps the newest 300.
            if (list.size() > maxLength) {
                ArrayList<Integer> newlist=new ArrayList<>();
                for (int i=list.size()-maxLength;i<list.size();i++){
                    newlist.add(list.get(i));
                }
                list=newlist;
            }
            String jsonLegalpeds= JSON.toJSONString(list);
            SPUtils.put("read_Answers_NoticeId",jsonLegalpeds);
            // The preference value is only persisted once commit is called after put.
            SPUtils.commit();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports the activity's class name to the tracing engine or state
        // monitor before calling the superclass.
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
}
