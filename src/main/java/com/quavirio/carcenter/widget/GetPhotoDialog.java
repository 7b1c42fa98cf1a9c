package com.quavirio.carcenter.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog for choosing where a photo comes from.
 */
public class GetPhotoDialog extends Dialog {

    public GetPhotoDialog(Context context) {
        super(context);
    }
}
