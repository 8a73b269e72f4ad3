/*
 * Drives the stock report screen with two chained requests: getStockResultTotal fetches the
 * summary totals, and only after they arrive does getStockOrderList fetch the order list. Both
 * read their request parameters from the activity and stop with a toast, sending nothing, when the
 * stock id is empty. Only the list request shows a loading dialog, which both of its callbacks
 * dismiss.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.StockReportAction;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.StockOrder;
import com.prironor.tms.main.lzblt.entity.StockResultTotal;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.StockReportActivity;

import java.util.List;

public class StockReportPresenter {
    private final String TAG =StockReportPresenter.class.getName();
    private Context mContext;
    private StockReportActivity mActivity;
    private IAction.IStockReportAction mAction;

    public StockReportPresenter(BaseActivity activity) {
        // Requires a StockReportActivity; any other activity fails this cast.
        mActivity = (StockReportActivity) activity;
        mAction = new StockReportAction();
        mContext = mActivity.getContext();
    }

    /**
     * 获取盘点结果统计
     */
    public void getStockResultTotal() {

        OrderParameter.GetCheckStockTotalResultParameter param = mActivity.getStockResultTotalParameter();
        // If validation fails the method returns early, so neither the totals request nor the list
        // request is sent.
        if (!checkStockResultTotalParameter(param)) return;

        Parameter parameter = new Parameter();
        parameter.parameter = param;
        Log.i(TAG, "---getStockReport:" + new Gson().toJson(parameter));
        mAction.getStockResultTotal(parameter, new Callback() {
            @Override
            public void onSuccess(Object resut) {
                // The response is parsed as a single JSON object, whereas the list call parses an
                // array.
                StockResultTotal stockResultTotal = JSON.parseObject(resut.toString(), StockResultTotal.class);
                mActivity.setContentResultView(stockResultTotal);
                // The list is requested here so that it loads only after the totals view is
                // filled; if the totals request fails, this path never asks for the list.
                getStockOrderList();
            }

            @Override
            public void onError(String error) {
                // No dialog was opened for this request, so there is none to dismiss.
                Toast.makeText(X.app(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取盘点运单列表
     */
    public void getStockOrderList() {
        OrderParameter.GetCheckStockResultParameter param = mActivity.getCheckStockResultParameter();
        // This method is public, so it can be called on its own to reload just the list; the same
        // empty-id check applies.
        if (!checkStockResultParameter(param)) return;
        Parameter parameter = new Parameter();
        parameter.parameter = param;
        Log.i(TAG, "---getStockOrderList:" + new Gson().toJson(parameter));
        DialogUtil.createDialog(mContext, "温馨提示", "数据加载中...");
        mAction.getStockOrderList(parameter, new Callback() {
            @Override
            public void onSuccess(Object resut) {
                List<StockOrder> stockOrderList = JSON.parseArray(resut.toString(), StockOrder.class);
                mActivity.showListView(stockOrderList);
                DialogUtil.dismissDialog();
            }

            @Override
            public void onError(String error) {
                // On failure the activity receives null instead of a list, so showListView has to
                // accept null.
                mActivity.showListView(null);
                DialogUtil.dismissDialog();
                Toast.makeText(X.app(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Both checks test only StockId; a null or empty id shows the same message and returns false.
     */
    private boolean checkStockResultParameter(OrderParameter.GetCheckStockResultParameter param) {
        if (TextUtils.isEmpty(param.StockId)) {
            Toast.makeText(X.app(), "盘点编号为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean checkStockResultTotalParameter(OrderParameter.GetCheckStockTotalResultParameter param) {
        if (TextUtils.isEmpty(param.StockId)) {
            Toast.makeText(X.app(), "盘点编号为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
