/*
 * Password login screen. The login button stays disabled until both the phone field and mEtCode
 * hold text, and a click passes both strings to LoginNewPresenter.doPasswordLogin. Results come
 * back through the presenter callback interfaces this fragment implements. Failures store their
 * message in errorMsg and queue message 1 on mHandler, while onSuccess copies the returned user
 * into a UserInfo, queues message 2 and hands the user to LoginUtil.loginIn. Between onStart and
 * onStop the fragment listens on EventBus and finishes its activity when a LoginInEvent arrives,
 * and on destroy it cancels pending HttpEngine requests.
 */
package com.quavirio.carcenter.view.tabfive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.event.PushEvent;
import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.presenter.CodePresenter;
import com.quavirio.carcenter.presenter.LoginNewPresenter;
import com.quavirio.carcenter.presenter.LoginPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.tabfive.entity.LoginBean;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通登陆
 */

public class NormalLoginFragment extends XBaseFragment<LoginPresenter> implements LoginPresenter.LoginP, CodePresenter.CodeP, LoginNewPresenter.NewLoginP {

    private XActionBar mAb;
    private EditText mEtPhone;
    private EditText mEtCode;
    private Button mBtLogin;
    private TextView mTvForget;
    private String errorMsg;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that builds the
     * fragment, and the toasts and events below run on that thread rather than on the caller's.
     * Callbacks only send a code: 1 shows errorMsg as the sender just set it, and 2 reports a
     * successful login.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 2) {
                // mLoginBean is non-null only when the screen was opened with the LoginBean
                // overload, and its post runs before the success toast and PushEvent.post(true).
                if (mLoginBean != null) {
                    mLoginBean.post();
                }
                ToastUtil.ShowToast("登录成功");
                PushEvent.post(true);
            }
        }
    };

    /**
     * Each TextWatcher updates its own flag and then recomputes the button from both flags. Both
     * start false, matching the disabled button set in initView.
     */
    private boolean isPhoneFilled = false;
    private boolean isCodeFilled = false;
    private CodePresenter mCodePresenter;
    private LoginNewPresenter mNewPresenter;
    private LoginBean mLoginBean;

    /**
     * Opens the screen for a result with no arguments, under the same request code 135 as the
     * other overload.
     */
    public static void openForResult(ActivityHelper helper) {
        XFragmentContainerActivity.openForResult(helper, NormalLoginFragment.class.getName(), null, 135, 0);
    }

    /**
     * The bean travels as a Serializable under "bean", which initView reads back and the success
     * handler posts.
     */
    public static void openForResult(ActivityHelper helper, LoginBean loginBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", loginBean);
        XFragmentContainerActivity.openForResult(helper, NormalLoginFragment.class.getName(), bundle, 135, 0);
    }

    @Override
    public LoginPresenter getPresenter() {
        // Builds the LoginPresenter with this fragment as its LoginP callback.
        return new LoginPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_normal_login;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        // This is null when the arguments carry no "bean" entry.
        mLoginBean = (LoginBean) getArguments().getSerializable("bean");
        mAb = view.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle(getString(R.string.fast_login_login));
        mEtPhone = view.findViewById(R.id.et_phone);
        mEtCode = view.findViewById(R.id.et_code);
        mBtLogin = view.findViewById(R.id.bt_login);
        mTvForget = view.findViewById(R.id.tv_normal_login);
        // The button is both disabled and non-clickable here, because both fields start empty.
        mBtLogin.setEnabled(false);
        mBtLogin.setClickable(false);
        // Both extra presenters call back into this fragment through the CodeP and NewLoginP
        // interfaces.
        mCodePresenter = new CodePresenter(this, null);
        mNewPresenter = new LoginNewPresenter(this);
    }

    @Override
    public void bindListener() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isPhoneFilled = true;
                } else {
                    isPhoneFilled = false;
                }
                // Example: the phone field holds "1" and the code field is empty, so the button
                // stays off. Typing one character into the code field enables it, and clearing
                // either field disables it again.
                if (isCodeFilled && isPhoneFilled) {
                    mBtLogin.setEnabled(true);
                    mBtLogin.setClickable(true);
                } else {
                    mBtLogin.setEnabled(false);
                    mBtLogin.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This mirrors the phone watcher; only the flag it sets differs.
                if (s.length() > 0) {
                    isCodeFilled = true;
                } else {
                    isCodeFilled = false;
                }
                if (isCodeFilled && isPhoneFilled) {
                    mBtLogin.setEnabled(true);
                    mBtLogin.setClickable(true);
                } else {
                    mBtLogin.setEnabled(false);
                    mBtLogin.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(), "Account_PasswordLoginPage_LoginButton_Clicked");
                // Sends the raw text of both fields with no trimming or format check. The button
                // state only guarantees that neither field is empty.
                mNewPresenter.doPasswordLogin(mEtPhone.getText().toString(), mEtCode.getText().toString());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mTvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(), "Account_PasswordLoginPage_ForgetPasswordButton_Clicked");
                ForgetPasswordFragment.open(NormalLoginFragment.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    @Override
    public void fetchData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so a LoginInEvent only finishes the activity
        // while the screen is started, and the bus stops delivering to this fragment once it is
        // stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, as the annotation requests. Any LoginInEvent closes the container
     * activity, whichever path logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginIn(LoginUtil.LoginInEvent event) {
        getActivity().finish();
    }

    @Override
    public void onCodeSuccess() {

    }

    @Override
    public void onLoginSuccess(UserInfo info) {
        // Passes the user from the LoginPresenter path to the same LoginUtil login that onSuccess
        // ends with.
        LoginUtil.getInstance(getContext()).loginIn(info);
    }

    @Override
    public void onRegisterSuccess(UserInfo info) {

    }

    @Override
    public void onFailure(String msg) {
        // onFailure and onFail share this path: store the message, then queue code 1 so the toast
        // shows on the Handler's thread.
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(NewLoginEntity entity) {
        // Copies each field of entity.getUser() into a new UserInfo, the type that
        // LoginUtil.loginIn takes.
        UserInfo mInfo = new UserInfo();
        mInfo.setUser_avatar(entity.getUser().getUser_avatar());
        mInfo.setMobile(entity.getUser().getMobile());
        mInfo.setBirth_time(entity.getUser().getBirth_time());
        mInfo.setCreate_time(entity.getUser().getCreate_time());
        mInfo.setIs_deleted(entity.getUser().getIs_deleted());
        mInfo.setNick_name(entity.getUser().getNick_name());
        mInfo.setNick_name_index(entity.getUser().getNick_name_index());
        mInfo.setUser_gender(entity.getUser().getUser_gender());
        mInfo.setUser_id(entity.getUser().getUser_id());
        mInfo.setUser_platform(entity.getUser().getUser_platform());
        mInfo.setUser_source(entity.getUser().getUser_source());
        mInfo.setUser_status(entity.getUser().getUser_status());
        mInfo.setUser_token(entity.getUser().getUser_token());
        mInfo.setUserDaquan(entity.getUser().getUserDaquan());
        // The user type comes from userAsk when it is present; otherwise it is 0.
        if (!Judge.isEmpty(entity.getUserAsk())) {
            mInfo.setUserType(entity.getUserAsk().getType());
        } else {
            mInfo.setUserType(0);
        }
        // This only queues the message. When onSuccess runs on the Handler's thread, loginIn below
        // finishes before the toast, the bean post and PushEvent run.
        mHandler.sendEmptyMessage(2);
        LoginUtil.getInstance(getContext()).loginIn(mInfo);
    }

    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onVerifySuccess(int judge) {
        // A judge of 1 continues with LoginPresenter.doNormalLogin on the current field values.
        // Any other value returns the typed phone to the caller under BACK_MOBILE with result
        // NO_REG_CODE and closes the screen.
        if (judge == 1) {
            presenter.doNormalLogin(mEtPhone.getText().toString(), mEtCode.getText().toString());
        } else {
            Intent intent = new Intent();
            intent.putExtra(BACK_MOBILE, mEtPhone.getText().toString());
            getActivity().setResult(NO_REG_CODE, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels HttpEngine requests under these two tags so they do not outlive the screen.
        HttpEngine.cancelAll(4001, 4003);
    }
    /**
     * onVerifySuccess uses this result key and code when it hands the typed phone back to the
     * caller.
     */
    public static final String BACK_MOBILE = "mobile";
    public static final int NO_REG_CODE = 100001;
}
