/*
 * Holds one loaded order's scan state. Most fields carry fastjson names that match capitalized
 * JSON keys, while scanStatus and isLoad have no annotation.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * desc 已装运单
 */

public class LoadedOrder {
    @JSONField(name = "OrderNo")
    public String orderNo;
    @JSONField(name = "CurrentQty")
    public int currentQty;
    @JSONField(name = "TotalQty")
    public int totalQty;
    @JSONField(name = "BarcodeNo")
    public String barcodeNo;
    public int scanStatus;
    @JSONField(name = "ScanMode")
    public int scanMode;
    @JSONField(name = "UserCode")
    public String userCode;
    @JSONField(name = "IsScanDone")
    public int isScanDone;
    public int isLoad;
    @JSONField(name = "MachineName")
    public String machineName;
    @JSONField(name = "VoyageId")
    public String voyageId="";
}
