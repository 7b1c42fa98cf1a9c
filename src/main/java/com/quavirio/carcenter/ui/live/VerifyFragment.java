/*
 * Lets the user enter a phone number, request a verification code through the presenter, and
 * submit the number and code to bind them to the logged-in account. Two text watchers keep three
 * flags (phone filled, code filled, code sent) and enable or disable the send and next controls
 * from them. The presenter reports back through onCodeSuccess, onBindSuccess or onFailure, each of
 * which first hides the progress dialog opened by the click handlers. A successful code request
 * starts a countdown on the send control and sets isSend until the countdown's finish callback
 * clears it.
 */
package com.quavirio.carcenter.ui.live;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.presenter.VerifyPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.VerifyCodeCountDown;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

/**
 * 验证码验证
 */
public class VerifyFragment extends BaseFragment<VerifyPresenter> implements VerifyPresenter.Inter {


    private XActionBar mAb;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvSend;
    private Button mBtNext;
    private VerifyCodeCountDown mTimer;
    private LoginUtil mLoginUtil;
    /**
     * True only while the phone field holds exactly 11 characters.
     */
    private boolean isPhoneFilled = false;
    /**
     * True while the code field holds at least one character.
     */
    private boolean isCodeFilled = false;
    /**
     * Set after a successful code request and cleared when the countdown finishes or the view is
     * destroyed; while set, the phone watcher does not re-enable the send control.
     */
    private boolean isSend = false;

    /**
     * Opens the container activity that hosts this fragment by class name, with no arguments.
     */
    public static void open(ActivityHelper activityHelper) {
        XFragmentContainerActivity.open(activityHelper, VerifyFragment.class.getName(), null, 0);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public VerifyPresenter getPresenter() {
        return new VerifyPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_verify;
    }

    @Override
    public void initView(View view) {
        mAb = (XActionBar) view.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle("实名认证");

        mEtPhone = (EditText) view.findViewById(R.id.et_phone);
        mEtCode = (EditText) view.findViewById(R.id.et_code);

        mTvSend = (TextView) view.findViewById(R.id.tv_send);
        mBtNext = (Button) view.findViewById(R.id.bt_next);

        // Both controls start disabled; only the text watchers enable them as input arrives.
        mTvSend.setEnabled(false);
        mTvSend.setClickable(false);
        mBtNext.setEnabled(false);
        mBtNext.setClickable(false);
        mTimer = new VerifyCodeCountDown(mTvSend, getContext(), new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                isSend = false;
            }
        });
        mLoginUtil = LoginUtil.getInstance(getContext());
        XEvent.onEvent(getContext(),"CertifiedPage_Viewed");
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here, so 10 characters disables sending and 11
                // enables it; the number's format is checked by Judge.isPhoneValid on click.
                if (s.length() == 11) {
                    isPhoneFilled = true;
                    // During a countdown a full number still leaves sending disabled.
                    if (isSend) {

                    } else {
                        mTvSend.setEnabled(true);
                        mTvSend.setClickable(true);
                    }
                } else {
                    isPhoneFilled = false;
                    mTvSend.setEnabled(false);
                    mTvSend.setClickable(false);
                }
                // The next button needs both fields, so it is recomputed whenever either field
                // changes.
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
                // Validation happens before the progress dialog opens, so an invalid number only
                // shows an error toast.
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
                if (Judge.isPhoneValid(
                        mEtPhone.getText().toString())) {
                    XEvent.onEvent(getContext(),"CertifiedPage_PhoneNumber_Clicked");
                    showProgressDialog();
                    // Sends the stored token and user name with the typed phone and code; the
                    // result arrives in onBindSuccess or onFailure.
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
        // Disabling the send control and setting isSend together keeps the phone watcher from
        // re-enabling it until the countdown finishes.
        mTimer.start();
        mTvSend.setEnabled(false);
        mTvSend.setClickable(false);
        isSend = true;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so it no longer runs against a destroyed view.
        if (mTimer != null) {
            mTimer.cancel();
            isSend = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onFailure(String msg) {
        hideProgressDialog();
        if (msg.equals("手机号已被绑定")) {

        }
        XToast.error(msg);
    }

    @Override
    public void onBindSuccess() {
        hideProgressDialog();
        // The number is saved as the account's mobile before the screen closes.
        mLoginUtil.setMobile(mEtPhone.getText().toString());
        XToast.success("认证成功");
        finish();
    }
}
