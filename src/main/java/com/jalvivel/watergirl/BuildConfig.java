package com.jalvivel.watergirl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
