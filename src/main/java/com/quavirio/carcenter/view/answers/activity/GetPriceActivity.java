/*
 * Collects what is needed to ask a car advisor for a price quote: an intended car model and a
 * pick-up city, both chosen on other screens and returned through onActivityResult, plus a phone
 * number and, when needed, an SMS code. The advisor's avatar, name, city and text arrive as intent
 * extras written by lauch and are shown in initView, while bindListener wires every input.
 * CodePresenter sends the verification code and UserPresenter submits the inquiry; their results
 * come back through the CodeP and UserReponse callbacks, via mHandler for codes and runOnUiThread
 * for submits. The isSend and isSubmit flags block resending during a countdown and double submits
 * while a request is pending, and a successful submit stores the phone, shows a popup and closes
 * the screen.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.net.presenter.UserPresenter;
import com.quavirio.carcenter.presenter.CodePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.bean.InquiryReq;
import com.quavirio.carcenter.view.answers.fragment.BrokerCarSelectFragment;
import com.quavirio.carcenter.view.selectcity.BrokerSelectCityFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.VerifyCodeCountDown;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;

import java.util.ArrayList;

/**
 * 已登陆并且该手机号是登陆手机号的时候，手机号输入框旁边不显示发送验证码，已登录但该手机号不是登陆手机号时，手机号输入框旁边显示发送验证码
 */
