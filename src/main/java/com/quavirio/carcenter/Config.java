package com.quavirio.carcenter;

public class Config {

    public static final String APP_VERSION = "2.8.4";
}
