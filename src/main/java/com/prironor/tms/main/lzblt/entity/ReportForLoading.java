/*
 * Maps one row of the pending-load and flow reports. Fastjson fills several fields from server
 * keys through @JSONField, so a field's Java name need not match its key. For example, deptName
 * receives DiscDeptName, and totalOrderCount receives OrderCount. Fields without an annotation use
 * their own names.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 待装货量统计
 * 流转报表
 */
public class ReportForLoading implements Serializable {

    public String CurrentDeptName;
    @JSONField(name = "DiscDeptName")
    public String deptName;         // 部门
    @JSONField(name = "BillDeptName")
    public String billDeptName;
    public String discDeptName;     // 下一站
    @JSONField(name = "OrderCount")
    public String totalOrderCount;  // 合计
    public String Consignee;
    public int TotalQty;      // 总件数(录单/装单/到货)
    public String ItemDesc;
    public int TransportAsk;
    @JSONField(name = "AmountFreight")
    public String totalAmountFreight;  // 总运费(录单/装单/到货)
    @JSONField(name = "TotalAmount")
    public String totalAmount = "0";  // 总金额(拒收/改单/增值)
    @JSONField(name = "Leftover")
    public String leftAmount = "0";   // 剩余金额(拒收/改单/增值)
    @JSONField(name = "IsExpired ")
    public String leftDays = "0";     // 剩余天数(拒收/改单/增值)
    public String OrderNo;           // 订单号(拒收/改单/增值)
    @JSONField(name = "IsProduce")
    public int hasProduct;
    public String startDate;
    public String endDate;
    /**
     * It defaults to 0, the not-transferred value, when nothing sets it.
     */
    public int isTransfar = 0;       // 转单状态: 1:已转单，0:未转单
    public int ServiceLevel;
    public String reportType;
}
