/*
 * Each instance keeps its device and an open flag, which openConnection sets from the bonded list
 * and closeConnection clears. No print call reads the flag, and setPrinter and setFont do nothing.
 */
package com.printer.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.util.Log;

/**
 * Stand-in for the SPRT (POS80/POS88) printer SDK class com.printer.sdk.PrinterInstance (vendor jar
 * not served by any registry). Holds only the members the app calls. Instead of sending ESC/POS over
 * Bluetooth SPP, each text and the page start (initPrinter) and end (cutPaper) is written as one line
 * to the log under tag "Printer". openConnection succeeds when the device is bonded.
 */
public class PrinterInstance {

    private static final String TAG = "Printer";

    private BluetoothDevice mDevice;
    private boolean mOpened;

    private PrinterInstance(BluetoothDevice device) {
        this.mDevice = device;
    }

    public static PrinterInstance getPrinterInstance(BluetoothDevice device, Handler handler) {
        return new PrinterInstance(device);
    }

    public boolean openConnection() {
        mOpened = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && mDevice != null) {
            for (BluetoothDevice bonded : adapter.getBondedDevices()) {
                if (bonded.getAddress().equalsIgnoreCase(mDevice.getAddress())) {
                    mOpened = true;
                }
            }
        }
        Log.i(TAG, "open " + (mDevice == null ? null : mDevice.getAddress()) + " " + mOpened);
        return mOpened;
    }

    public void closeConnection() {
        mOpened = false;
        Log.i(TAG, "close");
    }

    public void initPrinter() {
        Log.i(TAG, "page start");
    }

    public void setPrinter(int command, int value) {
    }

    public void setFont(int charWidth, int doubleWidth, int doubleHeight, int bold, int underline) {
    }

    public void printText(String text) {
        Log.i(TAG, "text " + text);
    }

    public void cutPaper(int mode, int distance) {
        Log.i(TAG, "page end");
    }
}
