/*
 * The static sOpened flag is shared by every instance and reset by each PortOpen and PortClose.
 * checkOpened makes each print call throw unless the latest PortOpen succeeded, and a failed
 * reopen also closes a port that was open.
 */
package HPRTAndroidSDK;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the HPRT ESC/POS printer SDK class HPRTAndroidSDK.HPRTPrinterHelper (TP805 over
 * Bluetooth, T801 over Wi-Fi; vendor jar not served by any registry). Holds only the members the app
 * calls. Instead of writing ESC/POS bytes to the port, each text, barcode, QR code and the cut (page
 * end) is written as one line to the log under tag "Printer". PortOpen("Bluetooth,<MAC>") returns 0
 * when the device is bonded; PortOpen("WiFi,<ip>,<port>") returns 0 for a non-empty address (no
 * socket is opened). Printing on a port that is not open throws, as a write on a closed port does.
 */
public class HPRTPrinterHelper {

    private static final String TAG = "Printer";

    public static final int BC_CODE128 = 73;

    private static boolean sOpened;

    public HPRTPrinterHelper() {
    }

    public HPRTPrinterHelper(Context context, String printerModel) {
    }

    public static int PortOpen(String portSetting) {
        sOpened = false;
        String[] parts = portSetting.split(",");
        if (parts.length == 2 && "Bluetooth".equals(parts[0])) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                for (BluetoothDevice bonded : adapter.getBondedDevices()) {
                    if (bonded.getAddress().equalsIgnoreCase(parts[1])) {
                        sOpened = true;
                    }
                }
            }
        } else if (parts.length == 3 && "WiFi".equals(parts[0])) {
            sOpened = !TextUtils.isEmpty(parts[1].trim());
        }
        Log.i(TAG, "open " + portSetting + " " + sOpened);
        return sOpened ? 0 : -1;
    }

    public static void PortClose() {
        if (sOpened) {
            Log.i(TAG, "close");
        }
        sOpened = false;
    }

    public static void PrintText(String data, int alignment, int attribute, int textSize) throws Exception {
        checkOpened();
        Log.i(TAG, "text " + data);
    }

    public static void PrintBarCode(int type, String data, int width, int height, int hriPosition,
                                    int justification) throws Exception {
        checkOpened();
        Log.i(TAG, "barcode " + data);
    }

    public static void PrintQRCode(String data, int size, int level, int justification) throws Exception {
        checkOpened();
        Log.i(TAG, "qrcode " + data);
    }

    public static void CutPaper(int cutMode, int distance) throws Exception {
        checkOpened();
        Log.i(TAG, "page end");
    }

    private static void checkOpened() throws Exception {
        if (!sOpened) {
            throw new Exception("打印机端口未打开");
        }
    }
}
