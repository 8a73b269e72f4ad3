/*
 * Groups request bodies for order and stock-check calls as inner classes of one outer holder. None
 * of them is static, so an instance can only be created through an enclosing OrderParameter, as in
 * new OrderParameter().new GetOrderSingleParameter(), and it keeps a hidden reference to that
 * instance. Each class is a set of public fields with no logic; most extend BaseParameter and add
 * their own. Nearly every value, including amounts, Pt counts and flags, is a String, with a few
 * ints such as HdMode, StartLabel, EndLabel and CurrRealQty and one List in OrderBalanceList.
 */
package com.prironor.tms.main.lzblt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable on the outer class matters because a serialized inner instance also writes its
 * hidden reference to the enclosing OrderParameter.
 */
public class OrderParameter implements Serializable {

    /**
     * OrderNoList is one String, so several order numbers have to be joined into it by the caller;
     * this class fixes no separator.
     */
    public class GetOrderListForPrintParameter extends BaseParameter {

        public String OrderNoList;

    }


    /**
     * Mixes lower-case deptId with PascalCase BillDeptName, so the two keys differ in case when
     * serialized by field name.
     */
    public class GetOrderIdParameter extends BaseParameter {
        public String deptId;
        public String BillDeptName;
    }

    /**
     * Does not extend BaseParameter, so it carries only these four fields; HdMode is an int while
     * the rest are Strings.
     */
    public class GetMobileConfiParameter {
        public String BillLcId;

        public int HdMode;

        //揽货部
        public String BillDeptName;

        public String DiscDeptName;


    }

    /**
     * Carries an order number, a user code and an int label range like Order.startPrintLabel and
     * endPrintLabel; it does not extend BaseParameter.
     */
    public class PrintLogParameter {

        public String OrderNo;
        public String UserCode;
        public int StartLabel;
        public int EndLabel;
    }


    /**
     * All four filters are Strings and stay null when unset.
     */
    public class GetDepartmentListParameter extends BaseParameter {

        public String DeptQryChar;

        public String DeptType;

        public String DeptName;

        public String LcId;
    }


    /**
     * Unlike most siblings it also implements Serializable directly; the date range is two
     * Strings, so their format is set by the code filling them.
     */
    public class GetOrderListParameter extends BaseParameter implements Serializable {
        public String OrderNo;

        public String Shipper;

        public String ShipperMobile;

        public String Consignee;

        public String ConsigneeMobile;

        // 订单日期起始
        public String OrderDateBgn;

        // 订单日期结束
        public String OrderDateEnd;

        //合同编号
        public String ContractNo;

        //揽货部
        public String BillDeptName;
    }


    //上传照片
    public class UploadPhotoParameter {
        /**
         * The only field of a holder that does not extend BaseParameter.
         */
        public String OrderNo;
    }


    public class GetOrderSingleParameter extends BaseParameter {
        public String OrderNo;
    }

    public class GetOrderTrackingParameter extends BaseParameter {

        public String OrderNo;
    }


    public class GetShpConCustParameter extends BaseParameter {

        public String LcId;

        public String ShipperMobile;

        public String DiscDeptName;

    }

    public class GetCustomerParameter extends BaseParameter {
        public String ContractNo;
    }

    /**
     * Mirrors the full order header for editing, so most fields have counterparts in OrderInfo,
     * but every value here, including Pt counts, tax and flags, is a String and must be formatted
     * from the typed fields first.
     */
    public class OrderHdrEditParameter extends BaseParameter {

