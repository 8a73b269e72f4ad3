/*
 * Lists VoyageResult orders in a RecyclerView with order number, item description and a
 * scanned-over-total count whose color shows whether scanning is complete.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.VoyageResult;

public class VoyageLoadOrderListAdapter extends BaseRecyclerAdapter<VoyageResult> {


    public VoyageLoadOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_voyage_load_order_list;
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {

        VoyageResult result = mList.get(position);
        holder.setText(R.id.item_voyage_load_order_list_orderNoTv, result.orderNo);
        holder.setText(R.id.item_voyage_load_order_list_itemDescTv, result.itemDesc);
        // The count is scanQty over RealTotalQty. 5/5 turns green and 3/5 orange; any mismatch,
        // such as 6/5, is orange too.
        holder.setText(R.id.item_voyage_load_order_list_countTv, result.scanQty + "/" + result.RealTotalQty);
        if (result.scanQty == result.RealTotalQty) {
            holder.setTextColor(R.id.item_voyage_load_order_list_countTv, X.app().getResources().getColor(R.color.colorGreen));
        } else {
            holder.setTextColor(R.id.item_voyage_load_order_list_countTv, X.app().getResources().getColor(R.color.colorOrange));
        }
    }
}
