/*
 * Logs any uncaught exception with the thread name, app version and device model, then passes it
 * to the handler that was the default before init. getInstance builds one shared instance, and
 * init must be called to install it.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理：把崩溃信息写入日志，再交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler mInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler(Context context) {
        // Only the application context is kept, so the singleton holds no Activity alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized CrashHandler getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CrashHandler(context);
        }
        return mInstance;
    }

    /**
     * 注册为默认的未捕获异常处理器
     */
    public void init() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would record this handler as its own predecessor and
        // call itself in a loop on a crash.
        if (handler != this) {
            mDefaultHandler = handler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "---程序崩溃 线程:" + thread.getName() + " 版本:" + MobileUtil.getLocalVersionName(mContext)
                + " 机型:" + MobileUtil.getMobileModel(), throwable);
        // With no previous handler the exception is only logged; nothing here ends the process.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
