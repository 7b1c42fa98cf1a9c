/*
 * Shows the mobile number bound to the account in masked form and lets the user open
 * BindMobileFragment to bind a different one. The number arrives in the arguments under "mobile"
 * and defaults to "0", which shows the not-bound message. When the binding screen returns result
 * code 111, that result and its data are passed up and this screen closes.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.widget.XActionBar;

public class SeeMobileFragment extends BaseFragment {
    private XActionBar mAb;
    private TextView mTvMobile;
    private Button mBt;
    public static void openForResult(ActivityHelper activityHelper, String mobile) {
        Bundle mBundle = new Bundle();
        mBundle.putString("mobile",mobile);
        XFragmentContainerActivity.openForResult(activityHelper, SeeMobileFragment.class.getName(), mBundle, 135, 0);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_see_mobile;
    }

    @Override
    public void initView(View view) {
        mAb = (XActionBar) view.findViewById(R.id.xab);
        mTvMobile = (TextView) view.findViewById(R.id.tv_mobile);
        mBt = (Button) view.findViewById(R.id.bt_next);
        mAb.setTitle("绑定手机号");
        mAb.hasFinishBtn(getActivity());
        String mobile = getArguments().getString("mobile", "0");
        // For an 11-character number such as "13812345678", characters 0 to 2 and 7 to 10 are
        // kept, giving "138****5678"; any other length leaves the text from the layout.
        if (mobile.equals("0")){
            mTvMobile.setText("未绑定手机号");
        }else if (mobile.length()==11){
            // Mask the middle four digits
            String s = mobile.substring(0, 3) + "****" + mobile.substring(7);
            mTvMobile.setText(s);
        }
        mBt.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                BindMobileFragment.openForResult(SeeMobileFragment.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open.
        if (resultCode == 111){
            getActivity().setResult(111,data);
            getActivity().finish();
        }
    }
}
