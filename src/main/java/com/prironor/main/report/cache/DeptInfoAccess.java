/*
 * Caches department records in a local SQLite table and reads them back for lookup by code, by
 * query string or by name. SQLiteOpenHelper creates the table the first time the database is
 * opened and rebuilds it when the schema version changes. Each method opens its own database
 * handle. Every inserted row carries a version string, and getVersion reads it from the first row
 * so that callers can compare the cached set with a newer one.
 */
package com.prironor.main.report.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.prironor.main.report.entity.model.Department;

import java.util.ArrayList;
import java.util.List;

public class DeptInfoAccess extends SQLiteOpenHelper {

    private final String TAG = DeptInfoAccess.class.getName();

    private static final String DATABASE_NAME = "db_dept_report_ydl";
    /**
     * Raising this value makes onUpgrade drop and recreate the table, which discards every cached
     * department.
     */
    private static final int DATABASE_VERSION = 1;
    //table:部门名称
    private static final String TABLE_NAME = "BA_DEPARTMENT_REPORT_YDL"; // 表名
    //section:表字段
    private static final String FIELD_ID = "_id";//自增字段
    private static final String FIELD_NO = "DEPT_NO";//部门编码
    private static final String FIELD_NAME = "DEPT_NAME";//部门名称
    private static final String FIELD_QRY = "DEPT_QRY_CHAR";//拼音检索字符串
    private static final String FIELD_TYPE = "DEPT_TYPE";//部门类型
    private static final String FIELD_DEFAULT1 =  "DEPT_ID";//部门ID
    private static final String FIELD_VER = "DEPT_VER";//版本号

    public DeptInfoAccess(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the only key, and DEPT_NO and the other columns have no uniqueness constraint, so
        // inserting the same department twice stores two rows.
        String sqlCreate = "Create table " + TABLE_NAME + "("
                + FIELD_ID + " integer" + " primary key autoincrement,"
                + FIELD_NO + " text,"
                + FIELD_NAME + " text,"
                + FIELD_QRY + " text,"
                + FIELD_TYPE + " text,"
                + FIELD_DEFAULT1 + " text,"
                + FIELD_VER + " text);";
        Log.i(TAG,"---dept sql:"+sqlCreate);
        db.execSQL(sqlCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Matches rows whose code equals vSelect exactly, or whose query string or name starts with
     * vQrys; for vQrys "zh" both LIKE arguments become "zh%". The cursor is returned open, so the
     * caller must close it.
     */
    public Cursor select(String vSelect, String vQrys) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sSql = "select * from " + TABLE_NAME + " where " + FIELD_NO + "=? "
                + " or " + FIELD_QRY + " like ? or " + FIELD_NAME + " like ?";
        Cursor cursor = db.rawQuery(sSql, new String[]{vSelect, vQrys + "%", vQrys + "%"});
        db.execSQL(sSql);
        return cursor;
    }

    /**
     * Stores the version beside the department's name, query string, type and id, and SQLite
     * assigns the row's _id.
     */
    public void insert(Department vo,String version) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_VER,version);
        values.put(FIELD_NAME, vo.DeptName);
        values.put(FIELD_QRY, vo.DeptQryChar);
        values.put(FIELD_TYPE, vo.DeptType);
        values.put(FIELD_DEFAULT1, vo.DeptId);

        db.insert(TABLE_NAME, null, values);
    }

    /**
     * Rewrites only the version column of the row whose _id equals Id.
     */
    public void update(int Id,String version) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] whereArgs = new String[]{Integer.toString(Id)};
        ContentValues values = new ContentValues();
        values.put(FIELD_VER,version);
        db.update(TABLE_NAME, values, FIELD_ID + "=?", whereArgs);
    }

    /**
     * Fills only DeptName and DeptQryChar of each Department, so its other fields keep their
     * constructor values. The database handle is closed before the list is returned.
     */
    public List<Department> queryAll() {
        List<Department> customerList = new ArrayList<Department>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sSql = "select  * " + " from " + TABLE_NAME;
        Cursor cursor = db.rawQuery(sSql, null);

        while (cursor.moveToNext()) {
            Department customer = new Department();
            customer.DeptName = cursor.getString(cursor
                    .getColumnIndex(FIELD_NAME));
            customer.DeptQryChar = cursor.getString(cursor
                    .getColumnIndex(FIELD_QRY));
            customerList.add(customer);
        }
        cursor.close();
        db.close();
        return customerList;
    }

    public void delete(int Id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Deletes the whole database file, not just the table. Any exception is printed and reported
     * as false.
     */
    public boolean drop(Context context) {
        try {
            return context.deleteDatabase(DATABASE_NAME);
        }
        catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns an open cursor over all rows, and getVersion reads only its first row.
     */
    public Cursor selectVersion() {
        SQLiteDatabase db = this.getReadableDatabase();
        String sSql = "select  * " + " from " + TABLE_NAME;
        Cursor cursor = db.rawQuery(sSql, null);
        return cursor;
    }

    public String getVersion(){
        // Returned when the table has no rows, so a fresh cache reports "1".
        String version = "1";
        Cursor cursor = selectVersion();
        if (cursor.moveToNext()) {
            version = cursor.getString(cursor.getColumnIndex(FIELD_VER));
            Log.i(TAG,"---dept sqlite version:"+version);
        }
        cursor.close();
        return version;
    }
}
