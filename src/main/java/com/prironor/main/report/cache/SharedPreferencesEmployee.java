/*
 * Persists one employee record as separate keys in the "Report" shared preferences file and
 * rebuilds an Employee from those keys. getInstance lazily creates a single shared instance.
 * getEmployee returns stored values only after saveEmployee has run, because a key that was never
 * saved falls back to a new Employee's field default. Both save and load log the record as JSON.
 */
package com.prironor.main.report.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.prironor.main.core.util.log.LogUtils;
import com.prironor.main.report.entity.model.Employee;

public class SharedPreferencesEmployee {
    private static SharedPreferencesEmployee mInstance;
    /**
     * Key names in the preferences file; renaming one leaves any value saved under the old name
     * unread.
     */
    private final String EmpId="EmpId";
    private final String EmpCode="EmpCode";
    private final String EmpName="EmpName";
    private final String DeptId="DeptId";
    private final String DeptName="DeptName";
    private final String DeptType="DeptType";
    private final String CompanyId="CompanyId";
    private final String CompanyName="CompanyName";
    private final String LcId="LcId";
    private final String LcName="LcName";
    private final String BrandId="BrandId";
    private final String RoleId="RoleId";
    private final String DEPT_NO="DeptNo";
    private final String Mobile="Mobile";
    private final String DeptForm="DeptForm";
    private final String LcDeptId="LcDeptId";
    private final String RoleDesc="RoleDesc";


    /**
     * Double-checked creation takes the lock only while mInstance is still null, so later calls
     * return the existing object without synchronizing.
     */
    public static SharedPreferencesEmployee getInstance() {
        if (mInstance == null) {
            synchronized (SharedPreferencesEmployee.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesEmployee();
                }
            }
        }
        return mInstance;
    }

    public void saveEmployee(Context context, Employee vo) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences settings = context.getSharedPreferences("Report", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(EmpId, vo.EmpId);
        editor.putString(EmpCode, vo.EmpCode);
        editor.putString(EmpName, vo.EmpName);
        editor.putString(DeptId, vo.DeptId);
        editor.putString(DeptName, vo.DeptName);
        editor.putString(DeptType, vo.DeptType);
        editor.putString(CompanyId, vo.CompanyId);
        editor.putString(CompanyName, vo.CompanyName);
        editor.putString(LcName,vo.LcName);
        editor.putString(BrandId, vo.BrandId);
        // A null role id or department number is saved as the placeholder "roleId" or "deptNo",
        // and a null mobile as "". After a save, getEmployee returns these values instead of null.
        editor.putString(RoleId, vo.RoleId == null ? "roleId" : vo.RoleId);
        editor.putString(DEPT_NO, vo.DeptNo == null ? "deptNo" : vo.DeptNo);
        editor.putString(Mobile, vo.Mobile == null ? "" : vo.Mobile);
        // LcId is an int, so it is the only value written with putInt and read back with getInt.
        editor.putInt(LcId, vo.LcId);
        editor.putString(DeptForm, vo.DeptForm);
        editor.putString(LcDeptId, vo.LcDeptId);
        editor.putString(RoleDesc, vo.RoleDesc);
        LogUtils.e("saveEmployee",new Gson().toJson(vo));

        // commit blocks until the file is written, so a getEmployee call made right afterwards
        // sees the new values.
        editor.commit();
    }

    /**
     * 获取用户数据
     */
    public Employee getEmployee(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "Report", 0);
        if (settings == null)
            return null;
        Employee vo = new Employee();
        // Each read passes the new object's own field as the default, so a key that was never
        // saved leaves that field at its constructor value.
        vo.EmpId = settings.getString(EmpId, vo.EmpId);
        vo.EmpCode = settings.getString(EmpCode, vo.EmpCode);
        vo.EmpName = settings.getString(EmpName, vo.EmpName);
        vo.DeptId = settings.getString(DeptId, vo.DeptId);
        vo.DeptName = settings.getString(DeptName, vo.DeptName);
        vo.DeptType = settings.getString(DeptType, vo.DeptType);
        vo.CompanyId = settings.getString(CompanyId, vo.CompanyId);
        vo.CompanyName = settings.getString(CompanyName,vo.CompanyName);
        vo.LcName=settings.getString(LcName,vo.LcName);
        vo.BrandId = settings.getString(BrandId, vo.BrandId);
        vo.RoleId = settings.getString(RoleId, vo.RoleId);
        vo.DeptNo = settings.getString(DEPT_NO, vo.DeptNo);
        vo.Mobile = settings.getString(Mobile, vo.Mobile);
        vo.LcId = settings.getInt(LcId, vo.LcId);
        vo.DeptForm = settings.getString(DeptForm, vo.DeptForm);
        vo.LcDeptId = settings.getString(LcDeptId, vo.LcDeptId);
        vo.RoleDesc = settings.getString(RoleDesc, vo.RoleDesc);
        LogUtils.e("getEmployee",new Gson().toJson(vo));
        return vo;
    }
}
