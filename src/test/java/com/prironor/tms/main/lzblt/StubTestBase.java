package com.prironor.tms.main.lzblt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.action.LoginAction;
import com.prironor.tms.main.lzblt.action.UpdateAction;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.DestDeptAccess;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.cache.TruckDriverAccess;
import com.prironor.tms.main.lzblt.common.cache.UnloadPersonAccess;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.entity.Department;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.ParamSetting;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.entity.TruckDriver;
import com.prironor.tms.main.lzblt.entity.UnloadPerson;
import com.prironor.tms.main.lzblt.presenter.ParamSettingPresenter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import retrofit2.Retrofit;
import tmsstub.StubServer;

/**
 * Base of the tests that run the app against the stub server (stubs/server): a fresh store from
 * seed.json for every test, the app pointed at it, and helpers to wait for replies, log in and fill
 * the local caches as the app does after log-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTestBase {

    /** Seed employees (stubs/server/seed.json), all with password {@link #PASSWORD}. */
    protected static final String BRANCH = "FLC01", WAREHOUSE = "CK01", TRANSPORT = "YS01",
            HEAD_OFFICE = "ZGS01", BRAND3 = "LH01", DEST_BRANCH = "XA01", PASSWORD = "123456";

    private static final long TIMEOUT_MS = 15000;

    protected Context mContext;
    protected String mServerUrl;

    @Before
    public void startStubServer() {
        deliverRetrofitRepliesOnMainLooper();
        mContext = RuntimeEnvironment.getApplication();
        mServerUrl = StubServer.start();
        MainApplication.getInstance().setIp(mServerUrl);
    }

    /**
     * On a device Retrofit hands replies to the main thread; it picks that only on a VM named
     * Dalvik, so the name is shown to it once (per sandbox) while it picks its platform. Call it
     * before the first action is built (the start runner too).
     */
    public static void deliverRetrofitRepliesOnMainLooper() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    //region 等待
    /** Runs the main looper until the condition holds (replies come from OkHttp and Rx threads). */
    protected static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply from the app within " + TIMEOUT_MS + " ms");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What an action's Callback got. */
    protected static class Reply implements Callback<Object> {
        public Object data;
        public String error;
        public volatile boolean done;

        @Override
        public void onSuccess(Object response) {
            data = response;
            done = true;
        }

        @Override
        public void onError(String message) {
            error = message;
            done = true;
        }
    }

    /** Starts an action call with a Reply as its callback and waits for the answer. */
    protected static Reply call(Consumer<Reply> request) {
        Reply reply = new Reply();
        request.accept(reply);
        runUntil(() -> reply.done);
        return reply;
    }

    /** Asserts success and returns the reply's data (the actions pass JSON text). */
    protected static String ok(Reply reply) {
        if (reply.error != null) throw new AssertionError("server answered an error: " + reply.error);
        return String.valueOf(reply.data);
    }
    //endregion 等待

    //region 登录
    /** Logs in through LoginAction and stores the employee as LoginActivity.saveEmployee does. */
    protected Employee login(String loginCode) {
        PublicParameter.AppLoginParameter login = new PublicParameter().new AppLoginParameter();
        login.LoginCode = loginCode;
        login.Password = PASSWORD;
        login.AppVersion = "1.0";
        Employee employee = JSON.parseObject(ok(call(r -> new LoginAction().getEmployee(new Parameter<>(login), r))), Employee.class);
        SharedPreferencesEmployee.getInstance().saveEmployee(mContext, employee);
        com.prironor.main.report.entity.model.Employee emp = new com.prironor.main.report.entity.model.Employee();
        emp.EmpId = employee.EmpId;
        emp.EmpCode = employee.EmpCode;
        emp.EmpName = employee.EmpName;
        emp.DeptId = employee.DeptId;
        emp.DeptName = employee.DeptName;
        emp.DeptType = employee.DeptType;
        emp.CompanyId = employee.CompanyId;
        emp.CompanyName = employee.CompanyName;
        emp.LcName = employee.LcName;
        emp.BrandId = employee.BrandId;
        emp.RoleId = employee.RoleId;
        com.prironor.main.report.cache.SharedPreferencesEmployee.getInstance().saveEmployee(mContext, emp);
        return employee;
    }

    /** Logs in and fills the local caches as MainPresenter (and UpdatePresenter for unloaders) do. */
    protected Employee loginAndFillCaches(String loginCode) {
        Employee employee = login(loginCode);
        fillCaches(employee);
        return employee;
    }

    /** Department, destination, truck-driver and unloader caches from the server, stamped with the server's versions. */
    protected void fillCaches(Employee employee) {
        UpdateAction action = new UpdateAction();
        PublicParameter.GetMobileParamParameter paramType = new PublicParameter().new GetMobileParamParameter();
        paramType.ParamType = MainApplication.MOBILE_PARAM;
        List<ParamSetting> params = JSON.parseArray(ok(call(r -> action.getParamSetting(new Parameter<>(paramType), r))), ParamSetting.class);
        ParamSettingPresenter versions = new ParamSettingPresenter();

        OrderParameter.GetDepartmentListParameter depts = new OrderParameter().new GetDepartmentListParameter();
        depts.DeptQryChar = "";
        depts.DeptName = "";
        depts.DeptType = employee.DeptType;
        depts.LcId = employee.LcId;

        DeptInfoAccess deptAccess = new DeptInfoAccess(mContext);
        deptAccess.drop(mContext);
        deptAccess = new DeptInfoAccess(mContext);
        for (Department d : JSON.parseArray(ok(call(r -> action.getDeptInfo(new Parameter<>(depts), r))), Department.class))
            deptAccess.insert(d, versions.getDeptAccessVersion(params));
        deptAccess.close();

        if (!"仓库".equals(employee.DeptType)) {
            DestDeptAccess destAccess = new DestDeptAccess(mContext);
            destAccess.drop(mContext);
            destAccess = new DestDeptAccess(mContext);
            destAccess.insert(JSON.parseArray(ok(call(r -> action.getDestList(new Parameter<>(depts), r))), Department.class),
                    versions.getDestAccessVersion(params));
        }

        PublicParameter.GetTruckDriverListParameter trucks = new PublicParameter().new GetTruckDriverListParameter();
        trucks.TruckCode = "";
        trucks.DriverName = "";
        trucks.DriverMobile = "";
        TruckDriverAccess truckAccess = new TruckDriverAccess(mContext);
        truckAccess.drop(mContext);
        truckAccess = new TruckDriverAccess(mContext);
        for (TruckDriver t : JSON.parseArray(ok(call(r -> action.getTruckDriverInfo(new Parameter<>(trucks), r))), TruckDriver.class))
            truckAccess.insert(t, versions.getTruckDriverAccessVersion(params));
        truckAccess.close();

        PublicParameter.GetUnloaderListParameter unloaders = new PublicParameter().new GetUnloaderListParameter();
        unloaders.UnloaderMobile = "";
        unloaders.UnloaderName = "";
        unloaders.UnloaderQryChar = "";
        UnloadPersonAccess unloadAccess = new UnloadPersonAccess(mContext);
        unloadAccess.drop(mContext);
        unloadAccess = new UnloadPersonAccess(mContext);
        for (UnloadPerson u : JSON.parseArray(ok(call(r -> action.getUnloadPersonList(new Parameter<>(unloaders), r))), UnloadPerson.class))
            unloadAccess.insert(u);
        unloadAccess.close();
    }
    //endregion 登录

    /** A department on the server, a copy of the department {@code like} under another id, name and type. */
    protected static void department(String like, String id, String name, String type) {
        JsonObject dept = StubServer.store().first("departments", "DeptId", like).deepCopy();
        dept.addProperty("DeptId", id);
        dept.addProperty("DeptName", name);
        dept.addProperty("DeptType", type);
        StubServer.store().table("departments").add(dept);
    }
}
