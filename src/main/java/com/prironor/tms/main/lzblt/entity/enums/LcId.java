/*
 * Centre id constants, kept as strings rather than ints.
 */
package com.prironor.tms.main.lzblt.entity.enums;

public class LcId {
    public static final String SCLZ = "1";

    public static final String BLT = "3";
}
