/*
 * Shows the signed-in user's Q&A notices in a paged, pull-to-refresh list, with an edit mode for
 * selecting and deleting notices and a locally stored record of which notices have been read. The
 * presenter runs the requests and calls back through the Inter methods. List pages arrive in
 * onNoticeSuccess, which appends them to mListBeanList and moves the max cursor. Deletions are
 * sent from delQuestion and applied locally in changeNotice once delNoticeSuccess fires, with
 * delPositionList carrying the positions between the two; each new delete request replaces that
 * list. Read state is kept in preferences as a JSON array of notice ids capped at 300, written
 * when a notice is opened and pruned when notices are deleted.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AnswersNotice;
import com.quavirio.carcenter.presenter.MyAnswerNoticePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.mine.adapter.MyAnswerNoticeAdapter;
import com.quavirio.carcenter.ui.qa.fragment.AnswerDetailFragment;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerNoticeFragment extends BaseFragment<MyAnswerNoticePresenter> implements MyAnswerNoticePresenter.Inter {

    @BindView(R.id.notice_xab)
    XActionBar mXab;
    @BindView(R.id.notice_rv)
    RecyclerView mRv;
    @BindView(R.id.notice_refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.select)
    CheckBox mSelect;
    @BindView(R.id.select_txt)
    TextView mSelectTxt;
    @BindView(R.id.select_layout)
    LinearLayout mSelectLayout;
    @BindView(R.id.del)
    TextView mDel;
    @BindView(R.id.action)
    LinearLayout mAction;

    private static final String TAG = MyAnswerNoticeFragment.class.getSimpleName().toString();
    private MyAnswerNoticeAdapter mMyAnswerNoticeAdapter;
    private List<AnswersNotice.ListBean> mListBeanList;
    /**
     * Read from LoginUtil in onPre and sent with every list, delete and detail request.
     */
    private int uid;
    /**
     * Cap on stored read ids; putReadAnswersNoticeId keeps only the newest this many.
     */
    private final int maxLength = 300;
    /**
     * Adapter positions chosen for the pending delete, built by delQuestion's callers and read
     * again in changeNotice after the delete succeeds.
     */
    private List<Integer> delPositionList;
    private String max = "0";//分页标识
    private final int limit = 10; //一页请求的数量
    /**
     * Sent unchanged as the types argument of every list request.
     */
    private String types = "3,4,5,6,7,8";
    /**
     * True while the bottom select/delete bar is showing; item taps then toggle selection instead
     * of opening the detail.
     */
    public boolean isEdit = false;
    /**
     * Mirrors has_more from the last page; load-more requests are sent only while it is true.
     */
    private boolean canLoadMore = false;
    private int curPosition;
    /**
     * Question id of the last opened notice, kept so onDetailSuccess knows which question to open.
     */
    private String curQuestionId;
    /**
     * Whether every row is selected; drives the select-all checkbox and its label.
     */
    private boolean editIsSelectAll = false;

    public static void open(ActivityHelper activity) {
        XFragmentContainerActivity.open(activity, MyAnswerNoticeFragment.class.getName(), null, 0);
    }

    @Override
    public MyAnswerNoticePresenter getPresenter() {
        return new MyAnswerNoticePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer_notice;
    }

    @Override
    public void initView(View rootView) {
        initActionBar();
        mMyAnswerNoticeAdapter = new MyAnswerNoticeAdapter(mRv, mListBeanList, this);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mMyAnswerNoticeAdapter);


        mRefreshView.setAutoRefresh(true);
        // A refresh restarts paging: the cursor goes back to "0" and the list is emptied before
        // the first page is requested, so onNoticeSuccess appends onto an empty list.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                max = "0";
                mListBeanList.clear();
                presenter.getAnswerNoticeList(max, limit, uid, types);
            }
        });


        mMyAnswerNoticeAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retries with the current cursor, so the failed page is requested again rather
                // than the first one.
                presenter.getAnswerNoticeList(max, limit, uid, types);
            }

            @Override
            public void onLoadMore() {
                // Reaching the end while editing first leaves edit mode; the next check then sees
                // isEdit false and may load the next page.
                if (isEdit) {
                    generateEditStatus();
                }
                if (!isEdit && canLoadMore)
                    presenter.getAnswerNoticeList(max, limit, uid, types);
            }
        });

        mMyAnswerNoticeAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View childView, int position) {
                // The edit icon and the content area share one path, opening the detail normally
                // and toggling selection in edit mode; the delete button deletes only its own row.
                switch (childView.getId()) {
                    case R.id.edit:
                    case R.id.content_layput:
                        curPosition = position;
                        if (!isEdit) {
                            openAnswerDetail(position);
                        } else {
                            editClick(position);
                        }
                        break;
                    case R.id.btnDelete:
                        delPositionList = new ArrayList<>();
                        delPositionList.add(position);
                        delQuestion(delPositionList);
                        break;
                }
            }
        });
    }

    /**
     * Right action bar button; toggles edit mode and switches its label between 编辑 and 完成 through
     * generateEditStatus.
     */
    private View.OnClickListener rightEditClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            generateEditStatus();

        }
    };

    private void initActionBar() {
        mXab.setTitle("问答通知");
        mXab.hasFinishBtn(getActivity());
        mXab.setRightOne("编辑", rightEditClick);
    }

    @Override
    protected void onPre() {
        uid = LoginUtil.getInstance().getUid();
        // initView hands this list to the adapter and the refresh listener clears it, so it must
        // exist before either runs.
        mListBeanList = new ArrayList<>();
    }

    @OnClick({R.id.select_layout, R.id.del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_layout:
                // Select-all flips its own flag rather than reading the rows, then sets every
                // row's select flag to match and redraws the list.
                editIsSelectAll = !editIsSelectAll;
                mSelect.setChecked(editIsSelectAll);
                if (editIsSelectAll) {
                    for (int i = 0; i < mMyAnswerNoticeAdapter.getDataCount(); i++) {
                        mMyAnswerNoticeAdapter.getItem(i).setSelect(true);
                    }
                    mSelectTxt.setText("全不选");
                } else {
                    for (int i = 0; i < mMyAnswerNoticeAdapter.getDataCount(); i++) {
                        mMyAnswerNoticeAdapter.getItem(i).setSelect(false);
                    }
                    mSelectTxt.setText("全选");
                }
                mMyAnswerNoticeAdapter.notifyDataSetChanged();
                break;
            case R.id.del:
                // Collects selected positions in ascending order; an empty result makes
                // delQuestion send nothing.
                delPositionList = new ArrayList<>();
                for (int i = 0; i < mMyAnswerNoticeAdapter.getDataCount(); i++) {
                    if (mMyAnswerNoticeAdapter.getItem(i).isSelect()) {
                        delPositionList.add(i);
                    }
                }
                delQuestion(delPositionList);
                break;
        }
    }

    private void openAnswerDetail(int currentClickedItemPosition) {
        // Marks the notice read: its id is removed and appended again so it sits at the end of the
        // stored list, the end that trimming in putReadAnswersNoticeId keeps. Integer.valueOf
        // makes remove treat the id as an object, not as an index.
        List<Integer> idList = getReadAnswersNoticeId();
        idList.remove(Integer.valueOf(mMyAnswerNoticeAdapter.getItem(currentClickedItemPosition).getId()));
        idList.add(mMyAnswerNoticeAdapter.getItem(currentClickedItemPosition).getId());
        putReadAnswersNoticeId(idList);
        mMyAnswerNoticeAdapter.getItem(currentClickedItemPosition).setRead(true);
        mMyAnswerNoticeAdapter.notifyItemChanged(currentClickedItemPosition);
        XEvent.onEvent(getContext(), "QA_AccountPage_NoticeItem_Clicked");
        // The detail request only checks the question; the detail screen opens from
        // onDetailSuccess using the id saved here.
        curQuestionId = mMyAnswerNoticeAdapter.getItem(currentClickedItemPosition).getContent().getQuestion_id() + "";
        presenter.getNoticeDetail(mMyAnswerNoticeAdapter.getItem(currentClickedItemPosition).getContent().getQuestion_id() + "", uid);
    }


    private void delQuestion(List<Integer> positionList) {
        // Nothing is sent when Judge.isEmpty reports the list empty.
        if (!Judge.isEmpty(positionList)) {
            //删除问题
            StringBuffer mStringBuffer = new StringBuffer();
            for (int i = 0; i < positionList.size(); i++) {
                // Rows that are null or have no content are skipped and dropped from the list. The ids join with commas,
                // e.g. ids 12 and 15 give "12,15".
                if (mMyAnswerNoticeAdapter.getItem(positionList.get(i)) != null
                        && mMyAnswerNoticeAdapter.getItem(positionList.get(i)).getContent() != null) {
                    if (mStringBuffer.length() > 0) {
                        mStringBuffer.append(",");
                    }
                    mStringBuffer.append(mMyAnswerNoticeAdapter.getItem(positionList.get(i)).getId());
                } else {
                    positionList.remove(i);
                    // Stepping i back stops the position after a removed one from being skipped;
                    // both callers pass delPositionList itself, so changeNotice later sees only
                    // the positions whose ids were sent.
                    i--;
                }
            }
            presenter.delAnswerNotice(mStringBuffer.toString(), uid);
        }
    }

    @Override
    public void onNoticeSuccess(AnswersNotice answersNotice) {
        mRefreshView.stopRefresh(true);
        // has_more equal to 1 enables load-more; any other value disables it.
        if (1 == answersNotice.getHas_more()) {
            canLoadMore = true;
        } else {
            canLoadMore = false;
        }
        // next_max becomes the cursor for the next load-more or retry.
        max = answersNotice.getNext_max();
        // 初始化已读未读
        if (!Judge.isEmpty(answersNotice.getList())) {
            List<Integer> idList = getReadAnswersNoticeId();
            // Read flags are set only when some ids are stored; with none stored the beans keep
            // the read value they arrived with.
            if (!Judge.isEmpty(idList)) {
                for (int i = 0; i < answersNotice.getList().size(); i++) {
                    AnswersNotice.ListBean listBean = answersNotice.getList().get(i);
                    if (idList.contains(listBean.getId())) {
                        listBean.setRead(true);
                    } else {
                        listBean.setRead(false);
                    }
                }
            }
            mListBeanList.addAll(answersNotice.getList());
        }
        // The adapter is given the whole accumulated list after each page.
        mMyAnswerNoticeAdapter.setDataLists(mListBeanList);
        if (answersNotice.getHas_more() == 1) {
            mMyAnswerNoticeAdapter.isLoadMore(true);
        } else {
            mMyAnswerNoticeAdapter.isLoadMore(false);
            // The load-complete footer shows only when rows exist; an empty result instead shows
            // the empty view and hides the edit button.
            if (mMyAnswerNoticeAdapter.getDataCount() > 0) {
                mMyAnswerNoticeAdapter.showLoadComplete();
            }
        }
        if (mMyAnswerNoticeAdapter.getDataCount() == 0) {
            mMyAnswerNoticeAdapter.showEmpty();
            mXab.getRightOne().setVisibility(View.GONE);
        } else {
            mMyAnswerNoticeAdapter.showContent();
            mXab.getRightOne().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoticeFailed(String errorMsg) {
        mRefreshView.stopRefresh(true);
        mMyAnswerNoticeAdapter.showError();
    }

    @Override
    public void delNoticeSuccess(String data) {
        changeNotice();
    }

    private void changeNotice() {
        List<Integer> readIdList = getReadAnswersNoticeId();
        // Deleted ids are dropped from the read list so they no longer take room under the 300
        // cap.
        for (int j = 0; j < delPositionList.size(); j++) {
            if (readIdList.contains(mMyAnswerNoticeAdapter.getItem(delPositionList.get(j)).getId())) {
                readIdList.remove(Integer.valueOf(mMyAnswerNoticeAdapter.getItem(delPositionList.get(j)).getId()));
            }
        }
        // Beans are gathered before any removal because removing by position shifts later rows;
        // deleting positions 1 and 3 one at a time would hit the old position 4 second.
        List<AnswersNotice.ListBean> delBeanList = new ArrayList<>();
        for (int i = 0; i < delPositionList.size(); i++) {
            delBeanList.add(mMyAnswerNoticeAdapter.getItem(delPositionList.get(i)));
        }
        for (int i = 0; i < delBeanList.size(); i++) {
            mMyAnswerNoticeAdapter.remove(delBeanList.get(i));
        }
        putReadAnswersNoticeId(readIdList);
        // With rows left the right button label returns to 编辑; with none, the action bar
        // visibility is changed and the empty view is shown.
        if (mMyAnswerNoticeAdapter.getDataCount() > 0) {
            mXab.getmRightOne().setText("编辑");
        } else {
            mXab.setVisible(false,true,false);
            mMyAnswerNoticeAdapter.showEmpty();
        }
        // Edit mode is reset whether or not rows remain: flags cleared, every remaining row
        // unselected, checkbox off, label 全选, bottom bar hidden.
        isEdit = false;
        editIsSelectAll = false;
        mSelect.setChecked(editIsSelectAll);
        for (int i = 0; i < mMyAnswerNoticeAdapter.getDataCount(); i++) {
            mMyAnswerNoticeAdapter.getItem(i).setSelect(false);
        }
        mSelectTxt.setText("全选");
        mAction.setVisibility(View.GONE);
        mMyAnswerNoticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void delNoticeFailed(String errorMsg) {
        // Only a toast; the selection and edit mode stay as they were.
        XToast.error("删除失败!");
    }

    @Override
    public void onDetailSuccess(String detail) {
        // Uses the question id saved by the click that started the detail request.
        AnswerDetailFragment.open(this, curQuestionId, 10);
    }

    @Override
    public void onDetailFailed(int errNo, String error) {
        // Error 30001 gets its own fixed message; any other code shows the given error text.
        if (30001 == errNo) {
            XToast.error(" 该提问已被删除");
        } else {
            XToast.normal(error);
        }
    }


    private void editClick(int position) {
        // Toggles the row, then counts all selected rows to keep select-all in step; with 3 rows
        // and 2 already selected, selecting the third gives 3 == 3, so the label becomes 全不选 and
        // the checkbox is checked.
        if (mMyAnswerNoticeAdapter.getItem(position).isSelect()) {
            mMyAnswerNoticeAdapter.getItem(position).setSelect(false);
        } else {
            mMyAnswerNoticeAdapter.getItem(position).setSelect(true);
        }
        mMyAnswerNoticeAdapter.notifyItemChanged(position);
        int selectCount = 0;
        for (int i = 0; i < mMyAnswerNoticeAdapter.getDataCount(); i++) {
            if (mMyAnswerNoticeAdapter.getItem(i).isSelect()) {
                selectCount++;
            }
        }
        if (selectCount == mMyAnswerNoticeAdapter.getDataCount()) {
            mSelectTxt.setText("全不选");
            editIsSelectAll = true;
            mSelect.setChecked(editIsSelectAll);
        } else {
            mSelectTxt.setText("全选");
            editIsSelectAll = false;
            mSelect.setChecked(editIsSelectAll);
        }
    }

    private void generateEditStatus() {
        // Flips edit mode, with the bottom bar and the right button label (完成 while editing, 编辑
        // otherwise) following the new state, then redraws every row.
        if (isEdit) {
            mAction.setVisibility(View.GONE);
            mXab.setRightOne("编辑", rightEditClick);
        } else {
            mAction.setVisibility(View.VISIBLE);
            mXab.setRightOne("完成", rightEditClick);
        }
        isEdit = isEdit ? false : true;
        mMyAnswerNoticeAdapter.notifyDataSetChanged();
    }


    /**
     * 点过的通知id
     */
    private List<Integer> getReadAnswersNoticeId() {
        // Returns a new list on each call, empty when nothing is stored or parsing gives null;
        // callers change it and write it back through putReadAnswersNoticeId.
        List<Integer> idList = new ArrayList<>();
        String contentId = SPUtils.get("read_Answers_NoticeId", "");
        if (!TextUtils.isEmpty(contentId)) {
            List<Integer> parseList = JSON.parseArray(contentId, Integer.class);
            if (parseList != null) {
                idList.addAll(parseList);
            }
        }
        return idList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // XEvent page tracking follows the fragment's own resume and pause.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("43", "tp", "问答通知");
    }

    /**
     * 存储已读通知id
     */
    private void putReadAnswersNoticeId(List<Integer> idList) {
        // A null list leaves storage untouched.
        if (idList != null) {
            // 只保留最近的 maxLength 条
            if (idList.size() > maxLength) {
                List<Integer> newIdList = new ArrayList<>();
                // With 305 ids, copying starts at index 5 and keeps indices 5 to 304, the 300
                // newest.
                for (int i = idList.size() - maxLength; i < idList.size(); i++) {
                    newIdList.add(idList.get(i));
                }
                idList = newIdList;
            }
            String jsonString = JSON.toJSONString(idList);
            SPUtils.put("read_Answers_NoticeId", jsonString);
            SPUtils.commit();

        }
    }
}
