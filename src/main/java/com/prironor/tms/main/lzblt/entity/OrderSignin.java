/*
 * Holds one order's sign-in line, with total, loaded and signed quantities as ints and DiscMode
 * serialized by fastjson as LoadMode.
 */
package com.prironor.tms.main.lzblt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrderSignin implements Serializable {

    //运单号
    public String OrderNo;

    //条码号
    public String orderBarNo;
    //服务级别
    public int ServiceLevel;
    // 运输要求
    public int TransportAsk;

    //货品信息
    public String ItemList;

    //货品描述
    public String ItemDesc;

    //提货方式
    @JSONField(name = "LoadMode")
    public String DiscMode;

    //目的地
    public String DiscPlaceName;

    //总数量
    public int TotalQty;

    // 已装货数量
    public int LoadQty;

    // 已签收数量
    public int SignedQty;

    /**
     * An int flag, not a boolean; 0 when unset.
     */
    public int IsScanDone;

    public String VoyageId;

}
