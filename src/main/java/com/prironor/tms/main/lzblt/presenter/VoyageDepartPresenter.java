/*
 * Drives the voyage departure screen. It reads either the search fields or the selected voyage
 * from VoyageDepartActivity and checks them. It then builds a TransportParameter request carrying
 * the logged-in employee from SharedPreferencesEmployee and sends it through VoyageDepartAction or
 * VoyageLoadingAction. The callbacks write results back into the activity: a list query refills
 * the list view, depart and delete remove the voyage from it, and undepart re-runs the list query.
 * The add, loading and load-list navigations pass the selected voyage on after normalising its
 * fields, and the last two do so only when its status is "0".
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.VoyageDepartAction;
import com.prironor.tms.main.lzblt.action.VoyageLoadingAction;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.ShortCodeUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageDepartActivity;

import java.util.List;

public class VoyageDepartPresenter {

    private final String TAG = VoyageDepartPresenter.class.getName();

    private VoyageDepartActivity mActivity;
    private VoyageDepartAction mAction;
    /**
     * Taken from the activity once in the constructor and reused for the loading dialog, the
     * employee lookup and the department cache.
     */
    private Context mContext;

    public VoyageDepartPresenter(VoyageDepartActivity mActivity) {
        this.mActivity = mActivity;
        mAction = new VoyageDepartAction();
        mContext = mActivity.getContext();
    }

    /**
     * Validates the search voyage before anything else. A missing date stops here with a toast,
     * before the dialog is opened, so nothing is left to dismiss. The dialog opened below is
     * dismissed in both callbacks.
     */
    public void getVoyageList() {
        Voyage voyage = mActivity.getVoyageView();
        if (!checkGetVoyageListParameter(voyage))
            return;

        Parameter<TransportParameter.GetVoyageListParameter> parameter = new Parameter<>();
        parameter.parameter = getVoyageListParameter(voyage);
        Log.i(TAG, "---getVoyageList:" + new Gson().toJson(parameter));
        DialogUtil.createDialog(mContext, "温馨提示", "车次加载中...");
        mAction.getVoyageList(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The response text is parsed as a JSON array of Voyage, and the list is shown
                // before the dialog is closed.
                List<Voyage> list = JSON.parseArray(data.toString(),
                        Voyage.class);
                mActivity.showListView(list);
                DialogUtil.dismissDialog();
            }

            @Override
            public void onError(String message) {
                // A failed query clears the list view by passing null rather than leaving the
                // previous rows on screen.
                mActivity.showListView(null);
                DialogUtil.dismissDialog();
                ToastUtil.showToast(message);
            }
        });
    }

    public void postVoyageDepart() {
        // Declared final so the callback removes the same object that was sent, even if the
        // activity's selection changes while the request is in flight.
        final Voyage voyage = mActivity.getVoyageCurrent();
        if (!checkVoyageDepart(voyage))
            return;

        Parameter<TransportParameter.VoyageDepartParameter> parameter = new Parameter<>();
        parameter.parameter = getVoyageDepartParameter(voyage);
        Log.i(TAG, "---voyage depart:" + new Gson().toJson(parameter));
        // Departure is sent through a new VoyageLoadingAction rather than mAction. On success the
        // voyage is dropped from the activity's list instead of reloading the list.
        new VoyageLoadingAction().postVoyageDepart(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(X.app(),"发运成功", Toast.LENGTH_SHORT).show();
                mActivity.deleteVoyage(voyage);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(X.app(), message,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Follows the same shape as departing: check voyageId, send, and on success remove the voyage
     * locally. An error leaves the list as it was and only shows the message.
     */
    public void postDeleteVoyage() {
        final Voyage voyage = mActivity.getVoyageCurrent();
        if (!checkVoygeDeleteParameter(voyage))
            return;

        Parameter<TransportParameter.VoyageDeleteParameter> parameter = new Parameter<>();
        parameter.parameter = getVoyageDeleteParameter(voyage);
        Log.i(TAG, "---voyage delete:" + new Gson().toJson(parameter));
        mAction.postVoyageDelete(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                mActivity.deleteVoyage(voyage);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(X.app(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void postVoyageUndepart() {
        Voyage voyage = mActivity.getVoyageCurrent();
        // Only an empty voyageId is checked here, and it returns silently without a toast.
        if (TextUtils.isEmpty(voyage.voyageId))
            return;

        Parameter<TransportParameter.VoyageUndepartParameter> parameter = new Parameter<>();
        parameter.parameter = getVoyageUndepartParameter(voyage);
        Log.i(TAG, "---voyageUndepart:" + new Gson().toJson(parameter));
        mAction.postVoyageUndepart(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(X.app(), "取消发运成功", Toast.LENGTH_SHORT).show();
                // After undeparting, the whole list is fetched again using the current search
                // fields. If the date on screen has been cleared, the reload stops at the date
                // check with a toast.
                getVoyageList();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(X.app(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The voyage is normalised first but opened with no status check, unlike the two navigations
     * below.
     */
    public void startVoyageAddActivity() {
        Voyage voyage = formatVoyage(mActivity.getVoyageCurrent());
        mActivity.startVoyageAddActivity(voyage);
    }

    /**
     * formatVoyage runs before the status test. Only status "0" opens the loading screen; any
     * other value, null included, shows a toast instead.
     */
    public void startVoyageLoadingActivity() {
        Voyage voyage = formatVoyage(mActivity.getVoyageCurrent());
        if ("0".equals(voyage.voyageStatus))
            mActivity.startVoyageLoadingActivity(voyage);
        else
            Toast.makeText(X.app(), "车次已发运", Toast.LENGTH_SHORT).show();
    }

    public void startVoyageLoadListActivity() {
        Voyage voyage = formatVoyage(mActivity.getVoyageCurrent());
        if ("0".equals(voyage.voyageStatus))
            mActivity.startVoyageLoadListActivity(voyage);
        else
            Toast.makeText(X.app(), "车次已发运", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rewrites the fields of the passed object in place and returns that same object, so the
     * activity's current voyage is changed too. Text fields go through judgmentTxtValue and the
     * two amounts through judgmentCostValue.
     */
    private Voyage formatVoyage(Voyage voyage) {
        voyage.voyageId = CommonUtil.judgmentTxtValue(voyage.voyageId);
        voyage.voyageNo = CommonUtil.judgmentTxtValue(voyage.voyageNo);
        voyage.orderNo = CommonUtil.judgmentTxtValue(voyage.orderNo);
        voyage.dispatchId = CommonUtil.judgmentTxtValue(voyage.dispatchId);
        voyage.driverName = CommonUtil.judgmentTxtValue(voyage.driverName);
        voyage.driverMobile = CommonUtil.judgmentTxtValue(voyage.driverMobile);
        voyage.discDeptName = CommonUtil.judgmentTxtValue(voyage.discDeptName);
        voyage.truckCode = CommonUtil.judgmentTxtValue(voyage.truckCode);
        voyage.departDate = CommonUtil.judgmentTxtValue(voyage.departDate);
        voyage.departAmount = CommonUtil.judgmentCostValue(voyage.departAmount);
        voyage.prePayAmount = CommonUtil.judgmentCostValue(voyage.prePayAmount);
        voyage.BizAreaCode = CommonUtil.judgmentTxtValue(voyage.BizAreaCode);
        return voyage;
    }

    private boolean checkGetVoyageListParameter(Voyage voyage) {
        if (TextUtils.isEmpty(voyage.departDate)) {
            Toast.makeText(X.app(), "查询日期不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean checkVoygeDeleteParameter(Voyage voyage) {
        if (TextUtils.isEmpty(voyage.voyageId)) {
            Toast.makeText(X.app(), "车次ID为空,请重试",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean checkVoyageDepart(Voyage voyage) {
        if (TextUtils.isEmpty(voyage.voyageId)) {
            Toast.makeText(X.app(), "车次编号为空,请重试",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * An empty query is ignored. Otherwise department names are looked up by short code through a
     * new DeptInfoAccess, and a null result leaves the view's suggestions unchanged.
     */
    public void getDeptQryChar(String contentDept) {
        if (contentDept.length() > 0) {
            ShortCodeUtil test = new ShortCodeUtil();
            DeptInfoAccess deptInfoAccess = new DeptInfoAccess(mContext);
            String[] deptNames = test.getDeptQryChar(contentDept, deptInfoAccess);
            if (deptNames != null)
                mActivity.setContentDepartment(deptNames);
        }
    }

    /**
     * Combines the on-screen filters with the logged-in employee. The employee's DeptId becomes
     * CreateDeptId, and the search date is sent as LoadEtd.
     */
    private TransportParameter.GetVoyageListParameter getVoyageListParameter(Voyage voyage) {
        // The parameter types are created with transportParameter.new, so each one needs an
        // enclosing TransportParameter instance.
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.GetVoyageListParameter getVoyageListParameter =
                transportParameter.new GetVoyageListParameter();

        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        getVoyageListParameter.CreateDeptId = employee.DeptId;

        getVoyageListParameter.DiscPlaceName = CommonUtil.judgmentTxtValue(voyage.discDeptName);
        // isLoaded is passed through judgmentCostValue, the same helper used for the amount
        // fields.
        getVoyageListParameter.IsLoaded = CommonUtil.judgmentCostValue(voyage.isLoaded);
        getVoyageListParameter.TruckCode = CommonUtil.judgmentTxtValue(voyage.truckCode);
        getVoyageListParameter.LoadEtd = CommonUtil.judgmentTxtValue(voyage.departDate);
        getVoyageListParameter.UserCode = employee.EmpCode;
        getVoyageListParameter.UserName = employee.EmpName;
        return getVoyageListParameter;
    }

    /**
     * Sends only the voyage id plus the employee's code and name. The employee is read again on
     * each call rather than cached.
     */
    private TransportParameter.VoyageDepartParameter getVoyageDepartParameter(Voyage voyage) {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.VoyageDepartParameter voyageDepartParameter =
                transportParameter.new VoyageDepartParameter();
        voyageDepartParameter.VoyageId = voyage.voyageId;
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        voyageDepartParameter.UserCode = employee.EmpCode;
        voyageDepartParameter.UserName = employee.EmpName;
        return voyageDepartParameter;
    }

    /**
     * Fills a fixed DelMode of "2", the voyage id, and the employee's department name, code and
     * name. The DefaultN, address, machine and coordinate fields are sent as empty strings.
     */
    public TransportParameter.VoyageDeleteParameter getVoyageDeleteParameter(Voyage voyage) {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.VoyageDeleteParameter voyageDeleteParameter =
                transportParameter.new VoyageDeleteParameter();

        voyageDeleteParameter.DelMode = "2";
        voyageDeleteParameter.VoyageId = voyage.voyageId;
        voyageDeleteParameter.Default1 = "";
        voyageDeleteParameter.Default2 = "";
        voyageDeleteParameter.Default3 = "";
        voyageDeleteParameter.Default4 = "";
        voyageDeleteParameter.Default5 = "";

        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        voyageDeleteParameter.DeptName = employee.DeptName;
        voyageDeleteParameter.UserCode = employee.EmpCode;
        voyageDeleteParameter.UserName = employee.EmpName;
        voyageDeleteParameter.IpAddress = "";
        voyageDeleteParameter.MachineName = "";
        voyageDeleteParameter.XLong = "";
        voyageDeleteParameter.YLati = "";
        return voyageDeleteParameter;
    }

    /**
     * Follows the same pattern as the delete request, with a fixed LoadMode of "2" and empty
     * machine, address and coordinate fields.
     */
    public TransportParameter.VoyageUndepartParameter getVoyageUndepartParameter(Voyage voyage) {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.VoyageUndepartParameter voyageUndepartParameter =
                transportParameter.new VoyageUndepartParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        voyageUndepartParameter.LoadMode = "2";
        voyageUndepartParameter.VoyageId = voyage.voyageId;
        voyageUndepartParameter.UserCode = employee.EmpCode;
        voyageUndepartParameter.UserName = employee.EmpName;
        voyageUndepartParameter.MachineName = "";
        voyageUndepartParameter.IpAddress = "";
        voyageUndepartParameter.XLong = "";
        voyageUndepartParameter.YLati = "";
        return voyageUndepartParameter;
    }
}
