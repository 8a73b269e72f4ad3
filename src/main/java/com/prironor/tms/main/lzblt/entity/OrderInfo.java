/*
 * Holds one order with PascalCase public fields named like their JSON keys, with no annotations or
 * methods. It overlaps Order, but the types do not match field for field: IsForDelivery and
 * IsNoticeFh are int, AmountTax, AmountTaxRate, AmountCodDf and AmountNoticeFh are double, and
 * most other amounts are String. Moving data to or from Order therefore means converting each
 * differing field by hand.
 */
package com.prironor.tms.main.lzblt.entity;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    public String CompanyId;

    public String DlvrDeptNo;

    public String CustomerName;

    public String CurrentDeptName;

    public String OrderNo;

    public String OrderId;

    public String OrderDate;

    public String OrderSales;

    public String CodToTime;

    public String ContractNo;

    public String BillDeptCode;

    public String BillDeptAddr;

    public String BillDeptMobile;

    public String DiscDeptAddr;

    public String DiscDeptMobile;


    public String BankAccount;

    public String BankName;

    public String BillDeptName;

    public String BillPrintName;

    public String DiscDeptName;

    public String DiscPrintName;

    public String InvoiceType;


    public String DestDeptName;

    public String OrderType;

    public String Shipper;

    public String ShipperMobile;

    public String ShipperAddr;

    public String ShipperIdcard;

    public String Consignee;

    public String ConsigneeMobile;

    public String ConsigneeAddr;

    public String OrderInRemark;

    public String HuoWeiNo;

    public String LoadTime;

    public String ArriveTime;

    // 服务级别
    public int ServiceLevel;

    // 运输要求
    public int TransportAsk;

    public int HdMode;

    // 回单录入数量
    public int HdCount;

    /**
     * int here versus boolean in Order.isForDelivery; 0 is the unset value.
     */
    public int IsForDelivery;

    /**
     * Spelled IsForhd and typed String, unlike the int flags around it.
     */
    public String IsForhd;

    public int IsNoticeFh;

    public String OrderRemark;

    /**
     * OrderStatus and OrderStatusValue are separate Strings; Order keeps only orderStatusValue.
     */
    public String OrderStatus;

    public String OrderStatusValue;

    public String RefNo;

    public String ItemName;

    // 货物描述
    public String ItemDesc;

    // 货物
    public String ItemList;

    public String TotalAmount;

    public String TotalRev;

    public String TotalQty;

    public String TotalAmountHf;

    public String TotalAmountXf;

    public String TotalAmountTf;

    // 保险费
    public String AmountBxf;

    // 保险费率
    public String AmountBxfRate;

    // 税额
    public double AmountTax;

    // 税率
    public double AmountTaxRate;

    public String AmountDfyf;

    // 县点费
    public String AmountDfyfXianDian;
    // 短信费
    public String AmountDuanxinf;
    //短信费点数
    public int AmountDuanxinfPt;
    public int AmountHuidanfPt;
    public int AmountZhidanfPt;
    /**
     * Three numbered extra amounts, each a String paired with an int Pt; Order has no matching
     * fields, so they are dropped if data is copied into an Order.
     */
    public String AmountOts1;
    public int AmountOts1Pt;
    public String AmountOts2;
    public int AmountOts2Pt;
    public String AmountOts3;
    public int AmountOts3Pt;
    public String AmountJiajif;
    //加急费点数
    public int AmountJiajifPt;
    public String AmountYj;
    public int AmountYjPt;
    public String AmountYjf;
    // 代收货款
    public String AmountCod;
    //代收货款点数
    public int AmountCodPt;
    /**
     * A double, so an absent value reads as 0.0 instead of null, unlike the String AmountCodFact
     * below it.
     */
    public double AmountCodDf;
    public String AmountCodFact;
    // 回单费
    public String AmountHuidanf;
    public String AmountZhidanf;
    public String AmountSxf;
    public String AmountXf;
    public String AmountTf;
    public String AmountFreight;
    public int AmountFreightPt;
    public String AmountHd;
    public String AmountShf;
    public int AmountShfPt;
    public String AmountBaozhuangf;
    public int AmountBaozhuangfPt;

    public int AmountTransferPt;
    // 转运费
    public String AmountTransfer;
    // 转运费
    public String AmountTransferPre;
    public String AmountKf;
    //发货通知费点数
    public int AmountNoticeFhPt;
    /**
     * A double here while Order.amountNoticeFh is a String; AmountNoticeFhPt above is int in both
     * classes.
     */
    public double AmountNoticeFh;

    public String AmountCodStuff;

    public int AmountBzfPt;
    public String AmountBzf;

    public String ShpPic;

    //发货时间
    public String ShpTime;

    //交付时间
    public String RcvTime;
}