@NBSInstrumented
public class GetPriceActivity extends XBaseActivity implements CodePresenter.CodeP, UserPresenter.UserReponse, TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    /**
     * Advisor uid from the "uid" extra (0 if absent); sent as target_uid and passed to both picker
     * screens.
     */
    private int uid;
    private int answer_id;
    private TextView tv_name_top, tv_word, tv_unsame, tv_city, tv_like_car_type, tv_car_city_name, tv_same, tv_name;
    private Button btn_submit;
    private String code;
    private String userName;
    /**
     * The visibility of rl_code decides whether the submit handler demands a verification code.
     */
    private RelativeLayout rl_car_city_name, rl_like_car_type, rl_code;
    /**
     * Filled only from the CarType returned under request code 135; stays 0 until a model is
     * picked.
     */
    private int carid;
    private View view_devide;
    /**
     * Display label built in onActivityResult and reused in the inquiry content text.
     */
    private String car_type;
    private XImageView iv_avatar;
    private EditText mEtPhone, et_code;
    private TextView mTvSend;
    private CodePresenter mCodePresenter;
    private int cityId;
    private UserPresenter userPresenter;
    /**
     * Mirrors the same/different city toggle: 0 while tv_same is selected, 1 while tv_unsame is
     * selected.
     */
    private int register_city_id;
    /**
     * True from the moment a submit is sent until onUserSuccess or onUserFailure clears it.
     */
    private boolean isSubmit;
    private LinearLayout ll_get_price;
    private PopupWindow popupWindow;
    private VerifyCodeCountDown mTimer;
    private View view_vertical_devider;

    /**
     * The six extras are read back in initView under the same keys; uid and answer_id fall back to
     * 0 there if missing.
     */
    public static void lauch(Context mContext, String user_avatar, String user_name, String user_city, String user_word, int uid, int answer_id) {
        Intent intent = new Intent(mContext, GetPriceActivity.class);
        intent.putExtra("user_avatar", user_avatar);
        intent.putExtra("user_name", user_name);
        intent.putExtra("user_city", user_city);
        intent.putExtra("user_word", user_word);
        intent.putExtra("uid", uid);
        intent.putExtra("answer_id", answer_id);
        mContext.startActivity(intent);
    }

    @Override
    public void onPre() {
        super.onPre();
        // Both presenters report back to this activity through the CodeP and UserReponse methods
        // it implements.
        mCodePresenter = new CodePresenter(this, null);
        userPresenter = new UserPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_get_price;
    }

    @Override
    public void bindListener() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an exactly 11-character entry is compared with the phone saved under the
                // current user's uid key; a different number shows the code row, the saved number
                // hides it. Shorter or longer text leaves the row as it was and only disables
                // sending.
                if (s.length() == 11) {
                    if (!s.toString().equals(SPUtils.get(LoginUtil.getInstance(getContext()).getUid() + ""))) {
                        rl_code.setVisibility(View.VISIBLE);
                        view_devide.setVisibility(View.VISIBLE);
                    } else {
                        rl_code.setVisibility(View.GONE);
                        view_devide.setVisibility(View.GONE);
                    }

                    // Sending is re-enabled only when no countdown is running, so typing cannot
                    // reactivate the button while mTimer counts down.
                    if (!isSend) {
                        mTvSend.setEnabled(true);
                        mTvSend.setClickable(true);
                    }
                } else {
                    mTvSend.setEnabled(false);
                    mTvSend.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The result of the request arrives later in onCodeSuccess or onFailure, not here.
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    mCodePresenter.getCodePrice(mEtPhone.getText().toString());
                } else {
                    ToastUtil.ShowToast("请填写正确的手机号");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        tv_same.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Switches only when the other option is selected, so tapping the already selected
                // option changes nothing and exactly one stays selected.
                if (tv_unsame.isSelected()) {
                    tv_same.setSelected(true);
                    tv_unsame.setSelected(false);
                    register_city_id = 0;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tv_unsame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (tv_same.isSelected()) {
                    tv_unsame.setSelected(true);
                    tv_same.setSelected(false);
                    register_city_id = 1;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Blocks a second request while the first is pending; both user callbacks reset
                // the flag.
                if (isSubmit) {
                    ToastUtil.ShowToast("正在提交中");
                } else {
                    code = et_code.getText().toString();
                    // The car and city labels are filled only by onActivityResult, so an empty
                    // label means nothing was picked.
                    if (tv_like_car_type.getText().equals("")) {
                        ToastUtil.ShowToast("请选择意向车款");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if (tv_car_city_name.getText().equals("")) {
                        ToastUtil.ShowToast("请选择提车城市");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if (Judge.isEmpty(mEtPhone.getText().toString())) {
                        ToastUtil.ShowToast("请填写正确的手机号");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // A code is required only while the code row is shown, that is, when the
                    // number is not the one saved for the logged-in user.
                    if (rl_code.getVisibility() == View.VISIBLE && Judge.isEmpty(code)) {
                        ToastUtil.ShowToast("请输入验证码");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    XEvent.onEvent(getContext(), "QA_QuotedPrice_InformationPage_Submitted");

                    // Human-readable task text naming the advisor and the chosen car label, sent
                    // alongside the JSON payload.
                    String content = "向车顾问" + userName + "索要了报价单:" + "\n" + "询价车型:" + "\n" + car_type;// 报价任务的content字段信息

                    // Payload is an InquiryReq of type "inquiry" with one ContentBean, serialised
                    // to a JSON string with fastjson.
                    InquiryReq bean = new InquiryReq();
                    bean.setType("inquiry");

                    ArrayList<InquiryReq.ContentBean> data = new ArrayList<>();
                    InquiryReq.ContentBean dataBean = new InquiryReq.ContentBean();
                    dataBean.setTarget_uid(uid);
                    dataBean.setCar_id(carid);
                    dataBean.setCity_id(cityId);
                    dataBean.setRegister_city_id(register_city_id);
                    // The code is set only when something was typed; with the row hidden it stays
                    // at the bean's default.
                    if (!code.equals("")) {
                        dataBean.setCode(Integer.parseInt(code));
                    }
                    String phone = mEtPhone.getText().toString();
                    dataBean.setPhone(phone);
                    data.add(dataBean);
                    bean.setData(data);
                    String inquiry = JSON.toJSONString(bean);

                    // The submitter is the logged-in user's uid, while the advisor goes in
                    // target_uid inside the payload.
                    userPresenter.submit(LoginUtil.getInstance(AutoApplication.getContext()).getUid(), content, inquiry, answer_id);
                    // Set after the call is issued; the callbacks reset it.
                    isSubmit = true;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        rl_car_city_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The network is checked before opening the picker; offline only a toast is shown.
                if (NetUtil.checkNet()) {
                    // The city picker answers under request code 9999, handled in
                    // onActivityResult.
                    BrokerSelectCityFragment.openforResult(GetPriceActivity.this, uid);
                } else {
                    ToastUtil.ShowToast("网络错误");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        rl_like_car_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (NetUtil.checkNet()) {
                    // Request code 135 must match the branch in onActivityResult that reads the
                    // chosen CarType.
                    BrokerCarSelectFragment.open(GetPriceActivity.this, 135, uid);
                } else {
                    ToastUtil.ShowToast("网络错误");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {// 返回城市
            // Null data, as when a picker is left without a choice, keeps the previous selection.
            if (!Judge.isEmpty(data)) {
                CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                cityId = cityEntity.getCityId();
                tv_car_city_name.setText(cityEntity.getCityName());
            }
        } else if (requestCode == 135) {// 返回车系
            if (!Judge.isEmpty(data)) {
                CarType bean = (CarType) data.getSerializableExtra("data");
                carid = bean.getCarid(); // 记录它的id

                String name = bean.getName();// 车款名称
                String serialname = bean.getSerialname();
                int caryear = bean.getCaryear();// 年份

                // Label is series, year plus the year suffix, then model name; for example series
                // "S", year 2020 and name "N" give "S 2020款 N".
                car_type = serialname + " " + caryear + "款 " + name;
                tv_like_car_type.setText(car_type);
            }
        }
    }

    @Override
    public void initView() {
        XEvent.onEvent(getContext(), "QA_QuotedPrice_InformationPage_Viewed");
        XActionBar actionBar = findViewById(R.id.actionBar);
        actionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                GetPriceActivity.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        actionBar.setTitle("提交信息");

        ll_get_price = findViewById(R.id.ll_get_price);
        tv_word = findViewById(R.id.tv_word);
        tv_like_car_type = findViewById(R.id.tv_like_car_type);
        tv_car_city_name = findViewById(R.id.tv_car_city_name);
        rl_car_city_name = findViewById(R.id.rl_car_city_name);
        rl_like_car_type = findViewById(R.id.rl_like_car_type);
        rl_code = findViewById(R.id.rl_code);
        tv_city = findViewById(R.id.tv_city);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_name_top = findViewById(R.id.tv_name_top);
        btn_submit = findViewById(R.id.btn_submit);
        mEtPhone = findViewById(R.id.et_phone);
        mTvSend = findViewById(R.id.tv_send);
        tv_same = findViewById(R.id.tv_same);
        et_code = findViewById(R.id.et_code);
        tv_unsame = findViewById(R.id.tv_unsame);
        view_vertical_devider = findViewById(R.id.view_vertical_devider);
        view_devide = findViewById(R.id.view_devide);
        //是否登陆
        if (!Judge.isEmpty(SPUtils.get(LoginUtil.getInstance(getContext()).getUid() + ""))) {
            mEtPhone.setText(SPUtils.get(LoginUtil.getInstance(getContext()).getUid() + ""));
            mEtPhone.setSelection(mEtPhone.getText().length());
            rl_code.setVisibility(View.GONE);
            view_devide.setVisibility(View.GONE);
        } else if (!Judge.isEmpty(SPUtils.get("enquiry_mobile"))) {
            mEtPhone.setText(SPUtils.get("enquiry_mobile"));
            mEtPhone.setSelection(mEtPhone.getText().length());
            rl_code.setVisibility(View.VISIBLE);
            view_devide.setVisibility(View.VISIBLE);
            mTvSend.setEnabled(true);
            mTvSend.setClickable(true);
        } else {
            mTvSend.setEnabled(false);
            mTvSend.setClickable(false);
        }
        // Advisor data is read after the phone prefill; both only set views and fields.
        uid = getIntent().getIntExtra("uid", 0);
        userName = getIntent().getStringExtra("user_name");
        tv_name_top.setText("您正在向车顾问 " + getIntent().getStringExtra("user_name") + " 索要报价");
        tv_name.setText(userName);
        answer_id = getIntent().getIntExtra("answer_id", 0);
        String user_city = getIntent().getStringExtra("user_city");
        String user_word = getIntent().getStringExtra("user_word");
        // The divider between city and text shows only when both values are present.
        if (Judge.isEmpty(user_city) || Judge.isEmpty(user_word)) {
            view_vertical_devider.setVisibility(View.GONE);
        } else {
            view_vertical_devider.setVisibility(View.VISIBLE);
        }
        tv_city.setText(user_city);
        tv_word.setText(user_word);

        String user_avatar = getIntent().getStringExtra("user_avatar");
        ImageUtils.loadNetCircleImage(iv_avatar.getContext(), user_avatar, iv_avatar);
        // Defaults to the same-city option, matching register_city_id 0.
        tv_same.setSelected(true);
        tv_unsame.setSelected(false);
        register_city_id = 0;
        // The countdown drives mTvSend; when it ends it clears isSend so the text watcher may
        // enable sending again.
        mTimer = new VerifyCodeCountDown(mTvSend, getContext(), new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                isSend = false;
            }
        });
    }

    /**
     * Created during construction with the no-arg constructor, so it runs on that thread's looper;
     * what 1 reports a failure using errorMsg, and what 1000 confirms a sent code, starts the
     * countdown and locks the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    hideProgressDialog();
                    dimissProgress();
                    Toast.makeText(AutoApplication.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    break;
                case 1000:

                    ToastUtil.ShowToast(getString(R.string.fast_login_already_send));
                    mTimer.start();
                    // isSend stays true until the countdown's onFinish clears it.
                    isSend = true;
                    mTvSend.setEnabled(false);
                    mTvSend.setClickable(false);
            }
        }
    };
    private boolean isSend = false;
    private String errorMsg;

    @Override
    public void onCodeSuccess() {
        // Hands the success to mHandler so the toast, timer and button changes run on its thread.
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFailure(String msg) {
        // errorMsg must be stored before the message is sent, because the handler reads it when
        // handling what 1.
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onVerifySuccess(int judge) {

    }

    @Override
    public void onUserSuccess(XNetEntity t) {
        // UI changes and preference writes are run on the main thread.
        GetPriceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isSubmit = false;
                hideProgressDialog();
                // The phone is stored under both "enquiry_mobile" and the user's uid key, so the
                // next visit prefills it and hides the code row for this number.
                SPUtils.save("enquiry_mobile", mEtPhone.getText().toString()); //对不是登陆状态存一次手机号
                SPUtils.save(LoginUtil.getInstance(getContext()).getUid() + "", mEtPhone.getText().toString());
                // The success popup is shown and the activity closes after 3000 ms, or sooner if
                // the popup is dismissed, since its dismiss listener also finishes on success.
                pop(true);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        GetPriceActivity.this.finish();
                    }
                }, 3000);
            }
        });

    }

    @Override
    public void onUserFailure(ErrorEntity errorEntity) {
        // Error code 80002 is read before switching threads and selects the re-verification
        // branch.
        final boolean reverify = errorEntity.getCode() == 80002;
        GetPriceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isSubmit = false;
                hideProgressDialog();
                // Clearing the stored phone for this uid means the next text change or visit
                // treats the number as unverified, and showing rl_code makes the next submit
                // require a code.
                if (reverify) {
                    // the phone number has to be verified again, so allow another submit
                    SPUtils.save(LoginUtil.getInstance(getContext()).getUid() + "", "");
                    rl_code.setVisibility(View.VISIBLE);
                    ToastUtil.ShowToast("请重新验证手机号！");
                } else {
                    ToastUtil.ShowToast(errorEntity.getMsg());
                }
            }
        });
    }


    /**
     * Inflates the success or failure layout into a full-screen, focusable popup over a
     * translucent background; the del button or a touch outside the inner layout dismisses it, and
     * dismissal finishes the activity only on success.
     */
    private void pop(final boolean successOrFail) {
        View contentView;
        if (successOrFail) {
            contentView = View.inflate(this, R.layout.pop_enquiry_ok, null);
        } else {
            contentView = View.inflate(this, R.layout.pop_enquiry_fail, null);
        }
        // -1 equals MATCH_PARENT for both width and height, so the popup covers the whole window.
        popupWindow = new PopupWindow(contentView, -1, -1, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup content, where the outside-tap
                // check runs.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (successOrFail) {
                    GetPriceActivity.this.finish();
                }
            }
        });
        RelativeLayout content = contentView.findViewById(R.id.content);
        XImageView del = contentView.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        LinearLayout layout = contentView.findViewById(R.id.layout);
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int left = layout.getLeft();
                int top = layout.getTop();
                int bottom = layout.getBottom();
                int right = layout.getRight();
                // A tap outside the inner layout's bounds dismisses; for example with left 40 and
                // right 680, a tap at x 20 dismisses while x 300 inside the vertical bounds does
                // not.
                if (event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > bottom) {
                    popupWindow.dismiss();
                }
                // Returning true consumes every touch on the backdrop, including taps inside the
                // layout bounds.
                return true;
            }
        });
        // Alpha 0x7f over black gives roughly half-opaque dimming behind the dialog.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
        popupWindow.showAtLocation(ll_get_price, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity is destroyed would otherwise keep its window
        // attached.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * These lifecycle overrides report to the tracing agent before calling the superclass and add
     * no screen logic.
     */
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
        // Start and stop notices let the monitor track this activity's visible state.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
