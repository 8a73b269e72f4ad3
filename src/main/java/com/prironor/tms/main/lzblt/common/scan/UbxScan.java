/*
 * Reads barcodes delivered as byte arrays in broadcasts. startScan opens the scanner, loads a
 * notification sound and registers the receiver; each broadcast plays the sound, decodes the bytes
 * into scanResult and sends the app's scan-finish broadcast. endScan stops decoding, closes the
 * scanner, releases the sound pool and unregisters the receiver.
 */
package com.prironor.tms.main.lzblt.common.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

/**
 * 优博讯扫描-i6300
 */
public class UbxScan implements IScan {
    /**
     * Static, so every UbxScan instance shares and overwrites the same last result.
     */
    private static String scanResult = "no";
    private int soundid;
    /**
     * Fully qualified because this package has its own ScanManager class with the same simple
     * name.
     */
    private android.device.ScanManager mScanManager;
    private SoundPool soundpool = null;
    private boolean isScaning = false;

    @Override
    public String getScanResult() {
        return scanResult;
    }

    private void sendScanFinishBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.prironor.tms.main.lzblt.BROADST_SCAN_FINISH");//action与接收器相同
        context.sendBroadcast(intent);
    }
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            isScaning = false;
            // Plays the sound once at full volume before the payload is checked; a broadcast
            // without the byte-array extra is still heard but leaves the old result and sends no
            // finish broadcast.
            soundpool.play(soundid, 1, 1, 0, 0, 1);
            byte[] barcode = intent.getByteArrayExtra("barocode");
            if (barcode == null) {
                return;
            }
            int barocodelen = intent.getIntExtra("length", 0);
            // Clamps the reported length to the array: length 20 with a 12-byte array gives 12,
            // and a negative length gives 0.
            barocodelen = Math.max(0, Math.min(barocodelen, barcode.length));
            scanResult = new String(barcode, 0, barocodelen);
            Log.i("", "---ubx scan:" + scanResult);
            sendScanFinishBroadcast(context);
        }

    };

    private void initScan() {
        mScanManager = new android.device.ScanManager();
        mScanManager.openScanner();
        mScanManager.switchOutputMode(0);
        soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        soundid = soundpool.load("/etc/Scan_new.ogg", 1);
    }

    @Override
    public void startScan(Context context) {
        // Opens the scanner and creates a new SoundPool on every start; endScan closes and
        // releases both of them.
        initScan();
        IntentFilter filter = new IntentFilter();
        filter.addAction("urovo.rcv.message"); // 设置广播属性
        context.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void endScan(Context context) {
        if (mScanManager != null) {
            mScanManager.stopDecode();
            mScanManager.closeScanner();
            isScaning = false;
        }
        if (soundpool != null) {
            soundpool.release();
        }
        context.unregisterReceiver(broadcastReceiver);
    }
}
