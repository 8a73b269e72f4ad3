/*
 * Caches trucks and their drivers in a one-table SQLite database. Each row holds a version string,
 * truck code, driver name and mobile, owner department name and type, and four spare text columns
 * that insert fills with "". onUpgrade drops and recreates the table, so raising DATABASE_VERSION
 * discards every cached row. The select methods return open Cursors that the caller must close,
 * while query and getDriverByTruckCode map rows into TruckDriver objects and close their own
 * cursors. getVersion reports the version of the first row returned, and update rewrites the
 * version of a single row by _id.
 */
package com.prironor.tms.main.lzblt.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.entity.TruckDriver;

import java.util.ArrayList;
import java.util.List;

public class TruckDriverAccess extends SQLiteOpenHelper {

    private final String TAG = TruckDriverAccess.class.getName();

    private static final String FIELD_ID = "_id";
    private static final String FIELD_VER = "TRUCK_VERSION";

    private static final String FIELD_TRUCK_CODE = "TRUCK_CODE";
    private static final String FIELD_DRIVER_NAME = "DRIVER_NAME";
    private static final String FIELD_DRIVER_MOBILE = "DRIVER_MOBILE";
    /**
     * These column names have no FIELD_ prefix; OWNER_DEPT_TYPE is filled from
     * TruckDriver.OwnerTypeName.
     */
    private static final String OWNER_DEPT_NAME="OWNER_DEPT_NAME";
    private static final String OWNER_DEPT_TYPE="OWNER_DEPT_TYPE";

    /**
     * Spare columns: insert always writes "" to them and no read maps them.
     */
    private static final String FIELD_DEFAULT3 = "DEFAULT3";
    private static final String FIELD_DEFAULT4 = "DEFAULT4";
    private static final String FIELD_DEFAULT5 = "DEFAULT5";
    private static final String FIELD_DEFAULT6 = "DEFAULT6";
    private static final String DATABASE_NAME = "db_truck_driver_lzblt";
    private static final String TABLE_NAME="TRUCK_DRIVER_LZBLT";
    /**
     * Any increase runs onUpgrade, which drops the table together with its data.
     */
    private static final int DATABASE_VERSION = 1;


    public TruckDriverAccess(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is an autoincrement key; every other column, including the version, is text, so
        // getVersion returns it as a String.
        db.execSQL("Create table "+TABLE_NAME+"("+
                FIELD_ID+" integer primary key autoincrement,"+
                FIELD_VER+" text,"+

                FIELD_TRUCK_CODE+" text,"+
                FIELD_DRIVER_NAME+" text,"+
                FIELD_DRIVER_MOBILE+" text,"+
                OWNER_DEPT_NAME+" text,"+
                OWNER_DEPT_TYPE+" text,"+
                FIELD_DEFAULT3+" text,"+
                FIELD_DEFAULT4+" text,"+
                FIELD_DEFAULT5+" text,"+
                FIELD_DEFAULT6+" text);");
    }

    //判断表是否存在
    public boolean tabIsExist() throws Exception {
        boolean result = false;
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts sqlite_master entries with this table name. Opening through the helper runs
        // onCreate for a new file, so this reflects the table onCreate made.
        String sql = "select count(*) as c from sqlite_master where type ='table' and name ='" + TABLE_NAME.trim() + "' ";
        cursor = db.rawQuery(sql, null);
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
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }

    public Cursor select(String mobile) {
        // Only rows with a truck code are returned, and the mobile matches as a substring: "1234"
        // matches "13812345678".
        String sql="select * from "+ TABLE_NAME +" where TRUCK_CODE IS NOT NULL   and DRIVER_MOBILE like ?  ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql,new String[]{"%"+mobile+"%"});
        db.execSQL(sql);
        Log.i(TAG,"---mobile select:"+cursor.getCount());
        // The cursor stays open and the caller must close it.
        return cursor;
    }

    public Cursor selectTruckCode(String truckCode) {
        String sql="select * from "+TABLE_NAME+" where TRUCK_CODE like ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // A substring match, and SQLite's LIKE ignores ASCII case, so "ab" matches a stored
        // "XAB1".
        Cursor cursor = db.rawQuery(sql, new String[]{"%"+truckCode+"%"});
        db.execSQL(sql);
        return cursor;
    }

