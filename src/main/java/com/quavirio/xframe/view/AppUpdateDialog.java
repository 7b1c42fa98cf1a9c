/*
 * Centred, dimmed update prompt with an image, a message, an update button and a later button.
 * onCreate inflates pop_downapk, styles the window and looks up every view, so setData,
 * setProgress(int) and setBaseBackKey must only run after the dialog has been created. Tapping
 * update switches the dialog into an in-progress state and then calls okListener, and updateFail
 * switches it back. isBaseBackKey decides whether the user can leave: when it is false, the back
 * key is swallowed and the later button stays hidden.
 */
package com.quavirio.xframe.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.xframe.R;
import com.quavirio.xframe.utils.ImageUtils;

public class AppUpdateDialog extends AlertDialog {
    Context mContext;
    private XTextView update;
    private XTextView later_update;
    private XTextView text;
    private XImageView img;
    private ProgressBar progress;
    View.OnClickListener okListener;
    View.OnClickListener cancalListener;
    /**
     * True lets the back key act normally and allows the later button to be shown; false makes the
     * prompt impossible to leave with the back key.
     */
    private volatile boolean isBaseBackKey = true;


    protected AppUpdateDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    protected AppUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    protected AppUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * The view fields are assigned in onCreate, so this must run after the dialog exists. An empty
     * message hides the text view. An empty imgUrl leaves the image untouched. Both button labels
     * are always set, even when null.
     */
    public void setData(String imgUrl, String data, String btn1Name, String btn2Name) {
        if (TextUtils.isEmpty(data)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(data);
        }
        if (!TextUtils.isEmpty(imgUrl)){
            ImageUtils.loadNetImage(getContext(), imgUrl, img);
        }
        update.setText(btn1Name);
        later_update.setText(btn2Name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_downapk);
        Window win = this.getWindow();
        // A transparent background and zero decor padding let the layout's own background span the
        // full width that setLayout requests.
        win.setBackgroundDrawable(new ColorDrawable(0x00000000));
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        // The dim amount is set on the window's attribute object, and FLAG_DIM_BEHIND makes it
        // take effect at 50% darkness.
        lp.dimAmount = 0.5f;
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A touch outside does not close the prompt; only the buttons or the back key can.
        setCanceledOnTouchOutside(false);
        update = (XTextView) findViewById(R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The button is disabled and the later button is hidden before okListener runs, so
                // a second tap cannot start a second update; updateFail undoes this.
                progress.setVisibility(View.VISIBLE);
                update.setText("正在更新");
                update.setClickable(false);
                update.setEnabled(false);
                later_update.setVisibility(View.GONE);
                if (okListener != null) {
                    okListener.onClick(v);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        later_update = (XTextView) findViewById(R.id.later_update);
        later_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog never dismisses itself here; closing it is left to cancalListener.
                if (cancalListener != null) {
                    cancalListener.onClick(v);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        text = (XTextView) findViewById(R.id.text);
        img = (XImageView) findViewById(R.id.img);
        progress = (ProgressBar) findViewById(R.id.progress);


    }

    /**
     * Restores the update button's label and makes it clickable again. The later button comes back
     * only when back is allowed, so a forced update still offers no way out. The progress bar
     * stays visible.
     */
    public void updateFail() {
        update.setText("立即更新");
        update.setClickable(true);
        update.setEnabled(true);
        if (isBaseBackKey) {
            later_update.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards to the bar found in onCreate, or to one supplied through setProgress(ProgressBar);
     * the range is whatever that bar's max is.
     */
    public void setProgress(int progress) {
        this.progress.setProgress(progress);
    }

    public ProgressBar getProgress() {
        return progress;
    }

    /**
     * Replaces the bar reference; the update click then makes this bar visible instead of the one
     * in the layout.
     */
    public void setProgress(ProgressBar progress) {
        this.progress = progress;
    }

    /**
     * Passing false hides the later button at once. Passing true does not show it again; only
     * updateFail re-shows it.
     */
    public void setBaseBackKey(boolean baseBackKey) {
        if (!baseBackKey) {
            later_update.setVisibility(View.GONE);
        }
        isBaseBackKey = baseBackKey;


    }

    public boolean isBaseBackKey() {
        return isBaseBackKey;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When back is blocked, returning true consumes the key so the dialog stays open.
        if (!isBaseBackKey && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setOk(View.OnClickListener okListen) {
        this.okListener = okListen;
    }

    public void setCancal(View.OnClickListener cancalListen) {
        this.cancalListener = cancalListen;
    }


}
