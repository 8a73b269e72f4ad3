package com.prironor.tms.main.lzblt.entity;

// 发货人,收货人
public class ShpConCust {

}
