/*
 * Loads the current employee's stock-taking records and routes a selected record to the right
 * screen. getStockRecordList builds a request that carries only the employee code read from
 * SharedPreferencesEmployee, shows a loading dialog, and hands the parsed StockRecord list to the
 * activity. startTaking0rReportActivity reads the record selected in the activity and opens either
 * the scanning screen or the report screen, depending on its status.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.StockRecordAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.StockRecord;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.StockRecordActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StockRecordPresenter {
    private final String TAG =StockRecordPresenter.class.getName();
    private Context mContext;
    private StockRecordActivity mActivity;
    private IAction.IStockRecordAction mAction;

    /**
     * The activity passed in must be a StockRecordActivity; any other BaseActivity fails this cast
     * with a ClassCastException.
     */
    public StockRecordPresenter(BaseActivity activity) {
        mActivity =(StockRecordActivity)activity;
        mAction = new StockRecordAction();
        mContext = mActivity.getContext();
    }


    /**
     * 盘点记录列表
     */
    public void getStockRecordList() {
        Parameter parameter = new Parameter();
        parameter.parameter = getCheckStockHdrListParameter();
        Log.i(TAG, "---getStockRecordList:" + new Gson().toJson(parameter));
        // The dialog is dismissed in both callback branches, so each request closes the dialog it
        // opened.
        DialogUtil.createDialog(mContext, "温馨提示", "数据加载中...");
        mAction.getStockRecordList(parameter, new Callback() {
            @Override
            public void onSuccess(Object resut) {
                DialogUtil.dismissDialog();
                // The response text is parsed as a JSON array of StockRecord and shown in the
                // order the server returned it.
                List<StockRecord> datas = JSON.parseArray(resut.toString(), StockRecord.class);
                mActivity.showListView(datas);
            }

            @Override
            public void onError(String error) {
                DialogUtil.dismissDialog();
                // The action's error text is shown unchanged.
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sorts the list in place by StockBgnTime ascending and then reverses it, so the latest start
     * time comes first; the same list object is returned. For example, start times of 09:00, 11:00
     * and 10:00 come out as 11:00, 10:00, 09:00. A pair whose dates fail to parse compares as
     * equal.
     */
    private List<StockRecord> getSortList(List<StockRecord> datas){
        // 按时间排序
        Collections.sort(datas, new Comparator<StockRecord>() {
            @Override
            public int compare(StockRecord o1, StockRecord o2) {
                int result = 0;
                try {
                    result = DateUtil.parseDate(o1.StockBgnTime).compareTo(DateUtil.parseDate(o2.StockBgnTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        });
        Collections.reverse(datas);
        return datas;
    }

    /**
     * 跳转到扫描或跳转到上报页面
     */
    public void startTaking0rReportActivity() {
        StockRecord stockRecord = mActivity.getStockRecord();
        // Status 1 and status 2 both open the scanning screen with the whole record, 8 opens the
        // report screen with only the stock id, and any other status does nothing.
        switch (stockRecord.StockStatus) {
            case 1:
                mActivity.startStockTakingActivity(stockRecord);
                break;
            case 2:
                mActivity.startStockTakingActivity(stockRecord);
                break;
            case 8:
                mActivity.startStockReportAcitivity(stockRecord.StockId);
                break;
        }
    }




    private OrderParameter.GetCheckStockHdrListParameter getCheckStockHdrListParameter() {
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.GetCheckStockHdrListParameter param = orderParameter.new GetCheckStockHdrListParameter();
        // The request is scoped to the stored employee's code and carries nothing else.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        param.UserCode = employee.EmpCode;
        return param;
    }

}
