/*
 * Bottom-anchored, full-width dialog for typing a reply. As text changes, a live count label
 * updates and the Send button is enabled or greyed out. Send hands the current text to a
 * SendClickListener and leaves the dialog open. show() widens the window, then after 200 ms posts
 * back to the EditText to focus it and open the soft keyboard.
 */
package com.quavirio.carcenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.xframe.view.XTextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 回复评论dialog
 */
public class ReplyDialog extends Dialog {
    Context mContext;
    private XTextView xtv_count;
    private XTextView Send;
    public EditText Edit;
    private SendClickListener sendListener;

    public ReplyDialog(Context context) {
        super(context, R.style.post_answer_dialog);
        mContext = context;
        View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_replydialog, null);
        // 设置窗口
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Screen width in pixels; show() later replaces this with MATCH_PARENT.
        p.width = (int) (d.getWidth()); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p);
        setContentView(content);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Must run here because show() and the public helpers rely on Edit being set.
        initView(content);
    }


    @Override
    public void show() {
        // Attributes are applied after super.show(), so this layout is what the shown window uses.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        //设置宽度根据布局填充，具体体现为显示在屏幕的两边;高度同理
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero decor padding lets the MATCH_PARENT content reach both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        // TimerTask runs on the Timer's own thread. Edit.post moves the keyboard call back to the
        // UI thread, and cancel() ends the timer after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Edit.post(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                });
            }
        }, 200);
    }

    public void showKeyboard() {
        if (Edit != null) {
            //设置可获得焦点
            Edit.setFocusable(true);
            Edit.setFocusableInTouchMode(true);
            //请求获得焦点
            Edit.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) Edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(Edit, 0);
        }
    }

    private void initView(View v) {
        // Cancel only dismisses; any typed text stays in Edit.
        XTextView cancal = (XTextView) v.findViewById(R.id.cancal);
        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        xtv_count = (XTextView) v.findViewById(R.id.count);
        Send = (XTextView) v.findViewById(R.id.send);
        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (sendListener != null) {
                    // The text is sent untrimmed and the dialog stays open; clearing and
                    // dismissing are left to the caller.
                    sendListener.OnSendClick(Edit.getText().toString());

                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        Edit = (EditText) v.findViewById(R.id.editText);
        Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters, spaces included, so "  ab" shows 4/200.
                xtv_count.setText(s.length() + "/200");
                sendBtnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the initial state; with an empty field, Send starts grey and unclickable.
        sendBtnStatus();

    }

    public void setSendClickListener(SendClickListener l) {
        sendListener = l;
    }

    /**
     * 发表按钮的点击状态设置
     */
    private void sendBtnStatus() {
        // Enabled only when the trimmed text has 1 to 200 characters. Whitespace-only input stays
        // disabled. A 201-character entry ending in a space trims to 200 and is enabled.
        if (!TextUtils.isEmpty(Edit.getText().toString()) && ((Edit.getText().toString()).trim()).length() > 0
                && (Edit.getText().toString()).trim().length() <= 200) {
            Send.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            Send.setClickable(true);
        } else {
            setNoDataSendBtnStatus();
        }
    }

    /**
     * 发表按钮不可点击状态
     */
    private void setNoDataSendBtnStatus() {
        Send.setTextColor(ContextCompat.getColor(mContext, R.color.color_b4b4b4));
        // setClickable(false) stops touches from reaching the Send click listener; the grey colour
        // only signals it.
        Send.setClickable(false);
    }


    /**
     * 清空edittext的内容
     */
    public void clearEditText() {
        if (Edit != null) {
            // setText fires onTextChanged, which resets the count to 0/200 and disables Send.
            Edit.setText("");
        }
    }


    /**
     * 添加提示文字
     */
    public void setHint(String hint) {
        Edit.setHint(hint);
    }


    public interface SendClickListener {
        void OnSendClick(String content);
    }
}
