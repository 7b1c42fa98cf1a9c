/*
 * Shows the account's bound phone number with its middle digits masked, or a not-bound notice,
 * plus a button that opens BindMobileFragment for a result. When that child returns result code
 * 111, the same code and data pass on to this screen's caller and the screen closes.
 */
package com.quavirio.carcenter.view.tabfive;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

public class SeeMobileFragment extends XBaseFragment {
    private XActionBar mAb;
    private TextView mTvMobile;
    private Button mBt;

    /**
     * The number travels under "mobile", and request code 135 is passed through unchanged.
     */
    public static void openForResult(ActivityHelper helper, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        XFragmentContainerActivity.openForResult(helper, SeeMobileFragment.class.getName(), bundle, 135, 0);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_see_mobile;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mAb = view.findViewById(R.id.xab);
        mTvMobile = view.findViewById(R.id.tv_mobile);
        mBt = view.findViewById(R.id.bt_next);
        mAb.setTitle("绑定手机号");
        mAb.hasFinishBtn(getActivity());
        // A missing "mobile" argument falls back to "0", which shows the not-bound text. A number
        // whose length is not 11 leaves the layout's default text in place.
        String mobile = getArguments().getString("mobile", "0");
        if (mobile.equals("0")) {
            mTvMobile.setText("未绑定手机号");
        } else {
            // Example: "12345678901" becomes "123****8901", with substring(7) keeping the last
            // four digits.
            if (mobile.length() == 11) {
                // mask the middle four digits by position
                String s = mobile.substring(0, 3) + "****" + mobile.substring(7);
                mTvMobile.setText(s);
            }
        }
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                BindMobileFragment.openForResult(SeeMobileFragment.this);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 111 is relayed; any other result leaves this screen open.
        if (resultCode == 111) {
            getActivity().setResult(111, data);
            getActivity().finish();
        }
    }
}
