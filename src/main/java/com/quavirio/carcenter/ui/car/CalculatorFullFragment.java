/*
 * A car price calculator screen: the user picks a car model or types a bare price, tax and subsidy
 * data are fetched through TaxFreePresenter, and the total is the bare price plus the fees held in
 * a CalculatorExtraEntity, animated in a RiseNumberTextView. The fragment talks to its sibling
 * screens and to its own extra-fee view over EventBus. It posts and receives
 * CalculatorChangeEvent, NumChangeEvent and the reset events. State is shared across handlers
 * through mNakedPrice, carType, mTax, mData and isReset, and the chosen car id is kept in SPUtils
 * under "carid". The car itself is kept as a single CarTypeCalculator row in LitePal.
 * calculatePrice reads mTax, so it runs only after the tax callbacks have filled it.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.TaxAndSub;
import com.quavirio.carcenter.bean.car.CalculatorExtraEntity;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.CarTypeCalculator;
import com.quavirio.carcenter.event.CalculatorChangeEvent;
import com.quavirio.carcenter.event.CalculatorResetDownEvent;
import com.quavirio.carcenter.event.CalculatorResetEvent;
import com.quavirio.carcenter.event.ChangeEditEvent;
import com.quavirio.carcenter.presenter.TaxFreePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.UIUtils;
import com.quavirio.carcenter.widget.CalculatorExtraPriceView;
import com.quavirio.carcenter.widget.RiseNumberTextView;
import com.youth.xframe.utils.NumberUtils;
import com.youth.xframe.utils.XKeyboardUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class CalculatorFullFragment extends BaseFragment implements TaxFreePresenter.Inter {
    private static final String TAG = "CalculatorFullFragment";
    @BindView(R.id.et_car_price)
    EditText mEtCarPrice;
    @BindView(R.id.et_car_type)
    EditText mEtCarType;
    @BindView(R.id.extra_view)
    CalculatorExtraPriceView mExtraView;
    @BindView(R.id.tv_price_full)
    RiseNumberTextView mTvPrice;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.rl_car_type)
    RelativeLayout mRlCarType;
    @BindView(R.id.tv_car_price)
    TextView mTvCarPrice;
    @BindView(R. id. rl_car_price)
    RelativeLayout mRlCarPrice;
    /**
     * Bare price in whole currency units. It is set from the reference price or from typed input,
     * and reset sets it to 0.
     */
    private int mNakedPrice;
    private CarType carType;
    /**
     * Null until onTaxSuccess or onTaxFail fills it. calculatePrice dereferences it without a
     * check.
     */
    private TaxAndSub mTax;
    private boolean isShowKeyBoard;
    private TaxFreePresenter mTaxPresenter;
    /**
     * Last entity received through NumChangeEvent. updateTotalPrice reuses it so the fee options
     * survive a price change; while it is null, a default entity is built instead.
     */
    private CalculatorExtraEntity mData = null;
    /**
     * Set by listenerReset. While it is true, the focus-loss handler skips its commit path and the
     * next NumChangeEvent is swallowed, and that swallowed event clears the flag again.
     */
    private boolean isReset = false;

    /**
     * carType may be null, in which case onCreate stores carid 0 and initView leaves the price
     * fields hidden.
     */
    public static CalculatorFullFragment getInstance(CarType carType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("carType",carType);
        CalculatorFullFragment fragment = new CalculatorFullFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // A carid of 0 tells the enquiry click to open EnquiryFragment without a car id.
        carType = (CarType) getArguments().getSerializable("carType");
        if (!Judge.isEmpty(carType)){
            SPUtils.save("carid",carType.getCarid());
        }else {
            SPUtils.save("carid",0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calculator_full;
    }

    @Override
    public void initView(View view) {
        mTaxPresenter = new TaxFreePresenter(this);
        mEtCarPrice.setVisibility(View.GONE);
        mExtraView.setVisibility(View.GONE);
        // With a car, the tax request starts here and its callback later runs calculatePrice. The
        // CalculatorChangeEvent posted below also reaches this fragment's own listenerChange,
        // which fills the labels and the total straight away.
        if (carType != null){
            mTaxPresenter.getTax(getCity().getCityId(), carType.getCarid());
            if (carType.getCarYear() == 0L){
                mEtCarType.setText(carType.getName());
            }else {
                mEtCarType.setText(carType.getSerialName() + carType.getCarYear() + "款 " + carType.getName());
            }
            // Reference price is in units of ten thousand, rounded to the nearest unit, e.g. 12.58
            // gives 125800.
            mNakedPrice = (int) Math.round(carType.getReferPrice()*10000);
            mTvCarPrice.setText(getFormatText(mNakedPrice));
            mExtraView.setVisibility(View.VISIBLE);
            CalculatorChangeEvent.post(mNakedPrice,mEtCarType.getText().toString());
        }
    }
    @OnFocusChange(R.id.et_car_price)
    void onEditTextFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            ChangeEditEvent.post(true);
            CalculatorResetDownEvent.post();
            UIUtils.toggleSoftInput(getActivity());
        }else {
            if(!isReset && mEtCarPrice.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(mEtCarPrice.getText().toString().trim())) {
                    // Empty input clears the whole calculator. listenerReset is called directly
                    // with a null event and sets isReset.
                    listenerReset(null);
                } else {
                    // parseInt throws NumberFormatException for text that does not fit an int, for
                    // example 3000000000.
                    mNakedPrice = Integer.parseInt(mEtCarPrice.getText().toString());
                    mTvCarPrice.setText(getFormatText(mNakedPrice));
                    mExtraView.setVisibility(View.VISIBLE);
                    // This event also comes back to listenerChange, which refreshes the labels and
                    // recomputes the total.
                    CalculatorChangeEvent.post(mNakedPrice, mEtCarType.getText().toString());
                }
                ChangeEditEvent.post(false);
                mEtCarPrice.setVisibility(View.GONE);
                mEtCarPrice.clearFocus();
                mTvCarPrice.setVisibility(View.VISIBLE);
                XEvent.onEvent(getContext(), "CarCalculator_SubmitButton_Clicked", HashMapUtil.getHashMapStr("Type#Pay", "输入裸车价格", "全款"));
            }
        }
    }

    @OnEditorAction(R.id.et_car_price)
    boolean onEditorActionChanged(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_SEND || id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_GO) {
            if (TextUtils.isEmpty(mEtCarPrice.getText().toString().trim())) {
                listenerReset(null);
            }else {
                mNakedPrice = Integer.parseInt(mEtCarPrice.getText().toString());
                mTvCarPrice.setText(getFormatText(mNakedPrice));
                mExtraView.setVisibility(View.VISIBLE);
                CalculatorChangeEvent.post(mNakedPrice ,mEtCarType.getText().toString());
            }
            ChangeEditEvent.post(false);
            mEtCarPrice.setVisibility(View.GONE);
            mEtCarPrice.clearFocus();
            mTvCarPrice.setVisibility(View.VISIBLE);
            XEvent.onEvent(getContext(), "CarCalculator_SubmitButton_Clicked", HashMapUtil.getHashMapStr("Type#Pay", "输入裸车价格", "全款"));
        }
        return false;
    }
    @OnTextChanged(R.id.et_car_price)
    void onEditTextChange(CharSequence charSequence, int start, int befors, int count) {
        if (charSequence.toString().equals("0")) {
            mEtCarPrice.setText("");
        } else if (charSequence.toString().length() > 1 && charSequence.toString().subSequence(0, 1).equals("0")) {
            mEtCarPrice.setText(charSequence.toString().subSequence(1, charSequence.length()));
        }

    }

    @Override
    protected void onPre() {

    }

    private String getFormatText(int price) {
        // The price is first rounded to 0 decimal places, then NumberUtils.formatPrice formats it
        // for the label.
        return NumberUtils.formatPrice(new BigDecimal(NumberUtils.getRoundDouble(price, 0).doubleValue()));
    }

    /**
     * Sums the bare price and the five fee getters of the entity. For example, a bare price of
     * 100000 with fees summing to 15000 gives a total of 115000.
     */
    private void updateTotalPrice() {
        CalculatorExtraEntity entity;
        // Reusing mData keeps the user's fee options; only the bare price changes, and
        // updateAllData recomputes the fees from it.
        if (mData != null) {
            entity = mData;
            entity.setNakedPrice(mNakedPrice);
            entity.updateAllData();
        } else {
            entity = new CalculatorExtraEntity(mNakedPrice, 1d, "", 1, 2, 3, 1, 2, 2, 2, 4);
        }
        mExtraView.setData(entity);
        int totalPrice = mNakedPrice + entity.getGouzhishui() + entity.getJiaoqiangxian() + entity.getChechuan() +
                entity.getShangpai() + entity.getShangyebaoxian();
        // The animation starts from the total currently shown. Commas are removed first, so a
        // shown "115,000" parses to 115000.
        int startNum = Integer.parseInt(mTvPrice.getText().toString().replaceAll(",", ""));
        mTvPrice.setInteger(startNum,totalPrice);
        mTvPrice.start();
    }

    @OnClick({R.id.tv_enquiry, R.id.rl_car_type, R.id.et_car_type, R. id. rl_car_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_enquiry:
                XEvent.onEvent(getContext(), "CarCalculator_EnquiryButton_Clicked", HashMapUtil.getHashMapStr("From", "全款页"));
                if (SPUtils.get("carid",0) == 0){
                    EnquiryFragment.open(this, "CarCalculator_EnquiryButton_Submitted");
                }else {
                    EnquiryFragment.open(this, SPUtils.get("carid", 0), "CarCalculator_EnquiryButton_Submitted");
                }
                break;
            case R.id.rl_car_type:
            case R.id.et_car_type:
                SelectAllCarAcitivity.openForCar(this);
                break;
            case R. id. rl_car_price:
                mTvCarPrice.setVisibility(View.GONE);
                mEtCarPrice.setVisibility(View.VISIBLE);
                mEtCarPrice.requestFocus();
                break;
        }
    }


    /**
     * Posts NumChangeEvent three times as the entity fills up: first with the tax factor, then
     * with the displacement bracket, then with the subsidy text. Each post reaches
     * listenerNumChange and recomputes the total, and a final CalculatorChangeEvent refreshes the
     * labels.
     */
    private void calculatePrice(){
        if (carType == null){
            return;
        }
        if (carType.getCarYear() == 0){
            mEtCarType.setText(carType.getName());
        }else {
            mEtCarType.setText(carType.getSerialName() + " " + carType.getCarYear() + "款 " + carType.getName());
        }
        mNakedPrice = (int) Math.round(carType.getReferPrice()*10000);
        mTvCarPrice.setText(getFormatText(mNakedPrice));
        mExtraView.setVisibility(View.VISIBLE);
        // Taking the view's current entity keeps the user's selections; only the tax factor is
        // replaced. A new entity is built only when the view has none.
        CalculatorExtraEntity cee = mExtraView.getData();
        if (cee == null){
            cee = new CalculatorExtraEntity(mNakedPrice, mTax.getFreeTaxNum(), "", 1, 2, 3, 1, 2, 2, 2, 4);
        }else {
            cee.setGouzhishuiNet(mTax.getFreeTaxNum());
        }
        CalculatorExtraPriceView.NumChangeEvent.post(cee);
        // 车船税
        int typeChechuan = 0;
        if (!Judge.isEmpty(carType.getEngineExhaustForFloat())){
            String pailiang = carType.getEngineExhaustForFloat().replace("T","").replace("L","");
            double d = 0;
            if (!Judge.isEmpty(pailiang)){
                d = Double.parseDouble(pailiang);
            }
            if (d <= 1){
                typeChechuan = 1;
            }else if (d > 1 && d <= 1.6){
                typeChechuan = 2;
            }else if (d>1.6 && d<= 2){
                typeChechuan = 3;
            }else if (d>2 && d<= 2.5){
                typeChechuan = 4;
            }else if (d>2.5 && d<= 3){
                typeChechuan = 5;
            }else if (d>3 && d<= 4){
                typeChechuan = 6;
            }else if (d>4){
                typeChechuan = 7;
            }
        }else {
            typeChechuan = 2;
        }
        // A nonzero displacement from the tax data overrides the bracket taken from the string.
        // For example, a string of "3.0L" gives 5, but a tax value of 2.0 gives 3. onTaxFail sets
        // 1.6, so its fallback bracket is 2.
        if (mTax.getEngineExhaust() != 0){
            if (mTax.getEngineExhaust() <= 1){
                typeChechuan = 1;
            }else if (mTax.getEngineExhaust() > 1 && mTax.getEngineExhaust() <= 1.6){
                typeChechuan = 2;
            }else if (mTax.getEngineExhaust()>1.6 && mTax.getEngineExhaust()<= 2){
                typeChechuan = 3;
            }else if (mTax.getEngineExhaust()>2 && mTax.getEngineExhaust()<= 2.5){
                typeChechuan = 4;
            }else if (mTax.getEngineExhaust()>2.5 && mTax.getEngineExhaust()<= 3){
                typeChechuan = 5;
            }else if (mTax.getEngineExhaust()>3 && mTax.getEngineExhaust()<= 4){
                typeChechuan = 6;
            }else if (mTax.getEngineExhaust()>4){
                typeChechuan = 7;
            }
        }
        cee.setTypeChechuan(typeChechuan);
        CalculatorExtraPriceView.NumChangeEvent.post(cee);
        String s = "";
        // The national subsidy is shown as the string it arrives as. The local subsidy is divided
        // by 10000 first, so 5000 shows as 0.5. When both exist, the local text is appended after
        // a separator.
        if (!Judge.isEmpty(mTax.getNationSubsidyNum())  ){
            s += "该车款可享受国家补贴"+mTax.getNationSubsidyNum()+"万";
        }
        if (mTax.getLocalSubsidyNum() != 0.0){
            double dou = mTax.getLocalSubsidyNum()/10000;
            if (s.equals("")){
                s += "该车款可享受地区补贴"+ dou +"万";
            }else {
                s += " , 地区补贴"+ dou +"万";
            }
        }
        // Empty text clears the view's subsidy line rather than showing an empty string.
        if (s.equals("")) {
            mExtraView.setNullString();
        } else {
            mExtraView.setString(s);
        }
        cee.setLocal(s);
        CalculatorExtraPriceView.NumChangeEvent.post(cee);
        CalculatorChangeEvent.post(mNakedPrice ,mEtCarType.getText().toString());
    }

    @Override
    public void onTaxSuccess(TaxAndSub tax) {
        // The response is stored before calculatePrice, which reads it.
        mTax = tax;
        calculatePrice();
    }

    @Override
    public void onTaxFail(String msg) {
        // Fallback values let calculatePrice run without server data: a tax factor of 1, bracket 2
        // by way of the 1.6 displacement, and no subsidies.
        mTax = new TaxAndSub();
        mTax.setEngineExhaust(1.6);
        mTax.setFreeTax("");
        mTax.setFreeTaxNum(1d);
        mTax.setFuleType(0);
        mTax.setNationSubsidyNum("");
        mTax.setLocalSubsidyNum(0.0);
        calculatePrice();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case SelectAllCarAcitivity.REQ:
                if (!Judge.isEmpty(data)){
                    carType = (CarType) data.getSerializableExtra("data");
                    mTaxPresenter.getTax(getCity().getCityId(), carType.getCarid());
                    XEvent.onEvent(getContext(), "CarCalculator_SubmitButton_Clicked", HashMapUtil.getHashMapStr("Type#Pay", "添加车款", "全款"));
                    LitePal.deleteAll(CarTypeCalculator.class);
                    CarTypeCalculator calculator = new CarTypeCalculator();
                    calculator.setId(carType.getCarid());
                    calculator.setCaryear(carType.getCarYear());
                    calculator.setName(carType.getName());
                    calculator.setSerialname(carType.getSerialName());
                    calculator.setReferprice(carType.getReferPrice());
                    calculator.setEngineExhaustForFloat(carType.getEngineExhaustForFloat());
                    calculator.save();
                    SPUtils.save("carid",carType.getCarid());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerChange(CalculatorChangeEvent event){
        mNakedPrice = event.getNakePrice();
        mTvCarPrice.setText(getFormatText(mNakedPrice));
        mEtCarPrice.setText(""+ mNakedPrice);
        mEtCarType.setText(event.getCar());
        mExtraView.setVisibility(View.VISIBLE);
        mEtCarPrice.setVisibility(View.GONE);
        mEtCarPrice.clearFocus();
        mTvCarPrice.setVisibility(View.VISIBLE);
        updateTotalPrice();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerNumChange(CalculatorExtraPriceView.NumChangeEvent event){
        // The entity is stored and the total recomputed only when no reset is pending.
        if(!isReset) {
            mData = event.getData();
            updateTotalPrice();
        }else {
            //需要改回false，否则再次输入的数字无法改变总价
            isReset = false;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerNumChange(ChangeEditEvent event){
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerReset(CalculatorResetEvent event){
        isReset = true;
        mNakedPrice = 0;
        mExtraView.setVisibility(View.GONE);
        mEtCarPrice.setVisibility(View.GONE);
        mTvCarPrice.setVisibility(View.GONE);
        int startNum = Integer.parseInt(mTvPrice.getText().toString().replaceAll(",", ""));
        mTvPrice.setInteger(startNum,0);
        mTvPrice.start();
        mEtCarType.setText("");
        mEtCarPrice.setText("");
        mTvCarPrice.setText("");
        if (mExtraView.getData() != null){
            mExtraView.clearData();
        }
        LitePal.deleteAll(CarTypeCalculator.class);
        SPUtils.save("carid",0);
        carType = null;
        mData = null;
        CalculatorResetDownEvent.post();
        XKeyboardUtils.closeKeyboard(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        mExtraView.destroyDialog();
    }
}
