/*
 * Loads an image file into a CropView and reports the outcome through CropEvent before closing.
 * open() places the path in the arguments, onCreate reads it, and initView loads that file. Finish
 * posts the crop() result and cancel posts null, so a null CropEvent marks cancellation.
 */
package com.quavirio.carcenter.view.tabfive;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.widget.photopick.CropView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.event.CropEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import java.io.File;

/**
 * 图片裁切FM
 */

public class CropFragment extends XBaseFragment {
    private static final String PATH = "path";
    private TextView mTvCancel, mTvFinish;
    private CropView mCv;
    private String mPath;

    public static void open(ActivityHelper ah, String path) {
        Bundle bundle = new Bundle();
        bundle.putString(PATH, path);
        XFragmentContainerActivity.open(ah, CropFragment.class.getName(), bundle, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mPath stays null when no arguments were given. In that case, new File(mPath) in
            // initView throws NullPointerException.
            mPath = getArguments().getString(PATH);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_crop;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mTvFinish = view.findViewById(R.id.tv_finish);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mCv = view.findViewById(R.id.cv);
        mCv.extensions().load(Uri.fromFile(new File(mPath)));
    }

    @Override
    public void bindListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before finish(), so the result goes out while this screen
                // still exists.
                CropEvent.post(null);
                finish();
            }
        });
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropEvent.post(mCv.crop());
                finish();
            }
        });
    }

    @Override
    public void fetchData() {

    }
}
