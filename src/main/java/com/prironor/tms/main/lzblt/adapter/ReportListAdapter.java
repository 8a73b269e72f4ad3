/*
 * Binds one waybill per RecyclerView row through BaseRecyclerAdapter, which supplies mList,
 * creates holders for the layout from getLayoutId and calls bindData for each position.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.ReportForLoading;

/**
 * 运单列表：每行一张运单
 */
public class ReportListAdapter extends BaseRecyclerAdapter<ReportForLoading> {

    public ReportListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {
        ReportForLoading item = mList.get(position);
        holder.setText(R.id.item_report_list_orderNoTv, item.OrderNo);
        holder.setText(R.id.item_report_list_consigneeTv, item.Consignee);
        holder.setText(R.id.item_report_list_itemDescTv, item.ItemDesc);
        // TotalQty goes through String.valueOf so that the holder always receives text.
        holder.setText(R.id.item_report_list_totalQtyTv, String.valueOf(item.TotalQty));
        holder.setText(R.id.item_report_list_amountFreightTv, item.totalAmountFreight);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_report_list;
    }
}
