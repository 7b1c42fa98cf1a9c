/*
 * Runs a bottom-anchored, full-width dialog for writing an answer: text of up to 2000 characters,
 * one optional picture and an optional city label. The host creates it with an ActivityHelper and
 * a CityEntity, registers the listener interfaces, and learns of cancel, image add, image delete,
 * send and outside-touch events through them. Text changes, image changes and show() all recompute
 * whether Send is enabled, from the text and from the size of myPostSelectList. When the location
 * permission request succeeds, the city label is filled from the entity. The soft keyboard opens
 * 200 ms after the dialog is shown.
 */
package com.quavirio.carcenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.youth.xframe.utils.permission.XPermission;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class PostAnswerDiaLog extends Dialog {

    private AddImgClickListener addimgListener;
    private CancalClickListener cancalListener;
    private DelImgClickListener delimgListener;
    private SendClickListener sendListener;
    private ImageView addimg;
    private TextView Send;
    public EditText Edit;
    private TextView cancal;
    private TextView tv_calculate;
    private ImageView del;
    /**
     * True puts the image button in pick mode, where it asks the host for an image; false puts it
     * in preview mode, where it opens mUrl in the viewer. setSelectImg clears it and the delete
     * button sets it again.
     */
    private boolean isClickSelectImg = true;
    private String mUrl;
    /**
     * "0" means no city is chosen; it is the starting value, and noCity restores it.
     */
    public String CityId = "0";
    private CityEntity mCityEntity;
    ActivityHelper helper;
    /**
     * Only its size is read here, to decide whether Send is enabled. setSelectImg does not add to
     * it, so the host must fill it for a picture alone to enable Send.
     */
    public ArrayList<String> myPostSelectList = new ArrayList<String>();
    private ImageView del_city;
    private TextView city;
    private View del_line;
    private RelativeLayout bottom_layout;
    Context mContext;

    public PostAnswerDiaLog(ActivityHelper helper,CityEntity cityEntity) {
        // The style comes from the app resources, and the view is inflated with no parent because
        // the dialog window owns it.
        super(helper.getContext(), R.style.post_answer_dialog);
        mContext = helper.getContext();
        this.helper = helper;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_postanswerdialog, null);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 获得窗口的宽高
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        // 获得窗口当前的参数
        android.view.WindowManager.LayoutParams p = getWindow()
                .getAttributes();
        // The width is taken from the default display before the content is set; show() widens the
        // window again once it is on screen.
        p.width = d.getWidth(); // 宽度为屏幕宽度
        // 设置窗口的参数
        getWindow().setAttributes(p);
        setContentView(v);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mCityEntity = cityEntity;
        initView(v);
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show() because setOnClickListener in initView made Send clickable,
        // and the real enabled state has to be restored from the current text and images.
        sendBtnStatus();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The decor padding is cleared so the content reaches both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        scheduleShowKeyboard();

    }

    public void scheduleShowKeyboard() {
        // The Timer task runs on a background thread after 200 ms. It cancels its own timer so the
        // timer thread ends, then posts to Edit so that showKeyboard runs on the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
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
            Edit.setFocusable(true);
            Edit.setFocusableInTouchMode(true);
            Edit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) Edit.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(Edit, 0);
        }
    }

    private void sendBtnStatus(){
        // 有文字或已选图片时可以提交
        if (!TextUtils.isEmpty(Edit.getText().toString()) && Edit.getText().toString().trim()
                .length() > 0 || myPostSelectList.size() > 0) { // 有数据了
            Send.setTextColor(ContextCompat.getColor(mContext, R.color.color_2896fe));
            Send.setClickable(true);
        } else { // 无任何数据
            setNoDataSendBtnStatus();
        }
    }

    /**
     * The grey colour only signals the disabled state; turning clickable off is what stops the
     * press.
     */
    private void setNoDataSendBtnStatus(){
        Send.setTextColor(ContextCompat.getColor(mContext, R.color.color_b4b4b4));
        Send.setClickable(false);
    }

    /**
     * Only replaces the entity that the permission callback reads. The label itself changes only
     * through setCity or noCity.
     */
    public void setCityEntry(CityEntity city) {
        this.mCityEntity = city;
    }

    public void setCancalTxt(String txt) {
        cancal.setText(txt);
    }

    public void setBottomLayout(boolean isShow) {
        bottom_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initView(View v) {

        city = (TextView) v.findViewById(R.id.city);
        bottom_layout = (RelativeLayout) v.findViewById(R.id.bottom_layout);
        del_city = (ImageView) v.findViewById(R.id.del_city);
        del_line = v.findViewById(R.id.del_line);
        cancal = (TextView) v.findViewById(R.id.cancal);
        tv_calculate = (TextView) v.findViewById(R.id.tv_calculate);
        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the host is notified, so the host's callback runs with
                // the dialog already dismissed.
                dismiss();
                if (cancalListener != null) {
                    cancalListener.OnCancalClick();
                }
            }
        });

        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only launches the city picker through the helper; the label changes later
                // through setCity or noCity.
                SelectCityActivity.openforResult(helper);
            }
        });

        del_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noCity();
            }
        });

        del = (ImageView) v.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told first, then the button returns to pick mode and Send is
                // recomputed. After that, Send stays enabled only by text or by entries still in
                // myPostSelectList.
                if (delimgListener != null) {
                    delimgListener.OnDelImgClick();
                }
                isClickSelectImg = true;
                del.setVisibility(View.GONE);
                addimg.setImageResource(R.drawable.selecter_select_img_ico);
                sendBtnStatus();
            }
        });
        Send = (TextView) v.findViewById(R.id.send);
        // The subclass adds nothing; the inherited onClick does the debounce, length check and
        // send dispatch.
        Send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
            }
        });
        addimg = (ImageView) v.findViewById(R.id.addimg);
        addimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View arg0) {
                if (isClickSelectImg) {
                    if (addimgListener != null) {
                        addimgListener.OnAddImgClick();
                    }
                } else {
                    // In preview mode the viewer gets a one-item list holding the current picture,
                    // opened at index 0.
                    ArrayList<String> ps = new ArrayList<String>();
                    ps.add(mUrl);
                    ImagePagerActivity.startActivity(mContext, ps, 0);
                }
            }
        });

        Edit = (EditText) v.findViewById(R.id.editText);
        Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The counter shows the current length against 2000 and turns red from 2000 up.
                // For example, 1999 characters show "1999/2000" in grey and 2000 show "2000/2000"
                // in red. Only more than 2000 characters blocks sending.
                int length = s.toString().length();
                tv_calculate.setText(length + "/" + 2000);
                if (length >= 2000) {
                    tv_calculate.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    tv_calculate.setTextColor(Color.GRAY);
                }
                sendBtnStatus();
            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
            }
        });
        // The request is made from the constructor with request code 100. Nothing is done on
        // denial, so the city label keeps its layout text.
        XPermission.requestPermissions(mContext,100, new String[]{"android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_FINE_LOCATION"}
                , new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        // Reads mCityEntity when the grant arrives. An empty city name falls
                        // through setCity to noCity.
                        setCity(mCityEntity.getCityName());
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                });
    }

    public void setCity(String cityStr) {
        // A non-empty name shows the delete icon and its divider. An empty or null name resets
        // everything through noCity. CityId is not changed here.
        if (!TextUtils.isEmpty(cityStr)) {
            city.setText(cityStr);
            del_line.setVisibility(View.VISIBLE);
            del_city.setVisibility(View.VISIBLE);
            city.setTextColor(ContextCompat.getColor(mContext, R.color.color_2896fe));
        } else {
            noCity();
        }
    }

    /**
     * Hides the delete controls, shows the placeholder prompt, and resets CityId to "0".
     */
    public void noCity() {
        del_city.setVisibility(View.GONE);
        del_line.setVisibility(View.GONE);
        city.setText("你在哪里?");
        // Clears every compound drawable, so no icon remains around the prompt.
        city.setCompoundDrawables(null, null, null, null);
        city.setTextColor(ContextCompat.getColor(mContext, R.color.color_2896fe));
        CityId = "0";
    }

    public void setCancalClickListener(CancalClickListener l) {
        cancalListener = l;
    }

    public void setDelImgClickListener(DelImgClickListener l) {
        delimgListener = l;
    }

    public void setAddImgClickListener(AddImgClickListener l) {
        addimgListener = l;
    }

    /**
     * Switches the image button to preview mode, shows the delete button and loads the file into
     * the thumbnail. It then recomputes Send, which reads only the text and myPostSelectList.
     */
    public void setSelectImg(String url) {

        mUrl = url;
        isClickSelectImg = false;
        del.setVisibility(View.VISIBLE);
        ImageUtil.loadSdImage(addimg.getContext(), url, addimg);
        sendBtnStatus();
    }

    public void setSendClickListener(SendClickListener l) {
        sendListener = l;
    }

    public interface CancalClickListener {
        void OnCancalClick();
    }

    public interface AddImgClickListener {
        void OnAddImgClick();
    }

    public interface DelImgClickListener {
        void OnDelImgClick();
    }

    public interface SendClickListener {
        void OnSendClick();
    }

    /**
     * Non-static inner class, so it reads the dialog's sendListener and Edit at click time.
     */
    public abstract class NoDoubleClickListener implements
            View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // A click counts only if more than 1000 ms have passed since the last accepted one;
            // rejected clicks do not move lastClickTime. For example, clicks at 0, 500 and 1200 ms
            // after a first accepted click give: accepted, dropped, accepted.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                // With no send listener set, an accepted click does nothing, not even the length
                // check.
                if (sendListener != null) {
                    // Exactly 2000 characters may be sent; 2001 shows the toast instead of calling
                    // the listener.
                    if (Edit.getText().toString().length() > 2000) {
                        Toast.makeText(getContext(), "不能超过2000字喔", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        sendListener.OnSendClick();
                    }
                }
            }
        }
    }

    // 监听touch的改变
    private TouchOutSideListener touchOutSideListener;

    public interface TouchOutSideListener {
        void OnTouchOutSide();
    }


    public void setTouchOutSideListener(TouchOutSideListener touchOutSideListener) {
        this.touchOutSideListener = touchOutSideListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for touches that no view in the dialog consumed. The super call is still made, so
        // cancel-on-outside-touch closes the dialog after the listener hears of it.
        if (isOutOfBounds(getContext(), event) && touchOutSideListener != null) {
            touchOutSideListener.OnTouchOutSide();
        }
        return super.onTouchEvent(event);
    }

    private void onTouchOutside() {
        Log.e("111", "-----------------");
    }

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // 窗口外触摸允许的误差范围
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // Bounds are the decor view's own size, widened by the system slop on every side. For
        // example, with a slop of 16 and a width of 1080, x = 1090 counts as inside and x = 1100
        // as outside.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
