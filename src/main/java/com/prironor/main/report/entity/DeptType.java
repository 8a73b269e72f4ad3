/*
 * Shared string constants naming three department types; the class has no other members.
 */
package com.prironor.main.report.entity;

public class DeptType {
    public final static String FGS = "分公司";
    public final static String CK = "仓库";
    public final static String FLC = "分理处";
}
