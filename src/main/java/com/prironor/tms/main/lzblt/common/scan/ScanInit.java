/*
 * Holds one IScan and forwards each call to it unchanged; ScanManager uses it to wrap the
 * device-specific scanner it selects.
 */
package com.prironor.tms.main.lzblt.common.scan;

import android.content.Context;

public class ScanInit {
    IScan mScan;

    public ScanInit(IScan scan) {
        this.mScan = scan;
    }

    public void startScan(Context context) {
        mScan.startScan(context);
    }

    public void endScan(Context context) {
        mScan.endScan(context);
    }

    public String getScanResult() {
        return mScan.getScanResult();
    }
}
