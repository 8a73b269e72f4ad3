/*
 * Drives the order search screen: it loads the order list, deletes an order, and reprints orders
 * and labels, either for the rows ticked in the list or for one order entered in a print prompt.
 * Each public method reads its input from the activity, shows a progress dialog and sends a
 * request through the action object. Its callbacks dismiss the dialog, then update the activity or
 * hand parsed orders to a PrintManager. Batch reprints share one path: isNoSelect gates the
 * request, and batchBeatUp turns the adapter's checkbox map into a quoted order-number list. After
 * each label print, one print-log request is sent per order.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.OrderSearchListAction;
import com.prironor.tms.main.lzblt.adapter.OrderSearchListAdapter;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.print.PrintManager;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.PrintInfoUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.AlertPrintInfo;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.ErrorType;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.OrderInfo;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.OrderSearchListActivity;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderSearchListPresenter extends BasePresenter{

    private final String TAG = OrderSearchListPresenter.class.getName();

    private OrderSearchListActivity mOrderSearchListActivity;
    private IAction.IOrderSearchListAction mAction;
    private Context mContext;
    private CheckBoxPresenter mCheckBoxPresenter;

    public OrderSearchListPresenter(BaseActivity activity){
        // The cast means this presenter works only with an OrderSearchListActivity; any other
        // BaseActivity fails here with a ClassCastException.
        mOrderSearchListActivity = (OrderSearchListActivity) activity;
        mAction = new OrderSearchListAction();
        // Dialogs, toasts and preference reads below all use this context, taken once from the
        // activity.
        mContext = mOrderSearchListActivity.getContext();
        mCheckBoxPresenter = new CheckBoxPresenter();
    }

    /**
     * 运单查询列表
     */
    public void getOrderInfoList() {

        Parameter parameter = new Parameter<>();
        // The query conditions come entirely from the activity, so the same call serves the first
        // load and the reload after a delete.
        parameter.parameter = mOrderSearchListActivity.getOrderListParameter();
        Log.i(TAG, "---getOrderList:" + new Gson().toJson(parameter));

        DialogUtil.createDialog(mContext, "温馨提示", "信息加载中...");
        mAction.getOrderList(parameter, new Callback(){

            @Override
            public void onSuccess(Object t) {
                // The response is treated as a JSON array text of OrderInfo objects;
                // String.valueOf is applied because the callback delivers an Object.
                List<OrderInfo> mOrderInfoList = JSON.parseArray(String.valueOf(t), OrderInfo.class);
                mOrderSearchListActivity.showListView(mOrderInfoList);
                DialogUtil.dismissDialog();
            }

            @Override
            public void onError(String error) {
                DialogUtil.dismissDialog();
                // Passing null on failure lets the activity clear or reset its list instead of
                // keeping rows from an earlier search.
                mOrderSearchListActivity.showListView(null);
                Toast.makeText(X.app(), error, Toast.LENGTH_SHORT).show();
            }

        });
    }
    /**
     * 运单删除
     */
    public void orderHdrDelete(OrderInfo delectOrderInfo) {

        // The row position is read now, before the request, and kept final so the callback removes
        // the row that was chosen when the delete started, even if the activity's position changes
        // meanwhile.
        final int position = mOrderSearchListActivity.getPosition();
        // An empty delete reason stops the request before any dialog opens; the same reason is
        // read again when the parameter is built.
        if (TextUtils.isEmpty(mOrderSearchListActivity.getDeleteReason())) {
            ToastUtil.showToast("请输入删除原因");
            return;
        }

        Parameter<OrderParameter.OrderHdrDeleteParameter> parameter = new Parameter<>();
        parameter.parameter = deleteOrderHdr(delectOrderInfo);

        DialogUtil.createDialog(mContext, "温馨提示", "运单删除中...");
        mAction.orderHdrDelete(parameter, new Callback(){

            @Override
            public void onSuccess(Object t) {
                // The row is removed locally first and the list is then fetched again, so the
                // screen matches the server after the delete.
                mOrderSearchListActivity.deleteOrderInfo(position);
                DialogUtil.dismissDialog();
                getOrderInfoList();
            }

            @Override
            public void onError(String error) {
                DialogUtil.dismissDialog();
                DialogUtil.showErrorAlertDialog(mContext, "提示", error);
            }

        });
    }
    /**
     * Builds the delete request for one order, with the user code and name taken from the employee
     * stored in shared preferences and the reason the clerk typed. Every field not set from these or
     * from the order is sent as an empty string.
     */
    private OrderParameter.OrderHdrDeleteParameter deleteOrderHdr(OrderInfo delectOrderInfo) {
        OrderParameter.OrderHdrDeleteParameter deleteParameter = new OrderParameter().
                new OrderHdrDeleteParameter();
        Employee mEmployee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        deleteParameter.OrderId = CommonUtil.judgmentTxtValue(delectOrderInfo.OrderId);
        deleteParameter.DeleteReason = mOrderSearchListActivity.getDeleteReason();
        deleteParameter.Default2 = "";
        deleteParameter.Default3 = "";
        deleteParameter.Default4 = "";
        deleteParameter.Default5 = "";
        deleteParameter.Default6 = "";
        deleteParameter.Default7 = "";
        deleteParameter.Default8 = "";
        deleteParameter.Default9 = "";
        deleteParameter.Default10= "";
        deleteParameter.CurrentVersion = mEmployee.EmpCode;
        deleteParameter.UserCode = mEmployee.EmpCode;
        deleteParameter.UserName = mEmployee.EmpName;
        deleteParameter.IpAddress = "";
        deleteParameter.MachineName = "";
        deleteParameter.XLong = "";
        deleteParameter.YLati = "";
        return deleteParameter;
    }

    /**
     *  单笔运单补打
     */
    private OrderParameter.GetOrderSingleParameter getOrderSingle(AlertPrintInfo alertPrintInfo) {
        OrderParameter.GetOrderSingleParameter singleParameter = new OrderParameter().
                new GetOrderSingleParameter();
        // Only the order number is sent; label range and print choices stay in the AlertPrintInfo
        // and are applied after the response.
        singleParameter.OrderNo = alertPrintInfo.orderNo;
        return singleParameter;
    }

    /**
     * 打印客户运单及配送单
     */
    public void getBeatUpOrderInfo(){

        // isNoSelect returns true when printing may go ahead, so a false result ends the call
        // here; it has already shown any toast.
        if(!isNoSelect()){
            return; // 未选择任何打印对象信息时无效
        }

        Parameter<OrderParameter.GetOrderListForPrintParameter> parameter = new Parameter<>();
        parameter.parameter = getOrderListForPrintParameter();
        // Logged as JSON so the exact order-number list sent for the reprint can be seen in the
        // log.
        Log.i(TAG, "---orderPrint:" + new Gson().toJson(parameter));

        DialogUtil.createDialog(mContext, "温馨提示", "补打运单中...");
        mAction.getBeatUpOrderList(parameter, new Callback(){

            @Override
            public void onSuccess(Object t) {
                List<OrderInfo> orderList = JSON.parseArray(t.toString(), OrderInfo.class);
                // UnknownHostException must be caught before Exception, since it is a subclass; it
                // gets its own message about the Wi-Fi connection.
                try {
                    beatUpOrder(orderList);
                } catch (UnknownHostException e1){
                    e1.printStackTrace();
                    Toast.makeText(mContext, "连接WIFI失败，请重试", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "打印失败", Toast.LENGTH_SHORT).show();
                    // The order-number list is rebuilt from the current checkbox state for the
                    // error report, rather than reusing the request parameter.
                    throwException("print error", "OrderNoList=" + getOrderListForPrintParameter().OrderNoList);
                    catchException(e, ErrorType.FROM_SYS.toString());
                }

                // Reached after either the print or its handled failure, so the dialog closes in
                // both cases.
                DialogUtil.dismissDialog();
            }

            @Override
            public void onError(String error) {
                DialogUtil.dismissDialog();
                DialogUtil.showErrorAlertDialog(mContext, "提示", error);
            }

        });
    }
    /**
     * 标签补打
     */
    public void getBeatUpLabelInfo(){

        if(!isNoSelect()){
            return; // 未选择任何打印对象信息时无效
        }

        Parameter<OrderParameter.GetOrderListForPrintParameter> parameter = new Parameter<>();
        parameter.parameter = getOrderListForPrintParameter();

        DialogUtil.createDialog(mContext, "温馨提示", "标签打印中...");
        // Labels use the same batch request as order reprints; only the printing step in the
        // callback differs.
        mAction.getBeatUpOrderList(parameter, new Callback(){

            @Override
            public void onSuccess(Object t) {
                List<OrderInfo> orderList = JSON.parseArray(t.toString(), OrderInfo.class);
                try {
                    beatUpLabel(orderList);
                } catch (UnknownHostException e1){
                    e1.printStackTrace();
                    Toast.makeText(mContext, "连接WIFI失败，请重试", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "打印失败", Toast.LENGTH_SHORT).show();
                    throwException("print error", "OrderNoList=" + getOrderListForPrintParameter().OrderNoList);
                    catchException(e, ErrorType.FROM_SYS.toString());
                }

                DialogUtil.dismissDialog();
            }

            @Override
            public void onError(String error) {
                DialogUtil.dismissDialog();
                DialogUtil.showErrorAlertDialog(mContext, "提示", error);
            }

        });
    }
    /**
     * 打印条件（运单号）封装
     */
    private OrderParameter.GetOrderListForPrintParameter getOrderListForPrintParameter() {
        OrderParameter.GetOrderListForPrintParameter beatUpParameter = new OrderParameter().
                new GetOrderListForPrintParameter();
        // OrderNoList holds the single formatted string built by batchBeatUp, not a collection.
        beatUpParameter.OrderNoList = batchBeatUp();
        return beatUpParameter;
    }
    /**
     * 是否有选中标签项
     */
    private boolean isNoSelect() {
        List<OrderInfo> orderInfoList = mOrderSearchListActivity.getOrderInfoList();
        OrderSearchListAdapter orderSearchListAdapter = mOrderSearchListActivity.getOrderSearchListAdapter();
        // Without an adapter there is no selection state, so false is returned without a toast.
        if (orderSearchListAdapter == null) {
            return false;
        }
        Map<Integer, Boolean> stateMap = orderSearchListAdapter.getStateMap();
        // CheckBoxPresenter judges the selection from the state map and the list; a false result
        // shows the prompt and blocks printing.
        if (!mCheckBoxPresenter.isNoSelected(stateMap, orderInfoList)) {
            Toast.makeText(X.app(), "请至少选择一条信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * 拼接所打印运单号
     */
    private String batchBeatUp() {
        List<OrderInfo> orderInfoList = mOrderSearchListActivity.getOrderInfoList();
        OrderSearchListAdapter orderSearchListAdapter = mOrderSearchListActivity.getOrderSearchListAdapter();
        // The state map is keyed by list position, so index i in the loop below matches row i of
        // orderInfoList.
        Map<Integer, Boolean> stateMap = orderSearchListAdapter.getStateMap();
        String spliceOrderNo = "";
        for (int i = 0; i < orderInfoList.size(); i++) {
            // Each ticked order number is wrapped in single quotes and followed by a comma; for
            // ticked rows A and B this gives 'A','B', before trimming.
            if (stateMap.get(i)) {
                spliceOrderNo = spliceOrderNo + "\'" +
                        quoteLiteral(orderInfoList.get(i).OrderNo) + "\',";
            }
        }
        // The trailing comma is cut and parentheses added: 'A','B', becomes ('A','B'). With
        // nothing ticked the empty string is returned unchanged.
        if (spliceOrderNo.length() > 1) {
            spliceOrderNo = "(" + spliceOrderNo.substring(0, spliceOrderNo.length() - 1) + ")";
        }
        Log.i("", "---spliceOrderNo:" + spliceOrderNo);
        return spliceOrderNo;
    }

    private static String quoteLiteral(String value) {
        // Each single quote is doubled, so O'Neil becomes O''Neil inside the quoted list;
        // String.valueOf turns a null number into the text null.
        return String.valueOf(value).replace("'", "''");
    }
    /**
     * 系统服务器订单运单信息补打
     */
    private void beatUpOrder(List<OrderInfo> orderList) throws Exception {
        //转换打印对象信息
        List<Order> printOrderList = new ArrayList<>();
        for (OrderInfo orderInfo : orderList) {
            Order print = PrintInfoUtil.getPrintOrder(orderInfo);
            // A batch order reprint always prints the customer copy, the stub and the delivery
            // note for every order.
            print.isPrintCustomer = true; // 客户运单
            print.isPrintStub = true;
            print.isPrintDelivery = true; // 配送单
            printOrderList.add(print);
        }
        //打印
        PrintManager printManager = new PrintManager();
        // All orders go to one printOrder call; an exception from it reaches the caller's catch
        // blocks.
        printManager.printOrder(mContext, printOrderList);
    }
    /**
     * 系统服务器标签信息补打
     */
    private void beatUpLabel(List<OrderInfo> orderList) throws Exception {
        //转换打印对象信息
        List<Order> printOrderList = new ArrayList<>();
        for (int i = 0; i < orderList.size(); i++) {
            Order print = PrintInfoUtil.getPrintOrder(orderList.get(i));
            // Only the label flag is set here, so the print manager receives the orders for label
            // printing alone.
            print.isPrintLabel = true;
            printOrderList.add(print);
        }
        //标签打印
        PrintManager printManager = new PrintManager();
        printManager.printLabel(mContext, printOrderList);
        //标签打印日志
        for (Order print : printOrderList) {
            String totalQty = CommonUtil.judgmentCostValue(print.totalQty);
            // A batch label print is logged as labels 1 through the order's total quantity; for a
            // total of 3 the range is 1 to 3.
            postPrintLog(print.orderNo, 1, Integer.parseInt(totalQty));
        }
    }
    private void postPrintLog(String orderNo, int startLabel, int endLabel) {
        // The user code in the log comes from the employee saved in shared preferences, read
        // through the application context.
        Employee mEmployee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        OrderParameter.PrintLogParameter logParameter = new OrderParameter().
                new PrintLogParameter();
        logParameter.OrderNo = orderNo;
        logParameter.StartLabel = startLabel;
        logParameter.EndLabel = endLabel;
        logParameter.UserCode = mEmployee.EmpCode;

        Parameter<OrderParameter.PrintLogParameter> parameter = new Parameter<>(logParameter);

        // No dialog is shown and both callbacks are empty, so the result of the log request leaves
        // the print flow and the screen unchanged.
        mAction.postPrintOrderLog(parameter, new Callback(){

            @Override
            public void onSuccess(Object t) {
            }

            @Override
            public void onError(String error) {
            }

        });
    }

    /**
     * 单笔补打
     */
    public void getOrderSingleInfo() {

        final AlertPrintInfo alertPrintInfo = mOrderSearchListActivity.getAlertPrintInfo();
        // The label range is checked against the prompt's own total before any request is sent.
        if (!checkPrintLabelQty(alertPrintInfo)) {
            return;
        }

        Parameter<OrderParameter.GetOrderSingleParameter> parameter = new Parameter<>();
        parameter.parameter = getOrderSingle(alertPrintInfo);
        DialogUtil.createDialog(mContext, "温馨提示", "信息补打中...");
        mAction.getOrderPrintInfo(parameter, new Callback(){

            @Override
            public void onSuccess(Object t) {
                // The single reprint response is one JSON object rather than an array.
                OrderInfo orderInfo = JSON.parseObject(t.toString(), OrderInfo.class);
                try{
                    Order print = getPrintOrderInfo(alertPrintInfo, orderInfo);
                    List<Order> list = new ArrayList<>();
                    list.add(print);
                    //根据要求补打单据
                    if (print.isPrintCustomer || print.isPrintStub) {
                        new PrintManager().printOrder(mContext, list);
                    }
                    if (print.isPrintLabel) {
                        new PrintManager().printLabel(mContext, list);
                        //Log
                        postPrintLog(print.orderNo, print.startPrintLabel, print.endPrintLabel);
                    }

                }catch(Exception e){
                    e.printStackTrace();
                    Toast.makeText(mContext, "补打失败", Toast.LENGTH_SHORT).show();
                    // The report names the order from the server response, which is in scope
                    // inside this callback.
                    throwException("print error", "orderNo=" + orderInfo.OrderNo);
                    catchException(e, ErrorType.FROM_SYS.toString());
                }

                DialogUtil.dismissDialog();
            }

            @Override
            public void onError(String error) {
                DialogUtil.dismissDialog();
                DialogUtil.showErrorAlertDialog(mContext, "提示", error);
            }

        });
    }

    /**
     * 校验标签打印件数
     */
    private boolean checkPrintLabelQty(AlertPrintInfo alertPrintInfo) {
        // Start and end are parsed from the prompt's text values; both the checks here and the
        // defaults in getPrintOrderInfo parse the same fields.
        int startLabel = Integer.parseInt(CommonUtil.judgmentCostValue(alertPrintInfo.startLabel));
        int endLabel = Integer.parseInt(CommonUtil.judgmentCostValue(alertPrintInfo.endLabel));
        // The checks run in order: start above total, end above total, then start above end. For
        // total 5, start 2 and end 6, the second check fails and shows the total of 5.
        if (startLabel > Integer.parseInt(CommonUtil.judgmentCostValue(alertPrintInfo.totalQty))) {
            Toast.makeText(mContext, "开始件数不能大于总件数:(" + alertPrintInfo.totalQty + ")", Toast.LENGTH_SHORT).show();
            return false;
        } else if (endLabel > Integer.parseInt(CommonUtil.judgmentCostValue(alertPrintInfo.totalQty))) {
            Toast.makeText(mContext, "结束件数不能大于总件数:(" + alertPrintInfo.totalQty + ")", Toast.LENGTH_SHORT).show();
            return false;
        } else if (startLabel > endLabel) {
            Toast.makeText(mContext, "开始件数不能大于结束件数", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies the prompt's three print choices onto the converted order and fills the label range
     * used by printLabel and the print log.
     */
    private Order getPrintOrderInfo(AlertPrintInfo alertPrintInfo, OrderInfo orderInfo){
        Order print = PrintInfoUtil.getPrintOrder(orderInfo);
        print.isPrintCustomer = alertPrintInfo.isPrintCustomer;
        print.isPrintStub = alertPrintInfo.isPrintStub;
        print.isPrintLabel = alertPrintInfo.isPrintLabel;
            //标签打印起止件数，为0时取默认值
        if (Integer.parseInt(CommonUtil.judgmentCostValue(alertPrintInfo.startLabel)) == 0) {
            print.startPrintLabel = 1;
        } else {
            print.startPrintLabel = Integer.parseInt(CommonUtil.judgmentCostValue(alertPrintInfo.startLabel));
        }
        if (Integer.parseInt(CommonUtil.judgmentCostValue(alertPrintInfo.endLabel)) == 0) {
            // An end of 0 means up to the last label, using the total quantity of the order from
            // the server. With total 4 and both fields 0, labels 1 to 4 are printed.
            print.endPrintLabel = Integer.parseInt(CommonUtil.judgmentCostValue(print.totalQty));
        } else {
            print.endPrintLabel = Integer.parseInt(CommonUtil.judgmentCostValue(alertPrintInfo.endLabel));
        }

        return print;
    }

}
