/*
 * Screen where a user types a new password for the mobile number passed to openForResult and
 * submits it through ChangePasswordPresenter, which answers through onChangeSuccess or
 * onChangeFailed. The mobile travels in the arguments Bundle under "mobile" and is read only when
 * the user submits. The finish button stays disabled until the field is non-empty, and on submit
 * the length must be 6 to 16 characters before the presenter is called. A success carrying the
 * code sent with the request sets NEW_BACK_RESULT_CODE on the host activity and closes it.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.presenter.ChangePasswordPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

/**
 * 重置密码统一界面
 */

public class NewPasswordFragment extends BaseFragment implements ChangePasswordPresenter.Inter {
    private static final String TAG = "NewPasswordFragment";
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.bt_finish)
    Button mBtFinish;

    private ChangePasswordPresenter mChangePasswordPresenter;

    public static void openForResult(ActivityHelper activityHelper, String phone) {
        Bundle mBundle = new Bundle();
        mBundle.putString("mobile", phone);
        // The host XFragmentContainerActivity finds this fragment by class name and receives the
        // Bundle as its arguments.
        XFragmentContainerActivity.openForResult(activityHelper, NewPasswordFragment.class.getName(), mBundle, 135, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_password;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("忘记密码");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts disabled because the field is empty; onNewPasswordChange enables it once any text
        // is entered.
        mBtFinish.setEnabled(false);
        mBtFinish.setClickable(false);
        mChangePasswordPresenter = new ChangePasswordPresenter(this);
    }

    @Override
    protected void onPre() {

    }

    @OnTextChanged(R.id.et_phone)
    void onNewPasswordChange(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            mBtFinish.setEnabled(true);
            mBtFinish.setClickable(true);
        } else {
            mBtFinish.setEnabled(false);
            mBtFinish.setClickable(false);
        }

    }

    @OnClick(R.id.bt_finish)
    public void onClick() {
        XEvent.onEvent(getContext(), "Account_ForgetPasswordPage_SubmitButton_Clicked");
        // The field named mEtPhone holds the new password here; 5 characters shows the toast,
        // while 6 or 16 go to the presenter.
        if (mEtPhone.getText().length() >= 6 && mEtPhone.getText().length() <= 16) {
            mChangePasswordPresenter.changePassword(getArguments().getString("mobile"), mEtPhone.getText().toString(), 20006);
        } else {
            XToast.normal("密码长度不合法");
        }
    }

    public final static int NEW_BACK_RESULT_CODE = 10001;

    @Override
    public void onChangeSuccess(int code) {
        // Only a success tagged 20006, the code passed in onClick, closes the screen; any other
        // code is ignored.
        if (code == 20006) {
            getActivity().setResult(NEW_BACK_RESULT_CODE);
            getActivity().finish();
        }
    }


    @Override
    public void onChangeFailed(String error) {
        XToast.normal(error);
    }
}
