/*
 * PortOpen sets a static flag that only IsOpened reports. The page, text, barcode, QR and Print
 * calls log even when no port is open, and CLS, Codepage and Bar do nothing.
 */
package HPRTAndroidSDKTSPL;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

/**
 * Stand-in for the HPRT TSPL label printer SDK class HPRTAndroidSDKTSPL.HPRTPrinterHelper (HD100;
 * vendor jar not served by any registry). Holds only the members the app calls. Instead of writing
 * TSPL commands to the port, each text, barcode, QR code and page start (printAreaSize) and end
 * (Print) is written as one line to the log under tag "Printer". PortOpen("Bluetooth,<MAC>")
 * returns 0 when the device is bonded.
 */
public class HPRTPrinterHelper {

    private static final String TAG = "Printer";

    public static String LanguageEncode = "GBK";

    private static boolean sOpened;

    public static boolean IsOpened() {
        return sOpened;
    }

    public static int PortOpen(String portSetting) {
        sOpened = false;
        String[] parts = portSetting.split(",");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (parts.length == 2 && "Bluetooth".equals(parts[0]) && adapter != null) {
            for (BluetoothDevice bonded : adapter.getBondedDevices()) {
                if (bonded.getAddress().equalsIgnoreCase(parts[1])) {
                    sOpened = true;
                }
            }
        }
        Log.i(TAG, "open " + portSetting + " " + sOpened);
        return sOpened ? 0 : -1;
    }

    public static void printAreaSize(String width, String height) {
        Log.i(TAG, "page start " + width + "x" + height);
    }

    public static void CLS() {
    }

    public static void Codepage(String codePage) {
    }

    public static void Bar(String x, String y, String width, String height) {
    }

    public static void printText(String x, String y, String font, String rotation, String xMultiple,
                                 String yMultiple, String text) {
        Log.i(TAG, "text " + text);
    }

    public static void printText(String x, String y, String font, String rotation, int multiple, String text) {
        Log.i(TAG, "text " + text);
    }

    public static void printBarcode(String x, String y, String type, String height, String readable,
                                    String rotation, String narrow, String wide, String data) {
        Log.i(TAG, "barcode " + data);
    }

    public static void printQRcode(String x, String y, String ecc, String cellWidth, String mode,
                                   String rotation, String data) {
        Log.i(TAG, "qrcode " + data);
    }

    public static void Print(String sets, String copies) {
        Log.i(TAG, "page end");
    }
}
