/*
 * Screen for signing in with a phone number and a password. Watchers on both fields keep a flag
 * for each field and enable the login button only when both fields are non-empty. Tapping the
 * button sends the trimmed values to LoginPresenter and shows a progress dialog, which
 * onLoginSuccess or onLoginFail then hides. On success the returned user is copied into a UserInfo
 * and handed to LoginUtil, after the optional LoginBean from the arguments is posted. While
 * started, the fragment is registered on the default EventBus and closes its activity when a
 * LoginUtil.LoginInEvent arrives.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.event.PushEvent;
import com.quavirio.carcenter.presenter.LoginPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PushUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号密码登录界面
 */

public class NormalLoginFragment extends BaseFragment implements LoginPresenter.Inter {

    private static final String TAG = NormalLoginFragment.class.getSimpleName().toString();
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.bt_login)
    Button mBtLogin;
    private LoginPresenter mLoginPresenter;
    @BindView(R.id.tv_normal_login)
    TextView mTvForget;
    /**
     * Set in onPre from the "bean" argument; it is null when no Serializable is stored there, and
     * then nothing is posted on success.
     */
    private LoginBean mLoginBean;

    public static void openForResult(ActivityHelper activityHelper) {
        XFragmentContainerActivity.openForResult(activityHelper, NormalLoginFragment.class.getName(), null, 135, 0);
    }
    /**
     * Stores the LoginBean as a Serializable under "bean"; onPre reads it back and onLoginSuccess
     * posts it.
     */
    public static void openForResult(ActivityHelper activityHelper, LoginBean loginBean) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("bean",loginBean);
        XFragmentContainerActivity.openForResult(activityHelper, NormalLoginFragment.class.getName(), mBundle, 135, 0);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_normal_login;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtLogin.setEnabled(false);
        mBtLogin.setClickable(false);
        mLoginPresenter = new LoginPresenter(this);
    }

    @Override
    protected void onPre() {
        mLoginBean = (LoginBean) getArguments().getSerializable("bean");
    }

    @OnClick({R.id.bt_login, R.id.tv_normal_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                XEvent.onEvent(getContext(), "Account_PasswordLoginPage_LoginButton_Clicked");
                // Both values are trimmed before sending, but the watchers test the raw length, so
                // a field holding only spaces still enables the button.
                mLoginPresenter.doPasswordLogin(mEtPhone.getText().toString().trim(), mEtCode.getText().toString().trim());
                showProgressDialog();
                break;
            case R.id.tv_normal_login:
                XEvent.onEvent(getContext(), "Account_PasswordLoginPage_ForgetPasswordButton_Clicked");
                ForgetPasswordFragment.open(this);
                break;
            default:
                break;
        }
    }

    /**
     * Each flag records whether its field is non-empty, and the button is enabled only when both
     * are true; for example, phone "138" with an empty password leaves it disabled.
     */
    private boolean isPhoneFilled = false;
    private boolean isCodeFilled = false;

    @OnTextChanged(R.id.et_phone)
    void onPhoneChange(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            isPhoneFilled = true;
        } else {
            isPhoneFilled = false;
        }
        // This is recomputed on every change to either field, so clearing one field disables the
        // button again.
        if (!isCodeFilled || !isPhoneFilled) {
            mBtLogin.setEnabled(false);
            mBtLogin.setClickable(false);
        } else {
            mBtLogin.setEnabled(true);
            mBtLogin.setClickable(true);
        }
    }
    @OnTextChanged(R.id.et_code)
    void onPasswordChange(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            isCodeFilled = true;
        } else {
            isCodeFilled = false;
        }
        if (!isCodeFilled || !isPhoneFilled) {
            mBtLogin.setEnabled(false);
            mBtLogin.setClickable(false);
        } else {
            mBtLogin.setEnabled(true);
            mBtLogin.setClickable(true);
        }
    }

@Override
public void onLoginSuccess(NewLoginEntity  entity) {
    hideProgressDialog();
    // Copies each user field from the response into a new UserInfo that is later handed to
    // LoginUtil.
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
    // The user type comes from userAsk when Judge.isEmpty reports it present and falls back to 0
    // otherwise.
    if (!Judge.isEmpty(entity.getUserAsk())) {
        mInfo.setUserType(entity.getUserAsk().getType());
    }else {
        mInfo.setUserType(0);
    }
    if (mLoginBean != null) {
        mLoginBean.post();
    }
    XToast.normal("登录成功！");
    PushEvent.post(true);
    PushUtil.setAlias();
    LoginUtil.getInstance(getContext()).loginIn(mInfo);
}

    @Override
    public void onLoginFail(String error) {
        hideProgressDialog();
        XToast.normal(error);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard prevents EventBus from throwing when the same subscriber is
        // registered a second time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Because the fragment unregisters in onStop, it does not receive a LoginInEvent posted
        // while it is stopped.
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginIn(LoginUtil.LoginInEvent event) {
        // Finishes the whole host activity, not only this fragment, whenever a login-in event is
        // delivered on the main thread.
        getActivity().finish();
    }
}
