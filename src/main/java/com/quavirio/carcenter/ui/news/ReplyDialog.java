/*
 * Bottom-anchored, full-width dialog for typing a reply, with a cancel action, a live "n/200"
 * counter and a send button. The send button is clickable only while the trimmed text is 1 to 200
 * characters long. Send hands the raw text to the registered SendClickListener and leaves the
 * field as it is, so callers use clearEditText to reset it. show raises the soft keyboard after a
 * 200 ms delay.
 */
package com.quavirio.carcenter.ui.news;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quavirio.carcenter.R;

import java.util.Timer;
import java.util.TimerTask;

public class ReplyDialog extends Dialog {
    Context mContext;
    private SendClickListener sendListener;
    private TextView xtv_count;
    private TextView Send;
    /**
     * Public so callers can read or change the input directly. showKeyboard and clearEditText
     * check it for null.
     */
    public EditText Edit;

    public interface SendClickListener {
        void OnSendClick(String content);
    }

    /**
     * Width is first set from the display width, and show then sets it again to MATCH_PARENT.
     * Views are looked up in initView only after setContentView.
     */
    public ReplyDialog(Context context) {
        super(context, R.style.post_answer_dialog);
        mContext = context;
        View content = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_replydialog, null);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p); // 设置生效

        this.setContentView(content);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        initView(content);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(layoutParams);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Edit.post(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                });
                timer.cancel();
            }
        }, 200);
    }

    /**
     * The field is made focusable and given focus before showSoftInput, so the keyboard attaches
     * to this field.
     */
    public void showKeyboard() {
        if (Edit != null) {
            //设置可获得焦点
            Edit.setFocusable(true);
            Edit.setFocusableInTouchMode(true);
            //请求获得焦点
            Edit.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) Edit
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(Edit, 0);
        }
    }

    private void initView(View v) {
        TextView cancal = (TextView) v.findViewById((R.id.cancal));
        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        xtv_count = (TextView) v.findViewById((R.id.count));
        Send = (TextView) v.findViewById((R.id.send));
        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click does nothing. The text is sent untrimmed.
                if (sendListener != null)
                    sendListener.OnSendClick(Edit.getText().toString());
            }
        });
        Edit = (EditText) v.findViewById((R.id.editText));
        Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The counter uses the raw length, spaces included. For example, " a " shows 3/200
                // and enables send.
                xtv_count.setText(s.length() + "/200");
                sendBtnStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the initial button state before any typing.
        sendBtnStatus();

    }

    public void setSendClickListener(SendClickListener l) {
        sendListener = l;
    }

    /**
     * Example: "   " trims to length 0 and disables send, and 201 non-space characters also
     * disable it. setClickable(false) is what blocks the click.
     */
    private void sendBtnStatus() {
        if (TextUtils.isEmpty(Edit.getText().toString()) || Edit.getText().toString().trim().length() <= 0 || Edit.getText().toString().trim().length() > 200) {
            setNoDataSendBtnStatus();
        } else {
            Send.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            Send.setClickable(true);
        }
    }

    private void setNoDataSendBtnStatus() {
        Send.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlackFont));
        Send.setClickable(false);
    }

    public void clearEditText() {
        if (Edit != null) {
            Edit.setText("");
        }
    }

    public void setHint(String hint) {
        Edit.setHint(hint);
    }
}
