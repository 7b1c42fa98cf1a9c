/*
 * newInstance stores the url in the arguments. onCreateView loads it into a fitted ImageView with
 * a placeholder drawable and hands the view to a PhotoViewAttacher, which reports taps to the
 * listener set beforehand.
 */
package com.quavirio.carcenter.widget.photoviewer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.youth.xframe.utils.imageload.XImage;

/**
 * One full-size picture of a picture pager.
 */
public class ImageDetailFragment extends Fragment {

    private PhotoViewAttacher.OnViewTapListener mListener;

    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        // The url travels in the arguments bundle, so a fragment rebuilt by the system can still
        // read it.
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be set before the view is created; onCreateView passes on whatever listener is held at
     * that time, null included.
     */
    public void setPhotoViewAttacher(PhotoViewAttacher.OnViewTapListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        XImage.getInstance().load(imageView, getArguments().getString("url"), R.drawable.zhanwei_full);
        new PhotoViewAttacher(imageView).setOnViewTapListener(mListener);
        return imageView;
    }
}
