/*
 * Prints waybill copies on the Bluetooth printer model that InitPrint routes here, using the HPRT
 * helper. printOrder first asks BluePrintUtil to check the printer at the configured order
 * address. On success, a background thread opens a Bluetooth port, prints each order in the list
 * and closes the port. Failures from the check, the port or the printing become messages that the
 * main-thread handler shows as toasts. Label printing does nothing here.
 */
package com.prironor.tms.main.lzblt.common.print;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.common.util.BluePrintUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.CallbackPrint;
import com.prironor.tms.main.lzblt.entity.Order;

import java.util.List;

/**
 * T is expected to be Order: each element is cast to Order when printed, so any other type fails
 * with ClassCastException inside the print thread, where it is caught and toasted.
 */
public class BluePrintTP805<T> implements IPrint {

    private Context mContext;
    private List<T> mList;

    BluePrintTP805(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    private final int STATE_ERROR = 1;
    private final int STATE_SUCCESS = 2;
    /**
     * Bound to the main looper so the print thread can post here and the toast is shown on the UI
     * thread; only STATE_ERROR messages are acted on, showing msg.obj as text.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STATE_ERROR) {
                Toast.makeText(X.app(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Created with the instance and reused by every printOrder call on it.
     */
    private HPRTPrinterHelper HPRTPrinter = new HPRTPrinterHelper();

    @Override
    public void printOrder() throws Exception {
        final List<T> orderList = mList;
        BluePrintUtil.checkPrintStatus(MainApplication.PRINT_ORDER_ADDR, new CallbackPrint() {
            @Override
            public void onSuccess(Object obj) throws Exception {
                Thread printThread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // A return of 0 is taken as an open port; any other value skips
                            // printing and posts a fixed error text instead.
                            int portResult = HPRTPrinter.PortOpen("Bluetooth," + MainApplication.PRINT_ORDER_ADDR);//蓝牙
                            if (0 == portResult) {
                                for (int i = 0; i < orderList.size(); i++) {
                                    Order waybill = (Order) orderList.get(i);
                                    performPrintOrder(waybill);
                                }
                                // Reached only when every order printed without throwing; an
                                // exception jumps straight to the catch below.
                                HPRTPrinter.PortClose();
                            } else {
                                Message state = Message.obtain();
                                state.what = STATE_ERROR;
                                state.obj = "打开打印机失败!";
                                mHandler.sendMessage(state);
                            }
                        } catch (Exception e) {
                            Message state = Message.obtain();
                            state.what = STATE_ERROR;
                            state.obj = "打印票据失败!";
                            mHandler.sendMessage(state);
                            e.printStackTrace();
                        }
                    }
                });
                // Start printing
                printThread.start();
            }

            @Override
            public void onError(String errorMessage) throws Exception {
                Message state = Message.obtain();
                state.what = STATE_ERROR;
                state.obj = errorMessage;
                mHandler.sendMessage(state);
            }
        });
    }

    @Override
    public void printLabel() throws Exception {

    }

    /**
     * Print orders and vouchers
     */
    private void performPrintOrder(Order waybill) throws Exception {
        //打印运单
        BluePrintContentTP805 printContentTP805 = new BluePrintContentTP805();
        // A waybill may ask for both copies, printed in turn with the customer ticket first; a
        // waybill with neither flag prints nothing.
        if (waybill.isPrintCustomer) {
            IPrintContent<Order> content = printContentTP805.new PrintOrderTicKet();
            content.print(waybill);
        }
        if (waybill.isPrintTruck) {
            // The truck record is drawn from the waybill's voyage, not from the order itself.
            IPrintContent contentVoy = printContentTP805.new PrintTruckRecord();
            contentVoy.print(waybill.voyage);
        }
    }
}
