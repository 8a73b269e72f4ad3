/*
 * Listens for a scanner service broadcast between startScan and endScan, stores its "scannerdata"
 * extra in mScanResult, and then sends the app's scan-finish broadcast so callers can read the
 * result.
 */
package com.prironor.tms.main.lzblt.common.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * 讯宝SHT13
 */
public class XbScan implements IScan {
    /**
     * Same action string DdpScan listens for; this class reads only the "scannerdata" extra,
     * without DdpScan's fallback.
     */
    private String SCAN_XB = "com.android.server.scannerservice.broadcast";
    private String mScanResult = "";

    private void sendScanFinishBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.prironor.tms.main.lzblt.BROADST_SCAN_FINISH");//action与接收器相同
        context.sendBroadcast(intent);
    }
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the registered action is expected here, but the check keeps any other action
            // from overwriting the result.
            if (intent.getAction().equals(SCAN_XB)) {
                mScanResult = intent.getStringExtra("scannerdata");
                Log.i("", "---xb scan:" + mScanResult);
                sendScanFinishBroadcast(context);
            }
        }
    };

    @Override
    public void startScan(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_XB);
        context.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void endScan(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_XB);
        context.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public String getScanResult() {
        return mScanResult;
    }
}
