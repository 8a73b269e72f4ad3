/*
 * Supplies a spinner with one text row per VoyageArea, showing its billDeptList. The list is kept
 * by reference, so changes the caller makes to it show after notifyDataSetChanged; a null list
 * gives a count of zero.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.VoyageArea;

import java.util.List;

public class VoyageAreaSpnAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoyageArea> mList;

    public VoyageAreaSpnAdapter(Context context, List<VoyageArea> data) {
        this.mContext = context;
        this.mList = data;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * BaseAdapter's default drop-down view also comes from this method, so the closed spinner and
     * its open list share this layout and text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoldVoyageArea viewHold = null;
        // The holder lives in the view tag so recycled views skip the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner, parent, false);
            viewHold = new ViewHoldVoyageArea();
            viewHold.mContentTv = (TextView) convertView.findViewById(R.id.item_spinner_contentTv);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHoldVoyageArea) convertView.getTag();
        }
        VoyageArea voyageArea = (VoyageArea) getItem(position);
        viewHold.mContentTv.setText(voyageArea.billDeptList);
        return convertView;
    }

    private class ViewHoldVoyageArea {
        TextView mContentTv;
    }
}
