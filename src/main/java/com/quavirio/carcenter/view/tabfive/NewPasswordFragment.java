/*
 * Sets a new password in the forgot-password flow. It reads a mobile number from its arguments and
 * the new password from the mEtPhone field, and submits both through CodePresenter.changePassword.
 * On success it finishes the host activity with NEW_BACK_RESULT_CODE. The submit button is enabled
 * only while the field holds text, and the length is checked when the button is clicked. Failures
 * come back through onChangeFailed and are shown as a toast posted through mHandler.
 */
package com.quavirio.carcenter.view.tabfive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.presenter.CodePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

/**
 * 功能：忘记密码
 */
public class NewPasswordFragment extends XBaseFragment<CodePresenter> implements CodePresenter.ChangeP{
    private XActionBar mAb;
    private EditText mEtPhone;
    private Button mBtFinish;
    /**
     * Set as the activity result on success, for the screen that called openForResult.
     */
    public static final int NEW_BACK_RESULT_CODE=10001;
    private String errorMsg;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ToastUtil.ShowToast(errorMsg);
            }
        }
    };
    /**
     * The "mobile" key written here must match the key the submit handler reads from getArguments.
     */
    public static void openForResult(ActivityHelper activityHelper, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        XFragmentContainerActivity.openForResult(activityHelper, NewPasswordFragment.class.getName(), bundle, 135, 0);
    }

    @Override
    public CodePresenter getPresenter() {
        return new CodePresenter(null, this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new_password;
    }

    @Override
    public void initView(View v, LayoutInflater inflater) {
        mAb = (XActionBar) v.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle(getString(R.string.fast_login_forget));
        mEtPhone = (EditText) v.findViewById(R.id.et_phone);
        mBtFinish = (Button) v.findViewById(R.id.bt_finish);
        // The button starts disabled, and the text watcher enables it once the field has content.
        mBtFinish.setEnabled(false);
        mBtFinish.setClickable(false);
    }

    @Override
    public void bindListener() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any non-empty text enables the button, so a one-character entry can be submitted
                // and is then rejected by the length check.
                if(charSequence.length()>0){
                    mBtFinish.setEnabled(true);
                    mBtFinish.setClickable(true);
                }else{
                    mBtFinish.setEnabled(false);
                    mBtFinish.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mBtFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                XEvent.onEvent(getContext(), "Account_ForgetPasswordPage_SubmitButton_Clicked");
                // Accepts 6 to 16 characters inclusive. For example, 5 characters shows the
                // invalid-length toast, while 16 characters is sent.
                if(mEtPhone.getText().length() >=6 && mEtPhone.getText().length() <=16){
                    // Passes UserInfoFragment.CHANGE_PASSWORD as the type, which onChangeSuccess
                    // checks before it finishes the activity.
                    presenter.changePassword(getArguments().getString("mobile"), mEtPhone.getText().toString(), UserInfoFragment.CHANGE_PASSWORD);
                }else{
                    ToastUtil.ShowToast("密码长度不合法");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onChangeSuccess(int type) {
        // Success callbacks of any other type are ignored, so the screen stays open.
        if (type == UserInfoFragment.CHANGE_PASSWORD) {
            getActivity().setResult(NEW_BACK_RESULT_CODE);
            getActivity().finish();
        }
    }

    @Override
    public void onChangeFailed(String str) {
        // A null or empty message from the presenter is replaced with a generic failure text
        // before the toast is posted.
        if (!Judge.isEmpty(str)) {
            errorMsg = str;
        } else {
            errorMsg = "修改失败";
        }
        mHandler.sendEmptyMessage(1);
    }
}
