/*
 * Reuses the shared suggestion adapter and changes only which dash-separated segment holds the
 * department name.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;

/**
 * 部门短码联想适配器。本应用 ShortCodeUtil 生成的候选项是 "短码-编号-名称-类型"，部门名称在第三段；
 * 匹配与选中处理见 com.prironor.main.report.adapter.PhonesAdapter
 */
public class PhonesAdapter<T> extends com.prironor.main.report.adapter.PhonesAdapter<T> {

    public PhonesAdapter(Context context, int resource, T[] objects) {
        super(context, resource, objects);
    }

    /**
     * The index is zero-based, so 2 selects the third segment.
     */
    @Override
    protected int getNameIndex() {
        return 2;
    }
}
