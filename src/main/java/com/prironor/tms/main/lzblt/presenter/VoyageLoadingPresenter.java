/*
 * Drives the whole-vehicle loading screen by building request parameters from the selected voyage
 * and the logged-in employee, sending them through the action objects, and pushing parsed results
 * back into VoyageLoadingActivity. The activity holds the voyage, the scanned barcode and the
 * current list of loaded orders. Each handler reads that list back through getVoyageLoadList,
 * merges or reorders it, and shows it again with showListView. After a scan, the first row can
 * trigger a quantity check against the loaded-detail service. Order numbers already prompted are
 * kept in MainApplication's shared mList until remove() clears it.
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
import com.prironor.tms.main.lzblt.action.VoyageDepartAction;
import com.prironor.tms.main.lzblt.action.VoyageLoadingAction;
import com.prironor.tms.main.lzblt.action.VoyageLoadingDetailAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.PrintInfoUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.ErrorType;
import com.prironor.tms.main.lzblt.entity.LoadedOrder;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.entity.VoyageResult;
import com.prironor.tms.main.lzblt.entity.model.TranslineOrder;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageLoadingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 整车装车类
 */
public class VoyageLoadingPresenter extends BaseScanPresenter {

    /**
     * Used only as the Log.i tag when request parameters are logged.
     */
    private final String TAG = VoyageLoadingPresenter.class.getName();
    /**
     * Cast from the BaseActivity given to the constructor; passing any other activity type throws
     * ClassCastException there.
     */
    private VoyageLoadingActivity mActivity;
    private IAction.IVoyageLoadingAction mAction;
    /**
     * Taken from the activity and used for dialogs and employee lookups in the parameter builders;
     * other methods use X.app() instead.
     */
    private Context mContext;

    public VoyageLoadingPresenter(BaseActivity activity, ScanManager scanManager,
                                  BroadcastReceiver scanReceiver) {
        super(activity.getBaseContext(), scanManager, scanReceiver);
        mActivity = (VoyageLoadingActivity) activity;
        // Serves the pre-list, loading and depart calls; the voyage list and the loaded-detail
        // query create their own action objects.
        mAction = new VoyageLoadingAction();
        mContext = mActivity.getContext();
    }

    /**
     * 查询车次
     */
    public void getVoyageList(String DispatchId) {
        Parameter<TransportParameter.GetVoyageListParameter> parameter = new Parameter<>();
        parameter.parameter = getVoyageListParameter(DispatchId);
        // Parameters are logged with Gson, while every response in this class is parsed with
        // fastjson.
        Log.i(TAG, "---getVoyageList:" + new Gson().toJson(parameter));
        // The dialog opened here is dismissed in both callbacks, but only after parsing and the
        // view update succeed.
        DialogUtil.createDialog(mContext, "温馨提示", "车次加载中...");
        VoyageDepartAction action = new VoyageDepartAction();
        action.getVoyageList(parameter, new Callback() {
            @Override
            public void onSuccess(Object object) {

                // The success payload is converted to a string and parsed as a JSON array of
                // Voyage; a malformed payload throws before the dialog is dismissed.
                List<Voyage> voyageList = JSON.parseArray(object.toString(), Voyage.class);
                mActivity.setViewVoyage(voyageList);
                DialogUtil.dismissDialog();
            }

            @Override
            public void onError(String errorStr) {
                // A null list is passed to the view to clear it on failure.
                mActivity.showListView(null);
                DialogUtil.dismissDialog();
                ToastUtil.showToast(errorStr);
            }
        });
    }

    /**
     * 查询车次参数
     */
    private TransportParameter.GetVoyageListParameter getVoyageListParameter(String DispatchId) {
        TransportParameter transportParameter = new TransportParameter();
        // GetVoyageListParameter is an inner class, so it needs an enclosing TransportParameter
        // instance.
        TransportParameter.GetVoyageListParameter getVoyageListParameter = transportParameter.new GetVoyageListParameter();
        // Employee fields are read without a null check, so a saved employee must exist.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        getVoyageListParameter.CreateDeptId = employee.DeptId;
        // The query always asks with IsLoaded set to "0".
        getVoyageListParameter.IsLoaded = "0";
        getVoyageListParameter.UserCode = employee.EmpCode;
        getVoyageListParameter.UserName = employee.EmpName;
        getVoyageListParameter.DispatchId = DispatchId;
        return getVoyageListParameter;
    }

