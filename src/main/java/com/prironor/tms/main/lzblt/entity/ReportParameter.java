/*
 * Groups the query parameters for the report screens: pending loads, receipts, arrivals, stock
 * checks and order lists. Each is a non-static inner class with public String fields, so it is
 * created through a ReportParameter instance. All but ReportOrderListParameter extend
 * BaseParameter. That one alone spells reportType in lower case.
 */
package com.prironor.tms.main.lzblt.entity;

public class ReportParameter {

    public class GetForLoadingParameter extends BaseParameter {
        public String BillDeptName;
        public String DiscDeptName;
        public String StartDate;
        public String EndDate;
        /**
         * This is a String here, while ReportForLoading holds the same transfer flag as an int.
         */
        public String IsTransfar;
    }

    public class ReportReceiveParameter extends BaseParameter {
        public String CurrentDeptName;
        public String DiscDeptName;
        public String StartDate;
        public String EndDate; //	查询日期止
        public String BillDeptName;
    }

    public class ReportArrivalParameter extends BaseParameter {
        public String CurrentDeptName;
        public String StartDate;
        public String EndDate; //	查询日期止
        public String DiscDeptName; //	到货部门名称
        public String BillDeptName; //	发货部门
        /**
         * It is text, so it is passed as "1" rather than a number.
         */
        public  String BillDeptType; // 网店传1为大网点查询查询子网点


    }

    public class ReportStockCheckParameter extends BaseParameter {
        public String CurrentDeptName;
        public String DiscDeptName;
        public String DiscDeptType;
        public String StartDate;
        public String StockCheckDeptName;
    }

    public class ReportOrderListParameter {
        public String CurrentDeptName;
        public String DiscDeptName;
        public String StartDate;
        public String EndDate;
        public String BillDeptName;
        public String reportType;
    }
}
