/*
 * Supplies color palettes for report charts as packed ARGB ints. One is a fixed list of 32 colors
 * parsed from hex strings; the other is a six-color pie chart set read from color resources. Each
 * call builds a new array, so callers may change the result without affecting later calls.
 */
package com.prironor.main.report.util;

import android.content.res.Resources;
import android.graphics.Color;

import com.prironor.main.core.util.X;
import com.prironor.main.report.R;

public class ColorUtil {
    /**
     * Every call parses all 32 strings again. Color.parseColor throws IllegalArgumentException on
     * a malformed string, so any edited entry must keep the #RRGGBB form.
     */
    public static int[] getColorArray(){
        int[] colors = new int[] { Color.parseColor("#FFDEAD"), Color.parseColor("#FFC125"), Color.parseColor("#FFB6C1"),
                Color.parseColor("#FFA500"), Color.parseColor("#FF83FA"), Color.parseColor("#FF6E11"),
                Color.parseColor("#FF45ac"), Color.parseColor("#FF3030"), Color.parseColor("#EE7AE9"),
                Color.parseColor("#EE00EE"), Color.parseColor("#DC143C"), Color.parseColor("#DAA520"),
                Color.parseColor("#CAFF70"), Color.parseColor("#B23AEE"), Color.parseColor("#A52A2A"),
                Color.parseColor("#9400D3"), Color.parseColor("#8B7B8B"), Color.parseColor("#8B1A1A"),
                Color.parseColor("#71C671"), Color.parseColor("#6E8B3D"), Color.parseColor("#68228B"),
                Color.parseColor("#555555"),Color.parseColor("#388E8E"), Color.parseColor("#00FFFF"),
                Color.parseColor("#00EEEE"), Color.parseColor("#00C5CD"), Color.parseColor("#009ACD"),
                Color.parseColor("#006400"), Color.parseColor("#00008B"), Color.parseColor("#EEEE00"),
                Color.parseColor("#CDAD00"), Color.parseColor("#B4CDCD")};
        return colors;
    }

    /**
     * Index order is fixed, 0 skyBlue through 5 gold, and the array holds exactly six entries, so
     * indexing past 5 throws ArrayIndexOutOfBoundsException. The Resources object comes from
     * X.app().getResources().
     */
    public static int[] getPiechartColors(){
        int[] piechartColors = new int[6];
        Resources res = X.app().getResources();
        piechartColors[0] = res.getColor(R.color.skyBlue);
        piechartColors[1] = res.getColor(R.color.red);
        piechartColors[2] = res.getColor(R.color.green);
        piechartColors[3] = res.getColor(R.color.olive);
        piechartColors[4] = res.getColor(R.color.purple);
        piechartColors[5] = res.getColor(R.color.gold);
        return piechartColors;
    }
}
