/*
 * Runs the create-voyage screen. It reads the form as a Voyage from VoyageAddActivity, validates
 * it, and turns it into request parameters that mix form values with the logged-in Employee from
 * SharedPreferencesEmployee. It sends these through VoyageAddAction, and the Callback results
 * return to the activity. Choosing a dispatch order or a truck/driver builds a fresh Voyage from
 * that choice and writes it back into the form. Several quick-lookup methods query the local
 * TruckDriverAccess and DeptInfoAccess tables as the user types and hand suggestion lists to the
 * activity, while toasts report empty results, validation failures and errors.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.VoyageAddAction;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.cache.TruckDriverAccess;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.ShortCodeUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.entity.Dispath;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.TransportParameter.GetDispatchListParameter;
import com.prironor.tms.main.lzblt.entity.TransportParameter.ValidateVoyageCreatedParameter;
import com.prironor.tms.main.lzblt.entity.TransportParameter.VoyagePlanningParameter;
import com.prironor.tms.main.lzblt.entity.TruckDriver;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageAddActivity;

import java.util.ArrayList;
import java.util.List;

public class VoyageAddPresenter extends BasePresenter {

    private final String TAG = VoyageAddPresenter.class.getName();
    /**
     * Every callback result and lookup is delivered through this activity, so the presenter only
     * works with a VoyageAddActivity.
     */
    private VoyageAddActivity mActivity;
    private VoyageAddAction mAction;
    private Context mContext;

    /**
     * The cast throws ClassCastException if any other BaseActivity is passed, so this presenter
     * can only be built by VoyageAddActivity.
     */
    public VoyageAddPresenter(BaseActivity activity) {
        this.mActivity = (VoyageAddActivity) activity;
        this.mAction = new VoyageAddAction() ;
        this.mContext = mActivity.getContext();
    }

    /**
     * Needs a delivery department in the form first. If checkGetDispathList fails, no request is
     * sent and the user only sees its toast.
     */
    public void getDispathList() {
        Voyage voyageView = mActivity.getVoyageView();
        if (!checkGetDispathList(voyageView)) return;
        Parameter<GetDispatchListParameter> parameterParameter = new Parameter<>();
        parameterParameter.parameter = getDispatchListParameter(voyageView);
        Log.i(TAG, "---getDispathList:" + new Gson().toJson(parameterParameter));
        mAction.getDispathList(parameterParameter, new Callback() {
            @Override
            public void onSuccess(Object object) {
                // The success payload's toString() must be JSON array text of Dispath objects. An
                // empty array shows a toast and no dialog, while a non-empty one opens the
                // selection dialog.
                List<Dispath> dispaths = JSON.parseArray(object.toString(), Dispath.class);
                if (dispaths.size() == 0) {
                    Toast.makeText(X.app(), "未查询到相关派车单", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    mActivity.showDialogDispathListView(dispaths);
                }
            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(X.app(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Lists only trucks of the logged-in employee's department, by passing employee.DeptName to
     * the local query. An empty result shows a toast instead of the dialog.
     */
    public void getTruckDriver() {
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        TruckDriverAccess truckDriverAccess = new TruckDriverAccess(mContext) ;
        List<TruckDriver> truckDrivers = truckDriverAccess.query(employee.DeptName);
        if (truckDrivers.size() == 0) {
            Toast.makeText(X.app(), "未查询到本部门车辆信息", Toast.LENGTH_SHORT).show();
            return ;
        } else {
            mActivity.showDialogTruckDriver(truckDrivers);
        }
    }

    public void getDriverByTruckCode(String strTruckCode) {
        // Empty or null codes return early, so the driver fields keep their current values.
        if (TextUtils.isEmpty(strTruckCode))return ;
        TruckDriverAccess truckDriverAccess = new TruckDriverAccess(X.app()) ;
        TruckDriver truckDriver = truckDriverAccess.getDriverByTruckCode(strTruckCode) ;
        mActivity.setViewDriver(truckDriver);
    }


    /**
     * Validates the form with checkVoyage and builds the planning parameter before posting.
     * Nothing is sent if any required field is empty.
     */
    public void postVoyageAdd() {
        Voyage voyage = mActivity.getVoyageView();
        if (!checkVoyage(voyage)) return;
        Parameter<VoyagePlanningParameter> parameterParameter = new Parameter<>();
        parameterParameter.parameter = getVoyagePlanningParameter(voyage);

        Log.i(TAG, "---voyageAdd:" + new Gson().toJson(parameterParameter));
        mAction.postVoyageAdd(parameterParameter, new Callback() {
            @Override
            public void onSuccess(Object object) {
                // The server's success payload is taken as the new voyage id. The cast means a
                // non-String payload would throw here, before the toast and dialog dismissal.
                voyage.voyageId = (String)object ;
                // formatVoyage changes voyage in place and returns the same object, so voyage and
                // formatVoyage below are one normalized instance, whichever branch runs.
                Voyage formatVoyage = formatVoyage(voyage);
                Toast.makeText(X.app(), "车次创建成功", Toast.LENGTH_SHORT).show();
                // The dialog is dismissed on both the success and the error path, so it does not
                // stay open after either outcome.
                DialogUtil.dismissDialog();

                //运输部门跳到装货列表界面，其他部门跳到车次装货界面
                if(SharedPreferencesEmployee.getInstance().getEmployee(X.app()).DeptName.equals("运输部门")){
                    mActivity.startVoyageLoadListActivity(voyage);
                }else{
                    mActivity.startVoyageLoadingActivity(formatVoyage);
                }

            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(X.app(), errorMsg, Toast.LENGTH_SHORT).show();
                DialogUtil.dismissDialog();
            }

        });
    }

    public void setVoyageViewByDispath() {
        // Only the delivery department is kept from the current form. Dispatch id, truck code,
        // driver name and driver mobile come from the chosen dispatch, and all other fields start
        // blank and are then normalized by formatVoyage.
        Dispath dispath = mActivity.getDispath() ;
        Voyage voyageView = mActivity.getVoyageView();
        Voyage voyageByDispath = getVoyageByDispath(dispath, voyageView);
        Voyage voyage = formatVoyage(voyageByDispath);
        mActivity.setVoyageContentView(voyage, false);
    }

    public void setVoyageViewByTruckDriver() {
        // Like setVoyageViewByDispath, except that truck and driver come from the chosen
        // TruckDriver, and the dispatch id is cleared by getVoyageByTruckDriver.
        Voyage voyageView = mActivity.getVoyageView();
        TruckDriver truckDriver = mActivity.getTruckDriver() ;
        Voyage voyageByTruckDriver = getVoyageByTruckDriver(truckDriver, voyageView);
        Voyage voyage = formatVoyage(voyageByTruckDriver);
        mActivity.setVoyageContentView(voyage, false);
    }

    private Voyage getVoyageByTruckDriver(TruckDriver truckDriver, Voyage voyageView) {
        Voyage voyage = new Voyage() ;
        voyage.discDeptName = CommonUtil.judgmentTxtValue(voyageView.discDeptName);
        // Clearing this means a dispatch order picked earlier is no longer carried into the
        // request once a truck is chosen by hand. getVoyagePlanningParameter copies this field
        // into Default3.
        voyage.dispatchId = ""; //dispatchId设置为空
        voyage.truckCode = CommonUtil.judgmentTxtValue(truckDriver.TruckCode);
        voyage.driverName = CommonUtil.judgmentTxtValue(truckDriver.DriverName);
        voyage.driverMobile = CommonUtil.judgmentTxtValue(truckDriver.DriverMobile);
        return voyage;
    }

    /**
     * Dispath转换成voyage
     * */
    private Voyage getVoyageByDispath(Dispath dispath, Voyage voyage) {
        // A new Voyage is built rather than updating the form's one, so any other values typed
        // into the form are dropped.
        Voyage vg = new Voyage() ;
        vg.discDeptName = CommonUtil.judgmentTxtValue(voyage.discDeptName);
        vg.dispatchId = CommonUtil.judgmentTxtValue(dispath.DispatchId);
        vg.truckCode = CommonUtil.judgmentTxtValue(dispath.TruckCode);
        vg.driverName = CommonUtil.judgmentTxtValue(dispath.DriverName);
        vg.driverMobile = CommonUtil.judgmentTxtValue(dispath.DriverMobile);
        return vg;
    }

    /**
     * 格式化Voyage参数
     * */
    private Voyage formatVoyage(Voyage voyage) {
        // Every text field goes through judgmentTxtValue and both amounts go through
        // judgmentCostValue, so the form and the next activity receive values already passed
        // through those helpers.
        voyage.dispatchId = CommonUtil.judgmentTxtValue(voyage.dispatchId);
        voyage.voyageId = CommonUtil.judgmentTxtValue(voyage.voyageId);
        voyage.voyageNo = CommonUtil.judgmentTxtValue(voyage.voyageNo);
        voyage.departAmount = CommonUtil.judgmentCostValue(voyage.departAmount);
        voyage.orderNoList = CommonUtil.judgmentTxtValue(voyage.orderNoList);
        voyage.orderNo = CommonUtil.judgmentTxtValue(voyage.orderNo);
        voyage.discDeptName = CommonUtil.judgmentTxtValue(voyage.discDeptName);
        voyage.truckCode = CommonUtil.judgmentTxtValue(voyage.truckCode);
        voyage.driverName = CommonUtil.judgmentTxtValue(voyage.driverName);
        voyage.driverMobile = CommonUtil.judgmentTxtValue(voyage.driverMobile);
        voyage.prePayAmount = CommonUtil.judgmentCostValue(voyage.prePayAmount);
        voyage.voyageRemark = CommonUtil.judgmentTxtValue(voyage.voyageRemark);

        return voyage;
    }

    private boolean checkVoyage(Voyage voyage) {
        // Checks run in the order department, truck code, driver name, driver mobile. The first
        // empty field stops the check, so at most one toast appears per attempt.
        if(TextUtils.isEmpty(voyage.discDeptName)){
            Toast.makeText(X.app(), "运达部门不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(voyage.truckCode)) {
            Toast.makeText(X.app(), "车牌号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(voyage.driverName)) {
            Toast.makeText(X.app(), "驾驶员姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(voyage.driverMobile)) {
            Toast.makeText(X.app(), "驾驶员手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean checkVoyageIsCreatedParameter(Voyage voyage){
        // Checks the same four fields in the same order as checkVoyage, but with messages that
        // tell the user to create the voyage again.
        if(TextUtils.isEmpty(voyage.discDeptName)){
            Toast.makeText(X.app(), "运达部门为空，请重新创建", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(voyage.truckCode)) {
            Toast.makeText(X.app(), "车牌号为空，请重新创建", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(voyage.driverName)) {
            Toast.makeText(X.app(), "驾驶员姓名为空，请重新创建", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(voyage.driverMobile)) {
            Toast.makeText(X.app(), "驾驶员手机号为空，请重新创建", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void getQuickMobileInfo(String strDriver) {
        // The catch-all below also covers a null strDriver, whose length() call throws, so such
        // failures are only printed and the form is left unchanged.
        try {
            TruckDriverAccess truckDriverAccess = new TruckDriverAccess(mContext) ;
            // Any non-empty input produces suggestions. Each row becomes column 3, column 4 and
            // column 5 joined by "-", so values A, B and C give "A-B-C".
            if ( strDriver.length() > 0){
                SQLiteDatabase dbReadOnly = truckDriverAccess.getReadableDatabase();
                Cursor cursor = truckDriverAccess.select(strDriver);
                if (cursor.getCount() > 0) {
                    // The array is sized from getCount(), so rowNo stays within bounds for every
                    // row the cursor returns.
                    String[] strDriverList = new String[cursor.getCount()];
                    int rowNo = 0;
                    while (cursor.moveToNext()) {
                        String c5 = cursor.getString(5);
                        String c4 = cursor.getString(4);
                        strDriverList[rowNo] = cursor.getString(3)+"-"+c4+"-"+c5 ;
                        rowNo++;
                    }
                    dbReadOnly.close();
                    mActivity.setContentDriverMobile(strDriverList);
                }
            }
            // Only inputs of 11 or more characters trigger the mobile lookup. This runs after the
            // suggestion step, so both can happen for the same input.
            if (strDriver.length()>=11) {
                String TruckCode="";
                String DriverName="";
                Cursor cursor = truckDriverAccess.selectDriverMobile(strDriver);
                if (cursor!=null&&cursor.getCount()>0) {
                    Log.e("---cc",cursor.getCount() + "");
                    while (cursor.moveToNext()) {
                        // Only the first non-empty driver name (column 1) and truck code (column
                        // 0) are kept. setContentTruck runs once per row, but keeps passing those
                        // first values.
                        if(TextUtils.isEmpty(DriverName)){
                            DriverName=cursor.getString(1);
                        }
                        if(TextUtils.isEmpty(TruckCode)){
                            TruckCode=cursor.getString(0);
                        }
                        mActivity.setContentTruck(TruckCode,DriverName);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each matching row becomes a suggestion of column 3 and column 2 joined by "-". Other columns
     * are read only for the log line.
     */
    public void getQuickTruckCodeInfo(String strTruckCode) {
        if (TextUtils.isEmpty(strTruckCode))return ;
        try {
            TruckDriverAccess truckDriverAccess = new TruckDriverAccess(X.app()) ;
            SQLiteDatabase dbReadOnly = truckDriverAccess.getReadableDatabase();
            Cursor cursor = truckDriverAccess.selectTruckCode(strTruckCode);
            Log.e("---ccccccc",cursor.getCount() + "");
            // When nothing matches, the activity is not called, so any earlier suggestions stay in
            // place.
            if (cursor.getCount() > 0) {
                String[] strDriverList = new String[cursor.getCount()];
                int rowNo = 0;
                while (cursor.moveToNext()) {
                    String c6 = cursor.getString(6);
                    String c5 = cursor.getString(5);
                    String c4 = cursor.getString(4);
                    String c3 = cursor.getString(3);
                    String c2 = cursor.getString(2);
                    String c1 = cursor.getString(1);
                    String c0 = cursor.getString(0);
                    strDriverList[rowNo] = c3 + "-" + c2;
                    Log.e("--ccccc1","c0:"+c0+"c1:"+c1+",c2:"+c2+",c3:"+c3+",c4:"+c4+",c5:"+c5+",c6:"+c6);
                    rowNo++;
                }
                dbReadOnly.close();
                mActivity.setContentTruckCode(strDriverList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same query as getQuickTruckCodeInfo, but only column 2 of each row is collected, and the
     * List overload of setContentTruckCode receives it.
     */
    public  void getQuickTruckCode(String strTruckCode) {
        if(TextUtils.isEmpty(strTruckCode)) return;
        try {
            TruckDriverAccess truckDriverAccess = new TruckDriverAccess(X.app()) ;
            List<String> strings = new ArrayList<>();
            SQLiteDatabase dbReadOnly = truckDriverAccess.getReadableDatabase();
            Cursor cursor = truckDriverAccess.selectTruckCode(strTruckCode);
            Log.e("---ccccccc",cursor.getCount() + "");
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    strings.add(cursor.getString(2));
                }
                dbReadOnly.close();
                mActivity.setContentTruckCode(strings);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getDeptQryChar(String strDept) {
        try {
            // Empty input does nothing. A null result from ShortCodeUtil leaves the current
            // department suggestions as they are.
            if ( strDept.length() > 0){
                DeptInfoAccess deptInfoAccess = new DeptInfoAccess(mContext) ;
                boolean isLcId = false;
                // Passes isLcId as false along with the employee's LcId, so ShortCodeUtil gets the
                // employee's LcId together with a false flag.
                String[] strDeptList = new ShortCodeUtil().getDeptQryChar(strDept, deptInfoAccess, isLcId, SharedPreferencesEmployee.getInstance().getEmployee(X.app()).LcId);
                if (null != strDeptList) {
                    mActivity.setContentDepartment(strDeptList);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建VoyagePlanningParameter
     * */
    private VoyagePlanningParameter getVoyagePlanningParameter(Voyage voyage) {
        // Creator department, user code and user name come from the logged-in employee, not from
        // the form, so they cannot be edited on this screen.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);

        VoyagePlanningParameter parameter = new TransportParameter().new VoyagePlanningParameter() ;
        parameter.LoadMode = CommonUtil.judgmentCostValue(voyage.loadMode) ;
        parameter.OperType = CommonUtil.judgmentCostValue(voyage.operType) ;
        // Default3 carries the same value as dispatchId. It is empty when the truck was chosen by
        // hand.
        parameter.Default3 = CommonUtil.judgmentTxtValue(voyage.dispatchId) ; //与dispatchId一致
        parameter.VoyageId = CommonUtil.judgmentTxtValue(voyage.voyageId);
        parameter.VoyageNo = CommonUtil.judgmentTxtValue(voyage.voyageNo) ;
        parameter.LoadEtd = CommonUtil.judgmentTxtValue(voyage.loadDate) ;
        parameter.VoyageNum = CommonUtil.judgmentTxtValue(voyage.voyageNum) ;
        parameter.CreateDeptName = employee.DeptName ;
        parameter.DiscDeptName = CommonUtil.judgmentTxtValue(voyage.discDeptName) ;
        parameter.TruckCode = CommonUtil.judgmentTxtValue(voyage.truckCode) ;
        parameter.DriverName = CommonUtil.judgmentTxtValue(voyage.driverName) ;
        parameter.DriverMobile = CommonUtil.judgmentTxtValue(voyage.driverMobile) ;
        parameter.TotalAmount = CommonUtil.judgmentCostValue(voyage.departAmount) ;
        parameter.PrepayAmount = CommonUtil.judgmentCostValue(voyage.prePayAmount) ;
        parameter.Remark = CommonUtil.judgmentTxtValue(voyage.voyageRemark) ;
        // The order list is sent empty on creation.
        parameter.OrderList = "" ;
        parameter.UserCode = employee.EmpCode ;
        parameter.UserName = employee.EmpName ;
        // BizAreaCode is copied as-is, without the helpers applied to the other fields.
        parameter.BizAreaCode = voyage.BizAreaCode;
        return parameter;
    }

    /**
     * Unlike getVoyagePlanningParameter, only the delivery department goes through
     * judgmentTxtValue here. Truck, driver, mobile and dispatch id are copied as they are.
     */
    public  ValidateVoyageCreatedParameter getVoyageIsCreatedParameter(Voyage voyage){
        ValidateVoyageCreatedParameter parameter = (new TransportParameter()).new ValidateVoyageCreatedParameter();
        parameter.DiscPlaceName = CommonUtil.judgmentTxtValue(voyage.discDeptName);
        parameter.UserCode = SharedPreferencesEmployee.getInstance().getEmployee(mContext).EmpCode;
        parameter.TruckCode = voyage.truckCode;
        parameter.DriverName = voyage.driverName;
        parameter.DriverMobile = voyage.driverMobile;
        parameter.DispatchId = voyage.dispatchId;
        return parameter;
    }

    /**
     *创建查询派车单Parameter
     * */
    private GetDispatchListParameter getDispatchListParameter(Voyage voyage) {
        // CurrentDate is taken when this method runs, and the department name, department type and
        // LcId come from the stored employee.
        GetDispatchListParameter dispatchListParameter = new TransportParameter().new GetDispatchListParameter() ;
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        dispatchListParameter.DeptName = employee.DeptName ;
        dispatchListParameter.DeptType = employee.DeptType ;
        dispatchListParameter.PlaceDeptName = CommonUtil.judgmentTxtValue(voyage.discDeptName);
        dispatchListParameter.CurrentDate = DateUtil.getCurrentDate();
        dispatchListParameter.LcId = employee.LcId;
        return dispatchListParameter;
    }

    /**
     * 检测查询派车单时的输入信息
     * */
    private boolean checkGetDispathList(Voyage voyage) {
        // Only the delivery department is required for a dispatch query. Truck and driver fields
        // are not checked here.
        if(TextUtils.isEmpty(voyage.discDeptName)){
            Toast.makeText(X.app(), "请选择运达部门", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
