/*
 * Holds the outcome of one scan against a voyage, bound by fastjson: the order, scanned and total
 * piece counts, item text, and service and delivery codes, all of them numeric.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VoyageResult implements Serializable {
    /**
     * Has no annotation, so its key is voyageId itself.
     */
    public String voyageId;
    @JSONField(name = "LoadMode")
    public int loadMode;
    @JSONField(name = "IsScanDone")
    public int  isScanDone;
    @JSONField(name = "OrderNo")
    public String orderNo;
    /**
     * scanQty and totalQty are ints that read 0 when their keys are missing.
     */
    @JSONField(name = "ScanQty")
    public int  scanQty;
    @JSONField(name = "TotalQty")
    public int totalQty;
    @JSONField(name = "ItemList")
    public String itemList;
    @JSONField(name = "ItemDesc")
    public String itemDesc;
    //营运单服务等级
    public int ServiceLevel;
    //实际到件数
    public int RealTotalQty;
    //配送要求
    public int TransportAsk;
}
