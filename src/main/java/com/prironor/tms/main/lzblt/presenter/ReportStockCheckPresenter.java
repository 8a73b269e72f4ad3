/*
 * Runs the stock-check report for ReportStockCheckActivity, shows it with a grand-total row on
 * top, and gives suggestions for the destination and stock-check department fields.
 * getReportStockCheck checks the query from the view, wraps it in a Parameter, opens a loading
 * dialog and calls ReportStockCheckAction. Both callbacks close the dialog. On success
 * TotalAmountFreight is summed over all rows, and a row labelled "总合计" that carries the sum is
 * inserted at index 0.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.prironor.tms.main.lzblt.action.ReportStockCheckAction;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.ReportParameter;
import com.prironor.tms.main.lzblt.entity.model.ReportStockCheck;
import com.prironor.tms.main.lzblt.ui.activity.report.ReportStockCheckActivity;

import java.util.List;

/**
 * 报表Presenter
 */
public class ReportStockCheckPresenter extends BasePresenter {
    /**
     * The view supplies the query, receives results and suggestions, and gives the context used
     * for the loading dialog.
     */
    private ReportStockCheckActivity mView;
    private ReportStockCheckAction mAction;
    private Context mContext;

    public ReportStockCheckPresenter(ReportStockCheckActivity activity) {
        this.mView = activity;
        this.mAction = new ReportStockCheckAction();
        this.mContext = this.mView.getContext();
    }

    public void getReportStockCheck() {

        ReportParameter.ReportStockCheckParameter parameter = mView.getReportStockCheckParameter();
        // The first failing check shows its toast and ends the call before any dialog is opened.
        if (!checkReportStockCheckParameter(parameter)) {
            return;
        }

        // The query is wrapped with the Parameter constructor instead of setting the parameter
        // field.
        Parameter parameterParameter = new Parameter(parameter);

        DialogUtil.createDialog(mContext, "温馨提示", "正在查询...");
        mAction.getReportStockCheck(parameterParameter, new Callback() {
            @Override
            public void onSuccess(Object o) {
                DialogUtil.dismissDialog();
                List<ReportStockCheck> stockCheckList = JSON.parseArray(o.toString(), ReportStockCheck.class);
                // The sum starts at 0. No rows are skipped here, so an empty result still gets a
                // total row with 0.
                double amountFreight = 0;
                for (ReportStockCheck stockCheck : stockCheckList) {
                    amountFreight += stockCheck.TotalAmountFreight;
                }
                // The total row sets only DiscDeptName and TotalAmountFreight; all other fields
                // keep their defaults.
                ReportStockCheck check = new ReportStockCheck();

                check.DiscDeptName = "总合计";
                check.TotalAmountFreight = amountFreight;

                stockCheckList.add(0, check);
                mView.showListView(stockCheckList);
            }

            @Override
            public void onError(String msg) {
                DialogUtil.dismissDialog();
                Toast.makeText(X.app(), msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The stock-check department is checked before the date, so with both empty only the
     * department message appears.
     */
    private boolean checkReportStockCheckParameter(ReportParameter.ReportStockCheckParameter parameter) {
        if (TextUtils.isEmpty(parameter.StockCheckDeptName)) {
            ToastUtil.showToast("请输入盘点部门");
            return false;
        }

        if (TextUtils.isEmpty(parameter.StartDate)) {
            ToastUtil.showToast("请输入盘点日期");
            return false;
        }
        return true;
    }

    /**
     * Both suggestion lookups use the application context from X.app() and the cached employee's
     * LcId. Empty input and a null result leave the view unchanged.
     */
    public void getDiscDeptQryChar(String qry) {
        if (qry.length() > 0) {
            DeptInfoAccess deptInfoAccess = new DeptInfoAccess(X.app());
            Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
            List<String> deptsQryChar = deptInfoAccess.queryDeptNameByQry(qry,employee.LcId);
            if (deptsQryChar != null) {
                mView.setDiscDeptNameView(deptsQryChar);
            }
        }
    }
    /**
     * Identical to the destination lookup except that the names go to the stock-check department
     * field.
     */
    public void getStockDeptQryChar(String qry) {
        if (qry.length() > 0) {
            DeptInfoAccess deptInfoAccess = new DeptInfoAccess(X.app());
            Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
            List<String> deptsQryChar = deptInfoAccess.queryDeptNameByQry(qry,employee.LcId);
            if (deptsQryChar != null) {
                mView.setStockDeptNameView(deptsQryChar);
            }
        }
    }
}
