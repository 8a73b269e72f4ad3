/*
 * Shows stock-check discrepancies in a ListView, one StockOrder per row, using the cached-holder
 * pattern. A row is inflated once, its text views are stored in its tag, and later rebinds only
 * reset the text. Each row shows the order number, the item description, the quantity difference
 * and a one-character label chosen by the error type.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.StockOrder;

import java.util.List;

public class StockReportAdapter extends BaseAdapter {

    private List<StockOrder> mList;
    private Context mContext;

    public StockReportAdapter(Context context, List<StockOrder> mList){
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoldStockReport mViewHold;
        // Inflation and view lookup happen only when no recycled row is passed in; otherwise the
        // cached holder is reused.
        if (convertView == null){
            // 取得布局页面
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_stock_report, parent, false);
            mViewHold = new ViewHoldStockReport();
            mViewHold.mOrderNoTv = convertView.findViewById(R.id.item_listview_stock_report_orderNoTv);
            mViewHold.mItemDescTv = convertView.findViewById(R.id.item_listview_stock_report_itemDescTv);
            mViewHold.mErrorReasonTv = convertView.findViewById(R.id.item_listview_stock_report_errorReasonTv);
            mViewHold.mCountTv = convertView.findViewById(R.id.item_listview_stock_report_countTv);
            mViewHold.mPieceTv = convertView.findViewById(R.id.item_listview_stock_report_pieceTv);
            // 将mViewHold绑定到convertView
            convertView.setTag(mViewHold);
        }else{
            mViewHold = (ViewHoldStockReport) convertView.getTag();
        }

        // 接收到list中的值
        StockOrder stockOrder = (StockOrder) getItem(position);
        mViewHold.mOrderNoTv.setText(stockOrder.OrderNo);
        mViewHold.mItemDescTv.setText(stockOrder.ItemDesc);
        // 差异件数
        String countText = String.valueOf(stockOrder.TotalQty - stockOrder.RealQty);
        mViewHold.mCountTv.setText(countText);
        // 盘点异常类型
        switch (stockOrder.ErrorType){
            // Type 1 writes the "less" label and type 2 the "more" label. Any other value leaves
            // the view's current text untouched.
            case 1:
                mViewHold.mErrorReasonTv.setText("少");
                break;
            case 2:
                mViewHold.mErrorReasonTv.setText("多");
                break;
            default:
                break;
        }

        return convertView;
    }

    // ViewHold，存放listview中layout内容
    private class ViewHoldStockReport {
        TextView mOrderNoTv;
        TextView mItemDescTv;
        TextView mErrorReasonTv;
        TextView mCountTv;
        TextView mPieceTv;
    }
}
