/*
 * Holds one order's stock check result. StockQty is filled from the JSON key ScanQty through
 * fastjson @JSONField, and the other fields keep their own names. Active, IsStockOut and
 * IsScanDone are flags that take 1 or 0.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StockOrderResult implements Serializable {

    public String StockId;
    public String CompanyId;
    public String BrandId;
    public String OrderId;
    public String OrderNo;
    public String InsTime;
    public String InsUser;
    @JSONField(name = "ScanQty")
    public int StockQty;
    public int TotalQty;
    public String UpdTime;
    public String UpdUser;
    public int Active;          // 有效: 1:有效，0:无效
    public int IsStockOut;      // 是否出库，1：是，0：否
    public String ItemDesc;
    public int StockOrderType;  // 盘点订单类型: 0-查询订单，1-新增订单，2-转运单查询,3-派计划号查询
    public int IsScanDone;      // 扫描是否完成，1：是，0：否
}
