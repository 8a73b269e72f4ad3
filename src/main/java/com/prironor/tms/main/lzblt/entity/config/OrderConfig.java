/*
 * Plain holder of order fee settings: an insured-value rate code, fixed fee amounts, and one
 * on/off flag per fee type. It has no logic of its own. Every field is public and keeps its Java
 * default (0, 0.0 or false) until code outside this class fills it. Code that reads it must treat
 * an unfilled instance as every fee disabled.
 */
package com.prironor.tms.main.lzblt.entity.config;

public class OrderConfig {

    /**
     * 允许录入的保价税率
     * 0-不允许录入保价费
     * 1-1%
     * 2-2%
     * 3-3%
     * 4-4%
     * 5-5%
     */
    public int amountBxfRate;

    /**
     * 未到货通知费，即特安费
     */
    public double amountNoticeFh;

    /**
     * 转单短信费
     */
    public double amountDuanxinf;

    /**
     * 发货短信费
     */
    public double amountZhidanf;

    /**
     * 是否保价费修改
     */
    public boolean isAllowBaozhuangf;

    /**
     * 是否晚到抄单费
     */
    public boolean isAllowCcf;

    /**
     * 是否允许发货短信费
     */
    public boolean isAllowDf;

    /**
     * 是否启用短信费
     */
    public boolean isAllowDuanxinf;

    /**
     * 是否转单
     */
    public boolean isAllowTransfer;

    /**
     * 是否预转单
     */
    public boolean isAllowTransferPre;

    /**
     * 是否允许启用到货通知费
     */
    public boolean isAllowNoticeFh;

    /**
     * 是否允许签回单费
     */
    public boolean isAllowHuidanf;

    /**
     * 是否允许加急费
     */
    public boolean isAllowJiajif;

    /**
     * 是否允许返款费
     */
    public boolean isAllowFk;

    /**
     * 是否允许手续费(GR)
     */
    public boolean isAllowShf;

    /**
     * 是否允许进货费(JR)
     */
    public boolean isAllowJhf;

    /**
     * 是否启用发货短信费
     */
    public boolean isAllowZhidanf;

    /**
     * Undocumented here; like the other amounts it stays 0.0 until assigned.
     */
    public double amountTfLessRate;

    /**
     * 是否写死了包装费
     */
    public boolean isBzfXf;
}
