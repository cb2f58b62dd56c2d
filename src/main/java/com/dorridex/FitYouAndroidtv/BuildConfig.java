package com.dorridex.FitYouAndroidtv;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
