/*
 * Common contract for device scanners: start listening, stop listening, and read the latest
 * barcode.
 */
package com.prironor.tms.main.lzblt.common.scan;

import android.content.Context;

public interface IScan {

    /**
     * 开始扫描
     */
    void startScan(Context context);

    /**
     * 结束扫描
     */
    void endScan(Context context);

    /**
     * 获取扫描结果
     */
    String getScanResult();
}
