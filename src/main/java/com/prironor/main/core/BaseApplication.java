/*
 * Registers this Application with X during onCreate, so X.app() returns it to any later caller.
 */
package com.prironor.main.core;

import android.app.Application;

import com.prironor.main.core.util.X;

/**
 * 核心模块的 Application：启动时初始化 X，使 X.app() 可用
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        X.Ext.init(this);
    }
}
