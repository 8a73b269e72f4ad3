/*
 * Writes info messages to Logcat under the tag "---Log", only while Config.isDebug is set.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.util.Log;

import com.prironor.tms.main.lzblt.entity.config.Config;

public class LogUtil {
    public static void i(String message){
        if (Config.isDebug){
            Log.i("---Log",message);
        }
    }
}
