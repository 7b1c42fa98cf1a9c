package com.quavirio.carcenter.view.dealer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.EnquiryBack;
import com.quavirio.carcenter.bean.car.ExchangeCarInfoEntity;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.presenter.ExchangePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.AppInfoUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;

/**
 * 置换: asks one dealer for a trade-in offer on a car, opened from a dealer card's exchange button.
 * The name, phone and sms code, and the old car's mileage and first-registration date, go out
 * through ExchangePresenter; the name and phone are filled from the last enquiry.
 */
public class ExchangeFragment extends XBaseFragment<ExchangePresenter> implements ExchangePresenter.Inter, View.OnClickListener {

    private CarType mCarType;
    private Dealer mDealer;
    private String mFrom;

    private TextView mTvCar;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtMileage;
    private EditText mEtBuyDate;

    /**
     * from is the event sent when the request is submitted; an empty one sends none.
     */
    public static void open(ActivityHelper helper, CarType carType, Dealer dealer, String from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("carType", carType);
        bundle.putSerializable("dealer", dealer);
        bundle.putString("from", from);
        XFragmentContainerActivity.open(helper, ExchangeFragment.class.getName(), bundle, 0);
    }

    @Override
    public ExchangePresenter getPresenter() {
        return new ExchangePresenter(this);
    }

    @Override
    public void onPre() {
        mCarType = (CarType) getArguments().getSerializable("carType");
        mDealer = (Dealer) getArguments().getSerializable("dealer");
        mFrom = getArguments().getString("from");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_exchange;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        XActionBar xab = findViewById(R.id.xab);
        xab.setTitle("置换");
        xab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvCar = findViewById(R.id.tv_car);
        mTvCar.setText(mCarType.getSerialname());
        ((TextView) findViewById(R.id.tv_dealer)).setText(mDealer.getShortName());
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mEtMileage = findViewById(R.id.et_mileage);
        mEtBuyDate = findViewById(R.id.et_buy_date);
        mEtName.setText(SPUtils.get("enquiry_name", ""));
        mEtPhone.setText(SPUtils.get("enquiry_mobile", ""));
    }

    @Override
    public void bindListener() {
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public void fetchData() {
        presenter.getCarInfo(mCarType.getCarid());
    }

    @Override
    public void onClick(View v) {
        String phone = mEtPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_code:
                if (phone.length() != 11) {
                    ToastUtil.ShowToast("请输入正确的手机号码");
                } else {
                    presenter.getCode(phone);
                }
                break;
            case R.id.bt_submit:
                String name = mEtName.getText().toString().trim();
                if (Judge.isEmpty(name)) {
                    ToastUtil.ShowToast("请输入姓名");
                } else if (phone.length() != 11) {
                    ToastUtil.ShowToast("请输入正确的手机号码");
                } else {
                    SPUtils.save("enquiry_name", name);
                    SPUtils.save("enquiry_mobile", phone);
                    presenter.doExchange(mCarType.getCarid(), mDealer.getDealerId(), "" + mDealer.getDealerId(),
                            name, "" + LoginUtil.getInstance().getGender(), phone, 2, 1,
                            LoginUtil.getInstance().getToken(), mEtCode.getText().toString().trim(),
                            AppInfoUtil.getChannel(getContext()), mCarType.getSerialid(), DeviceInfoUtil.getDeviceId(),
                            0, mEtMileage.getText().toString().trim(), mEtBuyDate.getText().toString().trim(),
                            getCity().getCityId());
                    if (!Judge.isEmpty(mFrom)) {
                        XEvent.onEvent(getContext(), mFrom);
                    }
                }
                break;
        }
    }

    @Override
    public void onCodeSuccess() {
        ToastUtil.ShowToast("验证码已发送");
    }

    @Override
    public void onFailure(String errInfo) {
        ToastUtil.ShowToast(errInfo);
    }

    @Override
    public void onEnquirySuccess(EnquiryBack getPriceCarBean) {
        ToastUtil.ShowToast("提交成功");
        finish();
    }

    @Override
    public void onEnquiryFail(String error) {
        ToastUtil.ShowToast(error);
    }

    @Override
    public void onCarInfoSucceed(ExchangeCarInfoEntity carInfoEntity) {
        if (!Judge.isEmpty(carInfoEntity)) {
            mTvCar.setText(carInfoEntity.serialName + " " + carInfoEntity.carYear + "款 " + carInfoEntity.name);
        }
    }

    @Override
    public void onCarInfoFail(String error) {
    }
}
