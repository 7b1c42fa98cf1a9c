/*
 * Shows a bottom popup announcing a price drop for a car series, built from a CarPriceBean and
 * dismissed by a timer after eight seconds. start allows the popup only if two stored preferences
 * agree: the last popup time must be old enough, and the news id must not be in the stored JSON
 * list of ids already shown. The nested Builder inflates the layout and fills its texts and
 * images, and its show() attaches the view and pins the window near the bottom. The dialog it
 * returns is kept in the dialog field, so release() can dismiss it and clear the pending timer.
 */
package com.quavirio.carcenter.widget;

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
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

public class ToastAdDialog extends AlertDialog {
    /**
     * Holds the dialog created by the builder in start, not this instance; release() acts on it.
     */
    private ToastAdDialog dialog;
    /**
     * The eight-second dismissal posted by start runs through this handler.
     */
    private Handler mHandler = new Handler();

    public ToastAdDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public ToastAdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Does nothing unless start has shown a dialog that is still showing; only then are pending
     * handler callbacks removed.
     */
    public void release() {
        if (!Judge.isEmpty(dialog) && dialog.isShowing()) {
            dialog.dismiss();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public static class Builder implements View.OnClickListener {
        private ActivityHelper helper;
        private ToastAdDialog mDialog;
        private ImageView mIvAd, mIvDown;
        private TextView mTvTitle, mTvPrice, mTvPriceSale;
        private View mView;
        private CarPriceBean carPriceBean;

        public Builder(ActivityHelper helper) {
            this.helper = helper;
        }

        public Builder setData(CarPriceBean carPriceBean) {
            this.carPriceBean = carPriceBean;
            return this;
        }

        /**
         * setData must be called first, because the texts below read carPriceBean fields; the
         * inflated view is attached later by show().
         */
        public ToastAdDialog create() {
            mDialog = new ToastAdDialog(helper.getContext());
            mView = View.inflate(helper.getContext(), R.layout.dialog_homepagead, null);
            mIvAd = mView.findViewById(R.id.iv_toast_ad);
            mIvDown = mView.findViewById(R.id.iv_down);
            mTvPriceSale = mView.findViewById(R.id.tv_toast_ad_sale_price);
            mTvTitle = mView.findViewById(R.id.tv_toast_ad_title);
            mTvPrice = mView.findViewById(R.id.tv_toast_ad_price);
            mTvTitle.setText("您关注的【" + carPriceBean.getSerialname() + "】又有新降价啦！");
            mTvPrice.setText(carPriceBean.getReferPrice() + "万");
            mTvPriceSale.setText("最高优惠" + carPriceBean.getFavorablePrice() + "万");
            XImage.getInstance().load(mIvAd, carPriceBean.getImgurl(), R.drawable.zhanwei_full);
            mIvDown.setImageResource(R.drawable.price_down);
            // The cast requires price_down to be an animation-list drawable; any other drawable
            // type throws ClassCastException here.
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvDown.getDrawable();
            animationDrawable.start();
            // A tap anywhere in the popup opens the series page for the bean's serial id, logs a
            // click event and dismisses.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SerialMainFragment.open(helper, carPriceBean.getSerialId());
                    XEvent.onEvent(helper.getContext(), "FrontPage_BottomSheet_Clicked");
                    mDialog.dismiss();
                }
            });
            return mDialog;
        }


        /**
         * The content view is set after show(), since AlertDialog installs its own layout when
         * first shown and would replace a view set earlier.
         */
        public ToastAdDialog show() {
            create().show();
            mDialog.setContentView(mView);
            XEvent.onEvent(helper.getContext(), "FrontPage_BottomSheet_Viewed");
            Window win = mDialog.getWindow();
            // A transparent background (color 0) leaves only the inflated layout visible.
            win.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // With BOTTOM gravity, y lifts the window 200 px above the bottom edge.
            lp.y = 200;
            win.setAttributes(lp);
            win.getDecorView().setPadding(0, 0, 0, 0);
            return mDialog;
        }


        /**
         * Left empty; the popup's click handling is set on mView in create().
         */
        @Override
        public void onClick(View v) {

        }
    }


    /**
     * canToast() runs after the null check and only checks; the current time is recorded only
     * when the popup is really shown.
     */
    public void start(ActivityHelper helper, CarPriceBean carPriceBean) {
        ToastAdDialog.Builder builder = new ToastAdDialog
                .Builder(helper);
        // isExist runs first in the inner check, so a new news id is stored even when the series
        // name or serial id check then fails.
        if (!Judge.isEmpty(carPriceBean) && canToast()) {
            if (!isExist(carPriceBean.getNewsId() + "") && !Judge.isEmpty(carPriceBean.getSerialname()) && carPriceBean.getSerialId() > 0) {
                SPUtils.save("TOAST_AD_LASTTIME", System.currentTimeMillis());
                builder.setData(carPriceBean);
                // builder.show() returns a new dialog, stored so release() can reach it when the
                // timer fires.
                dialog = builder.show();
                // auto-dismiss after 8 seconds
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("AlertDialog", "时间到");
                        release();
                    }
                }, 8 * 1000);
                Log.i("AlertDialog", "弹出成功");
            } else {
                Log.i("AlertDialog", "depreciate弹出条件不具备");
            }

        } else {
            Log.i("AlertDialog", "弹出条件不具备");
        }

    }


    // returns whether the id was already shown; otherwise remembers it
    private boolean isExist(String newsId) {
        boolean isExist = false;
        String newsid = SPUtils.get("TOAST_AD_CARIDS");
        List<String> strings = new ArrayList<>();
        if (!Judge.isEmpty(newsid)) {
            List<String> strings1 = JSON.parseArray(newsid, String.class);
            strings.clear();
            strings.addAll(strings1);
            if (strings.contains(newsId)) {
                isExist = true;
                return isExist;
            }
        }
        strings.add(newsId);
        SPUtils.save("TOAST_AD_CARIDS", JSON.toJSON(strings).toString());
        return isExist;
    }

    // at most once per day
    private boolean canToast() {
        boolean isCanToast = true;
        // A stored 0 means no popup has been recorded yet, and the popup is allowed.
        long lastTime = SPUtils.get("TOAST_AD_LASTTIME", 0l);
        // A new popup is allowed once the gap reaches DateUtils.getDayLong(1) milliseconds; a
        // smaller gap blocks it.
        if (lastTime > 0) {
            // The interval is elapsed time since the last popup shown, not a calendar day.
            if (System.currentTimeMillis() - lastTime >= DateUtils.getDayLong(1)) {
                isCanToast = true;
            } else {
                isCanToast = false;
            }
        }
        return isCanToast;
    }

}
