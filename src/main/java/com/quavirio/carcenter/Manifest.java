/*
 * Exposes the app's custom push message permission string as a constant.
 */
package com.quavirio.carcenter;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.quavirio.carcenter.permission.JPUSH_MESSAGE";
    }
}
