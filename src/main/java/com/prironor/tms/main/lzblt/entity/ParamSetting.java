package com.prironor.tms.main.lzblt.entity;

import java.io.Serializable;

/**
 * 参数设置
 */
public class ParamSetting implements Serializable {
    public String ParamId; //参数编码
    public String ParamDesc; //参数名称
    public String ParamValue;  //参数内容
    public String Remark; //备注
    /**
     * All fields are Strings, including the flags Active and IsSysCreated.
     */
    public String IsSysCreated; //创建类型
    public String InsUser; //插入的用户
    public String Active; //是否有效
    public String InsTime;  //插入的时间
}
