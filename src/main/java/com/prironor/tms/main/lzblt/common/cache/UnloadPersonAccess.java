/*
 * Caches unloading persons in a one-table SQLite database: a version column, a name, a lookup key
 * of name initials, and a mobile number. select matches a typed prefix against either the name or
 * the initials key and returns an open Cursor. onUpgrade drops and recreates the table, so a
 * version bump clears the cache, and drop deletes the database file entirely. The column constants
 * are public so callers can read the returned Cursors by column name.
 */
package com.prironor.tms.main.lzblt.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.prironor.tms.main.lzblt.entity.UnloadPerson;

public class UnloadPersonAccess extends SQLiteOpenHelper {

    private static final String TAG = UnloadPersonAccess.class.getName();

    private static final String FIELD_ID = "_id";
    public static final String FIELD_VER = "UNLOAD_VER";       //版本号
    public static final String FIELD_PERSON_NAME = "UNLOAD_PERSON_NAME";   /*卸货人    例：张三 */
    public static final String FIELD_PERSON_QRY = "UNLOAD_PERSON_QRY";     /*卸货人首字母  例：zs*/
    public static final String FIELD_PERSON_MOBILE = "UNLOAD_PERSON_MOBILE";   /*卸货人电话 */

    private static final String DATABASE_NAME = "db_unload_person_lzblt";
    private static final String TABLE_NAME="BA_UNLOAD_PERSON_LZBLT";
    private static final int DATABASE_VERSION = 1;

    public UnloadPersonAccess(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Logs the same statement that the next line runs.
        Log.i(TAG,"---dept sql:"+"Create table "+TABLE_NAME+"("+FIELD_ID+" integer primary key autoincrement,"+FIELD_VER+" text,"+FIELD_PERSON_NAME+" text,"+FIELD_PERSON_QRY+" text,"+ FIELD_PERSON_MOBILE +" text);");
        db.execSQL("Create table "+TABLE_NAME+"("+FIELD_ID+" integer primary key autoincrement,"+FIELD_VER+" text,"+FIELD_PERSON_NAME+" text,"+FIELD_PERSON_QRY+" text,"+ FIELD_PERSON_MOBILE +" text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }


    //判断表是否存在
    public boolean tabIsExist(){
        // Unlike TruckDriverAccess.tabIsExist, this version catches any exception and reports
        // false instead of throwing.
        boolean result = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String sql = "select count(*) as c from sqlite_master where type ='table' and name ='" + TABLE_NAME.trim() + "' ";
            cursor = db.rawQuery(sql, null);
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public Cursor select(String personName) {
        String sql="select * from "+TABLE_NAME+" where  UNLOAD_PERSON_NAME like ? or UNLOAD_PERSON_QRY like ? ";
        SQLiteDatabase db = this.getReadableDatabase();
        // The same prefix is bound to both columns, so "zs" matches an initials key of "zs" or a
        // name that starts with "zs". LIKE ignores ASCII case, so "ZS" matches as well. The caller
        // closes the cursor.
        Cursor cursor = db.rawQuery(sql, new String[]{personName+"%",personName+"%" });
        db.execSQL(sql);
        return cursor;
    }

    /**
     * Returns every row in an open Cursor that the caller must close.
     */
    public Cursor selectVersion() {
        SQLiteDatabase db=getReadableDatabase();
        Cursor cursor = db.rawQuery("select  *  from "+TABLE_NAME,null);
        return cursor;
    }

    public long insert(UnloadPerson unloadPerson) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FIELD_PERSON_NAME, unloadPerson.UnloaderName);
        values.put(FIELD_PERSON_QRY, unloadPerson.UnloaderQryChar);


        // Returns the new row id, or -1 if the insert fails.
        return db.insert(TABLE_NAME, null, values);
    }

    public boolean drop(Context context) {
        // Removes the database file, and onCreate builds the table again on the next open.
        return context.deleteDatabase(DATABASE_NAME);
    }
}
