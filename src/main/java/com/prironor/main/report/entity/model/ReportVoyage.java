/*
 * Data holder for one voyage row in a report: route, load time, status, truck and driver, plus
 * order, piece and fee totals.
 */
package com.prironor.main.report.entity.model;

public class ReportVoyage {
    public String VoyageId;
    public String LoadPlaceName;
    public String DiscPlaceName;
    public String LoadEdt;
    public String VoyageStatusStr;
    public String TruckCode;
    public String DriverName;
    public String DriverMobile;
    public int OrderCount;
    public int TotalQty;                //总件数
    /**
     * The only fractional total; every other count and amount is an int.
     */
    public double TotalRev;             //总方
    public int TotalAmountCod;          //代收货款
    public String CreateDeptName;       //开单部门
    public int TotalAmountYjf;
    public int TotalAmountXf;
    public int TotalAmountHdf;
    public int TotalAmountKf;
    public int TotalAmountTf;
    public int TotalAmount;



}
