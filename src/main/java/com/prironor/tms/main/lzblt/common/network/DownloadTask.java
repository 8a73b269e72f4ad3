/*
 * Downloads an APK from a URL on a background thread, then posts back to the main thread to close
 * the progress dialog and open the installer, or to show a failure toast. Callers must use start,
 * not run, so that the blocking download stays off the UI thread.
 */
package com.prironor.tms.main.lzblt.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.prironor.main.downloadapk.download.DownLoadUtil;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 下载新版APK的线程：下载完成后关闭进度框并打开安装界面
 */
public class DownloadTask extends Thread {

    private static final String TAG = "DownloadTask";

    private Context mContext;
    private String mUrl;
    /**
     * Bound to the main looper, so posted work can touch dialogs and toasts whichever thread runs
     * this task.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public DownloadTask(Context context, String url) {
        this.mContext = context;
        this.mUrl = url;
    }

    @Override
    public void run() {
        try {
            final File apk = DownLoadUtil.insrance.download(mContext, mUrl, MainApplication.APP_NAME);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissDialog();
                    DownLoadUtil.insrance.install(mContext, apk);
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "---下载失败:" + mUrl, e);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissDialog();
                    Toast.makeText(mContext, "下载失败,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
