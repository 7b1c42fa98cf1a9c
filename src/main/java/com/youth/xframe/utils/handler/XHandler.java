package com.youth.xframe.utils.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main looper unless another looper is given.
 */
public class XHandler extends Handler {

    public XHandler() {
        super(Looper.getMainLooper());
    }

    public XHandler(Looper looper) {
        super(looper);
    }
}
