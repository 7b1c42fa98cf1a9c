package com.quavirio.carcenter.utils;

import android.app.Activity;

import com.quavirio.carcenter.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Payment stand-in: no Alipay or WeChat Pay client is present, so every payment answers unpaid
 * (PayEvent code -1).
 */
public class PayUtil {

    public static void AliPay(Activity activity, String payInfo) {
        unpaid();
    }

    public static void WechatPay(String payInfo) {
        unpaid();
    }

    private static void unpaid() {
        PayEvent event = new PayEvent();
        event.setCode(-1);
        EventBus.getDefault().post(event);
    }
}
