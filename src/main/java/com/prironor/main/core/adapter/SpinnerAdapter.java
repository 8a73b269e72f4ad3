/*
 * Supplies strings to a spinner. The closed spinner shows the item_spinner layout, while dropdown
 * rows use the platform simple_list_item_1 layout with black text. Both views reuse a recycled
 * view when one is given and only rebind its text.
 */
package com.prironor.main.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prironor.main.core.R;

import java.util.Arrays;
import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> mList;

    public SpinnerAdapter(Context con, String[] data) {
        mInflater = LayoutInflater.from(con);
        // Arrays.asList returns a fixed-size list backed by the array, so later writes to the
        // array show up on the next redraw.
        mList = Arrays.asList(data);
    }

    public SpinnerAdapter(Context con, List<String> data) {
        mInflater = LayoutInflater.from(con);
        // The list is kept as given, not copied.
        mList = data;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_spinner, null);
        }
        TextView tv = (TextView) view.findViewById(R.id.item_spinner_contentTv);
        tv.setText(mList.get(i));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The color is set on every bind rather than once, so the row never falls back to the
            // theme's text color.
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1,null);
        }
        TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
        text1.setText(mList.get(position));
        text1.setTextColor(Color.BLACK);
        return convertView;
    }
}
