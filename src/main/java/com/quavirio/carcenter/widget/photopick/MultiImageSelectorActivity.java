/*
 * Puts the picker fragment into the image_grid container and passes its own intent extras on as
 * the fragment's arguments. When the fragment calls onSelected, it ends with the chosen paths.
 */
package com.quavirio.carcenter.widget.photopick;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.youth.xframe.utils.permission.XPermission;

import java.util.ArrayList;

/**
 * Hosts MultiImageSelectorFragment and hands its choice back to the caller.
 */
public class MultiImageSelectorActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.quavirio.carcenter.R.layout.activity_multi_image_selector);
        // After a recreation the fragment manager restores the fragment on its own, so adding one
        // here as well would stack two grids.
        if (savedInstanceState == null) {
            MultiImageSelectorFragment f = new MultiImageSelectorFragment();
            f.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(com.quavirio.carcenter.R.id.image_grid, f).commit();
        }
    }

    /**
     * Called by the fragment for a single-mode tap, the finish button and a taken photo; the list
     * put in the intent is the fragment's own mSelected.
     */
    void onSelected(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths);
        setResult(MultiImageSelector.REQUEST_CODE, data);
        finish();
    }

    /** The camera's permissions, asked by the fragment, answer here. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to XPermission lets the listener the fragment registered run its granted or
        // denied branch.
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
