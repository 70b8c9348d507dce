package com.example.leanen;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
