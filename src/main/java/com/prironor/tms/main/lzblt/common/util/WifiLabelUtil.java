/*
 * Keeps a single static TCP connection to a network label printer on port 9100, shared by every
 * caller in the process. openPrinter or isOpenWifiPrinter resolves the address and stores the
 * socket with both of its streams. wifiWrite then sends raw bytes on the stored output stream, and
 * wifiClose flushes, closes and nulls all three fields. An open must succeed before writing,
 * because the writes use the stored stream directly. Open and write failures come back as false
 * plus the text in mErrorMessage, while wifiClose lets exceptions propagate.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class WifiLabelUtil {

    private final static String TAG = WifiSocketUtil.class.getName();

    /*ErrorMessage string for storing the error message if there is an error*/
    public static String mErrorMessage = "No Error";
    private static InputStream mInputStream;
    /**
     * Set together with both streams by an open call and cleared together by wifiClose.
     */
    private static Socket wifiSocket;
    private static OutputStream mOutputStream;//输出流

    /**
     * Returns false for a null or empty ip without setting mErrorMessage; the ip may be a dotted
     * address or a host name, since InetAddress.getByName resolves either.
     */
    public static boolean openPrinter(String ip) {
        Log.i(TAG, "---ip:" + ip);

        if (TextUtils.isEmpty(ip)) return false;

        // UnknownHostException is a subclass of IOException, so its catch must come first or the
        // address-specific message could never be set.
        try {
            InetAddress serveraddr = InetAddress.getByName(ip);
            wifiSocket = new Socket(serveraddr, 9100);
            mOutputStream = wifiSocket.getOutputStream();
            mInputStream = wifiSocket.getInputStream();
            return true;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            mErrorMessage = "WIFI打印机IP错误,请检查IP地址后重试!";
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            mErrorMessage = "WIFI打印机连接失败,请检查网络后重试!";
            return false;
        }
    }

    /**
     * 打开WIFI打印机
     */
    public static boolean isOpenWifiPrinter(String ip) {
        // Performs the same connect steps and sets the same messages as openPrinter, without
        // logging the address.
        if (TextUtils.isEmpty(ip)) return false;

        try {
            InetAddress serveraddr = InetAddress.getByName(ip);
            wifiSocket = new Socket(serveraddr, 9100);
            mOutputStream = wifiSocket.getOutputStream();
            mInputStream = wifiSocket.getInputStream();
            return true;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            mErrorMessage = "WIFI打印机IP错误,请检查IP地址后重试!";
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            mErrorMessage = "WIFI打印机连接失败,请检查网络后重试!";
            return false;
        }
    }

    /**
     * Catches every Exception, so calling this before any successful open also returns false, with
     * a NullPointerException from the null stream.
     */
    public static boolean wifiWrite(byte[] buffer){
        try {
            mOutputStream.write(buffer);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mErrorMessage = "读取错误";
            return false;
        }
    }

    public static boolean wifiWrite(byte[] buffer,int len) {
        try {
            // Sends only buffer[0] to buffer[len-1]; it catches only IOException, so a null stream
            // throws to the caller instead.
            mOutputStream.write(buffer, 0, len);
            return false;
        } catch (IOException e) {
            mErrorMessage = "读取错误";
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Output is flushed before closing so buffered bytes reach the printer; each field is nulled,
     * so a second call skips everything and returns true. A failing flush or close throws at once,
     * leaving the later fields untouched.
     */
    public static boolean wifiClose() throws Exception {
        if (mOutputStream != null) {
            mOutputStream.flush();
            mOutputStream.close();
            mOutputStream = null;
        }
        if (mInputStream != null) {
            mInputStream.close();
            mInputStream = null;
        }
        if (wifiSocket != null) {
            wifiSocket.close();
            wifiSocket = null;
        }
        return true;
    }


}
