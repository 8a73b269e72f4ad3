/*
 * Keeps printer settings in a private SharedPreferences file named after Print's class name:
 * Bluetooth and Wi-Fi addresses for orders and labels, plus an enable flag for each link. The two
 * store methods each write only their own pair of addresses, but both write both enable flags, so
 * whichever call runs last sets both flags. setPrintDisable turns both flags off and leaves the
 * addresses alone. getPrint reads everything into a new Print, using "" for missing addresses and
 * false for missing flags.
 */
package com.prironor.tms.main.lzblt.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.prironor.tms.main.lzblt.entity.Print;

public class SharedPreferencesPrint {
    public final static String PRINT_STRING_DEFAULT_VALUE = "";

    public final static String PRINT_BLUE_ORDER_ADDR = "BLUE_ORDER";
    public final static String PRINT_BLUE_LABEL_ADDR = "BLUE_LABEL";
    public final static String PRINT_BLUE_IS_ENABLE = "BLUE_IS_ENABLE";
    public final static String PRINT_WIFI_ORDER_ADDR = "WIFI_ORDER";
    /**
     * The stored key is this exact literal, and getPrint looks it up through the same constant;
     * changing the string makes Wi-Fi label addresses saved earlier unreadable.
     */
    public final static String PRINT_WIFI_LABEL_ADDR = "WIFI_LABLE";
    public final static String PRINT_WIFI_IS_ENABLE = "WIFI_IS_ENABLE";

    /**
     * Boxed Boolean; it is unboxed when passed as the default to getBoolean.
     */
    public final static Boolean PRINT_BOOLEAN_DEFAULT_VALUE = false;

    /**
     * 描述: 用户打印单据信息 设置本地缓存
     */
    public void printBlueAddrLocalStore(Print print, Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(Print.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PRINT_BLUE_ORDER_ADDR, print.printBlueOrderAddr);
        editor.putString(PRINT_BLUE_LABEL_ADDR, print.printBlueLabelAddr);
        // Both flags come from the passed Print, so it must carry the current Wi-Fi flag too. For
        // example, to enable only Bluetooth, set printBlueIsEnable to true and printWifiIsEnable
        // to false; otherwise a stale value overwrites the stored Wi-Fi flag.
        editor.putBoolean(PRINT_BLUE_IS_ENABLE, print.printBlueIsEnable);
        editor.putBoolean(PRINT_WIFI_IS_ENABLE, print.printWifiIsEnable);
        editor.apply();
    }

    public void printWifiAddrLocalStore(Print print, Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(Print.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PRINT_WIFI_ORDER_ADDR, print.printWifiOrderAddr);
        editor.putString(PRINT_WIFI_LABEL_ADDR, print.printWifiLabelAddr);
        // Mirrors printBlueAddrLocalStore: Wi-Fi addresses only, but both flags, so the Bluetooth
        // flag on the passed Print overwrites the stored one.
        editor.putBoolean(PRINT_WIFI_IS_ENABLE, print.printWifiIsEnable);
        editor.putBoolean(PRINT_BLUE_IS_ENABLE, print.printBlueIsEnable);
        editor.apply();
    }

    public void setPrintDisable(Context ctx){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(Print.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PRINT_BLUE_IS_ENABLE, false);
        // Addresses stay stored, so turning a link back on later keeps the printers chosen before.
        editor.putBoolean(PRINT_WIFI_IS_ENABLE, false);
        editor.apply();
    }

    /**
     * 方法名称: getPrint
     * 描述: 获取本地的凭单打印信息
     */
    public Print getPrint(Context ctx) {
        Print print = new Print();
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(Print.class.getName(), Context.MODE_PRIVATE);
        // 获取默认的打印机信息
        print.printBlueOrderAddr = sharedPreferences.getString(PRINT_BLUE_ORDER_ADDR, PRINT_STRING_DEFAULT_VALUE);
        print.printBlueLabelAddr = sharedPreferences.getString(PRINT_BLUE_LABEL_ADDR, PRINT_STRING_DEFAULT_VALUE);
        // Flags never written read as false, so a fresh install reports both links disabled with
        // empty addresses.
        print.printBlueIsEnable = sharedPreferences.getBoolean(PRINT_BLUE_IS_ENABLE, PRINT_BOOLEAN_DEFAULT_VALUE);
        print.printWifiOrderAddr = sharedPreferences.getString(PRINT_WIFI_ORDER_ADDR, PRINT_STRING_DEFAULT_VALUE);
        print.printWifiLabelAddr = sharedPreferences.getString(PRINT_WIFI_LABEL_ADDR, PRINT_STRING_DEFAULT_VALUE);
        print.printWifiIsEnable = sharedPreferences.getBoolean(PRINT_WIFI_IS_ENABLE, PRINT_BOOLEAN_DEFAULT_VALUE);

        return print;
    }

}
