/*
 * Holds one area-level voyage summary bound by fastjson, with every field tied to a JSON key
 * through @JSONField; several keys differ from the Java names.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VoyageArea implements Serializable {

    @JSONField(name = "DiscPlaceName")
    public String discDeptName;
    /**
     * The UnloaderNo key fills unloadGroup.
     */
    @JSONField(name = "UnloaderNo")
    public String unloadGroup;
    @JSONField(name = "OrderCount")
    public String orderCount;

    @JSONField(name = "TruckCode")
    public String truckCode;
    @JSONField(name = "DriverName")
    public String driverName;
    @JSONField(name = "DriverMobile")
    public String driverMobile;
    @JSONField(name = "IsSigned")
    public String isSigned;
    @JSONField(name = "PrepaymentCod")
    public String prepaymentCod;
    @JSONField(name = "RemainPrepaymentCod")
    public String remainPrepaymentCod;
    /**
     * The IsMoreLoad key fills isMoreLod.
     */
    @JSONField(name = "IsMoreLoad")
    public String isMoreLod;
    /**
     * The LoadDeptList key fills billDeptList, which keeps the whole list as one String.
     */
    @JSONField(name = "LoadDeptList")
    public String billDeptList;
    @JSONField(name = "PrepayAmount")
    public String prePayAmount;
    /**
     * An int, so a missing PaymentMode leaves 0.
     */
    @JSONField(name = "PaymentMode")
    public int payType;
    /**
     * TotalAmount fills departAmount, and LoadEtd below fills departDate.
     */
    @JSONField(name = "TotalAmount")
    public String departAmount;
    @JSONField(name = "LoadEtd")
    public String departDate;
    @JSONField(name = "VoyageNo")
    public String voyageNo;
    @JSONField(name = "VoyageId")
    public String voyageId;
    // 出发部门
    @JSONField(name = "LoadPlaceName")
    public String billDeptName;
    @JSONField(name = "VoyageRemark")
    public String voyageRemark;
}
