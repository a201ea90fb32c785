package com.tordaria.zabava.tv;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final boolean FEATURE_ENABLED = Boolean.parseBoolean("true");
    public static final boolean STAGING_ENABLED = Boolean.parseBoolean("false");

    static {
        Boolean.parseBoolean("true");
    }

    public BuildConfig() {
    }
}
