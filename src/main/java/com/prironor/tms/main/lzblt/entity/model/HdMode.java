/*
 * Public-field data holder pairing a centre id with a mode value and fee.
 */
package com.prironor.tms.main.lzblt.entity.model;

public class HdMode {

    public int LcId;
    public int HdModeValue;
    public double HdFee;
}
