/*
 * Fetches the current day's for-loading report for one department, shows it in
 * ReportForLoadingActivity with a totals row first, and gives the same screen department-name
 * suggestions. getForLoadingList checks the department name, builds the request through
 * getForLoadingParameter, opens a loading dialog and calls ReportForLoadingAction. Both callbacks
 * close that dialog and end the activity's refresh indicator. The success path parses the JSON
 * array, hides all-zero rows, sums both amounts as BigDecimal and places the sum row at the head.
 * getDiscDeptQryChar matches typed text against local department names for the cached employee's
 * LcId.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.ReportForLoadingAction;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.ReportForLoading;
import com.prironor.tms.main.lzblt.entity.ReportParameter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.report.ReportForLoadingActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportForLoadingPresenter extends BasePresenter {
    private final String TAG = ReportForLoadingPresenter.class.getName();
    private ReportForLoadingActivity mActivity;
    private IAction.IReportForLoadingAction mAction;
    private Context mContext;

    /**
     * Any BaseActivity is accepted but is cast to ReportForLoadingActivity, so passing another
     * activity type throws ClassCastException here.
     */
    public ReportForLoadingPresenter(BaseActivity activity) {
        this.mActivity = (ReportForLoadingActivity) activity;
        this.mAction = new ReportForLoadingAction();
        this.mContext = this.mActivity.getContext();
    }

    public void getForLoadingList() {
        final ReportForLoading reportForLoading = mActivity.getReportForLoadingView();
        // This check runs before the dialog is created, so an early return leaves no dialog open.
        if (TextUtils.isEmpty(reportForLoading.deptName)) {
            Toast.makeText(X.app(), "请输入部门名称", Toast.LENGTH_SHORT).show();
            return;
        }

        Parameter<ReportParameter.GetForLoadingParameter> parameterParameter = new Parameter<>();
        ReportParameter.GetForLoadingParameter parameter = getForLoadingParameter(reportForLoading);
        parameterParameter.parameter = parameter;

        Log.i(TAG, "---getForLoadingList:"+new Gson().toJson(parameterParameter));

        // From here on each callback must call DialogUtil.dismissDialog, or the loading dialog
        // stays up.
        DialogUtil.createDialog(mContext, "温馨提示", "正在加载...");
        final Callback callback = new Callback() {

            @Override
            public void onSuccess(Object o) {
                List<ReportForLoading> reportList = JSON.parseArray(o.toString(), ReportForLoading.class);
                // The rows to show are a copy, so hidden rows can be removed while reportList is
                // iterated.
                List<ReportForLoading> reportForLoadingList = new ArrayList<>();
                reportForLoadingList.addAll(reportList);
                BigDecimal totalAmount = BigDecimal.ZERO;
                BigDecimal leftAmount = BigDecimal.ZERO;
                for (ReportForLoading reportForLoading:reportList){
                    // A row whose two amounts both come back as "0" is hidden but is still added
                    // to the sums.
                    if (CommonUtil.judgmentCostValue(reportForLoading.totalAmount).equals("0")&&
                            CommonUtil.judgmentCostValue(reportForLoading.leftAmount).equals("0")){
                        reportForLoadingList.remove(reportForLoading);
                    }

                    // These are decimal sums, so amounts such as 0.1 + 0.2 total exactly "0.3".
                    totalAmount = totalAmount.add(BigDecimal.valueOf(Double.parseDouble(CommonUtil.judgmentCostValue(reportForLoading.totalAmount))));
                    // Each amount goes through judgmentCostValue before Double.parseDouble, so the
                    // text that is summed is the same text that was compared with "0" above.
                    leftAmount = leftAmount.add(BigDecimal.valueOf(Double.parseDouble(CommonUtil.judgmentCostValue(reportForLoading.leftAmount))));
                }

                // Reversing, appending and reversing again puts the totals row at the head and
                // keeps the other rows in order. [A,B,C] becomes [C,B,A], then [C,B,A,T], then
                // [T,A,B,C].
                Collections.reverse(reportForLoadingList);
                ReportForLoading reportForLoading1 = new ReportForLoading();
                // toPlainString keeps the sums free of exponent notation, so a sum of scale -3
                // prints "1000", not "1E+3".
                reportForLoading1.totalAmount = totalAmount.toPlainString();
                reportForLoading1.leftAmount = leftAmount.toPlainString();
                reportForLoadingList.add(reportForLoading1);

                Collections.reverse(reportForLoadingList);

                mActivity.showListView(reportForLoadingList);
                DialogUtil.dismissDialog();
                mActivity.setRefreshingDismiss();
            }

            @Override
            public void onError(String msg) {
                // A failed query clears the list by passing null. The message stays up longer than
                // the short toasts used by the other checks.
                mActivity.showListView(null);
                Toast.makeText(X.app(),msg,Toast.LENGTH_LONG).show();
                DialogUtil.dismissDialog();
                mActivity.setRefreshingDismiss();
            }
        };

        mAction.getReportForLoadingList(parameterParameter, callback);

    }


    /**
     * Both StartDate and EndDate are set from DateUtil.getCurrentDate(), so the request always
     * covers the single current day. GetForLoadingParameter is an inner class, so it is created
     * through a ReportParameter instance.
     */
    private ReportParameter.GetForLoadingParameter getForLoadingParameter(ReportForLoading reportForLoading) {
        ReportParameter reportParameter = new ReportParameter();
        ReportParameter.GetForLoadingParameter getForLoadingParameter = reportParameter.new GetForLoadingParameter();

        getForLoadingParameter.BillDeptName = reportForLoading.deptName;
        getForLoadingParameter.StartDate = DateUtil.getCurrentDate();
        getForLoadingParameter.EndDate = DateUtil.getCurrentDate();

        // map the selected transfer filter to the request value; other values leave it unset
        switch (reportForLoading.isTransfar){
            // The request value is the selected index minus one, with the first option sent as "":
            // 0 sends "", 1 sends "0", 2 sends "1".
            case 0:
                getForLoadingParameter.IsTransfar = "";
                break;
            case 1:
                getForLoadingParameter.IsTransfar = "0";
                break;
            case 2:
                getForLoadingParameter.IsTransfar = "1";
                break;
        }

        return getForLoadingParameter;
    }

    /**
     * 获取目的部门的首字母联想的部门名
     */
    public void getDiscDeptQryChar(String name){
        // Empty input does nothing. A null lookup result keeps the suggestions already shown.
        if (name.length()>0) {

            DeptInfoAccess deptInfoAccess = new DeptInfoAccess(mContext);
            Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
            List<String> billDeptList = deptInfoAccess.queryDeptNameByQry(name, employee.LcId);

            if (billDeptList != null) {
                mActivity.setDiscDeptNameView(billDeptList);
            }
        }
    }

}
