/*
 * Base ServiceConnection whose subclasses must take the service's binder in onServiceConnected;
 * disconnects are ignored by default.
 */
package com.prironor.tms.main.lzblt.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class BLEConnectServices implements ServiceConnection {
    @Override
    public abstract void onServiceConnected(ComponentName name, IBinder service);
//    子类在此获取Service返回的Binder对象
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
