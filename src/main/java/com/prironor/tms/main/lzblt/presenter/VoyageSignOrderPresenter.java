/*
 * Presenter behind the voyage sign-in screen: it loads the orders already signed for the current
 * employee's department, submits scanned barcodes as sign-ins, and keeps the activity's order list
 * sorted with the latest or searched order first. Each server reply is parsed with fastjson into
 * OrderSignin objects, its quantities are clamped, and the list is handed back through
 * mActivity.showListView. The activity owns the list and the screen flags (allowed, order confirm,
 * hand work), which the presenter reads and sets. The mOrderBarNo and mHasAlert fields carry state
 * across calls, blocking a repeated submit and repeated confirm dialogs.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.action.OrderSigninAction;
import com.prironor.tms.main.lzblt.action.VoyageSignOrderAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.PrintInfoUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.ErrorType;
import com.prironor.tms.main.lzblt.entity.OrderSignin;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.VoyageSignin;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageSignOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class VoyageSignOrderPresenter extends BaseScanPresenter {
    private final String TAG = VoyageSignOrderPresenter.class.getName();
    private VoyageSignOrderActivity mActivity;
    private IAction.IVoyageSignOrderAction mAction;
    /**
     * Order numbers for which the sign-in confirm dialog has already been shown; entries are only
     * added, so each order is alerted once unless a hand-work alert adds it again.
     */
    private List mHasAlert = new ArrayList();
    private Context mContext;
    /**
     * Barcode of the sign-in request in flight, or empty when none is pending; both callbacks of
     * postOrderSignin reset it to empty.
     */
    private String mOrderBarNo = "";

    public VoyageSignOrderPresenter(BaseActivity activity, ScanManager scanManager, BroadcastReceiver receiver) {
        // The base class gets the activity's base context, while mContext is taken separately from
        // the activity's own getContext.
        super(activity.getBaseContext(), scanManager, receiver);
        this.mActivity = (VoyageSignOrderActivity) activity;
        mAction = new VoyageSignOrderAction();
        mContext = mActivity.getContext();
    }

    /**
     * Builds the query from the cached employee and today's date, then replaces the activity's
     * list with the reply; on error the refresh spinner is still dismissed and the list is shown
     * with null.
     */
    public void getSignedOrderList() {

        final Parameter<TransportParameter.GetSignedOrderListParameter> parameter = new Parameter<>();
        parameter.parameter = getSignedOrderListParameter();
        Log.i(TAG, "---getSignedOrderList:" + new Gson().toJson(parameter));
        mAction.getSignedOrderList(parameter, new com.prironor.tms.main.lzblt.data.Callback() {
            @Override
            public void onSuccess(Object obj) {
                mActivity.setRefreshingDismiss();
                List<OrderSignin> list = JSON.parseArray(obj.toString(), OrderSignin.class);

                // Clamps each order's quantities before display: SignedQty is capped at TotalQty,
                // then LoadQty is raised to at least SignedQty. For Total 10, Signed 12, Load 8
                // this gives Signed 10 and Load 10.
                for (OrderSignin orderSignin : list) {
                    if (orderSignin.SignedQty >= orderSignin.TotalQty) {
                        orderSignin.SignedQty = orderSignin.TotalQty;
                    }
                    if (orderSignin.SignedQty >= orderSignin.LoadQty) {
                        orderSignin.LoadQty = orderSignin.SignedQty;
                    }
                    // ItemDesc is filled from the itemList field that PrintInfoUtil.getItemOrder
                    // derives from the order's ItemList.
                    orderSignin.ItemDesc = PrintInfoUtil.getItemOrder(orderSignin.ItemList).itemList;
                }
                mActivity.showListView(list);
            }

            @Override
            public void onError(String msg) {
                mActivity.setRefreshingDismiss();
                Toast.makeText(X.app(), msg, Toast.LENGTH_SHORT).show();
                mActivity.showListView(null);
            }
        });
    }

    /**
     * Returns a copy of the list and leaves the input unchanged. Every index pair i < x is
     * compared by OrderNo, and each match removes index i from the copy. Any exception is printed,
     * and the copy is returned in whatever state it had reached.
     */
    private List<OrderSignin> getSignList(List<OrderSignin> signins) {
        List<OrderSignin> newSignList = new ArrayList<>();
        newSignList.addAll(signins);

        try {
            for (int i = 0; i < signins.size(); i++) {
                for (int x = 1; x < signins.size(); x++) {
                    if (i < x) {
                        if (signins.get(i).OrderNo.equals(signins.get(x).OrderNo)) {
                            newSignList.remove(i);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newSignList;
    }

    /**
     * Submits the scanned barcode only after three checks pass: the activity allows input, the
     * barcode is non-empty, and the same barcode is not already pending.
     */
    public void postOrderSignin() {
        if (!mActivity.getIsAllowed()) {
            Toast.makeText(X.app(), "请关闭提示框后继续操作", Toast.LENGTH_SHORT).show();
            mActivity.playSoundError();
            return;
        }

        final VoyageSignin voyageSignin = mActivity.getVoyageSignin();
        if (!checkOrderSignin(voyageSignin)) {
            return;
        }
        if (voyageSignin.barCodeOrderNo.equals(mOrderBarNo)) {
            ToastUtil.showToast("此单正在执行，请勿重复操作");
            return;
        }
        Parameter<TransportParameter.VoyageSignParameter> parameter = new Parameter<>();
        parameter.parameter = getVoyageSignParameter(voyageSignin);
        Log.i(TAG, "---signin parameter:" + new Gson().toJson(parameter));
        // Recorded only after every check has passed, so a rejected scan never blocks the next
        // attempt with the same barcode.
        mOrderBarNo = voyageSignin.barCodeOrderNo;
        new OrderSigninAction().postOrderSignin(parameter, new com.prironor.tms.main.lzblt.data.Callback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    mOrderBarNo = "";
                    OrderSignin orderSignin = JSON.parseObject(obj.toString(), OrderSignin.class);
                    // The branch is chosen by the reply's OrderNo field after
                    // CommonUtil.judgmentTxtValue: "0" and "1" only report a status, and any other
                    // value is treated as a successful sign-in.
                    String lInStatus = CommonUtil.judgmentTxtValue(orderSignin.OrderNo);
                    // The original SignedQty is kept so both clamps compare against the server
                    // value. For Total 10, Signed 12, Load 8, SignedQty becomes 10 and LoadQty
                    // becomes 10; for Signed 9, Load 8 only LoadQty changes, to 9.
                    int tempSignQty = orderSignin.SignedQty;
                    if (tempSignQty > orderSignin.TotalQty) {
                        orderSignin.SignedQty = orderSignin.TotalQty;
                    }
                    if (tempSignQty > orderSignin.LoadQty) {
                        orderSignin.LoadQty = orderSignin.SignedQty;
                    }
                    switch (lInStatus) {
                        case "0":// 未入库完成
                            Toast.makeText(X.app(), "该车次所配载运单尚未入库完成!", Toast.LENGTH_SHORT).show();
                            String barcodeOrderNo = voyageSignin.barCodeOrderNo;
                            List<OrderSignin> tempOrderSigninsTop = new ArrayList<>();
                            List<OrderSignin> tempOrderSigninBottom = new ArrayList<>();
                            List<OrderSignin> tempOrders = mActivity.getOrderSigninList();
                            // Moves orders whose VoyageId equals the scanned barcode to the top
                            // and keeps the relative order within each group.
                            for (OrderSignin order : tempOrders) {
                                if (order.VoyageId.equals(barcodeOrderNo)) {
                                    tempOrderSigninsTop.add(order);
                                } else {
                                    tempOrderSigninBottom.add(order);
                                }
                            }
                            tempOrderSigninsTop.addAll(tempOrderSigninBottom);
                            mActivity.showListView(tempOrderSigninsTop);
                            break;
                        case "1":// 已离港确认
                            Toast.makeText(X.app(), "该车次已离港确认!", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            mActivity.getOrderSign();
                            // The confirm dialog is turned off for discharge mode "4" and on for
                            // every other mode; checkOrderSigninConfirm reads this flag later.
                            if ("4".equals(voyageSignin.disMode)) {
                                mActivity.setIsOrderConfirm(false);
                            } else {
                                mActivity.setIsOrderConfirm(true);
                            }
                            List<OrderSignin> sortList = mActivity.getOrderSigninList();
                            List<OrderSignin> signinsWithSign = updateOrderList(sortList, orderSignin);
                            mActivity.showListView(signinsWithSign);
                            break;
                    }

                } catch (Exception e) {
                    throwException("postOrderSignin error", "barOrderNo=" + voyageSignin.barCodeOrderNo);
                    catchException(e, ErrorType.FROM_DEV.toString());
                } finally {
                    // Placed in finally, so the success sound plays for the "0" and "1" status
                    // branches and even after a parse exception.
                    mActivity.playSoundSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                // Cleared before the null check, so a null message still unblocks the barcode,
                // though it returns without any sound.
                mOrderBarNo = "";
                if (msg == null)
                    return;
                // Messages that contain these words are shown only as a toast; every other message
                // opens the error dialog, with a toast as fallback if the dialog throws.
                if (msg.contains("重复") || msg.contains("已经")) {
                    Toast.makeText(X.app(), msg, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        mActivity.showErrorDialog(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(X.app(), msg, Toast.LENGTH_SHORT).show();
                    }

                }
                mActivity.playSoundError();
            }
        });

    }


    /**
     * 校验列表第一条运单，满足条件时弹出签单确认框，每个运单号只弹一次（手工操作除外）
     */
    public void checkOrderSigninConfirm() {
        // Every condition below must hold before the dialog appears: the first order has at least
        // 100 pieces, more than MainApplication.SCAN_QTY signed, and fewer signed than its total.
        // For Total 150 and Signed 140, the dialog shows only if 140 exceeds SCAN_QTY.
        List<OrderSignin> list = mActivity.getOrderSigninList();
        //订单确认没放开，就没有弹框
        if (!mActivity.getIsOrderConfirm()) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        OrderSignin orderSignin = list.get(0);
        if (orderSignin.TotalQty < 100) {
            return;
        }
        //签单数未超过设置的阈值
        if (orderSignin.SignedQty <= MainApplication.SCAN_QTY) {
            return;
        }
        //签单数不小于总件数，不再弹框
        if (orderSignin.SignedQty >= orderSignin.TotalQty) {
            return;
        }
        // An order already in mHasAlert is skipped unless the activity is in hand-work mode; hand
        // work bypasses this check once.
        for (int i = 0; i < mHasAlert.size(); i++) {
            if (orderSignin.OrderNo.equals(mHasAlert.get(i))) {
                if (!mActivity.getIsHandWork()) {
                    return;
                }
            }
        }
        // The hand-work flag is consumed here, so the next automatic call is filtered by mHasAlert
        // again.
        if (mActivity.getIsHandWork()) {
            mActivity.setIsHandWork(false);
        }
        mHasAlert.add(orderSignin.OrderNo);
        mActivity.showDialogOrderSignin(orderSignin);
    }

    /**
     * Searches the list for orders whose number contains the typed order number and moves them to
     * the front. When nothing matches, the input is submitted as a sign-in instead.
     */
    public void sortFilterOrderNo() {
        List<OrderSignin> listOrderSignin = mActivity.getOrderSigninList();
        VoyageSignin voyageSignin = mActivity.getVoyageSignin();
        if (TextUtils.isEmpty(voyageSignin.orderNo)) {
            return;
        }
        Log.i(TAG, "---sortFilterOrderNo:" + voyageSignin.orderNo);
        List<OrderSignin> temListOrder = new ArrayList<>();
        temListOrder.addAll(listOrderSignin);
        List<OrderSignin> sortList = new ArrayList<>();
        boolean isBaring = false;
        for (OrderSignin order : listOrderSignin) {
            if (order.OrderNo.contains(voyageSignin.orderNo)) {
                isBaring = true;
                // Matches are removed from the copy, not from the list being iterated, so the loop
                // can continue safely.
                temListOrder.remove(order);
                sortList.add(order);
            }
        }
        if (!isBaring) {
            postOrderSignin();
            return;
        }
        sortList.addAll(temListOrder);
        mActivity.showListView(sortList);
    }

    /**
     * Rejects only an empty or null barcode, showing a toast; any other value is passed to the
     * server as it is.
     */
    private boolean checkOrderSignin(VoyageSignin voyageSignin) {
        if (TextUtils.isEmpty(voyageSignin.barCodeOrderNo)) {
            Toast.makeText(X.app(), "扫描单号不能为空,请重新输入!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private TransportParameter.GetSignedOrderListParameter getSignedOrderListParameter() {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.GetSignedOrderListParameter sParameter = transportParameter.new GetSignedOrderListParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        sParameter.CurrentDeptId = employee.DeptId;
        sParameter.ScanUser = employee.EmpCode;
        sParameter.UserName = employee.EmpName;
        sParameter.CurrentDate = DateUtil.getCurrentDate();
        sParameter.CurrentDeptType = employee.DeptType;
        return sParameter;
    }

    /**
     * Builds the sign-in request with IsArrived "1" and zero errors. VoyageId is sent only in
     * discharge mode "4" and is blank otherwise. The order number and quantity fields are left
     * empty, and user and department come from the cached employee.
     */
    private TransportParameter.VoyageSignParameter getVoyageSignParameter(VoyageSignin voyageSignin) {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.VoyageSignParameter parameter = transportParameter.new VoyageSignParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());

        parameter.IsArrived = "1";//是否到达
        parameter.DiscMode = voyageSignin.disMode;
        if ("4".equals(voyageSignin.disMode)) {
            parameter.VoyageId = voyageSignin.voyageId;
        } else {
            parameter.VoyageId = "";
        }
        parameter.BarcodeOrderNo = voyageSignin.barCodeOrderNo;     //扫单号
        parameter.CurrentDeptId = employee.DeptId;  //部门ID
        parameter.UserCode = employee.EmpCode;
        parameter.UserName = employee.EmpName;
        parameter.ErrorType = "0";  //异常标识
        parameter.ErrorQty = "0";   //异常数量
        parameter.ErrorReason = "";   //异常描述
        parameter.MachineName = "";
        parameter.OrderNo = "";   //运单号
        parameter.DiscPlaceName = "";
        parameter.SignedQty = "";   //已签收件数
        parameter.TotalQty = "";   //开单件数
        return parameter;
    }

    /**
     * Puts the returned order at the front of the list, replacing any entry with the same trimmed
     * OrderNo, and changes the passed list in place. A null list becomes a new one. For [A, B, C]
     * and a reply for B with LoadQty 0, B takes the old B's LoadQty, rises to SignedQty if that is
     * higher, and the result is [B, A, C].
     */
    public List<OrderSignin> updateOrderList(List<OrderSignin> orderSignins, OrderSignin orderSignin) {
        if (orderSignins == null) {
            orderSignins = new ArrayList<>();
        }
        if (orderSignins.size() <= 0) {
            orderSignins.add(orderSignin);
            return orderSignins;
        }
        // After the loop, loc holds the matching index, or -2 when no entry matched; the value -1
        // cannot remain because an empty list returned earlier.
        int loc = -1;
        for (int j = 0; j < orderSignins.size(); j++) {
            if (orderSignins.get(j).OrderNo.trim().equals(orderSignin.OrderNo.trim())) {
                loc = j;
                break;
            } else {
                loc = -2;
            }
        }
        if (loc >= 0) {
            if (orderSignin.LoadQty == 0) {
                //沿用列表中原有的装车数
                orderSignin.LoadQty = orderSignins.get(loc).LoadQty;
            }
            orderSignins.remove(loc);
            if (orderSignin.SignedQty > orderSignin.LoadQty) {
                orderSignin.LoadQty = orderSignin.SignedQty;
            }
            orderSignins.add(0, orderSignin);
        } else if (loc == -2) {
            if (orderSignin.SignedQty > orderSignin.LoadQty)
                orderSignin.LoadQty = orderSignin.SignedQty;
            orderSignins.add(0, orderSignin);
        }

        return orderSignins;
    }
}
