/*
 * Shows the logged-in user's profile (avatar, name, gender, birthday, masked mobile) and lets the
 * user edit it. initView fills the rows from the values LoginUtil holds, and bindListener wires
 * each row to a bottom dialog, another fragment or the image picker. Gender and birthday changes
 * go through CodePresenter, and the avatar upload goes through UpdateImagePresenter after a
 * CropEvent arrives on EventBus. Presenter callbacks store their result in a field and post a
 * message code to mHandler, which updates the views and LoginUtil. EventBus registration in
 * onCreate is paired with unregistering in onDestroy.
 */
package com.quavirio.carcenter.view.tabfive;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.presenter.CodePresenter;
import com.quavirio.carcenter.presenter.UpdateImagePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.event.CropEvent;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.carcenter.utils.UIUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的资料
 */
@NBSInstrumented
public class UserInfoFragment extends XBaseFragment<CodePresenter> implements CodePresenter.ChangeP, UpdateImagePresenter.ImageP {

    /**
     * Supplies every displayed profile value, and is written back by mHandler once a change
     * succeeds.
     */
    LoginUtil mLoginUtil;
    private XActionBar mAb;
    private RelativeLayout mRlImage;
    private ImageView mIvImage;

    private RelativeLayout mRlName;
    private TextView mTvName;

    private RelativeLayout mRlGender;
    private TextView mTvGender;

    private Dialog mDialogGender;
    private Dialog mDialogBirth;

    private RelativeLayout mRlBirth;
    private TextView mTvBirth;

    private RelativeLayout mRlPhone;
    private TextView mTvPhone;
    UpdateImagePresenter imagePresenter;

    /**
     * Request types passed to the presenter and handed back to onChangeSuccess, which maps each
     * one to a handler message code.
     */
    public final static int CHANGE_MALE = 2001;
    public final static int CHANGE_FEMALE = 2002;
    public final static int CHANGE_NAME = 2003;
    public final static int CHANGE_BIRTH = 2004;
    public final static int CHANGE_MOBILE = 2005;
    public final static int CHANGE_PASSWORD = 2006;

    /**
     * now holds the unpadded birthday sent to the server, now1 the zero-padded form shown and
     * stored after success. Both are set when the date picker's finish button is tapped.
     */
    private String now;
    private String now1;
    /**
     * url is set by onImageSuccess and errorMsg by the failure callbacks, each just before the
     * handler message that reads it.
     */
    private String url;
    private String errorMsg;

