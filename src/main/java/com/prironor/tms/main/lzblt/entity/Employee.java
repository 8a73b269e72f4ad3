/*
 * Holds an employee's identity and the brand, company, Lc, department and role links as strings.
 * IsAllowZdf is the only int field.
 */
package com.prironor.tms.main.lzblt.entity;

/**
 * 员工基本信息
 */
public class Employee {

    public String EmpId;
    public String EmpCode;
    public String EmpName;
    public String BrandId;
    public String CompanyId;
    public String CompanyName;
    public String LcId;
    public String LcName;
    public String DeptId;
    public String DeptName;
    public String DeptType;
    public int IsAllowZdf;
    public String RoleId;

}