    /**
     * 方法名称: selectDriverMobile
     * 描述: 查询电话号码
     */
    public Cursor selectDriverMobile(String mobile) {

        // An exact match that returns only the truck code and driver name columns. With a null
        // mobile, the "" + mobile concatenation binds the literal text "null".
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[]{FIELD_TRUCK_CODE, FIELD_DRIVER_NAME}, FIELD_DRIVER_MOBILE + "=?", new String[]{"" + mobile}, null, null, null);
        Log.i(TAG,"---select Driver:"+cursor.getCount());
        return cursor;
    }

    public Cursor selectVersion() {
        SQLiteDatabase db=getReadableDatabase();
        Cursor cursor = db.rawQuery("select  *  from "+TABLE_NAME,null);
        return cursor;
    }

    public String getVersion(){
        Cursor cursor = selectVersion();
        // Returned when the table has no rows.
        String version = "1";
        // 取第一条记录的版本号
        if(cursor.moveToNext()){
            // Only the first row's version is read, so rows carrying other versions have no effect
            // on the result.
            version = cursor.getString(cursor.getColumnIndex(FIELD_VER));
        }
        cursor.close();
        return version;
    }


    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public long insert(TruckDriver truck,String ver) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_VER, ver);
        values.put(FIELD_TRUCK_CODE, truck.TruckCode);
        values.put(FIELD_DRIVER_NAME, truck.DriverName);
        values.put(FIELD_DRIVER_MOBILE, truck.DriverMobile);

        values.put(OWNER_DEPT_NAME, truck.OwnerDeptName);
        values.put(OWNER_DEPT_TYPE, truck.OwnerTypeName);

        values.put(FIELD_DEFAULT3, "");
        values.put(FIELD_DEFAULT4, "");
        values.put(FIELD_DEFAULT5, "");
        values.put(FIELD_DEFAULT6, "");
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * Changes only the version column of the row whose _id equals id; a nonexistent id updates
     * nothing.
     */
    public void update(int id,String ver) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] args={Integer.toString(id)};

        ContentValues values = new ContentValues();
        values.put(FIELD_VER, ver);
        db.update(TABLE_NAME, values,FIELD_ID + "=?", args);
    }

    /**
     * 方法名称: delete
     * 描述: 删除记录
     */
    public void delete(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME,FIELD_ID + "=?",new String[]{Integer.toString(id)});
    }

        /*
       通过部门查询
        */
    public List<TruckDriver> query(String dept) {
        // Department names match as substrings; for example, dept "North" matches "North Depot".
        String sql="select * from "+TABLE_NAME+" where OWNER_DEPT_NAME like ?";
        List<TruckDriver> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery(sql, new String[]{"%"+dept+"%"});

        // Maps five columns into each TruckDriver; _id, the version and the spare columns are not
        // copied.
        while (cur.moveToNext()) {
            TruckDriver truck = new TruckDriver();

            truck.TruckCode = cur.getString(cur.getColumnIndex(FIELD_TRUCK_CODE));
            truck.DriverName = cur.getString(cur.getColumnIndex(FIELD_DRIVER_NAME));
            truck.DriverMobile = cur.getString(cur.getColumnIndex(FIELD_DRIVER_MOBILE));
            truck.OwnerDeptName = cur.getString(cur.getColumnIndex(OWNER_DEPT_NAME));
            truck.OwnerTypeName = cur.getString(cur.getColumnIndex(OWNER_DEPT_TYPE));


            list.add(truck);
        }
        cur.close();
        return list;
    }

    /**
     * 描述：根据车牌号查询车辆最新的司机信息
     */
    public TruckDriver getDriverByTruckCode(String truckCode) {
        if(!TextUtils.isEmpty(truckCode)){
            // The lookup below uses =, which in SQLite compares case-sensitively, so lower-case
            // input still matches codes stored in upper case.
            truckCode = truckCode.toUpperCase();
        }
        TruckDriver truck = new TruckDriver();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery("select * from "+TABLE_NAME+" where "+FIELD_TRUCK_CODE+" =? ", new String[]{truckCode});
        // 根据车牌号捞取司机信息，如果本地表有数据，自动填充车辆最新司机
        if (cur.moveToFirst()) {
            // If several rows share the code, only the first is used. With no match, the name and
            // mobile keep the values a new TruckDriver starts with.
            truck.DriverName = CommonUtil.judgmentTxtValue(cur.getString(cur.getColumnIndex(FIELD_DRIVER_NAME)));
            truck.DriverMobile = CommonUtil.judgmentTxtValue(cur.getString(cur.getColumnIndex(FIELD_DRIVER_MOBILE)));
        }
        cur.close();
        // This closes the helper's shared database; a later getReadableDatabase or
        // getWritableDatabase call opens it again.
        db.close();
        Log.i(TAG,"---getDriverByTruckCode:"+new Gson().toJson(truck));
        return truck;
    }

    /**
     * 方法名称: drop
     * 描述: 删除数据库
     */
    public boolean drop(Context context) {
        // Deletes the whole database file, not just the table; the next open runs onCreate again.
        return context.deleteDatabase(DATABASE_NAME);
    }
}
