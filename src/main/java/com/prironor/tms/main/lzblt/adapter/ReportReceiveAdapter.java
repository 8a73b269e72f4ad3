/*
 * Binds one summary row per ReportOrderTotal into a recycler list: the base adapter inflates the
 * layout named by getLayoutId and calls bindData for each position. bindData copies a department
 * name, a quantity and six amount columns into the row's text views.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.ReportOrderTotal;

public class ReportReceiveAdapter extends BaseRecyclerAdapter<ReportOrderTotal>{

    public ReportReceiveAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold viewHold, int position) {
        ReportOrderTotal orderTotal = mList.get(position);
        viewHold.setText(R.id.item_report_receive_discDeptNameTv, orderTotal.discDeptName);
        viewHold.setText(R.id.item_report_receive_totalQtyTv, String.valueOf(orderTotal.totalQty));
        // Each amount goes through an (int) cast before display, so any fractional part is dropped
        // toward zero: 12.9 shows as 12 and -3.7 as -3. The quantity on the line above is
        // converted without a cast.
        viewHold.setText(R.id.item_report_receive_totalAmountFreightXfTv, String.valueOf((int)orderTotal.totalAmount));
        viewHold.setText(R.id.item_report_receive_totalAmountShfTv, String.valueOf((int)orderTotal.totalAmountShf));
        viewHold.setText(R.id.item_report_receive_totalAmountTransferTv, String.valueOf((int)orderTotal.totalAmountTransfer));
        viewHold.setText(R.id.item_report_receive_totalAmountJhfTv, String.valueOf((int)orderTotal.totalAmountJhf));
        viewHold.setText(R.id.item_report_receive_totalAmountCcfTv, String.valueOf((int)orderTotal.totalAmountCcf));
        viewHold.setText(R.id.item_report_receive_totalAmountBzfTv, String.valueOf((int)orderTotal.totalAmountBzf));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_report_receive_lz;
    }
}
