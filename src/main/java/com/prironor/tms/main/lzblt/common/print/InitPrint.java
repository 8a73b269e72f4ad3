/*
 * Picks the printer backend for a list of orders from the printer model name and the enabled
 * connection type, and forwards printOrder and printLabel to it. When no backend is chosen the
 * field stays null, and both calls then do nothing.
 */
package com.prironor.tms.main.lzblt.common.print;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.prironor.main.core.util.log.LogUtils;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;

import java.util.List;

class InitPrint<T> {

    private IPrint mIPrint;

    /**
     * Model checks run top to bottom with substring matches, so the first hit wins. For example,
     * XT413-BT goes to an XT413 backend, and a name holding both POS80 and BT goes to
     * BluePrintSPRT. Bluetooth is checked before WiFi, so WiFi is used only when Bluetooth
     * printing is off.
     */
    InitPrint(Context context, List<T> list, String printModel) {
        if (TextUtils.isEmpty(printModel)) {
            mIPrint = null;
            ToastUtil.showToast("获取不到打印机名称");
            return;
        } else {
            ToastUtil.showToast("打印机型号:" + printModel);
        }

        if (MainApplication.PRINT_BLUE_IS_ENABLE) {
            if (printModel.contains("XT413")) {
                // The XT413 backend depends on the logged-in employee's LcId: only the value 3
                // selects BluePrintXT413BLT.
                if ("3".equals(SharedPreferencesEmployee.getInstance().getEmployee(X.app()).LcId)) {
                    mIPrint = new BluePrintXT413BLT(context, list);
                } else {
                    mIPrint = new BluePrint(context, list);
                }
            } else if (printModel.contains("POS80") || printModel.contains("POS88")) {
                mIPrint = new BluePrintSPRT(context, list);
            } else if (printModel.contains("HD100") || printModel.contains("XD100")) {
                LogUtils.e("BluePrintHD100");
                mIPrint = new BluePrintHD100(context, list);
            } else if (printModel.contains("BT") && !printModel.contains("POS")) {
                mIPrint = new BluePrintTP805(context, list);
            } else {
                ToastUtil.showToast("打印机未适配:" + printModel);
            }
        } else if (MainApplication.PRINT_WIFI_IS_ENABLE) {
            mIPrint = new WifiPrintT801(context, list);
        } else {
            mIPrint = null;
            Toast.makeText(X.app(), "请选择蓝牙或者WIFI打印机", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public void printOrder() throws Exception {
        if (mIPrint != null) {
            mIPrint.printOrder();
        }
    }

    void printLabel() throws Exception {
        if (mIPrint != null) {
            mIPrint.printLabel();
        }
    }
}
