package com.melnozo.kutchHyd;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
