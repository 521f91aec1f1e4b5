package com.garmeren.ttpkzcb3;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
