/*
 * Shows and edits the signed-in user's account details (avatar, name, gender, birthday, masked
 * phone), reading the cached values from LoginUtil when the view is built. Each row opens an
 * editor: a name screen, a bottom gender dialog, a bottom date-picker dialog, a phone screen, or
 * for the avatar a permission request, then the image picker, a crop screen, a CropEvent over
 * EventBus, a background save, and an upload. Gender, birthday and avatar changes go through
 * MyPresenter and come back through the Inter callbacks, which alone update the views and
 * LoginUtil. A progress dialog is shown before each presenter request and hidden in every success
 * or failure callback. The birthday picked in the dialog is kept in fields until the server
 * confirms it.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.event.CropEvent;
import com.quavirio.carcenter.presenter.MyPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.BitmapUtil;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment<MyPresenter> implements MyPresenter.Inter {

    /**
     * CHANGE_MALE, CHANGE_FEMALE and CHANGE_BIRTH are handed to the presenter with a request and
     * come back in onChangeSuccess, where they select which field and which LoginUtil value to
     * update.
     */
    public static final int CHANGE_MALE = 2001;
    public static final int CHANGE_FEMALE = 2002;
    public static final int CHANGE_NAME = 2003;
    public static final int CHANGE_BIRTH = 2004;
    public static final int CHANGE_MOBILE = 2005;
    public static final int CHANGE_PASSWORD = 2006;

    private static final int PermissionCode = 1001;
    private TextView mTvPhone;
    private TextView mTvBirth;
    private TextView mTvGender;
    private TextView mTvName;
    private ImageView mIvImage;
    private RelativeLayout mRlImage;
    private RelativeLayout mRlName;
    private RelativeLayout mRlGender;
    private RelativeLayout mRlBirth;
    private RelativeLayout mRlPhone;
    private XActionBar mAb;

    /**
     * Set when the date picker's finish button is tapped and read later in onChangeSuccess, so the
     * confirmed birthday survives the round trip to the server.
     */
    private String mBirth;
    private String mPaddedBirth;

    private Dialog mDialogGender;
    private Dialog mDialogBirth;

    private LoginUtil mLoginUtil;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyFragment.class.getName(), null, 0);
    }


    @Override
    protected void onPre() {
        // imageEvent only receives CropEvent posts while the fragment is registered with EventBus,
        // and this inherited flag is set here, before initView runs.
        isRegisteredEventBus = true;
    }

    @Override
    public MyPresenter getPresenter() {
        return new MyPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view) {
        mAb = view.findViewById(R.id.xab);
        mRlImage = view.findViewById(R.id.rl_image);
        mIvImage = view.findViewById(R.id.civ);
        mRlName = view.findViewById(R.id.rl_name);
        mTvName = view.findViewById(R.id.tv_name);
        mRlGender = view.findViewById(R.id.rl_gender);
        mTvGender = view.findViewById(R.id.tv_gender);
        mRlBirth = view.findViewById(R.id.rl_birth);
        mTvBirth = view.findViewById(R.id.tv_birth);
        mRlPhone = view.findViewById(R.id.rl_phone);
        mTvPhone = view.findViewById(R.id.tv_phone);

        mLoginUtil = LoginUtil.getInstance(getContext());

        mAb.hasFinishBtn(getActivity());
        mAb.setTitle("账号信息");

        mTvName.setText(mLoginUtil.getUname());

        // Gender code 1 shows the male label and 2 the female label; any other value shows the
        // "please choose" prompt.
        switch (mLoginUtil.getGender()) {
            case 1:
                mTvGender.setText("男");
                break;
            case 2:
                mTvGender.setText("女");
                break;
            default:
                mTvGender.setText("请选择");
        }

        if (!Judge.isEmpty(mLoginUtil.getBirthTime())) {
            // A stored birth time of 0 is treated as no birthday and shows the placeholder instead
            // of a formatted date.
            if (mLoginUtil.getBirthTime() == 0) {
                mTvBirth.setText("暂无");
            } else {
                mTvBirth.setText(getDateToString(mLoginUtil.getBirthTime()));
            }
        } else {
            mTvBirth.setText("暂无");
        }

        if (!Judge.isEmpty(mLoginUtil.getMobile())) {
            // Masks the middle digits: "12345678901" becomes "123" + "****" + "8901", since
            // substring(7) keeps everything from the eighth character on.
            String s = mLoginUtil.getMobile().substring(0, 3) + "****" + mLoginUtil.getMobile().substring(7);
            mTvPhone.setText(s);
        } else {
            mTvPhone.setText("暂无");
        }

        mRlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage and camera access are both requested before the single-image picker
                // opens; on denial only a tips dialog is shown and nothing is picked.
                XPermission.requestPermissions(
                        getContext(), 100,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                MultiImageSelector.create().single().start(MyFragment.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });

            }
        });

        // The icon URL may carry a "{0}x{1}" size template, which is filled with 100x100.
        if (mLoginUtil.getIcon().contains("{0}x{1}")) {
            String icon = mLoginUtil.getIcon().replace("{0}x{1}", "100x100");
            XImage.getInstance().load(mIvImage, icon, R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        } else {
            XImage.getInstance().load(mIvImage, mLoginUtil.getIcon(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        }

        mRlName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The new name comes back through onActivityResult with
              // UserNameFragment.RESULT_CHANGE_NAME.
              UserNameFragment.openForResult(MyFragment.this, mLoginUtil.getUname(), UserNameFragment.CHANGE_NAME);
            }
        });

        mRlGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and stored in mDialogGender so its item
                // listeners and onDestroy can dismiss it.
                mDialogGender = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gender, null);
                view.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogGender.dismiss();
                        showProgressDialog();
                        // The label and LoginUtil are not changed here; onChangeSuccess applies
                        // gender 1 only after the presenter reports success with CHANGE_MALE.
                        presenter.changeGender(mLoginUtil.getToken(), 1, CHANGE_MALE);
                    }
                });
                view.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogGender.dismiss();
                        showProgressDialog();
                        presenter.changeGender(mLoginUtil.getToken(), 2, CHANGE_FEMALE);
                    }
                });
                // item0 only closes the dialog without sending any request.
                view.findViewById(R.id.item0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogGender.dismiss();

                    }
                });
                mDialogGender.setContentView(view);
                Window dialogWindow = mDialogGender.getWindow();
                // Pinning the window to the bottom and setting its width to the screen width makes
                // the dialog a full-width bottom sheet.
                dialogWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = XDensityUtils.getScreenWidth();
                dialogWindow.setAttributes(lp);
                mDialogGender.show();

            }
        });

        mRlBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 记录用户修改生日
                 * */

                mDialogBirth = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_date_picker, null);
                DatePicker dp = view.findViewById(R.id.datepicker);
                String year = DateUtils.getYear();
                String month = DateUtils.getMonth();
                String day = DateUtils.getDay();

                // The picker opens twenty years before today. DatePicker months are 0-based, so
                // the 1-based month from DateUtils is reduced by one: month 3 is passed as 2.
                int newYear = Integer.parseInt(year) - 20;
                int newMonth = Integer.parseInt(month) - 1;
                int newDay = Integer.parseInt(day);
                dp.init(newYear, newMonth, newDay, null);

                // 最晚可选六年前的今天
                String max = (newYear + 20 - 6) + "-" + (newMonth + 1) + "-" + newDay;
                // newYear + 20 - 6 is the current year minus six, and newMonth + 1 restores the
                // 1-based month for the "y-M-d" string that DateUtils parses.
                dp.setMaxDate(DateUtils.getDateFormat(max));
                dp.setMinDate(DateUtils.getDateFormat("1900-01-01"));

                view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mBirth is unpadded (3月5日) and is what gets sent. mPaddedBirth is zero-padded
                        // (03月05日) and is kept for display and local storage once the server
                        // accepts.
                        mBirth = dp.getYear() + "年"
                                + (dp.getMonth() + 1) + "月"
                                + dp.getDayOfMonth() + "日";
                        mPaddedBirth = dp.getYear() + "年"
                                + ((dp.getMonth() + 1 < 10) ? ("0" + (dp.getMonth() + 1)) : (dp.getMonth() + 1)) + "月"
                                + (dp.getDayOfMonth() < 10 ? "0" + dp.getDayOfMonth() : String.valueOf(dp.getDayOfMonth())) + "日";
                        // mPaddedBirth must already be set at this point because onChangeSuccess
                        // reads it when the request succeeds.
                        showProgressDialog();
                        // getStringToDate turns the text back into epoch milliseconds, sent as a
                        // string.
                        presenter.changeBirth(mLoginUtil.getToken(), getStringToDate(mBirth), CHANGE_BIRTH);
                        mDialogBirth.dismiss();
                    }
                });
                mDialogBirth.setContentView(view);
                Window dialogWindow = mDialogBirth.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = XDensityUtils.getScreenWidth();
                dialogWindow.setAttributes(lp);
                mDialogBirth.show();

            }
        });

        mRlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 手机点击
                 */
                XEvent.onEvent(getContext(), "Accountpage_PhoneNumber_Clicked");
                if(Judge.isEmpty(mLoginUtil.getMobile())){
                    // With no stored mobile the string "0" is passed instead of an empty value.
                    SeeMobileFragment.openForResult(MyFragment.this, "0");
                }else {
                    SeeMobileFragment.openForResult(MyFragment.this, mLoginUtil.getMobile());
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the birthday and gender dialogs are dismissed here.
        if (mDialogGender != null) {
            mDialogGender.dismiss();
            mDialogGender = null;
        }
        if (mDialogBirth != null) {
            mDialogBirth.dismiss();
            mDialogBirth = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 13579 with the same request code is treated as the image picker's
        // answer: its first selected path goes to CropFragment, whose outcome returns as a
        // CropEvent.
        if (resultCode == 13579 && requestCode == 13579) {
            CropFragment.open(this, data.getStringArrayListExtra("select_result").get(0));
        } else if (resultCode == UserNameFragment.RESULT_CHANGE_NAME) {
            mTvName.setText(data.getStringExtra("name"));
        }else if(resultCode == 111){
            String s = data.getStringExtra("mobile").substring(0, 3) + "****" + data.getStringExtra("mobile").substring(7);
            mTvPhone.setText(s);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageEvent(final CropEvent event) {
        // A CropEvent without a bitmap reopens the single-image picker so the user can pick again.
        if (event.getBitmap() == null) {
            MultiImageSelector.create().single().start(MyFragment.this);
        } else {
            // Writing the bitmap to a file runs off the main thread; onPostExecute runs back on
            // it, so the progress dialog and the upload start only after the file exists.
            AsyncTask<Void, Void, File> task = new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... params) {
                    return BitmapUtil.saveFile(event.getBitmap());
                }

                @Override
                protected void onPostExecute(File file) {
                    super.onPostExecute(file);
                    showProgressDialog();
                    presenter.getImage(file, mLoginUtil.getToken());

                }
            };
            task.execute();
        }
    }

    @Override
    public void onChangeSuccess(int type) {
        hideProgressDialog();
        if (type == CHANGE_MALE) {
            /**
             * 选择点击
             */
            XEvent.onEvent(getContext(), "AccountPage_Gender_Clicked", HashMapUtil.getHashMapStr("Gender", "男"));
            mTvGender.setText("男");
            mLoginUtil.setGender(1);
        } else if (type == CHANGE_FEMALE) {
            /**
             * 选择点击
             */
            XEvent.onEvent(getContext(), "AccountPage_Gender_Clicked", HashMapUtil.getHashMapStr("Gender", "女"));
            mTvGender.setText("女");
            mLoginUtil.setGender(2);
        } else if (type == CHANGE_BIRTH) {
            /**
             * 选择点击
             */
            XEvent.onEvent(getContext(), "Accountpage_Birthday_Clicked");
            // The zero-padded text is displayed and converted to milliseconds for LoginUtil,
            // matching the "yyyy年MM月dd日" format that getDateToString produces in initView.
            mTvBirth.setText(mPaddedBirth);
            mLoginUtil.setBirth(dateToMillis(mPaddedBirth));
        }
    }

    /**
     * Parses the Chinese date pattern with Locale.CHINA. If parsing throws, the result stays at
     * DateUtils.getCurrentDate(), so a bad string is stored as the current time rather than
     * failing.
     */
    private long dateToMillis(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        long millis = DateUtils.getCurrentDate();
        try {
            Date date = sdr.parse(time);
            millis = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    @Override
    public void onChangeFailed(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void onImageSuccess(String image) {
        hideProgressDialog();
        XImage.getInstance().load(mIvImage, image, new GlideCircleTransform(getContext()));
        LoginUtil.getInstance(getContext()).setImage(image);
        LoginUtil.UpdateEvent.post();

    }

    @Override
    public void onFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }


    /**
     * SimpleDateFormat parses "3月5日" with the "MM" and "dd" fields, so the unpadded text works
     * here. Parsing uses the default time zone, and on a ParseException the date stays at the
     * current time, so the server gets "now" in milliseconds.
     */
    private static String getStringToDate(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
        }
        return "" + date.getTime();
    }

    /**
     * Formats epoch milliseconds in the default time zone with zero-padded month and day, for
     * example "…年03月05日".
     */
    private String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(d);
    }
}
