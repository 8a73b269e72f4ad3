/*
 * Row of a sales performance report: Sales, freight total, TiChengRate and TotalTiCheng.
 */
package com.prironor.main.report.entity.model;

public class ReportVipSalesPerformance {
    public String Sales;
    public int TotalAmountFreight;
    public int TiChengRate;
    public double TotalTiCheng;
}
