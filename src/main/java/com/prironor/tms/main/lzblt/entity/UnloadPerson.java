/*
 * Plain record of one unloader, with contact, query text, group and a remark.
 */
package com.prironor.tms.main.lzblt.entity;

public class UnloadPerson {
    public String UnloaderName;
    public String UnloaderMobile;
    public String UnloaderQryChar;
    public String groupId;
    public String groupName;
    public String remark;
}
