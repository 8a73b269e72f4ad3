/*
 * Carries one customer order as public fields whose names follow the capitalized key style, except
 * a few lower-case item and amount fields. The class is Serializable, and every field is a String
 * or a primitive, so an instance can be written with Java serialization as a whole.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 客户下单实体类
 */

public class CustOrder implements Serializable{
    public String OrderId;
    public String OrderNo;
    public String OrderRemark;
    public String PreOrderId;
    public String PreOrderNo;
    public String PrintCount;
    public String DlvrDeptNo;
    public String OrderDate;
    public String BankName;
    public String BankAccount;
    public String CompanyId;
    public String BillDeptName;
    public String DestDeptName;
    public String DestPrintName;
    public String DiscDeptName;
    public String DiscPrintName;
    /**
     * Primitive fields such as this one default to 0 when the key is absent, so a zero cannot be
     * told apart from a missing value.
     */
    public int AmountFreightPt;
    public int AmountShfPt;
    public double TotalAmountTf;
    public double TotalAmountXf;
    public String BillPrintName;
    public String IsForHd;
    public String ContractNo;
    public String ContractType;
    public String ItemName;
    public int TotalQty;
    public double TotalKgs;
    public double TotalCbm;
    public String ItemPkg;
    /**
     * Up to three package and quantity pairs are held as separate numbered strings, from 1 to 3,
     * rather than as a list.
     */
    public String itemPackage1;
    public String itemQty1;
    public String itemPackage2;
    public String itemQty2;
    public String itemPackage3;
    public String itemQty3;
    public String ItemDesc;
    public double amountYjf;
    public double amountKf;
    public double amountHdf;
    public int IsForPickUp;
    public int IsForDelivery;
    public int IsForPackage;
    public double amountXf;
    public double amountTf;
    public String Shipper;
    public String ShipperAddr;
    public String ShipperMobile;
    public String Consignee;
    public String ConsigneeAddr;
    public String ConsigneeMobile;
    public double AmountFreight;
    public double AmountBzf;
    public double AmountCod;
    /**
     * fastjson reads and writes this field under the key OrderStatusDesc rather than under its
     * Java name.
     */
    @JSONField(name = "OrderStatusDesc")
    public String OrderStatus;
    public double AmountShf;
    public double AmountBxf;
    public double AmountTransfer;
    public String WxNickName;
    public String WxOpenId;
}
