/*
 * Binds arrival-report rows for a RecyclerView through BaseRecyclerAdapter, which supplies mList
 * and calls bindData for each position with a holder built from the layout that getLayoutId
 * returns.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.ReportForLoading;

/**
 * 到货统计：每行一个开单部门的票数和金额，第 0 行是合计行
 */
public class ReportArrivalAdapter extends BaseRecyclerAdapter<ReportForLoading> {

    public ReportArrivalAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {
        ReportForLoading item = mList.get(position);
        // Row 0 is always labelled 合计 whatever its billDeptName holds, so the caller must put the
        // totals item first.
        holder.setText(R.id.item_report_arrival_billDeptNameTv, position == 0 ? "合计" : item.billDeptName);
        holder.setText(R.id.item_report_arrival_orderCountTv, item.totalOrderCount);
        holder.setText(R.id.item_report_arrival_amountFreightTv, item.totalAmountFreight);
        holder.setText(R.id.item_report_arrival_totalAmountTv, item.totalAmount);
        holder.setText(R.id.item_report_arrival_leftAmountTv, item.leftAmount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_report_arrival;
    }
}
