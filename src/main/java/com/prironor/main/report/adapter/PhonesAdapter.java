/*
 * Suggests items from a fixed candidate list in an AutoCompleteTextView. It keeps every item
 * passed to the constructor in mAllList, and the items on show in mShowList. The one lazily
 * created filter matches the typed text anywhere in each item's toString, ignoring case, and swaps
 * in the matches. When a suggestion is picked, the filter writes back only the name part. Count
 * and items are read from mShowList rather than from ArrayAdapter's own storage, since the super
 * constructor is given no objects.
 */
package com.prironor.main.report.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门短码联想适配器（AutoCompleteTextView）。候选项是 ShortCodeUtil 生成的 "短码-名称-编号-类型"，
 * 输入的短码出现在候选项任意位置即显示；选中后输入框只填入部门名称
 */
public class PhonesAdapter<T> extends ArrayAdapter<T> {

    private static final String DIVIDER = "-";
    private static final int PART_COUNT = 4;

    private List<T> mAllList = new ArrayList<>();
    private List<T> mShowList = new ArrayList<>();
    private Filter mFilter;

    public PhonesAdapter(Context context, int resource, T[] objects) {
        super(context, resource);
        if (objects != null) {
            for (T item : objects) {
                mAllList.add(item);
            }
        }
        mShowList.addAll(mAllList);
    }

    /**
     * 候选项中部门名称所在的位置
     */
    protected int getNameIndex() {
        // Subclasses can override this index. convertResultToString uses it only when an item
        // splits into exactly PART_COUNT parts.
        return 1;
    }

    @Override
    public int getCount() {
        return mShowList.size();
    }

    @Override
    public T getItem(int position) {
        return mShowList.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ShortCodeFilter();
        }
        return mFilter;
    }

    private class ShortCodeFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<T> list = new ArrayList<>();
            // An empty or null constraint shows every candidate again.
            if (constraint == null || constraint.length() == 0) {
                list.addAll(mAllList);
            } else {
                String code = constraint.toString().toUpperCase();
                for (T item : mAllList) {
                    if (item.toString().toUpperCase().contains(code)) {
                        list.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = list;
            results.count = list.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The whole list is replaced, not edited in place. A zero count invalidates the views
            // instead of refreshing them.
            mShowList = (List<T>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        /**
         * 选中后填入部门名称
         */
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String text = resultValue.toString();
            String[] parts = text.split(DIVIDER);
            // For example, "AB-Name-01-Type" splits into four parts and yields "Name". A name that
            // itself contains "-" gives five parts, so the full text is filled in.
            if (parts.length == PART_COUNT) {
                return parts[getNameIndex()];
            }
            return text;
        }
    }
}
