/*
 * Holds one delivery order. fastjson maps several capitalized JSON keys onto lower-case fields
 * through @JSONField names, and the remaining fields keep their Java names as keys.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeliveryOrder implements Serializable {

    @JSONField(name = "Consignee")
    public String consignee;
    @JSONField(name = "ConsigneeMobile")
    public String consigneeMobile;
    @JSONField(name = "OrderNo")
    public String orderNo;

    @JSONField(name = "OrderStatus")
    public String orderStatus;
    /**
     * AmountCod and AmountFreight are ints and hold whole numbers only, unlike the double totals
     * TotalAmountTf and TotalAmountHf below.
     */
    @JSONField(name = "AmountCod")
    public int amountCod;
    @JSONField(name = "AmountFreight")
    public int amountFreight;
    public int amountDelivery;
    public String consigneeIdCard;
    @JSONField(name = "ItemDesc")
    public String itemDesc;
    public String consigneePic;
    public String AmountCodStuff;
    public String ContractNo;  //货号

    public double TotalAmountTf;//费用
    public double TotalAmountHf; //汇费
    public int HdCount;//汇单产生
    public String consigneeRemark;
    public int CodProductType; // 发货类型

}
