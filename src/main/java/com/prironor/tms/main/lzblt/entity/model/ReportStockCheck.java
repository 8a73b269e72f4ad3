/*
 * Public-field data holder for a department name and its freight total.
 */
package com.prironor.tms.main.lzblt.entity.model;

public class ReportStockCheck {

    public String DiscDeptName;
    public double TotalAmountFreight;
}
