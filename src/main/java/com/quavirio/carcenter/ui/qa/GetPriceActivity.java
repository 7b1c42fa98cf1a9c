/*
 * Collects a price enquiry addressed to one car advisor and sends it through GetPricePresenter.
 * initView fills the advisor card from the launch extras, prefills the phone and then calls
 * bindListener, which wires the phone, verification-code, city-choice, picker and submit controls.
 * onActivityResult stores the picked car and city in carid, cityId and car_type, which the submit
 * handler later reads into an InquiryReq serialised with fastjson. The presenter answers through
 * the Inter callbacks, and those callbacks change the UI only through mHandler or runOnUiThread.
 * The isSend and isSubmit flags are shared between listeners and callbacks; they block a second
 * code request during the countdown and a second submit while one is pending.
 */
package com.quavirio.carcenter.ui.qa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.city.City;
import com.quavirio.carcenter.bean.qa.InquiryReq;
import com.quavirio.carcenter.presenter.GetPricePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.car.BrokerSelectCarAcitivity;
import com.quavirio.carcenter.ui.city.BrokerSelectCityActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.VerifyCodeCountDown;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;

/**
 * 提交信息页
 */
public class GetPriceActivity extends BaseActivity<GetPricePresenter> implements GetPricePresenter.Inter {
    private TextView tv_name, tv_name_top;
    private Button btn_submit;//提交信息按钮
    private LinearLayout ll_get_price;
    private EditText mEtPhone;
    private EditText et_code;

    /**
     * mTvSend is the send-code button, and its enabled state is driven by the phone length, isSend
     * and the countdown timer.
     */
    private TextView mTvSend;
    private VerifyCodeCountDown mTimer;
    private RelativeLayout rl_car_city_name, rl_like_car_type;
    private RelativeLayout  rl_code;
    private TextView tv_car_city_name,tv_city, tv_word, tv_like_car_type;
    private ImageView iv_avatar;

    private TextView tv_same;
    private TextView tv_unsame;
    private View view_vertical_devider,view_devide;

    /**
     * Holds 0 while tv_same is selected and 1 while tv_unsame is selected; it is sent as
     * register_city_id with the enquiry.
     */
    private int register_city_id;

    private int uid, answer_id;//target uid 和  提问入口id
    private String user_name;
    /**
     * carid, cityId and car_type stay at their defaults until the pickers return through
     * onActivityResult.
     */
    private int carid, cityId;
    private String code;
    private String car_type;

    /**
     * Stays true from a successful code request until the countdown finishes, so that typing
     * cannot re-enable mTvSend early.
     */
    private boolean isSend = false;

    @Override
    public GetPricePresenter getPresenter() {
        // Each call builds a new presenter and passes this activity as its Inter callback target.
        return new GetPricePresenter(this);
    }

    @Override
    public void onPre() {

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_get_price;
    }

