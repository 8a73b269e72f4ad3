/*
 * Holds summed figures for one department and date: order count, quantity and per-charge totals as
 * doubles. Each data field takes a capitalised key through fastjson @JSONField. Two key names
 * differ from their field names: totalAmountJhf reads TotalOts1 and totalAmountCcf reads
 * TotalOts2.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReportOrderTotal implements Serializable {
    @JSONField(name = "CurrentDeptName")
    public String currentDeptName;
    @JSONField(name = "BillDeptName")
    public String billDeptName;         // 部门
    @JSONField(name = "DiscDeptName")
    public String discDeptName;         // 部门
    @JSONField(name = "OrderDate")
    public String orderDate;
    @JSONField(name = "TotalQty")
    public int totalQty;             // 总到货
    @JSONField(name = "OrderCount")
    public int orderCount;         // 订单总数
    @JSONField(name = "TotalAmount")
    public double totalAmount;         // 总金额
    @JSONField(name = "TotalBzf")
    public double totalAmountBzf;      // 总保险费
    @JSONField(name = "TotalShf")
    public double totalAmountShf;      // 总送货费
    @JSONField(name = "TotalCod")
    public double totalAmountCod;      // 总代收款
    @JSONField(name = "TotalZzf")
    public double totalAmountTransfer; // 总转运费
    @JSONField(name = "TotalOts1")
    public double totalAmountJhf;      // 总接货费

    @JSONField(name = "TotalOts2")
    public double totalAmountCcf;      // 总仓储费

    /**
     * The query range and report type carry no annotation and keep their own names.
     */
    public String startDate;
    public String endDate;
    public String reportType;
}
