/*
 * Measures received-data speed once a second and posts it as text to the given Handler.
 * startShowNetSpeed records a baseline of kilobytes and time and schedules the shared task with a
 * one-second delay and period. Each run computes the rate since the previous sample, moves the
 * baseline forward and sends a message with what 100 and text such as "2.5 kb/s"; stopShowNetSpeed
 * cancels the timer.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class NetWorkSpeedUtil {
    private Handler mHandler;
    private Context context;
    /**
     * Held in kilobytes, matching what getTotalRxBytes returns.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private Timer mTimer;

    public NetWorkSpeedUtil(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
    }

    public void startShowNetSpeed(){
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        mTimer = new Timer();
        // Timer refuses a TimerTask that was already scheduled or cancelled, so each instance can
        // be started only once.
        mTimer.schedule(task,1000,1000);
    }

    /**
     * Ends the reports and the Timer's thread, for the screen that started them to call when it
     * is destroyed.
     */
    public void stopShowNetSpeed(){
        if (mTimer != null) mTimer.cancel();
    }
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            showNetSpeed();
        }
    };
    private  long getTotalRxBytes(){
        // The per-uid count only decides between 0 and the device-wide total; a -1 from it,
        // meaning no counting support, yields 0.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == -1 ? 0 :
                (TrafficStats.getTotalRxBytes()/1024);
    }

    private void showNetSpeed(){
        long totalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // Integer KB/s and one decimal place: 5 KB over 2000 ms prints "2.5".
        long speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
        // Both parts are truncated integers, so the tenths digit is never rounded up.
        long speed1 =  ((totalRxBytes - lastTotalRxBytes) * 1000% (nowTimeStamp - lastTimeStamp)) * 10 / (nowTimeStamp - lastTimeStamp);
        // Advancing the baseline makes each report cover only the latest interval.
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = totalRxBytes;
        String str = String.valueOf(speed)+"."+String.valueOf(speed1)+" kb/s";
        // This runs on the Timer thread; sending through the Handler delivers the text on the
        // Handler's own thread.
        Message msg = mHandler.obtainMessage();
        msg.what = 100;
        msg.obj = str;
        mHandler.sendMessage(msg);

    }

}
