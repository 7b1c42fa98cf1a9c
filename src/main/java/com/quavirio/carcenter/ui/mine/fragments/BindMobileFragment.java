/*
 * Lets a logged-in user bind a phone number in two steps through BindMobilePresenter: request a
 * verification code, then submit the number and code together. Two text watchers keep the send
 * label and the next button enabled only while the input allows them. They share the flags
 * isPhoneFilled, isCodeFilled and isSend with the presenter callbacks. The presenter answers
 * through onCodeSuccess, onBindSuccess or onFailure, and each of these hides the progress dialog
 * shown before the request. A successful bind stores the number in LoginUtil and hands it back to
 * the caller as the activity result.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.presenter.BindMobilePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.VerifyCodeCountDown;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class BindMobileFragment extends BaseFragment<BindMobilePresenter> implements BindMobilePresenter.Inter {

    private EditText            mEtPhone;
    private EditText            mEtCode;
    private TextView            mTvSend;
    private Button              mBtNext;
    private LoginUtil           mLoginUtil;
    private VerifyCodeCountDown mTimer;
    private XActionBar mAb;

    /**
     * isPhoneFilled is true only when the phone text has exactly 11 characters, and isCodeFilled
     * when the code has at least one. isSend stays true from a successful code request until the
     * countdown finishes or the view is destroyed.
     */
    private boolean isPhoneFilled = false;
    private boolean isCodeFilled  = false;
    private boolean isSend        = false;

    /**
     * Opens for a result with request code 135; onBindSuccess later answers with result code 111
     * and a "mobile" extra.
     */
    public static void openForResult(ActivityHelper helper) {
        XFragmentContainerActivity.openForResult(helper, BindMobileFragment.class.getName(), null, 135, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_mobile;
    }

    @Override
    public BindMobilePresenter getPresenter() {
        return new BindMobilePresenter(this);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void initView(View contentView) {

        mAb= (XActionBar) contentView.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle("绑定手机号");

        mEtPhone = (EditText) contentView.findViewById(R.id.et_phone);
        mEtCode = (EditText) contentView.findViewById(R.id.et_code);
        mTvSend = (TextView) contentView.findViewById(R.id.tv_send);
        mBtNext = (Button) contentView.findViewById(R.id.bt_next);

        // Both controls start disabled because both fields start empty, and only the watchers
        // below enable them.
        mTvSend.setEnabled(false);
        mTvSend.setClickable(false);
        mBtNext.setEnabled(false);
        mBtNext.setClickable(false);

        // When the countdown ends, only isSend is cleared; the send label becomes usable again on
        // the next phone text change, which checks isSend.
        mTimer = new VerifyCodeCountDown(mTvSend, getContext(), new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                isSend = false;
            }
        });

        mLoginUtil = LoginUtil.getInstance(getContext());

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here, so 10 or 12 characters disable sending. At 11
                // characters, sending stays disabled while isSend is true, so a second code cannot
                // be requested during the countdown.
                if (s.length() == 11) {
                    isPhoneFilled = true;
                    if (!isSend) {
                        mTvSend.setEnabled(true);
                        mTvSend.setClickable(true);
                    }
                } else {
                    isPhoneFilled = false;
                    mTvSend.setEnabled(false);
                    mTvSend.setClickable(false);
                }

                // Next needs both fields filled. The code watcher repeats the same check, so
                // whichever field changed last decides the button state.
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
                // Length 11 alone is not trusted, so the number is validated again before the
                // request. The dialog shown here is hidden by onCodeSuccess or onFailure.
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    showProgressDialog();
                    presenter.getCode(mEtPhone.getText().toString());
                } else {
                    XToast.error("请输入正确的手机号");
                }
            }
        });

        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "Accountpage_PhoneNumber_Submitted");
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    showProgressDialog();
                    // Sends the stored token and user name along with the typed number and code.
                    presenter.bind(mLoginUtil.getToken(), mLoginUtil.getUname(), mEtPhone.getText().toString(), mEtCode.getText().toString());
                } else {
                    XToast.error("请输入正确的手机号");
                }
            }
        });
    }

    @Override
    public void onCodeSuccess() {
        hideProgressDialog();
        XToast.success(getString(R.string.fast_login_already_send));
        // Starting the timer and setting isSend keeps the phone watcher from re-enabling send
        // until the countdown's onFinish clears the flag.
        mTimer.start();
        mTvSend.setEnabled(false);
        mTvSend.setClickable(false);
        isSend = true;
        XEvent.onEvent(getContext(), "Account_GetPINButton_Clicked", HashMapUtil.getHashMapStr("Type#Result", "绑定手机号页", "获取验证码"));

    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps the countdown from updating mTvSend after the view is gone, and
        // resetting isSend means a new view starts unlocked.
        if (mTimer != null) {
            mTimer.cancel();
            isSend = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onFailure(String err) {
        hideProgressDialog();
        XToast.error(err);
    }

    @Override
    public void onBindSuccess() {
        hideProgressDialog();
        // The number is saved locally before it is returned to the caller and the screen closes.
        mLoginUtil.setMobile(mEtPhone.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("mobile", mEtPhone.getText().toString());
        getActivity().setResult(111, intent);
        finish();
    }
}
