/*
 * Runs a car-loan calculator screen: the user picks a car or types a bare price, chooses a
 * down-payment share and a loan term, and the screen shows the down payment, monthly instalment,
 * interest and an animated grand total. A chosen car goes through onActivityResult, which asks
 * TaxPresenter for tax and subsidy data; onTaxSuccess hands the result to mHandler, which fills
 * the extra-fee entity and posts events. This fragment also subscribes to those events
 * (listenerChange, listenerNumChange), so posting them is what triggers updateTotalPrice. State is
 * shared through mNakedPrice, mBili, mYear, mData and the isEdit/isReset flags, and the chosen car
 * is also persisted through LitePal and SPUtils.
 */
package com.quavirio.carcenter.view.tabfive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.car.CarTypeCalculator;
import com.quavirio.carcenter.bean.TaxAndSub;
import com.quavirio.carcenter.presenter.TaxPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.CarSelectFragment;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.event.CalculatorChangeEvent;
import com.quavirio.carcenter.bean.car.CalculatorExtraEntity;
import com.quavirio.carcenter.view.tabfive.view.CalculatorExtraPriceView;
import com.quavirio.carcenter.event.CalculatorResetDownEvent;
import com.quavirio.carcenter.event.CalculatorResetEvent;
import com.quavirio.carcenter.event.CalculatorResetUpEvent;
import com.quavirio.carcenter.widget.RiseNumberTextView;
import com.quavirio.carcenter.event.ChangeEditEvent;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.NumberUtils;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.UIUtils;
import com.quavirio.xframe.view.XBaseFragment;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Implements TaxPresenter.TaxP so the presenter can call back onTaxSuccess or onFail after getTax.
 * Every EventBus handler below runs on the main thread, because each is declared with
 * ThreadMode.MAIN.
 */
public class CalculatorLoanFragment extends XBaseFragment implements TaxPresenter.TaxP{

    private RelativeLayout          mRlCarType;
    private EditText                mEtCarType;
    private RelativeLayout          mRlCarPrice;
    private EditText                mEtCarPrice;
    private TextView                mTvCarPrice;
    private CalculatorExtraPriceView mExtraView;
    private TextView                mTvFirstPay;
    private TextView                mTvMonthPay;
    private Button                  mBtBili30;
    private Button                  mBtBili40;
    private Button                  mBtBili50;
    private Button                  mBtBili60;
    private Button                  mBtYear1;
    private Button                  mBtYear2;
    private Button                  mBtYear3;
    private Button                  mBtYear4;
    private Button                  mBtYear5;
    private RiseNumberTextView      mTvPrice;
    private TextView                mTvInterest;
    private LinearLayout            mBtEnquiry;

    /**
     * Chosen car: set from the arguments in onCreate, replaced in onActivityResult and set to null
     * by listenerReset; mHandler and onFail dereference it.
     */
    private CarType                 carType;
    /**
     * Down-payment fraction. It is only ever assigned the literals 0.3, 0.4, 0.5 or 0.6, which is
     * why the exact == checks that build the analytics labels match.
     */
    private double                  mBili;
    /**
     * Bare car price in whole units, meaning referprice times 10000 or the typed integer. A value
     * of 0 means no price is set, and the ratio and term buttons skip recalculation in that case.
     */
    private int                     mNakedPrice;
    /**
     * Loan term in years, 1 to 5. It selects the rate case in updateTotalPrice and multiplies
     * monthPay by 12 per year.
     */
    private int                     mYear;
    /**
     * Latest tax and subsidy result, stored by onTaxSuccess just before mHandler reads it.
     */
    private TaxAndSub               tax;
    private TaxPresenter            mPresenter;

