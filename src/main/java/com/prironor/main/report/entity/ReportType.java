/*
 * Shared string constants naming four report kinds: receiving, stock, outbound and inbound
 * statistics.
 */
package com.prironor.main.report.entity;

public class ReportType {
    public final static String RECIEVE = "收货统计";
    public final static String STOCK = "库存统计";
    public final static String TRANSPORT = "出库统计";
    public final static String IN_STOCK = "入库统计";
}
