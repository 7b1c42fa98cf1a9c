/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * and verifies it. Send is enabled only while the phone field has 11 characters and no countdown
 * is running. Next is enabled only while that phone length holds and the code field is non-empty.
 * YzmCodePresenter performs both requests. A successful verification opens NewPasswordFragment
 * with the phone number, for a result.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.presenter.YzmCodePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.VerifyCodeCountDown;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class ForgetPasswordFragment extends BaseFragment implements YzmCodePresenter.Inter {
    private static final String TAG = "ForgetPasswordFragment";
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.bt_next)
    Button mBtNext;
    /**
     * Together these two flags decide whether Next is enabled; only the two text-change handlers
     * change them.
     */
    private boolean isPhoneFilled = false;
    private boolean isCodeFilled = false;
    /**
     * True from a successful code request until the countdown finishes or the view is destroyed;
     * while it is true, phone edits keep Send disabled.
     */
    private boolean isSend = false;
    private int mCount = 0;

    private VerifyCodeCountDown mTimer;
    private YzmCodePresenter mCodePresenter;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, ForgetPasswordFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget_password;
    }

    @Override
    public void initView(View view) {
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mXab.setTitle("忘记密码");
        // Both buttons start disabled; the text-change handlers enable them once the input
        // qualifies.
        mTvSend.setEnabled(false);
        mTvSend.setClickable(false);
        mBtNext.setEnabled(false);
        mBtNext.setClickable(false);
        // The countdown drives mTvSend. Its finish callback only clears isSend, which lets the
        // next phone edit re-enable Send.
        mTimer = new VerifyCodeCountDown(mTvSend, getContext(), new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                isSend = false;
            }
        });
        mCodePresenter = new YzmCodePresenter(this);
    }

    @Override
    protected void onPre() {
    }

    /**
     * Both buttons check the phone format with Judge.isPhoneValid before calling the presenter. An
     * 11-character number that fails this check only shows a toast.
     */
    @OnClick({R.id.tv_send, R.id.bt_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    mCodePresenter.getCode(mEtPhone.getText().toString());
                } else {
                    XToast.normal("请输入正确的手机号！");
                }
                break;
            case R.id.bt_next:
                XEvent.onEvent(getContext(), "Account_ForgetPasswordPage_NextButton_Clicked");
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    mCodePresenter.verifyCode(mEtPhone.getText().toString(), mEtCode.getText().toString());
                } else {
                    XToast.normal("请输入正确的手机号");
                }
                break;

        }
    }

    @OnTextChanged(R.id.et_phone)
    void onPhoneChange(CharSequence s, int start, int before, int count) {
        // Only the length is checked here. Deleting one digit from an 11-digit number disables
        // both Send and Next straight away.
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

    @OnTextChanged(R.id.et_code)
    void onCodeChange(CharSequence s, int start, int before, int count) {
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

    /**
     * Runs after a code request succeeds. It starts the countdown, sets isSend so later phone
     * edits keep Send disabled, and logs the analytics event with the page and action labels.
     */
    @Override
    public void onCodeSuccess() {
        XToast.normal("验证码已发送！");
        mTimer.start();
        mCount++;
        // Send stays disabled after a successful request until the countdown ends, also while
        // the phone number is edited.
        mTvSend.setEnabled(false);
        mTvSend.setClickable(false);
        isSend = true;
        XEvent.onEvent(getContext(), "Account_GetPINButton_Clicked", HashMapUtil.getHashMapStr("Type#Result", "忘记密码页", "获取验证码"));
    }

    /**
     * Cancels the countdown so it stops updating mTvSend once the view is gone, and resets isSend.
     */
    @Override
    public void onDestroyView() {
        if (mTimer != null) {
            mTimer.cancel();
            isSend = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onFailure(String msg) {
        XToast.normal(msg);
    }

    /**
     * judge 1 means the code matched, so the new-password screen opens with the phone number; any
     * other value shows a wrong-code toast.
     */
    @Override
    public void onVerifySuccess(int judge) {
        if (judge == 1) {
            NewPasswordFragment.openForResult(this, mEtPhone.getText().toString());
        } else {
            XToast.normal("验证码错误");
        }
    }
}