    /**
     * The extras set here use the same keys that initView reads back; uid and answer_id fall back
     * to 0 there if absent.
     */
    public static void lauch(Context context, String user_avatar, String user_name, String user_city, String user_word, int uid, int answer_id) {
        Intent intent = new Intent(context, GetPriceActivity.class);
        intent.putExtra("user_avatar", user_avatar);
        intent.putExtra("user_name", user_name);
        intent.putExtra("user_city", user_city);
        intent.putExtra("user_word", user_word);
        intent.putExtra("uid", uid);
        intent.putExtra("answer_id", answer_id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        XEvent.onEvent(getContext(), "QA_QuotedPrice_InformationPage_Viewed");
        XActionBar actionBar = (XActionBar) findViewById(R.id.actionBar);
        actionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.setTitle("提交信息");
        ll_get_price = (LinearLayout) findViewById(R.id.ll_get_price);
        tv_word = (TextView) findViewById(R.id.tv_word);
        tv_like_car_type = (TextView) findViewById(R.id.tv_like_car_type);
        tv_car_city_name = (TextView) findViewById(R.id.tv_car_city_name);
        rl_car_city_name = (RelativeLayout) findViewById(R.id.rl_car_city_name);
        rl_like_car_type = (RelativeLayout) findViewById(R.id.rl_like_car_type);
        rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        tv_city = (TextView) findViewById(R.id.tv_city);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name_top = (TextView) findViewById(R.id.tv_name_top);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        tv_same = (TextView) findViewById(R.id.tv_same);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_unsame = (TextView) findViewById(R.id.tv_unsame);
        view_vertical_devider = findViewById(R.id.view_vertical_devider);
        view_devide = findViewById(R.id.view_devide);

        // Prefill order: the phone saved under the logged-in uid counts as already verified, so
        // the code row is hidden. Otherwise the last enquiry phone is filled in with the code row
        // shown. Otherwise the field stays empty and sending is disabled.
        if(!Judge.isEmpty(SPUtils.get("" + LoginUtil.getInstance(getContext()).getUid()))){
            mEtPhone.setText(SPUtils.get("" + LoginUtil.getInstance(getContext()).getUid()));
            mEtPhone.setSelection(mEtPhone.getText().length());
            rl_code.setVisibility(View.GONE);
            view_devide.setVisibility(View.GONE);
        }else if(!Judge.isEmpty(SPUtils.get("enquiry_mobile"))){
            mEtPhone.setText(SPUtils.get("enquiry_mobile"));
            mEtPhone.setSelection(mEtPhone.getText().length());
            rl_code.setVisibility(View.VISIBLE);
            view_devide.setVisibility(View.VISIBLE);
            mTvSend.setEnabled(true);
            mTvSend.setClickable(true);
        }else{
            mTvSend.setEnabled(false);
            mTvSend.setClickable(false);
        }

        // This uid is the advisor's uid from the intent; the enquiry is submitted under the
        // logged-in user's uid from LoginUtil instead.
        uid = getIntent().getIntExtra("uid", 0);
        user_name = getIntent().getStringExtra("user_name");
        tv_name_top.setText("您正在向车顾问 " + getIntent().getStringExtra("user_name") + " 索要报价");
        tv_name.setText(user_name);
        answer_id = getIntent().getIntExtra("answer_id", 0);

        String user_city = getIntent().getStringExtra("user_city");
        String user_word = getIntent().getStringExtra("user_word");
        // The divider between city and word only shows when both are present. For example, a null
        // user_word hides it.
        if(Judge.isEmpty(user_city) || Judge.isEmpty(user_word)){
            view_vertical_devider.setVisibility(View.GONE);
        }else{
            view_vertical_devider.setVisibility(View.VISIBLE);
        }
        tv_city.setText(user_city);
        tv_word.setText(user_word);
        String user_avatar = getIntent().getStringExtra("user_avatar");
        XImage.getInstance().load(iv_avatar, user_avatar, R.drawable.avatar_142,new GlideCircleTransform(getContext()));
        // Starts with "same" selected, which matches register_city_id = 0 on the next lines.
        tv_same.setSelected(true);
        tv_unsame.setSelected(false);
        register_city_id = 0;

        // The timer owns the countdown on mTvSend. When it finishes it clears isSend, so the
        // watcher may enable sending again.
        mTimer = new VerifyCodeCountDown(mTvSend, getContext(), new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                isSend = false;
            }
        });
        // Listeners are attached last, so the setText calls in the prefill above do not fire the
        // phone TextWatcher.
        bindListener();
    }

    /**
     * 绑定监听
     */
    public void bindListener() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only at exactly 11 characters. For example, after typing a 10th digit the
                // send button is disabled; after the 11th the code row is decided.
                if (s.length() == 11) {
                    // If the typed number equals the phone stored under the logged-in uid, for
                    // example both "13800000000", the code row is hidden. Any other 11-digit
                    // number shows it.
                    if(!s.toString().equals(SPUtils.get(""+ LoginUtil.getInstance(getContext()).getUid()))){
                        rl_code.setVisibility(View.VISIBLE);
                        view_devide.setVisibility(View.VISIBLE);
                    }else{
                        rl_code.setVisibility(View.GONE);
                        view_devide.setVisibility(View.GONE);
                    }
                    // Does not re-enable sending while a countdown runs (isSend true), even when
                    // the number is retyped.
                    if(!isSend){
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
                // Judge.isPhoneValid gates the request. On success the presenter calls
                // onCodeSuccess, which starts the countdown.
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    presenter.getCodePrice(mEtPhone.getText().toString());
                } else {
                    XToast.warning("请填写正确的手机号");
                }
            }
        });



        tv_same.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the other option is selected, so exactly one of the two views
                // stays selected and a repeat tap changes nothing.
                if (tv_unsame.isSelected()) {
                    tv_same.setSelected(true);
                    tv_unsame.setSelected(false);
                    register_city_id = 0;
                }
            }
        });

        tv_unsame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the handler above; selecting "unsame" sets register_city_id to 1.
                if (tv_same.isSelected()) {
                    tv_unsame.setSelected(true);
                    tv_same.setSelected(false);
                    register_city_id = 1;
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSubmit is set after presenter.submit and cleared only in onUserSuccess or
                // onUserFailure, so taps in between only show a warning.
                if(isSubmit){
                    XToast.warning("正在提交中");
                }else{
                    // Checks run in this order and the first failing one returns: car, city, phone
                    // not empty, then the code only when the code row is visible.
                    code = et_code.getText().toString();

                    // The pickers fill these TextViews, so empty text means no pick has been made
                    // yet.
                    if (tv_like_car_type.getText().equals("")) {
                        XToast.warning("请选择意向车款");
                        return;
                    }
                    if (tv_car_city_name.getText().equals("")) {
                        XToast.warning("请选择提车城市");
                        return;
                    }
                    if (Judge.isEmpty(mEtPhone.getText().toString())) {
                        XToast.warning("请填写正确的手机号");
                        return;
                    }
                    // A hidden code row means the number is the uid's saved phone, so an empty
                    // code is allowed in that case.
                    if (rl_code.getVisibility() == View.VISIBLE && Judge.isEmpty(code)) {
                        XToast.warning("请输入验证码");
                        return;
                    }
                    XEvent.onEvent(getContext(), "QA_QuotedPrice_InformationPage_Submitted");
                    // Readable message text. With user_name "A" and car_type "S 5款 N" it reads
                    // 向车顾问A索要了报价单, then a line 询价车型:, then S 5款 N on the last line.
                    String content = "向车顾问" + user_name + "索要了报价单:\n询价车型:\n" + car_type;
                    InquiryReq bean = new InquiryReq();
                    bean.setType("inquiry");
                    ArrayList<InquiryReq.ContentBean> data = new ArrayList<>();
                    InquiryReq.ContentBean dataBean = new InquiryReq.ContentBean();
                    dataBean.setTarget_uid(uid);
                    dataBean.setCar_id(carid);
                    dataBean.setCity_id(cityId);
                    dataBean.setRegister_city_id(register_city_id);
                    // Sets the code only when the field has text, which parseInt turns into the
                    // int field of ContentBean.
                    if (!code.equals("")) {
                        dataBean.setCode(Integer.parseInt(code));
                    }
                    String phone = mEtPhone.getText().toString();
                    dataBean.setPhone(phone);
                    data.add(dataBean);
                    bean.setData(data);
                    String inquiry = JSON.toJSONString(bean);
                    // The enquiry is sent as JSON with type "inquiry" and a one-element data list,
                    // together with the content text and answer_id.
                    presenter.submit(LoginUtil.getInstance(AutoApplication.getContext()).getUid(), content, inquiry, answer_id);
                    isSubmit = true;
                }
            }
        });

        rl_car_city_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers open only when NetUtil.checkNet passes; otherwise a network toast
                // is shown.
                if(NetUtil.checkNet()){
                    BrokerSelectCityActivity.open(GetPriceActivity.this, uid, 1);
                }else{
                    XToast.warning("网络错误");
                }
            }
        });

        rl_like_car_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.checkNet()){
                    // Opens the car picker. Its result comes back with resultCode 2468 and is
                    // handled in onActivityResult.
                    BrokerSelectCarAcitivity.openForCar(GetPriceActivity.this, uid, 135, 1);
                }else{
                    XToast.warning("网络错误");
                }
            }
        });
    }

    /**
     * Guards against a second submit; see the submit handler for when it is set and cleared.
     */
    private boolean isSubmit;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city result is matched by request code 9999, and a non-empty data intent is required
        // before reading the City extra.
        if (requestCode == 9999 && !Judge.isEmpty(data)) {
            City mCity = (City) data.getSerializableExtra("data");
            cityId = mCity.getCityid();
            tv_car_city_name.setText(mCity.getCityname());
        }
        // The car result is matched by resultCode 2468 rather than the request code, and it also
        // carries its object under the "data" extra.
        if (resultCode == 2468 && !Judge.isEmpty(data)) {
            CarType type = (CarType) data.getSerializableExtra("data");
            carid = type.getCarid();
            String name = type.getName();
            String serialname = type.getSerialName();
            int caryear = type.getCarYear();
            // Builds the label from serial name, year and name. For example "S", 5 and "N" give "S
            // 5款 N", which is also reused in the submit message.
            car_type = serialname + " " + caryear + "款 " + name;
            tv_like_car_type.setText(car_type);
        }
    }

    @Override
    public void onCodeSuccess() {
        // Passes the result to mHandler so the toast, timer start and button change run on the
        // main thread.
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFailure(String msg) {
        // Stores the message in errorMsg before signalling, because the handler reads errorMsg
        // when message 1 arrives.
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onUserSuccess(String entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the submit guard first, then saves the phone under two keys.
                // "enquiry_mobile" prefills for any user; the uid key marks the number as
                // verified, so the code row is skipped next time.
                isSubmit = false;
                hideProgressDialog();
                SPUtils.save("enquiry_mobile",mEtPhone.getText().toString());
                SPUtils.save("" + LoginUtil.getInstance(getContext()).getUid(), mEtPhone.getText().toString());

                // The success popup finishes the activity when dismissed, and the delayed runnable
                // also finishes it after 3000 ms if the popup is left open.
                pop(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },3000);
            }
        });
    }

    @Override
    public void onUserFailure(int code, String errorEntity) {
        // Error 80002 clears the uid-keyed phone so it no longer counts as verified, and shows the
        // code row so the user can verify and submit again.
        if(80002 == code){
            // phone must be verified again, so allow another submit
            isSubmit = false;
            SPUtils.save("" + LoginUtil.getInstance(getContext()).getUid(), "");
            hideProgressDialog();
            rl_code.setVisibility(View.VISIBLE);
            view_devide.setVisibility(View.VISIBLE);
            XToast.warning("请重新验证手机号！");
        }else{
            isSubmit = false;
            hideProgressDialog();
            XToast.error(errorEntity);
        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there.
     * Message 1000 means the code was sent and 1 means a presenter failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Starts the countdown and marks isSend before disabling mTvSend, so the
                // TextWatcher will not turn it back on.
                case 1000:
                    XToast.success(getString(R.string.fast_login_already_send));
                    mTimer.start();
                    isSend = true;
                    mTvSend.setEnabled(false);
                    mTvSend.setClickable(false);

                    break;
                // Hides any progress dialog and shows the errorMsg saved by onFailure.
                case 1:
                    hideProgressDialog();
                    Toast.makeText(AutoApplication.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private String errorMsg;

    private PopupWindow popupWindow;
    private void pop(boolean successOrFail) {
        View contentView = null;
        if(successOrFail){
            contentView = View.inflate(this, R.layout.pop_enquiry_ok, null);
        }else{
            contentView = View.inflate(this, R.layout.pop_enquiry_fail, null);
        }

        // The popup fills the screen; the dimmed background set below covers the page, and the
        // inner layout holds the message.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Returning false lets every touch reach the popup content, where the listener below
        // decides whether to dismiss.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Only the success popup finishes the activity on dismiss; the failure layout just closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(successOrFail){
                    finish();
                }
            }
        });

        RelativeLayout content = (RelativeLayout) contentView.findViewById(R.id.content);

        ImageView del = (ImageView) contentView.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);
        // Any touch outside the inner layout's bounds dismisses the popup. For example, with
        // layout spanning x 100 to 500, a touch at x = 50 dismisses. The listener always returns
        // true to consume the event.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int left = layout.getLeft();
                int top = layout.getTop();
                int bottom = layout.getBottom();
                int right = layout.getRight();
                if (event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > bottom) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });
        // The background is set before showAtLocation, anchored on the root ll_get_price and
        // centred.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
        popupWindow.showAtLocation(ll_get_price, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and closes any open popup, so neither outlives the activity.
        mTimer.cancel();
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }
}
