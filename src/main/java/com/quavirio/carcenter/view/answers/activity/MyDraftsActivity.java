/*
 * Shows the signed-in user's locally stored drafts in a paged list and lets the user open, delete
 * or resend each one. Pages of ten rows are read through PostAnswersModel on resume, on
 * pull-to-refresh and on load-more, with `page` counting the pages shown. Resending first
 * validates the draft. Vote drafts (type 1 or 2) go to postVote; the rest go to postData, which
 * uploads local images one at a time into netImglist before postBody sends the text. A successful
 * send removes the row and its stored draft, while a failure opens a dialog that retries along the
 * same path.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.PostAnswers;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.presenter.PostAnswersPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.adapter.MyDraftsAdapter;
import com.quavirio.carcenter.bean.qa.PostAnswersModel;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.widget.CommAlertDialog;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that owns the draft list, handles row clicks and child-view clicks itself, and drives
 * the upload and send chain through the two image-list fields below.
 */
@NBSInstrumented
public class MyDraftsActivity extends XBaseActivity implements BaseUltimateViewAdapter.OnItemChildClickListener, BaseUltimateViewAdapter.OnItemClickListener, TraceFieldInterface {

    /**
     * Trace unit field required by TraceFieldInterface for the tracing agent hooks at the end of
     * the class.
     */
    public NBSTraceUnit _nbs_trace;
    private XHeadRecyclerView recyclerView;
    private MyDraftsAdapter adapter;
    /**
     * Local image paths still waiting to be uploaded. postData and upLoadImg take entries from the
     * front, and uploadFail appends a failed path back so that a retry uploads it again.
     */
    ArrayList<String> localImglist = new ArrayList<>();
    /**
     * Server-side image references: those already saved in the draft plus each value returned by
     * an upload. postBody joins them with commas.
     */
    ArrayList<String> netImglist = new ArrayList<>();
    /**
     * Number of pages currently shown. Refresh and resume set it to 1, and each non-empty
     * load-more adds one. It is passed as the third argument of getDataLimitOffset.
     */
    private int page = 0;
    /**
     * Page size used for every draft query.
     */
    private final int limit = 10;
    /**
     * Uid of the signed-in user, cached in initView and used for the page queries. The total-count
     * checks read the uid again from LoginUtil.
     */
    private int uid = 0;

