/*
 * Keeps a local SQLite copy of department records in a single table. The table is created on first
 * open and dropped and recreated when the schema version rises. insert writes rows one at a time
 * and stamps each with a version string, which getVersion reads back from the first row. Queries
 * match departments by exact number, by a query-character pattern or by a name pattern. Some are
 * limited to a value in SHIPPER_DEFAULT5, which insert fills from the department's LcId. Most
 * lookup methods return an open Cursor that the caller must close.
 */
package com.prironor.tms.main.lzblt.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.prironor.tms.main.lzblt.entity.Department;

import java.util.ArrayList;
import java.util.List;

public class DeptInfoAccess extends SQLiteOpenHelper {
    private final String TAG = DeptInfoAccess.class.getName();
    private static final String DATABASE_NAME = "db_dept_al_lzblt";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "BA_AL_DEPARTMENT_LZBLT";
    private static final String FIELD_ID = "_id";
    private static final String FIELD_NO = "DEPT_NO";
    private static final String FIELD_NAME = "DEPT_NAME";
    private static final String FIELD_QRY = "DEPT_QRY_CHAR";
    private static final String FIELD_TYPE = "DEPT_TYPE";
    private static final String FIELD_STATE = "DEPT_STATE";
    /**
     * The DEFAULT-numbered constants name real columns. insert fills DEFAULT1 to DEFAULT5 from
     * DeptId, IsNeedMidway, MidwayDeptName, DeptMode and LcId, while DEFAULT6 to DEFAULT8 are
     * created but not written by this class.
     */
    private static final String FIELD_DEFAULT1 = "DEPT_ID";
    private static final String FIELD_DEFAULT2 = "IS_NEED_MIDWAY";
    private static final String FIELD_DEFAULT3 = "MIDWAY_DEPT_NAME";//中转部门名称
    private static final String FIELD_DEFAULT4 = "DEPT_MODE";
    private static final String FIELD_DEFAULT5 = "SHIPPER_DEFAULT5";
    private static final String FIELD_DEFAULT6 = "SHIPPER_DEFAULT6";
    private static final String FIELD_DEFAULT7 = "SHIPPER_DEFAULT7";
    private static final String FIELD_DEFAULT8 = "SHIPPER_DEFAULT8";
    private static final String FIELD_VER = "DEPT_VER";

    public DeptInfoAccess(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except the autoincrement id is text, so values such as the department id
        // and LcId are stored and compared as strings.
        String sqlstr = "Create table " + TABLE_NAME + "("
                + FIELD_ID + " integer primary key autoincrement,"
                + FIELD_NO + " text,"
                + FIELD_NAME + " text,"
                + FIELD_QRY + " text,"
                + FIELD_TYPE + " text,"
                + FIELD_STATE + " text,"
                + FIELD_DEFAULT1 + " text,"
                + FIELD_VER + " text,"
                + FIELD_DEFAULT2 + " text,"
                + FIELD_DEFAULT3 + " text,"
                + FIELD_DEFAULT4 + " text,"
                + FIELD_DEFAULT5 + " text,"
                + FIELD_DEFAULT6 + " text,"
                + FIELD_DEFAULT7 + " text,"
                + FIELD_DEFAULT8 + " text);";
        Log.i(TAG, "---dept sql:" + sqlstr);
        db.execSQL(sqlstr);
    }

    // 判断表在数据库中是否存在
    public boolean tabIsExist() {
        boolean result = false;
        String tableName = TABLE_NAME.trim();
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts sqlite_master entries of type table with this name; a count above zero means the
        // table exists.
        String sql = "select count(*) as c from sqlite_master where type ='table' and name ='" + tableName + "' ";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            if (count > 0) {
                result = true;
            }
        }
        cursor.close();
        return result;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every cached row, and the table is filled again only by later insert
        // calls.
        db.execSQL(" DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * 根据name查询部门信息
     *
     * @param qry  DEPT_NO
     * @param name DEPT_QRY_CHAR/DEPT_NAME
     */
    public Cursor select(String qry, String name) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from " + TABLE_NAME + " where DEPT_NO=?  or DEPT_QRY_CHAR like  ?  or DEPT_NAME like  ?";
        // DEPT_NO must match qry exactly, while name is wrapped in % on both sides, so "AB"
        // matches a query char or name such as "XABY". The returned Cursor stays open for the
        // caller.
        Cursor cursor = db.rawQuery(sql, new String[]{qry, "%" + name + "%", "%" + name + "%"});
        db.execSQL(sql);
        return cursor;
    }

