/*
 * Registers a receiver for the scan-data broadcast action on startScan, copies each broadcast's
 * data extra into scanResult, sends the app's scan-finish broadcast so listeners can call
 * getScanResult, and unregisters on endScan.
 */
package com.prironor.tms.main.lzblt.common.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * MT60新大陆扫描
 */
public class XdlScan implements IScan {

    /**
     * Starts empty, so getScanResult before any broadcast returns "", which ScanManager also
     * returns.
     */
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
        // Needs a prior startScan with the receiver still registered; otherwise unregisterReceiver
        // throws IllegalArgumentException.
        context.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public String getScanResult() {
        return scanResult;
    }
}
