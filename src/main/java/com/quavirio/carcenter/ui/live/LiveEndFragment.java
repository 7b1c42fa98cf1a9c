/*
 * Shows a closing screen for a live session. open() packs an avatar URL and a name into arguments
 * and launches this fragment inside the container activity. onPre() reads them back, and
 * initView() draws a circular avatar and the name. Tapping either of two views finishes the
 * screen.
 */
package com.quavirio.carcenter.ui.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.utils.imageload.XImage;

public class LiveEndFragment extends BaseFragment {

    private String imageUrl;
    private String name;

    /**
     * The bundle keys here must match those read in onPre(); a missing key reads back as null.
     */
    public static void open(ActivityHelper open, String imageUrl, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("name", name);
        XFragmentContainerActivity.open(open, LiveEndFragment.class.getName(), bundle, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_end;
    }

    @Override
    protected void onPre() {
        imageUrl = getArguments().getString("imageUrl");
        name = getArguments().getString("name");
    }

    @Override
    public void initView(View view) {
        // The circle transform crops the loaded avatar to a round image.
        XImage.getInstance().load((ImageView) view.findViewById(R.id.iv_avatar), imageUrl, new GlideCircleTransform(getContext()));
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        // Both click handlers wrap finish() in the trace engine's enter and exit calls, so the
        // whole area and the back button close the screen the same way.
        view.findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view.findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
