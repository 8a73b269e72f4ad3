/*
 * Holds one scan event in a stock check, linking an order to the check with CurrentQty against
 * TotalQty and scan user and time.
 */
package com.prironor.tms.main.lzblt.entity;

public class StockScanOrder {
    public String OrderNo;
    public String OrderId;
    public String StockId;
    public int ScanMode;
    public String CompanyId;
    public int CurrentQty;
    public int TotalQty;
    public String ScanUser;
    public String ScanTime;
    public String InsUser;
    public String InsTime;
    public String MachineName;
    public String BarOrderNo;

    // 补充变量  绑定盘点
    public boolean isScan;
}
