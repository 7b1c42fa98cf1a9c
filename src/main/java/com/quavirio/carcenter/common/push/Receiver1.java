/*
 * A broadcast receiver whose onReceive takes no action on the context or intent it receives.
 */
package com.quavirio.carcenter.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver1 extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
