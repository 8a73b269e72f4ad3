/*
 * Shows the per-piece scan state for one order in a stock take and submits a scanned barcode.
 * getStockTakingDetailList fetches the barcodes already scanned, then builds one entry per piece
 * locally from the activity's order number and total quantity. Each entry is marked scanned if the
 * server list contains its barcode. postStockScanOrder checks the stock id, user code and barcode,
 * sends the scan, and on success hands the parsed StockOrderResult to the activity's
 * finishActivity. Failed checks show a toast and send nothing.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.StockTakingAction;
import com.prironor.tms.main.lzblt.action.StockTakingDetailAction;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.StockOrderResult;
import com.prironor.tms.main.lzblt.entity.StockScanOrder;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.StockTakingDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class StockTakingDetailPresenter {
    private final String TAG = StockTakingDetailPresenter.class.getName();
    private Context mContext;
    private StockTakingDetailActivity mActivity;
    private IAction.IStockTakingDetailAction mAction;

    public StockTakingDetailPresenter(BaseActivity activity) {
        // Requires a StockTakingDetailActivity; any other activity fails this cast.
        this.mActivity = (StockTakingDetailActivity) activity;
        mAction = new StockTakingDetailAction();
        mContext = this.mActivity.getContext();
    }

    /**
     * 获取盘点扫描明细
     */
    public void getStockTakingDetailList() {
        OrderParameter.GetCheckStockScanListParameter param = mActivity.getStockScanDetailParameter();
        // Both StockId and OrderNo must be non-empty, and only the first missing field is
        // reported.
        if (!checkStockScanDetailParameter(param)) return;
        Parameter parameter = new Parameter();
        parameter.parameter = param;
        DialogUtil.createDialog(mContext, "温馨提示", "数据加载中...");
        Log.i(TAG, "---getList:" + new Gson().toJson(parameter));
        mAction.getStockTakedOrderList(parameter, new Callback() {
            @Override
            public void onSuccess(Object resut) {
                // The quantity and order number are read when the response arrives, not when the
                // request was sent.
                int totalQty = mActivity.getTotalQty();
                String orderNo = mActivity.getOrderNo();
                //获取保存的已扫运单
                List<StockScanOrder> stockScanOrders = new ArrayList<>();
                // A null result is treated as nothing scanned, so every generated barcode comes
                // out unscanned.
                if (resut != null) {
                    stockScanOrders = JSON.parseArray(resut.toString(), StockScanOrder.class);
                }
                //按件数生成条码列表并标记是否已扫
                List<StockScanOrder> list = getStockScanOrderList(stockScanOrders, orderNo, totalQty);
                mActivity.showListView(list);
                DialogUtil.dismissDialog();
            }

            @Override
            public void onError(String error) {
                // On failure the activity receives null instead of a list, and the dialog is
                // dismissed just as in onSuccess.
                mActivity.showListView(null);
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 提交扫描单号
     */
    public void postStockScanOrder() {
        OrderParameter.CheckStockScanEditParameter param = mActivity.getStockScanResultParameter();
        if (!checkStockScanParameter(param)) return;
        Parameter parameter = new Parameter();
        parameter.parameter = param;
        Log.i(TAG, "---postStockOrder:" + new Gson().toJson(parameter));

        // The scan is sent through a new StockTakingAction instead of mAction, and no loading
        // dialog is shown.
        new StockTakingAction().postStockScanOrder(parameter, new Callback() {
            @Override
            public void onSuccess(Object resut) {
                // The success toast appears before parsing, and the parsed result is then passed
                // to finishActivity.
                Toast.makeText(X.app(), "盘点成功", Toast.LENGTH_SHORT).show();
                final StockOrderResult result = JSON.parseObject(resut.toString(), StockOrderResult.class);
                mActivity.finishActivity(result);
            }

            @Override
            public void onError(String error) {
                // A failure shows a long toast and does not call finishActivity.
                Toast.makeText(X.app(), error, Toast.LENGTH_LONG).show();
            }
        });

    }

    //本地创建运单数据
    private List<StockScanOrder> getStockScanOrderList(List<StockScanOrder> stockScanOrders, String orderNo, int totalQty) {
        // Barcodes are numbered from 1 to totalQty in the form orderNo-i. For example, order A100
        // with totalQty 3 gives A100-1, A100-2 and A100-3; if the server returned only A100-2,
        // only that one is marked scanned. A totalQty of 0 or less gives an empty list.
        List<StockScanOrder> list = new ArrayList<>();
        for (int i = 1; i <= totalQty; i++) {
            StockScanOrder stockScanOrder = new StockScanOrder();
            stockScanOrder.BarOrderNo = orderNo + "-" + i;
            boolean isExist = isExistInList(stockScanOrder.BarOrderNo, stockScanOrders);
            stockScanOrder.isScan = isExist;
            list.add(stockScanOrder);
        }
        return list;
    }

    //判断是否存在已扫单据中
    private boolean isExistInList(String barOrderNo, List<StockScanOrder> stockScanOrders) {
        // Linear scan that stops at the first exact, case-sensitive match, so each generated
        // barcode costs up to one pass over the scanned list.
        boolean temp = false;
        for (int i = 0; i < stockScanOrders.size(); i++) {
            if (stockScanOrders.get(i).BarOrderNo.equals(barOrderNo)) {
                temp = true;
                break;
            }
        }
        return temp;
    }



    /**
     * The checks run in a fixed order, so only the first failing field is reported.
     */
    private boolean checkStockScanDetailParameter(OrderParameter.GetCheckStockScanListParameter param) {
        if (TextUtils.isEmpty(param.StockId)) {
            Toast.makeText(mContext, "盘点编号为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(param.OrderNo)) {
            Toast.makeText(mContext, "运单号为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The same rule applies here: stock id first, then user code, then scanned barcode, each
     * failure showing its own toast.
     */
    private boolean checkStockScanParameter(OrderParameter.CheckStockScanEditParameter param) {
        if (TextUtils.isEmpty(param.StockId)) {
            Toast.makeText(mContext, "盘点编号为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(param.UserCode)) {
            Toast.makeText(mContext, "用户编号为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(param.BarOrderNo)) {
            Toast.makeText(mContext, "扫描单号为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
