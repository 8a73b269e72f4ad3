/*
 * Ties hardware scanning to a broadcast receiver for the scan-finished action. startScan turns the
 * scanner on and registers the receiver; endScan turns it off and unregisters it. The context,
 * scanner and receiver are given once in the constructor and used by both. Calls must pair up:
 * endScan without an earlier startScan unregisters a receiver that Android never registered, which
 * throws IllegalArgumentException.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.prironor.tms.main.lzblt.common.scan.ScanManager;

/**
 * <p>Description: The base presenter for all scan presenter </p>
 *
 */
public class BaseScanPresenter extends BasePresenter {

    private ScanManager mScanManager;                               // The scan manager
    private BroadcastReceiver broadcastReceiver;                    // The receiver for scan
    private Context mContext;

    /**
     * The same receiver instance must be used for both registering and unregistering, so it is
     * fixed here.
     */
    public BaseScanPresenter(Context context, ScanManager scanManager, BroadcastReceiver receiver) {
        this.mContext = context;
        this.mScanManager = scanManager;
        this.broadcastReceiver = receiver;
    }

    /**
     * 打开扫描功能
     */
    public void startScan() {

        mScanManager.startScan(mContext);
        registerScanFinishReceiver();
    }

    /**
     * 关闭扫描功能
     */
    public void endScan() {

        mScanManager.endScan(mContext);
        unRegisterScanFinishReceiver();
    }

    /**
     * 注册扫描广播接收器
     */
    private void registerScanFinishReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action string reach the receiver.
        intentFilter.addAction("com.prironor.tms.main.lzblt.BROADST_SCAN_FINISH");
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 注销扫描广播接收器
     */
    private void unRegisterScanFinishReceiver() {

        mContext.unregisterReceiver(broadcastReceiver);
    }


}