    /**
     * 整车上包前,扫描运单显示运单明细列表
     */
    public void getVoyageLoadingPreList() {
        Voyage voyage = mActivity.getVoyageView();
        TranslineOrder translineOrder = mActivity.getTranslineOrder();
        // Stops with a toast unless the voyage has both a voyageId and a discDeptName.
        if (!checkGetVoyageLoadingList(voyage)) return;

        Parameter<TransportParameter.GetVoyageDetailParameter> parameter = new Parameter<>();
        // The transline order is read only when the employee's department name matches the value
        // checked in the builder.
        parameter.parameter = getVoyageDetailParameter(voyage, translineOrder);
        Log.i(TAG, "---getVoyageList:" + new Gson().toJson(parameter));

        mAction.getVoyageLoadingPreList(parameter, new Callback() {
            @Override
            public void onSuccess(Object object) {
                List<VoyageResult> voyageResultList = JSON.parseArray(object.toString(), VoyageResult.class);
                try {
                    // If filtering throws, the unfiltered parsed list is still shown, and the
                    // failure is reported through the base class's throwException and
                    // catchException.
                    voyageResultList = filterList(voyageResultList);
                } catch (Exception e) {
                    e.printStackTrace();
                    throwException("过滤异常", "过滤单号");
                    catchException(e, ErrorType.FROM_DEV.toString());
                }
                // The list must be shown first, because sortVoyageResultList reads it back from
                // the activity; the sort also ends the refresh indicator.
                mActivity.showListView(voyageResultList);
                sortVoyageResultList();
            }

            @Override
            public void onError(String errorStr) {
                mActivity.showListView(null);
                mActivity.setRefreshingDismiss();
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(X.app(), errorStr, 0).show();
            }
        });
    }

    /**
     * Keeps the first row for each orderNo and lifts quantities so that none is below scanQty.
     * Example: isScanDone 0, scanQty 5, RealTotalQty 3, totalQty 4 gives RealTotalQty 5 and
     * totalQty 5. With isScanDone 1 and totalQty 8, scanQty becomes 8 first, and RealTotalQty is
     * then raised to 8 if it is lower.
     */
    private List<VoyageResult> filterList(List<VoyageResult> voyageResultList) {
        // 运单去掉重复
        List<VoyageResult> newVoyageResultList = new ArrayList<>();
        for (VoyageResult voyageResult : voyageResultList) {
            // Duplicates are checked against the output list, so a later copy of an order dropped
            // by the LcId rule is examined and dropped again.
            if (!isExitInList(newVoyageResultList, voyageResult)) {
                voyageResult.itemDesc = PrintInfoUtil.getItemOrder(voyageResult.itemList).itemList;
                if (voyageResult.isScanDone == 1)
                    voyageResult.scanQty = voyageResult.totalQty;

                if (voyageResult.scanQty > voyageResult.RealTotalQty)
                    voyageResult.RealTotalQty = voyageResult.scanQty;

                if (voyageResult.scanQty > voyageResult.totalQty)
                    voyageResult.totalQty = voyageResult.scanQty;

                // LcId为3时,过滤掉LZ029开头的运单
                Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
                if (employee.LcId.equals("3")) {
                    if (!voyageResult.orderNo.startsWith("LZ029"))
                        newVoyageResultList.add(voyageResult);
                } else {
                    newVoyageResultList.add(voyageResult);
                }
            }
        }
        return newVoyageResultList;
    }

