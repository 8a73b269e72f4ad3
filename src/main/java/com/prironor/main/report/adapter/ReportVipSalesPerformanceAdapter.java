/*
 * Binds each ReportVipSalesPerformance record to an item_report_vip_sales_performance row showing
 * the Sales field, total freight, the TiChengRate field and TotalTiCheng. The two totals go
 * through CommonUtil.formatDouble, while the rate is printed with String.valueOf and so keeps
 * Java's default text for its type.
 */
package com.prironor.main.report.adapter;

import android.content.Context;

import com.prironor.main.core.adapter.BaseRecyclerAdapter;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.report.R;
import com.prironor.main.report.entity.model.ReportVipSalesPerformance;

public class ReportVipSalesPerformanceAdapter extends BaseRecyclerAdapter<ReportVipSalesPerformance> {
    public ReportVipSalesPerformanceAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {
        final ReportVipSalesPerformance item = mList.get(position);
        // The first row leaves the number blank, and later rows show their position, so position 1
        // reads "1".
        if (position == 0) {
            holder.setText(R.id.item_report_vip_sales_performance_noTv, "");
        } else {
            holder.setText(R.id.item_report_vip_sales_performance_noTv, String.valueOf(position));
        }
        holder.setText(R.id.item_report_vip_sales_performance_salesTv, item.Sales);
        holder.setText(R.id.item_report_vip_sales_performance_totalAmountFreightTv, CommonUtil.formatDouble(item.TotalAmountFreight));
        holder.setText(R.id.item_report_vip_sales_performance_tiChengRateTv, String.valueOf(item.TiChengRate));
        holder.setText(R.id.item_report_vip_sales_performance_totalTiChengTv, CommonUtil.formatDouble(item.TotalTiCheng));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_report_vip_sales_performance;
    }
}
