package com.prironor.tms.main.lzblt.entity;

/**
 * 司机手机可打印批次,主要显示该批次总共计生成的标签数
 */
public class AlertPrintInfo {

    /*需要打印面单、标签、客户存跟*/
    public Boolean isPrintLabel;
    /**
     * Each flag is nullable, so null means not set rather than false.
     */
    public Boolean isPrintCustomer;
    public Boolean isPrintStub;

    /*总计数目以及其批次的起始*/
    public String orderNo;  //运单号
    /**
     * Counts are held as strings and have to be parsed before any arithmetic.
     */
    public String totalQty; //总条数
    public String startLabel;  //起始值 分号比较靠后 例如: 150
    public String endLabel;    //结束值 分号比较靠后 例如: 200

}
