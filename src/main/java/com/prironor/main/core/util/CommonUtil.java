/*
 * Static helpers that turn nullable text into empty or "0" defaults, strip JSON-like punctuation,
 * test character filters, and parse or format numbers.
 */
package com.prironor.main.core.util;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 通用的文本、数值处理
 */
public class CommonUtil {

    //region 文本
    /**
     * null 转为 ""
     */
    public static String judgmentTxtValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * 打印用文本：null 转为 ""
     */
    public static String judgmentText(String value) {
        return judgmentTxtValue(value);
    }

    /**
     * 打印用号码：null 转为 ""
     */
    public static String judgmentTxtNumber(String value) {
        return judgmentTxtValue(value);
    }

    /**
     * 金额、数量：null 或空转为 "0"
     */
    public static String judgmentCostValue(String value) {
        // Unlike the text helpers, an empty string is also replaced, so "" becomes "0".
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /**
     * 去掉空白、引号和括号
     */
    public static String removeSymbol(String value) {
        // Removes whitespace, quotes, square brackets and braces: "[{'a b'}]" becomes "ab", and
        // null becomes "".
        return judgmentTxtValue(value).replaceAll("[\\s\"'\\[\\]{}]", "");
    }

    /**
     * filter 中的每个字符都出现在 text 中（不分大小写）
     */
    public static boolean containsAll(String text, String filter) {
        // Null text never matches, while a null or empty filter always matches. Order and repeats
        // are ignored: text "abc" matches filter "CA", and filter "aa" needs only one a.
        if (text == null) return false;
        if (filter == null) return true;
        String upperText = text.toUpperCase();
        for (char c : filter.toUpperCase().toCharArray()) {
            if (upperText.indexOf(c) < 0) return false;
        }
        return true;
    }
    //endregion

    //region 数值
    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * 数值大于 0；空或不是数字时为 false
     */
    public static boolean isAbove(String value) {
        try {
            // Null or empty becomes "0", which is not above zero; text such as "abc" throws and
            // gives false.
            return Double.parseDouble(judgmentCostValue(value)) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 最多保留两位小数，四舍五入
     */
    public static String formatDouble(double value) {
        // Trailing zeros are dropped and ties round up: 1.125 gives "1.13" and 3.0 gives "3". The
        // decimal separator follows the default locale.
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
    //endregion
}