        /**
         * AmountAlloc1 to AmountAlloc3 have no counterpart in Order or OrderInfo.
         */
        public String AmountAlloc1;
        public String AmountAlloc2;
        public String AmountAlloc3;
        public String AmountBaozhuangf;
        public String AmountBaozhuangfPt;
        public String AmountBxf;
        public String AmountBxfRate;
        public String AmountBzf;
        public String AmountBzfPt;
        public String AmountCod;
        public String AmountCodDf;
        public String AmountCodPt;
        public String AmountDfyf;
        public String AmountDfyfXianDian;
        public String AmountDuanxinf;
        public String AmountDuanxinfPt;
        public String AmountFreight;
        public String AmountFreightPt;
        public String AmountHuidanf;
        public String AmountHuidanfPt;
        public String AmountJiajif;
        public String AmountJiajifPt;
        public String AmountNoticeFh;
        public String AmountNoticeFhPt;
        public String AmountOts1;
        public String AmountOts1Pt;
        public String AmountOts2;
        public String AmountOts2Pt;
        public String AmountOts3;
        public String AmountOts3Pt;
        public String AmountShf;
        public String AmountShfPt;
        public String AmountTax;
        public String AmountTaxRate;
        public String AmountTf;
        public String AmountTranferPre;
        public String AmountTransfer;
        public String AmountTransferPt;
        public String AmountXf;
        public String AmountYj;
        public String AmountYjBankName;
        public String AmountYjPic;
        public String AmountYjPt;
        public String AmountYjaccount;
        public String AmountYjf;
        public String AmountZhidanf;
        public String AmountZhidanfPt;
        public String BankAccount;
        public String BankName;
        public String BillDeptName;
        public String CityName;
        public String Consignee;
        public String ConsigneeAddr;
        public String ConsigneeMobile;
        public String ConsigneeTel;
        public String ContractNo;
        public String CreateDeptName;
        public String CurrentVersion;
        public String CustomerName;
        /**
         * Default1 to Default3 and Default8 are the only generic slots in this class; other
         * holders carry different Default sets.
         */
        public String Default1;
        public String Default2;
        public String Default3;
        public String Default8;

        public String DiscDeptName;
        public String FromOrderNo;
        public String InputMode;

        // 发票类型
        public String InvoiceType;
        public String IpAddress;
        /**
         * Flags are Strings here, so a boolean or int from Order or OrderInfo has to be turned
         * into text first.
         */
        public String IsForDelivery;
        public String IsForHd;
        public String IsNoticeFh;
        public String IsPrint;
        public String IsPrintOrder;
        public String IsSms4Pickup;
        public String ItemDesc;
        public String ItemInfo;
        public String ItemName;
        public String MachineName;

        //货种
        public String MidItemName;
        public String MidwayInfo;
        public String MidwayRemark;
        public String MidwaySite1;
        public String MidwaySite2;
        public String MobileIsChanged;
        public String OperType;
        public String OrderDate;

        // 订单Id
        public String OrderId;
        public String OrderInsUser;
        public String OrderNo;
        public String OrderRemark;
        public String OrderSales;
        public String OrderType;
        public String PickupPwd;
        public String PrefixItemName;

        // 省
        public String ProvinceName;

        public String Ref2No;
        public String RefNo;
        public String ServiceLevel;
        public String Shipper;
        public String ShipperIdcard;
        public String ShipperMobile;
        public String ShpContractNo;
        public String TotalCbm;
        public String TotalKgs;
        public String TotalQty;
        public String UserCode;
        public String UserName;
        public String VoyageId;
        public String XLong;
        public String YLati;
    }

    /**
     * Identifies the order only by OrderId plus CurrentVersion, with DeleteReason as free text;
     * Default2 to Default10 are present, but not Default1.
     */
    public class OrderHdrDeleteParameter extends BaseParameter {

        public String CurrentVersion;
        public String Default10;
        public String Default2;
        public String Default3;
        public String Default4;
        public String Default5;
        public String Default6;
        public String Default7;
        public String Default8;
        public String Default9;
        public String DeleteReason;
        public String IpAddress;
        public String MachineName;
        public String OrderId;
        public String UserCode;
        public String UserName;
        public String XLong;
        public String YLati;

    }

    /**
     * A query filter set; AmountFreightPt is a String here although it is an int in Order and
     * OrderInfo.
     */
    public class DeliveryOrderManagerParameter extends BaseParameter {

        public String BillDeptName;

        public String AmountFreightPt;

        //收货人
        public String Consignee;

        //收货人号码
        public String ConsigneeMobile;

        //合同编号
        public String ContractNo;

        // 单据日期
        public String OrderDate;

        // 查询单号
        public String OrderNo;

        // 发货人
        public String Shipper;

