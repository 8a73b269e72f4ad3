package com.prironor.tms.main.lzblt.entity.model;

/**
 * Identifiers and rate are held as strings, so callers parse them.
 */
public class BillType {

    public String BillTypeId; // 计费类型 0-系统默认 1-托运方支付 2-收货方支付 3-第三方 5-按体积

    public String BillTypeName;

    public String BillTypeRate; // 返点比率
}
