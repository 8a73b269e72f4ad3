/*
 * Returns the application Context by delegating to X.app().
 */
package com.prironor.tms.main.lzblt.common.util;

import android.content.Context;

/**
 * 全局Context的持有者，与X.app()是同一个Application
 */
public class AppContextHolder {

    public static Context app() {
        return X.app();
    }
}
