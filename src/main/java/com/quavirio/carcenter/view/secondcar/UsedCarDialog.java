/*
 * A dialog that pinned to the top of the screen collects a buyer's name and phone and, in bargain
 * mode, a target price for a used car; in booking mode it asks only for the name and phone. The
 * caller passes the mode and an event id to the constructor, then fills the car name and seller
 * price through the setters and registers a submit listener. On submit, the input is checked; if
 * it passes, the name and phone are saved to preferences, the listener gets all three strings, an
 * event is logged under the event id, and the dialog closes. Name and phone saved on an earlier
 * submit prefill the fields the next time.
 */
package com.quavirio.carcenter.view.secondcar;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;

/**
 * 砍价和预约对话框
 */
@NBSInstrumented
public class UsedCarDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be set before initView runs, because initView's switch reads it to choose the title and
     * whether the price views are visible.
     */
    private int mType = TYPE_CUT_PRICE;
    private TextView mTvClose;
    private TextView mTvName;
    private TextView mTvPrice;
    private EditText mEtName;
    private EditText mEtPrice;
    private EditText mEtPhone;
    private TextView mTvTitle;
    private Button mBtSubmit;
    private String mTitlePrice;
    private Context mContext;
    private String mFrom;
    private View mPriceContainer;
    public static final int TYPE_CUT_PRICE = 0;
    public static final int TYPE_PREORDER = 1;

    @IntDef(value = {TYPE_CUT_PRICE, TYPE_PREORDER})
    public @interface type{}

    /**
     * A type other than the two constants matches no case in initView, so the title text and
     * visibility stay as the layout defines them.
     */
    public UsedCarDialog(@NonNull Context context, @type int type, String from) {
        super(context, R.style.DialogUsedCar);
        mContext = context;
        mFrom = from;
        mType = type;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_usedcar_price, null);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        // This width is the display's pixel width at construction time; show() later replaces it
        // with MATCH_PARENT.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView(view);
    }

    private onSubmitListener onSubmitListener;

    public void setOnSubmitListener(UsedCarDialog.onSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    /**
     * Runs after super.show(). It sets full width, content height and top gravity, and removes the
     * decor view's padding, so the dialog spans the screen edge to edge.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    private void initView(View rootView) {
        mTvClose = (TextView) rootView.findViewById(R.id.tv_close);
        mTvName = (TextView) rootView.findViewById(R.id.tv_name);
        mTvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mBtSubmit = (Button) rootView.findViewById(R.id.bt_submit);
        mEtName = (EditText) rootView.findViewById(R.id.et_name);
        mEtPrice = (EditText) rootView.findViewById(R.id.et_price);
        mEtPhone = (EditText) rootView.findViewById(R.id.et_phonenum);
        mPriceContainer = rootView.findViewById(R.id.ll_price_container);
        // These keys are written only by judgeDataValid after a submit passes its checks.
        if (!Judge.isEmpty(SPUtils.get("enquiry_name"))) {
            mEtName.setText(SPUtils.get("enquiry_name"));
        }
        if (!Judge.isEmpty(SPUtils.get("enquiry_mobile"))) {
            mEtPhone.setText(SPUtils.get("enquiry_mobile"));
        }
        switch (mType) {
            case TYPE_CUT_PRICE:
                mTvTitle.setText("卖家报价：");
                mTvPrice.setVisibility(View.VISIBLE);
                mPriceContainer.setVisibility(View.VISIBLE);
                break;
            case TYPE_PREORDER:
                mTvTitle.setText("您预约的车辆");
                mTvPrice.setVisibility(View.GONE);
                mPriceContainer.setVisibility(View.GONE);
                break;
        }
        mTvClose.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
    }

    /**
     * judgeDataValid compares the typed price against this raw string. If it is never set, or is
     * not a valid price, the seller price stays 0 and every positive input is rejected as too
     * high. The text is shown with the 万 suffix, so the typed price is read in the same unit.
     */
    public void setTitlePrice(String titlePrice) {
        mTitlePrice = titlePrice;
        mTvPrice.setText(FormatUtils.formatDouble(mTitlePrice) + "万");
    }

    public void setCarName(String carName) {
        mTvName.setText(carName);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.bt_submit:
                // The && short-circuits. Without a listener, judgeDataValid is never called, so a
                // tap shows no toasts and saves nothing.
                if (onSubmitListener != null && judgeDataValid()) {
                    // In booking mode, the price field is hidden but its text is still passed as
                    // it is, which is usually an empty string.
                    onSubmitListener.onSubmit(mEtPrice.getText() + "", mEtName.getText() + "", mEtPhone.getText() + "");
                    // mFrom is used as the event id.
                    XEvent.onEvent(getContext(), mFrom);
                    dismiss();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Price checks apply only in bargain mode and return false at once with a toast. The name and
     * phone checks then show only the first failing message. The method also saves the name and
     * phone to preferences as a side effect, and does so only on success.
     */
    private boolean judgeDataValid() {
        boolean isDataValid = false;
        if (mType == TYPE_CUT_PRICE) {
            if (Judge.isEmpty(mEtPrice.getText().toString())) {
                ToastUtil.ShowToastCenter("请输入心理价位");
                return false;
            } else if (Judge.isPrice(mEtPrice.getText().toString())) {
                double multiplePrice = Double.parseDouble(mEtPrice.getText().toString());
                double dealerPrice = 0l;
                if (Judge.isPrice(mTitlePrice)) {
                    dealerPrice = Double.parseDouble(mTitlePrice);
                }
                // For example, with a seller price of "12.5", an input of 10 passes, 13 is
                // rejected as higher than the original price, and 0 is rejected as below the
                // minimum.
                if (multiplePrice > dealerPrice) {
                    ToastUtil.ShowToastCenter("您的价位不能高于原价");
                    return false;
                } else if (multiplePrice <= 0) {
                    ToastUtil.ShowToastCenter("您的价位不能低于0.0001");
                    return false;
                }
            } else if (!Judge.isPrice(mEtPrice.getText().toString())) {
                ToastUtil.ShowToastCenter("请输入正确的心理价位");
                return false;
            }
        }
        if (Judge.isEmpty(mEtName.getText().toString())) {
            ToastUtil.ShowToastCenter("请输入名字");
        } else if (!Judge.checkNameChese(mEtName.getText().toString())) {
            ToastUtil.ShowToast("姓名要求1-6个汉字");
        } else if (Judge.isEmpty(mEtPhone.getText().toString())) {
            ToastUtil.ShowToastCenter("请输入手机号码");
        } else if (!Judge.isPhoneValid(mEtPhone.getText().toString())) {
            ToastUtil.ShowToastCenter("请输入正确的手机号码");
        } else {
            SPUtils.save("enquiry_name", mEtName.getText().toString());
            SPUtils.save("enquiry_mobile", mEtPhone.getText().toString());
            isDataValid = true;
        }
        return isDataValid;
    }

    /**
     * The price string is the raw field text, not a parsed number.
     */
    public interface onSubmitListener {
        void onSubmit(String price, String name, String phone);
    }
}
