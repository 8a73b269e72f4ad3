/*
 * Binds ReportOrderTotal entries for the collected totals table. A null entry becomes the header
 * row. Other entries fill six columns: destination and billing departments, order count, freight,
 * collected amount and TotalSdk. The extra column exists in this layout only.
 */
package com.prironor.main.report.adapter;

import android.content.Context;

import com.prironor.main.core.adapter.BaseRecyclerAdapter;
import com.prironor.main.report.R;
import com.prironor.main.report.entity.model.ReportOrderTotal;

/**
 * 已提货统计：第 0 行（null）是表头，第 1 行是合计行，其后是数据行
 */
public class ReportDeliveryYtAdapter extends BaseRecyclerAdapter<ReportOrderTotal> {

    public ReportDeliveryYtAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {
        ReportOrderTotal item = mList.get(position);
        // Header branch; it sets all six columns, including the TotalSdk one, so no recycled text
        // survives.
        if (item == null) {
            holder.setText(R.id.item_report_delivery_yt_discDeptNameTv, "运达部门");
            holder.setText(R.id.item_report_delivery_yt_billDeptNameTv, "开单部门");
            holder.setText(R.id.item_report_delivery_yt_orderCountTv, "票数");
            holder.setText(R.id.item_report_delivery_yt_totalAmountFreightTv, "运费");
            holder.setText(R.id.item_report_delivery_yt_totalCodTv, "代收款");
            holder.setText(R.id.item_report_delivery_yt_totalSdkTv, "刷单款");
            return;
        }
        holder.setText(R.id.item_report_delivery_yt_discDeptNameTv, item.DiscDeptName);
        holder.setText(R.id.item_report_delivery_yt_billDeptNameTv, item.BillDeptName);
        holder.setText(R.id.item_report_delivery_yt_orderCountTv, String.valueOf(item.OrderCount));
        holder.setText(R.id.item_report_delivery_yt_totalAmountFreightTv, String.valueOf(item.TotalAmountFreight));
        holder.setText(R.id.item_report_delivery_yt_totalCodTv, String.valueOf(item.TotalCod));
        // The sixth column, which the other two report adapters do not have; it is converted to
        // text like the other numbers.
        holder.setText(R.id.item_report_delivery_yt_totalSdkTv, String.valueOf(item.TotalSdk));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_report_delivery_yt;
    }
}
