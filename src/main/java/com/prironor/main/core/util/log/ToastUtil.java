package com.prironor.main.core.util.log;

import android.view.Gravity;
import android.widget.Toast;

import com.prironor.main.core.util.X;

public class ToastUtil {

    private static Toast mToast;

    /**
     * A single Toast is built on the first call using the X.app() context. Later calls only change
     * its text instead of making a new toast.
     */
    public static void showToast(String msg){
        if(mToast == null){
            mToast = Toast.makeText(X.app(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
