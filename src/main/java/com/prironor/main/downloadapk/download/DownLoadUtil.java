/*
 * Downloads an APK over HTTP into the app's external Download directory and opens the system
 * installer for it. startInstall runs download on a new thread, then posts either install or a
 * failure toast back to the main thread. download and install can also be called directly, but
 * download does network I/O and so must not run on the main thread. The single enum constant
 * insrance is the shared instance.
 */
package com.prironor.main.downloadapk.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APK下载与安装：下载到应用的外部Download目录，再经FileProvider交给系统安装器
 * （清单中需注册 authorities 为 "包名.fileprovider" 的 FileProvider）
 */
public enum DownLoadUtil {
    insrance;

    private static final String TAG = "DownLoadUtil";
    /**
     * In milliseconds; used for both the connect and read timeouts.
     */
    private static final int TIME_OUT = 60 * 1000;

    /**
     * 后台下载，完成后打开安装界面
     *
     * @param name 保存的文件名（不含 .apk）
     */
    public void startInstall(final Context context, final String url, final String name) {
        // The application context outlives the calling screen, so the thread and the posted tasks
        // hold no activity.
        final Context appContext = context.getApplicationContext();
        // Tied to the main looper, so install and the Toast run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File apk = download(appContext, url, name);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            install(appContext, apk);
                        }
                    });
                } catch (IOException e) {
                    // Timeouts, a non-200 status and write errors all arrive here as IOException.
                    Log.e(TAG, "---下载失败:" + url, e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "下载失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 下载APK（在调用线程中执行），返回保存的文件
     */
    public File download(Context context, String url, String name) throws IOException {
        // A download with the same name overwrites the earlier file, because FileOutputStream
        // truncates it.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".apk");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIME_OUT);
        connection.setReadTimeout(TIME_OUT);
        try {
            // Any final status other than 200 fails, including 206 and a redirect between http and
            // https, which HttpURLConnection does not follow.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("下载失败 HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        } finally {
            // Runs even when the status check or the copy throws.
            connection.disconnect();
        }
        return file;
    }

    /**
     * 打开系统安装界面
     */
    public void install(Context context, File apk) {
        // The authority must match the provider declared in the manifest, and the file's folder
        // must be covered by its path config; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may be the application context, and the read
        // grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
