/*
 * Shows one row per TranslineOrder in a RecyclerView, using the item list and holder from
 * BaseRecyclerAdapter; the holder sets text by view id. Each row gives the billing department plus
 * labelled destination, order count, piece count, freight volume and, when positive, product
 * pieces.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.model.TranslineOrder;

public class VoyageLoadListAdapter extends BaseRecyclerAdapter<TranslineOrder> {

    public VoyageLoadListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_voyage_load_list;
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {

        TranslineOrder transOrder = mList.get(position);
        holder.setText(R.id.item_voyage_load_list_billDeptNameTv, transOrder.BillDeptName);
        holder.setText(R.id.item_voyage_load_list_discDeptNameTv, "运达部门:" + transOrder.DiscDeptName);
        holder.setText(R.id.item_voyage_load_list_totalOrderCountTv, "单数:" + transOrder.TotalOrderCount);
        holder.setText(R.id.item_voyage_load_list_totalOrderQtyTv, "件数:" + transOrder.TotalOrderQty);

        // The volume label is always set, even when the value is zero.
        holder.setText(R.id.item_voyage_load_list_productAmountFreightTv, "货量:" + transOrder.TotalAmountFreight);
        // The product text is set only when ProductQty is positive; otherwise it is cleared.
        if (transOrder.ProductQty > 0) {
            // For ProductQty 3 the text is 产品:3件.
            holder.setText(R.id.item_voyage_load_list_productQtyTv, "产品:" + transOrder.ProductQty + "件");
        } else {
            holder.setText(R.id.item_voyage_load_list_productQtyTv, "");
        }
    }
}
