/*
 * Caches destination departments in a separate SQLite database. Each row stores number, name,
 * query chars, midway department name, LcId and a version string. insert adds rows one at a time,
 * or a whole list in a single transaction, and getVersion reads the version back from the first
 * row. Lookups either return an open Cursor of rows within one LcId whose name or query chars
 * start with the input, or resolve one department's midway name through getDestDepartment.
 */
package com.prironor.tms.main.lzblt.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.entity.Department;

import java.util.List;

public class DestDeptAccess extends SQLiteOpenHelper {
    private final String TAG = DestDeptAccess.class.getName();
    private static final String DATABASE_NAME = "db_dest_al_lzblt";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "BA_DEST_LZBLT";
    private static final String FIELD_ID = "_id";
    private static final String FIELD_NO = "DEPT_NO";
    private static final String FIELD_NAME = "DEPT_NAME";
    private static final String FIELD_QRY = "DEPT_QRY_CHAR";
    private static final String MIDWAY_DEPT_NAME = "MIDWAY_DEPT_NAME";
    private static final String LC_ID = "LC_ID";
    private static final String FIELD_VER = "DEPT_VER";

    public DestDeptAccess(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All columns except the id are text, so LcId is compared as a string in select and in
        // getDestDepartment.
        String sqlstr = "Create table " + TABLE_NAME + "("
                + FIELD_ID + " integer primary key autoincrement,"
                + FIELD_NO + " text,"
                + FIELD_NAME + " text,"
                + FIELD_QRY + " text,"
                + MIDWAY_DEPT_NAME + " text,"
                + LC_ID + " text,"
                + FIELD_VER + " text);";
        db.execSQL(sqlstr);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every cached destination row, and the table is refilled only by later
        // insert calls.
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * 根据name查询部门信息
     */
    public Cursor select(String lcId, String name) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from " + TABLE_NAME + " where LC_ID = ? AND( DEPT_QRY_CHAR like ? or DEPT_NAME like ? )";
        // Both patterns are prefix matches, so "GZ" finds "GZ01" but not "AGZ". The returned
        // Cursor stays open for the caller to close.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(lcId), name + "%", name + "%"});
        db.execSQL(sql);
        return cursor;
    }



    /**
     * 查询当前DB版本号
     */
    private Cursor selectVersion() {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select  *  from " + TABLE_NAME;
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * 获取当前版本
     */
    public String getVersion() {
        // "1" is returned for an empty table; otherwise the first row's DEPT_VER is returned.
        String version = "1";
        Cursor cursor = this.selectVersion();
        if (cursor.moveToNext()) {
            version = cursor.getString(cursor.getColumnIndex(FIELD_VER));
            Log.i(TAG, "---dept sqlite version:" + version);
        }
        cursor.close();
        return version;
    }

    public void insert(Department s, String version) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(FIELD_VER, version);
        cv.put(FIELD_NO, s.DeptNo);
        cv.put(FIELD_NAME, s.DeptName);
        cv.put(FIELD_QRY, s.DeptQryChar);
        cv.put(MIDWAY_DEPT_NAME, s.MidwayDeptName);
        cv.put(LC_ID, s.LcId);
        // Logs the whole department as JSON before it is inserted.
        Log.i(TAG, "---insert" + new Gson().toJson(s));
        db.insert(TABLE_NAME, null, cv);
    }

    //插入全部往来部门数据
    public void insert(List<Department> departmentList, String version) {
        SQLiteDatabase db = this.getWritableDatabase();
        // All rows are inserted inside one transaction, so the batch is committed once instead of
        // once per row.
        db.beginTransaction();
        for(Department s:departmentList) {
            ContentValues cv = new ContentValues();
            cv.put(FIELD_VER, version);
            cv.put(FIELD_NO, s.DeptNo);
            cv.put(FIELD_NAME, s.DeptName);
            cv.put(FIELD_QRY, s.DeptQryChar);
            cv.put(MIDWAY_DEPT_NAME, s.MidwayDeptName);
            cv.put(LC_ID, s.LcId);
            db.insert(TABLE_NAME, null, cv);
        } // 设置事务标志为成功，当结束事务时就会提交事务
        db.setTransactionSuccessful(); // 结束事务
        db.endTransaction(); // 确保关闭事务和关闭连接
        // The database is closed after the batch, and later calls open it again through
        // getWritableDatabase or getReadableDatabase.
        db.close();
    }

    public void update(int id, String version) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = FIELD_ID + "=?";
        String[] whereValue = {Integer.toString(id)};
        ContentValues cv = new ContentValues();
        cv.put(FIELD_VER, version);
        // Only the version column of the row with this id changes.
        db.update(TABLE_NAME, cv, where, whereValue);
    }

    /**
     * 根据部门名称查找中转部门名称
     */
    public Department getDestDepartment(String name, String lcId) {
        Department department = new Department();
        SQLiteDatabase db = this.getReadableDatabase();
        // Rows with this name are checked in turn until one whose LcId matches is found; if none
        // matches, an empty Department is returned.
        String sql = "select * from " + TABLE_NAME + " where DEPT_NAME =? ";
        Cursor cursor = db.rawQuery(sql, new String[]{name});
        while (cursor.moveToNext()) {
            // With two rows named X holding LcId "1" and "2" and an lcId of "2", the first row is
            // skipped and the second row's names are copied.
            String cacheLcId = CommonUtil.judgmentTxtValue(cursor.getString(cursor.getColumnIndex(LC_ID)));
            if (cacheLcId.equals(lcId)){
                department.DeptName = CommonUtil.judgmentTxtValue(cursor.getString(cursor.getColumnIndex(FIELD_NAME)));
                department.MidwayDeptName = CommonUtil.judgmentTxtValue(cursor.getString(cursor.getColumnIndex(MIDWAY_DEPT_NAME)));
                Log.i(TAG, "---1getDestDepartment:" + department.DeptName +department.MidwayDeptName);
                // The loop stops at the first match, so later rows with the same name and LcId are
                // never read.
                break;
            }
        }
        Log.i(TAG, "---2getDestDepartment:" + new Gson().toJson(department));
        cursor.close();
        db.close();
        return department;
    }

    public void delete(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes only the destination row with this id.
        db.delete(TABLE_NAME, FIELD_ID + "=?", new String[]{Integer.toString(id)});
    }

    public boolean drop(Context context) {
        // Removes the whole destination database file, and the next access through this helper
        // recreates the table.
        return context.deleteDatabase(DATABASE_NAME);
    }

}
