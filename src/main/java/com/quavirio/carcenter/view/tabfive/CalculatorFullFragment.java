/*
 * A full-payment car cost calculator screen: it shows a chosen car's bare price and animates a
 * grand total of that price plus the fees carried in a CalculatorExtraEntity. A car arrives as a
 * fragment argument or from the car picker. TaxPresenter then loads tax and subsidy data and calls
 * back onTaxSuccess or onFail, which hand off to mHandler to fill the form and post entity
 * updates. The fragment is registered on EventBus and receives its own CalculatorChangeEvent,
 * NumChangeEvent and reset posts, so each of those posts feeds updateTotalPrice or listenerReset.
 * The selected car id is kept in SPUtils under "carid" for the enquiry button.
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

public class CalculatorFullFragment extends XBaseFragment implements TaxPresenter.TaxP {
    private TaxPresenter mPresenter;
    private RiseNumberTextView mTvPrice;
    private RelativeLayout mRlCarType;
    private EditText mEtCarType;
    private RelativeLayout mRlCarPrice;
    private EditText mEtCarPrice;
    private TextView mTvCarPrice;
    private CalculatorExtraPriceView mExtraView;
    private LinearLayout mBtEnquiry;
    /**
     * Bare car price used as the base of every total; derived as referprice times 10000 (e.g. 15.5
     * becomes 155000), typed in by the user, or set to 0 on reset.
     */
    private int mNakedPrice;
    private CarType carType;
    /**
     * Set by onTaxSuccess or onFail immediately before message 1000 is sent, so the handler can
     * read it without a null check.
     */
    private TaxAndSub tax;
    /**
     * 处理税费购买车的信息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reset sets carType to null, so a late message 1000 arriving after a reset does
            // nothing.
            if (msg.what == 1000 && carType != null) {
                if (carType.getCaryear() == 0) {
                    mEtCarType.setText(carType.getName());
                } else {
                    mEtCarType.setText(carType.getSerialname() + " " + carType.getCaryear() + "款 " + carType.getName());
                }
                mNakedPrice = (int) (carType.getReferprice() * 10000);
                mTvCarPrice.setText(getFormatText(mNakedPrice));
                mExtraView.setVisibility(View.VISIBLE);
                CalculatorExtraEntity cee = mExtraView.getData();
                // With no entity yet, one is built with the same fixed defaults updateTotalPrice
                // uses, except that the second argument is the free-tax number; an existing entity
                // only has that value replaced through setGouzhishuiNet.
                if (cee == null) {
                    cee = new CalculatorExtraEntity(mNakedPrice, tax.getFreeTaxNum(), "", 1, 2, 3, 1, 2, 2, 2, 4);
                } else {
                    cee.setGouzhishuiNet(tax.getFreeTaxNum());
                }
                CalculatorExtraPriceView.NumChangeEvent.post(cee);
                int typeChechuan = 0;
                // Maps displacement to a bracket from 1 to 7 by upper bounds 1.0, 1.6, 2.0, 2.5,
                // 3.0 and 4.0; e.g. "1.5T" is stripped to "1.5" and lands in bracket 2, while
                // "2.5L" lands in bracket 4.
                if (!Judge.isEmpty(carType.getEngineExhaustForFloat())) {
                    String pailiang = carType.getEngineExhaustForFloat().replace("T", "").replace("L", "");
                    double d = 0;
                    // If only the T/L letters were present, d stays 0 and the car falls into
                    // bracket 1.
                    if (!Judge.isEmpty(pailiang)) {
                        d = Double.parseDouble(pailiang);
                    }
                    if (d <= 1.0) {
                        typeChechuan = 1;
                    } else if (d > 1.0 && d <= 1.6) {
                        typeChechuan = 2;
                    } else if (d > 1.6 && d <= 2.0) {
                        typeChechuan = 3;
                    } else if (d > 2.0 && d <= 2.5) {
                        typeChechuan = 4;
                    } else if (d > 2.5 && d <= 3.0) {
                        typeChechuan = 5;
                    } else if (d > 3.0 && d <= 4.0) {
                        typeChechuan = 6;
                    } else if (d > 4.0) {
                        typeChechuan = 7;
                    }
                } else {
                    // With no displacement string at all, bracket 2 is used, the same as for 1.1
                    // to 1.6.
                    typeChechuan = 2;
                }
                // A non-zero displacement from the tax data overrides the one from the car, using
                // the same brackets; onFail supplies 1.6, giving bracket 2.
                if (tax.getEngineExhaust() != 0) {
                    if (tax.getEngineExhaust() <= 1.0) {
                        typeChechuan = 1;
                    } else if (tax.getEngineExhaust() > 1.0 && tax.getEngineExhaust() <= 1.6) {
                        typeChechuan = 2;
                    } else if (tax.getEngineExhaust() > 1.6 && tax.getEngineExhaust() <= 2.0) {
                        typeChechuan = 3;
                    } else if (tax.getEngineExhaust() > 2.0 && tax.getEngineExhaust() <= 2.5) {
                        typeChechuan = 4;
                    } else if (tax.getEngineExhaust() > 2.5 && tax.getEngineExhaust() <= 3.0) {
                        typeChechuan = 5;
                    } else if (tax.getEngineExhaust() > 3.0 && tax.getEngineExhaust() <= 4.0) {
                        typeChechuan = 6;
                    } else if (tax.getEngineExhaust() > 4.0) {
                        typeChechuan = 7;
                    }
                }
                cee.setTypeChechuan(typeChechuan);
                CalculatorExtraPriceView.NumChangeEvent.post(cee);
                // Builds the subsidy note: the national amount is appended as received, the local
                // amount is divided by 10000 first, so 25000 prints as "2.5万"; an empty note
                // clears the view's text instead of setting it.
                String s = "";
                if (!Judge.isEmpty(tax.getNationSubsidyNum())) {
                    s += "该车款可享受国家补贴" + tax.getNationSubsidyNum() + "万";
                }
                if (tax.getLocalSubsidyNum() != 0) {
                    double dou = tax.getLocalSubsidyNum() / 10000.0;
                    if (s.equals("")) {
                        s += "该车款可享受地区补贴" + dou + "万";
                    } else {
                        s += " , 地区补贴" + dou + "万";
                    }
                }
                if (s.equals("")) {
                    mExtraView.setNullString();
                } else {
                    mExtraView.setString(s);
                }
                cee.setLocal(s);
                CalculatorExtraPriceView.NumChangeEvent.post(cee);
                // Received synchronously by listenerChange in this fragment, which sets the price
                // field and recomputes the total.
                CalculatorChangeEvent.post(mNakedPrice, mEtCarType.getText().toString());
            }
        }
    };
    /**
     * Last entity received in a NumChangeEvent; updateTotalPrice reuses it so the user's fee
     * choices survive a price change, and reset sets it back to null.
     */
    private CalculatorExtraEntity mData = null;
    /**
     * True while the price field is being edited; updateTotalPrice posts CalculatorResetUpEvent
     * only when this is false.
     */
    private boolean isEdit = false;
    /**
     * Set by listenerReset so that exactly one following NumChangeEvent is ignored, then cleared
     * by listenerNumChange.
     */
    private boolean isReset = false;

    /**
     * The car is passed as a serializable argument under "carType" and may be null, which opens an
     * empty calculator.
     */
    public static CalculatorFullFragment getInstance(CarType carType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("carType", carType);
        CalculatorFullFragment fragment = new CalculatorFullFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Stores the car id, or 0 without a car; 0 makes the enquiry button launch EnquiryActivity
        // without a car id.
        carType = (CarType) getArguments().getSerializable("carType");
        if (!Judge.isEmpty(carType)) {
            SPUtils.save("carid", carType.getCarid());
        } else {
            SPUtils.save("carid", 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mExtraView.destroyDialog();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_calculator_full;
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
        mBtEnquiry = (LinearLayout) view.findViewById(R.id.ll_enquiry);
        mExtraView.setVisibility(View.GONE);
        mEtCarPrice.setVisibility(View.GONE);
        mRlCarPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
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
                XEvent.onEvent(getContext(), "CarCalculator_EnquiryButton_Clicked", HashMapUtil.getHashMap("From", "全款页"));
                if (SPUtils.get("carid", 0) == 0) {
                    EnquiryActivity.lauch(getContext(), "CarCalculator_EnquiryButton_Submitted");
                } else {
                    EnquiryActivity.lauch(getContext(), SPUtils.get("carid", 0), "CarCalculator_EnquiryButton_Submitted");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mEtCarPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "0" is cleared, and a leading zero is dropped; setText re-triggers this
                // watcher, so "005" becomes "05" and then "5".
                if (s.toString().equals("0")) {
                    mEtCarPrice.setText("");
                } else if (s.toString().length() > 1 && s.toString().subSequence(0, 1).equals("0")) {
                    mEtCarPrice.setText(s.toString().subSequence(1, s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtCarPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Send, Done and Go all commit the typed price; an empty field resets the whole
                // calculator instead of setting a price of 0.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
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
                    // The field is hidden before focus is cleared, so the focus-loss listener,
                    // which commits only while the field is visible, does not commit a second
                    // time.
                    mEtCarPrice.setVisibility(View.GONE);
                    mEtCarPrice.clearFocus();
                    mTvCarPrice.setVisibility(View.VISIBLE);
                    XEvent.onEvent(getContext(), "CarCalculator_SubmitButton_Clicked", HashMapUtil.getHashMap("Type#Pay", "输入裸车价格", "全款"));
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
        mEtCarPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus marks editing, posts the edit state and a reset-down event, then
                // toggles the soft keyboard.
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
                    XEvent.onEvent(getContext(), "CarCalculator_SubmitButton_Clicked", HashMapUtil.getHashMap("Type#Pay", "输入裸车价格", "全款"));
                }
            }
        });
        mRlCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CarSelectFragment.openForCar(CalculatorFullFragment.this, 300);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mEtCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CarSelectFragment.openForCar(CalculatorFullFragment.this, 300);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // For a car passed as an argument, the name and price are shown at once while the tax
        // request runs; the handler later fills in the tax-dependent parts.
        if (carType != null) {
            showProgress();
            mPresenter.getTax(getCity().getCityId(), carType.getCarid());
            if (carType.getCaryear() == 0) {
                mEtCarType.setText(carType.getName());
            } else {
                mEtCarType.setText(carType.getSerialname() + carType.getCaryear() + "款 " + carType.getName());
            }
            mNakedPrice = (int) (carType.getReferprice() * 10000);
            mTvCarPrice.setText(getFormatText(mNakedPrice));
            mExtraView.setVisibility(View.VISIBLE);
            CalculatorChangeEvent.post(mNakedPrice, mEtCarType.getText().toString());
        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    private void updateTotalPrice() {
        if (!isEdit) {
            CalculatorResetUpEvent.post();
        }

        CalculatorExtraEntity entity;
        // A remembered entity gets the new bare price and recomputes its derived fees through
        // updateAllData; otherwise a default entity is built with a free-tax number of 1.
        if (mData != null) {
            entity = mData;
            entity.setNakedPrice(mNakedPrice);
            entity.updateAllData();
        } else {
            entity = new CalculatorExtraEntity(mNakedPrice, 1, "", 1, 2, 3, 1, 2, 2, 2, 4);
        }
        mExtraView.setData(entity);
        // Sums the bare price and five fee amounts, e.g. 100000 plus fees of 8850, 950, 300, 500
        // and 4000 gives 114600.
        int totalPrice = mNakedPrice + entity.getGouzhishui() + entity.getJiaoqiangxian() + entity.getChechuan() + entity.getShangpai() + entity.getShangyebaoxian();
        // The animation starts from the total currently displayed, with commas stripped, e.g.
        // "129,800" becomes 129800.
        int startNum = Integer.parseInt(mTvPrice.getText().toString().replaceAll(",", ""));
        mTvPrice.setInteger(startNum, totalPrice);
        mTvPrice.start();
    }

    private String getFormatText(int price) {
        return NumberUtils.formatPrice(new BigDecimal(NumberUtils.getRoundDouble(price, 0)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerChange(CalculatorChangeEvent event) {
        // Copies the posted price and car name into both the text and edit fields and returns the
        // form to display mode before recomputing.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerNumChange(CalculatorExtraPriceView.NumChangeEvent event) {
        // While isReset is set, the entity in this event is neither stored nor used, so the first
        // update after a reset cannot restore stale data.
        if (!isReset) {
            mData = event.getData();
            updateTotalPrice();
        } else {
            isReset = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerReset(CalculatorResetEvent event) {
        mNakedPrice = 0;
        mExtraView.setVisibility(View.GONE);
        mEtCarPrice.setVisibility(View.GONE);
        mTvCarPrice.setVisibility(View.GONE);
        // Animates the displayed total from its current value down to 0.
        int startNum = Integer.parseInt(mTvPrice.getText().toString().replaceAll(",", ""));
        mTvPrice.setInteger(startNum, 0);
        mTvPrice.start();
        mEtCarType.setText("");
        mEtCarPrice.setText("");
        mTvCarPrice.setText("");

        if (mExtraView.getData() != null) {
            mExtraView.clearData();
        }

        // Removes the stored calculator car and zeroes "carid", so the enquiry button and a later
        // screen load start without a car.
        LitePal.deleteAll(CarTypeCalculator.class);
        SPUtils.save("carid", 0);
        carType = null;
        mData = null;
        // Swallows the next NumChangeEvent; see listenerNumChange.
        isReset = true;

        CalculatorResetDownEvent.post();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerNumChange(ChangeEditEvent event) {
        isEdit = event.isEdit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty result intent is read as the selected car under the "data" extra; its tax is
        // requested and the car is stored.
        if (!Judge.isEmpty(data)) {
            showProgress();
            carType = (CarType) data.getSerializableExtra("data");
            mPresenter.getTax(getCity().getCityId(), carType.getCarid());
            XEvent.onEvent(getContext(), "CarCalculator_SubmitButton_Clicked", HashMapUtil.getHashMap("Type#Pay", "添加车款", "全款"));

            // Deleting first keeps at most one stored CarTypeCalculator row, the latest selection.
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
        this.tax = taxAndSub;
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFail(String msg) {
        dimissProgress();
        // Falls back to default tax data, with displacement 1.6, a free-tax number of 1.0 and no
        // subsidies, so the form is still filled after a failed request.
        tax = new TaxAndSub();
        tax.setEngineExhaust(1.6);
        tax.setFreeTax("");
        tax.setFreeTaxNum(1.0);
        tax.setFuleType(0);
        tax.setNationSubsidyNum("");
        tax.setLocalSubsidyNum(0);
        mHandler.sendEmptyMessage(1000);
    }
}
