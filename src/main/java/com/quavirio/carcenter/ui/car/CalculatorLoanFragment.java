/*
 * This fragment is a car-loan calculator. The user picks a car or types a bare price, and it shows
 * the down payment, the monthly installment, the interest and an animated total cost. A car picked
 * on another screen arrives in onActivityResult, which starts a tax lookup through
 * TaxFreePresenter. Its callbacks fill in the car name and price and post
 * CalculatorExtraPriceView.NumChangeEvent and CalculatorChangeEvent, the same types this fragment
 * subscribes to, so those posts feed listenerNumChange and listenerChange, which rerun
 * updateTotalPrice. The inputs live in the fields mNakedPrice, mBili, mYear and mData, and the
 * isReset flag swallows one recalculation after a reset. EventBus registration happens in onCreate
 * and is undone in onDestroy.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * 贷款计算
 */
public class CalculatorLoanFragment extends BaseFragment implements TaxFreePresenter.Inter {

    @BindView(R.id.tv_price)
    RiseNumberTextView mTvPrice;
    @BindView(R.id.tv_first_pay)
    TextView mTvFirstPay;
    @BindView(R.id.tv_month_pay)
    TextView mTvMonthPay;
    @BindView(R.id.tv_interest)
    TextView mTvInterest;
    @BindView(R.id.rl_car_type)
    RelativeLayout mRlCarType;
    @BindView(R.id.et_car_type)
    EditText mEtCarType;
    @BindView(R.id.rl_car_price)
    RelativeLayout mRlCarPrice;
    @BindView(R.id.tv_car_price)
    TextView mTvCarPrice;
    @BindView(R.id.et_car_price)
    EditText mEtCarPrice;
    @BindView(R.id.bt_bili30)
    Button mBtBili30;
    @BindView(R.id.bt_bili40)
    Button mBtBili40;
    @BindView(R.id.bt_bili50)
    Button mBtBili50;
    @BindView(R.id.bt_bili60)
    Button mBtBili60;
    @BindView(R.id.bt_year1)
    Button mBtYear1;
    @BindView(R.id.bt_year2)
    Button mBtYear2;
    @BindView(R.id.bt_year3)
    Button mBtYear3;
    @BindView(R.id.bt_year4)
    Button mBtYear4;
    @BindView(R.id.bt_year5)
    Button mBtYear5;
    @BindView(R.id.extra_view)
    CalculatorExtraPriceView mExtraView;
    @BindView(R.id.mark1)
    TextView mMark1;
    @BindView(R.id.mark2)
    ImageView mMark2;
    @BindView(R.id.mark3)
    ImageView mMark3;
    @BindView(R.id.mark13)
    TextView mMark13;
    @BindView(R.id.mark12)
    TextView mMark12;
    @BindView(R.id.mark11)
    TextView mMark11;
    @BindView(R.id.mark20)
    RelativeLayout mMark20;
    @BindView(R.id.marks1)
    TextView mMarks1;
    private static final String TAG = CalculatorLoanFragment.class.getSimpleName().toString();


    /**
     * Loan term in years, 1 to 5, set by the year buttons; initView sets the default of 3. It
     * picks the monthly rate in updateTotalPrice and multiplies by 12 to give the number of
     * installments.
     */
    private int mYear;
    /**
     * Down-payment fraction, set only to the literals 0.3, 0.4, 0.5 or 0.6. The analytics labels
     * compare it with == against those same literals, so any other value gives an empty label.
     */
    private double mBili;
    /**
     * Created in initView, so initView must run before onActivityResult calls getTax on it.
     */
    private TaxFreePresenter mTaxPresenter;

    /**
     * Bare car price in whole currency units. A value of 0 means no price yet, and every ratio and
     * term button skips updateTotalPrice while it is 0.
     */
    private int mNakedPrice;
    /**
     * Comes from the fragment arguments, is replaced by a picked car in onActivityResult and is
     * set to null by listenerReset. Both tax callbacks return early while it is null.
     */
    private CarType carType;
    /**
     * The last extras entity received through NumChangeEvent. When it is null, updateTotalPrice
     * builds a default entity instead.
     */
    private CalculatorExtraEntity mData = null;

