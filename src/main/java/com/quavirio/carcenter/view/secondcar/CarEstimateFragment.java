/*
 * Collects the inputs for a free used-car valuation and sends them to the server. The user picks a
 * car model in CarSelectFragment, a registration year and month in a bottom-sheet date picker with
 * the day column hidden, a city in SelectCityFragment, and types the mileage. The two pickers
 * report back through onActivityResult, which fills carId, city and the label texts. Submit
 * validates the labels, then calls SecondHandPresenter.getUsedCarValueInfo; the presenter answers
 * through onSecondHandSuccess, which parses the JSON and opens CarEstimateResultFragment, or
 * onSecondHandFailure. canClickSubmit stops a second request from being sent while one is still
 * pending.
 */
package com.quavirio.carcenter.view.secondcar;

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

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.net.presenter.SecondHandPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.usedcar.CarEstimateResultFragment;
import com.quavirio.carcenter.view.car.CarSelectFragment;
import com.quavirio.carcenter.bean.car.UsedCarValueInfo;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.UIUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.xframe.view.XTextView;

import java.lang.reflect.Field;

public class CarEstimateFragment extends XBaseFragment<SecondHandPresenter> implements View.OnClickListener,SecondHandPresenter.SecondHandReponse {
    private XActionBar mXab;

    public static void open(ActivityHelper activityHelper) {
        XFragmentContainerActivity.open(activityHelper, CarEstimateFragment.class.getName(), null, 0);
    }

    /**
     * Starts as whatever getCity() returns when the fragment is built, and is replaced when the
     * user picks a city; its province and city ids go into the valuation request.
     */
    private CityEntity city = getCity();
    /**
     * Set only from a CarType returned by the car picker; submit sends this id, while validation
     * only checks that the car label is not empty.
     */
    private int carId;

    private View mVcar;
    private View mVtime;
    private View mVcity;
    private XTextView mTvCar;
    private XTextView mTvTime;
    private XTextView mTvCity;
    private EditText mEtMiles;
    private XTextView mBtSubmit;
    private Dialog mDialogBirth;
    /**
     * now holds year-month without padding (e.g. "2015-6") and now1 pads the month to two digits
     * ("2015-06"); only now1 is shown and sent.
     */
    private String now;
    private String now1;
    /**
     * Cleared when a request goes out and set again in both presenter callbacks, so a slow
     * response cannot be doubled by repeated taps.
     */
    private boolean canClickSubmit = true;

    @Override
    public void onPre() {
        XEvent.onEvent(getContext(), "CarRatePage_Viewed");
    }

    @Override
    public SecondHandPresenter getPresenter() {
        return new SecondHandPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_estimate_car;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mXab = findViewById(R.id.xab);
        mVcar = findViewById(R.id.ll_oldcar);
        mVtime = findViewById(R.id.ll_time);
        mVcity = findViewById(R.id.ll_location);
        mTvCar = findViewById(R.id.tv_oldcar);
        mTvTime = findViewById(R.id.tv_time);
        mTvCity = findViewById(R.id.tv_location);
        mEtMiles = findViewById(R.id.et_distance);
        mBtSubmit = findViewById(R.id.ok);


        // The label starts with the current city name, which is why validation usually passes the
        // city check without a pick.
        mTvCity.setText(getCity().getCityName());
        initActionBar();
    }

    @Override
    public void bindListener() {
        mVcar.setOnClickListener(this);
        mVtime.setOnClickListener(this);
        mVcity.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
    }

