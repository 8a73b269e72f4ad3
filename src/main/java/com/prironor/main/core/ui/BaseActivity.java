/*
 * Base activity that hides the support ActionBar as soon as it is created. It also adds a shortcut
 * that starts another activity by class and waits for a result under the given request code.
 */
package com.prironor.main.core.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 核心模块的 Activity 基类；页面布局自带标题栏，所以隐藏系统 ActionBar
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar is null under themes that have no action bar, hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * 打开页面并等待返回结果
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }
}
