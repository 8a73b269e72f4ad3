/*
 * Binds each ReportOrderTotal to an item_report_stock row, showing a row number, bar order number,
 * item description, current department name and freight amount. Rows come from the list held by
 * the base adapter, which calls bindData for each position.
 */
package com.prironor.main.report.adapter;

import android.content.Context;

import com.prironor.main.core.adapter.BaseRecyclerAdapter;
import com.prironor.main.report.R;
import com.prironor.main.report.entity.model.ReportOrderTotal;

public class ReportStockAdapter extends BaseRecyclerAdapter<ReportOrderTotal> {

    public ReportStockAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {
        final ReportOrderTotal item = mList.get(position);
        // As in the retention list, position 0 shows no number and position 2 shows "2".
        if (position == 0) {
            holder.setText(R.id.item_report_stock_noTv, "");
        } else {
            holder.setText(R.id.item_report_stock_noTv, String.valueOf(position));
        }
        holder.setText(R.id.item_report_stock_orderNoTv, item.BarOrderNo);
        holder.setText(R.id.item_report_stock_itemDescTv, item.ItemDesc);
        holder.setText(R.id.item_report_stock_currentDeptNameTv, item.CurrentDeptName);
        holder.setText(R.id.item_report_stock_amountFreightTv, String.valueOf(item.AmountFregiht));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_report_stock;
    }
}
