/*
 * Chart point data: an x-axis label with a float y value, plus an optional extra object attached
 * through the three-argument constructor.
 */
package com.prironor.main.report.entity;

public class Chart {

    /**
     * x轴上的标签
     */
    public String xLabel;

    /**
     * y轴上的值
     */
    public float yValue;

    public Object data;

    public Chart(String xLabel, float yValue) {
        this.xLabel = xLabel;
        this.yValue = yValue;
    }

    public Chart(String xLabel, float yValue, Object data) {
        this.xLabel = xLabel;
        this.yValue = yValue;
        this.data = data;
    }

}
