/*
 * Screen for sending user feedback, made of a text box of up to 1000 characters, an optional
 * contact field of up to 50, and at most one picked photo. bindListener relies on the views that
 * initView looks up. On submit it builds a parameter map of content, device, network, city and
 * login details and hands it to FeedBackPresenter, which reports back through the FeedBackResponse
 * callbacks. The submit button stays disabled while a request is pending, is re-enabled on
 * failure, and success closes the screen. onResume shows an unread-feedback dot from a stored
 * flag, and the lifecycle overrides report to the tracing agent.
 */
package com.quavirio.carcenter.view.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.net.presenter.FeedBackPresenter;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.AppUtils;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.BadgeFactory;
import com.quavirio.carcenter.widget.BadgeView;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

@NBSInstrumented
public class FeedBackActivity extends XBaseActivity implements FeedBackPresenter.FeedBackResponse, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;
    /**
     * Paths from the photo picker: replaced on each pick, cleared by the delete button, and only
     * the first entry is sent.
     */
    public ArrayList<String> myPostSelectList = new ArrayList<>();
    private EditText editText;
    private TextView tv_count;
    private XImageView del;
    private ImageView iv_add_img;
    private FeedBackPresenter userPresenter;
    private EditText et_phone;
    private Button btn_submit;
    private BadgeView mBv;

    public static void lauch(Context mContext) {
        Intent intent = new Intent(mContext, FeedBackActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onPre() {
        super.onPre();
        // The presenter receives this activity as its callback for progress and result events.
        userPresenter = new FeedBackPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void bindListener() {
        // Removing the photo restores the add icon and empties the selection, so a later submit
        // takes the text-only path.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                del.setVisibility(View.GONE);
                iv_add_img.setImageResource(R.drawable.selecter_select_img_ico);
                myPostSelectList.clear();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        iv_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the picker for one image with the current choice preselected; the result
                // comes back to onActivityResult under request code 233, which must match the
                // check there.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setSelected(myPostSelectList)
                        .setPreviewEnabled(false)
                        .start(FeedBackActivity.this, 233);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                int length = string.length();
                // The counter turns red once the text reaches the limit: 999 characters show
                // "999/1000" in grey, 1000 show "1000/1000" in red.
                if (length >= 1000) {
                    tv_count.setTextColor(Color.parseColor("#EA0000"));
                } else {
                    tv_count.setTextColor(Color.parseColor("#848484"));
                }
                tv_count.setText(length + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Checks run in order (network, empty content, length), and each early return
                // closes the trace event itself because the closing call at the end is skipped.
                if (!NetUtil.checkNet(getContext())) {
                    ToastUtil.ShowToastCenter("提交失败");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                String content = editText.getText().toString();
                if (Judge.isEmpty(content)) {
                    ToastUtil.ShowToastCenter("请输入问题");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (content.length() > 1000) {
                    ToastUtil.ShowToastCenter("最多不得超过1000字");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Contact info is sent only when the field is filled in.
                if (!Judge.isEmpty(et_phone.getText().toString())) {
                    String joinInfo = et_phone.getText().toString();
                    map.put("joinInfo", joinInfo);
                }
                String deviceId = DeviceInfoUtil.getDeviceId();
                boolean wifiConnected = NetUtil.isWifiConnected(FeedBackActivity.this);
                // Any connection other than WiFi is reported as "4g".
                String network = wifiConnected ? "wifi" : "4g";
                map.put("deviceId", deviceId);
                map.put("platform", 21);
                map.put("content", content);
                map.put("channel", AppUtils.getChannel(FeedBackActivity.this));
                map.put("cityId", getCity().getCityId());
                map.put("network", network);
                map.put("method", "comment.addFeedback");
                map.put("os", "Android");
                map.put("osVersion", DeviceInfoUtil.getAndroidSystemVersion());
                map.put("operator", DeviceInfoUtil.getProvidersName());
                // Sent as height*width, so a screen 1080 wide and 1920 tall gives "1920*1080".
                map.put("resolution", DeviceInfoUtil.getScreenHeight(AutoApplication.getContext()) + "*" + DeviceInfoUtil.getScreenWidth(AutoApplication.getContext()));
                map.put("isJailbreak", DeviceInfoUtil.isRootSystem());
                map.put("deviceModel", DeviceInfoUtil.getDeviceFacture() + "-" + DeviceInfoUtil.getDeviceModel());
                // The token is added only for a logged-in user.
                if (LoginUtil.getInstance(getContext()).checkLogin()) {
                    map.put("token", LoginUtil.getInstance(getContext()).getToken());
                }
                // With a photo picked, the presenter's getImageUrl receives the map together with
                // the first path; without one, the map goes straight to submitFeedBackInfo.
                if (myPostSelectList.size() > 0) {
                    userPresenter.getImageUrl(map, myPostSelectList.get(0));
                } else {
                    userPresenter.submitFeedBackInfo(map);
                }
                // Disabled after dispatch to block repeat submits; only onFeedBackFailure
                // re-enables it, because success finishes the activity.
                btn_submit.setClickable(false);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        XActionBar actionBar = (XActionBar) findViewById(R.id.actionBar);
        actionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        actionBar.setRightOne("反馈记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                FeedBackHistoryActivity.lauch(getContext());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        actionBar.setTitle("用户反馈");

        iv_add_img = (ImageView) findViewById(R.id.iv_add_img);
        del = (XImageView) findViewById(R.id.del);
        tv_count = (TextView) findViewById(R.id.tv_count);
        editText = (EditText) findViewById(R.id.editText);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        // Dot badge bound to the tv_dot view, shown or hidden in onResume.
        mBv = BadgeFactory.createDot(getContext()).bind(findViewById(R.id.tv_dot));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result under the picker's request code changes the selection.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                List<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");

                // The new pick replaces any earlier one, the first path is loaded as the preview,
                // and the delete button is revealed.
                myPostSelectList.clear();
                myPostSelectList.addAll(photos);
                ImageUtils.loadSdImage(FeedBackActivity.this, myPostSelectList.get(0), iv_add_img);
                del.setVisibility(View.VISIBLE);
            } else {
                // An OK result carrying no data leaves no photo selected.
                myPostSelectList.clear();
            }
        }
    }

    @Override
    public void onFeedBackSuccess(XNetEntity data) {
        ToastUtil.ShowToastCenter("提交成功");
        finish();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dimissProgress() {
        hideProgressDialog();
    }

    @Override
    public void onFeedBackFailure(ErrorEntity errorEntity) {
        ToastUtil.ShowToastCenter("提交失败");
        btn_submit.setClickable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored value of 1 shows the dot and anything else, including the default 0, hides it;
        // checking on each resume picks up changes made while another screen was on top.
        int isShow = (int) SPUtils.get("FEEDBACK_UNREAD_MSG", 0);
        mBv.setVisibility(isShow == 1 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing agent is notified before the superclass call, here and in the other
        // lifecycle overrides below.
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
