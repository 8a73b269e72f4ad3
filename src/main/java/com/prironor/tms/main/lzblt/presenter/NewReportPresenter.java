/*
 * Backs the report menu and keeps the report module's department cache current. Built with a view,
 * it fetches the employee's role menus and keeps only the eight report codes it knows. It hands
 * those to the view, and startMenu then opens the Activity that matches the selected menu. Built
 * with no arguments, it asks the server for the department database version straight away. If that
 * differs from the stored version, it downloads the department list and rewrites the cache in the
 * background, stamping every row with the version kept in mDeptVersion.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Intent;

import com.prironor.main.core.entity.Parameter;
import com.prironor.main.core.http.Callback;
import com.prironor.main.core.http.HttpClient;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.report.api.IPublicService;
import com.prironor.main.report.cache.DeptInfoAccess;
import com.prironor.main.report.entity.model.Department;
import com.prironor.main.report.entity.model.Menu;
import com.prironor.main.report.ui.ReportArrivalActivity;
import com.prironor.main.report.ui.ReportDeliveryWtActivity;
import com.prironor.main.report.ui.ReportDeliveryYtActivity;
import com.prironor.main.report.ui.ReportDeptAchievementActivity;
import com.prironor.main.report.ui.ReportReceiveActivity;
import com.prironor.main.report.ui.ReportRetentionActivity;
import com.prironor.main.report.ui.ReportStockActivity;
import com.prironor.main.report.ui.ReportVoyageLoadedActivity;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.pinyin.PinYin;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.ui.fragment.NewReportFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NewReportPresenter extends BasePresenter {

    /**
     * Null when the no-argument constructor is used, so getUserLimit and startMenu need the view
     * constructor.
     */
    private NewReportFragment mView;
    /**
     * Set only by checkDepartmentVeersion when the versions differ. If updateDepartment is called
     * without that check, this is still null and the rows are stored with null.
     */
    private String mDeptVersion;
    public NewReportPresenter() {
        // Building the object is enough to start the version check and any refresh that follows;
        // the view constructor does not do this.
        checkDepartmentVeersion();
    }

    public NewReportPresenter(NewReportFragment view) {
        this.mView = view;
    }

    public void getUserLimit() {
        Parameter<PublicParameter.GetUserRoleParameter> parameter = new Parameter<>(getUserRoleParameter());
        HttpClient.http(RetrofitUtil.init().create(IPublicService.class).getUseRole(parameter), new Callback<List<Menu>>() {
            @Override
            public void onSuccess(List<Menu> menuList) {
                // Menus with any other code are dropped. report_transport_rbtn and
                // report_vip_sales_performance, which startMenu has cases for, therefore never
                // reach the list.
                List<Menu> list = new ArrayList<>();
                for (Menu menu : menuList) {
                    switch (menu.FunctionCode) {
                        case "report_forLoadingBtn":
                        case "report_arrivalBtn":
                        case "report_delivery_wt":
                        case "report_delivery_yt":
                        case "report_depart":
                        case "report_stock":
                        case "report_retention":
                        case "report_dept_achievement_rbtn":
                            list.add(menu);
                            break;
                    }
                }
                mView.showListView(list);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    private PublicParameter.GetUserRoleParameter getUserRoleParameter() {
        PublicParameter publicParameter = new PublicParameter();
        PublicParameter.GetUserRoleParameter role = publicParameter.new GetUserRoleParameter();
        // EmpId and BrandId come from the employee stored in shared preferences; updateDepartment
        // also uses this parameter to scope its department list.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        role.EmpId = employee.EmpId;
        role.BrandId = employee.BrandId;
        return role;
    }

    public void startMenu() {
        // The view must return a selected menu; its FunctionCode picks the Activity, which the
        // fragment then starts.
        Menu menu = mView.getSelectMenu();
        Intent intent = new Intent();
        switch (menu.FunctionCode) {
            case "report_forLoadingBtn":
                intent.setClass(mView.getContext(), ReportReceiveActivity.class);
                mView.startActivity(intent);
                break;
            case "report_arrivalBtn":
                intent.setClass(mView.getContext(), ReportArrivalActivity.class);
                mView.startActivity(intent);
                break;
            case "report_delivery_wt":
                intent.setClass(mView.getContext(), ReportDeliveryWtActivity.class);
                mView.startActivity(intent);
                break;
            case "report_delivery_yt":
                intent.setClass(mView.getContext(), ReportDeliveryYtActivity.class);
                mView.startActivity(intent);
                break;
            case "report_depart":
                intent.setClass(mView.getContext(), ReportVoyageLoadedActivity.class);
                mView.startActivity(intent);
                break;
            case "report_stock":
                intent.setClass(mView.getContext(), ReportStockActivity.class);
                mView.startActivity(intent);
                break;
            case "report_retention":
                intent.setClass(mView.getContext(), ReportRetentionActivity.class);
                mView.startActivity(intent);
                break;
            // A known code with no screen: selecting it does nothing.
            case "report_transport_rbtn":

                break;
            case "report_dept_achievement_rbtn":
                intent.setClass(mView.getContext(), ReportDeptAchievementActivity.class);
                mView.startActivity(intent);
                break;
            case "report_vip_sales_performance":

                break;
        }
    }

    private void checkDepartmentVeersion() {
        Parameter<String> parameter = new Parameter<>("");
        HttpClient.http(RetrofitUtil.init().create(IPublicService.class).GetDepartmentDBVersion(parameter), new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                DeptInfoAccess deptInfoAccess = new DeptInfoAccess(X.app());
                String deptInfoVersion = deptInfoAccess.getVersion();
                // Equal versions end the check here with no download. A failed version request is
                // ignored without a message.
                if (!deptInfoVersion.equals(result)) {
                    mDeptVersion = result;
                    updateDepartment();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    public void updateDepartment() {
        // The department list is scoped by the role parameter (EmpId and BrandId).
        Parameter<PublicParameter.GetUserRoleParameter> parameter = new Parameter<>(getUserRoleParameter());
        HttpClient.http(RetrofitUtil.init().create(IPublicService.class).getDepartmentList(parameter), new Callback<List<Department>>() {
            @Override
            public void onSuccess(List<Department> list) {
                try {
                    // Only failures on this thread, such as from drop, are caught and printed
                    // here; errors inside the pool task are not seen by this catch.
                    insertDepartmentInfo(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    private void insertDepartmentInfo(List<Department> list) {
        // The table is dropped first; after that the rows are filled in on a pool thread, which
        // closes the database when done.
        final DeptInfoAccess deptInfoAccess = new DeptInfoAccess(com.prironor.main.core.util.X.app());
        deptInfoAccess.drop(com.prironor.main.core.util.X.app());
        // A new executor is created on every call and shut down once its task is queued; the queue
        // holds 3 tasks and DiscardOldestPolicy silently drops the oldest when it is full.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 5, 3, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardOldestPolicy());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    Department department = list.get(i);
                    // DeptQryChar is computed locally from DeptName with PinYin.toPinYin and
                    // replaces whatever the server sent, before the row is stored.
                    department.DeptQryChar = PinYin.toPinYin(department.DeptName);
                    // Every row is stored with the server's version, so the next check matches
                    // until the server's version changes.
                    deptInfoAccess.insert(department, mDeptVersion);
                }
                deptInfoAccess.close();
            }
        });
        executor.shutdown();
    }
}
