/*
 * Public-field data holder for an app version record with its APK link.
 */
package com.prironor.tms.main.lzblt.entity.bean;

public class AppVersionBean {

    public int VersionCode;
    public String Remark;
    public String ApkUrl;
}
