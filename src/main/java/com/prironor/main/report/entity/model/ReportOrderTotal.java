package com.prironor.main.report.entity.model;

import java.io.Serializable;

/**
 * One report row. The Amount fields are per row and the Total fields are sums; the code mixes int
 * and double, so int totals drop fractions.
 */
public class ReportOrderTotal implements Serializable {
    public String OrderNo;
    public String ItemDesc;     //类别
    public String startDate;
    public String endDate;
    public String DeptName;
    public String BillDeptName; //开单部门
    public String DiscDeptName; //目的地
    public String OrderDate;

    public String BarOrderNo;
    public String reportType;
    public double AmountFregiht;    //运费
    public double AmountShf;        //送货费
    public double AmountXf;         //卸货费
    public double AmountHdf;        //回单费
    public double AmountTf;         //提货费
    public double AmountYjf;        //月结
    public double AmountBzf;        //包装费/打木架费
    public double AmountKf;         //仓储费
    public double AmountYongJin;    //佣金

    //合计行
    public int TotalCod;        //代收款
    public int TotalSdk;        //刷单款
    public double TotalShf;     //送货费
    public double TotalAmountXf;      //卸货费
    public double TotalAmountHdf;     //回单费
    public double TotalAmountTf;      //提货费
    public double TotalAmountYjf;     //月结
    public int TotalQty;        //件数
    public int TotalAmountFreight;    //运费总额
    public double TotalBzf;     //包装费
    public double TotalAmountKf;      //仓储费

    public int OrderCount;      //票数
    public int RetentionQty;    //滞留件数
    public String CurrentDeptName;
}
