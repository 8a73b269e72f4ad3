/*
 * Holds photo data for an order, a single imageUrl plus a list, with imageName keyed ImgName by
 * fastjson.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PhotoOrder {
    public String orderNo;
    @JSONField(name = "ImgName")
    public String imageName;
    public String imageUrl;
    public List<String> imageUrlList;
    public String time;
    public String remark;
    public String errorReason;
    /**
     * An int code paired with the text in errorReason.
     */
    public int errorType;
    @JSONField(name = "")
    public String event;
}
