/*
 * Public-field data holder for one permission entry of a function.
 */
package com.prironor.tms.main.lzblt.entity.bean;

public class UserPermission {

    public String FunctionCode;
    public String OpeContent;
    public String FunctionName;
}
