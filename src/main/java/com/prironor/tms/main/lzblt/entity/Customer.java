/*
 * Holds customer details as public fields in the capitalized key style. BillRate is a double and
 * IsMultiContract an int, while every other field is a String.
 */
package com.prironor.tms.main.lzblt.entity;

/**
 * desc 客户信息
 */

public class Customer {

    public String CustomerName;
    public String CustomerIdCard;
    public String CustomerAddr;
    public String CustomerMobile;
    public String BankAccount;
    public String BankName;
    public String BankAccountLc;
    public String BillTypeName;
    public String ContractNo;
    public String ItemDesc;
    public String HDSts;
    public String DestDeptName;
    public String DiscDeptName;
    public double BillRate;
    public String ContractMobile;
    public String ServiceLevelValue;
    public String YuejieSts;
    /**
     * As an int this field reads 0 when the key is absent, not null.
     */
    public int IsMultiContract;
    public String UserDef1;


}
