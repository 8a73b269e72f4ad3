package com.prironor.tms.main.lzblt.entity.config;

/**
 * @desc Config provide configure for turn to manual input or print label or print order
 */
public class Config {

    public static final String DEPT_YS = "运输部门";

    /**
     * Mutable static flags shared process-wide; any writer changes behaviour for every reader.
     */
    public static boolean isDebug = true;
    public static boolean isManual = false;
    public static boolean isPrintLabel = false;
    public static boolean isPrintOrder = false;

    /**
     * These four truck flags default to false and share the same trailing note.
     */
    public static boolean isTruckRuWei = false; // 货车点到
    public static boolean isTruckLiWei = false; // 货车点到
    public static boolean isTruckChuGang = false; // 货车点到
    public static boolean isTruckDisc = false; // 货车点到
}
