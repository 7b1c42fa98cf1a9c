/*
 * Watches the external images media store and reports likely screenshots. The ContentObserver is
 * registered by startDetector and removed by stopDetector. On each change it queries the changed
 * URI newest first and reads the top row's path and added time. It calls the listener when the
 * lowercased path contains "screenshot" or the Chinese word for screenshot, and the row was added
 * within 10 seconds of now. The listener call is posted through mHandler, so it runs on the thread
 * whose looper that handler uses.
 */
package com.quavirio.carcenter.common;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.quavirio.xframe.utils.Logger;

/**
 * 截屏检测器
 */
public class ScreenShotDetector {

    /**
     * Newest DATE_ADDED first, so moveToFirst reads the most recently added image.
     */
    private static final String SORT_ORDER = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";
    /**
     * In seconds, the same unit as the DATE_ADDED column it is compared with.
     */
    private static final long DEFAULT_DETECT_WINDOW_SECONDS = 10; //认为是截屏的时间范围
    private static final long DEFAULT_DISMISS_DIALOG_SECONDS = 3 * 1000; //对话框显示期限
    private static final int MSG_DISMISS_DIALOG = 100;

    private static final String EXTERNAL_CONTENT_URI_MATCHER =
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    /**
     * Only these three columns are queried; the path and the added time are the ones read.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };

    private final ContentResolver mContentResolver;
    private final ContentObserver mContentObserver;

    private Context mContext;
    private Dialog mDialog;
    private LinearLayout mDialogView;

    private OnScreenshotTakenListener listener;
    private int fromType;
private View mShareView;
    public interface OnScreenshotTakenListener {
        public void onScreenshotTaken(String path);
    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * detector, which must have one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * @param context 上下文
     */
    public ScreenShotDetector(final Context context, OnScreenshotTakenListener listener,int fromType) {
        mContext = context;
      this.listener=listener;
        this.fromType = fromType;
        // 获取ContentResolver
        mContentResolver = context.getContentResolver();

        // 初始化ContentObserver
        mContentObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // A change reported on the collection URI itself, or on it with a row id
                // appended, passes.
                if (uri.toString().startsWith(EXTERNAL_CONTENT_URI_MATCHER)) {
                    // 使用ContentObserver观察媒体库的变化
                    Cursor cursor = null;
                    // Any exception from the query or the column reads is logged with its message,
                    // and the finally block still closes the cursor.
                    try {
                        // 数据改变时查询数据库中最后加入的一条数据
                        cursor = mContentResolver.query(
                                uri,
                                PROJECTION,
                                null,
                                null,
                                SORT_ORDER);

                        if (cursor != null && cursor.moveToFirst()) {
                            // 获取拍摄图片的绝对路径
                            final String path = cursor.getString(
                                    cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            long dateTaken = cursor.getLong(
                                    cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                            // Milliseconds are turned into seconds to match DATE_ADDED. For
                            // example, now 5000 and added 4993 gives 7, which passes, while added
                            // 4985 gives 15, which is skipped. Because abs is used, a row dated up
                            // to 10 s ahead of now also passes.
                            long currentTime = System.currentTimeMillis() / 1000;
                            if (fileNameDetector(path)) { //根据路径判断是不是截屏
                                if (Math.abs(currentTime - dateTaken) <= DEFAULT_DETECT_WINDOW_SECONDS) { //判断时间
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Logger.i("path:", path);
                                            listener.onScreenshotTaken(path);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.i("error", String.valueOf(e.getMessage()));
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                super.onChange(selfChange, uri);
            }
        };

    }



    /**
     * 判断文件名称
     *
     * @param path 文件路径
     * @return 是否为截屏文件
     */
    private boolean fileNameDetector(String path) {
        // Lowercased so that names such as "Screenshot_..." match the lowercase keyword.
        String parentFileName = path.toLowerCase();
        return (parentFileName.contains("screenshot") || (parentFileName.contains("截屏")));
    }

    public void startDetector() {
        if (mContentResolver != null) {
            // With notifyForDescendants true, changes on individual row URIs under the collection
            // are delivered as well.
            mContentResolver.registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mContentObserver);
        }
    }

    public void stopDetector() {
        if (mContentResolver != null) {
            mContentResolver.unregisterContentObserver(mContentObserver);
        }
    }


}
