/*
 * Shows short toasts through one Toast held in a static field, so a new message replaces the text
 * of the current toast rather than queuing another. Two variants enlarge the text and centre the
 * toast, and one of them also sets a background colour and white text.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Settings persist on the shared toast, so showToastText after showToast still shows size-20
     * centred text, and after the colour variant also the background.
     */
    private static Toast mToast;

    public static void showToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(X.app(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        // Assumes the default toast view is a LinearLayout whose first child is the message
        // TextView; any other view shape makes these casts fail.
        LinearLayout linearLayout = (LinearLayout) mToast.getView();
        TextView tv = (TextView) linearLayout.getChildAt(0);
        tv.setTextSize(20);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void showToastText(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(X.app(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            // The duration is reset because the shared toast may have been changed since it was
            // created.
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showToast(String text, int f) {
        if (mToast == null) {
            mToast = Toast.makeText(X.app(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        LinearLayout linearLayout = (LinearLayout) mToast.getView();
        TextView tv = (TextView) linearLayout.getChildAt(0);
        tv.setTextSize(20);
        // f is a colour int such as Color.RED, painted behind the text.
        tv.setBackgroundColor(f);
        tv.setTextColor(Color.WHITE);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
