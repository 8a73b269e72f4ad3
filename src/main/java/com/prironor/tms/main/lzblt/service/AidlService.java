/*
 * Holds one shared connection to the IWizarPayment AIDL service. getInstance lazily builds the
 * singleton, and startService binds that instance to the service by action name. The
 * ServiceConnection callbacks then store or clear the binder proxy, which callers read through
 * getiWizarPayment. The proxy is null until onServiceConnected has run, and null again after a
 * disconnect.
 */
package com.prironor.tms.main.lzblt.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.wizarpos.paymentrouter.aidl.IWizarPayment;

/**
 * Aidl 服务
 * 单例模式
 *
 */

public  class  AidlService implements ServiceConnection {

    private IWizarPayment iWizarPayment;
    private static AidlService aidlService;


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        setiWizarPayment(IWizarPayment.Stub.asInterface(service));
        Log.e("----service", "service started successfully");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        setiWizarPayment(null);
        Log.e("----service", "service startup failed");
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from creating two instances.
     */
    public static AidlService getInstance(){

        if (aidlService==null){

            synchronized (AidlService.class){

                if (aidlService==null){

                    aidlService=new AidlService();
                }

            }

        }

        return aidlService;
    }
    public void startService(Context context) {
        try {
            Intent intent = new Intent(IWizarPayment.class.getName());
            // Binds the static instance rather than this, so getInstance must have been called
            // first. Any exception is logged and shown as a toast instead of being thrown.
            context.bindService(intent, aidlService, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e(AidlService.class.getName(), e.toString());
            Toast.makeText(context, "服务启动失败!", Toast.LENGTH_SHORT).show();
        }

    }

    public void destroyService(Context context) {
        try {
            context.unbindService(aidlService);
        } catch (Exception e) {
            Log.e(AidlService.class.getName(), e.toString());
            Toast.makeText(context, "服务关闭错误!", Toast.LENGTH_SHORT).show();
        }
    }

    public IWizarPayment getiWizarPayment() {
        return iWizarPayment;
    }

    public void setiWizarPayment(IWizarPayment iWizarPayment) {
        this.iWizarPayment = iWizarPayment;
    }


}
