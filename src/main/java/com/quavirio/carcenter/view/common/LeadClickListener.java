/*
 * Click handler for the guide screen. It reads which guide is showing from the "type" intent
 * extra, defaulting to 101, records in SPUtils that the guide was seen, and closes the activity.
 */
package com.quavirio.carcenter.view.common;

import android.view.View;

import com.quavirio.carcenter.ui.main.LeadActivity;
import com.quavirio.carcenter.view.tabone.LeadCloseEvent;
import com.quavirio.carcenter.utils.SPUtils;

class LeadClickListener implements View.OnClickListener {
    final LeadActivity activity;

    LeadClickListener(LeadActivity leadActivity) {
        this.activity = leadActivity;
    }

    @Override
    public void onClick(View v) {
        // 100: 询价引导, 101: 发现页引导
        final int type = activity.getIntent().getIntExtra("type", 101);
        // Type 100 saves the car enquiry guide flag. Type 101 first posts LeadCloseEvent, then
        // saves its own flag. Any other type leaves the activity open and saves nothing.
        switch (type) {
            case 100:
                SPUtils.save("LEAD_CAR_ENQUIRY", 1);
                activity.finish();
                break;
            case 101:
                LeadCloseEvent.post();
                SPUtils.save("LEAD_DISGAVERY", 1);
                activity.finish();
                break;
        }
    }
}
