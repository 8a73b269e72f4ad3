/*
 * Feeds a ListView with stock-check records and reports taps back through a Handler supplied by
 * the caller. getView inflates a row once, caches its child views in a holder stored as the row's
 * tag, then fills eight fields from the StockRecord at that position. Tapping a row's detail area
 * builds a Message carrying the tap index, the position and the record, and sends it to the
 * Handler. The screen that owns the Handler therefore decides what a tap does.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.StockRecord;

import java.util.List;

public class StockRecordAdapter extends BaseAdapter {

    private List<StockRecord> mList;
    private Context mContext;
    /**
     * Receives every click Message, so it must be set before any detail area is tapped.
     */
    private Handler mHandler;

    public StockRecordAdapter(Context context, List<StockRecord> mList, Handler handler){
        this.mContext = context;
        this.mList = mList;
        this.mHandler = handler;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed ahead of
        // a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHoldStockRecord mViewHold;
        // A null convertView means no recycled row is available, so the layout is inflated and
        // each child is looked up once. Recycled rows take the holder back from their tag and skip
        // findViewById.
        if (convertView == null){
            // 取得布局页面
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_stock_record, parent, false);
            mViewHold = new ViewHoldStockRecord();
            mViewHold.mStockStatusTv = convertView.findViewById(R.id.item_listview_stock_record_stockStatusTv);
            mViewHold.mDateTv = convertView.findViewById(R.id.item_listview_stock_record_dateTv);
            mViewHold.mDetailLayout = convertView.findViewById(R.id.item_listview_stock_record_detailLayout);
            mViewHold.mStockOrderCountTv = convertView.findViewById(R.id.item_listview_stock_record_stockedOrderCountTv);
            mViewHold.mTakedOrderCountTv = convertView.findViewById(R.id.item_listview_stock_record_takedOrderCountTv);
            mViewHold.mStockItemQtyTv = convertView.findViewById(R.id.item_listview_stock_record_stockedItemQtyTv);
            mViewHold.mTakedItemQtyTv = convertView.findViewById(R.id.item_listview_stock_record_takedItemQtyTv);
            mViewHold.mErrorOrderCountTv = convertView.findViewById(R.id.item_listview_stock_record_errorOrderCountTv);
            mViewHold.mErrorItemQtyTv = convertView.findViewById(R.id.item_listview_stock_record_errorItemQtyTv);
            // 将mViewHold绑定到convertView
            convertView.setTag(mViewHold);
        }else{
            mViewHold = (ViewHoldStockRecord) convertView.getTag();
        }

        // 接收到list中的值
        StockRecord stockRecord = (StockRecord) getItem(position);
        mViewHold.mStockStatusTv.setText(stockRecord.StockStatusName);
        mViewHold.mDateTv.setText(stockRecord.StockBgnTime);
        mViewHold.mStockOrderCountTv.setText(String.valueOf(stockRecord.StockCount));
        mViewHold.mStockItemQtyTv.setText(String.valueOf(stockRecord.StockQty));
        mViewHold.mTakedOrderCountTv.setText(String.valueOf(stockRecord.ScanCount));
        mViewHold.mTakedItemQtyTv.setText(String.valueOf(stockRecord.ScanQty));
        mViewHold.mErrorOrderCountTv.setText(String.valueOf(stockRecord.ErrorCount));
        mViewHold.mErrorItemQtyTv.setText(String.valueOf(stockRecord.ErrorQty));

        // 为界面添加过点击事件
        mViewHold.mDetailLayout.setOnClickListener(new OnItemChildClickListener(0, position));

        return convertView;
    }

    // ViewHold，存放listview中layout内容
    private class ViewHoldStockRecord {
        TextView mStockStatusTv;
        TextView mDateTv;
        TextView mStockOrderCountTv;
        TextView mTakedOrderCountTv;
        TextView mStockItemQtyTv;
        TextView mTakedItemQtyTv;
        TextView mErrorOrderCountTv;
        TextView mErrorItemQtyTv;
        LinearLayout mDetailLayout;
    }

    // ListView的viewItem中的children view点击事件监听
    private class OnItemChildClickListener implements View.OnClickListener {

        private int position;   // 所属列表位置
        private int clickIndex; // 添加过click事件的view的唯一标识(clickIndex在onClick事件中与msg.what绑定)

        /**
         * A new listener is made on every bind, so the position it holds matches the row's current
         * binding even after the row is recycled to another position. getView passes 0 as the only
         * click index.
         */
        OnItemChildClickListener(int clickIndex, int position) {
            this.clickIndex = clickIndex;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // 建立消息，复制当前list值到msg绑定bundle
            Message msg = new Message();
            // what carries the click index and arg1 the row position, which lets the Handler tell
            // tap sources apart without reading the bundle.
            msg.what = clickIndex;
            msg.arg1 = position;
            // The record is read from the list at tap time, not at bind time, so the Handler gets
            // whatever sits at that position when the user taps. putSerializable needs StockRecord
            // to be Serializable, and the record is stored under its class name as the key.
            Bundle bundle = new Bundle();
            // 从list中获取当前选中的记录
            StockRecord stockRecord = (StockRecord) getItem(position);
            // 将当前选中的记录放入bundle
            bundle.putSerializable(StockRecord.class.getName(), stockRecord);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }
}
