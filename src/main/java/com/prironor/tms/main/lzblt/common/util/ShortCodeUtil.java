/*
 * Builds department entries from local department tables for a typed short code. Each method
 * queries its access object, reads columns 1 to 4 of every row, joins them as
 * "col3-col1-col2-col4" or keeps just the name, then closes the cursor and database. The variants
 * differ in what they skip and how they order: one drops rows without a short code, one returns
 * only names, one moves departments whose cost value judges as "1" to the end, and one reads
 * destination departments.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.DestDeptAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 短码工具类
 */

public class ShortCodeUtil {

    public ShortCodeUtil() {

    }

    /**
     * Rows with an empty short code are skipped, and the array is cut to the rows kept. Entry
     * format: col3-col1-col2-col4.
     */
    public  String[] getDeptQryChar(String deptCode, DeptInfoAccess deptAccess) {
        // The same upper-cased code is passed as both query arguments.
        String high = deptCode.toUpperCase();
        String[] str;

        SQLiteDatabase db = deptAccess.getReadableDatabase();
        Cursor cursor = deptAccess.select(high, high);

        if (cursor.getCount() > 0) {
            str = new String[cursor.getCount()];

            int j = 0;
            while (cursor.moveToNext()) {
                String shortCode =  cursor.getString(4);
                String dicOrderDeptId = cursor.getString(3);
                String orderDeptName =  cursor.getString(2);
                String orderDicDeptId =  cursor.getString(1);
                String deptType = cursor.getString(8);

                if (TextUtils.isEmpty(shortCode)) {
                    continue;
                }
                str[j] = dicOrderDeptId + "-" + orderDicDeptId + "-" + orderDeptName + "-" + shortCode ;
                j++;
            }
            // Cuts the array to the rows kept: five rows with two empty short codes give three
            // entries. If every row lacks a short code, the result is an empty array; null comes
            // only from an empty cursor.
            str = Arrays.copyOf(str, j);
        } else {
            str = null;
        }
        cursor.close();
        db.close();
        Log.e("---1[]str", Arrays.toString(str));
        return str;
    }

    /**
     * Returns only the column-2 names of rows that have a short code, and an empty list, never
     * null, when nothing matches.
     */
    public List<String> getDeptQryCharList(String deptCode, DeptInfoAccess deptAccess) {
        List<String> deptList = new ArrayList<>();
        String high = deptCode.toUpperCase();

        SQLiteDatabase db = deptAccess.getReadableDatabase();
        Cursor cursor = deptAccess.select(high, high);

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String shortCode =  cursor.getString(4);
                String orderDeptName =  cursor.getString(2);

                if (TextUtils.isEmpty(shortCode)) {
                    continue;
                }
                deptList.add(orderDeptName);
            }
        }
        cursor.close();
        db.close();

        return deptList;
    }

    public  String[] getDeptQryChar(String deptCode, DeptInfoAccess deptAccess, boolean isPerm, String deptType) {
        String high = deptCode.toUpperCase();
        String[] str;

        SQLiteDatabase db = deptAccess.getReadableDatabase();
        Cursor cursor;

        // With isPerm the query ignores deptType; otherwise deptType narrows it.
        if (isPerm){
            cursor = deptAccess.select(high, high);
        }
        else{
            cursor = deptAccess.select(high, high, deptType);
        }

        ArrayList<String> costValueOne = new ArrayList<>();
        ArrayList<String> other = new ArrayList<>();

        List<String> result = new ArrayList<>();

        if (cursor.getCount() > 0) {
            // Every row is kept here, so the array is filled exactly by the two lists joined
            // below.
            str = new String[cursor.getCount()];

            while (cursor.moveToNext()) {
                String shortCode =  cursor.getString(4);
                String dicOrderDeptId = cursor.getString(3);
                String orderDeptName =  cursor.getString(2);
                String orderDicDeptId =  cursor.getString(1);
                String deptCostValue = cursor.getString(8);

                // Rows are split by the result of CommonUtil.judgmentCostValue; each group keeps
                // cursor order.
                if (CommonUtil.judgmentCostValue(deptCostValue).equals("1")){
                    costValueOne.add(dicOrderDeptId + "-" + orderDicDeptId + "-" + orderDeptName + "-" + shortCode);
                }else{
                    other.add(dicOrderDeptId + "-" + orderDicDeptId + "-" + orderDeptName + "-" + shortCode);
                }
            }
        } else {
            str = null;
        }
        cursor.close();
        db.close();

        if(str == null){
            return  null;
        }

        //计费值为"1"的部门排在最后
        result.addAll(other);
        // Rows judged A as "1", B as other and C as "1" come out as B, A, C.
        result.addAll(costValueOne);

        for (int i =0; i < result.size(); i++)
        {
            str[i] = result.get(i);
        }

        Log.e("---2[]str", Arrays.toString(str));
        return str;


    }

    /**
     *获取目的站部门信息
     */
    public  String[] getDeptQryChar(String deptCode, DestDeptAccess deptAccess, String destCode){

        deptCode.toUpperCase();
        String[] str;

        SQLiteDatabase db = deptAccess.getReadableDatabase();
        // deptCode reaches select in the case it was given, and rows with an empty short code are
        // kept.
        Cursor cursor = deptAccess.select(destCode, deptCode);

        if (cursor.getCount() > 0) {
            str = new String[cursor.getCount()];

            int j = 0;
            while (cursor.moveToNext()) {
                String shortCode =  cursor.getString(4);
                String dicOrderDeptId = cursor.getString(3);
                String orderDeptName =  cursor.getString(2);
                String orderDicDeptId =  cursor.getString(1);
                str[j] = dicOrderDeptId + "-" + orderDicDeptId + "-" + orderDeptName + "-" + shortCode ;
                j++;
            }
        } else {
            // An empty cursor gives null, not an empty array.
            str = null;
        }
        cursor.close();
        db.close();

        Log.e("---[]str", Arrays.toString(str));
        return str;
    }
}
