/*
 * Drives a phone verification screen: the user types an 11-character phone number, requests a code
 * through CodePresenter, enters the code and binds the number to the logged-in account through
 * BindMobilePresenter. Text watchers enable the send and next buttons only when the isPhoneFilled,
 * isCodeFilled and isSend flags allow it. Presenter callbacks store any error text in errorMsg and
 * post a code to mHandler. The handler then shows toasts, starts the resend countdown, or saves
 * the number and closes the screen.
 */
package com.quavirio.carcenter.view.live.fragment;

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
import com.quavirio.carcenter.presenter.BindMobilePresenter;
import com.quavirio.carcenter.presenter.CodePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.VerifyCodeCountDown;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

public class VerifyFragment extends XBaseFragment<CodePresenter> implements CodePresenter.CodeP, CodePresenter.ChangeP,
        BindMobilePresenter.BindP {

    private XActionBar mAb;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvSend;
    private Button mBtNext;
    private VerifyCodeCountDown mTimer;
    private LoginUtil mLoginUtil;
    private BindMobilePresenter bindPresenter;

    /**
     * Opens this fragment inside XFragmentContainerActivity by class name, with no arguments and 0
     * as the last value.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, VerifyFragment.class.getName(), null, 0);
    }

    @Override
    public CodePresenter getPresenter() {
        // The fragment serves as both the CodeP and ChangeP receiver, so code results come back to
        // onCodeSuccess and onFailure below.
        return new CodePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_verify;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mAb = (XActionBar) view.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle("实名认证");
        mEtPhone = (EditText) view.findViewById(R.id.et_phone);
        mEtCode = (EditText) view.findViewById(R.id.et_code);
        mTvSend = (TextView) view.findViewById(R.id.tv_send);
        mBtNext = (Button) view.findViewById(R.id.bt_next);
        // Both buttons start disabled, and only the text watchers in bindListener turn them on.
        mTvSend.setEnabled(false);
        mTvSend.setClickable(false);
        mBtNext.setEnabled(false);
        mBtNext.setClickable(false);
        // This callback only clears isSend when the countdown ends, which lets the phone watcher
        // enable send again on a later edit.
        mTimer = new VerifyCodeCountDown(mTvSend, getContext(), new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                isSend = false;
            }
        });
        mLoginUtil = LoginUtil.getInstance(getContext());
        bindPresenter = new BindMobilePresenter(this);
        XEvent.onEvent(getContext(),"CertifiedPage_Viewed");

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void bindListener() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an exact length of 11 counts as filled; for example, 10 or 12 characters
                // disable send. While a countdown runs (isSend true), reaching 11 leaves send
                // disabled.
                if (s.length() == 11) {
                    isPhoneFilled = true;
                    if (!isSend){
                        mTvSend.setEnabled(true);
                        mTvSend.setClickable(true);
                    }
                } else {
                    isPhoneFilled = false;
                    mTvSend.setEnabled(false);
                    mTvSend.setClickable(false);
                }
                // Next needs both flags. The code watcher repeats this check because either field
                // may be the last one edited.
                if (isCodeFilled && isPhoneFilled) {
                    mBtNext.setEnabled(true);
                    mBtNext.setClickable(true);
                } else {
                    mBtNext.setEnabled(false);
                    mBtNext.setClickable(false);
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
                // Any non-empty code counts; its length and characters are not checked here.
                if (s.length() > 0) {
                    isCodeFilled = true;
                } else {
                    isCodeFilled = false;
                }
                if (isCodeFilled && isPhoneFilled) {
                    mBtNext.setEnabled(true);
                    mBtNext.setClickable(true);
                } else {
                    mBtNext.setEnabled(false);
                    mBtNext.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Length 11 only enables the button, and Judge.isPhoneValid does the format check
                // before a code is requested. The result arrives through onCodeSuccess or
                // onFailure.
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    presenter.getCode(mEtPhone.getText().toString());
                } else {
                    ToastUtil.ShowToast("请输入正确的手机号");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    XEvent.onEvent(getContext(),"CertifiedPage_PhoneNumber_Clicked");
                    // Binds the number and code to the account identified by the stored token and
                    // user name. Success lands in onBindSuccess and failure in onFail.
                    bindPresenter.bind(mLoginUtil.getToken(), mLoginUtil.getUname(), mEtPhone.getText().toString
                            (), mEtCode.getText().toString());
                } else {
                    ToastUtil.ShowToast("请输入正确的手机号");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it runs on the thread that created the fragment,
     * and every presenter result passes through it. The codes are 1 for failure, 1000 for code
     * sent and 1001 for bind succeeded.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress indicator is dismissed for every code, whether success or failure.
            dimissProgress();
            if (msg.what == 1) {
                // errorMsg is read when the message is handled, not when it is posted, so two
                // quick failures both show the later text. The already-bound reply is swapped for
                // a longer hint to change numbers or log in by phone.
                if (errorMsg.equals("手机号已被绑定")){
                    errorMsg = "该手机号已被其他账号绑定，请更换手机号或直接用手机号登录";
                }
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 1000) {
                ToastUtil.ShowToast( getString(R.string.fast_login_already_send));
                // Starting the countdown and setting isSend keep the phone watcher from
                // re-enabling send until the countdown's onFinish runs.
                mTimer.start();
                mTvSend.setEnabled(false);
                mTvSend.setClickable(false);
                isSend = true;
            } else if (msg.what == 1001) {
                // Saves the entered number as the account's mobile before closing the screen.
                mLoginUtil.setMobile(mEtPhone.getText().toString());
                ToastUtil.ShowToast( "认证成功");
                finish();
            }
        }
    };

    /**
     * These flags are shared by both text watchers and the handler. isSend is true from a
     * successful code request until the countdown finishes.
     */
    private boolean isPhoneFilled = false;
    private boolean isCodeFilled = false;
    private boolean isSend = false;

    @Override
    public void onCodeSuccess() {
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onVerifySuccess(int judge) {

    }

    /**
     * Last failure text from either presenter, written just before code 1 is posted.
     */
    private String errorMsg;

    @Override
    public void onFailure(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onChangeSuccess(int type) {

    }

    @Override
    public void onChangeFailed(String msg) {

    }

    @Override
    public void onBindSuccess() {
        mHandler.sendEmptyMessage(1001);
    }

    @Override
    public void onFail(String msg) {
        // Bind failures take the same path as code failures: text into errorMsg, then code 1.
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }
}