        // 发货人联系方式
        public String ShipperMobile;
    }

    //签收
    public class DeliveryOrderParameter extends BaseParameter {

        /**
         * ConsigneeIdCard, ConsigneePic and ConsigneeRemark match the same fields in Order apart
         * from the capitalized first letter.
         */
        public String ConsigneeIdCard;

        // 收货人图片-base64
        public String ConsigneePic;

        public String ConsigneeRemark;

        // 当前部门id
        public String CurrentDeptId;

        public String Default1;

        public String Default2;

        public String Default3;

        public String Default4;

        public String Default5;

        // 设备名称
        public String MachineName;

        // 签收运单号
        public String OrderList;

        public String UserCode;

    }


    //盘库
    public class GetCheckStockHdrListParameter extends BaseParameter {
        public String UserCode;
    }

    /**
     * Carries only generic Default slots plus machine and user; it has no StockId, unlike the
     * detail, scan, result and total holders that follow.
     */
    public class CheckStockHdrParameter extends BaseParameter {

        public String Default1;

        public String Default10;

        public String Default2;

        public String Default3;
        public String Default4;

        public String Default5;

        public String Default6;

        public String Default7;

        public String Default8;

        public String Default9;

        // 设备名称
        public String MachineName;

        // 用户登录账号
        public String UserCode;
    }

    public class GetCheckStockDtlistParameter extends BaseParameter {
        // 部门名称
        public String CurrentDeptName;

        // 盘库类型
        public String DeptType;

        // 部门Id
        public String LcId;

        // 盘库单Id
        public String StockId;

        // 登录账号
        public String UserCode;
    }

    /**
     * CurrRealQty is an int, the only numeric field among the stock-check holders, so an unset
     * count reads as 0.
     */
    public class CheckStockScanEditParameter extends BaseParameter {

        //货品条码
        public String BarOrderNo;

        //当前实际数量
        public int CurrRealQty;

        public String Default1;
        public String Default10;
        public String Default2;
        public String Default3;
        public String Default4;
        public String Default5;
        public String Default6;
        public String Default7;
        public String Default8;
        public String Default9;


        public String MachineName;

        //货品单号
        public String OrderNo;

        /**
         * StockId links this scan to one stock check, while BarOrderNo and OrderNo are kept as
         * separate fields.
         */
        public String StockId;

        //用户登录账号
        public String UserCode;
    }

    //盘库扫描列表
    public class GetCheckStockScanListParameter extends BaseParameter {

        //货品单号
        public String OrderNo;

        public String StockId;
    }

    //盘库单条目确认
    public class CheckStockResultEditParameter extends BaseParameter {

        public String Default1;
        public String Default10;
        public String Default2;
        public String Default3;
        public String Default4;
        public String Default5;
        public String Default6;
        public String Default7;
        public String Default8;
        public String Default9;

        public String StockId;
        public String UserCode;


    }

    public class GetCheckStockResultParameter extends BaseParameter {
        public String StockId;
    }

    public class GetCheckStockTotalResultParameter extends BaseParameter {

        // 盘库单Id
        public String StockId;

    }

    /**
     * Implements Serializable directly, like GetOrderListParameter; all its filters are Strings.
     */
    public class GetBalanceOrderListParameter extends BaseParameter implements Serializable {

        public String Consignee;

        public String ConsigneeMobile;

        //指定部门
        public String CurrentDeptName;

        public String OrderNo;

        public String Shipper;

        public String ShipperMobile;




    }


    /**
     * Carries the orders to settle both as a typed List of SettleOrder and as the OrderList
     * String; nothing here ties the two together.
     */
    public class OrderBalanceRevenueParameter extends BaseParameter{

            public String ConsigneeIdCard;

            public String ConsigneePic;

            public String ConsigneeRemark;

            public String CurrentDeptId;

            public String CurrentDeptName;

            public String Default1;

            public String Default2;

            public String Default3;

            public String Default4;

            public String Default5;

            public String LcId;

            //设备名称
            public String MachineName;

            //待结算订单列表
            public List<SettleOrder> OrderBalanceList;

            public String OrderList;

            public String UserCode;

            public String UserName;

    }


}
