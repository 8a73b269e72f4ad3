/*
 * Captures a barcode from a scanner broadcast: startScan registers mBroadcastReceiver for one
 * action, each broadcast copies its "EXTRA_SCAN_DATA" extra into scanResult and sends the app's
 * scan-finish broadcast, and endScan unregisters it.
 */
package com.prironor.tms.main.lzblt.common.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 新大陆MT60E新型通用
 */
public class XdlMT60EScan implements IScan {

    private String scanResult = "";
    private final String action = "ACTION_BAR_SCAN";

    private void sendScanFinishBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.prironor.tms.main.lzblt.BROADST_SCAN_FINISH");//action与接收器相同
        context.sendBroadcast(intent);
    }
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra leaves scanResult null; the finish broadcast is still sent, and
            // ScanManager then reports an empty string.
            scanResult = intent.getStringExtra("EXTRA_SCAN_DATA");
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
        // Must be preceded by startScan; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public String getScanResult() {
        return scanResult;
    }
}
