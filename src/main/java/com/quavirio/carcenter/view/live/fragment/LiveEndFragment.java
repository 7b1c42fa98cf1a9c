package com.quavirio.carcenter.view.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.xframe.view.ActivityHelper;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.xframe.view.XFragmentContainerActivity;

/**
 * Shows a circular avatar and a name taken from the arguments. Tapping either the row or the back
 * button closes the screen.
 */
public class LiveEndFragment extends XBaseFragment {

    private String imageUrl;
    private String name;

    /**
     * The keys "imageUrl" and "name" must match the ones read in onPre.
     */
    public static void open(ActivityHelper open, String imageUrl, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("name", name);
        XFragmentContainerActivity.open(open, LiveEndFragment.class.getName(), bundle, 0);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_live_end;
    }

    @Override
    public void onPre() {
        super.onPre();
        // Read in onPre so the values exist before initView uses them. A missing key yields null.
        imageUrl = getArguments().getString("imageUrl");
        name = getArguments().getString("name");
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        ImageUtils.loadNetCircleImage(getContext(), imageUrl, (ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_name)).setText(name);
    }

    @Override
    public void bindListener() {
        findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Nothing to fetch, because all content comes from the arguments.
     */
    @Override
    public void fetchData() {

    }
}
