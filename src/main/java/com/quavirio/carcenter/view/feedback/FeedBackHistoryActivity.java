/*
 * Shows a user's feedback conversation as a list and sends new text or picture feedback through
 * FeedBackPresenter. The presenter reports back via onFeedBackSuccess, which dispatches on the
 * response's api code: 2002 fills feedBackMessages and posts message 1000 to mHandler, which
 * pushes the list into the adapter and marks unread replies as read; 2000 confirms a submission
 * and fetches the list again. The text path starts from the action bar's right button. The picture
 * path starts from iv_photo, goes through the photo picker and onActivityResult, then into
 * send(true). send builds the shared device and network parameter map for both paths.
 */
package com.quavirio.carcenter.view.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.FeedBackMessage;
import com.quavirio.carcenter.net.presenter.FeedBackPresenter;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.view.answers.activity.AnswerPictureBrowsActivity;
import com.quavirio.carcenter.widget.GetPhotoDialog;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.AppUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

@NBSInstrumented
public class FeedBackHistoryActivity extends XBaseActivity<FeedBackPresenter> implements FeedBackPresenter.FeedBackResponse, FeedBackHistoryAdapter.onItemClickListener, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    private RecyclerView rv_history;
    private GetPhotoDialog dialog;
    private EditText edit;
    private ImageView iv_photo;

    /**
     * Paths chosen in the picker; passed back to the picker as its preselection, capped at one by
     * setPhotoCount(1), and send(true) uploads only index 0.
     */
    public ArrayList<String> myPostSelectList = new ArrayList<>();


    /**
     * Working copy of the last fetched history; mHandler copies it into the adapter, so it must
     * exist before any response arrives (created in onPre).
     */
    private List<FeedBackMessage> feedBackMessages;
    private FeedBackHistoryAdapter mAdapter;

    /**
     * Bound to the looper of the thread that constructs the activity, so adapter and RecyclerView
     * updates posted here run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Replaces the adapter's rows (isFirstPage true) with the latest fetch and scrolls
                // to the last row so the newest entry is visible.
                case 1000:
                    mAdapter.addData(true, feedBackMessages);
                    rv_history.scrollToPosition(mAdapter.getItemCount() - 1);
                    // Marking replies read is only requested when there was history to show.
                    if (!Judge.isEmpty(feedBackMessages)) {
                        presenter.updateFeedBackUnReadMsg();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts this screen from any Context; no extras are passed, since everything is fetched in
     * fetchData.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent(context, FeedBackHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onPre() {
        feedBackMessages = new ArrayList<>();
        SPUtils.save("FEEDBACK_UNREAD_MSG", 0);
    }

    @Override
    public FeedBackPresenter getPresenter() {
        return new FeedBackPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feed_back_history;
    }

    @Override
    public void bindListener() {
        // iv_photo is assigned in initView, so that must run before this method or the call fails
        // on null.
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Single-photo picker with camera and GIFs, no preview; request code 233 is what
                // onActivityResult checks for.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setSelected(myPostSelectList)
                        .setPreviewEnabled(false)
                        .start(FeedBackHistoryActivity.this, 233);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        XActionBar actionBar = (XActionBar) findViewById(R.id.action_bar);
        actionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The right action button always sends text only; pictures go through iv_photo instead.
        actionBar.setRightOne("发送", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                send(false);
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        actionBar.setTitle("反馈记录");

        dialog = new GetPhotoDialog(this);
        edit = (EditText) findViewById(R.id.edit);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        rv_history = (RecyclerView) findViewById(R.id.rv_history);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_history.setLayoutManager(manager);
        mAdapter = new FeedBackHistoryAdapter(getContext());
        rv_history.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void fetchData() {
        presenter.getFeedBackListInfo();
    }

    @Override
    public void onFeedBackSuccess(XNetEntity entity) {
        if (!Judge.isEmpty(entity)) {
            switch (entity.getApi()) {
                case 2000:
                    ToastUtil.ShowToast("提交成功！");
                    edit.setText("");
                    fetchData();
                    break;
                case 2002:
                    // Response data is a JSON array parsed into FeedBackMessage objects.
                    List<FeedBackMessage> fetchedMessages = JSON.parseArray(entity.getData(), FeedBackMessage.class);
                    // An empty or unparsable-to-empty result leaves the previous history in place,
                    // yet the redraw is still posted.
                    if (!Judge.isEmpty(fetchedMessages)) {
                        feedBackMessages.clear();
                        feedBackMessages.addAll(fetchedMessages);
                    }
                    mHandler.sendEmptyMessage(1000);
                    break;
                default:
                    break;
            }
        } else {
            // A null or empty entity is routed to the failure path with a generic error message.
            onFeedBackFailure(new ErrorEntity("数据错误！"));
        }
    }

    @Override
    public void onFeedBackFailure(ErrorEntity errorEntity) {
        ToastUtil.ShowToast(errorEntity.getMsg());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the picker request is handled; a null intent just clears
        // the selection.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                List<String> urls = data.getStringArrayListExtra("SELECTED_PHOTOS");
                myPostSelectList.clear();
                myPostSelectList.addAll(urls);
                // A chosen picture is sent at once, with no text content.
                send(true);
            } else {
                myPostSelectList.clear();
            }
        }
    }

    /**
     * Validates input, builds the parameter map shared by text and picture submissions, and hands
     * it to the presenter; isPic selects which presenter call is used.
     */
    private void send(boolean isPic) {
        // With no connection, nothing is validated or sent; only a failure toast is shown.
        if (!NetUtil.checkNet(getContext())) {
            ToastUtil.ShowToastCenter("提交失败");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        String deviceId = DeviceInfoUtil.getDeviceId();
        boolean wifiConnected = NetUtil.isWifiConnected(this);

        String network;
        // Any connection other than Wi-Fi is labelled "4g".
        if (wifiConnected) {
            network = "wifi";
        } else {
            network = "4g";
        }

        // Text checks apply only to text sends; picture sends omit the content key entirely.
        if (!isPic) {
            String content = edit.getText().toString();

            if (Judge.isEmpty(content)) {
                ToastUtil.ShowToastCenter("请输入问题");
                return;
            }

            // Example: 1000 characters pass, 1001 are rejected with a toast and nothing is sent.
            if (content.length() > 1000) {
                ToastUtil.ShowToastCenter("最多不得超过1000字");
                return;
            }
            map.put("content", content);
        }
        map.put("deviceId", deviceId);
        map.put("platform", 21);
        map.put("channel", AppUtils.getChannel(this));
        map.put("cityId", getCity().getCityId());
        map.put("network", network);
        map.put("method", "comment.addFeedback");
        map.put("os", "Android");//设备操作系统
        map.put("osVersion", DeviceInfoUtil.getAndroidSystemVersion());//操作系统版本号
        map.put("operator", DeviceInfoUtil.getProvidersName());//服务提供商
        map.put("resolution", DeviceInfoUtil.getRealSize());//分辨率
        map.put("isJailbreak", DeviceInfoUtil.isRootSystem());//是否越狱
        map.put("deviceModel", DeviceInfoUtil.getDeviceFacture() + "-" + DeviceInfoUtil.getDeviceModel());//品牌-型号

        // The token is added only for a logged-in user, so anonymous feedback still carries the
        // device fields.
        if (LoginUtil.getInstance(getContext()).checkLogin()) {
            map.put("token", LoginUtil.getInstance(getContext()).getToken());
        }

        // The picture goes through getImageUrl with the same map; with an empty selection nothing
        // is sent and no message is shown.
        if (isPic) {
            if (myPostSelectList.size() > 0) {
                presenter.getImageUrl(map, myPostSelectList.get(0));
            }
        } else {
            presenter.submitFeedBackInfo(map);
        }

    }

    @Override
    public void onItemClick(View view, FeedBackMessage message, int postion) {
        if (message.isIsPic()) {
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(message.getContent());
            AnswerPictureBrowsActivity.lauch(this, imgs, 0, "用户反馈", false);
        }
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

}
