/*
 * Binds a list of OrderSignin records to ListView rows, one waybill per row with its number, goods
 * description and a signed/loaded/total count coloured by completion. The constructor keeps the
 * list by reference, and getCount and getView read it on every call, so a caller that changes it
 * must call notifyDataSetChanged. Rows are recycled through a view holder stored in the row's tag,
 * so each inflated row looks up its three TextViews only once.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.OrderSignin;

import java.util.List;

/**
 * 车次运单签收列表（弹窗），行布局与入库扫描列表相同
 */
public class OrderSigninAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderSignin> mList;

    public OrderSigninAdapter(Context context, List<OrderSignin> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list instead of failing.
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
        ViewHoldOrderSignin viewHold;
        // A new row is inflated with attachToRoot false because the ListView adds the returned row
        // itself; a recycled row reuses the holder kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_voyage_sign_order, parent, false);
            viewHold = new ViewHoldOrderSignin();
            viewHold.mOrderNoTv = (TextView) convertView.findViewById(R.id.item_voyage_sign_order_orderNoTv);
            viewHold.mItemDescTv = (TextView) convertView.findViewById(R.id.item_voyage_sign_order_itemDescTv);
            viewHold.mCountTv = (TextView) convertView.findViewById(R.id.item_voyage_sign_order_countTv);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHoldOrderSignin) convertView.getTag();
        }
        OrderSignin orderSignin = mList.get(position);
        viewHold.mOrderNoTv.setText(orderSignin.OrderNo);
        viewHold.mItemDescTv.setText(orderSignin.ItemDesc);
        // 已签收/已装车/总件数
        viewHold.mCountTv.setText(orderSignin.SignedQty + "/" + orderSignin.LoadQty + "/" + orderSignin.TotalQty);
        // The count turns green only when signed equals total, so 5/5/5 is green and 3/5/5 is
        // orange.
        int color = orderSignin.SignedQty == orderSignin.TotalQty ? R.color.colorGreen : R.color.colorOrange;
        viewHold.mCountTv.setTextColor(mContext.getResources().getColor(color));
        return convertView;
    }

    private class ViewHoldOrderSignin {
        TextView mOrderNoTv;
        TextView mItemDescTv;
        TextView mCountTv;
    }
}
