/*
 * Lets the user set or edit a nickname. It is opened either for a result with the current name, or
 * with a third-party login info object stored under "serial" and no name. The save button stays
 * disabled until the text is non-empty and differs from the name passed in; a single typed space
 * is filtered out. Saving checks a 30-character limit, shows a progress dialog and calls
 * UserNamePresenter.changeName with the login token. On success the new name goes back to the
 * caller as the activity result and into LoginUtil's cached user. Every presenter callback hides
 * the progress dialog.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.QQInfo;
import com.quavirio.carcenter.bean.WeiBoInfo;
import com.quavirio.carcenter.bean.WeiXinInfo;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.presenter.UserNamePresenter;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class UserNameFragment extends BaseFragment<UserNamePresenter> implements UserNamePresenter.Inter {


    /**
     * These are Bundle argument keys; NAME is also the extra key for the new name in the result
     * intent.
     */
    public static final String NAME = "name";
    public static final String TYPE = "type";
    //1 设置昵称
    public static final int SET_NAME = 1001;
    //2 修改昵称
    public static final int CHANGE_NAME = 1002;

    /**
     * This result code goes to setResult after a successful change, so the caller can tell a saved
     * name from a plain close.
     */
    public static final int RESULT_CHANGE_NAME = 1003;


    private EditText mEt;
    private LoginUtil mLoginUtil;
    private Button mBt;
    private XActionBar mAb;

    /**
     * The current name travels under NAME, and 135 is passed to
     * XFragmentContainerActivity.openForResult as the request code.
     */
    public static void openForResult(ActivityHelper act, String name, int type) {
        Bundle b = new Bundle();
        b.putString(NAME, name);
        b.putInt(TYPE, type);
        XFragmentContainerActivity.openForResult(act, UserNameFragment.class.getName(), b
                ,135,0);

    }

    /**
     * These overloads store the info object under "serial" and set no NAME, so the field starts
     * empty and any non-empty text enables saving.
     */
    public static void open(ActivityHelper act, WeiXinInfo info, int type) {
        Bundle b = new Bundle();
        b.putSerializable("serial", info);
        b.putInt(TYPE, type);
        XFragmentContainerActivity.open(act, UserNameFragment.class.getName(), b, 0);

    }

    public static void open(ActivityHelper act, QQInfo info, int type) {
        Bundle b = new Bundle();
        b.putSerializable("serial", info);
        b.putInt(TYPE, type);
        XFragmentContainerActivity.open(act, UserNameFragment.class.getName(), b, 0);

    }

    public static void open(ActivityHelper act, WeiBoInfo info, int type) {
        Bundle b = new Bundle();
        b.putSerializable("serial", info);
        b.putInt(TYPE, type);
        XFragmentContainerActivity.open(act, UserNameFragment.class.getName(), b, 0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_name;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public UserNamePresenter getPresenter() {
        return new UserNamePresenter(this);
    }

    @Override
    public void initView(View view) {
        mEt = (EditText) view.findViewById(R.id.et);
        mBt = (Button) view.findViewById(R.id.bt);
        mAb = (XActionBar) view.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        // If TYPE is absent it defaults to SET_NAME. Only SET_NAME gives "设置昵称"; any other value,
        // CHANGE_NAME included, gives "编辑昵称".
        if (getArguments().getInt(UserNameFragment.TYPE, UserNameFragment.SET_NAME)
                == UserNameFragment.SET_NAME)
            mAb.setTitle("设置昵称");
        else
            mAb.setTitle("编辑昵称");

        // The button starts disabled in both branches. Prefilled text is set before the watcher is
        // added below, so it cannot enable the button until the user changes something.
        if (!Judge.isEmpty(getArguments().getString(UserNameFragment.NAME, ""))) {//修改用户名时，
            mEt.setText(getArguments().getString(UserNameFragment.NAME));
            mBt.setEnabled(false);
            mBt.setClickable(false);
        } else {//新建用户名
            mBt.setEnabled(false);
            mBt.setClickable(false);
        }
        mLoginUtil = LoginUtil.getInstance(getContext());

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit counts characters of the edit text: 30 characters passes, while 31
                // shows "昵称过长" and sends nothing.
                if (mEt.getText().length()>30){
                    com.youth.xframe.widget.XToast.error("昵称过长");
                    return;
                }
                showProgressDialog();
                // onChangeSuccess acts only when the type it receives equals
                // MyFragment.CHANGE_NAME, the value passed here.
                presenter.changeName(mLoginUtil.getToken(), mEt.getText().toString(), MyFragment.CHANGE_NAME);
            }
        });

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Text equal to the original name keeps the button disabled. When no NAME argument
                // exists, getString returns null and equals is false, so only emptiness decides.
                if (s.toString().equals(getArguments().getString(UserNameFragment.NAME))) {
                    mBt.setEnabled(false);
                    mBt.setClickable(false);
                } else {
                    if (s.length() > 0) {
                        mBt.setEnabled(true);
                        mBt.setClickable(true);
                    } else {
                        mBt.setEnabled(false);
                        mBt.setClickable(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEt.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Only an inserted chunk that is exactly one space is dropped, so typing "
                        // " does nothing but pasting "a b" keeps its space. Returning null accepts
                        // the input unchanged.
                        if (source.toString().equals(" ")) return "";
                        return null;
                    }
                }
        });

    }

    @Override
    public void onChangeSuccess(int type) {
        hideProgressDialog();
        // Any other type leaves the progress dialog hidden but the screen open with nothing saved.
        if (type == MyFragment.CHANGE_NAME) {
            Intent intent = new Intent();
            intent.putExtra(NAME, mEt.getText().toString());
            // The result is set before finish so the caller receives the new name under NAME with
            // RESULT_CHANGE_NAME.
            getActivity().setResult(RESULT_CHANGE_NAME, intent);
            getActivity().finish();
            //修改本地缓存
            LoginUtil.getInstance(getContext()).setUserName(mEt.getText().toString());
            // After the cached user name is updated, the update event is posted so other screens
            // listening to LoginUtil can refresh the shown name.
            LoginUtil.UpdateEvent.post();
        }
    }

    @Override
    public void onFailure(String msg) {
        XToast.error(msg);
        hideProgressDialog();
    }

    @Override
    public void onRegisterSuccess(UserInfo info) {
        hideProgressDialog();
        // The returned UserInfo is stored as the logged-in user before the screen closes.
        LoginUtil.getInstance(getContext()).loginIn(info);
        finish();
    }

    @Override
    public void onChangeFailed(String msg) {
        XToast.error(msg);
        hideProgressDialog();
    }

}
