/*
 * Shows scanned-barcode lines in a ListView, built on AppBaseAdapter, which supplies the inflater,
 * the context and the item lookup used here. Each row shows a barcode number and marks whether it
 * has been scanned.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.StockScanOrder;

public class StockTakingDetailAdapter extends AppBaseAdapter {

    public StockTakingDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHoldStockTakingDetail mViewHold;
        // A new row is inflated and its two views are cached in the tag; recycled rows take the
        // cached holder back.
        if (convertView == null){
            // 取得布局页面
            convertView = inflater.inflate(R.layout.item_listview_stock_taking_detail, parent, false);
            mViewHold = new ViewHoldStockTakingDetail();
            mViewHold.mBarcodeNoTv = convertView.findViewById(R.id.item_listview_stock_taking_detail_barcodeNoTv);
            mViewHold.mStatusIv = convertView.findViewById(R.id.item_listview_stock_taking_detail_statusIv);
            // 将mViewHold绑定到convertView
            convertView.setTag(mViewHold);
        }else{
            mViewHold = (ViewHoldStockTakingDetail) convertView.getTag();
        }

        // 接收到list中的值
        StockScanOrder stockScanOrder = (StockScanOrder) getItem(position);
        mViewHold.mBarcodeNoTv.setText(stockScanOrder.BarOrderNo);
        // Both branches set the text color and the icon visibility, so a recycled row never keeps
        // the previous barcode's scan state. Scanned lines get deep gray text with the status
        // icon; unscanned lines get red text, and the icon is removed from the layout.
        if (stockScanOrder.isScan){
            mViewHold.mBarcodeNoTv.setTextColor(mContext.getResources().getColor(R.color.colorDeepGray));
            mViewHold.mStatusIv.setVisibility(View.VISIBLE);
        }else{
            mViewHold.mBarcodeNoTv.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            mViewHold.mStatusIv.setVisibility(View.GONE);
        }

        return convertView;
    }

    // ViewHold，存放listview中layout内容
    private class ViewHoldStockTakingDetail {
        TextView mBarcodeNoTv;
        ImageView mStatusIv;
    }
}