    /**
     * The key "carType" must match the one onCreate reads, and the value has to be Serializable to
     * go into the Bundle.
     */
    public static CalculatorLoanFragment getInstance(CarType carType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("carType", carType);
        CalculatorLoanFragment fragment = new CalculatorLoanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Expects the fragment to have been built through getInstance so that the arguments Bundle
        // is present.
        carType = (CarType) getArguments().getSerializable("carType");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calculator_loan;
    }

    @Override
    public void initView(View parentView) {
        mTaxPresenter = new TaxFreePresenter(this);
        // Defaults of 30% down and 3 years; the analytics labels and the rate switch both rely on
        // these exact values.
        mBili = 0.3;
        mYear = 3;

        // The extras panel and the price editor stay hidden until a car or a price exists.
        mExtraView.setVisibility(View.GONE);
        mEtCarPrice.setVisibility(View.GONE);

    }

    @Override
    protected void onPre() {
    }


    /**
     * Holds the last non-null tax result, kept from onTaxSuccess.
     */
    private TaxAndSub tax;

    /**
     * Runs after a successful tax lookup. It fills the car name and price, then updates the extras
     * entity in three steps (net purchase tax, displacement class, subsidy text), posting the same
     * entity after each step. Finally it posts CalculatorChangeEvent so listenerChange recomputes
     * the totals.
     */
    @Override
    public void onTaxSuccess(TaxAndSub taxAndSub) {
        if (taxAndSub == null) {
            Log.d(TAG, "onTaxSuccess: taxAndSub==null");
            return;
        }
        if (carType == null) {
            return;
        }
        tax = taxAndSub;
        // A model year of 0 means no year is known, so only the name is shown.
        if (carType.getCarYear() == 0) {
            mEtCarType.setText(carType.getName());
        } else {
            mEtCarType.setText(carType.getSerialName() + " " + carType.getCarYear() + "款 " + carType.getName());
        }
        // The refer price is scaled by 10000 and rounded to the nearest whole amount. For example
        // 15.5 gives 155000.
        mNakedPrice = (int) Math.round(carType.getReferPrice() * 10000);
        mTvCarPrice.setText(getFormatText(mNakedPrice));
        mExtraView.setVisibility(View.VISIBLE);
        // Reuses the entity already held by the extras view so earlier option choices survive;
        // otherwise it builds one with fixed default options.
        CalculatorExtraEntity cee = mExtraView.getData();
        if (cee == null) {
            cee = new CalculatorExtraEntity(mNakedPrice, tax.getFreeTaxNum(), "", 1, 2, 3, 1, 2, 2, 2, 4);
        }
        cee.setGouzhishuiNet(tax.getFreeTaxNum());
        CalculatorExtraPriceView.NumChangeEvent.post(cee);

        // Maps displacement text to classes 1 to 7. An empty string gives class 2. Otherwise T and
        // L are stripped, so "1.5T" becomes 1.5 and falls in (1, 1.6], class 2. Text that is empty
        // after stripping leaves d at 0, which gives class 1.
        int typeChechuan = 0;
        if (Judge.isEmpty(carType.getEngineExhaustForFloat())) {
            typeChechuan = 2;
        } else {
            String pailiang = carType.getEngineExhaustForFloat().replace("T", "").replace("L", "");
            double d = 0;
            if (!Judge.isEmpty(pailiang)) {
                d = Double.parseDouble(pailiang);
            }
            if (d <= 1) {
                typeChechuan = 1;
            } else if (d > 1 && d <= 1.6) {
                typeChechuan = 2;
            } else if (d > 1.6 && d <= 2) {
                typeChechuan = 3;
            } else if (d > 2 && d <= 2.5) {
                typeChechuan = 4;
            } else if (d > 2.5 && d <= 3) {
                typeChechuan = 5;
            } else if (d > 3 && d <= 4) {
                typeChechuan = 6;
            } else if (d > 4) {
                typeChechuan = 7;
            }
        }
        // A nonzero displacement from the tax result overrides the class taken from the car text,
        // using the same thresholds. For example, 2.0 falls in (1.6, 2] and gives class 3.
        if (tax.getEngineExhaust() != 0) {
            if (tax.getEngineExhaust() <= 1) {
                typeChechuan = 1;
            } else if (tax.getEngineExhaust() > 1 && tax.getEngineExhaust() <= 1.6) {
                typeChechuan = 2;
            } else if (tax.getEngineExhaust() > 1.6 && tax.getEngineExhaust() <= 2) {
                typeChechuan = 3;
            } else if (tax.getEngineExhaust() > 2 && tax.getEngineExhaust() <= 2.5) {
                typeChechuan = 4;
            } else if (tax.getEngineExhaust() > 2.5 && tax.getEngineExhaust() <= 3) {
                typeChechuan = 5;
            } else if (tax.getEngineExhaust() > 3 && tax.getEngineExhaust() <= 4) {
                typeChechuan = 6;
            } else if (tax.getEngineExhaust() > 4) {
                typeChechuan = 7;
            }
        }

        cee.setTypeChechuan(typeChechuan);
        CalculatorExtraPriceView.NumChangeEvent.post(cee);

        // Builds the subsidy sentence. The national amount is shown as given in 万. The local
        // amount is divided by 10000 to turn it into 万, and its wording changes depending on
        // whether a national part came first.
        String s = "";
        if (!Judge.isEmpty(tax.getNationSubsidyNum())) {
            s += "该车款可享受国家补贴" + tax.getNationSubsidyNum() + "万";
        }
        if (tax.getLocalSubsidyNum() != 0) {
            double d = tax.getLocalSubsidyNum() / 10000;
            s += s.equals("") ? ("该车款可享受地区补贴" + d + "万") : (" , 地区补贴" + d + "万");
        }
        // With no subsidy the view shows its empty state instead of the sentence.
        if (s.equals("")) {
            mExtraView.setNullString();
        } else {
            mExtraView.setString(s);
        }
        cee.setLocal(s);
        CalculatorExtraPriceView.NumChangeEvent.post(cee);

        /**
         * 计算器，价格改变。
         */
        CalculatorChangeEvent.post(mNakedPrice, mEtCarType.getText().toString());


    }

