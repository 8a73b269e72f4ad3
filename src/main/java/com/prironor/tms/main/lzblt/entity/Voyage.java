/*
 * Holds one voyage bound to and from JSON by fastjson. A field marked with @JSONField uses the key
 * it names, and an unmarked field uses its own field name. Several Java names differ from their
 * JSON keys, so Java code must use the field name while the JSON uses the key. It implements
 * Serializable and has no logic.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Voyage implements Serializable {
    @JSONField(name = "IsSigned")
    public String isSigned;
    // 目的部门
    @JSONField(name = "DiscPlaceName")
    public String discDeptName;
    @JSONField(name = "OrderCount")
    public String orderCount;
    /**
     * The TotalAmount key fills departAmount; there is no field called totalAmount.
     */
    @JSONField(name = "TotalAmount")
    public String departAmount;
    @JSONField(name = "VoyageId")
    public String voyageId;
    /**
     * An int, so a response without this key leaves 0.
     */
    @JSONField(name = "TotalQty")
    public int totalQty;
    // 签收件数
    public int loadedQty;
    @JSONField(name = "PrepaymentCod")
    public String prepaymentCod;
    @JSONField(name = "RemainPrepaymentCod")
    public String remainPrepaymentCod;
    @JSONField(name = "PrepayAmount")
    public String prePayAmount;
    // 发车时间
    @JSONField(name = "LoadEtd")
    public String departDate;
    @JSONField(name = "VoyageNo")
    public String voyageNo;
    // 单号列表
    public String orderNoList;

    public String voyageNum;
    public String orderNo;
    public String isLoaded;
    @JSONField(name = "VoyageRemark")
    public String voyageRemark;
    /**
     * The truck, driver and status fields start as empty strings, so a voyage built without them
     * reads "" rather than null, and the same holds for CreateDeptName.
     */
    @JSONField(name = "TruckCode")
    public String truckCode="";
    @JSONField(name = "DriverName")
    public String driverName="";
    @JSONField(name = "DriverMobile")
    public String driverMobile="";
    public String loadMode;
    @JSONField(name = "VoyageStatus")
    public String voyageStatus="";
    //出发部门
    @JSONField(name = "LoadPlaceName")
    public String billDeptName;
    public String loadDate;

    /**
     * An int that is 0 until set, unlike the text error fields beside it.
     */
    public int errorType;
    public String errorQty;
    public String barCodeOrderNo;
    public String errorReason;

    public String operType;//变更
    /**
     * These names are unannotated and start with a capital letter, so their JSON keys keep that
     * capital.
     */
    public String DiscTruckLineId;
    public String LoadTruckLineId;
    public String TotalRev;
    public String CreateDeptName="";
    /**
     * The PaymentMode key fills the int payType, which stays 0 when the key is absent.
     */
    @JSONField(name = "PaymentMode")
    public int payType;
    public String dispatchId;
    public String BizAreaCode;//业务区域
    /**
     * A double, unlike the text amountFreight below it.
     */
    public double TotalAmountFreight;//标记的总价值
    public String amountFreight;//到件

}
