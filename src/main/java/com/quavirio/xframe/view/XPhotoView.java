package com.quavirio.xframe.view;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * The zoomable picture of the older picture pagers (pinch and double tap zoom, tap listener).
 */
public class XPhotoView extends PhotoView {

    public XPhotoView(Context context) {
        super(context);
    }

    public XPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
