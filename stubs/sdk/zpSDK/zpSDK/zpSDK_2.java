/*
 * State is static: zp_open sets sOpened and ErrorMessage, and zp_close clears the flag. Only page
 * printing, error check and status read the flag, so drawing logs even when closed, while
 * zp_page_print then fails with an ErrorMessage. Lines, rects, clear, free and mark feed do
 * nothing.
 */
package zpSDK.zpSDK;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.util.Log;

/**
 * Stand-in for the Zicox zpSDK_2 printer SDK (XT413 family, vendor jar not served by any registry).
 * Holds only the members the app calls. Instead of rendering a page and sending it over Bluetooth
 * SPP, every text, barcode, bitmap and page start/end is written as one line to the log under tag
 * "Printer". zp_open succeeds when the Bluetooth adapter has the device among its bonded devices.
 */
public class zpSDK_2 {

    private static final String TAG = "Printer";

    public enum BARCODE_TYPE {BARCODE_CODE128}

    public enum BARCODE2D_TYPE {BARCODE2D_QRCODE}

    public static boolean TextPosWinStyle = true;
    public static String ErrorMessage = "";

    private static boolean sOpened;

    public static boolean zp_open(BluetoothAdapter adapter, BluetoothDevice device) {
        sOpened = false;
        if (adapter != null && device != null) {
            for (BluetoothDevice bonded : adapter.getBondedDevices()) {
                if (bonded.getAddress().equalsIgnoreCase(device.getAddress())) {
                    sOpened = true;
                }
            }
        }
        ErrorMessage = sOpened ? "" : "打印机连接失败";
        Log.i(TAG, "open " + (device == null ? null : device.getAddress()) + " " + sOpened);
        return sOpened;
    }

    public static void zp_close() {
        sOpened = false;
        Log.i(TAG, "close");
    }

    public static boolean zp_page_create(double width, double height) {
        Log.i(TAG, "page start " + width + "x" + height);
        return true;
    }

    public static void zp_page_clear() {
    }

    public static boolean zp_page_print(boolean rotate) {
        if (!sOpened) {
            ErrorMessage = "打印机未连接";
            return false;
        }
        Log.i(TAG, "page end");
        return true;
    }

    public static void zp_page_free() {
    }

    public static void zp_goto_mark_label(int maxFeed) {
    }

    public static boolean zp_printer_check_error() {
        return !sOpened;
    }

    public static void zp_printer_status_detect() {
    }

    public static int zp_printer_status_get(int timeout) {
        return sOpened ? 0 : -1;
    }

    public static void zp_draw_text_ex(double x, double y, String text, String fontName, double fontSize,
                                       int rotate, boolean bold, boolean italic, boolean underline) {
        Log.i(TAG, "text " + text);
    }

    public static void zp_draw_line(double x0, double y0, double x1, double y1, int lineWidth) {
    }

    public static void zp_draw_rect(double left, double top, double right, double bottom, int lineWidth) {
    }

    public static void zp_draw_bitmap(Bitmap bitmap, double x, double y) {
        Log.i(TAG, "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public static void zp_draw_barcode(double x, double y, String data, BARCODE_TYPE type, double height,
                                       int unitWidth, int rotate) {
        Log.i(TAG, "barcode " + data);
    }
}
