/*
 * Prints waybill customer tickets and truck records on a network printer through the HPRT helper.
 * printOrder needs the configured order address and replaces the helper held by the instance with
 * a new one. It then prints the whole list on a background thread that opens the port, prints each
 * order and closes the port. Failures are only written to the stack trace, with no toast. Label
 * printing does nothing here.
 */
package com.prironor.tms.main.lzblt.common.print;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.entity.Order;

import java.util.List;

public class WifiPrintT801<T> implements IPrint {

    private final String TAG = WifiPrintT801.class.getName();
    private Context mContext;
    private List<T> mList;
    private static final String Port = "9100";
    private HPRTPrinterHelper HPRTPrinter = new HPRTPrinterHelper();

    public WifiPrintT801(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public void printOrder() throws Exception {
        if (TextUtils.isEmpty(MainApplication.PRINT_ORDER_ADDR)) {
            Toast.makeText(mContext, "请设置wifi运单地址", Toast.LENGTH_SHORT).show();
            return;
        }

        final List<T> orderList = mList;

        // Closes the helper left by the previous call, or the initial one, before a new helper is
        // made, so each call works with its own connection.
        if (HPRTPrinter != null) {
            HPRTPrinter.PortClose();
        }
        final HPRTPrinterHelper printer = new HPRTPrinterHelper(mContext, "TP801");
        HPRTPrinter = printer;
        Thread printThread = new Thread(new Runnable() {

            @Override
            public void run() {
                HPRTPrinterHelper helper = printer;
                try {
                    int portResult = helper.PortOpen("WiFi," + MainApplication.PRINT_ORDER_ADDR + "," + Port);//wifi
                    if (portResult != 0) {
                        // Clearing the local skips PortClose for a port that never opened; the
                        // field is cleared only if no later call has already replaced it with its
                        // own helper.
                        helper = null;
                        if (HPRTPrinter == printer) {
                            HPRTPrinter = null;
                        }
                        throw new Exception("打开打印机失败");
                    }
                    for (Order waybill : (List<Order>) orderList) {
                        performPrintOrder(waybill);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after printing whether it succeeded or threw, closing the port this thread
                // opened.
                if (helper != null) {
                    try {
                        helper.PortClose();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Start printing
        printThread.start();

    }

    @Override
    public void printLabel() throws Exception {

    }

    /**
     * Print orders and vouchers
     */
    private void performPrintOrder(Order waybill) {
        //客户联
        if (waybill.isPrintCustomer) {
            WifiPrintContentT801 printContentT801Customer = new WifiPrintContentT801();
            IPrintContent<Order> contentCustomer = printContentT801Customer.new PrintOrderTicKet();
            // Each copy catches its own failure, so a failed customer ticket still lets the truck
            // record print and the loop moves on to the next order.
            try {
                contentCustomer.print(waybill);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //车次记录
        if (waybill.isPrintTruck) {
            WifiPrintContentT801 printContentT801Truck = new WifiPrintContentT801();
            IPrintContent contentTruck = printContentT801Truck.new PrintTruckRecord();
            try {
                contentTruck.print(waybill.voyage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
