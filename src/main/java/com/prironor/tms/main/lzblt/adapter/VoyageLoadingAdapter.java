/*
 * Fills a ListView with the orders being loaded, one row each. A row shows order number, item
 * description, a scanned/total count colored by completeness and, for one employee setting, an
 * urgency mark. The list is held by reference and getView reuses a tagged holder. This count uses
 * totalQty, whereas VoyageLoadOrderListAdapter compares against RealTotalQty.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.VoyageResult;

import java.util.List;

public class VoyageLoadingAdapter extends BaseAdapter {
    private Context mContext;
    private List<VoyageResult> mList;

    public VoyageLoadingAdapter(Context context, List<VoyageResult> list) {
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
        ViewHoldVoyageLoading viewHold = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_voyage_loading, parent, false);
            viewHold = new ViewHoldVoyageLoading();
            viewHold.mOrderNoTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_loading_orderNoTv);
            viewHold.mIsProductTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_loading_isProductTv);
            viewHold.mItemDescTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_loading_itemDescTv);
            viewHold.mLoadingCountTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_loading_countTv);
            viewHold.mRootLayout = (LinearLayout) convertView.findViewById(R.id.item_listview_voyage_loading_rootLayout);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHoldVoyageLoading) convertView.getTag();
        }

        VoyageResult result = (VoyageResult) getItem(position);
        viewHold.mOrderNoTv.setText(result.orderNo);
        viewHold.mItemDescTv.setText(result.itemDesc);
        // For scanQty 4 and totalQty 10 the text is 4/10 in orange; 10/10 turns green because the
        // test is exact equality.
        StringBuilder builder = new StringBuilder()
                .append(result.scanQty)
                .append("/")
                .append(result.totalQty);

        viewHold.mLoadingCountTv.setText(builder.toString());
        if (result.scanQty == result.totalQty) {
            viewHold.mLoadingCountTv.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
        } else {
            viewHold.mLoadingCountTv.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        }
        // The urgency mark changes only when the stored employee's LcId is exactly "1". The
        // constant comes first, so a null LcId just fails the test. For other employees the view
        // keeps whatever it showed before, including a mark from a recycled row.
        if ("1".equals(SharedPreferencesEmployee.getInstance().getEmployee(X.app()).LcId)) {
            // An order counts as urgent when ServiceLevel is 2 or TransportAsk is 1. ServiceLevel
            // 1 with TransportAsk 1 shows 急; ServiceLevel 1 with TransportAsk 0 clears the text.
            if (result.ServiceLevel != 2 && result.TransportAsk != 1) {
                viewHold.mIsProductTv.setText("");
            } else {
                viewHold.mIsProductTv.setText("急");
            }
        }

        return convertView;
    }

    private class ViewHoldVoyageLoading {
        TextView mOrderNoTv;
        TextView mItemDescTv;
        TextView mLoadingCountTv;
        LinearLayout mRootLayout;
        TextView mIsProductTv;
    }
}
