/*
 * Reads barcodes through a scanner interface object: startScan opens it, sets its output mode and
 * registers a receiver for result broadcasts, which stores the "value" extra and sends the app's
 * scan-finish broadcast. endScan only unregisters the receiver.
 */
package com.prironor.tms.main.lzblt.common.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.example.iscandemo.ScannerInerface;

public class IDataScan implements IScan {
    private String scanResult = "";

    private void sendScanFinishBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.prironor.tms.main.lzblt.BROADST_SCAN_FINISH");//action与接收器相同
        context.sendBroadcast(intent);
    }

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                /* Get Scan Result */
            scanResult = intent.getStringExtra("value");
            sendScanFinishBroadcast(context);
        }
    };

    @Override
    public void startScan(Context context) {
        ScannerInerface mScanerInterface = new ScannerInerface(context);
        mScanerInterface.open();
        mScanerInterface.setOutputMode(1);
        IntentFilter intentFilter = new IntentFilter(
                "android.intent.action.SCANRESULT");
        context.registerReceiver(scanReceiver, intentFilter);
    }

    @Override
    public void endScan(Context context) {
        // Must follow startScan with the same context; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(scanReceiver);
    }

    @Override
    public String getScanResult() {
        return scanResult;
    }
}
