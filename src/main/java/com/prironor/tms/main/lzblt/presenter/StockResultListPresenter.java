/*
 * Fetches the detailed stock-taking results for one stock id and passes them to
 * StockResultListActivity. getStockResultList reads the id from the activity and refuses an empty
 * one with a toast. Otherwise it builds the request from the stored employee's department name,
 * department type, code and LcId, together with that id. The request goes through
 * StockTakingAction's getStockOrderList and the parsed StockOrderResult array is shown; errors
 * only show a toast, and no loading dialog is used either way.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.StockTakingAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.StockOrderResult;
import com.prironor.tms.main.lzblt.ui.activity.main.StockResultListActivity;

import java.util.List;

public class StockResultListPresenter extends BasePresenter {
    private final String TAG =StockResultListPresenter.class.getName();
    private Context mContext;
    private StockResultListActivity mActivity;
    private IAction.IStockTakingAction mAction;

    public StockResultListPresenter(StockResultListActivity activity) {
        this.mActivity =activity;
        mAction = new StockTakingAction();
        mContext = this.mActivity.getContext();
    }

    /**
     * 获取盘点结果列表
     */
    public void getStockResultList(){
        String stockId = mActivity.getStockId();
        // Both null and "" count as empty, so no request is sent without an id.
        if(TextUtils.isEmpty(stockId)){
            Toast.makeText(X.app(), "盘点批次为空,请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        OrderParameter.GetCheckStockDtlistParameter param = getCheckStockDtlistParameter(stockId);
        Parameter parameter = new Parameter();
        parameter.parameter = param;
        Log.i(TAG, "---getStockResultList:" + new Gson().toJson(parameter));
        // No dialog is opened here, so neither callback has one to dismiss.
        mAction.getStockOrderList(parameter, new Callback() {
            @Override
            public void onSuccess(Object resut) {
                // The response is parsed as a JSON array, while onError never calls showListView
                // and leaves the view as it is.
                List<StockOrderResult> stockOrderResults = JSON.parseArray(resut.toString(), StockOrderResult.class);
                mActivity.showListView(stockOrderResults );
            }

            @Override
            public void onError(String error) {
                Toast.makeText(X.app(), error, Toast.LENGTH_SHORT).show();
            }
        });

    }


    private OrderParameter.GetCheckStockDtlistParameter getCheckStockDtlistParameter(String stockId) {
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.GetCheckStockDtlistParameter param = orderParameter.new GetCheckStockDtlistParameter();
        // Every field except StockId is copied from the stored employee record.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        param.CurrentDeptName = employee.DeptName;
        param.DeptType = employee.DeptType;

        param.StockId = stockId;
        param.UserCode = employee.EmpCode;
        param.LcId = employee.LcId;
        return param;
    }
}