    /**
     * Handler created with the fragment. onTaxSuccess sends message 1000, so all UI filling from
     * the tax result runs later as a queued message instead of inside the presenter callback.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1000 is the only message this handler acts on; any other what value is ignored.
            if(msg.what==1000){
                //车类型
                if (carType.getCaryear() == 0) {
                    mEtCarType.setText(carType.getName());
                } else {
                    mEtCarType.setText(carType.getSerialname() + " " + carType.getCaryear() + "款 " + carType.getName());
                }

                //裸车价单位为万
                mNakedPrice = (int) (carType.getReferprice() * 10000);
                mTvCarPrice.setText(getFormatText(mNakedPrice));

                mExtraView.setVisibility(View.VISIBLE);
                //本地附件费用
                CalculatorExtraEntity cee = mExtraView.getData();
                if (cee == null) {
                    cee = new CalculatorExtraEntity(mNakedPrice, tax.getFreeTaxNum(), "", 1, 2, 3, 1, 2, 2, 2, 4);
                }
                // Applied even to a reused entity so the purchase-tax figure always matches the
                // latest tax result.
                cee.setGouzhishuiNet(tax.getFreeTaxNum());
                // Each NumChangeEvent post reaches listenerNumChange here, which stores the entity
                // as mData and recalculates unless isReset is set. The handler posts three times
                // as it refines cee.
                CalculatorExtraPriceView.NumChangeEvent.post(cee);

                // Maps engine displacement to bands 1 to 7 for the vehicle tax. For example,
                // "1.5T" has T and L removed, giving 1.5, which falls in (1, 1.6] and yields 2.
                // After stripping, the text must be numeric or Double.parseDouble throws
                // NumberFormatException.
                int typeChechuan=0;
                if(!Judge.isEmpty(carType.getEngineExhaustForFloat())){
                    String pailiang = carType.getEngineExhaustForFloat().replace("T","").replace("L","");
                    double d=0;
                    // Text that becomes empty after stripping leaves d at 0, which lands in band
                    // 1.
                    if(!Judge.isEmpty(pailiang)){
                        d=Double.parseDouble(pailiang);
                    }
                    if (d <= 1) {
                        typeChechuan = 1;
                    } else if (d > 1 && d <= 1.6) {
                        typeChechuan = 2;
                    } else if (d > 1.6 && d <= 2.0) {
                        typeChechuan = 3;
                    } else if (d > 2.0 && d <= 2.5) {
                        typeChechuan = 4;
                    } else if (d > 2.5 && d <= 3.0) {
                        typeChechuan = 5;
                    } else if (d > 3.0 && d <= 4.0) {
                        typeChechuan = 6;
                    } else if (d > 4) {
                        typeChechuan = 7;
                    }
                }else {
                    // No displacement text on the car defaults the band to 2.
                    typeChechuan=2;
                }

                // A nonzero displacement in the tax result overrides the band from the car text,
                // using the same boundaries. A value of 0 keeps the earlier band.
                if(tax.getEngineExhaust()!=0){
                    if (tax.getEngineExhaust()<= 1) {
                        typeChechuan = 1;
                    } else if (tax.getEngineExhaust()> 1 && tax.getEngineExhaust()<= 1.6) {
                        typeChechuan = 2;
                    } else if (tax.getEngineExhaust()> 1.6 && tax.getEngineExhaust()<= 2.0) {
                        typeChechuan = 3;
                    } else if (tax.getEngineExhaust()> 2.0 && tax.getEngineExhaust()<= 2.5) {
                        typeChechuan = 4;
                    } else if (tax.getEngineExhaust()> 2.5 && tax.getEngineExhaust()<= 3.0) {
                        typeChechuan = 5;
                    } else if (tax.getEngineExhaust()> 3.0 && tax.getEngineExhaust()<= 4.0) {
                        typeChechuan = 6;
                    } else if (tax.getEngineExhaust()> 4) {
                        typeChechuan = 7;
                    }
                }

                cee.setTypeChechuan(typeChechuan);
                CalculatorExtraPriceView.NumChangeEvent.post(cee);

                // Builds the subsidy notice. The national amount is appended as given. The local
                // amount is divided by 10000.0, so 5000 shows as 0.5 in ten-thousand units. An
                // empty result makes the extra view show its empty state.
                String s = "";
                if (!Judge.isEmpty(tax.getNationSubsidyNum()) ){
                    s = s + "该车款可享受国家补贴" + (tax.getNationSubsidyNum()) + "万";
                }
                if (tax.getLocalSubsidyNum() != 0 ){
                    double d=tax.getLocalSubsidyNum()/10000.0;
                    // The wording changes with whether a national sentence already opened the
                    // string, so the local part is appended as a continuation clause.
                    if (s.equals("")) {
                        s = s + "该车款可享受地区补贴" + d + "万";
                    } else {
                        s = s + " , 地区补贴" + d + "万";
                    }
                }
                if (s.equals("")) {
                    mExtraView.setNullString();
                } else {
                    mExtraView.setString(s);
                }
                cee.setLocal(s);
                CalculatorExtraPriceView.NumChangeEvent.post(cee);
                // Posting the price and displayed car name drives listenerChange in this fragment,
                // which sets the price views and runs updateTotalPrice.
                CalculatorChangeEvent.post(mNakedPrice, mEtCarType.getText().toString());
            }
        }
    };

    /**
     * Fee entity last received through NumChangeEvent. updateTotalPrice reuses it when non-null,
     * and listenerReset clears it.
     */
    private CalculatorExtraEntity mData = null;

