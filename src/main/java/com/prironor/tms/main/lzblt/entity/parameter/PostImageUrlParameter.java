/*
 * Request holder for an order image link together with its order, location, user and device
 * fields.
 */
package com.prironor.tms.main.lzblt.entity.parameter;

public class PostImageUrlParameter {

    public String OrderNo;
    public String ImageUrl;
    public String TransType;
    public String ErrorReason;
    public String XLong;
    public String YLati;
    public String UserCode;
    public String IpAddress;
    public String MachineName;

    public String OrderBarNo;
    public String VoyageId;
}
