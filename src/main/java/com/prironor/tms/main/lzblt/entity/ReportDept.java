/*
 * Holds one department's row in an order status report: its name, a total count and a per-status
 * breakdown.
 */
package com.prironor.tms.main.lzblt.entity;

import java.io.Serializable;
import java.util.List;

public class ReportDept implements Serializable {

    public String deptName;         // 部门
    public int totalOrderCount;     // 合计
    public List<ReportDeptOrder> orderList;

    public class ReportDeptOrder {
        public String orderStatus;  // 状态
        public int orderCount;      // 总到货
    }

}
