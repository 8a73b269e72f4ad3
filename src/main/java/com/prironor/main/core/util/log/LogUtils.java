/*
 * Error-level logging; a null message prints as "null", and the one-argument form uses
 * Config.APP_NAME as the tag.
 */
package com.prironor.main.core.util.log;

import android.util.Log;

import com.prironor.main.core.Config;

/**
 * 日志输出
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(Config.APP_NAME, msg);
    }
}
