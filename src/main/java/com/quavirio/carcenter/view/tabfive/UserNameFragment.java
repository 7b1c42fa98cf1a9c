/*
 * Lets the user enter a nickname, either to set one while finishing a WeChat, QQ or Weibo
 * registration or to change an existing one. The button is enabled only when the text is non-empty
 * and differs from the passed-in name. A click verifies the name through VerifyThirdPresenter, and
 * an accepting callback sends message 1001 to a Handler, which calls CodePresenter.changeName or
 * the LoginPresenter register call that matches the type of the serialized info in the arguments.
 * Most callbacks store errorMsg or userInfo in a field and then send a message code, so the field
 * must be written before the send.
 */
package com.quavirio.carcenter.view.tabfive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.QQInfo;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.bean.WeiBoInfo;
import com.quavirio.carcenter.bean.WeiXinInfo;
import com.quavirio.carcenter.presenter.CodePresenter;
import com.quavirio.carcenter.presenter.LoginPresenter;
import com.quavirio.carcenter.presenter.VerifyThirdPresenter;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

public class UserNameFragment extends XBaseFragment<CodePresenter> implements CodePresenter.ChangeP,
        LoginPresenter.LoginP, VerifyThirdPresenter.VerifyThirdP {

    /**
     * Default for the TYPE argument when it is absent; any value other than CHANGE_NAME is treated
     * as setting a name in the handler.
     */
    public static final int SET_NAME = 1001;
    public static final int CHANGE_NAME = 1002;
    /**
     * Result code passed to setResult in onChangeSuccess, with the new name under the "name"
     * extra.
     */
    public static final int RESULT_CHANGE_NAME = 1003;
    /**
     * Bundle key for the mode; the open overloads use the literal "type", which matches this
     * value.
     */
    public static final String TYPE = "type";
    public static final String NAME = "name";

    private LoginUtil mLoginUtil;
    private EditText mEt;
    private Button mBt;
    private XActionBar mAb;


    /**
     * @param type 1002 change name
     */
    public static void openForResult(ActivityHelper helper, String name,int type) {
        // Only the name and type are bundled here, so mInfo is null in this mode and only the
        // CHANGE_NAME branch of the handler does anything.
        Bundle bundle = new Bundle();
        bundle.putString(NAME, name);
        bundle.putInt(TYPE,type);
        XFragmentContainerActivity.openForResult(helper, UserNameFragment.class.getName(), bundle, 0x87, 0);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_user_name;
    }

    @Override
    public CodePresenter getPresenter() {
        return new CodePresenter(null, this);
    }

    private LoginPresenter mLoginPresenter;
    /**
     * Third-party profile read from the "serial" argument; its runtime class picks the register
     * call in the handler.
     */
    private Object mInfo;

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mEt = (EditText) view.findViewById(R.id.et);
        mBt = (Button) view.findViewById(R.id.bt);
        mAb = (XActionBar)view.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        mInfo = getArguments().getSerializable("serial");
        // A missing TYPE counts as SET_NAME; every other value, including CHANGE_NAME, gets the
        // edit title.
        if(getArguments().getInt(TYPE,SET_NAME) == SET_NAME){
            mAb.setTitle(getString(R.string.setting_set_name));
        }else{
            mAb.setTitle(getString(R.string.setting_edit_name));
        }
        // Both branches disable the button, so a prefilled name stays unsendable until the text
        // watcher sees a different, non-empty value.
        if(!Judge.isEmpty(getArguments().getString(NAME,""))){
            mEt.setText(getArguments().getString(NAME));
            mBt.setEnabled(false);
            mBt.setClickable(false);
        }else{
            mBt.setEnabled(false);
            mBt.setClickable(false);
        }
        mLoginPresenter = new LoginPresenter(this);
        verifyThirdPresenter = new VerifyThirdPresenter(this);
        mLoginUtil = LoginUtil.getInstance(getContext());
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Checks length in chars, e.g. a 31-character name shows a toast and sends no request.
            if(mEt.getText().length() > 30){
                ToastUtil.ShowToast("昵称过长");
                return;
            }
                // The progress dialog shown here is dismissed when the handler runs or in
                // onChangeSuccess.
                showProgressDialog();
                verifyThirdPresenter.verifyName(mEt.getText().toString());
            }
        });
    }

    @Override
    public void bindListener() {
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-entering the original name disables the button again; when opened through
                // open(), NAME is absent, so this comparison is always false.
                if(s.toString().equals(getArguments().getString(NAME))){
                    mBt.setEnabled(false);
                    mBt.setClickable(false);
                    return;
                }
                if(s.length()>0){
                    mBt.setEnabled(true);
                    mBt.setClickable(true);
                }else{
                    mBt.setEnabled(false);
                    mBt.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Drop typed spaces
        mEt.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        // Only a source equal to a single space is dropped; pasted text that
                        // contains spaces is not equal to " " and passes. Returning null keeps the
                        // input as typed.
                        if (source.equals(" ")) {
                            return "";
                        }
                        return null;
                    }
                }
        });
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onChangeSuccess(int type) {
        // For any type other than UserInfoFragment.CHANGE_NAME, only the progress dialog is
        // dismissed.
        dimissProgress();
        if (type == UserInfoFragment.CHANGE_NAME) {
            Intent intent = new Intent();
            intent.putExtra("name",mEt.getText().toString());
            // The result is set before finish() so the caller receives the new name; the stored
            // user name is then updated and an update event posted.
            getActivity().setResult(RESULT_CHANGE_NAME,intent);
            getActivity().finish();
            LoginUtil.getInstance(getContext()).setUserName(mEt.getText().toString());
            LoginUtil.UpdateEvent.post();
        }
    }

    /**
     * Bundles the profile under "serial" and no NAME, so the field starts empty; the three
     * overloads differ only in the profile type.
     */
    public static void open(ActivityHelper helper, WeiXinInfo wbInfo,int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serial", wbInfo);
        bundle.putInt("type",type);
        XFragmentContainerActivity.open(helper, UserNameFragment.class.getName(), bundle, 0);
    }

    public static void open(ActivityHelper helper, QQInfo wbInfo,int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serial", wbInfo);
        bundle.putInt("type",type);
        XFragmentContainerActivity.open(helper, UserNameFragment.class.getName(), bundle, 0);
    }

    public static void open(ActivityHelper helper, WeiBoInfo wbInfo,int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serial", wbInfo);
        bundle.putInt("type",type);
        XFragmentContainerActivity.open(helper, UserNameFragment.class.getName(), bundle, 0);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        dimissProgress();
    }

    @Override
    public void onFailure(String msg) {
        // errorMsg is set before the message so handleMessage toasts this text.
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    private String errorMsg;
    private UserInfo userInfo;
    private VerifyThirdPresenter verifyThirdPresenter;

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment, so
     * callbacks that send messages have their UI work run there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message dismisses progress first, including 1001 before a change or register
            // request starts.
            dimissProgress();
            if (msg.what == 1) {
                hideProgressDialog();
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 1000) {
                LoginUtil.getInstance(getContext()).loginIn(userInfo);
                finish();
            } else if (msg.what == 1001) {
                if (getArguments().getInt(TYPE,SET_NAME) ==CHANGE_NAME) {
                    presenter.changeName(mLoginUtil.getToken(), mEt.getText().toString(), UserInfoFragment.CHANGE_NAME);
                    return;
                }
                // When mInfo is null or matches none of the three types, nothing is sent and the
                // screen stays open.
                if (!Judge.isEmpty(mInfo)) {
                    if (mInfo instanceof WeiXinInfo) {

                        mLoginPresenter.doWeiXinRegister(((WeiXinInfo) mInfo).getUnionid(),
                                ((WeiXinInfo) mInfo).getOpenid(),
                                mEt.getText().toString()
                                , ((WeiXinInfo) mInfo).getProfile_image_url(),
                                ((WeiXinInfo) mInfo).getGender(),
                                ((WeiXinInfo) mInfo).getProvince(), ((WeiXinInfo) mInfo).getCity(), ((WeiXinInfo) mInfo).getCountry());

                    } else if (mInfo instanceof QQInfo) {
                        // The QQ call passes an empty string in the seventh position.
                        mLoginPresenter.doQQRegister(((QQInfo) mInfo).getOpenid()
                                , mEt.getText().toString()
                                , ((QQInfo) mInfo).getProfile_image_url(),
                                ((QQInfo) mInfo).getGender(),
                                ((QQInfo) mInfo).getProvince(), ((QQInfo) mInfo).getCity(), "", ((QQInfo) mInfo).getLevel(),
                                ((QQInfo) mInfo).getVip(), ((QQInfo) mInfo).getUnionid());
                    } else if (mInfo instanceof WeiBoInfo) {
                        mLoginPresenter.doSinaRegister(((WeiBoInfo) mInfo).getUid(),
                                ((WeiBoInfo) mInfo).getId(),
                                mEt.getText().toString(),
                                mEt.getText().toString(),
                                ((WeiBoInfo) mInfo).getProfile_image_url(), ((WeiBoInfo) mInfo).getGender(),
                                ((WeiBoInfo) mInfo).getLocation(), ((WeiBoInfo) mInfo).getLocation(),
                                ((WeiBoInfo) mInfo).getUid(), ((WeiBoInfo) mInfo).getExpires_in(), ((WeiBoInfo) mInfo).getFollowers_count(),
                                ((WeiBoInfo) mInfo).getFriends_count());
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending HttpEngine requests under these four ids when the fragment is destroyed.
        HttpEngine.cancelAll(4012, 4002, 4005, 4004);
    }

    @Override
    public void onChangeFailed(String error) {
        errorMsg = error;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onVerifySuccess(XNetEntity o) {
        // A data value of "0" accepts the name; any other or empty value shows sub_msg, or a
        // duplicate-name text when sub_msg is empty.
        if (!Judge.isEmpty(o.getData()) && o.getData().equals("0")) {
            mHandler.sendEmptyMessage(1001);
            return;
        }
        errorMsg = Judge.isEmpty(o.getSub_msg()) ? "用户名重复" : o.getSub_msg();
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onNameSuccess(XNetEntity xNetEntity) {
        // Same rule as onVerifySuccess, but its fallback text says the name is not allowed.
        if (!Judge.isEmpty(xNetEntity.getData()) && xNetEntity.getData().equals("0")) {
            mHandler.sendEmptyMessage(1001);
            return;
        }
        errorMsg = Judge.isEmpty(xNetEntity.getSub_msg()) ? "用户名不合法" : xNetEntity.getSub_msg();
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onRegisterSuccess(UserInfo userInfo) {
        // Stored before sending 1000 because the handler reads this field to log in.
        this.userInfo = userInfo;
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFail(String errorCode) {
        errorMsg = errorCode;
        mHandler.sendEmptyMessage(1);
    }
}
