/*
 * Connects the views of an inflated layout to a CalculatorLoanFragment's fields and sends their
 * events to the fragment's handler methods. The constructor finds each view by id in source, casts
 * it to the field's type and stores it on the target. Views that also get listeners are kept in
 * private fields, so that unbind can detach those listeners later. Every clickable view, including
 * the price, car type, ratio, year and enquiry views, goes to the one onClick method, so the
 * fragment must tell them apart by the view it receives. unbind clears the target's fields and all
 * listeners, and it works only once.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.CalculatorExtraPriceView;
import com.quavirio.carcenter.widget.RiseNumberTextView;

public class CalculatorLoanFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind sets it to null and uses that null as its
     * already-cleared marker.
     */
    private CalculatorLoanFragment target;

    /**
     * Kept only so that unbind can remove the click listener from the tv_price view. Each of the
     * other private View fields below does the same for its own view.
     */
    private View tvPriceView;
    private View etCarTypeView;
    private View rlCarTypeView;
    /**
     * The watcher must be kept because removeTextChangedListener needs the same instance that was
     * added. Without this field, the text listener on the price box could not be detached.
     */
    private TextWatcher etCarPriceTextWatcher;
    private View etCarPriceView;
    private View tvCarPriceView;
    private View rlCarPriceView;
    private View btBili30View;
    private View btBili40View;
    private View btBili50View;
    private View btBili60View;
    private View btYear1View;
    private View btYear2View;
    private View btYear3View;
    private View btYear4View;
    private View btYear5View;
    private View tvEnquiryView;

    /**
     * Runs on the UI thread, and source is the root that every id is looked up in. Each Butter
     * Knife findRequired call throws if the id is absent or the view has the wrong type, naming
     * the field in its message. Such a failure stops binding at that view, and fields already
     * assigned on the target stay set.
     */
    @UiThread
    public CalculatorLoanFragment_ViewBinding(final CalculatorLoanFragment target, View source) {
        this.target = target;

        target.mMark1 = Utils.findRequiredViewAsType(source, R.id.mark1, "field 'mMark1'", TextView.class);
        View view;
        // One lookup serves both the field and the click method. The view is found untyped first,
        // then cast for the field, and the untyped reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_price, "field 'mTvPrice' and method 'onClick'");
        target.mTvPrice = Utils.castView(view, R.id.tv_price, "field 'mTvPrice'", RiseNumberTextView.class);
        tvPriceView = view;
        // Butter Knife's debouncing listener ignores a click that arrives before the previous
        // click has been handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mMark20 = Utils.findRequiredViewAsType(source, R.id.mark20, "field 'mMark20'", RelativeLayout.class);
        target.mMark11 = Utils.findRequiredViewAsType(source, R.id.mark11, "field 'mMark11'", TextView.class);
        target.mTvFirstPay = Utils.findRequiredViewAsType(source, R.id.tv_first_pay, "field 'mTvFirstPay'", TextView.class);
        target.mMark12 = Utils.findRequiredViewAsType(source, R.id.mark12, "field 'mMark12'", TextView.class);
        target.mTvMonthPay = Utils.findRequiredViewAsType(source, R.id.tv_month_pay, "field 'mTvMonthPay'", TextView.class);
        target.mMark13 = Utils.findRequiredViewAsType(source, R.id.mark13, "field 'mMark13'", TextView.class);
        target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
        target.mMarks1 = Utils.findRequiredViewAsType(source, R.id.marks1, "field 'mMarks1'", TextView.class);
        target.mMark2 = Utils.findRequiredViewAsType(source, R.id.mark2, "field 'mMark2'", ImageView.class);
        // The car type edit box is bound as a click target only, with no text listener, so its
        // taps go through onClick like the buttons.
        view = Utils.findRequiredView(source, R.id.et_car_type, "field 'mEtCarType' and method 'onClick'");
        target.mEtCarType = Utils.castView(view, R.id.et_car_type, "field 'mEtCarType'", EditText.class);
        etCarTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_car_type, "field 'mRlCarType' and method 'onClick'");
        target.mRlCarType = Utils.castView(view, R.id.rl_car_type, "field 'mRlCarType'", RelativeLayout.class);
        rlCarTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mMark3 = Utils.findRequiredViewAsType(source, R.id.mark3, "field 'mMark3'", ImageView.class);
        // The description lists every member bound to et_car_price. If the id is missing, the
        // error names the field and all three handlers that depend on it.
        view = Utils.findRequiredView(source, R.id.et_car_price, "field 'mEtCarPrice', method 'onEditTextEditorAction', method 'onEditTextFocusChange', and method 'onEditTextChanged'");
        target.mEtCarPrice = Utils.castView(view, R.id.et_car_price, "field 'mEtCarPrice'", EditText.class);
        etCarPriceView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditTextEditorAction(p0, p1, p2);
            }
        });
        // Fires both when the price box gains focus and when it loses it; p1 is true only on
        // gaining focus.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onEditTextFocusChange(p0, p1);
            }
        });
        // Only onTextChanged is forwarded, with the text, start, replaced length and added length.
        // The before and after callbacks do nothing.
        etCarPriceTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onEditTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(etCarPriceTextWatcher);
        // Both the price label and its surrounding row use the same onClick, so a tap on either
        // lands in one handler.
        view = Utils.findRequiredView(source, R.id.tv_car_price, "field 'mTvCarPrice' and method 'onClick'");
        target.mTvCarPrice = Utils.castView(view, R.id.tv_car_price, "field 'mTvCarPrice'", TextView.class);
        tvCarPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_car_price, "field 'mRlCarPrice' and method 'onClick'");
        target.mRlCarPrice = Utils.castView(view, R.id.rl_car_price, "field 'mRlCarPrice'", RelativeLayout.class);
        rlCarPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four bili buttons and the five year buttons below all feed the same onClick. The
        // fragment must branch on the clicked view's id to tell, for example, bt_bili30 from
        // bt_year3.
        view = Utils.findRequiredView(source, R.id.bt_bili30, "field 'mBtBili30' and method 'onClick'");
        target.mBtBili30 = Utils.castView(view, R.id.bt_bili30, "field 'mBtBili30'", Button.class);
        btBili30View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_bili40, "field 'mBtBili40' and method 'onClick'");
        target.mBtBili40 = Utils.castView(view, R.id.bt_bili40, "field 'mBtBili40'", Button.class);
        btBili40View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_bili50, "field 'mBtBili50' and method 'onClick'");
        target.mBtBili50 = Utils.castView(view, R.id.bt_bili50, "field 'mBtBili50'", Button.class);
        btBili50View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_bili60, "field 'mBtBili60' and method 'onClick'");
        target.mBtBili60 = Utils.castView(view, R.id.bt_bili60, "field 'mBtBili60'", Button.class);
        btBili60View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_year1, "field 'mBtYear1' and method 'onClick'");
        target.mBtYear1 = Utils.castView(view, R.id.bt_year1, "field 'mBtYear1'", Button.class);
        btYear1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_year2, "field 'mBtYear2' and method 'onClick'");
        target.mBtYear2 = Utils.castView(view, R.id.bt_year2, "field 'mBtYear2'", Button.class);
        btYear2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_year3, "field 'mBtYear3' and method 'onClick'");
        target.mBtYear3 = Utils.castView(view, R.id.bt_year3, "field 'mBtYear3'", Button.class);
        btYear3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_year4, "field 'mBtYear4' and method 'onClick'");
        target.mBtYear4 = Utils.castView(view, R.id.bt_year4, "field 'mBtYear4'", Button.class);
        btYear4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_year5, "field 'mBtYear5' and method 'onClick'");
        target.mBtYear5 = Utils.castView(view, R.id.bt_year5, "field 'mBtYear5'", Button.class);
        btYear5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mExtraView gets a field but no listener, so unbind only has to clear the field.
        target.mExtraView = Utils.findRequiredViewAsType(source, R.id.extra_view, "field 'mExtraView'", CalculatorExtraPriceView.class);
        // tv_enquiry has a click handler but no field on the target. Only the local reference is
        // stored, and that is for unbind.
        view = Utils.findRequiredView(source, R.id.tv_enquiry, "method 'onClick'");
        tvEnquiryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CalculatorLoanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment holds no view references. Any fragment code that
        // reads these fields after unbind will find null.
        target.mMark1 = null;
        target.mTvPrice = null;
        target.mMark20 = null;
        target.mMark11 = null;
        target.mTvFirstPay = null;
        target.mMark12 = null;
        target.mTvMonthPay = null;
        target.mMark13 = null;
        target.mTvInterest = null;
        target.mMarks1 = null;
        target.mMark2 = null;
        target.mEtCarType = null;
        target.mRlCarType = null;
        target.mMark3 = null;
        target.mEtCarPrice = null;
        target.mTvCarPrice = null;
        target.mRlCarPrice = null;
        target.mBtBili30 = null;
        target.mBtBili40 = null;
        target.mBtBili50 = null;
        target.mBtBili60 = null;
        target.mBtYear1 = null;
        target.mBtYear2 = null;
        target.mBtYear3 = null;
        target.mBtYear4 = null;
        target.mBtYear5 = null;
        target.mExtraView = null;

        // Each listener is removed before its reference is dropped, so these views can no longer
        // call back into the fragment once unbind returns.
        tvPriceView.setOnClickListener(null);
        tvPriceView = null;
        etCarTypeView.setOnClickListener(null);
        etCarTypeView = null;
        rlCarTypeView.setOnClickListener(null);
        rlCarTypeView = null;
        ((TextView) etCarPriceView).setOnEditorActionListener(null);
        etCarPriceView.setOnFocusChangeListener(null);
        ((TextView) etCarPriceView).removeTextChangedListener(etCarPriceTextWatcher);
        etCarPriceTextWatcher = null;
        etCarPriceView = null;
        tvCarPriceView.setOnClickListener(null);
        tvCarPriceView = null;
        rlCarPriceView.setOnClickListener(null);
        rlCarPriceView = null;
        btBili30View.setOnClickListener(null);
        btBili30View = null;
        btBili40View.setOnClickListener(null);
        btBili40View = null;
        btBili50View.setOnClickListener(null);
        btBili50View = null;
        btBili60View.setOnClickListener(null);
        btBili60View = null;
        btYear1View.setOnClickListener(null);
        btYear1View = null;
        btYear2View.setOnClickListener(null);
        btYear2View = null;
        btYear3View.setOnClickListener(null);
        btYear3View = null;
        btYear4View.setOnClickListener(null);
        btYear4View = null;
        btYear5View.setOnClickListener(null);
        btYear5View = null;
        tvEnquiryView.setOnClickListener(null);
        tvEnquiryView = null;
    }
}
