/*
 * Shows a bottom-anchored price-drop popup for a car series, spacing shows by getDayLong(1) and
 * showing each news id only once. start() checks canToast() and then isExist(), which records the
 * id in the JSON list stored under TOAST_AD_CARIDS. Only when both pass does start() save the show
 * time, build and show the dialog through Builder, and schedule release() after 8000 ms on this
 * object's Handler. Builder fills its view from a CarPriceBean, and its show() styles the window
 * once the dialog is up.
 */
package com.quavirio.carcenter.view.tabone;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CarPriceBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.CarFragment;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class ToastAdDialog extends AlertDialog {
    /**
     * The popup built by start(); it is a separate instance from this one, which this code never
     * shows itself.
     */
    private ToastAdDialog dialog;
    /**
     * Created with no Looper argument, so it posts to the thread that constructs this object; it
     * carries the 8000 ms auto-release.
     */
    private Handler mHandler = new Handler();

    public ToastAdDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public ToastAdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Closes the shown popup and clears all pending callbacks on mHandler, but only while that
     * popup is showing; if start() never showed one or a tap already closed it, nothing happens.
     */
    public void release() {
        if (!Judge.isEmpty(dialog) && dialog.isShowing()) {
            dialog.dismiss();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void start(ActivityHelper helper, CarPriceBean carPriceBean) {
        ToastAdDialog.Builder builder = new ToastAdDialog.Builder(helper);
        // canToast() runs after the null check and only checks; the current time is stored only
        // when the popup is really shown.
        if (!Judge.isEmpty(carPriceBean) && canToast()) {
            if (!isExist("" + carPriceBean.getNewsId())) {
                SPUtils.save("TOAST_AD_LASTTIME", System.currentTimeMillis());
                dialog = builder.setData(carPriceBean).show();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("AlertDialog", "时间到");
                        release();
                    }
                }, 8000);
                Log.i("AlertDialog", "弹出成功");
            } else {
                Log.i("AlertDialog", "depreciate弹出条件不具备");
            }
        } else {
            Log.i("AlertDialog", "弹出条件不具备");
        }
    }

    /**
     * Returns true when the id is already in the stored list; otherwise it appends the id, saves
     * the list back as JSON and returns false. With stored ["12"], a call with "15" returns false
     * and stores ["12","15"]; a second call with "15" returns true.
     */
    private boolean isExist(String id) {
        String ids = SPUtils.get("TOAST_AD_CARIDS");
        List<String> idList = new ArrayList<>();
        if (!Judge.isEmpty(ids)) {
            List<String> idListTemp = JSON.parseArray(ids, String.class);
            idList.clear();
            idList.addAll(idListTemp);
            if (idList.contains(id)) {
                return true;
            }
        }
        idList.add(id);
        SPUtils.save("TOAST_AD_CARIDS", JSON.toJSON(idList).toString());
        return false;
    }

    /**
     * Shows only when LEAD_DISGAVERY is 1. With no stored time, or with the last time at least
     * getDayLong(1) ago, it passes. Otherwise it fails. It never writes the stored time; start()
     * stores now only when the popup is shown.
     */
    private boolean canToast() {
        boolean result = true;
        if ((int) SPUtils.get("LEAD_DISGAVERY", 0) == 1) {
            long timestamp = (long) SPUtils.get("TOAST_AD_LASTTIME", 0L);
            if (timestamp > 0) {
                if (System.currentTimeMillis() - timestamp < DateUtils.getDayLong(1)) {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }


    /**
     * Holds the bean and the inflated views; setData() must come before create() or show(),
     * because create() reads the bean's fields directly.
     */
    public static class Builder implements View.OnClickListener {
        private ToastAdDialog mDialog;
        private View mView;
        private ActivityHelper helper;
        private TextView mTvTitle, mTvPrice, mTvPriceSale;
        private ImageView mIvAd, mIvDown;
        private CarPriceBean carPriceBean;

        public Builder(ActivityHelper helper) {
            this.helper = helper;
        }

        public Builder setData(CarPriceBean carPriceBean) {
            this.carPriceBean = carPriceBean;
            return this;
        }

        public ToastAdDialog create() {
            mDialog = new ToastAdDialog(helper.getContext());
            mView = View.inflate(helper.getContext(), R.layout.dialog_homepagead, null);
            mIvAd = (ImageView) mView.findViewById(R.id.iv_toast_ad);
            mIvDown = (ImageView) mView.findViewById(R.id.iv_down);
            mTvPriceSale = (TextView) mView.findViewById(R.id.tv_toast_ad_sale_price);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_toast_ad_title);
            mTvPrice = (TextView) mView.findViewById(R.id.tv_toast_ad_price);
            mTvTitle.setText("您关注的【" + carPriceBean.getSerialname() + "】又有新降价啦！");
            mTvPrice.setText(carPriceBean.getReferPrice() + "万");
            mTvPriceSale.setText("最高优惠" + carPriceBean.getFavorablePrice() + "万");
            PicassoUtil.load(carPriceBean.getImgurl(), R.drawable.zixun_zhanwei_dl, mIvAd);
            mIvDown.setImageResource(R.drawable.price_down);
            // The price_down drawable must be an animation list, since the cast to
            // AnimationDrawable throws otherwise.
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvDown.getDrawable();
            animationDrawable.start();
            // A tap anywhere on the popup opens the series page, logs the click and dismisses
            // mDialog; the pending timer then finds it not showing and does nothing.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarFragment.open(helper, carPriceBean.getSerialname(), carPriceBean.getSerialId(), 1);
                    XEvent.onEvent(helper.getContext(), "FrontPage_BottomSheet_Clicked");
                    mDialog.dismiss();
                }
            });
            return mDialog;
        }

        @Override
        public void onClick(View view) {

        }

        public ToastAdDialog show() {
            // The custom view is set only after show(), so it goes into the dialog window that
            // show() has already set up.
            create().show();
            mDialog.setContentView(mView);
            XEvent.onEvent(helper.getContext(), "FrontPage_BottomSheet_Viewed");
            Window win = mDialog.getWindow();
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible;
            // with BOTTOM gravity, y = 200 lifts the window 200 pixels above the bottom edge.
            win.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = (int) 200;
            win.setAttributes(lp);
            win.getDecorView().setPadding(0, 0, 0, 0);
            return mDialog;
        }
    }
}
