/*
 * Holds the Application in a static field; app() returns null until Ext.init has run.
 */
package com.prironor.main.core.util;

import android.app.Application;

/**
 * 全局 Application 持有者，由 X.Ext.init 在 Application.onCreate 中设置
 */
public class X {

    private static Application mApp;

    protected X() {
    }

    public static Application app() {
        return mApp;
    }

    public static class Ext {

        public static void init(Application app) {
            mApp = app;
        }
    }
}
