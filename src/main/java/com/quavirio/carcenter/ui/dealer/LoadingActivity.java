/*
 * Shows a waiting screen while LoadingPresenter checks whether the dealer has an agent for the
 * given series, then sends the user on. onCreate starts the check, and the presenter answers
 * through onAgentSuccess or onAgentFail. When the answer carries an agent token, the chat screen
 * opens at once. Otherwise a three-second countdown on mHandler ends in runnableFinial, which
 * opens an enquiry form built from the launch extras and closes this screen. onDestroy removes the
 * countdown callbacks that are still pending.
 */
package com.quavirio.carcenter.ui.dealer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.DealerAgent;
import com.quavirio.carcenter.presenter.LoadingPresenter;
import com.quavirio.carcenter.ui.base.BaseDialogActivity;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.XDensityUtils;

/**
 * 询价等待界面，请求接口，倒计时
 */

public class LoadingActivity extends BaseDialogActivity implements LoadingPresenter.Inter {

    private TextView mTvCount;
    private Button mBtEnquiry;
    private RelativeLayout mRlProgress;
    private RelativeLayout mRlWait;
    /**
     * Value of the "id" extra, 0 when absent; it is only forwarded to the chat screen.
     */
    private int mSaveId;

    public static void lauch(Context c, int dealerId, int serialIds, int id) {
        Intent i = new Intent(c, LoadingActivity.class);
        i.putExtra("dealerId", dealerId);
        i.putExtra("serialIds", serialIds);
        i.putExtra("id", id);
        c.startActivity(i);
    }

    /**
     * Unlike lauch, also passes carId and dealerName, which runnableFinial uses to pick a
     * dealer-specific enquiry form.
     */
    public static void lauchForOne(Context c, int dealerId, int serialIds, int carId, String dealerName, int id) {
        Intent i = new Intent(c, LoadingActivity.class);
        i.putExtra("dealerId", dealerId);
        i.putExtra("serialIds", serialIds);
        i.putExtra("carId", carId);
        i.putExtra("dealerName", dealerName);
        i.putExtra("id", id);
        c.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        presenter = new LoadingPresenter(this);
        // Sizes the root view to the full screen width and height so the dialog-styled activity
        // covers the whole display.
        FrameLayout.LayoutParams f = new FrameLayout.LayoutParams(XDensityUtils.getScreenWidth(), XDensityUtils.getScreenHeight());
        findViewById(R.id.rl).setLayoutParams(f);
        mRlProgress = (RelativeLayout) findViewById(R.id.rl_progress);
        mRlWait = (RelativeLayout) findViewById(R.id.rl_wait);
        mRlProgress.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBtEnquiry = (Button) findViewById(R.id.bt);
        mTvCount = (TextView) findViewById(R.id.tv_count);

        mSaveId = getIntent().getIntExtra("id", 0);
        // The series id is sent as a string, so a missing extra becomes "0".
        presenter.hasAgent(getIntent().getIntExtra("dealerId", 0), getIntent().getIntExtra("serialIds", 0) + "");

    }

    @Override
    public void onAgentSuccess(DealerAgent dealerAgent) {
        mRlProgress.setVisibility(View.GONE);
        // A response only counts when it carries a user token; without one, the else branch shows
        // the countdown instead.
        if (!Judge.isEmpty(dealerAgent) && !Judge.isEmpty(dealerAgent.getUser_token())) {

            if (Judge.isEmpty(dealerAgent.getRecommendSerialIds())) {
                IMActivity.lauch(this, dealerAgent.getUser_token(), getIntent().getIntExtra("serialIds", 0) + "", "", mSaveId);
            } else {
                // Only the first recommended series goes to the chat, e.g. "12,34" opens it with
                // "12"; a single value is passed unchanged.
                if (dealerAgent.getRecommendSerialIds().contains(",")) {
                    IMActivity.lauch(this, dealerAgent.getUser_token(), dealerAgent.getRecommendSerialIds().split(",")[0], "", mSaveId);
                } else {
                    IMActivity.lauch(this, dealerAgent.getUser_token(), dealerAgent.getRecommendSerialIds(), "", mSaveId);
                }
            }

            finish();
        } else {
            mRlWait.setVisibility(View.VISIBLE);
            // Countdown: the label reads 2S after one second and 1S after two, and the enquiry
            // form opens after three.
            mHandler.postDelayed(runnableTwo, 1000);
            mHandler.postDelayed(runnableOne, 2000);
            mHandler.postDelayed(runnableFinial, 3000);
            mBtEnquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips the rest of the countdown by running the final step now; its finish()
                    // leads to onDestroy, which drops the delayed steps still queued.
                    mHandler.post(runnableFinial);
                }
            });

        }

    }

    @Override
    public void onAgentFail() {
        mRlProgress.setVisibility(View.GONE);
        // Hands a null agent to onAgentSuccess so its empty-agent checks decide the outcome, as
        // for a response without a token.
        onAgentSuccess(null);
    }

    private Handler mHandler = new Handler();

    private LoadingPresenter presenter;

    private Runnable runnableFinial = new Runnable() {
        @Override
        public void run() {
            // Only lauchForOne supplies a dealer name; extras from lauch fall through to the
            // series-only form below.
            if (!Judge.isEmpty(getIntent().getStringExtra("dealerName"))) {
                // With a series but no car id, the dealer's series enquiry opens; otherwise a car
                // enquiry for that dealer opens. For example, serialIds 5 with carId 0 gives the
                // series form.
                if (getIntent().getIntExtra("serialIds", 0) != 0 && getIntent().getIntExtra("carId", 0) == 0) {
                    EnquiryFragment.openSerial(LoadingActivity.this, getIntent().getIntExtra("serialIds", 0), getIntent().getIntExtra("dealerId", 0), getIntent().getStringExtra("dealerName"), "");
                } else {
                    EnquiryFragment.open(LoadingActivity.this, getIntent().getIntExtra("carId", 0), getIntent().getIntExtra("dealerId", 0), getIntent().getStringExtra("dealerName"), "DealerPage_Enquiry_Submitted");
                }
            } else {
                EnquiryFragment.openSerial(LoadingActivity.this, getIntent().getIntExtra("serialIds", 0), "");
            }
            finish();
        }
    };
    private Runnable runnableTwo = new Runnable() {
        @Override
        public void run() {
            mTvCount.setText("跳转中...2S");
        }
    };

    private Runnable runnableOne = new Runnable() {
        @Override
        public void run() {
            mTvCount.setText("跳转中...1S");
        }
    };

    @Override
    protected void onDestroy() {
        mRlProgress.setVisibility(View.GONE);
        // Removing the queued runnables stops a countdown step from touching views or opening the
        // enquiry form after the activity is destroyed.
        mHandler.removeCallbacks(runnableFinial);
        mHandler.removeCallbacks(runnableOne);
        mHandler.removeCallbacks(runnableTwo);
        super.onDestroy();
    }
}
