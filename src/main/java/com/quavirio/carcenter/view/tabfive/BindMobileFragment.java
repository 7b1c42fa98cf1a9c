/*
 * Binds a new phone number to the logged-in account in two steps. First it requests a verification
 * code through CodePresenter. Then it submits the phone and code through BindMobilePresenter,
 * along with the token and user name that LoginUtil stores. Some presenter callbacks post message
 * codes to mHandler: 1 shows errorMsg, 1000 saves the number and returns it to the caller, and
 * 1001 starts the resend countdown. Text watchers enable the send button only for an 11-character
 * phone while no code is pending. They enable the next button only when the phone and code are
 * both filled.
 */
package com.quavirio.carcenter.view.tabfive;

import android.content.Intent;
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
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.presenter.BindMobilePresenter;
import com.quavirio.carcenter.presenter.CodePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.VerifyCodeCountDown;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

/**
 * Description: 绑定新手机号界面
 */
public class BindMobileFragment extends XBaseFragment<CodePresenter> implements CodePresenter.CodeP, CodePresenter.ChangeP, BindMobilePresenter.BindP {
    private XActionBar mAb;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvSend;
    private Button mBtNext;
    private LoginUtil mLoginUtil;
    /**
     * Written by the failure callbacks just before they post message 1. The handler reads it when
     * that message runs.
     */
    private String errorMsg;
    private VerifyCodeCountDown mTimer;
    private BindMobilePresenter bindPresenter;
    /**
     * A Handler built without a Looper uses the looper of the thread that creates the fragment, so
     * the toasts and view changes below run there whatever thread the callbacks come from.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, which closes the progress shown by onVerifySuccess once a
            // result arrives.
            dimissProgress();
            if (msg.what == 1) {
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 1000) {
                mLoginUtil.setMobile(mEtPhone.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("mobile", mEtPhone.getText().toString());
                // The caller gets result code 111, with the new number in the extra "mobile".
                getActivity().setResult(111, intent);
                finish();
            } else if (msg.what == 1001) {
                ToastUtil.ShowToast(getString(R.string.fast_login_already_send));
                // Starts the countdown on mTvSend. Its onFinish clears isSend.
                mTimer.start();
                //判断验证码发出次数
                mCount++;
                mTvSend.setEnabled(false);
                mTvSend.setClickable(false);
                // While isSend is true, the phone watcher will not re-enable the send button, even
                // for an 11-character number.
                isSend = true;
                XEvent.onEvent(getContext(), "Account_GetPINButton_Clicked", HashMapUtil.getHashMap("Type#Result", "绑定手机号页", "获取验证码"));
            }
        }
    };

    public static void openForResult(ActivityHelper av) {
        // Requests a result with request code 135. The success path answers with result code 111.
        XFragmentContainerActivity.openForResult(av, BindMobileFragment.class.getName(), null, 135, 0);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_bind_mobile;
    }

    @Override
    public CodePresenter getPresenter() {
        // The fragment is passed for both arguments because it implements both CodeP and ChangeP.
        return new CodePresenter(this, this);
    }

    @Override
    public void initView(View v, LayoutInflater inflater) {
        mAb = (XActionBar) v.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle("绑定手机号");
        mEtPhone = (EditText) v.findViewById(R.id.et_phone);
        mEtCode = (EditText) v.findViewById(R.id.et_code);
        mTvSend = (TextView) v.findViewById(R.id.tv_send);
        mBtNext = (Button) v.findViewById(R.id.bt_next);

        // Both buttons start disabled. Only the text watchers enable them.
        mTvSend.setEnabled(false);
        mTvSend.setClickable(false);
        mBtNext.setEnabled(false);
        mBtNext.setClickable(false);
        mTimer = new VerifyCodeCountDown(mTvSend, getContext(), new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                // Clearing the flag lets the next 11-character edit of the phone field re-enable
                // sending.
                isSend = false;
            }
        });

        // This is a second presenter, kept apart from the base presenter. It handles the bind
        // request and reports through BindP.
        bindPresenter = new BindMobilePresenter(this);
        mLoginUtil = LoginUtil.getInstance(getContext());
    }

    @Override
    public void bindListener() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here. The format is checked by Judge.isPhoneValid
                // when a button is clicked.
                if (s.length() == 11) {
                    isPhoneFilled = true;
                    if (!isSend) {
                        mTvSend.setEnabled(true);
                        mTvSend.setClickable(true);
                    }
                } else {
                    isPhoneFilled = false;
                    // Any length other than 11 disables sending, even during a countdown.
                    mTvSend.setEnabled(false);
                    mTvSend.setClickable(false);
                }
                // Each watcher updates only its own flag, so both watchers repeat this combined
                // check to keep the next button in step.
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
                // Any non-empty code counts as filled. Its length is not checked.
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
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // An invalid number only shows a toast, and no code is requested.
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
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(), "Accountpage_PhoneNumber_Submitted");
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    // The account is identified by the stored token and user name, together with
                    // the typed phone and code.
                    bindPresenter.bind(mLoginUtil.getToken(), mLoginUtil.getUname(), mEtPhone.getText().toString(), mEtCode.getText().toString());
                } else {
                    ToastUtil.ShowToast("请输入正确的手机号");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void fetchData() {

    }

    /**
     * Set by the text watchers and read by both of them to decide whether the next button is
     * enabled.
     */
    private boolean isPhoneFilled = false;
    private boolean isCodeFilled = false;

    @Override
    public void onCodeSuccess() {
        // Posts to the handler instead of changing views directly in the callback.
        mHandler.sendEmptyMessage(1001);
    }

    @Override
    public void onDestroyView() {
        if (mTimer != null) {
            // Cancelling the countdown keeps it from driving mTvSend after the view is destroyed.
            // The flag is reset to match.
            mTimer.cancel();
            isSend = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onFailure(String msg) {
        // Unlike onFail and onChangeFailed, this shows the message directly rather than through
        // the handler.
        ToastUtil.ShowToast(msg);
    }

    @Override
    public void onVerifySuccess(int judge) {
        // Judge 1 shows a progress dialog, which the next handler message dismisses. Any other
        // value shows a bind-failed toast.
        if (judge == 1) {
            showProgress();
        } else {
            ToastUtil.ShowToast("绑定失败");
        }
    }

    private int mCount = 0;
    private boolean isSend = false;

    @Override
    public void onChangeSuccess(int type) {

    }

    @Override
    public void onChangeFailed(String msg) {
        // Uses the same errorMsg-then-message-1 path as onFail, so the toast is shown on the
        // handler's thread.
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onBindSuccess() {
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);

    }
}
