/*
 * Asks the server which report functions the logged-in employee may use, and enables the matching
 * entries on ReportFragment. getUserLimit builds a request that holds only the cached employee's
 * EmpId, sends it through MainAction, and passes the parsed UserLimit list to setEnabled. Unlike
 * the other report presenters, it holds a fragment rather than an activity and does not extend
 * BasePresenter.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.prironor.tms.main.lzblt.action.MainAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.entity.UserLimit;
import com.prironor.tms.main.lzblt.ui.fragment.ReportFragment;

import java.util.List;

/**
 * 报表查询
 */

public class ReportPresenter {

    private ReportFragment mFragment;
    private IAction.IMainAction mAction;

    public ReportPresenter(ReportFragment fragment) {
        this.mFragment = fragment;
        mAction = new MainAction();
    }

    public void getUserLimit() {
        Parameter<PublicParameter.GetUserRoleParameter> roleParameter = new Parameter<>();
        roleParameter.parameter = getUserRoleParameter();

        // The callback runs later, so the fragment must still be attached when setEnabled calls
        // back into it.
        mAction.getUserLimit(roleParameter, new Callback() {
            @Override
            public void onSuccess(Object o) {
                List<UserLimit> userLimitList = JSON.parseArray(o.toString(), UserLimit.class);
                setEnabled(userLimitList);
            }

            @Override
            public void onError(String msg) {
                // On error only a toast appears, and no entry is enabled.
                Toast.makeText(X.app(), msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Each known FunctionCode enables one entry: report_forLoadingBtn, report_arrivalBtn or
     * report_stockCheck. Unknown codes are skipped, and a repeated code just enables the entry
     * again. Nothing here disables an entry, so an entry with no code stays as the fragment left
     * it.
     */
    private void setEnabled(List<UserLimit> limitList) {
        for (UserLimit userLimit : limitList) {
            switch (userLimit.FunctionCode) {
                case "report_forLoadingBtn":
                    mFragment.setReprotForLoadingEnabled();
                    break;
                case "report_arrivalBtn":
                    mFragment.setReportArrivalEnabled();
                    break;
                case "report_stockCheck":
                    mFragment.setReportStockCheckEnabled();
                    break;
            }
        }
    }

    /**
     * GetUserRoleParameter is an inner class, so it is created through a PublicParameter instance.
     * Only EmpId is filled in from the cached employee.
     */
    private PublicParameter.GetUserRoleParameter getUserRoleParameter() {
        PublicParameter publicParameter = new PublicParameter();
        PublicParameter.GetUserRoleParameter getUserRoleParameter = publicParameter.new GetUserRoleParameter();

        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());

        getUserRoleParameter.EmpId = employee.EmpId;
        return getUserRoleParameter;
    }


}
