/*
 * Lists StockOrderResult rows in a ListView during stock taking, each showing the order number,
 * the item description and a "counted/total" figure. getView reuses a cached holder from the row's
 * tag when one is available and inflates otherwise. It then picks the count color in two steps: a
 * match test first, then a stock-out override.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.StockOrderResult;

import java.util.List;

public class StockTakingAdapter extends BaseAdapter {

    private List<StockOrderResult> mList;
    private Context mContext;

    public StockTakingAdapter(Context context, List<StockOrderResult> mList){
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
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
        ViewHoldStockTaking mViewHold;
        // Inflating only when convertView is null keeps findViewById to once per row; a recycled
        // row finds its holder through getTag.
        if (convertView == null){
            // 取得布局页面
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_stock_taking, parent, false);
            mViewHold = new ViewHoldStockTaking();
            mViewHold.mOrderNoTv = convertView.findViewById(R.id.item_listview_stock_taking_orderNoTv);
            mViewHold.mItemDescTv = convertView.findViewById(R.id.item_listview_stock_taking_itemDescTv);
            mViewHold.mCountTv = convertView.findViewById(R.id.item_listview_stock_taking_countTv);
            // 将mViewHold绑定到convertView
            convertView.setTag(mViewHold);
        }else{
            mViewHold = (ViewHoldStockTaking) convertView.getTag();
        }

        // 接收到list中的值
        StockOrderResult stockOrder = (StockOrderResult) getItem(position);
        mViewHold.mOrderNoTv.setText(stockOrder.OrderNo);
        mViewHold.mItemDescTv.setText(stockOrder.ItemDesc);
        // The counted quantity comes first and the expected one second, so 8 of 10 reads "8/10".
        String countText = String.valueOf(stockOrder.StockQty)+"/"+String.valueOf(stockOrder.TotalQty);
        mViewHold.mCountTv.setText(countText);
        // Green appears only on an exact match; both fewer and more counted are red, so "8/10" and
        // "12/10" look the same here.
        if (stockOrder.StockQty == stockOrder.TotalQty){
            mViewHold.mCountTv.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
        }else{
            mViewHold.mCountTv.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        }

        // This check runs after the match test, so it wins: a row with IsStockOut 1 turns sky blue
        // even when "10/10" would otherwise be green.
        if (stockOrder.IsStockOut == 1){
            mViewHold.mCountTv.setTextColor(mContext.getResources().getColor(R.color.skyBlue));
        }

        return convertView;
    }

    // ViewHold，存放listview中layout内容
    private class ViewHoldStockTaking {
        TextView mOrderNoTv;
        TextView mItemDescTv;
        TextView mCountTv;
    }
}
