/*
 * Holds one stock check session: its department, date, counts, amounts and status. For inventory
 * checks it also holds the start and end times, the operator and the quantities. Every count,
 * amount and quantity field is an int.
 */
package com.prironor.tms.main.lzblt.entity;

import java.io.Serializable;

public class StockRecord implements Serializable {

    public String StockId;
    public String CompanyId;
    public String BrandId;
    public String StockDeptId;
    public String StockDeptType;
    public String StockDate;
    public int ScanCount;       // 扫描总单数
    public int StockCount;      // 已盘点的单数
    public int StockAmount;     // 盘点金额
    public int StockType;       // 盘点方式
    public int RealAmount;    // 实盘金额
    public int StockStatus;     // 盘点状态
    public int StockCod;        // 系统代收款
    public int RealCod;       // 实退虚代
    public String InsUser;
    public String UpdTime;
    public int ErrorCount;          // 扫描总数
    public int Active;              // 数据状态
    public String StockStatusName;
    public String InsTime;
    public String UpdUser;


    public String StcokDeptName;
    public String MachineName;

    // 库存盘点
    public String StockBgnTime;        // 开始时间
    public String StockEndTime;        // 结束时间
    public String StockUser;           // 盘点操作人
    /**
     * According to their comments, ErrorQty is the gap between ScanQty and StockQty. Nothing here
     * computes it, so whoever fills these three fields must keep them consistent.
     */
    public int ScanQty;            // 系统库存总数量
    public int StockQty;         // 扫描总数量
    public int ErrorQty;           // 扫描差额数量
}
