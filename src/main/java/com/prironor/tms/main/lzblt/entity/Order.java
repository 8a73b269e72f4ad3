/*
 * Describes one waybill as a plain, mutable data holder with public fields and no behaviour, so
 * any code holding an instance can read or change any value directly. The @JSONField names take
 * effect only under fastjson; Gson ignores that annotation and uses the Java field names. Most
 * money and quantity values are kept as String, fields ending in Pt are int, and many have a
 * matching Print string beside them. Being Serializable lets an Order go through Java
 * serialization whole, but when voyage is set, Voyage must be Serializable too or writing fails.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Order implements Serializable {
    /**
     * Capitalized and not annotated, so its JSON key comes from fastjson's default handling of the
     * field name rather than from an explicit name like the fields below.
     */
    public String BusinessType;

    /**
     * The annotation, not the Java name, fixes the JSON key, so the field can be renamed while the
     * key stays OrderNo.
     */
    @JSONField(name = "OrderNo")
    public String orderNo;

    //运单号次要
    public String orderNoSub;

    //参考号
    @JSONField(name = "RefNo")
    public String refNo;

    //货物
    @JSONField(name = "ItemName")
    public String itemName;

    /**
     * Only itemDesc carries a fastjson key; the numbered itemDesc1 to itemDesc3 have none, and the
     * quantity, package, package print, volume and weight fields below use the same one-to-three
     * numbering.
     */
    @JSONField(name = "ItemDesc")
    public String itemDesc;

    public String itemDesc1;

    public String itemDesc2;

    public String itemDesc3;

    //货物数量
    @JSONField(name = "TotalQty")
    public String totalQty;

    public String itemQty;

    public String itemQty1;

    public String itemQty2;

    public String itemQty3;

    /**
     * Package counts per slot are int, unlike the String quantities above, so an unset value reads
     * as 0 rather than null.
     */
    public int itemPackage1;

    public int itemPackage2;

    public int itemPackage3;

    public String itemPackagePrint1;

    public String itemPackagePrint2;

    public String itemPackagePrint3;

    public String itemCbm;

    public String itemCbm1;

    // 体积
    public String itemCbm2;

    public String itemCbm3;

    public String itemKgs;

    // 重量
    public String itemKg1;

    public String itemKg2;

    public String itemKg3;

    public String orderDate;

    @JSONField(name = "OrderRemark")
    public String orderRemark;

    @JSONField(name = "OrderSales")
    public String orderSales;

    /**
     * An int code with transportAskPrint as its String counterpart; serviceLevel and
     * serviceLevelPrint use the same int-plus-String pairing.
     */
    public int transportAsk;

    public String transportAskPrint;

    public int serviceLevel;

    public String serviceLevelPrint;

    public String serviceLevelSub;

    //送货方式
    public int deliveryType;

    public String loadTime;

    /**
     * Totals are Strings, so any arithmetic must parse them first and cope with null or
     * non-numeric text.
     */
    public String totalAmount;

    public String totalAmountHf;

    public String totalAmountXf;

    public String totalAmountBill;

    public String totalAmountDisc;

    public String totalAmountThf;

    public String orderTotalAmount;

    @JSONField(name = "AmountBzf")
    public String amountBzf;

    @JSONField(name = "AmountBzfPt")
    public int amountBzfPt;

    public String amountBzfPtPrint;

    @JSONField(name = "AmountFreight")
    public String amountFreight;

    @JSONField(name = "AmountFreightPt")
    public int amountFreightPt;

    public String amountFreightPtPrint;

    @JSONField(name = "AmountBxf")
    public String amountBxf;

    @JSONField(name = "AmountBxfRate")
    public String amountBxfRate;

    @JSONField(name = "AmountXf")
    public String amountXf;

    public String amountKf;

    @JSONField(name = "AmountTf")
    public String amountTf;

    public String amountSxf;

    public String amountCcf;

    public String amountCcfPrint;

    public int amountCcfPt;

    public int amountTransferPt;

    public String amountTransferPrint;

    public String amountZcf;

    public String amountZcfPrint;

    public int amountZcfPt;

    public String amountYjf;

    public String amountYzfPrint;

    public String amountTransfer;

    public String amountTransferPre;

    @JSONField(name = "AmountCod")
    public String amountCod;

    @JSONField(name = "AmountCodPt")
    public int amountCodPt;

    public String amountCodPtPrint;

    public String amountFk;

    public int amountFkPt;

    public String amountFkPrint;

    @JSONField(name = "AmountHdf")
    public String amountHdf;

    public String amountShf;

    public int amountShfPt;

    public String amountShfPtPrint;

    public String amountBaozhuangf;

    public int amountBaozhuangfPt;

    public String amountBaozhuangfPtPrint;

    public String amountHuidanf;

    public int amountHuidanfPt;

    public String amountHuidanfPtPrint;

    public String amountZhidanf;

    public int amountZhidanfPt;

    public String amountZhidanfPtPrint;

    public String amountJhf;

    public String amountJhfPrint;

    public int amountJhfPt;

    public String amountJiajif;

    public int amountJiajifPt;

    public String amountJiajifPtPrint;

    public String amountYongJin;

    public int amountYongJinPt;

    public String amountYongJinPtPrint;

    public String amountNoticeFh;

    public int amountNoticeFhPt;

    public String amountNoticeFhPtPrint;

    public boolean isNoticeFh;

    public String amountDuanxinf;

    public int amountDuanxinfPt;

    public String amountDuanxinfPtPrint;

    public int amountShPt;

    public String amountTax;

    public String amountTaxRate;

    /**
     * Start and end of a label range, the same int pair as StartLabel and EndLabel in
     * OrderParameter.PrintLogParameter.
     */
    public int startPrintLabel;

    public int endPrintLabel;

    public String remark;

    //业务类型
    public String orderType;

    /**
     * A boolean here, while OrderInfo.IsForDelivery is an int and
     * OrderHdrEditParameter.IsForDelivery a String, so copying between these classes needs an
     * explicit conversion.
     */
    @JSONField(name = "IsForDelivery")
    public boolean isForDelivery;

    /**
     * The key IsFodHd differs from the field name isForHd, and the field is a String; renaming the
     * field leaves the key unchanged.
     */
    @JSONField(name = "IsFodHd")
    public String isForHd;

    /**
     * int flags, unlike the boolean isForDelivery above; an unset flag reads as 0.
     */
    public int isForPickUp;

    public int isForPackage;

    @JSONField(name = "HdMode")
    public int hdMode;

    public String hdModeCount;

    public String hdModePrint;

    public String printHdMode;

    public String operType;

    public String paymentAccount;

    public int paymentMode;

    public String settleAccount;

    public String deptName;

    public String createDeptName;

    public String currentDeptName;

    public String billDeptAddr;

    public String billDeptMobile;

    public String billDeptName;

    public String imeiNo;

    public String empName;

    public String empCode;

    public String userName;

    public String mobile;

    @JSONField(name = "Shipper")
    public String shipper;

    @JSONField(name = "ShipperMobile")
    public String shipperMobile;

    public String shipperAddr;

    public String shipperIdCard;

    @JSONField(name = "Consignee")
    public String consignee;

    @JSONField(name = "ConsigneeMobile")
    public String consigneeMobile;

    public String consigneeAddr;

    public String consigneeIdCard;

    public String consigneePic;

    public String consigneeRemark;

    public String currentQty;

    public boolean saveShipper;

    public String webOrderHdrId;

    public String barCodeNo;

    public String customer;

    //账户信息
    public String bankAccount;

    //银行信息
    public String bankName;

    //记录id
    public String TrxId;

    public boolean isPrintTruck;

    public String huoWeiNo;

    public boolean isPrintLabel;

    public boolean isPrintStub;

    //主标签是否打印
    public boolean isPrintMainLabel;

    public boolean isPrintCustomer;

    public boolean isPrintDelivery;

    public String printDate;

    public String sendMoneyTime;

    public String sendMoneyRemark;

    public String returnsTime;

    public String returnsRemark;

    public String reportLossTime;

    public String reportLossRemark;

    public int invoice;

    public String wxOpenId;

    public String wxNickName;

    public int preOrderStatus;

    public String amountDfyf;
    public String amountDfyfXianDian;

    public String preOrderId;

    public String dlvrDeptNo;

    public String orderStatusValue;
    public String shpTime;

    public String discDeptAddr;
    public String discDeptMobile;
    public String invoiceType;
    public String contractType;
    public String codToTime;

    public String destDeptNameStr;

    public String totalRev;//总收
    public String pickUpTime;
    public String voyageLoadingTime;

    public String isForDeliverySub;

    /**
     * Nested object, null until assigned, and serialized along with the order once set.
     */
    public Voyage voyage;

    /**
     * orderList, orderCount, orderSize and itemList are all Strings, so list or count values must
     * be encoded into text and parsed back by whoever fills them.
     */
    public String orderList;
    public String orderCount;
    public String orderSize;
    public String itemList;
    public String totalAmountTf;

    public String pickUpRemark;

    /**
     * Both codes start at 0 explicitly, the same value an int field would get anyway.
     */
    public int requestCode = 0;

    public int resultCode = 0;

    @JSONField(name = "OrderId")
    public String orderId;

    @JSONField(name = "DestDeptName")
    public String destDeptName;

    /**
     * Boolean wrappers can be null, a third state besides true and false; unboxing a null one, for
     * example in an if test, throws NullPointerException.
     */
    public Boolean isOrderNo;
    public Boolean isPrintOrder;

    @JSONField(name = "DiscDeptName")
    public String discDeptName;

    public String billDeptCode;

    @JSONField(name = "ContractNo")
    public String contractNo;

    public String itemPkg;

    public String amountCodStuff;

    public String billPrintName;

    public String discPrintName;

}
