/*
 * Holds one dispatch record as seven string fields covering place, id, time, driver and truck.
 */
package com.prironor.tms.main.lzblt.entity;

/**
 * Dispath Information
 */

public class Dispath {
    public String DiscPlaceName;
    public String DispatchId;
    public String DispatchTime;
    public String DriverMobile;
    public String DriverName;
    public String TruckCode;
    public String TruckTypeName;
}
