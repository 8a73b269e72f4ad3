/*
 * Supplies the row layout and the per-row binding for a stock-check report list. It reads the data
 * from the mList inherited from BaseRecyclerAdapter.
 */
package com.prironor.tms.main.lzblt.adapter.report;

import android.content.Context;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.BaseRecyclerAdapter;
import com.prironor.tms.main.lzblt.entity.model.ReportStockCheck;

/**
 * 库存盘点报表适配器
 *
 */
public class ReportStockCheckAdapter extends BaseRecyclerAdapter<ReportStockCheck> {
    public ReportStockCheckAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {
        ReportStockCheck reportStockCheck = mList.get(position);
        holder.setText(R.id.item_report_stock_check_discDeptNameTv, reportStockCheck.DiscDeptName);
        // The freight total goes through String.valueOf, so it appears in Java's default text form
        // for its type.
        holder.setText(R.id.item_report_stock_check_totalAmountFreightTv, String.valueOf(reportStockCheck.TotalAmountFreight));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_report_stock_check;
    }
}
