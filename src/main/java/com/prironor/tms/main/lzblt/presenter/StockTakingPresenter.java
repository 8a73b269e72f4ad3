/*
 * Runs a stock-taking screen: it creates a stock-taking session on the server, loads that
 * session's order list, posts each scanned order and finishes the session. Each request builds a
 * typed parameter from the activity or the cached employee record, wraps it in a Parameter
 * envelope, logs it as JSON and hands it to the action object, whose Callback updates the
 * activity. A successful create chains into the list load, and a successful load chains into a
 * reorder that puts unscanned orders first. Scan results move the matching order to index 0 of the
 * activity's list, which is the entry checkStockScanConfirm inspects.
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
import com.prironor.tms.main.lzblt.action.StockTakingAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.StockOrderResult;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.StockTakingActivity;

import java.util.ArrayList;
import java.util.List;

public class StockTakingPresenter extends BaseScanPresenter{

    private final String TAG = StockTakingPresenter.class.getName();

    private StockTakingActivity mActivity;
    private Context mContext;
    private IAction.IStockTakingAction mAction;

    /**
     * The cast requires baseActivity to be a StockTakingActivity, or construction throws
     * ClassCastException; the superclass gets the base context, while dialogs use the activity's
     * own context held in mContext.
     */
    public StockTakingPresenter(BaseActivity baseActivity, ScanManager scanManager, BroadcastReceiver broadcastReceiver){
        super(baseActivity.getBaseContext(),scanManager, broadcastReceiver);
        this.mActivity = (StockTakingActivity) baseActivity;
        mAction = new StockTakingAction();
        mContext = mActivity.getContext();
    }

    /**
     * The header request carries only the employee code and device identifier built by
     * getStockHdrParameter; the server-assigned stock id comes back in the callback.
     */
    public void createStockTaking(){
        Parameter<OrderParameter.CheckStockHdrParameter> parameter = new Parameter<>();
        parameter.parameter = getStockHdrParameter();
        Log.i(TAG,"---createStock:"+new Gson().toJson(parameter));
        DialogUtil.createDialog(mContext,"温馨提示","信息加载中...");
        mAction.postCreateStockTaking(parameter, new Callback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast straight to String, so a non-String result throws here. The
                // id is given to the activity before getStockOrderList runs, because that method
                // reads its parameters from the activity.
                String stockId = (String) result;
                mActivity.setViewStockTaking(stockId);
                DialogUtil.dismissDialog();
                getStockOrderList();
            }

            @Override
            public void onError(String message) {
                DialogUtil.dismissDialog();
                Toast.makeText(X.app(),message,Toast.LENGTH_SHORT).show();
                Log.i(TAG,"---create result:" + message);
            }
        });
    }

    /**
     * Refreshes the order list for the current stock id; it is reached both after creation and
     * directly by the activity.
     */
    public void getStockOrderList(){
        OrderParameter.GetCheckStockDtlistParameter parameter = mActivity.getStockDtListParameter();
        if(!checkStockListParameter(parameter)){
            // The refresh indicator is dismissed even on a failed check so it does not keep
            // spinning.
            mActivity.setRefreshLayoutDismiss();
            return;
        }
        Parameter<OrderParameter.GetCheckStockDtlistParameter> parameter1 = new Parameter<>();
        parameter1.parameter = parameter;
        Log.i(TAG,"---getStockOrderList:" + new Gson().toJson(parameter1));
        DialogUtil.createDialog(mContext,"温馨提示","信息加载中...");
        mAction.getStockOrderList(parameter1, new Callback() {
            @Override
            public void onSuccess(Object result) {
                // The result's string form is parsed as a JSON array. sortStockOrderList reads the
                // list back from the activity, so it must run after showListView has supplied it.
                List<StockOrderResult> resultList = JSON.parseArray(result.toString(),StockOrderResult.class);
                mActivity.showListView(resultList);
                DialogUtil.dismissDialog();
                mActivity.setRefreshLayoutDismiss();
                sortStockOrderList();
            }
            @Override
            public void onError(String message) {
                // Passing null lets the activity clear its list when the load fails.
                mActivity.showListView(null);
                DialogUtil.dismissDialog();
                mActivity.setRefreshLayoutDismiss();
                Toast.makeText(X.app(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 对单号列表重新排序，扫描成功的放在底部，未扫到的放在顶部
     */
    private void sortStockOrderList(){
        // The list is reordered in place rather than replaced, so any holder of this same list
        // object sees the new order.
        List<StockOrderResult> stockOrderResultList = mActivity.getStockOrderResultList();
        List<StockOrderResult> scanDoneList = new ArrayList<>();  //扫描已完成
        List<StockOrderResult> scanNoDoneList = new ArrayList<>();   //未完成扫描
        // A stable partition: entries keep their relative order within each group, e.g. [A done, B
        // not, C done] becomes [B, A, C].
        for(StockOrderResult stockOrderResult : stockOrderResultList){
            // Only the value 1 counts as scanned; any other value puts the entry in the top group.
            if(stockOrderResult.IsScanDone == 1){
                scanDoneList.add(stockOrderResult);
            }else{
                scanNoDoneList.add(stockOrderResult);
            }
        }
        stockOrderResultList.clear();
        stockOrderResultList.addAll(scanNoDoneList);
        stockOrderResultList.addAll(scanDoneList);
        mActivity.showListView(stockOrderResultList);
        mActivity.setRefreshLayoutDismiss();
    }

    /**
     * Posts one scanned bar order number. Unlike the other requests it opens no loading dialog,
     * and it is refused with an error sound while the activity reports that a prompt is still
     * open.
     */
    public void postStockScanOrder(){
        if(!mActivity.getIsAllowed()){
            Toast.makeText(X.app(),"请关闭提示框后继续操作",Toast.LENGTH_SHORT).show();
            mActivity.playSoundError();
            return;
        }
        // The list is captured before the request so the callback merges the result into that same
        // list object.
        final List<StockOrderResult> stockOrderResultList = mActivity.getStockOrderResultList();
        OrderParameter.CheckStockScanEditParameter parameter = mActivity.getStockScanResultParameter();
        if(!checkStockScanParameter(parameter)){
            return;
        }
        Parameter<OrderParameter.CheckStockScanEditParameter> parameter1 = new Parameter<>();
        parameter1.parameter = parameter;
        Log.i(TAG,"---postStockOrder:" + new Gson().toJson(parameter1));
        mAction.postStockScanOrder(parameter1, new Callback() {
            @Override
            public void onSuccess(Object result) {
                // The server returns the scanned order as a single JSON object, which is merged
                // into the list and moved to the top.
                StockOrderResult stockOrderResult = JSON.parseObject(result.toString(),StockOrderResult.class);
                List<StockOrderResult> resultList = getSortStockOrderResultList(stockOrderResultList,stockOrderResult);
                mActivity.showListView(resultList);
                mActivity.playSoundSuccess();
            }

            @Override
            public void onError(String message) {
                // Messages containing either of these words only get a short toast; any other
                // failure opens a blocking error dialog. The error sound plays in both cases.
                if (message.contains("重复")||message.contains("已经")){
                    Toast.makeText(X.app(),message,Toast.LENGTH_SHORT).show();
                }else {
                    mActivity.showErrorDialog("盘点失败",message);
                }
                mActivity.playSoundError();
            }
        });
    }

    /**
     * Looks for the first entry with the same OrderNo, copies only StockQty onto it and moves it
     * to index 0, keeping its other fields; with no match the server object itself is inserted at
     * index 0. For [A, B, C] and a result for B with StockQty 3, the list becomes [B(3), A, C].
     * The passed list is modified and returned.
     */
    public List<StockOrderResult> getSortStockOrderResultList(List<StockOrderResult> stockOrderResultList, StockOrderResult stockOrderResult){
        boolean isFound = false;
        for(int i=0;i<stockOrderResultList.size();i++){
            if(stockOrderResultList.get(i).OrderNo.equals(stockOrderResult.OrderNo)){
                StockOrderResult result = stockOrderResultList.get(i);
                result.StockQty = stockOrderResult.StockQty;
                stockOrderResultList.remove(i);
                stockOrderResultList.add(0,result);
                isFound = true;
                break;
            }
        }
        if(!isFound){
            stockOrderResultList.add(0,stockOrderResult);
        }
        return stockOrderResultList;
    }


    public void postStockTakingFinish(){
        // Final so the success callback can read StockId to open the report.
        final OrderParameter.CheckStockResultEditParameter parameter = mActivity.getStockTakingFinishParameter();
        if(!checkStockTaingFinishParameter(parameter)){
            return;
        }
        Parameter<OrderParameter.CheckStockResultEditParameter> parameter1 = new Parameter<>();
        parameter1.parameter = parameter;
        Log.i(TAG,"---postStockFinish:"+ new Gson().toJson(parameter1));
        DialogUtil.createDialog(mContext,"温馨提示","库存盘点信息上传中...");
        mAction.postStockTakingFinish(parameter1, new Callback() {
            @Override
            public void onSuccess(Object result) {
                // The report screen is started before this activity finishes; on error the
                // activity stays open with an alert.
                mActivity.startStockReportActivity(parameter.StockId);
                DialogUtil.dismissDialog();
                mActivity.finish();
            }

            @Override
            public void onError(String message) {
                DialogUtil.showErrorAlertDialog(mContext,"提示",message);
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * An empty StockId or an empty UserCode both produce the same stock-number message.
     */
    private boolean checkStockTaingFinishParameter(OrderParameter.CheckStockResultEditParameter parameter) {
        if(TextUtils.isEmpty(parameter.StockId) || TextUtils.isEmpty(parameter.UserCode)){
            Toast.makeText(mContext,"盘点编号为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Checks StockId, UserCode and BarOrderNo in that order; the first empty field shows its own
     * toast and stops the scan post.
     */
    private boolean checkStockScanParameter(OrderParameter.CheckStockScanEditParameter parameter){
        if(TextUtils.isEmpty(parameter.StockId)){
            Toast.makeText(mContext,"盘点编号为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(parameter.UserCode)){
            Toast.makeText(mContext,"用户编号为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(parameter.BarOrderNo)){
            Toast.makeText(mContext,"扫描单号为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Unlike the other checks, these toasts use the application context from X.app().
     */
    private boolean checkStockListParameter(OrderParameter.GetCheckStockDtlistParameter parameter){
        if(TextUtils.isEmpty(parameter.StockId)){
            Toast.makeText(X.app(),"盘点编号为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(parameter.UserCode)){
            Toast.makeText(X.app(),"UserCode为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private OrderParameter.CheckStockHdrParameter getStockHdrParameter(){
        OrderParameter orderParameter = new OrderParameter();
        // CheckStockHdrParameter is an inner class, so it must be created through an
        // OrderParameter instance.
        OrderParameter.CheckStockHdrParameter parameter = orderParameter.new CheckStockHdrParameter();
        parameter.UserCode = SharedPreferencesEmployee.getInstance().getEmployee(mContext).EmpCode;
        parameter.MachineName = MobileUtil.getIemiNo(X.app());
        return parameter;
    }

    /**
     * Looks only at the top entry, which after a scan is the order just scanned. A dialog opens
     * only when StockQty differs from TotalQty and exceeds MainApplication.SCAN_QTY; e.g. StockQty
     * 3 against TotalQty 5 opens it only if 3 > SCAN_QTY, while 5 against 5 never does.
     */
    public void checkStockScanConfirm() {
        List<StockOrderResult> list = mActivity.getStockOrderResultList();
        if (null == list || list.isEmpty()) {
            return;
        }
        StockOrderResult stockOrder = list.get(0);
        if (stockOrder.StockQty != stockOrder.TotalQty) {
            if (stockOrder.StockQty > MainApplication.SCAN_QTY) {
                mActivity.showDialogVoyageLoading(stockOrder);
            }

        }

    }
}