    /**
     * Linear scan by exact orderNo that returns true at the first match, so filtering costs
     * quadratic time in the list size.
     */
    private boolean isExitInList(List<VoyageResult> resultList, VoyageResult item) {
        boolean isExit = false;
        for (int i = 0; i < resultList.size(); i++) {
            if (resultList.get(i).orderNo.equals(item.orderNo)) {
                isExit = true;
                return isExit;
            }
        }
        return isExit;
    }

    /**
     * 整车上包
     */
    public void postVoyageLoading() {
        // While the activity reports that scanning is not allowed, the scan is rejected with a
        // toast and an error sound.
        if (!mActivity.getIsAllowed()) {
            Toast.makeText(X.app(), "请关闭提示框后继续操作", Toast.LENGTH_SHORT).show();
            mActivity.playSoundError();
            return;
        }
        Voyage voyage = mActivity.getVoyageView();
        // Requires a voyageId and a scanned barcode before anything is sent.
        if (!checkVoyageLoading(voyage)) return;

        Parameter<TransportParameter.VoyageLoadingParameter> parameter = new Parameter<>();
        parameter.parameter = getVoyageLoadingParameter(voyage);
        Log.i(TAG, "---loading parameter:" + new Gson().toJson(parameter));
        // The activity's selected row is captured when the request is sent, not when the response
        // arrives; only the loadMode 4 branch uses it.
        VoyageResult voyageResultItem = mActivity.getVoyageResult();
        mAction.postVoyageLoading(parameter, new Callback() {
            @Override
            public void onSuccess(Object object) {
                // 解析返回的数据
                VoyageResult voyageResult = JSON.parseObject(object.toString(), VoyageResult.class);
                // The voyage's loadMode passes through judgmentCostValue and then parseInt, so a
                // non-numeric result throws inside the callback.
                voyageResult.loadMode = Integer.parseInt(CommonUtil.judgmentCostValue(voyage.loadMode));

                // For loadMode 4, the identity, quantities and description come from the captured
                // row, and scanQty is set to totalQty so the row counts as fully scanned and sorts
                // after unfinished rows.
                if (voyageResult.loadMode == 4) {
                    voyageResult.voyageId = voyageResultItem.voyageId;
                    voyageResult.totalQty = voyageResultItem.totalQty;
                    voyageResult.RealTotalQty = voyageResultItem.RealTotalQty;
                    voyageResult.orderNo = voyageResultItem.orderNo;
                    voyageResult.itemDesc = voyageResultItem.itemDesc;
                    voyageResult.scanQty = voyageResultItem.totalQty;
                    //运输要求 和 等级
                    voyageResult.TransportAsk = voyageResultItem.TransportAsk;
                    voyageResult.ServiceLevel = voyageResultItem.ServiceLevel;

                    mActivity.setIsOrderConfirm(true);
                } else {
                    // Otherwise, each total is raised to scanQty when it is zero or lower.
                    // Example: scanQty 3, RealTotalQty 0 and totalQty 2 all become 3.
                    if (voyageResult.RealTotalQty == 0 || voyageResult.scanQty > voyageResult.RealTotalQty) {
                        voyageResult.RealTotalQty = voyageResult.scanQty;
                    }

                    if (voyageResult.totalQty == 0 || voyageResult.scanQty > voyageResult.totalQty) {
                        voyageResult.totalQty = voyageResult.scanQty;
                    }
                    mActivity.setIsOrderConfirm(true);
                }
                List<VoyageResult> voyageResultList = mActivity.getVoyageLoadList();
                // The merge moves the row for this order to the top of the list, where
                // checkVoyageLoadingConfirm later looks at index 0.
                voyageResultList = updateVoyageResultList(voyageResultList, voyageResult, voyage.voyageId);
                mActivity.showListView(voyageResultList);
                mActivity.playSoundSuccess();
            }

            @Override
            public void onError(String errorStr) {
                // Messages are matched by substring in this order, so text containing either of
                // the first two markers gets only a short toast.
                if (errorStr.contains("重复") || errorStr.contains("已经")) {
                    Toast.makeText(X.app(), errorStr, Toast.LENGTH_SHORT).show();
                } else if (errorStr.contains("已被其他车次")) {
                    // The row to delete is derived from the scanned barcode by the base class's
                    // getOrderNo before the dialog is shown.
                    String orderNo = getOrderNo(voyage.barCodeOrderNo);
                    mActivity.deleteVoyageResult(orderNo);
                    mActivity.showErrorDialog(errorStr);
                } else {
                    mActivity.showErrorDialog(errorStr);
                }

                // The error sound plays on every failure branch.
                mActivity.playSoundError();
            }
        });
    }

