/*
 * Runs a one-minute countdown for a verification-code button. It rewrites a TextView with the
 * remaining seconds on each tick, then restores the view and notifies a listener when time runs
 * out.
 */
package com.quavirio.carcenter.view.tabfive.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.quavirio.carcenter.R;

public class VerifyCodeCountDown extends CountDownTimer {
    private TextView mTv;
    private Context mContext;
    private OnCountFinish listener;

    public VerifyCodeCountDown(TextView tv, Context context, OnCountFinish listener) {
        // The total is 60,000 ms with a tick every 1,000 ms.
        super(60 * 1000, 1000);
        this.mTv = tv;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,500 ms left displays as 59.
        int second = (int) (millisUntilFinished / 1000);

        mTv.setText(mContext.getString(R.string.fast_login_count, second));
    }

    @Override
    public void onFinish() {

        // Re-enables the view so a new code can be requested, then informs the listener last.
        mTv.setEnabled(true);
        mTv.setClickable(true);
        mTv.setText(mContext.getString(R.string.fast_login_get_code));

        listener.onFinish();
    }

    public interface OnCountFinish {
        void onFinish();
    }
}