    /**
     * Passes the car through the arguments Bundle, which onCreate reads back, so CarType must be
     * Serializable.
     */
    public static CalculatorLoanFragment getInstance(CarType carType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("carType",carType);
        CalculatorLoanFragment fragment = new CalculatorLoanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and is undone in onDestroy, so events are received for
        // the whole lifetime of the fragment instance.
        EventBus.getDefault().register(this);
        carType = (CarType) getArguments().getSerializable("carType");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister before releasing the extra view's dialog so no further events reach this
        // fragment.
        EventBus.getDefault().unregister(this);
        mExtraView.destroyDialog();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_calculator_loan;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mPresenter = new TaxPresenter(this);
        mTvPrice = (RiseNumberTextView) view.findViewById(R.id.tv_price);
        mRlCarType = (RelativeLayout) view.findViewById(R.id.rl_car_type);
        mEtCarType = (EditText) view.findViewById(R.id.et_car_type);
        mRlCarPrice = (RelativeLayout) view.findViewById(R.id.rl_car_price);
        mEtCarPrice = (EditText) view.findViewById(R.id.et_car_price);
        mTvCarPrice = (TextView) view.findViewById(R.id.tv_car_price);
        mExtraView = (CalculatorExtraPriceView) view.findViewById(R.id.extra_view);
        mTvFirstPay = (TextView) view.findViewById(R.id.tv_first_pay);
        mTvMonthPay = (TextView) view.findViewById(R.id.tv_month_pay);
        mTvInterest = (TextView) view.findViewById(R.id.tv_interest);
        mBtBili30 = (Button) view.findViewById(R.id.bt_bili30);
        mBtBili40 = (Button) view.findViewById(R.id.bt_bili40);
        mBtBili50 = (Button) view.findViewById(R.id.bt_bili50);
        mBtBili60 = (Button) view.findViewById(R.id.bt_bili60);
        mBtYear1 = (Button) view.findViewById(R.id.bt_year1);
        mBtYear2 = (Button) view.findViewById(R.id.bt_year2);
        mBtYear3 = (Button) view.findViewById(R.id.bt_year3);
        mBtYear4 = (Button) view.findViewById(R.id.bt_year4);
        mBtYear5 = (Button) view.findViewById(R.id.bt_year5);
        mBtEnquiry = (LinearLayout) view.findViewById(R.id.ll_enquiry);

        // Starting state: 30% down payment over 3 years. These values feed updateTotalPrice and
        // the analytics labels until a button changes them.
        mBili = 0.3;
        mYear = 3;

        //未选车时隐藏附加费用和价格输入框
        mExtraView.setVisibility(View.GONE);
        // The price input stays hidden. Tapping mRlCarPrice swaps it in for mTvCarPrice.
        mEtCarPrice.setVisibility(View.GONE);

        // Swapping views and requesting focus fires the focus listener below, which marks editing
        // and opens the soft keyboard.
        mRlCarPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mTvCarPrice.setVisibility(View.GONE);
                mEtCarPrice.setVisibility(View.VISIBLE);
                mEtCarPrice.requestFocus();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                XEvent.onEvent(getContext(), "CarCalculator_EnquiryButton_Clicked", HashMapUtil.getHashMap("From", "贷款页"));
                // A saved carid of 0 means no car is stored, so the enquiry opens without a car.
                // Otherwise the saved id is passed along.
                if (SPUtils.get("carid", 0) == 0) {
                    EnquiryActivity.lauch(getContext(), "CarCalculator_EnquiryButton_Submitted");
                } else {
                    EnquiryActivity.lauch(getContext(), SPUtils.get("carid", 0), "CarCalculator_EnquiryButton_Submitted");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Strips leading zeros while typing. setText inside onTextChanged re-enters this watcher,
        // so "007" becomes "07" and then "7", and a lone "0" becomes empty.
        mEtCarPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("0")) {
                    mEtCarPrice.setText("");
                } else if (s.toString().length() > 1 && s.toString().subSequence(0, 1).equals("0")) {
                    mEtCarPrice.setText(s.toString().subSequence(1, s.length()));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        mEtCarPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Send, Done and Go all commit the typed price the same way the focus-loss path
                // does.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    if (TextUtils.isEmpty(mEtCarPrice.getText().toString().trim())) {
                        // An empty field resets the whole calculator, not just the price.
                        listenerReset(null);
                    } else {
                        // The field must hold digits within int range, or Integer.parseInt throws
                        // NumberFormatException. The posted CalculatorChangeEvent comes back to
                        // listenerChange, which recalculates.
                        mNakedPrice = Integer.parseInt(mEtCarPrice.getText().toString());
                        mTvCarPrice.setText(getFormatText(mNakedPrice));
                        mExtraView.setVisibility(View.VISIBLE);
                        CalculatorChangeEvent.post(mNakedPrice, mEtCarType.getText().toString());
                    }
                    isEdit = false;
                    ChangeEditEvent.post(false);
                    // Visibility becomes GONE before clearFocus, so the focus listener's VISIBLE
                    // check fails and the commit and analytics are not run a second time.
                    mEtCarPrice.setVisibility(View.GONE);
                    mEtCarPrice.clearFocus();
                    mTvCarPrice.setVisibility(View.VISIBLE);
                    String bili = "";
                    // The labels come from exact matches on the fixed ratio and term values. Any
                    // other value would leave the label empty.
                    if (mBili == 0.3) {
                        bili = "30%";
                    } else if (mBili == 0.4) {
                        bili = "40%";
                    } else if (mBili == 0.5) {
                        bili = "50%";
                    } else if (mBili == 0.6) {
                        bili = "60%";
                    }
                    String year = "";
                    if (mYear == 1) {
                        year = "1年";
                    } else if (mYear == 2) {
                        year = "2年";
                    } else if (mYear == 3) {
                        year = "3年";
                    } else if (mYear == 4) {
                        year = "4年";
                    } else if (mYear == 5) {
                        year = "5年";
                    }
                    XEvent.onEvent(getContext(), "CarCalculator_SubmitButton_Clicked",
                            HashMapUtil.getHashMap("Type#Pay#Downpayments#Year", "输入裸车价格", "贷款", bili, year));
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });
        mEtCarPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus marks editing for this and other subscribers and posts
                // CalculatorResetDownEvent before showing the keyboard.
                if (hasFocus) {
                    isEdit = true;
                    ChangeEditEvent.post(true);
                    CalculatorResetDownEvent.post();
                    UIUtils.toggleSoftInput(getActivity());
                } else if (mEtCarPrice.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mEtCarPrice.getText().toString().trim())) {
                        listenerReset(null);
                    } else {
                        mNakedPrice = Integer.parseInt(mEtCarPrice.getText().toString());
                        mTvCarPrice.setText(getFormatText(mNakedPrice));
                        mExtraView.setVisibility(View.VISIBLE);
                        CalculatorChangeEvent.post(mNakedPrice, mEtCarType.getText().toString());
                    }
                    isEdit = false;
                    ChangeEditEvent.post(false);
                    mEtCarPrice.setVisibility(View.GONE);
                    mEtCarPrice.clearFocus();
                    mTvCarPrice.setVisibility(View.VISIBLE);
                    String bili = "";
                    if (mBili == 0.3) {
                        bili = "30%";
                    } else if (mBili == 0.4) {
                        bili = "40%";
                    } else if (mBili == 0.5) {
                        bili = "50%";
                    } else if (mBili == 0.6) {
                        bili = "60%";
                    }
                    String year = "";
                    if (mYear == 1) {
                        year = "1年";
                    } else if (mYear == 2) {
                        year = "2年";
                    } else if (mYear == 3) {
                        year = "3年";
                    } else if (mYear == 4) {
                        year = "4年";
                    } else if (mYear == 5) {
                        year = "5年";
                    }
                    XEvent.onEvent(getContext(), "CarCalculator_SubmitButton_Clicked",
                            HashMapUtil.getHashMap("Type#Pay#Downpayments#Year", "输入裸车价格", "贷款", bili, year));
                }
            }
        });
        // Both the row and the text field open car selection with request code 300. The result
        // arrives in onActivityResult, which does not check the request code.
        mRlCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CarSelectFragment.openForCar(CalculatorLoanFragment.this, 300);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mEtCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CarSelectFragment.openForCar(CalculatorLoanFragment.this, 300);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Each ratio button stores its fraction, highlights itself and resets the other three.
        // Recalculation only runs once a price exists.
        mBtBili30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mBili = 0.3;
                mBtBili30.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtBili30.setTextColor(getResources().getColor(R.color.color_2896fe));
                mBtBili40.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtBili40.setTextColor(getResources().getColor(R.color.color_333333));
                mBtBili50.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtBili50.setTextColor(getResources().getColor(R.color.color_333333));
                mBtBili60.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtBili60.setTextColor(getResources().getColor(R.color.color_333333));
                // With mNakedPrice at 0 nothing is recomputed, and the next price entry will use
                // the new ratio.
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtBili40.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mBili = 0.4;
                mBtBili30.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtBili30.setTextColor(getResources().getColor(R.color.color_333333));
                mBtBili40.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtBili40.setTextColor(getResources().getColor(R.color.color_2896fe));
                mBtBili50.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtBili50.setTextColor(getResources().getColor(R.color.color_333333));
                mBtBili60.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtBili60.setTextColor(getResources().getColor(R.color.color_333333));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtBili50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mBili = 0.5;
                mBtBili30.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtBili30.setTextColor(getResources().getColor(R.color.color_333333));
                mBtBili40.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtBili40.setTextColor(getResources().getColor(R.color.color_333333));
                mBtBili50.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtBili50.setTextColor(getResources().getColor(R.color.color_2896fe));
                mBtBili60.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtBili60.setTextColor(getResources().getColor(R.color.color_333333));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtBili60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mBili = 0.6;
                mBtBili30.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtBili30.setTextColor(getResources().getColor(R.color.color_333333));
                mBtBili40.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtBili40.setTextColor(getResources().getColor(R.color.color_333333));
                mBtBili50.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtBili50.setTextColor(getResources().getColor(R.color.color_333333));
                mBtBili60.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtBili60.setTextColor(getResources().getColor(R.color.color_2896fe));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //年限1按钮点击事件
        mBtYear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Year buttons follow the same pattern as the ratio buttons: store the term,
                // highlight the pressed one, and recalculate only when a price is set.
                mYear = 1;
                mBtYear1.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtYear1.setTextColor(getResources().getColor(R.color.color_2896fe));
                mBtYear2.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear2.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear3.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear3.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear4.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear4.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear5.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear5.setTextColor(getResources().getColor(R.color.color_333333));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtYear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mYear = 2;
                mBtYear1.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear1.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear2.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtYear2.setTextColor(getResources().getColor(R.color.color_2896fe));
                mBtYear3.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear3.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear4.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear4.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear5.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear5.setTextColor(getResources().getColor(R.color.color_333333));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtYear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mYear = 3;
                mBtYear1.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear1.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear2.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear2.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear3.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtYear3.setTextColor(getResources().getColor(R.color.color_2896fe));
                mBtYear4.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear4.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear5.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear5.setTextColor(getResources().getColor(R.color.color_333333));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBtYear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mYear = 4;
                mBtYear1.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear1.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear2.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear2.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear3.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear3.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear4.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtYear4.setTextColor(getResources().getColor(R.color.color_2896fe));
                mBtYear5.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear5.setTextColor(getResources().getColor(R.color.color_333333));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //年限5按钮点击事件
        mBtYear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mYear = 5;
                mBtYear1.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear1.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear2.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear2.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear3.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear3.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear4.setBackgroundResource(R.drawable.shape_baoxian_btn);
                mBtYear4.setTextColor(getResources().getColor(R.color.color_333333));
                mBtYear5.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtYear5.setTextColor(getResources().getColor(R.color.color_2896fe));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    /**
     * 更新总价格, 首次付款和每月付款
     **/
    
    private void updateTotalPrice() {
        // While the price field is being edited, the reset-up event is not posted. isEdit is kept
        // in step by the focus and editor listeners and by ChangeEditEvent.
        if(!isEdit){
            CalculatorResetUpEvent.post();
        }
        CalculatorExtraEntity entity;
        // A stored entity is updated in place with the current price so its fees are recomputed.
        // Without one, a default entity seeded with 1.0 is used instead of a tax value.
        if (mData != null) {
            entity = mData;
            entity.setNakedPrice(mNakedPrice);
            entity.updateAllData();
        } else {
            entity = new CalculatorExtraEntity(mNakedPrice, 1.0, "", 1, 2, 3, 1, 2, 2, 2, 4);
        }

        // The view's data is reset on every recalculation, so the fee breakdown and the totals
        // come from the same entity.
        mExtraView.setData(entity);
        // Down payment equals price times the ratio plus all five fees, truncated to int. For a
        // price of 100000 at 0.3 that is 30000 plus the fees.
        int firstPay = (int) (mNakedPrice * mBili + entity.getGouzhishui() + entity.getJiaoqiangxian()
                + entity.getChechuan() + entity.getShangpai() + entity.getShangyebaoxian());
        mTvFirstPay.setText(getFormatText(firstPay));

        // Standard annuity instalment P*r*(1+r)^n/((1+r)^n-1), where P is price*(1-ratio), n is
        // the term in months, and each term has its own monthly rate. For example, 100000 at 30%
        // over 3 years gives P=70000, r=0.00533333, n=36, and monthPay of about 2142.
        int monthPay = 0;
        switch (mYear) {
            case 1:
                monthPay = (int) Math.round(mNakedPrice * (1 - mBili) * 0.00525833 * Math.pow(1.00525833, 12)
                        / (Math.pow(1.00525833, 12) - 1));
                break;
            case 2:
                monthPay = (int) Math.round(mNakedPrice * (1 - mBili) * 0.00533333 * Math.pow(1.00533333, 24)
                        / (Math.pow(1.00533333, 24) - 1));
                break;
            case 3:
                monthPay = (int) Math.round(mNakedPrice * (1 - mBili) * 0.00533333 * Math.pow(1.00533333, 36)
                        / (Math.pow(1.00533333, 36) - 1));
                break;
            case 4:
                monthPay = (int) Math.round(mNakedPrice * (1 - mBili) * 0.00554167 * Math.pow(1.00554167, 48)
                        / (Math.pow(1.00554167, 48) - 1));
                break;
            case 5:
                monthPay = (int) Math.round(mNakedPrice * (1 - mBili) * 0.00554167 * Math.pow(1.00554167, 60)
                        / (Math.pow(1.00554167, 60) - 1));
                break;
            default:
                // A term outside 1 to 5 leaves monthPay at 0.
                break;
        }
        mTvMonthPay.setText(getFormatText(monthPay));

        // The five fees appear in both firstPay and the subtracted sum, so they cancel out, apart
        // from int truncation. Interest is therefore all instalments minus the financed part: in
        // the 3-year example, 36*2142 - 70000 = 7112.
        int interest = mYear * monthPay * 12 + firstPay - (mNakedPrice + entity.getGouzhishui() + entity.getJiaoqiangxian()
                + entity.getChechuan() + entity.getShangpai() + entity.getShangyebaoxian());
        mTvInterest.setText(getFormatText(interest));

        // The grand total is the down payment plus every instalment, which means the price, fees
        // and interest together.
        int totalPrice = firstPay + mYear * monthPay * 12;
        // The animation starts from the currently displayed number, so commas are stripped before
        // parsing. The text must hold an integer or parseInt throws.
        int startNum = Integer.parseInt(mTvPrice.getText().toString().replaceAll(",", ""));
        mTvPrice.setInteger(startNum, totalPrice);
        mTvPrice.start();
    }
    
    private String getFormatText(int price) {
        // The price is rounded to zero decimals and then formatted by NumberUtils.formatPrice.
        // Every amount on this screen is displayed through this helper.
        return NumberUtils.formatPrice(new BigDecimal(NumberUtils.getRoundDouble(price, 0).doubleValue()));
    }

    /**
     * Receives price and car name changes, including ones posted by this fragment. The edit field
     * is hidden and its focus cleared before recalculating.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerChange(CalculatorChangeEvent event) {
        mNakedPrice = event.getNakePrice();
        mTvCarPrice.setText(getFormatText(mNakedPrice));
        mEtCarPrice.setText(mNakedPrice + "");
        mEtCarType.setText(event.getCar());
        mExtraView.setVisibility(View.VISIBLE);
        mEtCarPrice.setVisibility(View.GONE);
        mEtCarPrice.clearFocus();
        mTvCarPrice.setVisibility(View.VISIBLE);

        updateTotalPrice();
    }

    /**
     * Set by listenerReset so that the next NumChangeEvent after a reset only clears the flag and
     * does not recompute.
     */
    private boolean isReset = false;

    /**
     * After a reset, the first of the handler's three NumChangeEvent posts for a new car is
     * swallowed here. The later posts still recalculate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerNumChange(CalculatorExtraPriceView.NumChangeEvent event) {
        if (!isReset) {
            mData = event.getData();
            updateTotalPrice();
        } else {
            isReset = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerReset(CalculatorResetEvent event) {
        // A zero price also makes the ratio and year buttons skip recalculation until a new price
        // arrives.
        mNakedPrice = 0;

        mExtraView.setVisibility(View.GONE);
        mEtCarPrice.setVisibility(View.GONE);
        mTvCarPrice.setVisibility(View.GONE);

        // Animates from whatever is displayed down to 0. The same comma stripping and parsing rule
        // as updateTotalPrice applies.
        int startNum = Integer.parseInt(mTvPrice.getText().toString().replaceAll(",", ""));
        mTvPrice.setInteger(startNum, 0);
        mTvPrice.start();

        mTvFirstPay.setText("0");
        mTvMonthPay.setText("0");
        mTvInterest.setText("0");

        mEtCarType.setText("");
        mEtCarPrice.setText("");
        mTvCarPrice.setText("");

        if (mExtraView.getData() != null) {
            mExtraView.clearData();
        }

        // Clears the persisted car row and the saved carid, so the enquiry button falls back to
        // the no-car launch.
        LitePal.deleteAll(CarTypeCalculator.class);
        SPUtils.save("carid", 0);
        carType = null;
        mData = null;
        // Set last, after clearing mData, so the next fee event from the extra view is ignored.
        // See listenerNumChange.
        isReset = true;

        CalculatorResetDownEvent.post();
    }

    private boolean isEdit = false;

    /**
     * This overload takes ChangeEditEvent. EventBus routes it by parameter type, separately from
     * the NumChangeEvent handler of the same name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerNumChange(ChangeEditEvent event) {
        isEdit = event.isEdit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-empty Intent counts as a car selection. The request and result codes are not
        // checked.
        if(!Judge.isEmpty(data)){
            carType = (CarType) data.getSerializableExtra("data");
            // The tax lookup is asynchronous. The UI fills in later through onTaxSuccess and the
            // handler, or through onFail.
            mPresenter.getTax(getCity().getCityId(),carType.getCarid());
            String bili = "";
            if (mBili == 0.3) {
                bili = "30%";
            } else if (mBili == 0.4) {
                bili = "40%";
            } else if (mBili == 0.5) {
                bili = "50%";
            } else if (mBili == 0.6) {
                bili = "60%";
            }
            String year = "";
            if (mYear == 1) {
                year = "1年";
            } else if (mYear == 2) {
                year = "2年";
            } else if (mYear == 3) {
                year = "3年";
            } else if (mYear == 4) {
                year = "4年";
            } else if (mYear == 5) {
                year = "5年";
            }
            XEvent.onEvent(getContext(), "CarCalculator_SubmitButton_Clicked", HashMapUtil.getHashMap("Type#Pay#Downpayments#Year", "添加车款", "贷款", bili, year));
            // Keeps at most one stored car: every earlier row is deleted before the new one is
            // saved, and the car id is saved alongside it.
            LitePal.deleteAll(CarTypeCalculator.class);
            CarTypeCalculator calculator = new CarTypeCalculator();
            calculator.setId(carType.getCarid());
            calculator.setCaryear(carType.getCaryear());
            calculator.setName(carType.getName());
            calculator.setSerialname(carType.getSerialname());
            calculator.setReferprice(carType.getReferprice());
            calculator.setEngineExhaustForFloat(carType.getEngineExhaustForFloat());
            calculator.save();
            SPUtils.save("carid", carType.getCarid());
        }
    }

    @Override
    public void onTaxSuccess(TaxAndSub taxAndSub) {
        dimissProgress();
        tax=taxAndSub;
        // Stores the result first, because the handler reads tax when message 1000 runs.
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFail(String msg) {
        // Without tax data, the car name is built by plain concatenation without spaces or year
        // suffix, and no fee entity is set up here.
        dimissProgress();
        //车类型
        mEtCarType.setText(carType.getSerialname() + carType.getCaryear() + carType.getName());

        //裸车
        mNakedPrice = (int) (carType.getReferprice() * 10000);
        // Same ten-thousand conversion as in the handler: referprice times 10000, truncated to
        // int.
        mTvCarPrice.setText(getFormatText(mNakedPrice));

        mExtraView.setVisibility(View.VISIBLE);

        // Posting the change makes listenerChange recalculate, using mData or a default entity.
        CalculatorChangeEvent.post(mNakedPrice, mEtCarType.getText().toString());
    }
}
