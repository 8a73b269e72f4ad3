/*
 * Groups String constants; three are identifier-style, while IS_PHOTO_MUST holds a Chinese phrase.
 */
package com.prironor.tms.main.lzblt.entity;

public class PermissionCode {

    public static final String ORDER_MANAGE = "main_orderManagerRdoBtn";
    public static final String ORDER_SIGN = "main_orderSigninRdoBtn";
    public static final String VOYAGE_LOAD = "main_voyageStowageRdoBtn";

    public static final String IS_PHOTO_MUST = "必须上传照片";
}