    private void initActionBar() {
        mXab.setTitle("免费估值");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reset clears the car, date and mileage texts only; the city, carId and date strings keep
        // their values, and validation goes by the empty texts.
        mXab.setRightOne("重置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvCar.setText("");
                mTvTime.setText("");
                mEtMiles.setText("");
            }
        });
    }


    @Override
    public void fetchData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_oldcar:
                // 0x12c is the request code matched in onActivityResult to read the chosen
                // CarType.
                CarSelectFragment.openForCarWithStopSale(this, 0x12c);
                break;
            case R.id.ll_time:
                // A new dialog and picker are built on every tap, so the previous choice is not
                // preselected.
                mDialogBirth = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View pickerView = inflater.inflate(R.layout.layout_date_picker, null);
                final DatePicker dp = pickerView.findViewById(R.id.datepicker);
                hideDay(dp);

                String year = DateUtils.getYear();
                String newYear = "" + Integer.parseInt(year);
                String month = DateUtils.getMonth();
                String day = DateUtils.getDay();
                // Limits picking to between 1900-01-01 and today's date, built from DateUtils
                // year, month and day strings.
                dp.setMaxDate(DateUtils.getDateFormat(newYear + "-" + month + "-" + day));
                dp.setMinDate(DateUtils.getDateFormat("1900-01-01"));
                pickerView.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // DatePicker months are zero-based, hence the +1: year 2015 with month
                        // index 5 gives "2015-6" and "2015-06".
                        now = dp.getYear() + "-" + (dp.getMonth() + 1);
                        now1 = dp.getYear() + "-" + ((dp.getMonth() + 1) < 10 ? "0" + (dp.getMonth() + 1) : (dp.getMonth() + 1));
                        mTvTime.setText(now1);
                        mDialogBirth.dismiss();
                    }
                });
                mDialogBirth.setContentView(pickerView);
                Window dialogWindow = mDialogBirth.getWindow();
                // Shows the picker as a bottom sheet stretched to the screen width.
                dialogWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = UIUtils.getScreenWidth(getContext());
                dialogWindow.setAttributes(lp);
                mDialogBirth.show();
                break;
            case R.id.ll_location:
                SelectCityFragment.openforResult(this);
                break;
            case R.id.ok:
                // A failed validation shows its toast and sends nothing; the click event below is
                // logged either way.
                if (judgeValueValid() && canClickSubmit) {
                    canClickSubmit = false;
                    // The registration text is sent as shown ("yyyy-MM") and mileage as the raw
                    // typed string.
                    presenter.getUsedCarValueInfo(carId, mTvTime.getText() + "", city.getProvinceId(), city.getCityId(), mEtMiles.getText() + "");

                }
                XEvent.onEvent(getContext(), "CarRatePage_RateButton_Clicked");
                break;
        }
    }

    /**
     * Hides the day column so only year and month can be chosen. From Android 5.0 it looks up the
     * platform id "day" and hides that view if found. Before that it reflects over the picker
     * class's own declared fields named mDaySpinner or mDayPicker. If a field read fails,
     * dayPicker stays a plain Object, the View cast throws, and the outer catch leaves the day
     * column visible.
     */
    private void hideDay(DatePicker mDatePicker) {
        try {

            /* 处理android5.0以上的特殊情况 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || ("mDayPicker").equals(datePickerField.getName())) {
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
            e.printStackTrace();
        }
    }

    /**
     * Checks fields in a fixed order and toasts only the first problem: car, date, city, empty
     * mileage, then mileage format through Judge.isPrice; returns true only when all pass.
     */
    private boolean judgeValueValid() {
        boolean isPass = false;

        if (Judge.isEmpty(mTvCar.getText().toString())) {
            ToastUtil.ShowToast("请选择车款");
        } else if (Judge.isEmpty(mTvTime.getText().toString())) {
            ToastUtil.ShowToast("请选择上牌日期");
        } else if (Judge.isEmpty(mTvCity.getText().toString())) {
            ToastUtil.ShowToast("请选择城市");
        } else if (Judge.isEmpty(mEtMiles.getText().toString())) {
            ToastUtil.ShowToast("请填写行驶里程");
        } else if (!Judge.isPrice(mEtMiles.getText().toString())) {
            ToastUtil.ShowToastCenter("请输入正确的行驶里程");
        } else {
            isPass = true;
        }

        return isPass;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x12c:
                if (!Judge.isEmpty(data)) {
                    CarType carType = (CarType) data.getSerializableExtra("data");
                    // Shows serial name, model year and car name separated by spaces; carId is
                    // taken from the same result.
                    mTvCar.setText(carType.getSerialname() + " " + carType.getCaryear() + " " + carType.getName());
                    carId = carType.getCarid();
                }
                break;
            // The selector returns a CityEntity under "city_name"; updateCity is called with it,
            // the label is updated and the field that feeds the request is replaced.
            case SelectCityFragment.CITY_REQUEST_CODE:
                if (!Judge.isEmpty(data)) {
                    CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityEntity)) {
                        updateCity(cityEntity);
                        mTvCity.setText(cityEntity.getCityName());
                        city = cityEntity;
                    }
                }
                break;
        }
    }

    @Override
    public void onSecondHandSuccess(XNetEntity response) {
        // An empty data payload opens nothing, but submit is enabled again either way.
        if (!Judge.isEmpty(response.getData())) {
            UsedCarValueInfo info = JSON.parseObject(response.getData(), UsedCarValueInfo.class);
            CarEstimateResultFragment.open(this, info);
        }
        canClickSubmit = true;
    }

    @Override
    public void onSecondHandFailure(String error) {
        ToastUtil.ShowToast(error);
        canClickSubmit = true;
    }
}
