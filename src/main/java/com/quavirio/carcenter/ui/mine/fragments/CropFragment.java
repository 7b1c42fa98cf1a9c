/*
 * Lets the user crop a local image file, given as a path in the fragment arguments. onPre reads
 * the path, and initView loads that file into the CropView and wires the two buttons. Either
 * button posts a CropEvent and closes the screen. Cancel posts null, and finish posts the result
 * of crop().
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.event.CropEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.widget.photopick.CropView;

import java.io.File;

/**
 * @Description: 裁剪
 */

public class CropFragment extends BaseFragment
{

    private static final String PATH = "path";
    private String mPath;

    @BindView(R.id.cv)
    CropView mCv;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;

    /**
     * path must be non-null, because initView builds a File from it and new File(null) throws.
     */
    public static void open(ActivityHelper helper, String path)
    {
        Bundle args = new Bundle();
        args.putString(PATH,path);
        XFragmentContainerActivity.open(helper, CropFragment.class.getName(),args,0);
    }

    @Override
    protected void onPre()
    {
        // mPath stays null until this runs, and initView reads it.
        mPath=getArguments().getString(PATH);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_crop;
    }

    @Override
    public void initView(View view)
    {
        mCv.extensions().load(Uri.fromFile(new File(mPath)));


        mTvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // A null payload tells receivers the user cancelled, which keeps it apart from a
                // real crop result.
                CropEvent.post(null);
                finish();
            }
        });

        mTvFinish.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The crop is taken before finish(), while the view still holds the loaded image.
                CropEvent.post(mCv.crop());
                finish();
            }
        });
    }
}
