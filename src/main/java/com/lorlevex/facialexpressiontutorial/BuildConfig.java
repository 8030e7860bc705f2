package com.lorlevex.facialexpressiontutorial;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
