/*
 * Vibrates the device once for the given number of milliseconds through the system Vibrator
 * service; this needs the VIBRATE permission.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 手机震动
 */
public class VibratorUtil {

    /**
     * @param milliseconds 震动时长，毫秒
     */
    public static void Vibrate(final Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
