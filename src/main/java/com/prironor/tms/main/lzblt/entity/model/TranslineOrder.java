/*
 * Public-field holder of per-department order totals. It is Serializable, so it can pass through
 * Java serialization.
 */
package com.prironor.tms.main.lzblt.entity.model;

import java.io.Serializable;

public class TranslineOrder implements Serializable {

    public String BillDeptId;
    public String BillDeptName;
    public String DiscDeptName;
    public String BillDeptType;
    public double TotalAmountFreight;
    public int ProductQty;
    public int TotalOrderCount;
    public int TotalOrderQty;
}