    /**
     * Request code for the storage and camera permission request; the success and failed methods
     * match it through their annotations.
     */
    private static final int PermissionCode = 0X3E9;
    public static void open(ActivityHelper helper) {
        // Opens this fragment inside the container activity by class name, with no arguments.
        XFragmentContainerActivity.open(helper, UserInfoFragment.class.getName(), null, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so a CropEvent posted by the crop screen reaches imageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public CodePresenter getPresenter() {
        // The presenter gets this fragment as its ChangeP callback, so results come back through
        // onChangeSuccess and onChangeFailed.
        return new CodePresenter(null,this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void initView(View v, LayoutInflater inflater) {
        mAb = v.findViewById(R.id.xab);
        mRlImage = v.findViewById(R.id.rl_image);
        mIvImage = v.findViewById(R.id.civ);
        mRlName = v.findViewById(R.id.rl_name);
        mTvName = v.findViewById(R.id.tv_name);
        mRlGender = v.findViewById(R.id.rl_gender);
        mTvGender = v.findViewById(R.id.tv_gender);
        mRlBirth = v.findViewById(R.id.rl_birth);
        mTvBirth = v.findViewById(R.id.tv_birth);
        mRlPhone = v.findViewById(R.id.rl_phone);
        mTvPhone = v.findViewById(R.id.tv_phone);

        mLoginUtil = LoginUtil.getInstance(getContext());
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle(getString(R.string.userinfo_title));
        mTvName.setText(mLoginUtil.getUname());
        // Gender code 1 is male and 2 is female, the same codes sent by changeGender; any other
        // value shows the select prompt.
        switch (mLoginUtil.getGender()){
            case 1:
                mTvGender.setText(getString(R.string.userinfo_male));
                break;
            case 2:
                mTvGender.setText(getString(R.string.userinfo_female));
                break;
            default:
                mTvGender.setText(getString(R.string.userinfo_select));
                break;
        }

        // A birth time of 0 counts as no birthday; any other value is formatted by
        // getDateToString.
        if(Judge.isEmpty(Long.valueOf(mLoginUtil.getBirthTime()))){
            mTvBirth.setText(getString(R.string.userinfo_none));
        }else {
            if(mLoginUtil.getBirthTime()==0){
                mTvBirth.setText(getString(R.string.userinfo_none));
            }else {
                mTvBirth.setText(getDateToString(mLoginUtil.getBirthTime()));
            }
        }

        if(!Judge.isEmpty(mLoginUtil.getMobile())){
            // Masks the middle four digits for display, e.g. "13812345678" becomes "138****5678".
            // The stored mobile must have at least 7 characters, or substring throws.
            String s = mLoginUtil.getMobile().substring(0, 3) + "****" + mLoginUtil.getMobile().substring(7);
            mTvPhone.setText(s);
        }else {
            mTvPhone.setText("暂无");
        }
        // Must exist before imageEvent starts an upload.
        imagePresenter = new UpdateImagePresenter(this);
    }

    @Override
    public void bindListener() {
        mRlImage.setOnClickListener((View v) -> {
            // Asks for storage and camera access together; the outcome is delivered to success or
            // failed.
            permissionReq(PermissionCode,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        });
        // Icon URLs may carry a "{0}x{1}" size placeholder, which is replaced with 100x100 before
        // loading.
        if(mLoginUtil.getIcon().contains("{0}x{1}")){
            String icon= mLoginUtil.getIcon().replace("{0}x{1}","100x100");
            ImageUtils.loadNetCircleImage(getContext(),icon, mIvImage);
        }else {
            ImageUtils.loadNetCircleImage(getContext(), mLoginUtil.getIcon(), mIvImage);
        }

        mRlName.setOnClickListener((View v) -> {
            UserNameFragment.openForResult(UserInfoFragment.this, mLoginUtil.getUname(), UserNameFragment.CHANGE_NAME);
        });

        mRlGender.setOnClickListener((View v) -> {
            // A new dialog is built on every tap; the field keeps only the latest one, which
            // onDestroy dismisses.
            mDialogGender = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
            View genderView = mInflater.inflate(R.layout.dialog_gender, null);
            genderView.findViewById(R.id.item1).setOnClickListener((View v2) -> {
                mDialogGender.dismiss();
                // The row is not updated here; it changes only after onChangeSuccess posts message
                // 100.
                presenter.changeGender(mLoginUtil.getToken(),1,CHANGE_MALE);
            });

            genderView.findViewById(R.id.item2).setOnClickListener((View v3) -> {
                mDialogGender.dismiss();
                presenter.changeGender(mLoginUtil.getToken(),2,CHANGE_FEMALE);

            });

            // The first item only closes the dialog, with no request.
            genderView.findViewById(R.id.item0).setOnClickListener((View v4) -> {
                mDialogGender.dismiss();
            });

            mDialogGender.setContentView(genderView);
            Window dialogWindow = mDialogGender.getWindow();
            // Bottom gravity plus full screen width makes the dialog sit like a bottom sheet.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = UIUtils.getScreenWidth(getContext());
            dialogWindow.setAttributes(lp);
            mDialogGender.show();
        });

        mRlBirth.setOnClickListener((View v) -> {
            mDialogBirth = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
            View mBirth = LayoutInflater.from(getContext()).inflate(R.layout.layout_date_picker, null);
            DatePicker dp = mBirth.findViewById(R.id.datepicker);
            String year = DateUtils.getYear();
            // The picker starts 20 years back. Month is made zero-based for DatePicker, so with
            // today at year Y, month M, day D it opens at Y-20, M-1, D.
            int newYear=Integer.parseInt(year)-20;
            int month =Integer.parseInt(DateUtils.getMonth())-1;
            int day =Integer.parseInt(DateUtils.getDay());
            dp.init(newYear,month,day,null);
            //最晚为六年前的今天
            dp.setMaxDate(DateUtils.getDateFormat((newYear+20-6)+"-"+(month+1)+"-"+day));
            //最早1900年01月01日
            dp.setMinDate(DateUtils.getDateFormat("1900-01-01"));
            mBirth.findViewById(R.id.tv_finish).setOnClickListener((View v5) -> {
                // For day 5 of March in year Y, now is "Y年3月5日" and now1 is "Y年03月05日"; the MM/dd
                // pattern parses both.
                now=dp.getYear() + "年"+ (dp.getMonth()+1) + "月" + dp.getDayOfMonth() + "日";
                now1=dp.getYear() + "年"+ (dp.getMonth()+1 < 10?"0"+(dp.getMonth()+1):(dp.getMonth()+1)) + "月" +
                        (dp.getDayOfMonth() < 10? "0"+ dp.getDayOfMonth(): dp.getDayOfMonth()) + "日";

                // Sends the birthday as a millisecond string; the text view only changes when
                // message 300 arrives.
                presenter.changeBirth(mLoginUtil.getToken(),getStringToDate(now),CHANGE_BIRTH);
                mDialogBirth.dismiss();
            });
            mDialogBirth.setContentView(mBirth);
            Window dialogWindow = mDialogBirth.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = UIUtils.getScreenWidth(getContext());
            dialogWindow.setAttributes(lp);
            mDialogBirth.show();
        });

        mRlPhone.setOnClickListener((View v) -> {
            XEvent.onEvent(getContext(),"Accountpage_PhoneNumber_Clicked");
            // With no stored mobile the next screen is given "0" instead of a number.
            if(Judge.isEmpty(mLoginUtil.getMobile())){
                SeeMobileFragment.openForResult(UserInfoFragment.this,"0");
            }else {
                SeeMobileFragment.openForResult(UserInfoFragment.this,
                        mLoginUtil.getMobile());
            }

        });
    }

    @Override
    public void fetchData() {

    }

    @PermissionGen.PermissionSuccess(requestCode = PermissionCode)
    public void success(){
        // Picks a single image; the result returns to onActivityResult with result code 13579.
        MultiImageSelector.create().single().start(this);
    }

    @PermissionGen.PermissionFail(requestCode = PermissionCode)
    public void failed(){
        ToastUtil.ShowToast(getString(R.string.my_permission_fail));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so the birthday and gender dialogs do not outlive the fragment.
        if(mDialogGender!=null){
            mDialogGender.dismiss();
            mDialogGender = null;
        }
        if(mDialogBirth!=null){
            mDialogBirth.dismiss();
            mDialogBirth = null;
        }
        EventBus.getDefault().unregister(this);
        HttpEngine.cancelAll(4113);
    }
    /**
     * Toggles between 0 and 1 so that only every other 13579 result opens the crop screen; the
     * next one just resets it to 0.
     */
    private int judge=0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片返回
        if (resultCode == 13579) {
            if (judge == 0) {
                // Only the first selected path is cropped.
                ArrayList<String> mImagePaths = data.getStringArrayListExtra("select_result");
                CropFragment.open(this, mImagePaths.get(0));
                judge=1;
            } else {
                judge=0;
            }
        }else if(resultCode==UserNameFragment.RESULT_CHANGE_NAME){
            mTvName.setText(data.getStringExtra("name"));
        }else if(resultCode==111){
            // Same masking as initView; the returned mobile needs at least 7 characters or
            // substring throws.
            String s = data.getStringExtra("mobile").substring(0, 3) + "****" + data.getStringExtra("mobile").substring(7);
            mTvPhone.setText(s);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageEvent(CropEvent event) {
        // A null bitmap reopens the selector so the user can pick again.
        if (event.getBitmap() == null) {
            MultiImageSelector.create().single().start(this);
        } else {
            // The bitmap is written to a file off the main thread; a null file ends the flow with
            // no upload and no message.
            new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... voids) {
                    return BitmapSaveUtil.saveBitmap2File(event.getBitmap());
                }
                @Override
                protected void onPostExecute(File file) {
                    if(file ==null){
                        return;
                    }
                    imagePresenter.getImage(file, mLoginUtil.getToken());
                }
            }.execute();
        }
    }

    @Override
    public void onChangeSuccess(int type) {
        // Only the gender and birthday types map to messages; any other type is ignored.
        if (type == CHANGE_MALE) {
            mHandler.sendEmptyMessage(100);
        } else if (type == CHANGE_FEMALE) {
            mHandler.sendEmptyMessage(200);
        } else if (type == CHANGE_BIRTH) {
            mHandler.sendEmptyMessage(300);
        }
    }

    @Override
    public void onChangeFailed(String msg) {
        // errorMsg must be set before the post so message 1 shows the current text.
        errorMsg=msg;
        mHandler.sendEmptyMessage(1);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==100){
                XEvent.onEvent(getContext(),"AccountPage_Gender_Clicked",HashMapUtil.getHashMap("Gender","男"));
                mTvGender.setText(getString(R.string.userinfo_male));
                mLoginUtil.setGender(1);
            }else if(msg.what==200){
                XEvent.onEvent(getContext(),"AccountPage_Gender_Clicked",HashMapUtil.getHashMap("Gender","女"));
                mTvGender.setText(getString(R.string.userinfo_female));
                mLoginUtil.setGender(2);
            }else if(msg.what==300){
                XEvent.onEvent(getContext(),"Accountpage_Birthday_Clicked");
                mTvBirth.setText(now1);
                // Stores the millisecond value parsed from the padded display string.
                mLoginUtil.setBirth(data(now1));
            }else if(msg.what==400){
                hideProgressDialog();
                ImageUtils.loadNetCircleImage(getContext(),url,mIvImage);
                LoginUtil.getInstance(getContext()).setImage(url);
                // Announces the profile change through LoginUtil's update event after the new
                // avatar URL is saved.
                LoginUtil.UpdateEvent.post();
            }else if(msg.what==1){
                hideProgressDialog();
                ToastUtil.ShowToast(errorMsg);
            }else if (msg.what == 2) {
                showProgressDialog();
            }
        }
    };
    /**
     * Parses a "yyyy年MM月dd日" string with Locale.CHINA into milliseconds; if parsing fails it
     * returns DateUtils.getCurrentDate() instead.
     */
    private long data(String time){
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        long l= DateUtils.getCurrentDate();
        try {
            Date date = sdr.parse(time);
            l=date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    @Override
    public void onImageSuccess(XNetEntity o) {
        // The response data is taken as the new avatar URL, which message 400 loads and saves.
        url=o.getData();
        mHandler.sendEmptyMessage(400);
    }

    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }
    /**
     * Parses the birthday string in the default locale and time zone and returns its milliseconds
     * as a decimal string. A ParseException is swallowed, so bad input yields the current time.
     */
    private static String getStringToDate(String time){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        try{
            date = sf.parse(time);
        } catch (ParseException e)
        {
        }
        return  "" + date.getTime();
    }
    /**
     * Formats milliseconds as zero-padded "yyyy年MM月dd日" in the default time zone, the same pattern
     * getStringToDate parses.
     */
    private  String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(d);
    }
}
