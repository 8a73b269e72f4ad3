/*
 * Static helpers for network state: a reachability probe for a host, checks for an active network
 * and for Wi-Fi, a short Chinese status label, and a dialog offering to open the wireless settings
 * screen. The state checks read NetworkInfo from ConnectivityManager, while the probe performs a
 * blocking name lookup and reachability test.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.prironor.tms.main.lzblt.common.define.CustomDialog;

import java.io.IOException;
import java.net.InetAddress;

public class NetworkUtil {
    /**
     * 判断当前是否能正常连接服务器地址
     * @return true 正常连接; false 连接失败
     */
    public static boolean testIp(String ip){
        try {
            // Both steps block: resolving a host name may wait on DNS, and isReachable then waits
            // up to 8000 ms. An unknown host raises UnknownHostException, an IOException, so the
            // method returns false.
            InetAddress address = InetAddress.getByName(ip);
            return address.isReachable(8000);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前是否有网络连接
     * @return true 有网络
     * false 无网络
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager
                = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as no network.
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // The answer is taken from the active network only, whatever its type.
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static boolean isWifiAvailable(Context context) {
        // A null context gives false, and Wi-Fi counts only when it is both available and
        // connected, so a Wi-Fi radio that is on but not joined gives false.
        if(context != null) {
            ConnectivityManager connManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if(info != null) {
                return info.isAvailable() && info.isConnected();
            }
        }
        return false;
    }

    /**
     * 获取网络连接的类型与状态
     */
    public static String getNetworkType(Context context){
        // The default label is returned when there is no active network, and also for connected
        // types other than mobile and Wi-Fi.
        String msg = "无网络" ;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if(info == null){
            return msg;
        }
        if(info.getType() == ConnectivityManager.TYPE_MOBILE){
            msg =  "移动网络已连接";
        }else if(info.getType() == ConnectivityManager.TYPE_WIFI){
            msg = "WIFI已连接";
        }
        return msg;
    }

    /**
     * 打开网络设置对话框
     */
    public static void openSettingNetwork(final Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("网络设置提示").
                setMessage("网络连接不可用,是否进行设置?");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = null;
                //判断手机系统的版本　即API大于10 就是3.0或以上版本
                if(Build.VERSION.SDK_INT>10){
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                }else {
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Only the positive button starts an activity; the negative one just closes the dialog.
        builder.create().show(); //显示对话框
    }
}
