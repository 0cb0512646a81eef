package com.talriro.miswaco;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
