/*
 * Binds a list of voyage sign-in records to a ListView, one row per record. The constructor keeps
 * the given list by reference, and getCount, getItem and getView all read it directly. getView
 * inflates a row layout only when no recycled view is supplied. It caches the row's six TextViews
 * in a holder stored as the view's tag, then fills them from the record at that position.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.VoyageSignin;

import java.util.List;

/**
 * 航载签到列表适配器
 *
 */

public class VoyageSigninListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoyageSignin> mList;

    public VoyageSigninListAdapter(Context context, List<VoyageSignin> voyageSigninList){
        this.mContext = context;
        this.mList = voyageSigninList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself, which getView casts back to VoyageSignin.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id identifies a record only while the list
        // order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoldVoyageSignin viewHoldVoyageSignin;

        // Recycled views already carry a holder in their tag, set in this branch, so each inflated
        // row looks up its child views only once.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_voyage_signin_list,parent,false);
            viewHoldVoyageSignin = new ViewHoldVoyageSignin();
            viewHoldVoyageSignin.mBillDeptNameTv = (TextView)convertView.findViewById(R.id.item_listview_voyage_signin_list_billDeptNameTv);
            viewHoldVoyageSignin.mDepartTimeTv = (TextView)convertView.findViewById(R.id.item_listview_voyage_signin_list_departTimeTv);
            viewHoldVoyageSignin.mTruckCodeTv = (TextView)convertView.findViewById(R.id.item_listview_voyage_signin_list_truckCodeTv);
            viewHoldVoyageSignin.mTotalCountTv = (TextView)convertView.findViewById(R.id.item_listview_voyage_signin_list_totalCountTv);
            viewHoldVoyageSignin.mTotalQtyTv = (TextView)convertView.findViewById(R.id.item_listview_voyage_signin_list_totalQtyTv);
            viewHoldVoyageSignin.mBizAreaCodeTv = (TextView)convertView.findViewById(R.id.item_listview_voyage_signin_list_bizAreaCodeTv);
            convertView.setTag(viewHoldVoyageSignin);
        }else {
            viewHoldVoyageSignin = (ViewHoldVoyageSignin) convertView.getTag();
        }

        VoyageSignin voyageSignin = (VoyageSignin) getItem(position);
        viewHoldVoyageSignin.mBillDeptNameTv.setText(voyageSignin.createDeptName);
        viewHoldVoyageSignin.mDepartTimeTv.setText(voyageSignin.departDate);
        viewHoldVoyageSignin.mTruckCodeTv.setText(voyageSignin.truckCode);

        // Counts get fixed labels in front, e.g. an orderCount of 12 shows as "总单数:12" and a
        // totalQty of 30 as "总件数:30".
        String totalCount = "总单数:" + voyageSignin.orderCount;
        String totalQty = "总件数:" + voyageSignin.totalQty;
        viewHoldVoyageSignin.mTotalCountTv.setText(totalCount);
        viewHoldVoyageSignin.mTotalQtyTv.setText(totalQty);

        // A null or empty area code shows the fixed label "所有". Otherwise the code gets a "库"
        // suffix, so "A" shows as "A库".
        String bizAreaCode = TextUtils.isEmpty(voyageSignin.BizAreaCode) ? "所有" : voyageSignin.BizAreaCode + "库";
        viewHoldVoyageSignin.mBizAreaCodeTv.setText(bizAreaCode);

        return convertView;
    }

    /**
     * Holds one row's TextViews so a recycled row can be refilled without searching its view tree
     * again.
     */
    private class ViewHoldVoyageSignin{
        TextView mBillDeptNameTv;
        TextView mDepartTimeTv;
        TextView mTruckCodeTv;
        TextView mTotalCountTv;
        TextView mTotalQtyTv;
        TextView mBizAreaCodeTv;
    }
}
