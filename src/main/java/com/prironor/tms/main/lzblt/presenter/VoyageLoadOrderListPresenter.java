/*
 * Backs the screen that lists the orders loaded onto one voyage. It fetches those orders for the
 * voyage passed in by VoyageLoadOrderListActivity and can unload orders from that voyage. Both
 * requests carry the logged-in employee read from SharedPreferencesEmployee. A successful unload
 * triggers the list fetch again, so the view reflects the server's state rather than a local edit.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.VoyageLoadOrderListAction;
import com.prironor.tms.main.lzblt.action.VoyageLoadingAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.PrintInfoUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.entity.VoyageResult;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageLoadOrderListActivity;

import java.util.List;

public class VoyageLoadOrderListPresenter extends BasePresenter {

    private final String TAG = VoyageLoadOrderListPresenter.class.getName();

    private VoyageLoadOrderListActivity mActivity;
    private IAction.IVoyageLoadOrderListAction mAction;

    public VoyageLoadOrderListPresenter(VoyageLoadOrderListActivity activity) {
        this.mActivity = activity;
        this.mAction = new VoyageLoadOrderListAction();
    }

    public void getVoyageLoadOrderList() {
        // The voyage comes from the activity's intent and is sent without any checks or loading
        // dialog.
        Voyage voyage = mActivity.getVoyageIntent();
        Parameter<TransportParameter.GetVoyageLoadOrderListParameter> parameter = new Parameter<>();
        parameter.parameter = getVoyageLoadOrderListParameter(voyage);
        Log.i(TAG, "---getVoyageLoadOrderList:" + new Gson().toJson(parameter));
        mAction.getVoyageLoadOrderList(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // Each parsed result gets its itemDesc display text built by PrintInfoUtil from
                // its itemList before the list reaches the view.
                List<VoyageResult> list = JSON.parseArray(data.toString(), VoyageResult.class);
                for (VoyageResult result : list) {
                    result.itemDesc = PrintInfoUtil.getItemOrder(result.itemList).itemList;
                }
                mActivity.showListView(list);
            }

            @Override
            public void onError(String message) {
                // On error the list view is cleared with null and the message is shown in a long
                // toast.
                mActivity.showListView(null);
                Toast.makeText(X.app(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only the voyage id and the employee code are filled in for this query.
     */
    private TransportParameter.GetVoyageLoadOrderListParameter getVoyageLoadOrderListParameter(Voyage voyage) {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.GetVoyageLoadOrderListParameter getVoyageLoadOrderListParameter =
                transportParameter.new GetVoyageLoadOrderListParameter();
        Employee employee = SharedPreferencesEmployee.getInstance()
                .getEmployee(X.app());
        getVoyageLoadOrderListParameter.VoyageId = voyage.voyageId;
        getVoyageLoadOrderListParameter.UserCode = employee.EmpCode;
        return getVoyageLoadOrderListParameter;
    }

    /**
     * Unloading is sent through a new VoyageLoadingAction rather than mAction. On success it shows
     * a toast and re-runs getVoyageLoadOrderList; a failure only shows the message and leaves the
     * list as it was.
     */
    public void postVoyageUnLoading() {
        Voyage voyage = mActivity.getVoyageIntent();
        Parameter<TransportParameter.VoyageUnLoadingParameter> parameter = new Parameter<>();
        parameter.parameter = getVoyageUnLoadingParameter(voyage);
        Log.i(TAG, "---voyageUnloading:" + new Gson().toJson(parameter));
        new VoyageLoadingAction().postVoyageUnLoading(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(X.app(), "卸载成功", Toast.LENGTH_SHORT).show();
                getVoyageLoadOrderList();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(X.app(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses a fixed LoadMode of "1", plus the voyage id and orderNo from the intent voyage and the
     * employee's department id, code and name.
     */
    private TransportParameter.VoyageUnLoadingParameter getVoyageUnLoadingParameter(Voyage voyage) {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.VoyageUnLoadingParameter voyageUnLoadingParameter =
                transportParameter.new VoyageUnLoadingParameter();
        voyageUnLoadingParameter.LoadMode = "1";
        voyageUnLoadingParameter.VoyageId = voyage.voyageId;
        voyageUnLoadingParameter.OrderNo = voyage.orderNo;

        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        voyageUnLoadingParameter.CurrentDeptId = employee.DeptId;
        voyageUnLoadingParameter.UserCode = employee.EmpCode;
        voyageUnLoadingParameter.UserName = employee.EmpName;
        return voyageUnLoadingParameter;
    }
}
