/*
 * Looks up a bonded Bluetooth device by address and reports the outcome through a CallbackPrint.
 * checkPrintStatus only checks that the device is bonded, while checkPrinterXT413 also opens a
 * zpSDK connection to it. Both call prepareLooper first, so they can run on a worker thread, and
 * both call the callback synchronously on the calling thread.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.text.TextUtils;

import com.prironor.tms.main.lzblt.data.CallbackPrint;

import zpSDK.zpSDK.zpSDK_2;

/**
 * 蓝牙打印机: 查找已配对的打印机, 打开 zpSDK 连接.
 * The drivers call back into toasts on their print threads, so a thread without a Looper gets one
 * prepared before the callback runs.
 */
public class BluePrintUtil {

    /**
     * 打开 zpSDK(XT413) 打印机的连接, 成功 onSuccess(BluetoothDevice), 失败 onError(原因)
     */
    public static void checkPrinterXT413(String address, CallbackPrint cb) throws Exception {
        prepareLooper();
        BluetoothDevice device = findBondedDevice(address);
        if (device == null) {
            cb.onError(notFoundMessage(address));
        } else if (!zpSDK_2.zp_open(BluetoothAdapter.getDefaultAdapter(), device)) {
            cb.onError("连接打印机失败:" + address);
        } else {
            cb.onSuccess(device);
        }
    }

    /**
     * 查找已配对的打印机, 找到 onSuccess(BluetoothDevice), 找不到 onError(原因)
     */
    public static void checkPrintStatus(String address, CallbackPrint cb) throws Exception {
        prepareLooper();
        BluetoothDevice device = findBondedDevice(address);
        if (device == null) {
            cb.onError(notFoundMessage(address));
        } else {
            cb.onSuccess(device);
        }
    }

    /**
     * 按地址查找已配对的蓝牙设备, 没有蓝牙或未配对返回 null
     */
    public static BluetoothDevice findBondedDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter, or with an empty address, the method returns null, and callers word
        // that case through notFoundMessage.
        if (adapter == null || TextUtils.isEmpty(address)) {
            return null;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            // Addresses are compared ignoring case, so a stored lower-case address still matches
            // the adapter's form.
            if (address.equalsIgnoreCase(device.getAddress())) {
                return device;
            }
        }
        return null;
    }

    private static String notFoundMessage(String address) {
        // An empty address means no printer has been configured, so the message points to the
        // settings screen instead of naming an address.
        if (TextUtils.isEmpty(address)) {
            return "请在[打印机设置]中设置蓝牙打印机";
        }
        return "未找到已配对的蓝牙打印机:" + address;
    }

    private static void prepareLooper() {
        // Looper.prepare throws when the thread already has a Looper, hence the check; the Looper
        // prepared here is never quit.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }
}
