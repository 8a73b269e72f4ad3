/*
 * Prints orders on a Bluetooth label printer through the static HPRTPrinterHelper calls.
 * printLabel checks the printer at MainApplication.PRINT_LABEL_ADDR through
 * BluePrintUtil.checkPrintStatus. On success, each Order becomes a PrintLabelTask on a
 * single-thread pool. Each task opens the port if needed, prints the customer copy when requested,
 * then prints one label per piece in the order's range. Failures from the status check, port
 * opening or printing are posted as STATE_ERROR messages to a main-looper Handler, which shows
 * them as toasts.
 */
package com.prironor.tms.main.lzblt.common.print;

import HPRTAndroidSDKTSPL.HPRTPrinterHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.prironor.main.core.util.log.LogUtils;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.common.network.DefaultThreadFactory;
import com.prironor.tms.main.lzblt.common.util.BluePrintUtil;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.CallbackPrint;
import com.prironor.tms.main.lzblt.entity.ErrorType;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.presenter.BasePresenter;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BluePrintHD100<T> implements IPrint {

    /**
     * printLabel casts this list to List<Order>, so every element must be an Order; any other
     * element throws ClassCastException in the loop.
     */
    private List<T> mList;
    private Context mContext;

    BluePrintHD100(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public void printOrder() throws Exception {
        // printOrder only writes a log entry; nothing is sent to the printer.
        LogUtils.e("printLabel");
    }

    @Override
    public void printLabel() throws Exception {
        LogUtils.e("printLabel");
        final List<Order> orderList = (List<Order>)mList;
        // A single-thread pool with an unbounded queue. Orders are printed strictly one at a time,
        // in list order, over the one shared port. A new pool is created on every printLabel call
        // and is shut down once its tasks are submitted.
        final ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(1, 1,
                0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new DefaultThreadFactory());

        // Tasks are queued only from onSuccess. onError forwards the status-check message
        // unchanged as a STATE_ERROR toast.
        BluePrintUtil.checkPrintStatus(MainApplication.PRINT_LABEL_ADDR, new CallbackPrint() {
            @Override
            public void onSuccess(Object Object) throws Exception {
                for (final Order order : orderList) {
                    poolExecutor.submit(new PrintLabelTask(order));
                }
                // shutdown lets the already queued tasks run to the end while refusing new ones;
                // the pool thread ends after the last task.
                poolExecutor.shutdown();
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

    /**
     * Like PrintLabelTask, but it skips orders whose isPrintLabel is set and prints only the
     * customer copy, with no labels.
     */
    class PrintOrderTask implements Callable<Order> {
        private Order orderPrintBean;

        PrintOrderTask(Order orderPrintBean) {
            this.orderPrintBean = orderPrintBean;
        }

        @Override
        public Order call() {
            try {
                if (!orderPrintBean.isPrintLabel) {
                    // result starts at 0, so an already open port counts as success without
                    // reopening.
                    int result = 0;
                    if (!HPRTPrinterHelper.IsOpened()) {
                        // The code treats 0 as success. A non-zero result leads to exactly one
                        // more PortOpen with the same "Bluetooth,<address>" string; if that also
                        // fails, the user is shown the restart/re-pair/reset-address instructions.
                        result = HPRTPrinterHelper.PortOpen("Bluetooth," + MainApplication.PRINT_LABEL_ADDR);
                        if (result != 0) {
                            result = HPRTPrinterHelper.PortOpen("Bluetooth," + MainApplication.PRINT_LABEL_ADDR);
                        }
                    }
                    if (result == 0) {
                        performPrintOrder(orderPrintBean);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = STATE_ERROR;
                        msg.obj = "打开打印机失败!\n1.请重启打印机\n2.请解绑后重新配对蓝牙打印，\n3.在应用内[打印机设置]重新设置打印地址后重试!";
                        mHandler.sendMessage(msg);
                    }

                }
            } catch (Exception e) {
                Message msg = Message.obtain();
                msg.what = STATE_ERROR;
                msg.obj = e.getMessage();
                mHandler.sendMessage(msg);
                e.printStackTrace();
            }
            return orderPrintBean;
        }
    }

    class PrintLabelTask implements Callable<Order> {
        private Order orderPrintBean;

        PrintLabelTask(Order orderPrintBean) {
            this.orderPrintBean = orderPrintBean;
        }

        @Override
        public Order call() {
            // Any exception from opening or printing is shown as a toast and passed to
            // BasePresenter.catchException, tagged FROM_APP. The order is returned either way, so
            // a failure in one task does not stop the tasks queued after it.
            try {
                int result = 0;
                if (!HPRTPrinterHelper.IsOpened()) {
                    result = HPRTPrinterHelper.PortOpen("Bluetooth," + MainApplication.PRINT_LABEL_ADDR);
                    if (result != 0) {
                        result = HPRTPrinterHelper.PortOpen("Bluetooth," + MainApplication.PRINT_LABEL_ADDR);
                    }
                }
                if (result == 0) {
                    performPrintOrder(orderPrintBean);
                    performPrintLabel(orderPrintBean);
                } else {
                    Message msg = Message.obtain();
                    msg.what = STATE_ERROR;
                    msg.obj = "打开打印机失败!\n1.请重启打印机\n2.请解绑后重新配对蓝牙打印，\n3.在应用内[打印机设置]重新设置打印地址后重试!";
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                Message msg = Message.obtain();
                msg.what = STATE_ERROR;
                msg.obj = e.getMessage();
                mHandler.sendMessage(msg);
                e.printStackTrace();

                BasePresenter mPresenter = new BasePresenter();
                mPresenter.catchException(e, ErrorType.FROM_APP.toString());
            }
            return orderPrintBean;
        }
    }

    /**
     * Prints one label per piece number from startPrintLabel to endPrintLabel inclusive, rewriting
     * order fields for each label. Example: orderNo "A1", totalQty "3", range 1..3 gives
     * orderNo/barCodeNo A1-1/A1-3-1, A1-2/A1-3-2 and A1-3/A1-3-3. orderNo is restored after each
     * label, but barCodeNo and currentQty keep the last piece's values. If start is greater than
     * end, no label prints.
     */
    private void performPrintLabel(Order order) throws Exception {
        Log.i("----", "----END:" + DateUtil.getCurrentTimeMS());
        BluePrintContentHD100 bluePrintContentLZBLT = new BluePrintContentHD100();
        IPrintContent printLabel = bluePrintContentLZBLT.new PrintLabel();

        String orderNo;
        // totalQty must be an integer string; otherwise Integer.parseInt throws
        // NumberFormatException, which the calling task catches and reports.
        if (Integer.parseInt(order.totalQty) > MainApplication.PRINT_QTY) {
            orderNo = order.orderNo;
            for (int i = order.startPrintLabel; i <= order.endPrintLabel; i++) {
                order.orderNo = orderNo + "-" + i;
                order.barCodeNo = orderNo + "-" + order.totalQty + "-" + i;
                order.currentQty = String.valueOf(i);
                printLabel.print(order);
                order.orderNo = orderNo;
            }
        } else {
            orderNo = order.orderNo;
            for (int i = order.startPrintLabel; i <= order.endPrintLabel; i++) {
                order.orderNo = orderNo + "-" + i;
                order.barCodeNo = orderNo + "-" + order.totalQty + "-" + i;
                order.currentQty = String.valueOf(i);
                printLabel.print(order);
                order.orderNo = orderNo;
            }
        }
    }

    /**
     * The customer copy is printed only when isPrintCustomer is set; otherwise this prints
     * nothing.
     */
    private void performPrintOrder(Order orderPrintBean) throws Exception {
        BluePrintContentHD100 bluePrintContentLZBLT = new BluePrintContentHD100();
        if (orderPrintBean.isPrintCustomer) {
            IPrintContent printOrderKHD = bluePrintContentLZBLT.new PrintOrderCustomer();
            printOrderKHD.print(orderPrintBean);
        }
    }

    private void startPrintLabel() throws Exception {

    }

    private void endLabelPrint() throws Exception {

    }

    private final int STATE_ERROR = 1;
    private final int STATE_SUCCESS = 2;
    /**
     * The Handler is bound to the main looper, so messages sent from the pool thread or the status
     * callback are shown as toasts on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_SUCCESS:
                    break;
                case STATE_ERROR:
                    // e.getMessage() can be null, so msg.obj is converted with String.valueOf.
                    Toast.makeText(X.app(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
