/*
 * Form for requesting a used-car value estimate. The user picks a car model and a city in other
 * activities, whose results come back through onActivityResult. They pick a registration year and
 * month in a bottom dialog and type the mileage. On submit the fields are validated, a progress
 * dialog is shown and the presenter is asked for the estimate. Its success or failure callback
 * hides the progress dialog and re-enables submit, and on success the result screen opens. The
 * canClickSubmit flag is shared between onClick and the callbacks so that only one request runs at
 * a time.
 */
package com.quavirio.carcenter.ui.usedcar;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.UsedCarValueInfo;
import com.quavirio.carcenter.presenter.CarEstimatePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.SelectAllCarAcitivity;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.lang.reflect.Field;

public class CarEstimateFragment extends BaseFragment<CarEstimatePresenter> implements CarEstimatePresenter.Inter {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.ll_oldcar)
    View mVcar;
    @BindView(R.id.ll_time)
    View mVtime;
    @BindView(R.id.ll_location)
    View mVcity;
    @BindView(R.id.ok)
    TextView mBtSubmit;
    @BindView(R.id.tv_oldcar)
    TextView mTvCar;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_location)
    TextView mTvCity;
    @BindView(R.id.et_distance)
    EditText mEtMiles;

    /**
     * Kept in a field so the picker's finish button can dismiss the dialog it belongs to.
     */
    private Dialog mDialogBirth;
    /**
     * Starts from getCity() when the fragment is constructed and is replaced when a city is
     * picked; its province and city ids go into the request.
     */
    private CityEntity city = getCity();
    /**
     * Car id from the chosen CarType; it keeps its default of 0 until a car is picked.
     */
    private int carId;
    /**
     * Unpadded year-month text such as "-3" for March; now1 holds the zero-padded form "-03",
     * which is what is shown and submitted.
     */
    private String now;
    private String now1;
    /**
     * Set false when a request is sent and true again in both presenter callbacks, so taps during
     * a pending request send nothing.
     */
    private boolean canClickSubmit = true;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, CarEstimateFragment.class.getName(), null, 0);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public CarEstimatePresenter getPresenter() {
        return new CarEstimatePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_estimate_car;
    }

    @Override
    public void initView(View view) {
        initActionBar();
    }

    private void initActionBar() {
        mXab.setTitle("免费估值");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Reset clears the car, date and mileage text only; carId, city and the city label keep
        // their values.
        mXab.setRightOne("重置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvCar.setText("");
                mTvTime.setText("");
                mEtMiles.setText("");
            }
        });
    }

    @OnClick({R.id.ok, R.id.ll_oldcar, R.id.ll_time, R.id.ll_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // Validation runs first and shows its own warning; when canClickSubmit is false
                // because a request is pending, the tap does nothing.
                if (judgeValueValid() && canClickSubmit) {
                    showProgressDialog();
                    canClickSubmit = false;
                    // The date is sent as the displayed text, for example a year followed by
                    // "-03", and the mileage as the raw typed text.
                    presenter.getUsedCarValueInfo(carId, mTvTime.getText() + "", city.getProvinceId(),
                            city.getCityId(), mEtMiles.getText() + "");
                }
                // The statistics event is logged on every tap of the submit button, whether or not
                // a request is sent.
                XEvent.onEvent(getContext(), "CarRatePage_RateButton_Clicked");
                break;
            case R.id.ll_oldcar:
                SelectAllCarAcitivity.openForCar(this);
                break;
            case R.id.ll_time:
                // A new dialog and picker are built on each tap, so the picker always opens at its
                // default date, not the previous choice.
                mDialogBirth = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.layout_date_picker, null);
                final DatePicker dp = (DatePicker) dialogView.findViewById(R.id.datepicker);
                // Hides the day column, leaving year and month to pick.
                hideDay(dp);
                String newYear = Integer
                        .parseInt(XDateUtils.getYear()) + "";
                String month = XDateUtils.getMonth();
                String day = XDateUtils.getDay();
                // The picker's range runs from 1900-01-01 up to today's date, built from the
                // current year, month and day strings.
                dp.setMaxDate(XDateUtils.getDateFormat(newYear + "-" + month + "-" + day));
                dp.setMinDate(XDateUtils.getDateFormat("1900-01-01"));
                dialogView.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // DatePicker months are zero-based, so 1 is added: getMonth() of 2 gives
                        // month 3, padded to "03" in now1 because it is below 10.
                        now = dp.getYear() + "-" + (dp.getMonth() + 1);
                        now1 = dp.getYear() + "-"
                                + (dp.getMonth() + 1 < 10 ? "0" + (dp.getMonth() + 1) : dp.getMonth() + 1);
                        mTvTime.setText(now1);
                        mDialogBirth.dismiss();
                    }
                });
                mDialogBirth.setContentView(dialogView);
                Window dialogWindow = mDialogBirth.getWindow();
                // Anchors the dialog at the bottom and stretches it to the full screen width.
                dialogWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = XDensityUtils.getScreenWidth();
                dialogWindow.setAttributes(lp);
                mDialogBirth.show();
                break;
            case R.id.ll_location:
                SelectCityActivity.openforResult(this);
                break;
        }
    }

    /**
     * 隐藏DatePicker中的“日”
     */
    private void hideDay(DatePicker mDatePicker) {
        try {
            // From API 21 the day column is found by the system resource id "day"; getIdentifier
            // returns 0 when that id does not exist, and then nothing is hidden.
            if (Build.VERSION.SDK_INT >= 21) {
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                // Below API 21 the day column is reached by reflection through a private field
                // named mDaySpinner or mDayPicker.
                Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName())
                            || ("mDayPicker").equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, so the picker still opens, with its day column left
            // visible.
            e.printStackTrace();
        }
    }

    /**
     * Checks car, date, city, mileage presence and then mileage format in that order; only the
     * first failing check shows its warning, and true comes back only when all pass.
     */
    private boolean judgeValueValid() {
        if (Judge.isEmpty(mTvCar.getText().toString())) {
            XToast.warning("请选择车款");
        } else if (Judge.isEmpty(mTvTime.getText().toString())) {
            XToast.warning("请选择上牌日期");
        } else if (Judge.isEmpty(mTvCity.getText().toString())) {
            XToast.warning("请选择城市");
        } else if (Judge.isEmpty(mEtMiles.getText().toString())) {
            XToast.warning("请填写行驶里程");
        } else if (!Judge.isPrice(mEtMiles.getText().toString())) {
            XToast.warning("请输入正确的行驶里程");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch is chosen by the request code alone; the result code is not checked.
        switch (requestCode) {
            case 1357:
                // A null intent skips the update and leaves the current car and carId unchanged.
                if (!Judge.isEmpty(data)) {
                    CarType carType = (CarType) data.getSerializableExtra("data");
                    // The label joins series name, model year and model name with single spaces.
                    mTvCar.setText(carType.getSerialName()+" "+carType.getCarYear()+" "+carType.getName());
                    carId = carType.getCarid();
                }
                break;
            case 9999:
                if (Judge.isEmpty(data)) {
                    return;
                }
                // The picked city is passed to updateCity, shown in the label, and stored for the
                // next request.
                CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                if (!Judge.isEmpty(cityName)) {
                    updateCity(cityName);
                    mTvCity.setText(cityName.getCityName());
                    city = cityName;
                }
                break;
        }
    }

    @Override
    public void onSecondHandSuccess(UsedCarValueInfo entity) {
        hideProgressDialog();
        // Opens the result screen with the returned estimate; submit is re-enabled so that
        // returning to this form allows a new request.
        CarEstimateResultFragment.open(this, entity);
        canClickSubmit = true;
    }

    @Override
    public void onSecondHandFailure(String error) {
        // On failure only the progress dialog and the submit lock are reset; the form keeps what
        // the user entered.
        hideProgressDialog();
        canClickSubmit = true;
    }
}
