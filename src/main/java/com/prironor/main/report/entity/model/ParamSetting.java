/*
 * Parameter record whose two lookup methods ignore the receiver's own fields and scan a passed
 * list instead. One reads a version value; the other builds the download URL setting with the
 * configured IP filled in.
 */
package com.prironor.main.report.entity.model;

import android.text.TextUtils;

import com.prironor.main.core.Config;

import java.util.List;

public class ParamSetting {
    public String ParamId;
    public String ParamValue;
    public String ParamDesc;
    public String Remark;


    /**
     * Returns the first match's value, or "1" when the list is empty or nothing matches.
     */
    public String getDbAppVersion(List<ParamSetting> paramSettingList) {
        String dbAppVersion = "1";
        for (ParamSetting paramSetting : paramSettingList) {
            // Substring match, so any ParamId containing this text counts, and the earliest such
            // entry wins.
            if (paramSetting.ParamId.contains("REPORT_APP_VERSION")) {
                dbAppVersion = paramSetting.ParamValue;
                break;
            }
        }
        return dbAppVersion;
    }

    public ParamSetting getApkDownloadUrlParamSetting(List<ParamSetting> paramSettingList) {
        ParamSetting paramSetting = new ParamSetting();
        for (ParamSetting item : paramSettingList) {
            // Exact match here, unlike the substring test in getDbAppVersion.
            if (item.ParamId.equals("REPORT_DOWNLOAD_URL")) {
                paramSetting.ParamValue = item.ParamValue;
                paramSetting.ParamDesc = item.ParamDesc;
                break;
            }
        }
        // TextUtils.isEmpty covers both cases: nothing matched, so the value is still null, or the
        // match had an empty value. A non-null result carries only ParamValue and ParamDesc.
        if (TextUtils.isEmpty(paramSetting.ParamValue)) {
            return null;
        }
        // replace swaps every occurrence, so "a{IP}b" becomes "a", then the Config ip, then "b".
        if (paramSetting.ParamValue.contains("{IP}")) {
            paramSetting.ParamValue = paramSetting.ParamValue.replace("{IP}", Config.getInstance().ip);
        }
        return paramSetting;
    }
}
