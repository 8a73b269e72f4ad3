/*
 * Reads device facts: the app version name and code from the package manager, a device identifier,
 * and the model string. Each lookup returns a fallback value instead of throwing on the failures
 * it handles.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 手机信息：版本号、IMEI、机型
 */
public class MobileUtil {

    /**
     * 本地版本名称，取不到时为空字符串
     */
    public static String getLocalVersionName(Context context) {
        try {
            // Looks up the app's own package; the checked exception forces a fallback, here an
            // empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 本地版本号，取不到时为0
     */
    public static int getLocalVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 设备IMEI；Android 10起普通应用读不到IMEI，此时用ANDROID_ID代替
     */
    public static String getIemiNo(Context context) {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission getDeviceId throws SecurityException, which is
            // caught so the ANDROID_ID fallback below applies.
            imei = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(imei)) {
            // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to
            // ANDROID_ID.
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    /**
     * 手机型号
     */
    public static String getMobileModel() {
        return Build.MODEL;
    }
}