    /**
     * Fallback when the tax lookup fails: it shows the name and price and posts
     * CalculatorChangeEvent without touching the extras entity.
     */
    @Override
    public void onTaxFail(String msg) {
        if (carType == null) {
            return;
        }
        // Name parts are joined here without separators.
        mEtCarType.setText(carType.getSerialName() + carType.getCarYear() + carType.getName());
        mNakedPrice = (int) Math.round(carType.getReferPrice() * 10000);
        mTvCarPrice.setText(getFormatText(mNakedPrice));
        mExtraView.setVisibility(View.VISIBLE);

        CalculatorChangeEvent.post(mNakedPrice, mEtCarType.getText().toString());

    }


    /**
     * Strips a leading zero. "0" becomes empty and "05" becomes "5". Because setText fires this
     * listener again, "005" goes to "05" and then to "5".
     */
    @OnTextChanged(R.id.et_car_price)
    void onEditTextChanged(CharSequence s, int start, int before, int count) {
//        限制首部数字为0
        if (s.toString().equals("0")) {
            mEtCarPrice.setText("");
        } else if (s.toString().length() > 1 && s.toString().subSequence(0, 1).equals("0")) {
            mEtCarPrice.setText(s.toString().subSequence(1, s.length()));
        }
    }

    /**
     * On send, done or go, empty input resets the whole calculator through listenerReset(null).
     * Any other input becomes the new price and is broadcast through CalculatorChangeEvent.
     * Returning false leaves the IME's default handling in place.
     */
    @OnEditorAction(R.id.et_car_price)
    boolean onEditTextEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO) {
            if (TextUtils.isEmpty(mEtCarPrice.getText().toString().trim())) {
                listenerReset(null);
            } else {
                mNakedPrice = Integer.parseInt(mEtCarPrice.getText().toString());
                mTvCarPrice.setText(getFormatText(mNakedPrice));
                mExtraView.setVisibility(View.VISIBLE);
                CalculatorChangeEvent.post(mNakedPrice, mEtCarType.getText().toString());
            }
            // Tells other listeners that editing has ended, then swaps the editor back to the
            // read-only price label.
            ChangeEditEvent.post(false);
            mEtCarPrice.setVisibility(View.GONE);
            mEtCarPrice.clearFocus();
            mTvCarPrice.setVisibility(View.VISIBLE);

            // Turns the fraction and term into labels for the analytics event; values outside the
            // button set give empty labels.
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
                    HashMapUtil.getHashMapStr("Type#Pay#Downpayments#Year",
                            "输入裸车价格",
                            "贷款",
                            bili,
                            year));
        }
        return false;
    }


    /**
     * Gaining focus starts a price edit: it signals that editing began, posts a reset of the
     * down-payment state and toggles the soft keyboard. Losing focus commits the same way the
     * editor action does.
     */
    @OnFocusChange(R.id.et_car_price)
    void onEditTextFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            /**
             * 改变首付 焦点
             */
            ChangeEditEvent.post(true);
            //change: 重置首付
            CalculatorResetDownEvent.post();
            UIUtils.toggleSoftInput(getActivity());
        } else {
            //不是重置焦点 则提交
            if (!isReset && mEtCarPrice.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(mEtCarPrice.getText().toString().trim())) {
                    listenerReset(null);
                } else {
                    mNakedPrice = Integer.parseInt(mEtCarPrice.getText().toString());
                    mTvCarPrice.setText(getFormatText(mNakedPrice));
                    mExtraView.setVisibility(View.VISIBLE);
                    CalculatorChangeEvent.post(mNakedPrice, mEtCarType.getText().toString());
                }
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
                        HashMapUtil.getHashMapStr("Type#Pay#Downpayments#Year",
                                "输入裸车价格",
                                "贷款",
                                bili,
                                year));
            }
        }
    }

    /**
     * The switch matches views by R.id constants. A click whose id has no matching case falls
     * through to default and does nothing.
     */
    @OnClick({2131689998, 2131689934, 2131690003, 2131690001, 2131690006, 2131690004,
            R.id.bt_bili30, R.id.bt_bili40, R.id.bt_bili50, R.id.bt_bili60,
            R.id.bt_year1, R.id.bt_year2, R.id.bt_year3, R.id.bt_year4, R.id.bt_year5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_enquiry:
                XEvent.onEvent(getContext(), "CarCalculator_EnquiryButton_Clicked", HashMapUtil.getHashMapStr("From", "贷款页"));
                // A saved "carid" of 0 means no car is stored, so the enquiry opens without a car
                // id. Otherwise the stored id is passed on.
                if (((int) SPUtils.get("carid", 0)) == 0) {

                    EnquiryFragment.open(CalculatorLoanFragment.this, "CarCalculator_EnquiryButton_Submitted");
                } else {
                    EnquiryFragment.open(CalculatorLoanFragment.this, (int) SPUtils.get("carid", 0), "CarCalculator_EnquiryButton_Submitted");
                }
                break;
            case R.id.rl_car_type:
            case R.id.et_car_type:
                SelectAllCarAcitivity.openForCar(CalculatorLoanFragment.this);
                break;
            // Tapping the price swaps the label for the editor. requestFocus then triggers
            // onEditTextFocusChange with hasFocus set to true.
            case R.id.rl_car_price:
            case R.id.tv_car_price:
                mTvCarPrice.setVisibility(View.GONE);
                mEtCarPrice.setVisibility(View.VISIBLE);
                mEtCarPrice.requestFocus();
                break;
            // Each ratio button sets the fraction, resets group 1 to its unchecked look,
            // highlights itself and recomputes only when a price exists.
            case R.id.bt_bili30:
                mBili = 0.3;
                resetAllButton(1);
                mBtBili30.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtBili30.setTextColor(Color.parseColor("#ff4e95ff"));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                break;
            case R.id.bt_bili40:
                mBili = 0.4;
                resetAllButton(1);
                mBtBili40.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtBili40.setTextColor(Color.parseColor("#ff4e95ff"));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                break;
            case R.id.bt_bili50:
                mBili = 0.5;
                resetAllButton(1);
                mBtBili50.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtBili50.setTextColor(Color.parseColor("#ff4e95ff"));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                break;
            case R.id.bt_bili60:
                mBili = 0.6;
                resetAllButton(1);
                mBtBili60.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtBili60.setTextColor(Color.parseColor("#ff4e95ff"));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }

                break;
            // The term buttons follow the same pattern using group 2.
            case R.id.bt_year1:
                mYear = 1;
                resetAllButton(2);
                mBtYear1.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtYear1.setTextColor(Color.parseColor("#ff4e95ff"));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                break;
            case R.id.bt_year2:
                mYear = 2;
                resetAllButton(2);
                mBtYear2.setTextColor(Color.parseColor("#ff4e95ff"));
                mBtYear2.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                break;
            case R.id.bt_year3:
                mYear = 3;
                resetAllButton(2);
                mBtYear3.setTextColor(Color.parseColor("#ff4e95ff"));
                mBtYear3.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                break;
            case R.id.bt_year4:
                mYear = 4;
                resetAllButton(2);
                mBtYear4.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtYear4.setTextColor(Color.parseColor("#ff4e95ff"));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                break;
            case R.id.bt_year5:
                mYear = 5;
                resetAllButton(2);
                mBtYear5.setBackgroundResource(R.drawable.shape_baoxian_btn_check);
                mBtYear5.setTextColor(Color.parseColor("#ff4e95ff"));
                if (mNakedPrice != 0) {
                    updateTotalPrice();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新总金额数据
     */
    private void updateTotalPrice() {
        // Works out the down payment, the installment, the interest and the total. Example with
        // price 100000, 30% down, 3 years and zero fees: the down payment is 30000, the loan is
        // 70000, the monthly installment comes to about 2142, the interest is 30000 + 2142×36 −
        // 100000 = 7112, and the total is 107112.
        CalculatorExtraEntity entity;
        // The stored entity is updated in place with the new price and recomputed. A default
        // entity built in the else branch is only displayed and is not kept in mData.
        if (mData != null) {
            entity = mData;
            entity.setNakedPrice(mNakedPrice);
            entity.updateAllData();
        } else {
            entity = new CalculatorExtraEntity(mNakedPrice, 1D,
                    "",
                    1, 2, 3,
                    1, 2,
                    2, 2, 4);
        }
        mExtraView.setData(entity);

        // The down payment is the price share plus every fee from the entity; the int cast drops
        // any fraction.
        int firstPay = (int) (mNakedPrice * mBili + entity.getGouzhishui() + entity.getJiaoqiangxian() + entity.getChechuan() + entity.getShangpai() + entity.getShangyebaoxian());
        mTvFirstPay.setText(getFormatText(firstPay));
        int monthPay = 0;
        // 等额本息月供，月利率按贷款年限取值
        switch (mYear) {
            case 1:
                monthPay = (int) Math.round(mNakedPrice * (1 - mBili) * 0.00525833 * Math.pow(1.00525833, 12) / (Math.pow(1.00525833, 12) - 1));
                break;
            case 2:
                monthPay = (int) Math.round(mNakedPrice * (1 - mBili) * 0.00533333 * Math.pow(1.00533333, 12 * 2) / (Math.pow(1.00533333, 12 * 2) - 1));
                break;
            case 3:
                monthPay = (int) Math.round(mNakedPrice * (1 - mBili) * 0.00533333 * Math.pow(1.00533333, 12 * 3) / (Math.pow(1.00533333, 12 * 3) - 1));
                break;
            case 4:
                monthPay = (int) Math.round(mNakedPrice * (1 - mBili) * 0.00554167 * Math.pow(1.00554167, 12 * 4) / (Math.pow(1.00554167, 12 * 4) - 1));
                break;
            case 5:
                monthPay = (int) Math.round(mNakedPrice * (1 - mBili) * 0.00554167 * Math.pow(1.00554167, 12 * 5) / (Math.pow(1.00554167, 12 * 5) - 1));
                break;
            default:
                break;
        }


        mTvMonthPay.setText(getFormatText(monthPay));

        // The fees appear in both the down payment and the subtracted amount, so they cancel out.
        // What remains is the amount paid beyond the bare price.
        int interest = firstPay + monthPay * mYear * 12 - (mNakedPrice + entity.getGouzhishui() + entity.getJiaoqiangxian() + entity.getChechuan() + entity.getShangpai() + entity.getShangyebaoxian());
        mTvInterest.setText(getFormatText(interest));
        int totalPrice = firstPay + monthPay * mYear * 12;


        // The counter animates from the value currently shown, read back from its text with the
        // grouping commas removed, so that text must stay a plain integer apart from the commas.
        int startNum = Integer.parseInt(mTvPrice.getText().toString().replaceAll(",", ""));

        mTvPrice.setInteger(startNum, totalPrice);
        mTvPrice.start();
    }

    /**
     * Rounds to zero decimals before formatting with NumberUtils.formatPrice; all price labels go
     * through this helper.
     */
    private String getFormatText(int price) {
        return NumberUtils.formatPrice(new BigDecimal(NumberUtils.getRoundDouble(price, 0).doubleValue()));
    }

    /**
     * Receives the price-change events posted by this fragment. It sets the price and car name
     * from the event, shows the label and recomputes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerChange(CalculatorChangeEvent event) {
        mNakedPrice = event.getNakePrice();

        mTvCarPrice.setText(getFormatText(mNakedPrice));
        // Fills the editor with the raw integer so the next edit starts from the current price.
        mEtCarPrice.setText("" + mNakedPrice);
        mEtCarType.setText(event.getCar());
        mExtraView.setVisibility(View.VISIBLE);
        mEtCarPrice.setVisibility(View.GONE);
        mEtCarPrice.clearFocus();
        mTvCarPrice.setVisibility(View.VISIBLE);
        updateTotalPrice();
    }

    /**
     * After a reset, exactly one extras event is ignored and the flag is cleared; every later
     * event stores its entity and recomputes.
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

    /**
     * Set by listenerReset and cleared by the next NumChangeEvent. While it is set, the commit on
     * focus loss is also blocked.
     */
    private boolean isReset = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerReset(CalculatorResetEvent event) {
        isReset = true;
        mNakedPrice = 0;
        mExtraView.setVisibility(View.GONE);
        mEtCarPrice.setVisibility(View.GONE);
        mTvCarPrice.setVisibility(View.GONE);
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
        // Removes the stored calculator car and sets "carid" to 0 so the enquiry flow opens
        // without a car.
        LitePal.deleteAll(CarTypeCalculator.class);
        SPUtils.save("carid", 0);
        carType = null;
        // Clearing mData makes the next updateTotalPrice fall back to default extras.
        mData = null;
        CalculatorResetDownEvent.post();
        XKeyboardUtils.closeKeyboard(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerNumChange(ChangeEditEvent event) {
    }

    /**
     * Any intent that Judge.isEmpty reports as non-empty is taken as a car choice; requestCode and
     * resultCode are not checked. It starts the tax lookup, whose result arrives in onTaxSuccess
     * or onTaxFail, logs the choice and stores the car.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!Judge.isEmpty(data)) {
            carType = (CarType) data.getSerializableExtra("data");
            mTaxPresenter.getTax(getCity().getCityId(), carType.getCarid());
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
                    HashMapUtil.getHashMapStr("Type#Pay#Downpayments#Year",
                            "添加车款",
                            "贷款",
                            bili,
                            year));
            // Deletes earlier rows before saving, so the newly picked car replaces any stored one;
            // "carid" records the same id.
            LitePal.deleteAll(CarTypeCalculator.class);
            CarTypeCalculator calculator = new CarTypeCalculator();
            calculator.setId(carType.getCarid());
            calculator.setCaryear(carType.getCarYear());
            calculator.setName(carType.getName());
            calculator.setSerialname(carType.getSerialName());
            calculator.setReferprice(carType.getReferPrice());
            calculator.setEngineExhaustForFloat(carType.getEngineExhaustForFloat());
            calculator.save();
            SPUtils.save("carid", carType.getCarid());
        }
    }

    /**
     * Type 1 restores the unchecked look of the four ratio buttons and type 2 that of the five
     * term buttons; any other value does nothing. Callers then highlight the chosen button.
     */
    public void resetAllButton(int type) {
        if (1 == type) {
            mBtBili30.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtBili30.setTextColor(Color.parseColor("#ff999999"));
            mBtBili40.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtBili40.setTextColor(Color.parseColor("#ff999999"));
            mBtBili50.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtBili50.setTextColor(Color.parseColor("#ff999999"));
            mBtBili60.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtBili60.setTextColor(Color.parseColor("#ff999999"));
        } else if (2 == type) {
            mBtYear1.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtYear1.setTextColor(Color.parseColor("#ff999999"));
            mBtYear2.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtYear2.setTextColor(Color.parseColor("#ff999999"));
            mBtYear3.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtYear3.setTextColor(Color.parseColor("#ff999999"));
            mBtYear4.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtYear4.setTextColor(Color.parseColor("#ff999999"));
            mBtYear5.setBackgroundResource(R.drawable.shape_baoxian_btn);
            mBtYear5.setTextColor(Color.parseColor("#ff999999"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is guarded in the same way as registering, then the extras view's dialog
        // is torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mExtraView.destroyDialog();
    }
}
