/*
 * Supplies an ArrayAdapter whose filter never removes items: for any typed text, it publishes the
 * list the adapter was built with.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * AutoCompleteTextView 的下拉适配器。列表在查询时已按输入（简码、名称）筛选好，
 * 这里的过滤不再按文字前缀去掉任何一项，全部显示
 */
public class FilterAdapter<T> extends ArrayAdapter<T> {

    /**
     * This is the same list object passed to the superclass, so filtering reports its current size
     * even after the caller refills it.
     */
    private List<T> mList;
    private Filter mFilter;

    public FilterAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.mList = objects;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    results.values = mList;
                    results.count = mList.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // results.values is never copied back, because the adapter already holds that
                    // list; the only thing that depends on the count is which notification is
                    // sent.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return mFilter;
    }
}
