/*
 * Adds two decimal strings exactly with BigDecimal and returns plain notation, never exponent
 * form; non-numeric input throws NumberFormatException.
 */
package com.prironor.tms.main.lzblt.common.util;

import java.math.BigDecimal;

/**
 * 金额的精确计算
 */
public class BigDecimalUtils {

    /**
     * 两个数字字符串相加，如 "0.1" + "0.2" = "0.3"
     */
    public static String add(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).toPlainString();
    }
}