    /**
     * 车次发运
     */
    public void postVoyageDepart() {
        Voyage voyage = mActivity.getVoyageView();
        // Departure needs only a voyageId.
        if (!checkVoyageDepart(voyage)) return;

        Parameter<TransportParameter.VoyageDepartParameter> parameter = new Parameter<>();
        parameter.parameter = getVoyageDepartParameter(voyage);
        Log.i(TAG, "---voyage depart:" + new Gson().toJson(parameter));

        mAction.postVoyageDepart(parameter, new Callback() {
            @Override
            public void onSuccess(Object object) {
                // 跳转至车次发运界面
                Toast.makeText(X.app(), "发运成功", Toast.LENGTH_SHORT).show();
                // The activity navigates away only after the server confirms departure; on failure
                // the user gets a long toast and stays on the screen.
                mActivity.startVoyageDepartActivity();
            }

            @Override
            public void onError(String errorStr) {
                Toast.makeText(X.app(), errorStr, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 对整车上包的扫描结果列表进行排序,未扫完的排在前面
     */
    public void sortVoyageResultList() {
        List<VoyageResult> newVoyageResultList = new ArrayList<>();
        List<VoyageResult> tempList = new ArrayList<>();
        List<VoyageResult> sourceList = new ArrayList<>();
        List<VoyageResult> voyageResultList = mActivity.getVoyageLoadList();
        // An empty or null list only ends the refresh indicator.
        if (voyageResultList == null || voyageResultList.size() == 0) {
            mActivity.setRefreshingDismiss();
            return;
        }

        // A stable two-way partition puts rows with scanQty not equal to totalQty first, keeping
        // their relative order. Example: A 2/5, B 5/5, C 0/3 becomes A, C, B.
        for (VoyageResult voyageResult : voyageResultList) {
            if (voyageResult.scanQty != voyageResult.totalQty)
                tempList.add(voyageResult);
            else
                sourceList.add(voyageResult);
        }

        newVoyageResultList.addAll(tempList);
        newVoyageResultList.addAll(sourceList);
        mActivity.showListView(newVoyageResultList);
        mActivity.setRefreshingDismiss();
    }

    /**
     * Moves every row whose orderNo contains the entered text to the top. If nothing matches, the
     * text is treated as a new scan and posted for loading. Example: "123" matches "LZ1234".
     */
    public void sortListByOrderNo() {
        List<VoyageResult> voyageResultList = mActivity.getVoyageLoadList();
        if (voyageResultList == null)
            return;

        String orderNo = mActivity.getViewOrderNo();
        if (TextUtils.isEmpty(orderNo))
            return;

        List<VoyageResult> targetList = new ArrayList<>();
        List<VoyageResult> tempList = new ArrayList<>();
        // The copy lets matches be removed without changing the list being iterated.
        targetList.addAll(voyageResultList);

        boolean issNotInStockList = false;
        for (VoyageResult voyageResult : voyageResultList) {
            if (voyageResult.orderNo.contains(orderNo)) {
                targetList.remove(voyageResult);
                tempList.add(voyageResult);
                issNotInStockList = true;
            }
        }
        // The flag is set only when a row matched; when it stays false, the scan is posted as a
        // new load instead of reordering.
        if (!issNotInStockList) {
            postVoyageLoading();
            return;
        }
        tempList.addAll(targetList);
        mActivity.showListView(tempList);
    }

    /**
     * 上包完成--进行判断
     */
    public void checkVoyageLoadingConfirm() {
        List<VoyageResult> voyageResultList = mActivity.getVoyageLoadList();
        // Only the first row is checked, which is the most recently merged one because merges
        // insert at index 0.
        if (voyageResultList.size() == 0) {
            Log.i(TAG, "---size");
            return;
        }

        final VoyageResult voyageResult = voyageResultList.get(0);
        // Rows whose RealTotalQty is below 100 never trigger the check.
        if (voyageResult.RealTotalQty < 100) {
            Log.i(TAG, "---RealTotalQty" + voyageResult.RealTotalQty);
            return;
        }


        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        // The scan threshold comes from a different MainApplication constant when LcId is "3"; at
        // or below the threshold, no check runs.
        if (employee.LcId.equals("3")) {
            if (voyageResult.scanQty <= MainApplication.SCAN_QTY_BLT)
                return;
        } else {
            if (voyageResult.scanQty <= MainApplication.SCAN_QTY)
                return;
        }

        // Orders already in the shared list have been prompted and are skipped, so the dialog
        // appears at most once per order until remove() clears the list.
        List<String> mList = MainApplication.getInstance().mList;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).equals(voyageResult.orderNo)) {
                Log.i(TAG, "---orderNo" + mList.get(i));
                return;
            }
        }

        Parameter<TransportParameter.GetVoyageDetailParameter> parameter = new Parameter<>();
        parameter.parameter = getVoyageDetailParameter(voyageResult);

        VoyageLoadingDetailAction action = new VoyageLoadingDetailAction();
        action.getLoadingDetailOrderList(parameter, new Callback() {
            @Override
            public void onSuccess(Object object) {
                List<LoadedOrder> loadedOrderList;

                // A parse failure yields an empty list, so the count comparison still runs and
                // will prompt whenever RealTotalQty is nonzero.
                try {
                    loadedOrderList = JSON.parseArray(object.toString(), LoadedOrder.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadedOrderList = new ArrayList<>();
                }

                // Example: RealTotalQty 120 with 118 loaded details records the order and shows
                // the dialog. Equal counts record nothing, so a later call queries again.
                if (loadedOrderList.size() != voyageResult.RealTotalQty) {
                    MainApplication.getInstance().mList.add(voyageResult.orderNo);
                    mActivity.showDialogVoyageLoading(voyageResult);
                }
            }

            @Override
            public void onError(String errorStr) {
                // On error the dialog is shown without recording the order, so each later check
                // queries again and can prompt again.
                mActivity.showDialogVoyageLoading(voyageResult);
            }

        });


    }

    /**
     * 查询已加载明细
     */
    private TransportParameter.GetVoyageDetailParameter getVoyageDetailParameter(VoyageResult voyageResult) {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.GetVoyageDetailParameter getVoyageDetailParameter = transportParameter.new GetVoyageDetailParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());

        // Builds the detail query from the row's voyageId and orderNo plus the employee's
        // department and code.
        getVoyageDetailParameter.VoyageId = voyageResult.voyageId;
        getVoyageDetailParameter.OrderNo = voyageResult.orderNo;

        getVoyageDetailParameter.CurrentDeptId = employee.DeptId;
        getVoyageDetailParameter.ScanUser = employee.EmpCode;
        return getVoyageDetailParameter;
    }

    /**
     * 扫描的运单号是否在整车上包列表中
     */
    private boolean checkIsInStockList(Voyage voyage) {
        // 整车上包
        List<VoyageResult> voyageResultList = mActivity.getVoyageLoadList();
        // Returns false for a null list and also when the list has no match.
        if (voyageResultList == null) return false;

        for (VoyageResult voyageResult : voyageResultList) {
            if (voyageResult.orderNo.equals(voyage.barCodeOrderNo))
                return true;

            // Barcodes longer than four characters also match after dropping their last two
            // characters, and barcodes with a dash also match on the text before the first dash.
            // Example: "ABC-12-7" is tried as itself, as "ABC-12" and as "ABC".
            if (voyage.barCodeOrderNo.length() > 4) {
                String barCodeOrderNo = voyage.barCodeOrderNo
                        .substring(0, voyage.barCodeOrderNo.length() - 2);
                if (voyageResult.orderNo.equals(barCodeOrderNo))
                    return true;
            }

            if (voyage.barCodeOrderNo.contains("-")) {
                String barCodeOrderNo = voyage.barCodeOrderNo
                        .substring(0, voyage.barCodeOrderNo.indexOf("-"));
                if (voyageResult.orderNo.equals(barCodeOrderNo))
                    return true;
            }
        }
        return false;
    }

    /**
     * 校验整车上包参数
     */
    private boolean checkVoyageLoading(Voyage voyage) {
        // Each failed check shows a toast and returns false, and the caller then stops without a
        // request.
        if (TextUtils.isEmpty(voyage.voyageId)) {
            Toast.makeText(X.app(), "车次不能为空,请选择车次或创建车次.", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(voyage.barCodeOrderNo)) {
            Toast.makeText(X.app(), "运单号不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 校验车次发运参数
     */
    private boolean checkVoyageDepart(Voyage voyage) {
        if (TextUtils.isEmpty(voyage.voyageId)) {
            Toast.makeText(X.app(), "车次编号为空,请重试", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Clears the whole shared prompted-order list whatever row is passed, which re-enables the
     * confirm dialog for every order.
     */
    public void remove(VoyageResult voyageResult) {
        MainApplication.getInstance().mList.clear();
    }

    /**
     * 更新整车装车的列表
     *
     * @param voyageResultList 原列表
     * @param newResult        新增数据
     */
    public List<VoyageResult> updateVoyageResultList(List<VoyageResult> voyageResultList, VoyageResult newResult, String voyageId) {
        // A null list is replaced with a new one, so callers must use the returned list rather
        // than the one they passed.
        if (voyageResultList == null) {
            voyageResultList = new ArrayList<>();
        }

        if (voyageResultList.size() > 0) {
            // Because the loop runs at least once on a non-empty list, the index ends as either
            // the match position or -2.
            int existPosition = -1; // 未找到时为-2,表示不在列表中
            for (int i = 0; i < voyageResultList.size(); i++) {
                if (voyageResultList.get(i).orderNo.trim().equals(newResult.orderNo.trim())) {
                    existPosition = i;
                    break;
                }
                existPosition = -2;
            }

            if (existPosition >= 0) {
                VoyageResult currentVoyageResult = voyageResultList.get(existPosition);
                // For an existing order, the row keeps the current row's description, totalQty,
                // service level and transport requirement, replacing any values set earlier in the
                // loadMode 4 branch.
                newResult.voyageId = voyageId;
                newResult.itemDesc = currentVoyageResult.itemDesc;
                newResult.totalQty = currentVoyageResult.totalQty;
                newResult.ServiceLevel = currentVoyageResult.ServiceLevel;
                newResult.TransportAsk = currentVoyageResult.TransportAsk;

                // The response's RealTotalQty is kept unless it is zero. Example: existing
                // totalQty 10 and RealTotalQty 10 with response scanQty 11 and RealTotalQty 0
                // gives both totals as 11.
                if (newResult.RealTotalQty == 0) {
                    newResult.RealTotalQty = currentVoyageResult.RealTotalQty;
                }

                if (newResult.scanQty > newResult.totalQty) {
                    newResult.totalQty = newResult.scanQty;
                }
                if (newResult.scanQty > newResult.RealTotalQty) {
                    newResult.RealTotalQty = newResult.scanQty;
                }

                // Removing and then inserting at index 0 moves the updated row to the top.
                voyageResultList.remove(existPosition);
                voyageResultList.add(0, newResult);
            } else if (existPosition == -2) {
                newResult.voyageId = voyageId;
                // An order not yet in the list is added at the top with the voyageId set.
                voyageResultList.add(0, newResult);
            }
        } else {
            Log.i(TAG, "---order list0 size;" + voyageResultList.size());
            newResult.voyageId = voyageId;
            // On an empty list the row is appended, which is the same as inserting at the top.
            voyageResultList.add(newResult);
        }

        return voyageResultList;
    }


    /**
     * 组装获取整车上包运单列表的参数
     */
    private TransportParameter.GetVoyageDetailParameter getVoyageDetailParameter(Voyage voyage, TranslineOrder order) {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.GetVoyageDetailParameter loadingParameter = transportParameter.new GetVoyageDetailParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        // voyageId and discDeptName pass through judgmentTxtValue before they are sent.
        loadingParameter.VoyageId = CommonUtil.judgmentTxtValue(voyage.voyageId);
        loadingParameter.ScanUser = employee.EmpCode;
        loadingParameter.DiscDeptName = CommonUtil.judgmentTxtValue(voyage.discDeptName);
        // When the employee's department name equals this value, the current department comes from
        // the transline order, which must then be non-null; the real department is always the
        // employee's.
        if (employee.DeptName.equals("运输部门")) {
            loadingParameter.CurrentDeptId = order.BillDeptId;
            loadingParameter.CurrentDeptName = order.BillDeptName;
            loadingParameter.CurrentDeptType = order.BillDeptType;
        } else {
            loadingParameter.CurrentDeptId = employee.DeptId;
            loadingParameter.CurrentDeptName = employee.DeptName;
            loadingParameter.CurrentDeptType = employee.DeptType;
        }
        loadingParameter.RealDeptName = employee.DeptName;
        loadingParameter.RealDeptId = employee.DeptId;
        loadingParameter.BizAreaCode = voyage.BizAreaCode;
        return loadingParameter;
    }

    /**
     * 组装整车上包参数
     */
    private TransportParameter.VoyageLoadingParameter getVoyageLoadingParameter(Voyage voyage) {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.VoyageLoadingParameter loadingParameter = transportParameter.new VoyageLoadingParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        // LoadMode is the judgmentCostValue form of the voyage's load mode and decides which error
        // fields are sent.
        loadingParameter.LoadMode = CommonUtil.judgmentCostValue(voyage.loadMode);
        loadingParameter.VoyageId = voyage.voyageId;
        loadingParameter.BarCodeOrderNo = voyage.barCodeOrderNo;
        loadingParameter.CurrentDeptId = employee.DeptId;
        loadingParameter.UserCode = employee.EmpCode;
        loadingParameter.UserName = employee.EmpName;

        // In mode "2", the error fields are sent as zero and empty. Otherwise errorQty is parsed
        // as an int and throws if the value is not numeric.
        if (loadingParameter.LoadMode.equals("2")) {
            loadingParameter.ErrorQty = 0;
            loadingParameter.ErrorReason = "";
            loadingParameter.ErrorType = "0";
        } else {
            loadingParameter.ErrorQty = Integer.parseInt(CommonUtil.judgmentCostValue(voyage.errorQty));
            loadingParameter.ErrorType = String.valueOf(voyage.errorType);
            loadingParameter.ErrorReason = voyage.errorReason;
        }
        // MachineName is always sent empty.
        loadingParameter.MachineName = "";
        return loadingParameter;
    }

    /**
     * 组装整车发运参数
     */
    private TransportParameter.VoyageDepartParameter getVoyageDepartParameter(Voyage voyage) {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.VoyageDepartParameter voyageDepartParameter = transportParameter.new VoyageDepartParameter();
        voyageDepartParameter.VoyageId = voyage.voyageId;
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        voyageDepartParameter.UserCode = employee.EmpCode;
        voyageDepartParameter.UserName = employee.EmpName;
        // Departure sends only the voyage id and the employee's code and name.
        return voyageDepartParameter;
    }

    /**
     * 校验获取整车上包运单列表的参数
     */
    private boolean checkGetVoyageLoadingList(Voyage voyage) {
        if (TextUtils.isEmpty(voyage.voyageId)) {
            Toast.makeText(X.app(), "车次ID为空,请重试", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The pre-list query also needs the destination department name, which the builder
        // forwards as DiscDeptName.
        if (TextUtils.isEmpty(voyage.discDeptName)) {
            Toast.makeText(X.app(), "运达部门为空,请重试", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
