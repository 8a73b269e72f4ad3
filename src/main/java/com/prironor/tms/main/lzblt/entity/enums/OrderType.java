/*
 * Order type codes held as string constants, plus a lookup from a display name to its code.
 */
package com.prironor.tms.main.lzblt.entity.enums;

public class OrderType {

    public static final String ORDER_TYPE_1 = "1"; // 普通运单
    public static final String ORDER_TYPE_2 = "2"; // 退货运单
    public static final String ORDER_TYPE_3 = "3"; // 回单
    public static final String ORDER_TYPE_4 = "4";
    public static final String ORDER_TYPE_5 = "5";
    public static final String ORDER_TYPE_6 = "6"; // 内免单

    /**
     * The argument must not be null, because a switch on a null String throws
     * NullPointerException. Any name not listed, e.g. "其他", falls back to "1". Codes "4" and "5"
     * are never returned.
     */
    public static String orderType(String orderTypeName) {
        String orderType;
        switch (orderTypeName) {
            case "普通运单":
                orderType = ORDER_TYPE_1;
                break;
            case "退货运单":
                orderType = ORDER_TYPE_2;
                break;
            case "回单运单":
                orderType = ORDER_TYPE_3;
                break;
            case "内免运单":
                orderType = ORDER_TYPE_6;
                break;
            default:
                orderType = ORDER_TYPE_1;
                break;
        }
        return orderType;
    }
}
