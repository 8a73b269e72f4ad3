/*
 * Holds one order in a stock check, comparing the counted RealQty with TotalQty and coding any
 * cargo anomaly in ErrorType.
 */
package com.prironor.tms.main.lzblt.entity;

public class StockOrder {

    public String OrderNo;
    public String OrderId;
    public String StockId;
    public int RealQty;
    public String CompanyId;
    public int TotalQty;
    public int ErrorType;           // 货物异常：0无异常，1-少货，2-破损，3-受潮，4-拆包，5-其他
    public String ItemDesc;
    public String InsUser;
    public String InsTime;
}
