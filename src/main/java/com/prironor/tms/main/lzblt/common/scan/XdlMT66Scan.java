/*
 * Follows the same register, store and notify cycle for the scanner result action: the barcode
 * comes from one of two extras, and each broadcast ends with the app's scan-finish broadcast.
 */
package com.prironor.tms.main.lzblt.common.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class XdlMT66Scan implements IScan {

    private String scanResult = "";
    private final String action = "nlscan.action.SCANNER_RESULT";

    private void sendScanFinishBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.prironor.tms.main.lzblt.BROADST_SCAN_FINISH");//action与接收器相同
        context.sendBroadcast(intent);
    }
    /**
     * Stays registered from startScan to endScan, so every result broadcast in that window
     * replaces the previous result.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanResult = intent.getStringExtra("SCAN_BARCODE1");
            // Takes the second barcode extra only when the first is null or empty; if both are
            // missing the result is null.
            if (TextUtils.isEmpty(scanResult)) {
                scanResult = intent.getStringExtra("SCAN_BARCODE2");
            }
            sendScanFinishBroadcast(context);
        }
    };

    @Override
    public void startScan(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void endScan(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public String getScanResult() {
        return scanResult;
    }
}
