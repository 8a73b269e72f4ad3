/*
 * Plain data holder for one department record; all four fields are public strings and it has no
 * logic.
 */
package com.prironor.main.report.entity.model;

/**
 * 部门实体
 */
public class Department {
    public String DeptId;
    public String DeptName;
    public String DeptQryChar;
    public String DeptType;
}
