/*
 * Fixed display names of the logistics centres, kept as string constants.
 */
package com.prironor.tms.main.lzblt.entity.config;

public class LcName {
    public static final String LC_NAME1 = "成都物流中心";
    public static final String LC_NAME2 = "西安物流中心";
    public static final String LC_NAME3 = "联合物流";
}