    /**
     * Opens the drafts screen with no extras, because everything it shows comes from local storage
     * and the login state.
     */
    public static void lauch(Context context){
        Intent intent = new Intent(context, MyDraftsActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int getLayout() {
        return R.layout.public_recyclerview_actionbar;
    }

    @Override
    public void initView() {
        // Base setup runs first, before the views of this layout are looked up.
        super.initView();
        //自己的uid;
        uid = LoginUtil.getInstance(this).getUid();

        XActionBar mActionBar= (XActionBar) findViewById(R.id.actionBar);
        // Sets the screen title.
        mActionBar.setTitle("\u8349\u7a3f\u7bb1");
        // Back button closes the screen. The Enter and Exit calls bracket the click so the tracing
        // agent records it.
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // With EMPTY_CLEAR_ALL the empty layout takes over the list area. Its two text lines are
        // then filled in, and the second line is made visible explicitly.
        recyclerView.setEmptyView(R.layout.empty_answer_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        View view = recyclerView.getEmptyView();
        XTextView textView = ((XTextView) view.findViewById(R.id.desc));
        textView.setText("\u6682\u65e0\u8349\u7a3f");
        XTextView desc_2 = (XTextView) view.findViewById(R.id.desc_2);
        desc_2.setVisibility(View.VISIBLE);
        desc_2.setText("\u60a8\u53d1\u9001\u5931\u8d25\u6216\u8005\u4fdd\u5b58\u7684\u63d0\u95ee\u4f1a\u663e\u793a\u5728\u8fd9\u91cc");

        //添加分隔线
        recyclerView.addItemDecoration(ItemDecorationUtils.getCommDivider(this, true, R.color.color_ececec, R.dimen.dp15, R.dimen.common_0dp));
        // This activity registers as both click listeners, so row taps go to onItemClick and taps
        // on child views go to onItemChildClick.
        adapter = new MyDraftsAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // Pull-to-refresh reads the first page from storage synchronously and replaces the adapter
        // contents.
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                recyclerView.setRefreshing(true);
                // An offset of 0 always reads the first page, whatever `page` currently holds.
                final List<PostAnswersModel> list = PostAnswersModel.getDataLimitOffset(PostAnswersModel.class, uid, 0, limit);
                if (list != null) {
                    // Reset and increment leave page at 1, so the next load-more continues after
                    // the first page.
                    page = 0;
                    page = page + 1;
                    adapter.bindData(true, list);
                    recyclerView.reenableLoadmore();
                } else {
                    // A null result leaves the current rows in place and stops further paging.
                    recyclerView.disableLoadmore();
                }
                recyclerView.setRefreshing(false);
            }
        });

        // Load-more appends the next page and decides whether paging should continue. For example,
        // with 23 stored drafts, paging stays on while the adapter holds 20 rows and is switched
        // off once it holds 23.
        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {

                List<PostAnswersModel> list = PostAnswersModel.getDataLimitOffset(PostAnswersModel.class, uid, page, limit);
                if (list != null&&list.size()>0) {
                    page = page + 1;
                    adapter.bindData(false, list);
                    // Re-enabled first; the count check just below can disable it again at once.
                    recyclerView.reenableLoadmore();
                    // The total number of stored drafts for the current user is the stop
                    // condition, so an adapter count at or above it means every draft is shown.
                    if(adapter.getCount()>=PostAnswersModel.getCount(PostAnswersModel.class,String.valueOf(LoginUtil.getInstance(MyDraftsActivity.this).getUid()))){
                      recyclerView.disableLoadmore();
                    }else{
                       recyclerView.reenableLoadmore();
                    }
                } else {
                    // An empty or null page marks the end of the data.
                    recyclerView.disableLoadmore();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        recyclerView.setRefreshing(true);
        final List<PostAnswersModel> list = PostAnswersModel.getDataLimitOffset(PostAnswersModel.class, uid , 0, limit);

        if (list != null) {
            recyclerView.reenableLoadmore();
            adapter.bindData(true, list);
            // Binding an empty list does not show the empty view by itself, so it is shown
            // explicitly here.
            if (adapter.getCount() == 0) {
                recyclerView.showEmptyView();
            }
            // If the first page already holds every stored draft, for example 7 of 7, load-more is
            // turned off.
            if(adapter.getCount()>=PostAnswersModel.getCount(PostAnswersModel.class,String.valueOf(LoginUtil.getInstance(MyDraftsActivity.this).getUid()))){
                recyclerView.disableLoadmore();
            }else{
                recyclerView.reenableLoadmore();
            }
            // first page was reloaded, next load continues after it
            page = 1;
        } else {
            // A null result shows the empty view and disables paging without touching the adapter.
            recyclerView.showEmptyView();
            recyclerView.disableLoadmore();
        }
        recyclerView.setRefreshing(false);
    }
    /**
     * Posts the progress dialog to the UI thread, so presenter callbacks can call it from any
     * thread.
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
            }
        });
    }

    /**
     * UI-thread counterpart of showLoading for hiding the dialog.
     */
    public void dimissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
            }
        });
    }
    @Override
    public void bindListener() {
    }


    /**
     * Sends a vote draft. The draft's cars (type 1) or options (type 2) become attachment entries,
     * an analytics event is logged, and the question is posted with the serialized attachments
     * instead of images or car ids.
     */
    public void postVote(final PostAnswersModel model, final int position, final int type) {
        PostOtherAnswersActivity.AttachsClass attachsClass = new PostOtherAnswersActivity.AttachsClass();
        // Expiry is sent as the draft's effective_time converted to text.
        attachsClass.expire = model.effective_time + "";

        HashMap<String,String> map = new HashMap<>();
        // Maps model.source values 1 to 5 and 7 to 9 to an origin label. Any other value leaves
        // From out of the event map.
        if (model.source==1){
            map.put("From","\u63a8\u8350\u9875");
        }else if (model.source==2){
            map.put("From","\u6700\u65b0\u9875");
        }else if (model.source==3){
            map.put("From","\u4e70\u8f66\u9875");
        }else if (model.source==4){
            map.put("From","\u7528\u8f66\u9875");
        }else if(model.source==5){
            map.put("From","\u4e13\u5bb6\u5361\u7247");
        }else if(model.source==7){
            map.put("From","\u4e13\u5bb6\u4e2a\u4eba\u4e3b\u9875");
        }else if(model.source==8){
            map.put("From","\u8f66\u578b\u7efc\u8ff0\u9875\u95ee\u7b54");
        }else if(model.source==9){
            map.put("From","\u8bdd\u9898\u5217\u8868\u9875");
        }

        // Type 1 drafts attach cars; every other type reaching here attaches text options.
        if (model.getType() == 1) {
            List<Serial> carSerialLocal = new ArrayList<>();
            // The stored car JSON is copied only when it parses to a non-empty list, so
            // carSerialLocal is never null below.
            List<Serial> carSerialLocal_temp = JSON.parseArray(model.car, Serial.class);
            if (!Judge.isEmpty(carSerialLocal_temp)) {
                carSerialLocal.clear();
                carSerialLocal.addAll(carSerialLocal_temp);
            }
            // The car counts are added to the event only when the draft has car text at all.
            if (!TextUtils.isEmpty(model.car)) {
                int SubBrand = 0;
                int Model = 0;
                if (null != carSerialLocal && carSerialLocal.size() > 0) {
                    for (int i = 0; i < carSerialLocal.size(); i++) {
                        PostOtherAnswersActivity.DataClass dataClass = new PostOtherAnswersActivity.DataClass();
                        dataClass.id = "" + carSerialLocal.get(i).getId();
                        // objType 0 becomes a "car" entry counted in Model; any other objType
                        // becomes "series" counted in SubBrand. For example, objTypes [0, 1, 1]
                        // give Model=1, SubBrand=2 and Num_Car=3.
                        if (carSerialLocal.get(i).getObjType() == 0) {
                            dataClass.type = "car";
                            Model++;
                        } else {
                            dataClass.type = "series";
                            SubBrand++;
                        }
                        dataClass.text = carSerialLocal.get(i).getShowname();
                        attachsClass.data.add(dataClass);
                    }
                }
                map.put("Num_Car",String.valueOf(carSerialLocal==null?0:carSerialLocal.size()));
                map.put("SubBrand",String.valueOf(SubBrand));
                map.put("Model",String.valueOf(Model));
            }
        } else {
            // Each non-empty option string becomes one attachment entry of type "text".
            if (!TextUtils.isEmpty(model.option)) {
                List<String> optionLocal = new ArrayList<>();
                List<String> optionLocal_temp = JSON.parseArray(model.option, String.class);
                if (!Judge.isEmpty(optionLocal_temp)) {
                    optionLocal.clear();
                    optionLocal.addAll(optionLocal_temp);
                }
                if (null != optionLocal && optionLocal.size() > 0) {

                    for (int i = 0; i < optionLocal.size(); i++) {
                        PostOtherAnswersActivity.DataClass dataClass = new PostOtherAnswersActivity.DataClass();
                        dataClass.text = optionLocal.get(i);
                        dataClass.type = "text";
                        attachsClass.data.add(dataClass);
                    }
                }
            }

            // Num_View is the number of attachment entries, which is 0 when the draft has no
            // options.
            map.put("Num_View",String.valueOf(attachsClass.data.size()));
        }
        map.put("Time",model.effective_time+"");
        map.put("Type",model.questionName);
        // An empty city name is replaced by a fixed fallback label.
        map.put("City", TextUtils.isEmpty(model.cityName)?"\u672a\u6dfb\u52a0":model.cityName);
        XEvent.onEvent(this,"QA_VotePage_SubmitButton_Clicked",map);

        // The attachments are serialized once and sent as the attachment argument of postAnswers.
        String gsonAttachs = JSON.toJSONString(attachsClass);
        String distribute = "";
        String typeS = "";
        // Every callback is moved onto the UI thread before touching views or showing dialogs.
        PostAnswersPresenter postAnswersPresenter = new PostAnswersPresenter(new PostAnswersPresenter.LoginP() {
            @Override
            public void onSuccess(final PostAnswers info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null info is handled like a network failure and offers a retry.
                        if (info != null) {
                            Toast.makeText(MyDraftsActivity.this, "\u53d1\u9001\u6210\u529f", Toast.LENGTH_SHORT).show();
                            // On success the row is removed, the stored draft is deleted, and the
                            // empty view appears once the user has no drafts left.
                            adapter.removeItem(position);
                            PostAnswersModel.delete(PostAnswersModel.class, model.getId());
                            if (PostAnswersModel.getCount(PostAnswersModel.class, String.valueOf(LoginUtil.getInstance(MyDraftsActivity.this).getUid())) == 0) {
                                recyclerView.showEmptyView();
                            }
                        } else {
                            postFail(model, position, model.getType());
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postFail(model, position, model.getType());
                    }
                });
            }

            @Override
            public void showProgress() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog();
                    }
                });
            }

            @Override
            public void dimissProgress() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
            }
        });
        // For votes the image, car and expert-uid arguments are empty; only the content,
        // attachments, city and user uid carry data.
        postAnswersPresenter.postAnswers(model.questionId, model.content, "", gsonAttachs, "", model.cityId, String.valueOf(LoginUtil.getInstance(this).getUid()), "", distribute, typeS);
    }


    @Override
    public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, final int position) {
        switch (view.getId()) {
            case R.id.del: {
                // In this dialog the negative button performs the delete, and the positive button
                // only closes it.
                CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(this);
                commAlertDialog.setNotice("\u662f\u5426\u8981\u5220\u9664\u8be5\u8349\u7a3f?");
                commAlertDialog.setNegativeButton("\u5220\u9664", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is read from the adapter when the button is pressed, using the
                        // position captured at the time of the tap.
                        PostAnswersModel model = MyDraftsActivity.this.adapter.getItem(position);
                        PostAnswersModel.delete(PostAnswersModel.class, model.id);
                        MyDraftsActivity.this.adapter.removeItem(position);
                        if (MyDraftsActivity.this.adapter.getCount() == 0) {
                            recyclerView.showEmptyView();
                        }
                    }
                });
                commAlertDialog.setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                commAlertDialog.show();
                break;
            }
            case R.id.resend: {
                // Vote drafts (type 1 or 2) and other drafts share the same text checks but differ
                // in their extra checks and send path.
                final PostAnswersModel model = this.adapter.getItem(position);
                if (model.getType() == 1 || model.getType() == 2) {
                    String content = model.content;
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(MyDraftsActivity.this, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //换行符数量
                    int lineBreakCount = 0;
                    // Counts newline characters by sliding one character at a time and testing
                    // whether the remainder starts with "\n". For example, "a\nb\n" gives 2.
                    String lineBreakStr = "\n";
                    String tempStr = content;
                    while (tempStr != null && tempStr.length() >= lineBreakStr.length()) {
                        if (tempStr.indexOf(lineBreakStr) == 0) {
                            lineBreakCount++;
                        }
                        tempStr = tempStr.substring(1);
                    }
                    // The trimmed length must be at least the newline count plus 10, so newlines
                    // do not count toward the minimum. For example, "abcdefgh\nij" (11 characters,
                    // 1 newline) passes, while "abcdefgh\ni" (10 characters) fails.
                    if (content.trim().length() < lineBreakCount + 10) {
                        Toast.makeText(MyDraftsActivity.this, "\u4e0d\u5f97\u5c11\u4e8e10\u4e2a\u5b57\u5594\uff5e", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // More than 500 trimmed characters is rejected with a toast.
                    if (content.trim().length() > 500) {
                        Toast.makeText(MyDraftsActivity.this, "\u4e0d\u5f97\u591a\u4e8e500\u4e2a\u5b57\u5594\uff5e", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A questionId of -1 stops the send with a toast.
                    if (model.questionId == -1) {
                        Toast.makeText(MyDraftsActivity.this, "\u8bf7\u9009\u62e9\u95ee\u9898\u7c7b\u578b", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Options and cars are parsed only to check their counts. Both lists start
                    // empty and are filled only from non-empty parses.
                    List<String> optionLocal = new ArrayList<>();
                    List<String> optionLocal_temp = JSON.parseArray(model.option, String.class);
                    if (!Judge.isEmpty(optionLocal_temp)) {
                        optionLocal.clear();
                        optionLocal.addAll(optionLocal_temp);
                    }
                    List<Serial> carSerialLocal = new ArrayList<>();
                    List<Serial> carSerialLocal_temp = JSON.parseArray(model.car, Serial.class);
                    if (!Judge.isEmpty(carSerialLocal_temp)) {
                        carSerialLocal.clear();
                        carSerialLocal.addAll(carSerialLocal_temp);
                    }
                    // Type 1 needs at least 2 cars and type 2 at least 2 options. For example, a
                    // type 1 draft with one car shows a toast and returns.
                    if (model.type == 1 && (carSerialLocal == null || carSerialLocal.size() < 2)) {
                        Toast.makeText(MyDraftsActivity.this, "\u8bf7\u6700\u5c11\u9009\u62e92\u4e2a\u8f66\u578b", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (model.type == 2 && (optionLocal == null || optionLocal.size() < 2)) {
                        Toast.makeText(MyDraftsActivity.this, "\u8bf7\u81f3\u5c11\u586b\u51992\u4e2a\u89c2\u70b9", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Validation passed, so the vote is sent.
                    postVote(model, position, model.type);
                } else {
                    // Non-vote drafts repeat the same content, length and question checks as the
                    // vote branch.
                    String content = model.content;
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(MyDraftsActivity.this, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //换行符数量
                    int lineBreakCount = 0;
                    String lineBreakStr = "\n";
                    String tempStr = content;
                    while (tempStr != null && tempStr.length() >= lineBreakStr.length()) {
                        if (tempStr.indexOf(lineBreakStr) == 0) {
                            lineBreakCount++;
                        }
                        tempStr = tempStr.substring(1);
                    }
                    if (content.trim().length() < lineBreakCount + 10) {
                        Toast.makeText(MyDraftsActivity.this, "\u4e0d\u5f97\u5c11\u4e8e10\u4e2a\u5b57\u5594\uff5e", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (content.trim().length() > 500) {
                        Toast.makeText(MyDraftsActivity.this, "\u4e0d\u5f97\u591a\u4e8e500\u4e2a\u5b57\u5594\uff5e", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (model.questionId == -1) {
                        Toast.makeText(MyDraftsActivity.this, "\u8bf7\u9009\u62e9\u95ee\u9898\u7c7b\u578b", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // netImglist is reset to the images the draft already has on the server, and
                    // uploads add to it later.
                    List<String> netImglist = JSON.parseArray(model.netImgUrl, String.class);
                    this.netImglist.clear();
                    if (null != netImglist && netImglist.size() > 0) {
                        this.netImglist.addAll(netImglist);
                    }

                    // Local images are stored as JSON entries, and only their url is kept.
                    // localImglist becomes the upload queue that postData consumes.
                    List<PostAnswersActivity.type> localImgUrl = new ArrayList<>();
                    List<PostAnswersActivity.type> localImgUrl_temp = JSON.parseArray(model.localImgUrl, PostAnswersActivity.type.class);
                    if (!Judge.isEmpty(localImgUrl_temp)) {
                        localImgUrl.clear();
                        localImgUrl.addAll(localImgUrl_temp);
                    }
                    localImglist.clear();
                    if (null != localImgUrl && localImgUrl.size() > 0) {
                        for (int i = 0; i < localImgUrl.size(); i++) {
                            localImglist.add(localImgUrl.get(i).url);
                        }
                    }


                    // Cars are parsed here to fill the analytics map below; postBody parses them
                    // again itself.
                    List<Serial> carSerialLocal = new ArrayList<>();
                    List<Serial> carSerialLocal_temp = JSON.parseArray(model.car, Serial.class);
                    if (!Judge.isEmpty(carSerialLocal_temp)) {
                        carSerialLocal.clear();
                        carSerialLocal.addAll(carSerialLocal_temp);
                    }
                    StringBuffer car = new StringBuffer();
                    for (int i = 0; i < carSerialLocal.size(); i++) {
                        car.append(carSerialLocal.get(i).getId());
                        if (i < carSerialLocal.size() - 1) {
                            car.append(",");
                        }
                    }

                    HashMap<String,String> map = new HashMap<>();
                    // Source values 1 to 7 each get an origin label here. Other values leave From
                    // out of the map.
                    if (model.source==1){
                        map.put("From","\u63a8\u8350\u9875");
                    }else if (model.source==2){
                        map.put("From","\u6700\u65b0\u9875");
                    }else if (model.source==3){
                        map.put("From","\u4e70\u8f66\u9875");
                    }else if (model.source==4){
                        map.put("From","\u7528\u8f66\u9875");
                    }else if(model.source==5){
                        map.put("From","\u4e13\u5bb6\u5361\u7247");
                    }else if(model.source==7){
                        map.put("From","\u4e13\u5bb6\u4e2a\u4eba\u4e3b\u9875");
                    }else if(model.source==6){
                        map.put("From","\u4e13\u5bb6\u56e2\u5217\u8868\u9875");
                    }
                    // Picture is the number of images still to upload, and SubBrand holds the car
                    // names joined with commas.
                    map.put("Picture",localImglist.size()+"");
                    map.put("Num_SubBrand",carSerialLocal.size()+"");
                    StringBuffer sb = new StringBuffer();
                    for (int i=0;i<carSerialLocal.size();i++){
                        sb.append(carSerialLocal.get(i).getName());
                        if (i!=carSerialLocal.size()-1){
                            sb.append(",");
                        }
                    }
                    map.put("SubBrand",sb.toString());
                    // A city name of "0" or an empty one is reported with the fallback label.
                    if (TextUtils.equals("0",model.cityName)||TextUtils.isEmpty(model.cityName)){
                        map.put("City","\u672a\u6dfb\u52a0");
                    }else{
                        map.put("City",model.cityName);
                    }

                    // A draft whose special field parses to a User is reported with a different
                    // Target label.
                    User userBean = JSON.parseObject(model.special,User.class);
                    if (null != userBean){
                        map.put("Target","\u63d0\u95ee\u4e13\u5bb6");
                    }else{
                        map.put("Target","\u666e\u901a\u63d0\u95ee");
                    }
                    // Type 0 logs the post-page event; any other type logs the shared-page event
                    // with a Shared label chosen by shareType.
                    if (model.type != 0){
                        if (model.shareType==2){
                            map.put("Shared","\u89c6\u9891");
                        }else if (model.shareType==1){
                            map.put("hared","\u6587\u7ae0");
                        }else{
                            map.put("Shared","\u7a7a");
                        }
                        XEvent.onEvent(this,"QA_SharedPage_SubmitButton_Clicked",map );
                    }else{
                        XEvent.onEvent(this,"QA_PostPage_SubmitButton_Clicked",map );
                    }

                    // Starts the upload-then-send chain for this draft.
                    postData(model, position, model.type);
                }
                break;
            }
        }
    }

    /**
     * When no local images remain, the body is sent at once. Otherwise the first queued image is
     * taken off and uploaded, and its success callback continues the chain. For example, with
     * images A and B, A uploads, then B, then postBody sends the server references with both
     * results added.
     */
    public void postData(final PostAnswersModel model, final int position, final int type) {
        if (localImglist.size() <= 0) {
            postBody(model, position, type);
        } else {
            upLoadImg(localImglist.remove(0), model, position, type);
        }
    }


    /**
     * Builds the final request: joined image references, joined car ids, and the share payload
     * that applies to the draft type.
     */
    public void postBody(final PostAnswersModel model, final int position, final int type) {
        StringBuffer sbf = new StringBuffer();
        // Comma-joins netImglist. For example, [x, y] gives "x,y" and an empty list gives "".
        for (int i = 0; i < netImglist.size(); i++) {
            sbf.append(netImglist.get(i));
            if (i < netImglist.size() - 1) {
                sbf.append(",");
            }
        }

        List<Serial> carSerialLocal = new ArrayList<>();
        List<Serial> carSerialLocal_temp = JSON.parseArray(model.car, Serial.class);
        if (!Judge.isEmpty(carSerialLocal_temp)) {
            carSerialLocal.clear();
            carSerialLocal.addAll(carSerialLocal_temp);
        }

        // Car ids are comma-joined in stored order.
        StringBuffer car = new StringBuffer();
        for (int i = 0; i < carSerialLocal.size(); i++) {
            car.append(carSerialLocal.get(i).getId());
            if (i < carSerialLocal.size() - 1) {
                car.append(",");
            }
        }
        String distribute = "";
        String typeS = "";
        // Type 3 sends typeS "1" with no distribute. Other non-zero types with shareType 1 or 2
        // also send "1", and attach a share payload only when shareId, img and title are all
        // non-empty. Type 0 sends both values empty.
        if (model.type == 3) {
            typeS = "1";
        } else {
            if (model.type != 0) {
                if (model.shareType == 1 || model.shareType == 2) {
                    PostAnswersActivity.shareObj share = new PostAnswersActivity.shareObj();
                    PostAnswersActivity.shareDataObj sharedataobj = new PostAnswersActivity.shareDataObj();
                    sharedataobj.id = model.shareId;
                    sharedataobj.image = model.img;
                    sharedataobj.text = model.title;
                    // shareType 2 is labeled "article" and 1 is labeled "video".
                    if (model.shareType==2) {
                        sharedataobj.type = "article";
                    }else if(model.shareType==1){
                        sharedataobj.type = "video";
                    }else{
                        sharedataobj.type = "";
                    }
                    share.data.add(sharedataobj);
                    if (!TextUtils.isEmpty(model.shareId) && !TextUtils.isEmpty(model.img) && !TextUtils.isEmpty(model.title)) {
                        distribute = JSON.toJSONString(share);
                    }
                    typeS = "1";
                }
            }
        }


        // Progress is routed through showLoading and dimissLoading, which post to the UI thread.
        PostAnswersPresenter postAnswersPresenter = new PostAnswersPresenter(new PostAnswersPresenter.LoginP() {
            @Override
            public void showProgress() {
                showLoading();
            }

            @Override
            public void dimissProgress() {
                dimissLoading();
            }

            // On success the row and its stored draft are removed, and the empty view appears when
            // the user has no drafts left.
            @Override
            public void onSuccess(final PostAnswers info) {
                MyDraftsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyDraftsActivity.this, "\u53d1\u9001\u6210\u529f", Toast.LENGTH_SHORT).show();
                        MyDraftsActivity.this.adapter.removeItem(position);
                        PostAnswersModel.delete(PostAnswersModel.class, model.getId());
                        if (PostAnswersModel.getCount(PostAnswersModel.class, String.valueOf(LoginUtil.getInstance(MyDraftsActivity.this).getUid())) == 0) {
                            recyclerView.showEmptyView();
                        }
                    }
                });
            }

            // Failure offers a retry through postFail with the same type, which leads back to
            // postData.
            @Override
            public void onFailure(String msg) {
                MyDraftsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyDraftsActivity.this.postFail(model, position, type);
                    }
                });
            }
        });

        // The expert uid comes from the adapter item at the captured position; a draft without one
        // sends an empty string.
        User userBean = JSON.parseObject(this.adapter.getItem(position).special, User.class);
        postAnswersPresenter.postAnswers(model.questionId,
                model.content, sbf.toString(), "", car.toString(), model.cityId, String.valueOf(LoginUtil.getInstance(MyDraftsActivity.this).getUid())
                , ((null != userBean) ? (userBean.getUid() + "") : ""), distribute, typeS);
    }

    /**
     * Compresses the image into a temporary target path and uploads that file. The temporary file
     * is deleted in both the success and failure callbacks.
     */
    private void upLoadImg(final String url, final PostAnswersModel model, final int position, final int type) {
        final String target = PictureUtil.compressImage(url, PictureUtil.getTargetPath(url), 1000);
        AnswersUserPresenter answersUserPresenter = new AnswersUserPresenter(new AnswersUserPresenter.AnswersUploadImgP() {
            @Override
            public void showProgress() {
                showLoading();
            }

            @Override
            public void dimissProgress() {
                dimissLoading();
            }

            @Override
            public void onSuccess(final XNetEntity info) {
                MyDraftsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureUtil.delTargetPath(target);
                        if (info != null) {
                            // Each returned value joins netImglist, then either the next queued
                            // image uploads or, once the queue is empty, the body is sent.
                            MyDraftsActivity.this.netImglist.add(info.getData());
                            if (MyDraftsActivity.this.localImglist.size() <= 0) {
                                postBody(model, position, type);
                            } else {
                                upLoadImg(localImglist.remove(0), model, position, type);
                            }
                        } else {
                            // A null result counts as a failed upload and puts the image back in
                            // the queue.
                            MyDraftsActivity.this.uploadFail(url, model, position, type);
                        }
                    }
                });

            }

            @Override
            public void onFailure(String msg) {
                MyDraftsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PictureUtil.delTargetPath(target);
                        MyDraftsActivity.this.uploadFail(url, model, position, type);
                    }
                });
            }
        });
        // The compressed copy is uploaded, not the original path.
        answersUserPresenter.postAnswersUpLoadImg(target);
    }

    /**
     * Re-queues the failed path at the end of localImglist and offers a retry through postData.
     * For example, with A, B and C queued, if B fails after A succeeds the queue becomes [C, B]
     * and A's result stays in netImglist.
     */
    private void uploadFail(final String url, final PostAnswersModel model, final int position, final int type) {
        MyDraftsActivity.this.localImglist.add(url);
        CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(MyDraftsActivity.this);
        commAlertDialog.setTitle("\u5f53\u524d\u5185\u5bb9\u53d1\u9001\u5931\u8d25");
        commAlertDialog.setNotice("\u662f\u5426\u91cd\u65b0\u53d1\u9001");
        commAlertDialog.setPositiveButton("\u91cd\u65b0\u53d1\u9001", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyDraftsActivity.this.postData(model, position, type);
            }
        });
        // Cancel leaves both image lists as they are, so a later retry continues from the current
        // queue.
        commAlertDialog.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        commAlertDialog.show();
    }

    /**
     * Offers a retry after a failed send. Because successful uploads have already emptied
     * localImglist, a retry through postData goes straight to postBody with the same netImglist.
     */
    public void postFail(final PostAnswersModel model, final int position, final int type) {
        CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(MyDraftsActivity.this);
        commAlertDialog.setTitle("\u5f53\u524d\u5185\u5bb9\u53d1\u9001\u5931\u8d25");
        commAlertDialog.setNotice("\u662f\u5426\u91cd\u65b0\u53d1\u9001");
        commAlertDialog.setPositiveButton("\u91cd\u65b0\u53d1\u9001", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Action", "\u91cd\u65b0\u53d1\u9001");
                XEvent.onEvent(MyDraftsActivity.this, "QA_PostFailAlert_Clicked", map);
                // Vote types return to postVote; every other type returns to the image and body
                // chain.
                if (type == 1 || type == 2) {
                    postVote(model, position, type);
                } else {
                    postData(model, position, type);
                }
            }
        });
        // Cancel only records the choice in analytics; the draft stays in the list.
        commAlertDialog.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Action", "\u53d6\u6d88");
                XEvent.onEvent(MyDraftsActivity.this, "QA_PostFailAlert_Clicked", map);
            }
        });
        commAlertDialog.show();
    }


    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        if (this.adapter.getItem(position).type == 0) {
            PostAnswersActivity.lauch(this, this.adapter.getItem(position).id, JSON.parseObject(this.adapter.getItem(position).special, User.class), 0);
        } else if (this.adapter.getItem(position).type == 2 || this.adapter.getItem(position).type == 1) {
            PostOtherAnswersLauch(this.adapter.getItem(position).source, position);
        } else {
            PostAnswersActivity.lauchShare(this, this.adapter.getItem(position).getImg(), this.adapter.getItem(position).getTitle(), this.adapter.getItem(position).getShareId(), this.adapter.getItem(position).getId(), (this.adapter.getItem(position).shareType != 0) ? (this.adapter.getItem(position).shareType == 2 ? 2 : 1) : 0);
        }
    }

    /**
     * Opens the vote editor with the draft id and its source value.
     */
    private void PostOtherAnswersLauch(int source, int position) {
        PostOtherAnswersActivity.lauch(MyDraftsActivity.this, adapter.getItem(position).id, source);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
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

    /**
     * Holder pairing an image url with an integer type, set through its constructor.
     */
    public class type {
        public String url;
        public int type;

        public type(String url, int type) {
            this.url = url;
            this.type = type;
        }
    }

}
