/*
 * Holds one order line of a report: the order number, department names and six amounts as doubles.
 * Three fields are mapped from capitalised keys.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class ReportOrder {

    @JSONField(name = "OrderNo")
    public String orderNo;
    @JSONField(name = "BillDeptName")
    public String billDeptName;
    @JSONField(name = "DiscDeptName")
    public String discDeptName;
    public String destDeptName;
    public double totalAmount;
    public double amountFreight;
    public double amountCod;
    public double amountShf;
    public double amountDff;
    public double amountBzf;

}
