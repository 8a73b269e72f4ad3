/*
 * Captures barcodes from a scanner service broadcast: startScan registers an inner receiver, each
 * matching broadcast stores its text in scanResult and sends the app's scan-finish broadcast, and
 * endScan unregisters the receiver.
 */
package com.prironor.tms.main.lzblt.common.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

/**
 * 巨浪PDT-90
 */
class DdpScan implements IScan {

    private static final String TAG = DdpScan.class.getCanonicalName();
    private static final String SCANACTION = "com.android.server.scannerservice.broadcast";
    /**
     * Before any broadcast arrives, getScanResult returns "no", which ScanManager passes on
     * unchanged.
     */
    private String scanResult = "no";

    private void sendScanFinishBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.prironor.tms.main.lzblt.BROADST_SCAN_FINISH");//action与接收器相同
        context.sendBroadcast(intent);
    }
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SCANACTION)) {
                scanResult = intent.getStringExtra("scannerdatact");
                // Falls back to the second extra when the first is null or empty; with both
                // missing the result is null.
                if (TextUtils.isEmpty(scanResult)) {
                    scanResult = intent.getStringExtra("scannerdata");
                }
                Log.i(TAG, "--- scan result:" + scanResult);
                sendScanFinishBroadcast(context);
            }
        }
    };

    @Override
    public void startScan(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SCANACTION);
        // Highest priority, placing this receiver ahead of lower-priority ones when the action is
        // broadcast in order.
        intentFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void endScan(Context context) {
        context.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public String getScanResult() {
        return scanResult;
    }
}
