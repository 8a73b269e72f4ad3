/*
 * Numbers the kinds of print job as int codes 0 to 6: customer and stub copies of order and
 * delivery slips, the load sheet and two label types.
 */
package com.prironor.tms.main.lzblt.entity;

public class PrintType {
    /**
     *  订单客户联
     */
    public static final int ORDER_CUSTOMER = 0;
    /**
     * 订单存根联
     */
    public static final int ORDER_STUB = 1;
    /**
     * 交货客户联
     */
    public static final int DELIVERY_CUSTOMER = 2;
    /**
     * 交货存根联
     */
    public static final int DELIVERY_STUB = 3;
    /**
     * 配载单打印
     */
    public static final int ORDER_VOYAGE = 4;

    /**
     * 外形标签
     */
    public static final int LABEL_NORMAL = 5;

    /**
     * 主标签
     */
    public static final int LABEL_MAIN = 6;
}
