/*
 * A layout of 0 makes XBaseImgModel skip inflation, so onBindView gets null and does nothing.
 */
package com.quavirio.carcenter.model;

import android.view.View;

public class ShareCarImgModel extends XBaseImgModel {

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public String getSaveFold() {
        return null;
    }

    @Override
    public void onBindView(View view) {

    }
}
