/*
 * Wi-Fi and Bluetooth each hold label and order addresses plus a nullable Boolean enable flag.
 */
package com.prironor.tms.main.lzblt.entity;

/**
 * 打印机配置
 */
public class Print {

    public String printWifiLabelAddr;
    public String printWifiOrderAddr;
    public Boolean printWifiIsEnable;
    public String printBlueLabelAddr;
    public String printBlueOrderAddr;
    public Boolean printBlueIsEnable;
}
