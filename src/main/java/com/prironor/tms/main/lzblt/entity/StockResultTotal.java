/*
 * Summarises a stock check as three int groups of count, quantity and amount: stock, scanned and
 * abnormal orders.
 */
package com.prironor.tms.main.lzblt.entity;

public class StockResultTotal {

    public int StockOrderCount;
    public int StockOrderQty;
    public int StockOrderAmount;
    public int ScanOrderCount;
    public int ScanOrderQty;
    public int ScanOrderAmount;
    public int AbnormalOrderCount;
    public int AbnormalOrderQty;
    public int AbnormalOrderAmount;

}
