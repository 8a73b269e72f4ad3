/*
 * Holds one department's attributes as strings, except IsGdmShf, an int that reads 0 when absent.
 */
package com.prironor.tms.main.lzblt.entity;

/**
 * 部门信息
 */

public class Department {
    public String DeptName;
    public String DeptId;
    public String DeptMode;
    public String DeptNo;
    public String IsNeedMidway;
    public String MidwayDeptName;
    public String CompanyId;
    public String LcId;
    public String DeptQryChar;
    public String DeptType;
    public int IsGdmShf;


}
