/*
 * A builder for the picker's options. create() starts from multi mode, up to 9 picks and a camera
 * cell, and each setter returns this so calls can be chained. start packs the options into the
 * extras that MultiImageSelectorFragment reads back as its arguments.
 */
package com.quavirio.carcenter.widget.photopick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Opens the picture picker; the chosen paths come back to onActivityResult with request and
 * result code 13579, under "select_result".
 */
public class MultiImageSelector {

    public static final int REQUEST_CODE = 13579;
    public static final String EXTRA_RESULT = "select_result";
    /**
     * These keys are shared with the fragment, which reads them from its arguments with the same
     * defaults: 9, multi and camera on.
     */
    static final String EXTRA_MAX = "max_count";
    static final String EXTRA_MULTI = "multi";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_ORIGIN = "origin";

    private int maxCount = 9;
    private boolean multi = true;
    private boolean camera = true;
    /**
     * Paths to show as already picked; null leaves nothing picked.
     */
    private ArrayList<String> origin;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector single() {
        multi = false;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    public MultiImageSelector maxCount(int count) {
        // The value is passed on unchecked; in multi mode the fragment stops adding picks once
        // this many are marked, so 0 allows none.
        maxCount = count;
        return this;
    }

    public MultiImageSelector camera(boolean show) {
        camera = show;
        return this;
    }

    public MultiImageSelector origin(ArrayList<String> images) {
        origin = images;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent(activity), REQUEST_CODE);
    }

    public void start(Fragment fragment) {
        // The fragment itself starts the picker, so the result is delivered to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent(fragment.getContext()), REQUEST_CODE);
    }

    private Intent intent(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX, maxCount);
        intent.putExtra(EXTRA_MULTI, multi);
        intent.putExtra(EXTRA_CAMERA, camera);
        intent.putStringArrayListExtra(EXTRA_ORIGIN, origin);
        return intent;
    }
}
