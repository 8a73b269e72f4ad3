/*
 * Picks a printer model string and passes it, with the list, to InitPrint, which does the
 * printing. With Bluetooth disabled the model is always the fixed Wi-Fi string; otherwise it is
 * the name of the bonded device at the stored order or label address.
 */
package com.prironor.tms.main.lzblt.common.print;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.common.util.BluePrintUtil;

import java.util.List;

/**
 * 打印入口: 按[打印机设置]选择的打印机型号交给 InitPrint 选驱动.
 * Bluetooth: the model is the name of the bonded device at the order/label address. Wi-Fi: the
 * T801 model, which is the only Wi-Fi driver.
 */
public class PrintManager<T> {

    private static final String WIFI_PRINT_MODEL = "T801";

    /**
     * 打印运单(客户联、车次记录等, 由 Order 的打印标记决定)
     */
    public void printOrder(Context context, List<T> list) throws Exception {
        new InitPrint<T>(context, list, getPrintModel(MainApplication.PRINT_ORDER_ADDR)).printOrder();
    }

    /**
     * 打印标签
     */
    public void printLabel(Context context, List<T> list) throws Exception {
        new InitPrint<T>(context, list, getPrintModel(MainApplication.PRINT_LABEL_ADDR)).printLabel();
    }

    private String getPrintModel(String address) {
        if (!MainApplication.PRINT_BLUE_IS_ENABLE) {
            return WIFI_PRINT_MODEL;
        }
        BluetoothDevice device = BluePrintUtil.findBondedDevice(address);
        // When no bonded device matches the address the model is null, and that null is passed to
        // InitPrint unchanged.
        return device == null ? null : device.getName();
    }
}
