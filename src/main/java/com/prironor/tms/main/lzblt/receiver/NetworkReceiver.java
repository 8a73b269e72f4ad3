/*
 * Reacts to a broadcast by reading the current connectivity state and showing toasts: a long one
 * when no network is active, and a short one each for a connected Wi-Fi or mobile network.
 */
package com.prironor.tms.main.lzblt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null active network means there is no connection, but the Wi-Fi and mobile checks
        // below still run, so one broadcast can show more than one toast.
        if (activeNetwork == null) {
            Toast.makeText(context,"当前网络已断开连接",Toast.LENGTH_LONG).show();
        }
        if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
            Toast.makeText(context,"您正在使用WIFI上网",Toast.LENGTH_SHORT).show();
        }
        if (mobNetInfo != null  && mobNetInfo.isConnected()) {
            Toast.makeText(context,"您正在使用手机网络",Toast.LENGTH_SHORT).show();
        }
    }
}
