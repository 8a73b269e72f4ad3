/*
 * Groups three customer-order request bodies as inner classes: a query, a wide update body and a
 * delete body. None of the inner classes is static, so each instance must be created through an
 * enclosing instance, for example outer.new CustOrderHdrDelParameter(), and it keeps a hidden
 * reference to that outer object. Only the query class and the delete class, through
 * BaseParameter, are Serializable.
 */
package com.prironor.tms.main.lzblt.entity;

import java.io.Serializable;

public class CustOrderParameter implements Serializable {
    /**
     * 查询参数
     */
    public class GetCustOrderListParameter implements Serializable{
        /**
         * Java serialization of this inner class also writes the enclosing CustOrderParameter.
         * This works only because the outer class is Serializable as well.
         */
        public String ContractNo;
        public String PreOrderId;
        public String CustomerMobile;
        /**
         * BgnDate and EndDate are plain strings, with no parsing and no check on their order in
         * this class.
         */
        public String BgnDate;
        public String EndDate;
    }

    /**
     * 更新客户下单
     */
    public class CustOrderUpdateParameter {
        /**
         * With default field naming, these exact names, capitals included, become the keys of the
         * serialized body, so renaming a field changes the request.
         */
        public String Shipper;
        public String CustomerName;
        public String CustomerTel;
        public String CustomerMobile;
        public String CustomerIdCard;
        public String Consignee;
        public String ConsigneeMobile;
        public String ItemName;
        public String ItemDesc;
        public String ItemPkg;
        public String ItemList;
        /**
         * HdMode and HdCount are ints, so they are never null and go out as 0 when unset, while
         * the String fields beside them stay null.
         */
        public int HdMode;
        public int HdCount;
        public String TotalQty;
        public String TotalKgs;
        public String TotalCBm;
        public String IsForHd;
        public String ContractNo;
        public String DiscDeptName;
        public String ContractType;
        public String RefNo1;
        public String RefNo2;
        public String RefNo3;
        public String RefNo4;
        public String ProductService;
        public String IsForPickup;
        public String IsForDelivery;
        public String IsForPacKage;
        public String TransportAsk;
        public String AmountFreight;
        public String AmountFreightPt;
        /**
         * AmountFreightOut is an int and AmountTf and AmountXf are doubles, while the other amount
         * fields are strings that callers must format themselves.
         */
        public int AmountFreightOut;
        public String AmountShf;
        public String AmountShfPt;
        public String AmountBxf;
        public String AmountBzf;
        public String AmountCod;
        public String AmountCodPt;
        public String AmountOts1;
        public String AmountOts1Pt;
        public String AmountOts2;
        public String AmountOts2Pt;
        public String AmountTransfer;
        public String AmountTransferPt;
        public String OrderNo;
        public String OrderRemark;
        public String OrderStatus;
        public String PreOrderId;
        public String PreOrderNo;
        public String AppVersion;
        public String OrderType;
        public String OrderInsUser;
        public String WxNickName;
        public String WxOpenId;
        public String ShipperIdCard;
        public String BankName;
        public String BankAccount;
        public String BankAccountLc;
        public String CompanyId;
        public String BillDeptName;
        public String DestDeptName;
        public double AmountTf;
        public double AmountXf;
        public String UnitPrice;
        public String AmountBxfRate;
        public String MidItemName;
        public String PrefixItemName;
        public String ShipperAddr;
        public String ShipperMobile;
        public String ConsigneeAddr;
        public String ShpContractNo;
        public String WebOrderHdrId;
        public String UpdCode;
        public String ConsigneeName;
        public String ConsigneeLoc;
        public String ConsigneeLoc1;
        public String ConsigneeLoc2;
        public String ConsigneeLoc3;
        public String ConsigneeLoc4;
        public String ShipperLoc;
        public String ShipperLoc1;
        public String ShipperLoc2;
        public String ShipperLoc3;
        public String ShipperLoc4;
        public String ShipperName;
        public String InRemark;
        public String ServiceLevel;

    }
    /**
     * 删除下单
     */
    public class CustOrderHdrDelParameter extends BaseParameter{
        /**
         * Inherits Serializable from BaseParameter, unlike CustOrderUpdateParameter.
         */
        public String PreOrderId;
        public String CustDeptName; //部门名称
        public String RoleId;
    }
}
