/*
 * Lists the loaded barcodes of a voyage in the sign-in detail row layout and styles each row by
 * its scan status. One branch per status sets text color, background and status image visibility
 * together. getView reuses a tagged holder.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.LoadedOrder;

import java.util.List;

public class VoyageLoadingDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<LoadedOrder> mList;

    public VoyageLoadingDetailAdapter(Context context, List<LoadedOrder> list) {
        this.mContext = context;
        this.mList = list;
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
        ViewHoldVoyageLoadingDetail viewHold = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_order_signin_detail, parent, false);
            viewHold = new ViewHoldVoyageLoadingDetail();
            viewHold.mOrderNoTv = (TextView) convertView.findViewById(R.id.item_listview_order_signin_detail_orderNoTv);
            viewHold.mStatus = (ImageView) convertView.findViewById(R.id.item_listview_order_signin_detail_statusIv);
            viewHold.mRootLayout = (LinearLayout) convertView.findViewById(R.id.item_listview_order_signin_detail_rootLayout);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHoldVoyageLoadingDetail) convertView.getTag();
        }
        LoadedOrder loadedOrder = (LoadedOrder) getItem(position);
        // The row shows barcodeNo, though the view is named for an order number.
        viewHold.mOrderNoTv.setText(loadedOrder.barcodeNo);

        // Status 1 gives red text, a hidden image and a white background. INVISIBLE keeps the
        // image's space, so the text does not shift between rows.
        if (loadedOrder.scanStatus == 1) {
            viewHold.mOrderNoTv.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            viewHold.mStatus.setVisibility(View.INVISIBLE);
            viewHold.mRootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else if (loadedOrder.scanStatus == 2) {
            viewHold.mOrderNoTv.setTextColor(mContext.getResources().getColor(R.color.colorDeepGray));
            viewHold.mStatus.setVisibility(View.VISIBLE);
            viewHold.mRootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else if (loadedOrder.scanStatus == 3) {
            viewHold.mOrderNoTv.setTextColor(mContext.getResources().getColor(R.color.colorSkyBlue));
            viewHold.mRootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorGray));
            viewHold.mStatus.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHoldVoyageLoadingDetail {
        TextView mOrderNoTv;
        ImageView mStatus;
        LinearLayout mRootLayout;
    }
}
