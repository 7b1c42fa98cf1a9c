/*
 * A service with no other behavior; onBind returns null, so clients cannot bind to it.
 */
package com.quavirio.carcenter.common.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class Service2 extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
