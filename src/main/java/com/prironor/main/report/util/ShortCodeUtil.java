/*
 * Looks up department rows matching a short code through DeptInfoAccess. Each matching row becomes
 * one dash-joined string of columns 3, 2, 1 and 4, and the method returns null when nothing
 * matches.
 */
package com.prironor.main.report.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prironor.main.report.cache.DeptInfoAccess;

import java.util.Arrays;

public class ShortCodeUtil {
    public String[] getDeptQryChar(String sShortStr, DeptInfoAccess accessor) {
        String[] str = null;
        String queryStr = sShortStr;
        // Uppercased once and passed as both select arguments, so lowercase input is matched as
        // uppercase.
        queryStr = queryStr.toUpperCase();
        SQLiteDatabase db = accessor.getReadableDatabase();
        Cursor cur = accessor.select(queryStr, queryStr);
        if (cur.getCount() > 0){
            str = new String[cur.getCount()];
            int i = 0;
            while (cur.moveToNext()){
                // Columns are read in the order 3-2-1-4. For example, values "A", "B", "C", "D" in
                // columns 1 to 4 give "C-B-A-D".
                String str_order = cur.getString(3)
                        + "-" + cur.getString(2)
                        + "-" + cur.getString(1)
                        + "-" + cur.getString(4)
                ;
                str[i] = str_order ;
                i++;
            }
        }
        // The cursor is closed first, then the database opened above.
        cur.close();
        db.close();
        Log.e("---[]str",Arrays.toString(str));
        return str;
    }
}
