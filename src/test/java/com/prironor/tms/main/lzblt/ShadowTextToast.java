/*
 * A Robolectric shadow for Toast.makeText. It lets the stock ShadowToast build the toast, then
 * puts a LinearLayout holding a single TextView with the same text in as the toast's view. Code
 * that reaches into the toast's view therefore finds a text child to work on instead of no view at
 * all.
 */
package com.prironor.tms.main.lzblt;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's Toast.makeText gives a toast without a view; on a device (targetSdk 28) it has the
 * usual LinearLayout with a TextView, which common.util.ToastUtil styles. This gives it that view.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        // This replaces whatever view the stock shadow gave the toast.
        toast.setView(layout);
        return toast;
    }
}
