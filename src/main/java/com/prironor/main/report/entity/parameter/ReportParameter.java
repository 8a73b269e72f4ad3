/*
 * Report query filter that presenters wrap in a Parameter before calling the report service: user,
 * departments, date range, report type and sales filter.
 */
package com.prironor.main.report.entity.parameter;

public class ReportParameter {
    public String UserCode;
    public String UserName;
    public String RoleDesc;
    public String CurrentDeptName;
    public String CurrentDeptType;
    public String CurrentBrandId;
    public String DiscDeptName;
    public String DiscDeptType;
    public String BillDeptName;
    public String BillDeptType;
    public String StartDate;
    public String EndDate;
    public String reportType;
    public String Sales;
    public int SalesType;
}
