/*
 * Backs the voyage load-list screen. It fetches the transline orders for the voyage held by
 * VoyageLoadListActivity and suggests billing department names as the user types. It can also move
 * an order whose billing department matches the typed name to the top of the shown list. Requests
 * carry the logged-in employee's department, read from SharedPreferencesEmployee.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.VoyageLoadListAction;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.ShortCodeUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.entity.model.TranslineOrder;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageLoadListActivity;

import java.util.ArrayList;
import java.util.List;

public class VoyageLoadListPresenter extends BasePresenter {

    private final String TAG = VoyageLoadListPresenter.class.getName();

    private VoyageLoadListActivity mActivity;
    private IAction.IVoyageLoadListAction mAction;

    public VoyageLoadListPresenter(VoyageLoadListActivity activity) {
        this.mActivity = activity;
        mAction = new VoyageLoadListAction();
    }

    /**
     * Runs with no validation and no loading dialog. On success the response is parsed as a JSON
     * array of TranslineOrder and shown; on error only a toast appears and the current rows stay.
     */
    public void getTranslineOrderList() {
        final Voyage voyage = mActivity.getVoyage();
        Parameter<TransportParameter.GetTranslineOrderParameter> parameter = new Parameter<>();
        parameter.parameter = getTranslineOrderParameter(voyage);
        Log.i(TAG, "---getTranslineOrderList:" + new Gson().toJson(parameter));
        mAction.getTranslineOrderList(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                List<TranslineOrder> list = JSON.parseArray(data.toString(), TranslineOrder.class);
                mActivity.showListView(list);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(X.app(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The employee's department is sent as the current one, while the discharge department and
     * BizAreaCode come from the voyage the activity holds.
     */
    private TransportParameter.GetTranslineOrderParameter getTranslineOrderParameter(Voyage voyage) {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.GetTranslineOrderParameter getTranslineOrderParameter =
                transportParameter.new GetTranslineOrderParameter();
        Employee employee = SharedPreferencesEmployee.getInstance()
                .getEmployee(X.app());
        getTranslineOrderParameter.CurrentDeptId = employee.DeptId;
        getTranslineOrderParameter.CurrentDeptName = employee.DeptName;
        getTranslineOrderParameter.DiscDeptName = voyage.discDeptName;
        getTranslineOrderParameter.BizAreaCode = voyage.BizAreaCode;
        return getTranslineOrderParameter;
    }

    /**
     * Reads the typed name from the activity itself and, if it is non-empty, sets the suggestions
     * found through DeptInfoAccess. A null lookup changes nothing.
     */
    public void getDeptQryChar() {
        String contentDept = mActivity.getViewBillDeptName();
        if (contentDept.length() > 0) {
            ShortCodeUtil test = new ShortCodeUtil();
            DeptInfoAccess userInfoAccess = new DeptInfoAccess(X.app());
            String[] deptNames = test.getDeptQryChar(contentDept, userInfoAccess);
            if (deptNames != null)
                mActivity.setContentDepartment(deptNames);
        }
    }

    public void sortList() {
        String viewBillDeptName = mActivity.getViewBillDeptName();
        List<TranslineOrder> list = mActivity.getList();
        // An empty department name stops here with a toast, before any reordering.
        if (TextUtils.isEmpty(viewBillDeptName)) {
            Toast.makeText(X.app(), "请输入开票部门", Toast.LENGTH_SHORT).show();
            return;
        }

        // Works on a copy so the activity's own list is not reordered. Only the first order whose
        // BillDeptName equals the name exactly is moved to index 0; for example, rows A, B, C with
        // B matching are shown as B, A, C. If nothing matches, the view is not refreshed.
        List<TranslineOrder> sortList = new ArrayList<>();
        sortList.addAll(list);
        for (TranslineOrder order : list) {
            if (order.BillDeptName.equals(viewBillDeptName)) {
                sortList.remove(order);
                sortList.add(0, order);
                mActivity.showListView(sortList);
                break;
            }
        }
    }
}
