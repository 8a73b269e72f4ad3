/*
 * Drives the main screen in two ways. It asks the server which functions the logged-in employee
 * may use, and turns each returned function code into an enabled button on the fragment or a true
 * flag in Config. It also keeps three local caches (departments, truck drivers, destination
 * departments) in step with the server. checkAccessVersion fetches the parameter settings and
 * compares each cache's stored version with the one in the settings. For each mismatch it
 * downloads the full list, drops the old table and refills it on a background thread, stamping
 * every row with the new version. startOrderDetailActivity trims a typed order number before
 * asking the fragment to open the detail screen.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.MainAction;
import com.prironor.tms.main.lzblt.action.UpdateAction;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.DestDeptAccess;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.cache.TruckDriverAccess;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Department;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.ErrorType;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.ParamSetting;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.entity.TruckDriver;
import com.prironor.tms.main.lzblt.entity.UserLimit;
import com.prironor.tms.main.lzblt.entity.config.Config;
import com.prironor.tms.main.lzblt.ui.fragment.MainFragment;

import java.util.List;

public class MainPresenter extends BaseScanPresenter {
    private final String TAG = MainPresenter.class.getName();
    private MainFragment mMainFragment;
    /**
     * Taken once from the fragment at construction and used by the cache accessors, toasts and
     * dialogs below.
     */
    private Context mContext;
    private IAction.IMainAction mAction;
    private IAction.IUpdateAction mUpdateAction;
    /**
     * The one value written into each request filter field that is not taken from the stored
     * employee.
     */
    private final String DEFAULT_VALUE = "";

    /**
     * The fragment must already be attached: Fragment.getContext returns null before that, and
     * both the base presenter and mContext read it only here.
     */
    public MainPresenter(MainFragment mainFragment, ScanManager scanManager, BroadcastReceiver receiver) {
        super(mainFragment.getContext(), scanManager, receiver);
        this.mMainFragment = mainFragment;
        this.mAction = new MainAction();
        this.mUpdateAction = new UpdateAction();
        mContext = mMainFragment.getContext();
    }

    /**
     * Sends the fragment's role parameter. On success it parses the reply as a JSON array of
     * UserLimit and applies each entry through setEnabled. A failure only shows a toast and leaves
     * every function button as it was.
     */
    public void getUserLimit() {
        PublicParameter.GetUserRoleParameter userRoleParameter = mMainFragment.getUserRoleParameter();
        // Without an EmpId no request is sent, so no function gets enabled.
        if (TextUtils.isEmpty(userRoleParameter.EmpId)) {
            return;
        }
        Parameter<PublicParameter.GetUserRoleParameter> parameter = new Parameter<>();
        parameter.parameter = userRoleParameter;
        Gson gson = new Gson();
        Log.i(TAG, "---main parameter:" + gson.toJson(parameter));
        mAction.getUserLimit(parameter, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                List<UserLimit> userLimitList = JSON.parseArray(obj.toString(), UserLimit.class);
                setEnabled(userLimitList);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(X.app(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 检查参数设置版本号
     */
    public void checkAccessVersion() {
        PublicParameter.GetMobileParamParameter paramSettingParameter = mMainFragment.getParamSettingParameter();
        Parameter<PublicParameter.GetMobileParamParameter> parameter = new Parameter<>();
        parameter.parameter = paramSettingParameter;
        Log.i(TAG, "---check parameter:" + new Gson().toJson(parameter));
        mUpdateAction.getParamSetting(parameter, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // All three cache versions come from this one settings list, and
                // ParamSettingPresenter picks each one out.
                List<ParamSetting> paramSettingList = JSON.parseArray(obj.toString(), ParamSetting.class);
                ParamSettingPresenter paramSettingPresenter = new ParamSettingPresenter();
                DeptInfoAccess deptInfoAccess = new DeptInfoAccess(mContext);
                String deptInfoVersion = deptInfoAccess.getVersion();
                String deptAccessVersion = paramSettingPresenter.getDeptAccessVersion(paramSettingList);
                // Any difference, not only a newer server version, triggers a full reload. The
                // server's version is passed along so the reload can stamp it on every row it
                // writes.
                if (!deptInfoVersion.equals(deptAccessVersion)) {
                    getDeptInfoList(paramSettingPresenter.getDeptAccessVersion(paramSettingList));
                }
                TruckDriverAccess truckDriverAccess = new TruckDriverAccess(mContext);
                String truckDriverVersion = truckDriverAccess.getVersion();
                String truckDriverAccessVersion = paramSettingPresenter.getTruckDriverAccessVersion(paramSettingList);
                // Same compare-and-reload step as for departments, here for the truck driver
                // cache.
                if (!truckDriverVersion.equals(truckDriverAccessVersion)) {
                    getTruckDriverList(paramSettingPresenter.getTruckDriverAccessVersion(paramSettingList));
                }
                DestDeptAccess destAccess = new DestDeptAccess(mContext);
                String destVersion = destAccess.getVersion();
                String version = paramSettingPresenter.getDestAccessVersion(paramSettingList);
                // Same step for the destination cache; getDestDeptList may still skip the download
                // for some department types.
                if (!destVersion.equals(version)) {
                    getDestDeptList(paramSettingPresenter.getDestAccessVersion(paramSettingList));
                }
                // 构造时检查报表部门数据版本
                NewReportPresenter reportPresenter = new NewReportPresenter();
            }

            @Override
            public void onError(String message) {
                // A failed settings request touches no cache, so the versions are compared again
                // on the next call.
                Toast.makeText(X.app(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取目的站信息
     */
    private void getDestDeptList(final String version) {
        Parameter<OrderParameter.GetDepartmentListParameter> parameter = new Parameter<>();
        parameter.parameter = getDepartmentListParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        // The request parameter is built before this check. An employee whose DeptType equals this
        // literal returns here with no request, so that employee's destination cache keeps its old
        // version and the mismatch repeats on every check.
        if (employee.DeptType.equals("仓库")) {
            return;
        }
        mUpdateAction.getDestList(parameter, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // Parse or insert failures go to catchException tagged FROM_APP. A network failure
                // reaches onError below and shows nothing.
                try {
                    List<Department> list = JSON.parseArray(obj.toString(), Department.class);
                    insertDestDept(list, version);
                } catch (Exception e) {
                    e.printStackTrace();
                    catchException(e, ErrorType.FROM_APP.toString());
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * 获取部门信息
     */
    private void getDeptInfoList(final String version) {
        Parameter<OrderParameter.GetDepartmentListParameter> parameter = new Parameter<>();
        parameter.parameter = getDepartmentListParameter();
        mUpdateAction.getDeptInfo(parameter, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // The table is dropped only inside insertDepartmentInfo, so a failed download
                // leaves the old department rows in place.
                List<Department> list = JSON.parseArray(obj.toString(), Department.class);
                insertDepartmentInfo(list, version);
                Toast.makeText(mContext, "部门信息已更新", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String message) {
                // Unlike the destination refresh, a failed department download shows an error
                // dialog.
                DialogUtil.showErrorAlertDialog(mContext, "错误提示", message);
            }
        });

    }

    /**
     * 获取驾驶员信息
     */
    private void getTruckDriverList(final String version) {
        Parameter<PublicParameter.GetTruckDriverListParameter> parameter = new Parameter<>();
        parameter.parameter = getTruckDriverListParameter();
        mUpdateAction.getTruckDriverInfo(parameter, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // Only the insert step sits inside the try below, so an exception from
                // JSON.parseArray leaves onSuccess uncaught.
                List<TruckDriver> list = JSON.parseArray(obj.toString(), TruckDriver.class);
                try {
                    // insertTrickDriverInfo only drops the table and starts a thread on this
                    // thread, so this catch sees failures from that part and not from the inserts
                    // inside run().
                    insertTrickDriverInfo(list, version);
                    Toast.makeText(mContext, "驾驶员信息已更新", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String message) {
                DialogUtil.showErrorAlertDialog(mContext, "错误提示", message);
            }
        });
    }

    /**
     * 更新部门信息
     *
     * @param deptInfoList 部门信息列表
     * @param version      版本号
     */
    private void insertDepartmentInfo(List<Department> deptInfoList, String version) {
        final List<Department> list = deptInfoList;
        final DeptInfoAccess deptInfoAccess = new DeptInfoAccess(mContext);
        // drop runs on the calling thread before the worker starts, so the table is already empty
        // while the new rows are still being written.
        deptInfoAccess.drop(mContext);
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                SQLiteDatabase database = deptInfoAccess.getWritableDatabase();
                try {
                    // All inserts share one transaction. If any insert throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls back the whole
                    // batch, leaving the freshly dropped table empty.
                    database.beginTransaction();
                    for (int i = 0; i < list.size(); i++) {
                        deptInfoAccess.insert(list.get(i), version);
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and failure alike, so the transaction is always ended and
                    // the access object closed.
                    database.endTransaction();
                    deptInfoAccess.close();
                }

            }
        };
        thread.start();
    }

    /**
     * 更新目的站信息
     *
     * @param destDeptList 目的站信息列表
     */
    private void insertDestDept(List<Department> destDeptList, final String version) {
        final List<Department> list = destDeptList;
        final DestDeptAccess access = new DestDeptAccess(mContext);
        access.drop(mContext);
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Here the whole list and its version go to DestDeptAccess in a single call; this
                // method opens no transaction and calls no close.
                access.insert(list, version);
            }
        };
        thread.start();

    }

    /**
     * 更新驾驶员信息
     */
    private void insertTrickDriverInfo(List<TruckDriver> driverArrayList, String version) throws Exception {
        final List<TruckDriver> list = driverArrayList;
        final TruckDriverAccess truckDriverAccess = new TruckDriverAccess(mContext);
        truckDriverAccess.drop(mContext);
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Each driver is inserted separately, with no transaction; the access object is
                // closed after the loop.
                for (TruckDriver truckDriver : list) {
                    truckDriverAccess.insert(truckDriver, version);
                }
                truckDriverAccess.close();

            }
        };
        thread.start();
    }

    /**
     * Maps each FunctionCode to a fragment switch, a Config flag or both; unknown codes fall to
     * default and are ignored. Flags are only ever set to true here, so a code missing from a
     * later reply does not clear a flag set earlier. A duplicate code repeats the same call. A
     * null FunctionCode would throw NullPointerException from the string switch.
     */
    private void setEnabled(List<UserLimit> userLimitList) {
        for (UserLimit limit : userLimitList) {
            switch (limit.FunctionCode) {
                case "main_orderInputRdoBtn":
                    mMainFragment.setOrderInputEnabled();
                    break;
                // The four truck codes (Disc, RuWei, chugang, LiWei) each set their own flag but
                // all enable the same voyage-sign entry, so that entry is enabled if any one of
                // them is granted.
                case "main_truckDiscRdoBtn":
                    Config.isTruckDisc = true;
                    mMainFragment.setVoyageSignEnable();
                    break;
                case "main_truckRuWeiRdoBtn":
                    Config.isTruckRuWei = true;
                    mMainFragment.setVoyageSignEnable();
                    break;
                case "main_voyageStowageRdoBtn":
                    mMainFragment.setVoyageStowageEnabled();
                    break;
                case "main_orderManagerRdoBtn":
                    mMainFragment.setOrderManagerEnabled();
                    break;
                case "main_orderSigninRdoBtn":
                    mMainFragment.setOrderSigninEnabled();
                    break;
                case "main_orderClaimApply":
                    mMainFragment.setOrderClaimApplyEnabled();
                    break;
                case "main_printLabel":
                    Config.isPrintLabel = true;
                    break;
                case "main_printOrder":
                    Config.isPrintOrder = true;
                    break;
                case "main_isManual":
                    Config.isManual = true;
                    break;
                case "main_stockTakingRdoBtn":
                    mMainFragment.setStockTakingEnabled();
                    break;
                case "main_deliverySettleRdoBtn":
                    mMainFragment.setDeliverySettleEnabled();
                    break;
                case"main_truck_chugang":
                    Config.isTruckChuGang=true;
                    mMainFragment.setVoyageSignEnable();
                    break;
                // In a Java switch the position of default does not matter: main_truckLiWei below
                // is still matched by its own case.
                default:
                    break;
                case "main_truckLiWei":
                    Config.isTruckLiWei=true;
                    mMainFragment.setVoyageSignEnable();
                    break;
            }
        }
    }

    /**
     * Each of the three filter fields is set to DEFAULT_VALUE, and no employee data is used.
     */
    private PublicParameter.GetTruckDriverListParameter getTruckDriverListParameter() {
        PublicParameter publicParameter = new PublicParameter();
        PublicParameter.GetTruckDriverListParameter listParameter = publicParameter.new GetTruckDriverListParameter();
        listParameter.TruckCode = DEFAULT_VALUE;
        listParameter.DriverName = DEFAULT_VALUE;
        listParameter.DriverMobile = DEFAULT_VALUE;
        return listParameter;
    }

    /**
     * Scopes the department query by the stored employee's DeptType and LcId, and fills the name
     * and query-char fields with DEFAULT_VALUE. getDeptInfoList and getDestDeptList both use this
     * same parameter.
     */
    private OrderParameter.GetDepartmentListParameter getDepartmentListParameter() {
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.GetDepartmentListParameter listParameter = orderParameter.new GetDepartmentListParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        listParameter.DeptQryChar = DEFAULT_VALUE;
        listParameter.DeptName = DEFAULT_VALUE;
        listParameter.DeptType = employee.DeptType;
        listParameter.LcId = employee.LcId;
        return listParameter;
    }

    public void startOrderDetailActivity() {
        String orderNo = mMainFragment.getOrderNoView();
        // Blank input stops here with a toast and opens nothing.
        if (TextUtils.isEmpty(orderNo)) {
            Toast.makeText(X.app(), "运单号不能为空，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

        // 只取 - 之前的部分作为运单号
        if (orderNo.contains("-")) {
            // For example, "123456-2" becomes "123456". An input that starts with "-" becomes
            // empty and is still passed on.
            orderNo = orderNo.substring(0, orderNo.indexOf("-"));
        }
        if (orderNo.contains("\\-")) {
            orderNo = orderNo.substring(0, orderNo.indexOf("\\-"));
        }
        mMainFragment.startOrderDetailActivity(orderNo);
    }
}
