/*
 * Base class for views rendered into shareable images. The constructor runs onCreate, which
 * inflates getLayout() only when it is positive and then passes the view, or null, to onBindView.
 * createBitmapFromViewFast later saves that view through ViewToBitmap into getSaveFold().
 */
package com.quavirio.carcenter.model;

import android.view.LayoutInflater;
import android.view.View;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.common.OnBitmapSaveListener;
import com.quavirio.carcenter.common.ViewToBitmap;

public abstract class XBaseImgModel {

    public abstract int getLayout();

    public abstract String getSaveFold();

    private View view;

    private ViewToBitmap viewToBitmap;

    public View createView(int id) {
        // Inflating with a null parent from the application context means the root gets no layout
        // params from a parent.
        return LayoutInflater.from(AutoApplication.getContext()).inflate(id, null);
    }

    public void createBitmapFromViewFast(OnBitmapSaveListener onBitmapSaveListener) {
        viewToBitmap = new ViewToBitmap(view);
        viewToBitmap.setFolderName(getSaveFold());
        viewToBitmap.setJpgQuality(100);
        viewToBitmap.saveToGallery();
        viewToBitmap.setOnBitmapSaveListener(onBitmapSaveListener);
    }


    public abstract void onBindView(View view);

    /**
     * This calls overridable methods before any subclass initializers or constructor body run, so
     * getLayout and onBindView must not rely on subclass field values.
     */
    public XBaseImgModel() {
        onCreate();
    }

    public void onCreate() {
        if (getLayout() > 0) {
            view = createView(getLayout());
        }
        onBindView(view);
    }
}
