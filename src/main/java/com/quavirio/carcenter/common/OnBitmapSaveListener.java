/*
 * Callback that reports whether a bitmap was saved, with an error message and the file.
 */
package com.quavirio.carcenter.common;

import java.io.File;

public interface OnBitmapSaveListener {
    void onBitmapSaved(boolean save, String error,
                       File file);
}
