// Replacement for RxVolley's ProgressListener (library not served): download progress.
package com.kymjs.rxvolley.client;

public interface ProgressListener {
    void onProgress(long transferredBytes, long totalSize);
}
