/*
 * All members are empty; arguments are ignored.
 */
package com.example.iscandemo;

import android.content.Context;

/**
 * Stand-in for the iData handheld scanner SDK class com.example.iscandemo.ScannerInerface (vendor jar
 * not served by any registry). Holds only the members the app calls. The real one switches the
 * built-in scan engine on and sets how codes are delivered; here codes arrive only as the
 * "android.intent.action.SCANRESULT" broadcast (extra "value") that a run or test sends.
 */
public class ScannerInerface {

    public ScannerInerface(Context context) {
    }

    public void open() {
    }

    public void setOutputMode(int mode) {
    }
}
