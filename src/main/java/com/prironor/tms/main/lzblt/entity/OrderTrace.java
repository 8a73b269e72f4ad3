/*
 * Holds one trace entry: a time string and a department name.
 */
package com.prironor.tms.main.lzblt.entity;

public class OrderTrace {
    public String time;
    public String departmentName;
}
