/*
 * Stores an employee's fields in a private SharedPreferences file named after the Employee class
 * and rebuilds an Employee from it. saveEmployee writes every field in one commit. getEmployee
 * reads each field back, and when a key is absent it keeps the value a fresh Employee already
 * holds. Callers reach the class through a single lazily created instance.
 */
package com.prironor.tms.main.lzblt.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.prironor.tms.main.lzblt.entity.Employee;

public class SharedPreferencesEmployee {
    /**
     * These string constants are the preference keys, and renaming one leaves values saved under
     * the old key unreadable by getEmployee.
     */
    final private String EmpId = "EmpId";
    final public String EmpCode = "EmpCode";
    final public String EmpName = "EmpName";
    final public String DeptId = "DeptId";
    final public String DeptName = "DeptName";
    final public String DeptType = "DeptType";
    final public String CompanyId = "CompanyId";
    final public String CompanyName = "CompanyName";
    final public String LcId = "LcId";
    final public String LcName = "LcName";
    final public String BrandId = "BrandId";
    final public String RoleId = "RoleId";
    final private String IsAllowZdf = "IsAllowZdf";
    static SharedPreferencesEmployee mInstance;

    public static SharedPreferencesEmployee getInstance() {
        // The null check is repeated inside the lock, so two threads that both pass the first
        // check still create only one instance.
        if (mInstance == null) {
            synchronized (SharedPreferencesEmployee.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesEmployee();
                }
            }
        }
        return mInstance;
    }


    public void saveEmployee(Context content, Employee employee) {
        // The file name is Employee's fully qualified class name, and getEmployee must open the
        // same name.
        SharedPreferences settings = content.getSharedPreferences(Employee.class.getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(EmpId, employee.EmpId);
        editor.putString(EmpCode, employee.EmpCode);
        editor.putString(EmpName, employee.EmpName);
        editor.putString(DeptId, employee.DeptId);
        editor.putString(DeptName, employee.DeptName);
        editor.putString(DeptType, employee.DeptType);
        editor.putString(CompanyId, employee.CompanyId);
        editor.putString(CompanyName, employee.CompanyName);
        editor.putString(LcId, employee.LcId);
        editor.putString(LcName, employee.LcName);
        editor.putString(BrandId, employee.BrandId);
        // A null RoleId is stored as the literal "roleId", so after a save getEmployee never
        // yields null for it.
        editor.putString(RoleId, employee.RoleId == null ? "roleId" : employee.RoleId);
        editor.putInt(IsAllowZdf, employee.IsAllowZdf);
        // commit writes the values synchronously, so a getEmployee call made right after returns
        // the new values.
        editor.commit();
    }

    public Employee getEmployee(Context context) {
        SharedPreferences settings = context.getSharedPreferences(Employee.class.getName(), Context.MODE_PRIVATE);
        if (settings == null) {
            return null;
        } else {
            Employee employee = new Employee();
            // Each default is the field's value in a new Employee, so a key that was never saved
            // leaves that initial value in place.
            employee.EmpId = settings.getString(EmpId, employee.EmpId);
            employee.EmpCode = settings.getString(EmpCode, employee.EmpCode);
            employee.EmpName = settings.getString(EmpName, employee.EmpName);
            employee.DeptId = settings.getString(DeptId, employee.DeptId);
            employee.DeptName = settings.getString(DeptName, employee.DeptName);
            employee.DeptType = settings.getString(DeptType, employee.DeptType);
            employee.CompanyId = settings.getString(CompanyId, employee.CompanyId);
            employee.CompanyName = settings.getString(CompanyName, employee.CompanyName);
            employee.LcId = settings.getString(LcId, employee.LcId);
            employee.LcName = settings.getString(LcName, employee.LcName);
            employee.BrandId = settings.getString(BrandId, employee.BrandId);
            employee.RoleId = settings.getString(RoleId, employee.RoleId);
            employee.IsAllowZdf = settings.getInt(IsAllowZdf, employee.IsAllowZdf);
            return employee;
        }
    }

}
