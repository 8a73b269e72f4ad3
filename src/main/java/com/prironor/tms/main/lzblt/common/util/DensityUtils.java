/*
 * Converts dp to pixels with the display density, rounding to the nearest pixel for positive
 * input: 10dp at 2.75 gives 27.5 + 0.5 = 28.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.content.Context;

/**
 * 单位换算
 */
public class DensityUtils {

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
