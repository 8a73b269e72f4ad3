/*
 * Pairs a scan reason with an item quantity, both strings, given together to the constructor.
 */
package com.prironor.tms.main.lzblt.entity;

public class ScanReason {

    public String reason;
    public String itemQty;

    public ScanReason(String reason, String itemQty) {
        this.reason = reason;
        this.itemQty = itemQty;
    }
}
