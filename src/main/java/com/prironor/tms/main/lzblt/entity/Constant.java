/*
 * Holds five string constants, each built from the package prefix plus the constant's own name, so
 * the values do not collide with strings from other packages.
 */
package com.prironor.tms.main.lzblt.entity;

public class Constant {
    public static final String BROADST_DEPART = "com.prironor.tms.main.lzblt.BROADST_DEPART";
    public static final String BROADST_SIGNIN = "com.prironor.tms.main.lzblt.BROADST_SIGNIN";
    public static final String BROADST_INSTOCK = "com.prironor.tms.main.lzblt.BROADST_INSTOCK";
    public static final String BROADST_FINISH = "com.prironor.tms.main.lzblt.BROADST_FINISH";
    public static final String BROADST_SCAN_FINISH = "com.prironor.tms.main.lzblt.BROADST_SCAN_FINISH";
}
