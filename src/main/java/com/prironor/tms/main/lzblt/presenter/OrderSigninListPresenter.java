/*
 * Presenter for the voyage sign-in list screen. It builds request parameters from the logged-in
 * employee stored in SharedPreferencesEmployee, sends them through an IOrderSigninListAction, and
 * pushes the parsed results back to the VoyageSigninListActivity. The voyage list comes in two
 * forms: a plain form, and one filtered by the department name the screen is searching for. Both
 * forms show a null list and a toast on error. The order sign-in request reads the selected voyage
 * from the activity and checks its voyage id. It then adjusts each returned order's quantities
 * before opening the detail dialog.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.OrderSigninListAction;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.PrintInfoUtil;
import com.prironor.tms.main.lzblt.common.util.ShortCodeUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.OrderSignin;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.VoyageSignin;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageSigninListActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderSigninListPresenter extends BasePresenter {

    private final String TAG = OrderSigninListPresenter.class.getName();
    private IAction.IOrderSigninListAction mAction;
    private VoyageSigninListActivity mActivity;
    private Context mContext;

    public OrderSigninListPresenter(BaseActivity activity) {
        // The cast means this presenter can only be built with a VoyageSigninListActivity; any
        // other BaseActivity throws ClassCastException here.
        mActivity = (VoyageSigninListActivity) activity;
        mAction = new OrderSigninListAction();
        mContext = mActivity.getContext();
    }

    /**
     * 获取车次自动签收列表
     *
     * @param signinType 1 已签收车次 0 还未全部签收
     */
    public void getVoyageSigninList(int signinType) {

        Parameter<TransportParameter.GetVoyageSigninListParameter> parameter = new Parameter<>();
        // signinType is passed straight through as IsQd: 1 asks for signed voyages, 0 for voyages
        // not yet fully signed.
        parameter.parameter = getVoyageSigninListParameter(signinType);
        Log.i(TAG, "---getVoyageSigninList" + new Gson().toJson(parameter));

        mAction.getVoygeSigninList(parameter, new Callback() {

            @Override
            public void onSuccess(Object resultObj) {

                // The result is treated as JSON array text and parsed with fastjson, and the list
                // is handed to the activity unchanged.
                List<VoyageSignin> voyageSigninList = JSON.parseArray(resultObj.toString(), VoyageSignin.class);
                mActivity.showListView(voyageSigninList);
            }

            @Override
            public void onError(String errorStr) {

                // On failure the activity gets null rather than an empty list, and then the error
                // text is toasted with X.app() as the toast's Context.
                mActivity.showListView(null);

                Toast.makeText(X.app(), errorStr, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 获取车次电子回单
     */
    public void getOrderSigninList() {
        // The selected voyage is read from the activity at call time and kept final so the
        // callback can pass it to the detail dialog together with the orders.
        final VoyageSignin signin = mActivity.getVoyageSignin();
        // When the voyage id is null or empty, a toast is shown and no request is sent.
        if (!checkOrderSigninList(signin)) return;

        Parameter<TransportParameter.GetOrderSigninListParameter> parameter = new Parameter<>();
        parameter.parameter = getOrderSigninListParameter(signin);

        Log.i(TAG, "---getOrderSigninList:" + new Gson().toJson(parameter));
        mAction.getOrderSigninList(parameter, new Callback() {
            @Override
            public void onSuccess(Object resultObj) {

                List<OrderSignin> orderSigninList = JSON.parseArray(resultObj.toString(), OrderSignin.class);

                for(OrderSignin temp : orderSigninList){
                    // ItemDesc is filled from the itemList field that PrintInfoUtil builds from
                    // the order's ItemList.
                    temp.ItemDesc = PrintInfoUtil.getItemOrder(temp.ItemList).itemList;
                    // A finished scan (IsScanDone == 1) counts every piece as signed, so SignedQty
                    // is overwritten with TotalQty.
                    if(temp.IsScanDone == 1){
                        temp.SignedQty = temp.TotalQty;
                    }
                    // LoadQty is raised to SignedQty when signing reached or passed it. For
                    // example, LoadQty 8 with SignedQty 10 becomes 10, while LoadQty 12 with
                    // SignedQty 10 stays 12. This runs after the scan rule, so a finished scan
                    // with TotalQty 15 and LoadQty 12 ends with both at 15.
                    if(temp.SignedQty >= temp.LoadQty){
                        temp.LoadQty = temp.SignedQty;
                    }
                }

                mActivity.showDialogVoyageDetail(orderSigninList, signin);
            }

            @Override
            public void onError(String errorStr) {
                // Unlike the list requests, a failure here shows a modal alert instead of a toast
                // and leaves the current list untouched.
                DialogUtil.showErrorAlertDialog(mContext, "提示", errorStr);

            }
        });

    }

    /**
     * 获取车次自动签收列表，并按查询部门过滤
     *
     * @param signinType 1 已签收车次 0 还未全部签收
     */
    public void getFilterVoyageSigninList(int signinType) {

        // Sends the same request as getVoyageSigninList; only the handling of the result differs.
        Parameter<TransportParameter.GetVoyageSigninListParameter> parameter = new Parameter<>();
        parameter.parameter = getVoyageSigninListParameter(signinType);
        Log.i(TAG, "---getVoyageSigninList" + new Gson().toJson(parameter));

        mAction.getVoygeSigninList(parameter, new Callback() {

            @Override
            public void onSuccess(Object resultObj) {

                List<VoyageSignin> resultVoyageSigninList = JSON.parseArray(resultObj.toString(), VoyageSignin.class);
                // The department to match is read from the activity when the response arrives, not
                // when the request is sent.
                VoyageSignin signin = mActivity.getVoyageSigninView();

                List<VoyageSignin> filterList = new ArrayList<>();
                for(VoyageSignin temp : resultVoyageSigninList){
                    // Keeps only voyages whose createDeptName exactly equals the searched name. If
                    // none match, the activity gets an empty list, not null.
                    if(temp.createDeptName.equals(signin.searchDeptName)){
                        filterList.add(temp);
                    }
                }

                mActivity.showListView(filterList);
            }

            @Override
            public void onError(String errorStr) {

                mActivity.showListView(null);

                Toast.makeText(X.app(), errorStr, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 车次回单添加检查
     * @param voyageSigninList
     */
    private boolean checkVoyageSigninAdd(VoyageSignin voyageSigninList){
        // Performs the same test as checkOrderSigninList: a null or empty voyageId shows a toast
        // and returns false.
        if(TextUtils.isEmpty(voyageSigninList.voyageId)){
            Toast.makeText(X.app(), "车次ID为空，系统错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 车次电子回单检查
     * @param voyageSigninList
     */
    private boolean checkOrderSigninList(VoyageSignin voyageSigninList){
        // TextUtils.isEmpty treats both null and "" as empty. The argument itself must be
        // non-null, because only its voyageId is tested.
        if(TextUtils.isEmpty(voyageSigninList.voyageId)){
            Toast.makeText(X.app(), "车次ID为空，系统错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 获取车次自动签收参数
     *
     * @param signinType 1 已签收车次 0 还未全部签收
     */
    private TransportParameter.GetVoyageSigninListParameter getVoyageSigninListParameter(int signinType) {

        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.GetVoyageSigninListParameter parameter = transportParameter.new GetVoyageSigninListParameter();
        // The employee is looked up on each call rather than kept in a field, so the parameters
        // use whoever is stored when the request is built.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);

        parameter.CurrentDeptName = employee.DeptName;
        parameter.CurrentDeptId = employee.DeptId;
        parameter.UserCode = employee.EmpCode;
        parameter.UserName = employee.EmpName;
        // signinType is not range-checked; any value other than 0 or 1 is sent as given.
        parameter.IsQd = signinType;

        return parameter;

    }

    /**
     * 车次电子回单
     * @param voyageSignIn
     */
    private TransportParameter.GetOrderSigninListParameter getOrderSigninListParameter(VoyageSignin voyageSignIn) {

        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.GetOrderSigninListParameter parameter = transportParameter.new GetOrderSigninListParameter();

        // Only the voyage id comes from the voyage; the user and department fields come from the
        // stored employee.
        parameter.VoyageId = voyageSignIn.voyageId;
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        parameter.UserCode = employee.EmpCode;
        parameter.UserName = employee.EmpName;
        parameter.CurrentDeptName = employee.DeptName;
        parameter.CurrentDeptId = employee.DeptId;

        return parameter;
    }

    /**
     * 车次回单添加参数
     * @param voyageSignIn
     */
    private TransportParameter.VoyageOrderSigninAddParameter getVoyageOrderSigninAddParameter(VoyageSignin voyageSignIn) {

        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.VoyageOrderSigninAddParameter parameter = transportParameter.new VoyageOrderSigninAddParameter();

        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        // ScanUser takes the employee code, while UserId takes EmpId, which is a separate field.
        parameter.ScanUser = employee.EmpCode;
        parameter.UserName = employee.EmpName;
        parameter.UserId = employee.EmpId;
        parameter.VoyageId = voyageSignIn.voyageId;

        return parameter;
    }

    /**
     * 查询目的地代码、名称, 发站代码、名称
     *
     * @param deptName
     */
    public void getDeptQryChar(String deptName) {
        try {
            // An empty name skips the lookup. A null name throws NullPointerException here, and
            // the catch below absorbs it along with any lookup failure.
            if (deptName.length() > 0) {
                ShortCodeUtil shortCodeUtil = new ShortCodeUtil();

                String[] str = shortCodeUtil.getDeptQryChar(deptName, new DeptInfoAccess(mContext));
                // The screen is updated only when the lookup returns an array; a null result
                // leaves its department fields as they were.
                if(str != null) mActivity.setContentDepartment(str);
            }
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no signal and the screen is not
            // changed.
            e.printStackTrace();
        }
    }

    /**
     * 获取卸货队列参数
     * @return
     */
    private TransportParameter.GetUnloadGroupParameter getUnloadGroupParameter (){
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.GetUnloadGroupParameter parameter = transportParameter.new GetUnloadGroupParameter();

        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        // Carries only the current department id and name taken from the stored employee.
        parameter.CurrentDeptId = employee.DeptId;
        parameter.CurrentDeptName = employee.DeptName;

        return parameter;
    }

}
