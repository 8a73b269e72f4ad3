/*
 * Refreshes the locally cached departments, truck drivers and unload persons from the server, and
 * checks whether the installed app version matches the server's, all on behalf of UpdateActivity.
 * Each refresh wraps its query in a Parameter, calls IUpdateAction, and in the callback parses the
 * result with fastjson and rewrites the matching cache table, always dropping it before inserting.
 * Department and driver rows are written on a new thread and tagged with the version read before
 * the request, while unload persons are written directly in the callback. Progress is shown
 * through the single DialogUtil dialog and toasts, and every cache helper is built with the
 * context taken from the activity in the constructor.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.UpdateAction;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.TruckDriverAccess;
import com.prironor.tms.main.lzblt.common.cache.UnloadPersonAccess;
import com.prironor.tms.main.lzblt.common.network.DownloadTask;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.Department;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.entity.TruckDriver;
import com.prironor.tms.main.lzblt.entity.UnloadPerson;
import com.prironor.tms.main.lzblt.entity.bean.AppVersionBean;
import com.prironor.tms.main.lzblt.ui.activity.user.UpdateActivity;

import java.util.List;

/**
 * 功能描述：后台数据
 */

public class UpdatePresenter extends BasePresenter {
    private static final String TAG = UpdatePresenter.class.getName();

    private UpdateActivity mUpdateActivity;

    private IAction.IUpdateAction mAction;
    private Context mContext;

    /**
     * Shared fill value for every filter field of the department and driver query parameters built
     * below.
     */
    private String defaultEmpty = "";

    /**
     * Keeps the activity for parameter lookups and the update dialog, and reads its context once;
     * every cache helper created later uses this same context.
     */
    public UpdatePresenter(UpdateActivity UpdateActivity) {
        this.mUpdateActivity = UpdateActivity;
        mAction = new UpdateAction();
        mContext = mUpdateActivity.getContext();

        new NewReportPresenter();
    }

