/*
 * Prints a list of orders on a Bluetooth printer through zpSDK_2, always on a new background
 * thread so the caller returns at once. printOrder prints the copies each order asks for, plus
 * labels for customer prints, while printLabel prints labels only. Each job first calls
 * BluePrintUtil.checkPrinterXT413 with a printer address from MainApplication. Its onSuccess
 * callback then runs create page, draw content, print and free for every page, and closes the
 * connection at the end. Errors from the callback, from caught exceptions and from printer status
 * checks are all posted to a main-looper Handler that shows them as toasts. List elements are cast
 * to Order, so at runtime T must be Order or a subclass.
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

/**
 * @description: Bluetooth Printing Implementation
 **/
class BluePrint<T> implements IPrint {

    private Context mContext;
    /**
     * The list given to the constructor. Each job reads it from its worker thread as it stands at
     * that moment.
     */
    private List<T> mList;

    /**
     * The only message code the handler acts on. Every error path sends it with a String in obj.
     */
    private final int STATE_ERROR = 1;
    /**
     * Bound to the main looper, so that worker threads and SDK callbacks can raise toasts on the
     * UI thread. Messages with any other what value are ignored.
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
     * Nothing is checked here. A null or empty list fails only later, at get(0) on the worker
     * thread, where the catch turns the failure into a toast.
     */
    BluePrint(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public void printOrder() throws Exception {
        final List<T> orderList = mList;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Only the first element's flags decide whether anything prints at all: any
                    // copy it asks for. An empty list throws IndexOutOfBoundsException, which the
                    // catch below turns into a toast.
                    Order first = (Order) orderList.get(0);
                    if (first.isPrintCustomer || first.isPrintStub || first.isPrintDelivery || first.isPrintTruck) {
                        // onSuccess does the printing; onError forwards the message text to the
                        // toast handler.
                        BluePrintUtil.checkPrinterXT413(MainApplication.PRINT_ORDER_ADDR, new CallbackPrint() {
                            @Override
                            public void onSuccess(Object object) throws Exception {
                                try {
                                    // The flags are read per order, even though only the first
                                    // order gated the job. Example: the first order asks only for
                                    // a stub and the second asks for customer and label; this
                                    // prints a stub for the first, then a customer sheet and its
                                    // labels for the second.
                                    for (T order : orderList) {
                                        //Print Content
                                        performPrintOrder((Order) order);
                                        if (((Order) order).isPrintCustomer && ((Order) order).isPrintLabel) {
                                            performPrintLabel((Order) order);
                                        }
                                    }
                                } finally {
                                    // The connection is closed once the list is done, even if
                                    // printing throws partway.
                                    zpSDK_2.zp_close();
                                }
                            }

                            @Override
                            public void onError(String error) {
                                Message msg = Message.obtain();
                                msg.what = STATE_ERROR;
                                msg.obj = error;
                                mHandler.sendMessage(msg);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = STATE_ERROR;
                    // The exception message is appended to a fixed prefix; a null message shows as
                    // "null".
                    msg.obj = "打印失败" + e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    @Override
    public void printLabel() throws Exception {
        final List<T> orderList = mList;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Label printing runs only when the first order is not a customer print and
                    // has isPrintLabel set; with a customer print, printOrder prints the labels.
                    Order order = (Order) orderList.get(0);
                    if (!order.isPrintCustomer) {
                        if (order.isPrintLabel) {
                            BluePrintUtil.checkPrinterXT413(MainApplication.PRINT_LABEL_ADDR, new CallbackPrint() {
                                @Override
                                public void onSuccess(Object object) throws Exception {
                                    try {
                                        // Every order in the list gets its labels, whatever its
                                        // own isPrintLabel flag says.
                                        for (T order : orderList) {
                                            performPrintLabel((Order) order);
                                        }
                                        // Set only after all labels are sent without an exception.
                                        // A failure leaves the flag as it was.
                                        MainApplication.IS_PRINT_OK = true;
                                    } finally {
                                        zpSDK_2.zp_close();
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    Message msg = Message.obtain();
                                    msg.what = STATE_ERROR;
                                    msg.obj = error;
                                    mHandler.sendMessage(msg);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = STATE_ERROR;
                    msg.obj = "打印失败" + e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    private void performPrintOrder(Order order) throws Exception {
        BluePrintContent printContent = new BluePrintContent();
        // Each copy the order asks for is a page of its own: the customer sheet, the stub and the
        // delivery copy at page height 200, then the truck record for order.voyage at height 90.
        if (order.isPrintCustomer) {
            startPrintOrder(200);
            printContent.new PrintOrderCustomer().print(order);
            endOrderPrint();
        }
        if (order.isPrintStub) {
            startPrintOrder(200);
            printContent.new PrintOrderStub().print(order);
            endOrderPrint();
        }
        if (order.isPrintDelivery) {
            startPrintOrder(200);
            printContent.new PrintDeliveryCustomer().print(order);
            endOrderPrint();
        }
        if (order.isPrintTruck) {
            startPrintOrder(90);
            // The truck record is drawn from the order's voyage, not from the order itself.
            printContent.new PrintTruckRecord().print(order.voyage);
            endOrderPrint();
        }
    }

    /**
     * Prints one label for each index from startPrintLabel to endPrintLabel inclusive, so nothing
     * prints when start is greater than end. For each label, orderNo becomes base-i, barCodeNo
     * becomes base-totalQty-i and currentQty becomes i. Example: orderNo "A1", totalQty "3", range
     * 1..3 gives "A1-1"/"A1-3-1" up to "A1-3"/"A1-3-3". A non-numeric totalQty throws
     * NumberFormatException, which ends in a toast.
     */
    private void performPrintLabel(Order order) throws Exception {
        Log.i("----","----END:" + DateUtil.getCurrentTimeMS());
        BluePrintContent printContent = new BluePrintContent();
        IPrintContent printLabel = printContent.new PrintLabel();
        String temp = "";
        if (Integer.parseInt(order.totalQty) > MainApplication.PRINT_QTY) {
            temp = order.orderNo;
            for (int i=order.startPrintLabel; i<=order.endPrintLabel; i++) {
                order.orderNo = temp + "-" + i;
                order.barCodeNo = temp + "-" + order.totalQty + "-" + i;
                order.currentQty = String.valueOf(i);
                startPrintLabel();
                printLabel.print(order);
                endLabelPrint();
                // Restores the base number, so the next label becomes "A1-2" and not "A1-1-2".
                // barCodeNo and currentQty keep the values of the last label.
                order.orderNo = temp;
            }
        } else {
            temp = order.orderNo;
            for (int i=order.startPrintLabel; i<=order.endPrintLabel; i++) {
                order.orderNo = temp + "-" + i;
                order.barCodeNo = temp + "-" + order.totalQty + "-" + i;
                order.currentQty = String.valueOf(i);
                startPrintLabel();
                printLabel.print(order);
                endLabelPrint();
                order.orderNo = temp;
            }
        }
    }

    /**
     * Creates a page 70 wide and paperHeight high, then clears it before content is drawn. Each
     * call must be followed by endOrderPrint, which frees the page.
     */
    private void startPrintOrder(int paperHeight) {
    	zpSDK_2.zp_page_create(70, paperHeight);
    	zpSDK_2.TextPosWinStyle = false;
        zpSDK_2.zp_page_clear();
    }

    private void startPrintLabel() {
        // 第一步：创建一个页面，设置页面宽和高
        if (!zpSDK_2.zp_page_create(70, 60)) {
            // Printing stops here since there is no page; the print job's catch shows the reason.
            throw new IllegalStateException("创建打印页面失败");
        }
        zpSDK_2.TextPosWinStyle = false;
        zpSDK_2.zp_page_clear(); // 清空页面
    }

    /**
     * Checks for a printer error before printing. If there is one, it reports it and skips
     * printing this label. Otherwise it prints, frees the page and moves to the next label mark.
     * The second check reports errors raised by the print itself. Reported errors do not stop the
     * loop, so the next label is still attempted.
     */
    private void endLabelPrint() {
        if (zpSDK_2.zp_printer_check_error()) {
            showError(zpSDK_2.ErrorMessage);
        } else {
            if (!zpSDK_2.zp_page_print(false)) {
                showError(zpSDK_2.ErrorMessage);
            }
            zpSDK_2.zp_page_free();
            zpSDK_2.zp_goto_mark_label(100);
        }
        if (zpSDK_2.zp_printer_check_error()) {
            showError(zpSDK_2.ErrorMessage);
        }
    }

    /**
     * String.valueOf turns a null message into "null", so handleMessage's toString never meets a
     * null obj.
     */
    private void showError(CharSequence text) {
        Message msg = Message.obtain();
        msg.what = STATE_ERROR;
        msg.obj = String.valueOf(text);
        mHandler.sendMessage(msg);
    }

    private void closePrinter() {
        zpSDK_2.zp_close(); // 关闭
    }

    /**
     * Prints the page, then asks the printer for its status. Any non-zero status is shown as a
     * toast, and the page is freed either way.
     */
    private void endOrderPrint() {
        zpSDK_2.zp_page_print(false);
        zpSDK_2.zp_printer_status_detect();
        if (zpSDK_2.zp_printer_status_get(8000) != 0) {
            showError(zpSDK_2.ErrorMessage);
        }
        zpSDK_2.zp_page_free();
    }

}
