/*
 * Picks one IScan implementation from a device name and forwards the start, end and result calls
 * to it through a ScanInit. When no name check matches, every method becomes a no-op and
 * getScanResult returns an empty string. Results are normalised here: trimmed, and dropped when
 * longer than fifteen characters.
 */
package com.prironor.tms.main.lzblt.common.scan;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class ScanManager {
    private ScanInit scanInit;

    /**
     * Checks run in order and the first match wins, so "NLS-MT60E" is tested before "NLS-MT60",
     * which it also contains. "N5" matching happens after the lowercase "n5" check. An unmatched
     * name leaves scanInit null.
     */
    public ScanManager(String phoneName) {
        // phoneName must not be null; the contains checks below would throw NullPointerException
        // on it.
        Log.e("TAG", phoneName);
        if (phoneName.contains("i6200") || phoneName.contains("i6300"))
            scanInit = new ScanInit(new UbxScan());
        else if (phoneName.contains("SHT")) {
            scanInit = new ScanInit(new XbScan());
        } else if (phoneName.contains("NLS-MT60E")) {
            scanInit = new ScanInit(new XdlMT60EScan());
        } else if (phoneName.contains("NLS-MT60") || phoneName.contains("n5") || phoneName.contains("simphone") || phoneName.contains("thimfone")) {
            scanInit = new ScanInit(new XdlScan());
        } else if (phoneName.contains("N5")) {
            scanInit = new ScanInit(new XdlN5Scan());
        } else if (phoneName.contains("MT65") || phoneName.contains("NLS-MT65") || phoneName.contains("NLS-MT66")) {
            scanInit = new ScanInit(new XdlMT66Scan());
        } else if (phoneName.contains("PDT-90P") || phoneName.contains("PDT-90F") || phoneName.contains("PDT-900") || phoneName.contains("AUTOID9")) {
            scanInit = new ScanInit(new DdpScan());
        } else if (phoneName.contains("Android") || phoneName.contains("95W")) {
            scanInit = new ScanInit(new IDataScan());
        }
    }

    public void startScan(Context context) {
        if (scanInit != null) scanInit.startScan(context);
    }

    public void endScan(Context context) {
        if (scanInit != null) scanInit.endScan(context);
    }

    public String getScanResult() {
        if (scanInit != null) {
            // Null, empty, whitespace-only and over-long results all become "". Example: "
            // AB12345  " trims to "AB12345" (7 characters) and is returned, while a 16-character
            // code returns "".
            if (!TextUtils.isEmpty(scanInit.getScanResult())) {
                if(scanInit.getScanResult().trim().length() <= 15){
                    return scanInit.getScanResult().trim();
                }else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
