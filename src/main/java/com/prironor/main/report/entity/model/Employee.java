/*
 * Serializable data holder for an employee's identity, department, role and company details, with
 * public fields and no methods. Only BrandId has an initializer, the empty string; the other
 * strings start as null and LcId starts at zero.
 */
package com.prironor.main.report.entity.model;

import java.io.Serializable;

/**
 * 员工信息
 */
public class Employee implements Serializable {
    /**
     * ID
     */
    public String EmpId;

    /**
     * 员工名称
     */
    public String EmpName;

    /**
     * 员工编码
     */
    public String EmpCode;

    /**
     * 所属部门ID
     */
    public String DeptId;

    /**
     * 所属部门
     */
    public String DeptName;

    /**
     * 电话
     */
    public String Mobile;

    //角色id
    public String RoleId;

    //角色描述
    public String RoleDesc;

    //所属公司id
    public String CompanyId;

    //所属公司名称
    public String CompanyName;

    //品牌id
    public String BrandId="";

    public String LcName;

    public int LcId;

    public String LcDeptId;

    public String DeptForm;

    public String DeptType;

    public String DeptNo;
}
