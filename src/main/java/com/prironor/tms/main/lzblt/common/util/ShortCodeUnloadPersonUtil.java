/*
 * Looks up unloading persons whose records match a short code, returning each match as
 * "shortCode-personId-personName".
 */
package com.prironor.tms.main.lzblt.common.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prironor.tms.main.lzblt.common.cache.UnloadPersonAccess;

import java.util.Arrays;

/**
 * 短码工具类(下货人)
 */

public class ShortCodeUnloadPersonUtil {

    public ShortCodeUnloadPersonUtil() {

    }

    public  String[] getPersonNameQryChar(String personCode, UnloadPersonAccess personAccess) {
        // The code is upper-cased before the query, so lookups ignore the case typed.
        String high = personCode.toUpperCase();
        String[] str;

        SQLiteDatabase db = personAccess.getReadableDatabase();
        Cursor cursor = personAccess.select(high);

        // No matching rows gives null rather than an empty array; the database is closed only on
        // the path that found rows.
        if (cursor.getCount() > 0) {
            str = new String[cursor.getCount()];

            int j = 0;
            while (cursor.moveToNext()) {
                // Columns 1, 2 and 3 are read as short code, person id and name.
                String shortCode = cursor.getString(1);
                String personId =  cursor.getString(2);
                String personName = cursor.getString(3);
                str[j] = shortCode + "-"  + personId + "-" + personName;

                j++;
            }
            db.close();
        } else {
            str = null;
        }

        Log.e("---[]str", Arrays.toString(str));
        return str;
    }
}
