/*
 * Binds the full-price calculator fragment's views and routes their events to it. The car price
 * field reports focus changes, editor actions and each text change. The car type field, both rows
 * and the enquiry view all send taps to one onClick. Each view that gets a listener is kept in a
 * field, along with the text watcher, so unbind can detach exactly what was attached. unbind nulls
 * the fragment's fields first, then removes the listeners, and throws if called twice.
 */
package com.quavirio.carcenter.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.CalculatorExtraPriceView;
import com.quavirio.carcenter.widget.RiseNumberTextView;

public class CalculatorFullFragment_ViewBinding implements Unbinder {
    private CalculatorFullFragment target;

    private View viewEtCarPrice;

    private TextWatcher viewEtCarPriceTextWatcher;
    private View viewEtCarType;
    private View viewRlCarType;
    private View viewRlCarPrice;
    private View viewTvEnquiry;

    @UiThread
    public CalculatorFullFragment_ViewBinding(final CalculatorFullFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves the field and three event methods, so the description names all four
        // for the error message if et_car_price is missing.
        view = Utils.findRequiredView(source, R.id.et_car_price, "field 'mEtCarPrice', method 'onEditTextFocusChange', method 'onEditorActionChanged', and method 'onEditTextChange'");
        target.mEtCarPrice = Utils.castView(view, R.id.et_car_price, "field 'mEtCarPrice'", EditText.class);
        viewEtCarPrice = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onEditTextFocusChange(p0, p1);
            }
        });
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The fragment's return value is passed straight back, so the fragment decides
                // whether the editor action is consumed.
                return target.onEditorActionChanged(p0, p1, p2);
            }
        });
        // Kept in a field because removeTextChangedListener needs this same instance in unbind.
        viewEtCarPriceTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onEditTextChange(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtCarPriceTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_car_type, "field 'mEtCarType' and method 'onClick'");
        target.mEtCarType = Utils.castView(view, R.id.et_car_type, "field 'mEtCarType'", EditText.class);
        viewEtCarType = view;
        // The debouncing listener ignores further clicks until the main thread has moved past the
        // first one, so a fast double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mExtraView = Utils.findRequiredViewAsType(source, R.id.extra_view, "field 'mExtraView'", CalculatorExtraPriceView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_full, "field 'mTvPrice'", RiseNumberTextView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.rl_car_type, "field 'mRlCarType' and method 'onClick'");
        target.mRlCarType = Utils.castView(view, R.id.rl_car_type, "field 'mRlCarType'", RelativeLayout.class);
        viewRlCarType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'mTvCarPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_car_price, "field 'mRlCarPrice' and method 'onClick'");
        target.mRlCarPrice = Utils.castView(view, R.id.rl_car_price, "field 'mRlCarPrice'", RelativeLayout.class);
        viewRlCarPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_enquiry has no field on the fragment; it is looked up only to attach its click
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_enquiry, "method 'onClick'");
        viewTvEnquiry = view;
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
        CalculatorFullFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtCarPrice = null;
        target.mEtCarType = null;
        target.mExtraView = null;
        target.mTvPrice = null;
        target.sv = null;
        target.mRlCarType = null;
        target.mTvCarPrice = null;
        target.mRlCarPrice = null;

        // Listeners are removed through the views kept by this binder, because the fragment's own
        // fields were nulled just above.
        viewEtCarPrice.setOnFocusChangeListener(null);
        ((TextView) viewEtCarPrice).setOnEditorActionListener(null);
        ((TextView) viewEtCarPrice).removeTextChangedListener(viewEtCarPriceTextWatcher);
        // Dropping the watcher and views lets them be collected with the fragment's layout.
        viewEtCarPriceTextWatcher = null;
        viewEtCarPrice = null;
        viewEtCarType.setOnClickListener(null);
        viewEtCarType = null;
        viewRlCarType.setOnClickListener(null);
        viewRlCarType = null;
        viewRlCarPrice.setOnClickListener(null);
        viewRlCarPrice = null;
        viewTvEnquiry.setOnClickListener(null);
        viewTvEnquiry = null;
    }
}
