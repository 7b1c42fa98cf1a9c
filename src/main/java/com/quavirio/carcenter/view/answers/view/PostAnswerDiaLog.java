/*
 * A full-width dialog pinned to the bottom of the screen for composing an answer. It holds a text
 * box with a 2000-character counter, one optional attached image and an optional city tag. The
 * host wires behaviour through the listener setters, while the dialog only toggles view state and
 * calls those listeners. The Send button's colour and clickability are recomputed by sendBtnStatus
 * on show, on every text change and when an image is set or removed. When both location
 * permissions are already granted, construction starts a one-shot location lookup that fills the
 * city only if none is set.
 */
package com.quavirio.carcenter.view.answers.view;

import android.Manifest;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.city.LocationID;
import com.quavirio.carcenter.presenter.LocationPresenter;
import com.quavirio.carcenter.view.answers.activity.AnswerPictureBrowsActivity;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.widget.mapview.MapUtils;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class PostAnswerDiaLog extends Dialog {
    /**
     * True while no image is attached, so tapping addimg asks the host to pick one; setSelectImg
     * sets it false, after which tapping addimg previews mUrl instead.
     */
    private boolean isClickSelectImg = true;
    public EditText Edit;
    private XTextView Send;
    private XImageView addimg;
    private XImageView del;
    private XTextView cancal;
    private CancalClickListener cancalListener;
    private SendClickListener sendListener;
    private DelImgClickListener delimgListener;
    private AddImgClickListener addimgListener;
    private String mUrl;
    private TouchOutSideListener touchOutSideListener;
    private PermissionUtils.CheckPermissionCall mCall;
    private RelativeLayout bottom_layout;
    private XImageView del_city;
    private XTextView city;
    private LocationPresenter mLocationPresenter;
    private View del_line;
    /**
     * "0" means no city. noCity resets it to "0", and the location callback only writes it while
     * it is "0" or empty, so a late location result never overwrites a city the host already
     * applied.
     */
    public String CityId = "0";
    private TextView tv_calculate;
    Context mContext;
    /**
     * Only read by sendBtnStatus: a non-empty list enables Send even when the text is blank.
     */
    public ArrayList<String> myPostSelectList = new ArrayList<>();
    ActivityHelper helper;

    public PostAnswerDiaLog(ActivityHelper helper) {
        super(helper.getContext(), R.style.post_answer_dialog);
        this.mContext = helper.getContext();
        this.helper = helper;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_postanswerdialog, null);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is set here to the display's pixel width; show later replaces it with
        // MATCH_PARENT.
        p.width = d.getWidth(); // 宽度设置为屏幕
        getWindow().setAttributes(p); // 设置生效
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // initView may start a location request, so merely constructing the dialog can trigger
        // location work.
        initView(contentView);
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show so the button reflects text or image state left over from a
        // previous showing.
        sendBtnStatus();
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM;
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /*此处可以设置dialog显示的位置*/
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(localLayoutParams);
        scheduleShowKeyboard();
    }

    /**
     * 软键盘开启延迟200ms开启
     */
    public void scheduleShowKeyboard() {
        // The Timer fires once on its own thread after 200 ms and cancels itself. Edit.post then
        // hands showKeyboard to the UI thread, because views and the input method must be touched
        // there.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Edit.post(new Runnable() {
                    public void run() {
                        showKeyboard();
                    }
                });
            }
        }, 200);
    }

    public void showKeyboard() {
        // Focus must be granted and requested before showSoftInput, otherwise the input method has
        // no focused view to attach to.
        if (Edit != null) {
            Edit.setFocusable(true);
            Edit.setFocusableInTouchMode(true);
            Edit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) Edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(Edit, 0);
        }
    }

    private void sendBtnStatus() {
        // Enabled when the text has at least one non-whitespace character or the list is
        // non-empty. For example, "   " trims to length 0, so Send is disabled unless the list has
        // entries.
        if ((!TextUtils.isEmpty(Edit.getText().toString()) && Edit.getText().toString().trim().length() > 0) || myPostSelectList.size() > 0) {
            Send.setTextColor(ContextCompat.getColor(mContext, R.color.color_2896fe));
            Send.setClickable(true);
        } else {
            setNoDataSendBtnStatus();
        }
    }

    private void setNoDataSendBtnStatus() {
        Send.setTextColor(ContextCompat.getColor(mContext, R.color.color_b4b4b4));
        // Making it unclickable stops the click listener, so OnSendClick cannot fire from the
        // empty state.
        Send.setClickable(false);
    }

    public void setCancalTxt(String txt) {
        cancal.setText(txt);
    }

    public void setBottomLayout(boolean isShow) {
        if (isShow) {
            bottom_layout.setVisibility(View.VISIBLE);
        } else {
            bottom_layout.setVisibility(View.GONE);
        }
    }

    private void initView(View v) {
        city = v.findViewById(R.id.city);
        bottom_layout = v.findViewById(R.id.bottom_layout);
        del_city = v.findViewById(R.id.del_city);
        del_line = v.findViewById(R.id.del_line);
        cancal = v.findViewById(R.id.cancal);
        tv_calculate = v.findViewById(R.id.tv_calculate);
        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies the host.
                dismiss();
                if (cancalListener != null)
                    cancalListener.OnCancalClick();
            }
        });
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not receive the picked city itself; the caller applies it
                // through the public setCity and CityId.
                SelectCityFragment.openforResult(helper);
            }
        });

        del_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noCity();
            }
        });
        del = v.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies the host, then returns to the no-image state: the delete icon is
                // hidden, the placeholder icon is restored and the Send state is recomputed.
                if (delimgListener != null) {
                    delimgListener.OnDelImgClick();
                }
                isClickSelectImg = true;
                del.setVisibility(View.GONE);
                addimg.setImageResource(R.drawable.selecter_select_img_ico);
                sendBtnStatus();
            }
        });
        Send = v.findViewById(R.id.send);
        Send.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onClick(View v) {
                // The throttling, the length check and the OnSendClick call all live in
                // NoDoubleClickListener.onClick; this override only defers to it.
                super.onClick(v);
            }

        });
        addimg = v.findViewById(R.id.addimg);
        addimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickSelectImg) {
                    if (addimgListener != null)
                        addimgListener.OnAddImgClick();
                } else {
                    // Previews the single attached image as a one-element list opened at index 0.
                    ArrayList<String> ps = new ArrayList<>();
                    ps.add(mUrl);
                    AnswerPictureBrowsActivity.lauch(mContext, ps, 0,
                            "问答回复",false);
                }
            }
        });
        Edit = v.findViewById(R.id.editText);

        Edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Length counts every character, including whitespace. At 1999 the counter shows
                // "1999/2000" in gray; at 2000 or more it turns red.
                int length = s.toString().length();
                tv_calculate.setText(length + "/2000");
                if (length >= 2000) {
                    tv_calculate.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    tv_calculate.setTextColor(Color.GRAY);
                }
                sendBtnStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        mLocationPresenter = new LocationPresenter(new LocationPresenter.LocationP() {
            @Override
            public void showProgress() {

            }

            @Override
            public void dimissProgress() {

            }

            @Override
            public void onLocationSuccess(final LocationID lid) {
                ((XBaseActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(CityId) || TextUtils.isEmpty(CityId)) {
                            setCity(lid.getName());
                            CityId = String.valueOf(lid.getId());
                        }
                    }
                });
            }

            @Override
            public void onLocationFail(String msg) {
            }
        });
        // 仅在已有定位权限时自动定位城市
        ArrayList<String> listPermission = new ArrayList<>();
        // Collects the location permissions not yet granted. Auto-location runs only when the list
        // is empty; nothing is requested here.
        if (!PermissionUtils.checkPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            listPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!PermissionUtils.checkPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            listPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (listPermission.size() <= 0) {
            getLocalCity();
        }
    }

    private void getLocalCity() {
        MapUtils.getLocalInfo(getContext(), new MapUtils.MapListener() {
            @Override
            public void Listener(BDLocation bdLocation, LocationClient mLocClient) {
                // The coordinates go to the presenter, which resolves them to a LocationID
                // delivered to onLocationSuccess. The client is stopped after the first fix, so
                // only one lookup is made.
                mLocationPresenter.getId(bdLocation.getLongitude(), bdLocation.getLatitude());
                mLocClient.stop();
            }
        });
    }

    /**
     * Stores the callback and passes it the camera and storage permissions not yet granted, or an
     * empty list if all are held. Requesting them is left to the callback; a null call does
     * nothing.
     */
    public void checkPermission(PermissionUtils.CheckPermissionCall call) {
        this.mCall = call;
        if (mCall != null) {
            ArrayList<String> list = new ArrayList<>();
            if (!PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA)) {
                list.add(Manifest.permission.CAMERA);
            }
            if (!PermissionUtils.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            mCall.Call(list);
        }
    }

    public void setCity(String cityStr) {
        // Null or empty input falls through to noCity, which also resets CityId to "0". A
        // non-empty name changes only the views, so the caller must set CityId itself.
        if (!TextUtils.isEmpty(cityStr)) {
            city.setText(cityStr);
            del_line.setVisibility(View.VISIBLE);
            del_city.setVisibility(View.VISIBLE);
            city.setTextColor(ContextCompat.getColor(mContext, R.color.color_2896fe));
        } else {
            noCity();
        }
    }

    public void noCity() {
        del_city.setVisibility(View.GONE);
        del_line.setVisibility(View.GONE);
        // Placeholder text shown when no city is set; the compound drawables are cleared as well.
        city.setText("你在哪里?");
        city.setCompoundDrawables(null, null, null, null);
        city.setTextColor(ContextCompat.getColor(mContext, R.color.color_2896fe));
        CityId = "0";
    }

    public void setCancalClickListener(CancalClickListener l) {
        this.cancalListener = l;
    }

    public void setDelImgClickListener(DelImgClickListener l) {
        this.delimgListener = l;
    }

    public void setAddImgClickListener(AddImgClickListener l) {
        this.addimgListener = l;
    }

    /**
     * Switches addimg to preview mode, shows the delete icon and loads the local image into
     * addimg.
     */
    public void setSelectImg(String url) {
        this.mUrl = url;
        isClickSelectImg = false;
        del.setVisibility(View.VISIBLE);
        ImageUtils.loadSdImage(addimg.getContext(), url, addimg);
        sendBtnStatus();
    }

    public void setSendClickListener(SendClickListener l) {
        this.sendListener = l;
    }

    public void setTouchOutSideListener(TouchOutSideListener touchOutSideListener) {
        this.touchOutSideListener = touchOutSideListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Notifies the listener for touches outside the window, then still passes the event to
        // super so cancel-on-touch-outside keeps dismissing the dialog.
        if (isOutOfBounds(getContext(), event) && this.touchOutSideListener != null) {
            this.touchOutSideListener.OnTouchOutSide();
        }
        return super.onTouchEvent(event);
    }

    private void onTouchOutside() {
        Log.e("111", "-----------------");
    }

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // The slop widens the window bounds. With a slop of 16, x = -10 still counts as inside,
        // while x = -20 is outside.
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public interface TouchOutSideListener {
        void OnTouchOutSide();
    }

    public interface CancalClickListener {
        void OnCancalClick();
    }

    public interface SendClickListener {
        void OnSendClick();
    }

    public interface DelImgClickListener {
        void OnDelImgClick();
    }

    public interface AddImgClickListener {
        void OnAddImgClick();
    }

    /**
     * An inner class, so it reads the dialog's sendListener and Edit directly. A click is accepted
     * only if more than 1000 ms have passed since the last accepted one. Because lastClickTime
     * starts at 0, the first click always passes. With an accepted click at t = 5000, a click at
     * 5800 is ignored and one at 6001 is accepted.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View view) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                // The timestamp is recorded before the listener and length checks, so a rejected
                // or listener-less click still starts a new 1000 ms window.
                lastClickTime = currentTime;
                if (sendListener != null) {
                    // Exactly 2000 characters are allowed; anything longer shows the toast and
                    // nothing is sent.
                    if (Edit.getText().toString().length() > 2000) {
                        Toast.makeText(getContext(), "不能超过2000字喔", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendListener.OnSendClick();
                }
            }
        }
    }

}
