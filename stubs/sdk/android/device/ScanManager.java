/*
 * Every call is a no-op reporting success.
 */
package android.device;

/**
 * Stand-in for the Urovo platform class android.device.ScanManager (i6200/i6300 handhelds; part of
 * the vendor's system image, not served by any registry). Holds only the members the app calls. The
 * real one drives the scan engine; here codes arrive only as the "urovo.rcv.message" broadcast
 * (extras "barocode" byte[] and "length") that a run or test sends.
 */
public class ScanManager {

    public boolean openScanner() {
        return true;
    }

    public boolean switchOutputMode(int mode) {
        return true;
    }

    public boolean stopDecode() {
        return true;
    }

    public boolean closeScanner() {
        return true;
    }
}
