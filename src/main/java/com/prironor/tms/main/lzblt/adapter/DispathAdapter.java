/*
 * Backs a ListView for picking a dispatch sheet, where each row shows the sheet id, truck code and
 * driver name of one Dispath. The list is held by reference as given, so changes the caller makes
 * appear after notifyDataSetChanged, and a null list shows as empty.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.Dispath;

import java.util.List;

/**
 * 派车单选择列表: 派车单号、车牌号、驾驶员
 */
public class DispathAdapter extends BaseAdapter {

    private List<Dispath> mList;
    private Context mContext;

    public DispathAdapter(Context context, List<Dispath> mList) {
        this.mContext = context;
        this.mList = mList;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoldDispath mViewHold;
        // Each row is inflated once and its three TextViews are cached in a ViewHoldDispath tag,
        // so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_dispath, parent, false);
            mViewHold = new ViewHoldDispath();
            mViewHold.mDispatchIdTv = convertView.findViewById(R.id.item_listview_dispath_dispatchIdTv);
            mViewHold.mTruckCodeTv = convertView.findViewById(R.id.item_listview_dispath_truckCodeTv);
            mViewHold.mDriverNameTv = convertView.findViewById(R.id.item_listview_dispath_driverNameTv);
            convertView.setTag(mViewHold);
        } else {
            mViewHold = (ViewHoldDispath) convertView.getTag();
        }

        Dispath dispath = (Dispath) getItem(position);
        mViewHold.mDispatchIdTv.setText(dispath.DispatchId);
        mViewHold.mTruckCodeTv.setText(dispath.TruckCode);
        mViewHold.mDriverNameTv.setText(dispath.DriverName);
        return convertView;
    }

    /**
     * Serves only as the tag holder for one row's views.
     */
    private class ViewHoldDispath {
        TextView mDispatchIdTv;
        TextView mTruckCodeTv;
        TextView mDriverNameTv;
    }
}
