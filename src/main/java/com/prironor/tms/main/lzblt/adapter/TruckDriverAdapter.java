/*
 * Lists trucks with their drivers in a ListView, one TruckDriver per row, showing the truck code,
 * the driver name and the driver phone number. getView follows the cached-holder pattern. The
 * first time a row is made, it is inflated and its three text views are stored in its tag.
 * Recycled rows reuse that holder and only have their text reset.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.TruckDriver;

import java.util.List;

public class TruckDriverAdapter extends BaseAdapter {

    private List<TruckDriver> mList;
    private Context mContext;

    public TruckDriverAdapter(Context context, List<TruckDriver> mList){
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoldTruckDriver mViewHold;
        // convertView is null only when the ListView has no row to recycle, and that is the one
        // case where inflation and view lookup happen.
        if (convertView == null){
            // 取得布局页面
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_truck, parent, false);
            mViewHold = new ViewHoldTruckDriver();
            mViewHold.mTruckCodeTv = convertView.findViewById(R.id.item_listview_truck_truckCodeTv);
            mViewHold.mDriverNameTv = convertView.findViewById(R.id.item_listview_truck_driverNameTv);
            mViewHold.mDriverMobileTv = convertView.findViewById(R.id.item_listview_truck_driverMobileTv);
            // 将mViewHold绑定到convertView
            convertView.setTag(mViewHold);
        }else{
            mViewHold = (ViewHoldTruckDriver) convertView.getTag();
        }

        // 接收到list中的值
        TruckDriver truckDriver = (TruckDriver) getItem(position);
        mViewHold.mTruckCodeTv.setText(truckDriver.TruckCode);
        mViewHold.mDriverNameTv.setText(truckDriver.DriverName);
        mViewHold.mDriverMobileTv.setText(truckDriver.DriverMobile);

        return convertView;
    }

    // ViewHold，存放listview中layout内容
    private class ViewHoldTruckDriver {
        TextView mTruckCodeTv;
        TextView mDriverNameTv;
        TextView mDriverMobileTv;
    }
}
