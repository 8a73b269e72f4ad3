/*
 * Receives barcodes from the scan-data broadcast action between startScan and endScan, keeps the
 * latest in scanResult, and announces each one with the app's scan-finish broadcast. XdlScan
 * listens for the same action and extra; ScanManager decides which one a device gets.
 */
package com.prironor.tms.main.lzblt.common.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 新大陆N5
 */
public class XdlN5Scan implements IScan {

    private String scanResult = "";
    private final String action = "android.intent.action.RECEIVE_SCANDATA_BROADCAST";

    private void sendScanFinishBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.prironor.tms.main.lzblt.BROADST_SCAN_FINISH");//action与接收器相同
        context.sendBroadcast(intent);
    }
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast replaces the previous result; a missing extra makes it null, which
            // ScanManager turns into an empty string.
            scanResult = intent.getStringExtra("android.intent.extra.SCAN_BROADCAST_DATA");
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
