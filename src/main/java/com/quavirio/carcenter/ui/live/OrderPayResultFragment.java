/*
 * Shows whether the deposit payment succeeded, then closes itself after three seconds or when the
 * user taps the target row. onPre reads the outcome and phone number from the arguments written by
 * openForResult, and initView picks the texts and images for that outcome. Both ways of closing go
 * through the handler, which on success sets result 135 so that the payment page closes as well.
 */
package com.quavirio.carcenter.ui.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.HashMapUtil;

public class OrderPayResultFragment extends BaseFragment {
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_success)
    TextView mTvSuccess;
    @BindView(R.id.tv_failure)
    TextView mTvFailure;
    @BindView(R.id.tv_target)
    TextView mTvTarget;
    @BindView(R.id.ll_target)
    LinearLayout mLlTarget;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The delayed message can arrive after the fragment has left its activity, and then
            // there is nothing to close.
            if (getActivity() == null) {
                return;
            }
            if (isSuccess) {
                getActivity().setResult(135);
            }
            finish();
        }
    };
    private boolean isSuccess;
    private String mMobile;

    public static void openForResult(ActivityHelper helper, boolean isSuccess, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", isSuccess);
        bundle.putString("mobile", mobile);
        XFragmentContainerActivity.openForResult(helper, OrderPayResultFragment.class.getName(), bundle, 135, 0);
    }

    @Override
    public void initView(View view) {
        if (isSuccess) {
            XEvent.onEvent(getContext(), "PaymentResult_Viewed", HashMapUtil.getHashMapStr("Type", "支付成功页"));
            mIv.setBackgroundResource(R.drawable.img_success_dl);
            mTvStatus.setText("意向金支付成功");
            mTvSuccess.setVisibility(View.VISIBLE);
            mTvFailure.setVisibility(View.GONE);
            mTvSuccess.setText("进店购车付款时，请出示意向金核销码来抵扣相应金额。意向金核销码已经发送到您[" + getHideInfo(mMobile) + "]的手机上，请注意查收！");
            mTvTarget.setText("我的订单");
        } else {
            XEvent.onEvent(getContext(), "PaymentResult_Viewed", HashMapUtil.getHashMapStr("Type", "支付失败页"));
            mIv.setBackgroundResource(R.drawable.img_failure_dl);
            mTvStatus.setText("意向金支付失败");
            mTvSuccess.setVisibility(View.GONE);
            mTvFailure.setVisibility(View.VISIBLE);
            mTvTarget.setText("订单支付");
        }
        mLlTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending timeout stops the three-second timer from finishing the
                // page a second time after the tap; both message codes are handled the same way.
                handler.removeMessages(2);
                handler.sendEmptyMessage(1);
            }
        });
        handler.sendEmptyMessageDelayed(2, 3000);
    }

    @Override
    protected void onPre() {
        isSuccess = getArguments().getBoolean("isSuccess");
        mMobile = getArguments().getString("mobile");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_pay_result;
    }

    /**
     * Masks an 11-character phone number by keeping the first 3 and last 4 characters, e.g.
     * 12345678901 becomes 123****8901, and returns any other length unchanged; the argument must
     * not be null, since length() is called on it.
     */
    private String getHideInfo(String info) {
        if (info.length() == 11) {
            String id_first = info.substring(0, 0 + 3);
            String id_last = info.substring(info.length() - 4, info.length());
            // Always 4 here, because this branch runs only for length 11.
            int num = info.length() - 7;
            String xing = "";
            for (int i = 0; i < num; i++) {
                xing = xing + "*";
            }
            info = id_first + xing + id_last;
        }
        return info;
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The last argument reports "1" for success and "2" for failure, alongside the page code
        // "64".
        XEvent.getInstance().onPause("64", "tp", isSuccess ? "1" : "2");
    }
}
