/*
 * Prints waybills, stubs, delivery copies, truck records and numbered labels on the XT413 printer
 * through the static zpSDK_2 API. Both entry points run on a new thread and look at the first
 * order to decide whether to print. They then ask BluePrintUtil to check the printer at the order
 * or label address, and in the success callback walk the list and close the connection. The page
 * calls take no handle, so each copy's start helper and its matching end helper must run in order
 * before the next copy begins. Errors reach the UI as toasts through the main-thread handler.
 */
package com.prironor.tms.main.lzblt.common.print;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.common.util.BluePrintUtil;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.CallbackPrint;
import com.prironor.tms.main.lzblt.entity.Order;

import java.util.List;

import zpSDK.zpSDK.zpSDK_2;

class BluePrintXT413BLT<T> implements IPrint {

    private Context mContext;
    private List<T> mList;

    BluePrintXT413BLT(Context context, List<T> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    private final int STATE_ERROR = 1;
    /**
     * Created on the main looper so toasts posted from the print thread show on the UI thread,
     * using mContext and the text in msg.obj.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STATE_ERROR) {
                Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void printOrder() {
        final List<T> orderList = mList;
        Thread printThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Only the first order's flags decide whether the whole list is printed: any
                    // copy it asks for. An empty list throws IndexOutOfBoundsException, which is
                    // caught and toasted.
                    Order first = (Order) orderList.get(0);
                    if (first.isPrintCustomer || first.isPrintStub || first.isPrintDelivery || first.isPrintTruck) {
                        BluePrintUtil.checkPrinterXT413(MainApplication.PRINT_ORDER_ADDR, new CallbackPrint() {
                            @Override
                            public void onSuccess(Object obj) throws Exception {
                                // The connection stays open for the whole batch and is closed once
                                // after the last waybill, or when a waybill throws.
                                try {
                                    // Labels for waybills with a customer copy are printed here,
                                    // right after the waybill, which is why printLabel skips that
                                    // case.
                                    for (Order waybill : (List<Order>) orderList) {
                                        performPrintOrder(waybill);
                                        if (waybill.isPrintCustomer && waybill.isPrintLabel) {
                                            performPrintLabel(waybill);
                                        }
                                    }
                                } finally {
                                    zpSDK_2.zp_close();
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                Message state = Message.obtain();
                                state.what = STATE_ERROR;
                                state.obj = errorMessage;
                                mHandler.sendMessage(state);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message state = Message.obtain();
                    state.what = STATE_ERROR;
                    state.obj = "打印失败" + e.getMessage();
                    mHandler.sendMessage(state);
                }
            }
        };

        // Start printing
        printThread.start();
    }

    @Override
    public void printLabel() throws Exception {
        final List<T> orderList = mList;

        Thread printThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Runs only when the first order wants labels but no customer copy; with a
                    // customer copy the labels are already printed by printOrder, so the two entry
                    // points do not print the same labels twice.
                    if (!((Order) orderList.get(0)).isPrintCustomer && ((Order) orderList.get(0)).isPrintLabel) {
                        BluePrintUtil.checkPrinterXT413(MainApplication.PRINT_LABEL_ADDR, new CallbackPrint() {
                            @Override
                            public void onSuccess(Object obj) throws Exception {
                                try {
                                    for (Order waybill : (List<Order>) orderList) {
                                        performPrintLabel(waybill);
                                    }
                                    // Set only after every label in the list printed without
                                    // throwing; a failure leaves the flag as it was.
                                    MainApplication.IS_PRINT_OK = true;
                                } finally {
                                    zpSDK_2.zp_close();
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                Message state = Message.obtain();
                                state.what = STATE_ERROR;
                                state.obj = errorMessage;
                                mHandler.sendMessage(state);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.printStackTrace();
                    Message state = Message.obtain();
                    state.what = STATE_ERROR;
                    state.obj = "打印失败" + e.getMessage();
                    mHandler.sendMessage(state);
                }
            }
        };
        // Start printing
        printThread.start();
    }

    /**
     * Print orders and vouchers
     */
    private void performPrintOrder(Order waybill) throws Exception {
        BluePrint413BLTContent printContent413 = new BluePrint413BLTContent();
        // The customer copy uses the label page size, 73 by 60, rather than an order page, and
        // goes through the error checks and mark feed of endLabelPrint.
        if (waybill.isPrintCustomer) {
            startPrintLabel();
            IPrintContent<Order> content = printContent413.new PrintOrderCustomer();
            content.print(waybill);
            endLabelPrint();
        }
        // The stub and the delivery copy are drawn rotated down to y=160, the truck slip upright
        // down to y=76, so they take the taller order pages.
        if (waybill.isPrintStub) {
            startPrintOrder(200);
            printContent413.new PrintOrderStub().print(waybill);
            endOrderPrint();
        }
        if (waybill.isPrintDelivery) {
            startPrintOrder(200);
            printContent413.new PrintDeliveryCustomer().print(waybill);
            endOrderPrint();
        }
        if (waybill.isPrintTruck) {
            startPrintOrder(90);
            printContent413.new PrintTruckRecord().print(waybill.voyage);
            endOrderPrint();
        }
    }

    /**
     * Print labels
     */
    private void performPrintLabel(Order waybill) throws Exception {
        Log.i("----", "----END:" + DateUtil.getCurrentTimeMS());
        BluePrint413BLTContent printContent413 = new BluePrint413BLTContent();
        IPrintContent<Order> content = printContent413.new PrintLabel();
        // 标签打印
        if (Integer.parseInt(waybill.totalQty) > MainApplication.PRINT_QTY) {
            String str_bill_no = waybill.orderNo;
            // One label per number from startPrintLabel to endPrintLabel inclusive, and none if
            // start is above end. For orderNo A1, totalQty 3 and range 1 to 2, the labels carry
            // orderNo A1-1 and A1-2 with barcodes A1-3-1 and A1-3-2.
            for (int currentQty = waybill.startPrintLabel; currentQty <= waybill.endPrintLabel; currentQty++) {
                waybill.orderNo = waybill.orderNo + "-" + currentQty;
                waybill.barCodeNo = str_bill_no + "-" + waybill.totalQty + "-" + currentQty;
                waybill.currentQty = String.valueOf(currentQty);

                startPrintLabel();
                content.print(waybill);

                endLabelPrint();
                // Restores the base number so the next pass builds A1-2 rather than A1-1-2.
                waybill.orderNo = str_bill_no;
            }
        } else {
            String str_bill_no = waybill.orderNo;
            for (int currentQty = waybill.startPrintLabel; currentQty <= waybill.endPrintLabel; currentQty++) {
                waybill.orderNo = waybill.orderNo + "-" + currentQty;
                waybill.barCodeNo = str_bill_no + "-" + waybill.totalQty + "-" + currentQty;
                waybill.currentQty = String.valueOf(currentQty);

                startPrintLabel();
                content.print(waybill);

                endLabelPrint();
                waybill.orderNo = str_bill_no;
            }
        }
    }

    /**
     * counts is the page height; the width is fixed at 70, and the page is cleared before anything
     * is drawn.
     */
    private void startPrintOrder(int counts) {
        zpSDK_2.zp_page_create(70, counts);
        zpSDK_2.TextPosWinStyle = false;
        zpSDK_2.zp_page_clear();
    }


    private void startPrintLabel() {
        // Printing stops when the page cannot be created; the print job's catch shows the reason.
        if (!zpSDK_2.zp_page_create(73, 60)) {
            throw new IllegalStateException("创建打印页面失败");
        }
        zpSDK_2.TextPosWinStyle = false;
        zpSDK_2.zp_page_clear();
    }

    /**
     * If the printer reports an error before printing, the print, free and feed steps are skipped.
     * Otherwise the page prints, is freed and the paper moves to the next label mark. The status
     * is checked again afterwards so an error raised by printing is also toasted.
     */
    private void endLabelPrint() {
        if (zpSDK_2.zp_printer_check_error()) {
            Message.obtain(mHandler, STATE_ERROR, String.valueOf(zpSDK_2.ErrorMessage)).sendToTarget();
        } else {
            if (!zpSDK_2.zp_page_print(false)) {
                Message.obtain(mHandler, STATE_ERROR, String.valueOf(zpSDK_2.ErrorMessage)).sendToTarget();
            }
            zpSDK_2.zp_page_free();
            zpSDK_2.zp_goto_mark_label(100);
        }
        if (zpSDK_2.zp_printer_check_error()) {
            Message.obtain(mHandler, STATE_ERROR, String.valueOf(zpSDK_2.ErrorMessage)).sendToTarget();
        }
    }

    private void closePrinter() {
        zpSDK_2.zp_close();
    }

    /**
     * Unlike endLabelPrint, this prints without checking first. A nonzero result from
     * zp_printer_status_get after detection is toasted, and the page is freed either way.
     */
    private void endOrderPrint() {
        zpSDK_2.zp_page_print(false);
        zpSDK_2.zp_printer_status_detect();
        if (zpSDK_2.zp_printer_status_get(8000) != 0) {
            Message.obtain(mHandler, STATE_ERROR, String.valueOf(zpSDK_2.ErrorMessage)).sendToTarget();
        }
        zpSDK_2.zp_page_free();
    }
}
