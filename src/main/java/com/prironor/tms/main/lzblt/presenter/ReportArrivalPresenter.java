/*
 * Loads the arrival report for a destination department into ReportArrivalActivity, and gives the
 * same screen department-name suggestions. getArrivalList reads the query from the activity and
 * checks it against the logged-in employee cached in SharedPreferencesEmployee. It then sends the
 * query through ReportArrivalAction, and its callback adds a totals row at the head of the list
 * before calling showListView. getDiscDeptQryChar looks up department names that match the typed
 * text within the employee's LcId and passes them to setDiscDeptNameView.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.ReportArrivalAction;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.BigDecimalUtils;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.ReportForLoading;
import com.prironor.tms.main.lzblt.entity.ReportParameter;
import com.prironor.tms.main.lzblt.ui.activity.report.ReportArrivalActivity;

import java.util.ArrayList;
import java.util.List;

public class ReportArrivalPresenter extends BasePresenter {
    private final String TAG = ReportArrivalPresenter.class.getName();
    /**
     * The activity supplies the query and also receives the results, so both methods need it to
     * stay alive until their callbacks run.
     */
    private ReportArrivalActivity mActivity;
    private ReportArrivalAction mAction;
    private Context mContext;

    public ReportArrivalPresenter(ReportArrivalActivity mActivity) {
        this.mActivity = mActivity;
        this.mAction = new ReportArrivalAction();
        this.mContext = this.mActivity.getContext();
    }

    public void getArrivalList(){
        final ReportParameter.ReportArrivalParameter arrivalParameter = mActivity.getArrivalParameter();

        final Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        // An empty destination ends the call with a toast, and no request is sent.
        if (TextUtils.isEmpty(arrivalParameter.DiscDeptName)){
            Toast.makeText(X.app(),"请输入运达部门",Toast.LENGTH_SHORT).show();
            return;
        } else if ("运输部门".equals(employee.DeptName)){
            // If EmpName has no "装", empName stays "", and contains("") is true for any string, so
            // any destination passes.
            String empName = "";
            if (employee.EmpName.contains("装")){
                empName = employee.EmpName.substring(0,employee.EmpName.indexOf("装"));
            }
            if (!arrivalParameter.DiscDeptName.contains(empName)){
                ToastUtil.showToast("不可查询与本账号无关的部门货量");
                return;
            }
        }

        Parameter<ReportParameter.ReportArrivalParameter> data = new Parameter<>();
        data.parameter = arrivalParameter;
        Log.i(TAG, "---getArrivalList:"+new Gson().toJson(data));
        final Callback callback = new Callback() {

            @Override
            public void onSuccess(Object o) {
                List<ReportForLoading> reportList = JSON.parseArray(o.toString(), ReportForLoading.class);
                // The rows to show are a separate copy, so rows can be dropped from it while
                // reportList is iterated.
                List<ReportForLoading> reportForLoadingList = new ArrayList<>();
                reportForLoadingList.addAll(reportList);
                String totalAmount ="0";
                String leftAmount = "0";
                for (ReportForLoading reportForLoading:reportList){
                    // A row whose total and left amounts both come back as "0" from
                    // judgmentCostValue is hidden from the list but still counts toward the sums
                    // below.
                    if (CommonUtil.judgmentCostValue(reportForLoading.totalAmount).equals("0")&&
                            CommonUtil.judgmentCostValue(reportForLoading.leftAmount).equals("0")){
                        reportForLoadingList.remove(reportForLoading);
                    }

                    // Both running sums are strings that start at "0". Each row's raw amount is
                    // folded in through BigDecimalUtils.add.
                    totalAmount = BigDecimalUtils.add(totalAmount,reportForLoading.totalAmount);
                    leftAmount = BigDecimalUtils.add(leftAmount,reportForLoading.leftAmount);
                }

                // The totals row carries only the two sums; its other fields keep their defaults.
                ReportForLoading reportForLoading = new ReportForLoading();
                reportForLoading.totalAmount = String.valueOf(totalAmount);
                reportForLoading.leftAmount = String.valueOf(leftAmount);

                // Index 0 puts the totals row first. It is still added when every row was hidden
                // or the response was empty.
                reportForLoadingList.add(0,reportForLoading);

                mActivity.showListView(reportForLoadingList);
            }

            @Override
            public void onError(String msg) {
                // On failure only the message is shown, and the list on screen is left as it was.
                Toast.makeText(X.app(),msg,Toast.LENGTH_SHORT).show();
            }
        };

        mAction.getReportArrivalList(data,callback);
    }

    /**
     * 获取目的部门的首字母联想的部门名
     */
    public void getDiscDeptQryChar(String name){
        // Empty input does nothing. Otherwise names matching the typed letters are looked up
        // locally for the employee's LcId, and a null result leaves the current suggestions in
        // place.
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