    /**
     * 更新部门
     */
    public void updateDepartment() {
        //获取当前部门版本
        final String version = new DeptInfoAccess(mContext).getVersion();
        // The version was read before the request and captured as final, so the callback stores
        // the new rows under the version that was current when the refresh began.
        Parameter<OrderParameter.GetDepartmentListParameter> parameter = new Parameter<>();
        parameter.parameter = getDepartmentListParameter();
        mAction.getDeptInfo(parameter, new Callback() {
            @Override
            public void onSuccess(Object object) {
                // The result's string form is parsed as a JSON array; insertDepartmentInfo returns
                // as soon as its thread starts, so this toast can appear before any row is
                // written.
                List<Department> deptList = JSON.parseArray(object.toString(), Department.class);
                insertDepartmentInfo(deptList, version);
                Toast.makeText(X.app(), "部门更新成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(X.app(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 更新司机信息
     */
    public void updateTruckDriver() {
        //获取当前查询版本
        final String version = new TruckDriverAccess(mContext).getVersion();
        Parameter<PublicParameter.GetTruckDriverListParameter> parameter = new Parameter<>();
        parameter.parameter = getTruckDriverListParameter();
        Gson gson = new Gson();
        // Gson only serializes the request for the log; the action itself receives the Parameter
        // object.
        Log.i(TAG, "---truck parameter:" + gson.toJson(parameter));
        mAction.getTruckDriverInfo(parameter, new Callback() {
            @Override
            public void onSuccess(Object object) {
                List<TruckDriver> truckDriverList = JSON.parseArray(object.toString(), TruckDriver.class);
                // As with departments, the toast follows the start of the writer thread, not its
                // end.
                insertTrickDriverInfo(truckDriverList, version);
                Toast.makeText(mContext, "驾驶员信息已更新", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(X.app(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取装卸人员信息
     */
    public void getUnloadPersonList() {
        // Unlike the department and driver queries, this filter comes from the activity rather
        // than being filled with defaultEmpty.
        PublicParameter.GetUnloaderListParameter unloaderListParameter = mUpdateActivity.getUnloaderListParameter();

        Parameter<PublicParameter.GetUnloaderListParameter> parameter = new Parameter<>();
        parameter.parameter = unloaderListParameter;
        Gson gson = new Gson();
        Log.i(TAG, "---user unload parameter:" + gson.toJson(parameter));
        // The dialog opened here is dismissed on both callback paths.
        DialogUtil.createDialog(mContext, "温馨提示", "检测装卸人员信息更新中...");
        mAction.getUnloadPersonList(parameter, new Callback() {
            @Override
            public void onSuccess(Object object) {
                // The old rows are dropped before the result is parsed, and the inserts then run
                // in this callback rather than on a worker thread, one UnloadPersonAccess per
                // person.
                deleteUnloadPerson();
                List<UnloadPerson> unloadPersonList = JSON.parseArray((String) object, UnloadPerson.class);
                for (int i = 0; i < unloadPersonList.size(); i++) {
                    insertUnloadPerson(unloadPersonList.get(i));
                }
                DialogUtil.dismissDialog();
                Toast.makeText(X.app(), "装卸人员信息更新成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String errorMsg) {
                // On failure no message is shown, and the cached list is untouched because
                // deleteUnloadPerson runs only on success.
                DialogUtil.dismissDialog();
            }
        });
    }

    public void checkAppVersion() {
        PublicParameter.GetMobileParamParameter paramSettingParameter
                = mUpdateActivity.getParamSettingParameter();

        Parameter<PublicParameter.GetMobileParamParameter> parameter = new Parameter<>();
        parameter.parameter = paramSettingParameter;
        Gson gson = new Gson();
        Log.i(TAG, "---parameter:" + gson.toJson(parameter));
        mAction.getAppVersionCode(parameter, new Callback() {
            @Override
            public void onSuccess(Object object) {
                AppVersionBean appVersion = JSON.parseObject(object.toString(), AppVersionBean.class);
                // Any difference counts, not only a higher server code: server 11 against local 12
                // also opens the update dialog, while 12 against 12 shows the up-to-date toast.
                if (appVersion.VersionCode != MobileUtil.getLocalVersionCode(mContext)) {
                    mUpdateActivity.showUpdateVersionDialog(appVersion);
                } else {
                    ToastUtil.showToast("当前已是最新版本");
                }
            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(X.app(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 插入部门信息
     *
     * @param list    部门列表
     * @param version 版本号
     */
    private void insertDepartmentInfo(final List<Department> list, final String version) {
        final DeptInfoAccess deptInfoAccess = new DeptInfoAccess(mContext);
        //删除部门信息表
        deptInfoAccess.drop(mContext);
        new Thread() {
            @Override
            public void run() {
                super.run();
                SQLiteDatabase db = deptInfoAccess.getWritableDatabase();
                // All inserts share one transaction on the writable database; an exception skips
                // setTransactionSuccessful, so endTransaction rolls the batch back, and the
                // finally block closes the helper either way.
                try {
                    //启用事务
                    db.beginTransaction();
                    for (int i = 0; i < list.size(); i++) {
                        Department department = list.get(i);
                        deptInfoAccess.insert(department, version);
                    }
                    //设置事务成功
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    deptInfoAccess.close();
                }
            }
        }.start();
    }

    /**
     * 插入司机信息
     *
     * @param list    信息列表
     * @param version 版本
     */
    private void insertTrickDriverInfo(final List<TruckDriver> list, final String version) {
        final TruckDriverAccess truckDriverAccess = new TruckDriverAccess(mContext);
        // Same drop-then-insert order as departments, but rows are inserted one by one with no
        // enclosing transaction, and the helper is closed after the last insert.
        truckDriverAccess.drop(mContext);
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (TruckDriver driver : list) {
                    truckDriverAccess.insert(driver, version);
                }
                truckDriverAccess.close();
            }
        }.start();
    }

    /**
     * A fresh helper is opened for every row, and unlike departments and drivers no version is
     * stored.
     */
    private void insertUnloadPerson(UnloadPerson unloadPerson) {
        UnloadPersonAccess unloadPersonAccess = new UnloadPersonAccess(mContext);
        unloadPersonAccess.insert(unloadPerson);
    }

    private OrderParameter.GetDepartmentListParameter getDepartmentListParameter() {
        OrderParameter orderParameter = new OrderParameter();
        // An inner class instance needs an outer instance, hence the OrderParameter created only
        // to build it.
        OrderParameter.GetDepartmentListParameter parameter = orderParameter.new GetDepartmentListParameter();
        parameter.DeptQryChar = defaultEmpty;
        parameter.DeptName = defaultEmpty;
        parameter.DeptType = defaultEmpty;
        return parameter;
    }

    private PublicParameter.GetTruckDriverListParameter getTruckDriverListParameter() {
        PublicParameter publicParameter = new PublicParameter();
        // Same inner-class construction as the department parameter; all three driver filters get
        // defaultEmpty.
        PublicParameter.GetTruckDriverListParameter parameter = publicParameter.new GetTruckDriverListParameter();
        parameter.TruckCode = defaultEmpty;
        parameter.DriverName = defaultEmpty;
        parameter.DriverMobile = defaultEmpty;
        return parameter;
    }

    //删除装卸人员数据
    private void deleteUnloadPerson() {
        UnloadPersonAccess unloadPersonAccess = new UnloadPersonAccess(mContext);
        unloadPersonAccess.drop(mContext);
    }

    /**
     * 下载APK
     */
    public void downloadDbApk(String url) {
        // Only mounted external storage starts the download, and this method never dismisses the
        // dialog it opens; a removed card and any other state get different toasts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            DialogUtil.createDialog(mContext, "温馨提示", "正在下载...");
            new DownloadTask(mContext, url).start();
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
            Toast.makeText(mContext, "SD卡被移除", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "SD卡状态不正常", Toast.LENGTH_SHORT).show();
        }
    }
}
