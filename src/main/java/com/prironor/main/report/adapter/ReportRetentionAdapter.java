/*
 * Binds each ReportOrderTotal in the base adapter's list to one item_report_retention row, showing
 * a row number, order number, retention quantity, item description and current department name.
 * The base adapter supplies the view holder and calls bindData once per position.
 */
package com.prironor.main.report.adapter;

import android.content.Context;

import com.prironor.main.core.adapter.BaseRecyclerAdapter;
import com.prironor.main.report.R;
import com.prironor.main.report.entity.model.ReportOrderTotal;

public class ReportRetentionAdapter extends BaseRecyclerAdapter<ReportOrderTotal> {

    public ReportRetentionAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {
        final ReportOrderTotal item = mList.get(position);
        // Row 0 gets an empty number cell, so numbering starts at position 1, which reads "1".
        if (position == 0) {
            holder.setText(R.id.item_report_retention_noTv, "");
        } else {
            holder.setText(R.id.item_report_retention_noTv, String.valueOf(position));
        }
        holder.setText(R.id.item_report_retention_orderNoTv, item.OrderNo);
        holder.setText(R.id.item_report_retention_itemQtyTv, String.valueOf(item.RetentionQty));
        holder.setText(R.id.item_report_retention_itemDescTv, item.ItemDesc);
        holder.setText(R.id.item_report_retention_currentDeptNameTv, item.CurrentDeptName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_report_retention;
    }
}
