package com.hy.pcpc;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
