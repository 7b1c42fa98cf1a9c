/*
 * Shows the amount and number of an unpaid order and lets the user pay it through Alipay.
 * openForResult packs the order data into arguments that onPre reads back, and initView fills the
 * views and wires the pay button to the presenter. The presenter answers through the Inter
 * callbacks; on success the pay info goes to PayUtil, and a later PayEvent on the EventBus opens
 * the result page. When that page finishes with result 135, this page passes 135 on to its own
 * activity and closes.
 */
package com.quavirio.carcenter.ui.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.event.PayEvent;
import com.quavirio.carcenter.presenter.OrderPayPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PayUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.utils.NumberUtils;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPayFragment extends BaseFragment<OrderPayPresenter> implements OrderPayPresenter.Inter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.bt)
    Button mBt;
    private int mOrderId;
    private double mPrice;
    private String mOrderNum;
    private String mOrderSummary;
    private String mMobile;

    /**
     * The argument keys written here must match the ones read in onPre; 135 is the request code
     * that onActivityResult checks.
     */
    public static void openForResult(ActivityHelper helper, int orderId, double price, String orderNum, String orderSummary, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderId);
        bundle.putDouble("price", price);
        bundle.putString("orderNum", orderNum);
        bundle.putString("orderSummary", orderSummary);
        bundle.putString("mobile", mobile);
        XFragmentContainerActivity.openForResult(helper, OrderPayFragment.class.getName(), bundle, 135, 0);
    }

    @Override
    public OrderPayPresenter getPresenter() {
        return new OrderPayPresenter(this);
    }

    @Override
    public void initView(View view) {
        XEvent.onEvent(getContext(), "Live_PayPage_Viewed");
        mXab.setTitle("付款页面");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving asks for confirmation first; only the positive button closes the page,
                // and the message warns that the unpaid order expires after 72 hours.
                showOkCanel("未支付订单超过72小时将自动失效", "是", "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
        // Depends on onPre having already read mPrice and mOrderNum from the arguments.
        mTvPrice.setText("¥" + NumberUtils.numberFormat2Decimal(mPrice));
        mTvOrder.setText(mOrderNum);
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                XEvent.onEvent(getContext(), "Live_PayPage_PayButton_Clicked");
                // The progress dialog stays up until onPayAliSuccess, onPayWechatSuccess or
                // onPayFail hides it; the channel is fixed to the Alipay app string, and the login
                // token is read at click time.
                presenter.getPay(mOrderId, mPrice, mOrderSummary, "pay.alipay.app", LoginUtil.getInstance(getContext()).getToken());
            }
        });
    }

    @Override
    protected void onPre() {
        // Paired with the unregister in onDestroy; without this registration onPayResult would
        // never receive a PayEvent.
        EventBus.getDefault().register(this);
        mOrderId = getArguments().getInt("orderId");
        mPrice = getArguments().getDouble("price");
        mOrderNum = getArguments().getString("orderNum");
        mOrderSummary = getArguments().getString("orderSummary");
        mMobile = getArguments().getString("mobile");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayEvent event) {
        OrderPayResultFragment.openForResult(this, event.getCode() == 0, mMobile);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_pay;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result code must be 135, and the result page sets 135 only after a
        // successful payment, so a failed payment leaves this page open.
        if (requestCode == 135 && resultCode == 135) {
            getActivity().setResult(135);
            finish();
        }
    }

    @Override
    public void onPayAliSuccess(String payInfo) {
        hideProgressDialog();
        // Hands the server's pay info to the Alipay client; the final outcome is handled in
        // onPayResult when a PayEvent arrives.
        PayUtil.AliPay(getActivity(), payInfo);
    }

    @Override
    public void onPayWechatSuccess(String payInfo) {
        hideProgressDialog();
    }

    @Override
    public void onPayFail(String message) {
        hideProgressDialog();
        XToast.error(message);
        // A failed request to create the payment goes straight to the failure page without
        // reaching the payment client.
        OrderPayResultFragment.openForResult(this, false, mMobile);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showOkCanel("未支付订单超过72小时将自动失效", "是", "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes "63" and no extra values to the analytics pause call, which pairs with the resume
        // call in onResume.
        XEvent.getInstance().onPause("63", "", "");
    }
}
