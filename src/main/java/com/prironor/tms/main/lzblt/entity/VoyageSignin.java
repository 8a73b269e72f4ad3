/*
 * Holds one voyage as shown in sign-in lists and is bound from JSON by fastjson. Many fields match
 * Voyage, but departDate here comes from the LoadAtd key, not LoadEtd, and OrderCount binds to an
 * int. It also adds fields for the error type, the registering department and disMode.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VoyageSignin implements Serializable {
    @JSONField(name = "IsSigned")
    public String isSigned;
    // 目的部门
    @JSONField(name = "DiscPlaceName")
    public String discDeptName;
    /**
     * An int here, while Voyage and VoyageArea keep OrderCount as text.
     */
    @JSONField(name = "OrderCount")
    public int orderCount;
    @JSONField(name = "TotalAmount")
    public String departAmount;
    @JSONField(name = "VoyageId")
    public String voyageId;
    @JSONField(name = "TotalQty")
    public int totalQty;
    /**
     * Has no annotation, so it binds only to a key named loadedQty.
     */
    public int loadedQty;
    // 付款方式
    @JSONField(name = "PaymentMode")
    public int payType;
    @JSONField(name = "PrepaymentCod")
    public String prepaymentCod;
    @JSONField(name = "RemainPrepaymentCod")
    public String remainPrepaymentCod;
    @JSONField(name = "PrepayAmount")
    public String prePayAmount;
    // 发车时间
    @JSONField(name = "LoadAtd")
    public String departDate;
    @JSONField(name = "VoyageNo")
    public String voyageNo;

    /**
     * Starts as "", while the truck and driver fields below start as null, unlike in Voyage.
     */
    @JSONField(name = "VoyageStatus")
    public String voyageStatus="";
    public String BizAreaCode;
    public String orderNo;

    @JSONField(name = "TruckCode")
    public String truckCode;
    @JSONField(name = "DriverName")
    public String driverName;
    @JSONField(name = "DriverMobile")
    public String driverMobile;
    @JSONField(name = "VoyageRemark")
    public String voyageRemark;
    // 出发部门
    @JSONField(name = "LoadPlaceName")
    public String billDeptName;

    public String itemDesc;
    public int errorType;
    public String barCodeOrderNo;
    public String errorReason;
    public String dispatchId;
    // 登记人员所在部门名称
    public String searchDeptName;
    /**
     * Starts as "0", so a record is in that mode until it is set.
     */
    public String disMode="0";

    /**
     * The CreateDeptName key fills the lower-case createDeptName.
     */
    @JSONField(name = "CreateDeptName")
    public String createDeptName;


}
