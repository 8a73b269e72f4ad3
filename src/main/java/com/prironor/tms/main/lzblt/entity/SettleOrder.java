/*
 * Carries the fields uploaded at pickup for one order, keyed by OrderNo; only CodProductType and
 * TotalAmountHf are numeric.
 */
package com.prironor.tms.main.lzblt.entity;

// 提货上传参数
public class SettleOrder {
    public String OrderNo;
    public String AmountCod;
    public String AmountCodStuff;
    public int CodProductType;
    public double TotalAmountHf;
    public String UpdReason;
    public String ConsigneeIdcard;
    public String ConsigneePic;
    public String ConsigneeRemark;
    public String ContractNo;  //会员号
    public String AmountTf;
    public String ConsigneeIdType;
}
