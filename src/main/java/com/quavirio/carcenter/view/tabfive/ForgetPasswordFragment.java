/*
 * First step of password recovery: the user enters a phone number, requests an SMS code through
 * CodePresenter, and types the code. A verified code opens NewPasswordFragment with that number.
 * Presenter callbacks reach the UI through mHandler: message 1000 means a code was sent, and
 * message 1 shows errorMsg. isPhoneFilled and isCodeFilled gate the next button, while isSend
 * keeps the send button locked until the countdown finishes or the view is destroyed. When
 * NewPasswordFragment returns its result code, the hosting activity closes.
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

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.presenter.CodePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.tabfive.view.VerifyCodeCountDown;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

/**
 * 忘记密码验证码
 */

public class ForgetPasswordFragment extends XBaseFragment<CodePresenter>
        implements CodePresenter.CodeP {
    private XActionBar mAb;
    private EditText mEtPhone, mEtCode;
    private TextView mTvSend;
    private Button mBtNext;
    private VerifyCodeCountDown mTimer;
    /**
     * Built during field initialization, so it runs on the Looper of the thread that created the
     * fragment, whichever thread the presenter calls back on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starts the countdown and locks the send button. isSend remains true until the
            // countdown's onFinish or onDestroyView clears it.
            if (msg.what == 1000) {
                ToastUtil.ShowToast(getString(R.string.fast_login_already_send));
                mTimer.start();
                mCount++;
                mTvSend.setEnabled(false);
                mTvSend.setClickable(false);
                isSend = true;
                XEvent.onEvent(getContext(), "Account_GetPINButton_Clicked", HashMapUtil.getHashMap("Type#Result", "忘记密码页", "获取验证码"));
            } else if (msg.what == 1) {
                // errorMsg is always assigned just before this message is sent.
                ToastUtil.ShowToast(errorMsg);
            }
        }
    };
    private String errorMsg;
    private boolean isPhoneFilled = false, isCodeFilled = false;
    private int mCount = 0;//发送验证码的次数
    private boolean isSend = false;//是否发送了验证码

    public static void open(ActivityHelper ah) {
        XFragmentContainerActivity.open(ah, ForgetPasswordFragment.class.getName(), null, 0);
    }

    @Override
    public CodePresenter getPresenter() {
        return new CodePresenter(this, null);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_forget_password;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mAb = view.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle("忘记密码");
        mEtPhone = view.findViewById(R.id.et_phone);
        mEtCode = view.findViewById(R.id.et_code);
        mTvSend = view.findViewById(R.id.tv_send);
        mBtNext = view.findViewById(R.id.bt_next);
        // Both buttons start disabled, and only the text watchers below enable them.
        mTvSend.setEnabled(false);
        mTvSend.setClickable(false);
        mBtNext.setEnabled(false);
        mBtNext.setClickable(false);
        // The finish callback only clears isSend. The next phone edit that leaves 11 characters is
        // what makes send enabled again.
        mTimer = new VerifyCodeCountDown(mTvSend, getContext(), new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                isSend = false;
            }
        });
    }

    @Override
    public void bindListener() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here. For example, 10 characters disable send and
                // next even if a code was entered. Full validity is checked by Judge.isPhoneValid
                // when a button is clicked.
                if (s.length() == 11) {
                    isPhoneFilled = true;
                    mTvSend.setEnabled(!isSend);
                    mTvSend.setClickable(!isSend);
                } else {
                    isPhoneFilled = false;
                    mTvSend.setEnabled(false);
                    mTvSend.setClickable(false);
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
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code counts as filled. Its correctness is left to
                // presenter.verifyCode.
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
                // An invalid number only shows a toast, and no request is made.
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    presenter.getCode(mEtPhone.getText().toString());
                } else {
                    ToastUtil.ShowToast("请输入正确的手机号");
                }
            }
        });
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "Account_ForgetPasswordPage_NextButton_Clicked");
                // The code itself is not checked here, since the watcher has already required it
                // to be non-empty.
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    presenter.verifyCode(mEtPhone.getText().toString(), mEtCode.getText().toString());
                } else {
                    ToastUtil.ShowToast("请输入正确的手机号");
                }
            }
        });
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the whole host activity rather than just this fragment.
        if (resultCode == NewPasswordFragment.NEW_BACK_RESULT_CODE) {
            getActivity().finish();
        }
    }

    @Override
    public void onCodeSuccess() {
        // Routed through the handler so the toast, timer and button changes run on the handler's
        // thread.
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer and clearing isSend keeps a rebuilt view from starting with send
        // locked.
        if (mTimer != null) {
            mTimer.cancel();
            isSend = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onFailure(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onVerifySuccess(int judge) {
        // A value of 1 means the code was accepted. Any other value shows a fixed error toast
        // through the same handler path as onFailure.
        if (judge == 1) {
            // Passing this fragment makes it the result target, so onActivityResult above receives
            // NEW_BACK_RESULT_CODE.
            NewPasswordFragment.openForResult(this ,mEtPhone.getText().toString());
        } else {
            errorMsg = "验证码错误";
            mHandler.sendEmptyMessage(1);
        }
    }
}
