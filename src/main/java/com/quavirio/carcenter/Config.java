package com.quavirio.carcenter;

public class Config {

    public static final String APP_VERSION = "2.8.4";

    private static final Config INSTANCE = new Config();

    /**
     * Settings of the older framework: which log levels Logger prints, and how many answers the
     * request cache keeps.
     */
    public static Config getInstance() {
        return INSTANCE;
    }

    private final boolean logv = true;
    private final boolean logd = true;
    private final boolean logi = true;
    private final boolean logw = true;
    private final boolean loge = true;
    private final int requestCacheSize = 50;

    public boolean isLogv() {
        return logv;
    }

    public boolean isLogd() {
        return logd;
    }

    public boolean isLogi() {
        return logi;
    }

    public boolean isLogw() {
        return logw;
    }

    public boolean isLoge() {
        return loge;
    }

    public int getRequestCacheSize() {
        return requestCacheSize;
    }
}