    /**
     * 根据name查询部门信息(按SHIPPER_DEFAULT5筛选)
     *
     * @param qry  DEPT_NO
     * @param name DEPT_QRY_CHAR/DEPT_NAME
     */
    public Cursor select(String qry, String name, String lcId) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from " + TABLE_NAME + " where SHIPPER_DEFAULT5 = ? AND (DEPT_NO=?  or DEPT_QRY_CHAR like ? or DEPT_NAME like ? )";
        // lcId goes through String.valueOf. A row must hold that SHIPPER_DEFAULT5 and also match
        // on number, query chars or name.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(lcId), qry, "%" + name + "%", "%" + name + "%"});
        db.execSQL(sql);
        return cursor;
    }


    /**
     * 根据部门代码、助记码或名称获取部门名称
     */
    public List<String> queryDeptNameByQry(String name, String lcId) {
        List<String> mDiscDeptNames = new ArrayList<>();
        // Null or empty input returns an empty list without opening the database.
        if (TextUtils.isEmpty(name)) {
            return mDiscDeptNames;
        }
        Cursor cursor = null;
        // The input is upper-cased before matching, so typing "ab" finds a department number or
        // query chars stored as "AB".
        name = name.toUpperCase();
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from " + TABLE_NAME + " where SHIPPER_DEFAULT5 = ? AND (DEPT_NO=?  or DEPT_QRY_CHAR like ? or DEPT_NAME like ? )";
        // DEPT_NO is compared with "=", so it must equal the input exactly; query chars must start
        // with the input, while the name can contain it anywhere.
        cursor = db.rawQuery(sql, new String[]{String.valueOf(lcId), name, name + "%", "%" + name + "%"});
        db.execSQL(sql);

        // When nothing matches, the result is null rather than an empty list, so callers have to
        // handle both cases.
        if (cursor.getCount() == 0) {
            return null;
        }

        while (cursor.moveToNext()) {
            String deptName = cursor.getString(cursor.getColumnIndex(FIELD_NAME));
            Log.i(TAG, "queryDeptNameByQry: " + deptName + "--QRY:" + cursor.getString(cursor.getColumnIndex(FIELD_QRY)));
            // Rows with an empty name are skipped, so the list can be shorter than the number of
            // matching rows.
            if (!TextUtils.isEmpty(deptName)){
                mDiscDeptNames.add(deptName);
            }
        }
        cursor.close();
        db.close();
        return mDiscDeptNames;
    }

    public Cursor selectDeptType(String deptName) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Matches by exact department name and returns type, id, midway flag, midway name, name
        // and mode. deptName + "" turns a null name into the text "null", so the query gets no
        // null argument.
        Cursor cursor = db.query(TABLE_NAME, new String[]{FIELD_TYPE, FIELD_DEFAULT1, FIELD_DEFAULT2, FIELD_DEFAULT3, FIELD_NAME, FIELD_DEFAULT4}, FIELD_NAME + "=?", new String[]{deptName + ""}, null, null, null);
        return cursor;
    }

    public Cursor selectDiscDeptName(String deptId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Looks up by the department id held in DEPT_ID and returns that id with its midway flag
        // and midway department name.
        Cursor cursor = db.query(TABLE_NAME, new String[]{FIELD_DEFAULT1, FIELD_DEFAULT2, FIELD_DEFAULT3}, FIELD_DEFAULT1 + "=?", new String[]{deptId}, null, null, null);
        return cursor;
    }

    /**
     * 查询当前DB版本号
     */
    public Cursor selectVersion() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns every row; getVersion reads only the first one.
        String sql = "select  *  from " + TABLE_NAME;
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * 获取当前版本
     */
    public String getVersion() {
        // "1" is the result when the table holds no rows.
        String version = "1";
        Cursor cursor = this.selectVersion();
        if (cursor.moveToNext()) {
            // Only the first row's DEPT_VER is read, so any other version stored in later rows is
            // ignored.
            version = cursor.getString(cursor.getColumnIndex(FIELD_VER));
            Log.i(TAG, "---dept sqlite version:" + version);
        }
        cursor.close();
        return version;
    }

    public void insert(Department s, String version) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Each row carries the version of the data set it came from, and getVersion reads this
        // value back.
        cv.put(FIELD_VER, version);
        cv.put(FIELD_NO, s.DeptNo);
        cv.put(FIELD_NAME, s.DeptName);
        cv.put(FIELD_QRY, s.DeptQryChar);
        cv.put(FIELD_TYPE, s.DeptType);
        cv.put(FIELD_STATE, s.DeptType);
        cv.put(FIELD_DEFAULT1, s.DeptId);
        cv.put(FIELD_DEFAULT2, s.IsNeedMidway);
        cv.put(FIELD_DEFAULT3, s.MidwayDeptName);
        cv.put(FIELD_DEFAULT4, s.DeptMode);
        cv.put(FIELD_DEFAULT5, s.LcId);
        db.insert(TABLE_NAME, null, cv);
    }

    public void update(int id, String version) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the version column of the row with this id is rewritten; every other column keeps
        // its value.
        String where = FIELD_ID + "=?";
        String[] whereValue = {Integer.toString(id)};
        ContentValues cv = new ContentValues();
        cv.put(FIELD_VER, version);
        db.update(TABLE_NAME, cv, where, whereValue);
    }

    public void delete(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, FIELD_ID + "=?", new String[]{Integer.toString(id)});
    }

    public boolean drop(Context context) {
        // Removes the whole database file, not just the table, so the next access through this
        // helper runs onCreate again.
        return context.deleteDatabase(DATABASE_NAME);
    }

}
