/*
 * Runs an order-list query for ReportListActivity and shows the result in its RecyclerView.
 * getReportOrderList reads the query from the activity and requires both a start and a destination
 * department through checkReportOrderListParameter. It then opens a loading dialog and uses
 * reportType to choose between the receive and arrival endpoints of the list action. The two
 * endpoints are handled the same way: the dialog is closed first, then the JSON array is parsed
 * into ReportForLoading rows, or the error message is shown as a toast.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.ReportListAction;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.ReportForLoading;
import com.prironor.tms.main.lzblt.entity.ReportParameter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.report.ReportListActivity;

import java.util.List;

public class ReportListPresenter extends BasePresenter{


    private final String TAG = ReportListPresenter.class.getName();
    private ReportListActivity mActivity;
    private IAction.IReportListAction mAction;
    private Context mContext;

    /**
     * The activity is cast to ReportListActivity, so any other BaseActivity throws
     * ClassCastException.
     */
    public ReportListPresenter(BaseActivity activity) {
        this.mActivity = (ReportListActivity) activity;
        this.mAction = new ReportListAction();
        this.mContext = this.mActivity.getContext();
    }

    public void getReportOrderList() {

        ReportParameter.ReportOrderListParameter parameter = mActivity.getReportOrderListParameter();
        // On failure the check has already shown its toast. No dialog is opened and no request is
        // made.
        if (!checkReportOrderListParameter(parameter)) {
            return;
        }

        Parameter<ReportParameter.ReportOrderListParameter> parameterParameter = new Parameter<>();
        parameterParameter.parameter = parameter;

        Log.i(TAG, "---getReportOrderList:"+new Gson().toJson(parameterParameter));

        DialogUtil.createDialog(mContext,"温馨提示","正在查询...");

        // reportType chooses the endpoint: "report_receive" calls getReceiveOrderList and
        // "report_arrival" calls getArrivalOrderList. Any other value sends no request.
        String reportType = parameter.reportType;
        switch (reportType) {
            case "report_receive":
                mAction.getReceiveOrderList(parameterParameter, new Callback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The dialog is closed before parsing, so it goes away even if the result
                        // cannot be parsed.
                        DialogUtil.dismissDialog();
                        // The rows are shown exactly as parsed; no totals row is added here.
                        List<ReportForLoading> reportForLoadingList = JSON.parseArray(result, ReportForLoading.class);
                        mActivity.showRecyclerView(reportForLoadingList);
                    }

                    @Override
                    public void onError(String msg) {
                        DialogUtil.dismissDialog();
                        Toast.makeText(X.app(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case "report_arrival":
                mAction.getArrivalOrderList(parameterParameter, new Callback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        DialogUtil.dismissDialog();
                        // Same handling as the receive branch, so a change to one branch usually
                        // needs the same change in the other.
                        List<ReportForLoading> reportForLoadingList = JSON.parseArray(result, ReportForLoading.class);
                        mActivity.showRecyclerView(reportForLoadingList);
                    }

                    @Override
                    public void onError(String msg) {
                        DialogUtil.dismissDialog();
                        Toast.makeText(X.app(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * The start department is checked before the destination. The first empty field shows its own
     * message and returns false, so only one message appears at a time.
     */
    private boolean checkReportOrderListParameter(ReportParameter.ReportOrderListParameter parameter) {
        if (TextUtils.isEmpty(parameter.BillDeptName)) {
            Toast.makeText(X.app(), "起始部门不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(parameter.DiscDeptName)) {
            Toast.makeText(X.app(), "运达部门不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
