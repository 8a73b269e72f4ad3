/*
 * Draws dividers for vertically laid out RecyclerView lists; the orientation is fixed, so callers
 * pass only a Context.
 */
package com.prironor.tms.main.lzblt.common.define;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * RecyclerView 纵向列表的分割线
 */
public class MyDividerDecoration extends DividerItemDecoration {

    public MyDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
