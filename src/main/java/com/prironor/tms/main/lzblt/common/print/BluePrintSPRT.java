/*
 * Prints the arrival-truck schedule slip on a Bluetooth printer through PrinterInstance.
 * printOrder checks the printer at MainApplication.PRINT_ORDER_ADDR. On success, the
 * BluetoothDevice from the callback opens a connection stored in myPrinter. Each Order with
 * isPrintTruck set then prints its voyage through PrintTruckRecordNew, and the connection is
 * closed after the last order. Errors are shown as toasts through a main-looper Handler.
 * printLabel does nothing.
 */
package com.prironor.tms.main.lzblt.common.print;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.printer.sdk.PrinterInstance;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.common.util.BluePrintUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.CallbackPrint;
import com.prironor.tms.main.lzblt.entity.Order;

import java.util.List;

/**
 * @job : 打印思普瑞特
 */
public class BluePrintSPRT<T> implements IPrint {
    private List<T> mList;
    private Context mContext;
    /**
     * This field is static, so all instances share it. It is assigned in onSuccess and read by
     * performPrintOrder, which therefore must run only after that assignment.
     */
    private static PrinterInstance myPrinter;

    BluePrintSPRT(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public void printOrder() throws Exception {
        final List<Order> orderList = (List<Order>) mList;
        BluePrintUtil.checkPrintStatus(MainApplication.PRINT_ORDER_ADDR, new CallbackPrint() {
            @Override
            public void onSuccess(Object object) throws Exception {
                BluetoothDevice address = (BluetoothDevice) object;
                // mHandler is also passed to getPrinterInstance; handleMessage acts only on what
                // codes 1 and 2.
                myPrinter = PrinterInstance.getPrinterInstance(address, mHandler);
                boolean isOpen = myPrinter.openConnection();
                if (isOpen) {
                    for (Order orderPrintBean : orderList) {
                        performPrintOrder(orderPrintBean);
                    }
                    // All orders in the list print in list order over one connection, which is
                    // closed once after the loop.
                    myPrinter.closeConnection();

                } else {
                    Message msg = Message.obtain();
                    msg.what = STATE_ERROR;
                    msg.obj = "打开打思普瑞特印机失败!";
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onError(String message) throws Exception {
                Message msg = Message.obtain();
                msg.what = STATE_ERROR;
                msg.obj = message;
                mHandler.sendMessage(msg);
            }
        });
    }

    private void performPrintOrder(Order orderPrintBean) throws Exception {
        BluePrintContentSPRT sprt = new BluePrintContentSPRT();
        // Orders without isPrintTruck are skipped; the slip is built from order.voyage, not from
        // the order itself.
        if (orderPrintBean.isPrintTruck) {
            // 打印到港车辆排班单
            sprt.new PrintTruckRecordNew(myPrinter).print(orderPrintBean.voyage);
        }
    }

    @Override
    public void printLabel() throws Exception {

    }

    private final int STATE_ERROR = 1;
    private final int STATE_SUCCESS = 2;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_SUCCESS:

                    break;

                case STATE_ERROR:
                    // Both error paths in this class put a String into msg.obj before sending.
                    Toast.makeText(X.app(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
