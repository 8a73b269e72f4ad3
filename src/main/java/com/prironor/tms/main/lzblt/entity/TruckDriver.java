/*
 * Plain record pairing a truck code with its driver, owning department and owner type.
 */
package com.prironor.tms.main.lzblt.entity;

public class TruckDriver {
    public String DriverName;
    public String DriverMobile;
    public String TruckCode;
    public String OwnerDeptName;
    public String OwnerTypeName;
}
