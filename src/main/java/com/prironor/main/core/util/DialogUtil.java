/*
 * Static dialog helpers. They provide one shared, non-cancelable progress dialog that callers open
 * and close in pairs, a one-button error alert, and date and time pickers. The pickers start at
 * the current moment and write the choice as text into a given EditText.
 */
package com.prironor.main.core.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 进度框、错误提示框、日期和时间选择框
 */
public class DialogUtil {

    /**
     * Holds at most one progress dialog, and keeps a reference to the Context it was built with
     * until dismissDialog clears it.
     */
    private static ProgressDialog mProgressDialog;

    //region 进度框
    /**
     * 显示进度框；同一时间只有一个，dismissDialog 关闭
     */
    public static void createDialog(Context context, String title, String msg) {
        // Closes any earlier dialog first, so a second create never leaves one on screen that
        // nothing can dismiss.
        dismissDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(msg);
        // The user cannot close it with back; the caller has to call dismissDialog.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public static void dismissDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Cleared even when not showing, so extra dismiss calls do nothing.
            mProgressDialog = null;
        }
    }
    //endregion

    /**
     * 错误提示框
     */
    public static void showErrorAlertDialog(Context context, String title, String msg) {
        // The button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    //region 日期、时间
    /**
     * 日期选择框，选中的日期以 yyyy-MM-dd 写入输入框
     */
    public static void showDateDialog(Context context, final EditText editText) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence +1: picking March gives month 2, written
                // as "03".
                editText.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 时间选择框，选中的时间以 HH:mm 写入输入框
     */
    public static void showTimeDialog(Context context, final EditText editText) {
        Calendar calendar = Calendar.getInstance();
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-padded 24-hour text, so 9 and 5 become "09:05". The true argument below
                // opens the picker in 24-hour mode to match.
                editText.setText(String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }
    //endregion
}
