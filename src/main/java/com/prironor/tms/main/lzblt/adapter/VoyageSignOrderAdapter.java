/*
 * Lists orders for voyage sign-off in a RecyclerView, with order number, item description, a
 * signed/loaded/total count and, for one employee setting, an urgency mark. The count color is
 * decided in two steps, and the DiscMode check can override the first.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.OrderSignin;

public class VoyageSignOrderAdapter extends BaseRecyclerAdapter<OrderSignin> {

    public VoyageSignOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_voyage_sign_order;
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {
        OrderSignin orderSignin = mList.get(position);
        holder.setText(R.id.item_voyage_sign_order_orderNoTv, orderSignin.OrderNo);
        holder.setText(R.id.item_voyage_sign_order_itemDescTv, orderSignin.ItemDesc);

        // For SignedQty 5, LoadQty 5 and TotalQty 6 the text is 5/5/6 in green, since only signed
        // is compared with loaded; 3/5/6 is orange.
        StringBuilder builder = new StringBuilder()
                .append(orderSignin.SignedQty)
                .append("/")
                .append(orderSignin.LoadQty)
                .append("/")
                .append(orderSignin.TotalQty);
        holder.setText(R.id.item_voyage_sign_order_countTv, builder.toString());
        if (orderSignin.SignedQty == orderSignin.LoadQty) {
            holder.setTextColor(R.id.item_voyage_sign_order_countTv, X.app().getResources().getColor(R.color.colorGreen));
        } else {
            holder.setTextColor(R.id.item_voyage_sign_order_countTv, X.app().getResources().getColor(R.color.colorOrange));
        }
        // The normalized DiscMode is written back into the list item. A result of "1" then forces
        // red over green or orange.
        orderSignin.DiscMode = CommonUtil.judgmentCostValue(orderSignin.DiscMode);
        if (orderSignin.DiscMode.equals("1")) {
            holder.setTextColor(R.id.item_voyage_sign_order_countTv, X.app().getResources().getColor(R.color.colorRed));
        }
        // This follows the same rule as VoyageLoadingAdapter. With LcId "1", ServiceLevel 2 or
        // TransportAsk 1 shows 急 and any other case clears it; other employees leave the text
        // untouched.
        if ("1".equals(SharedPreferencesEmployee.getInstance().getEmployee(X.app()).LcId)) {
            if (orderSignin.ServiceLevel != 2 && orderSignin.TransportAsk != 1) {
                holder.setText(R.id.item_voyage_sign_order_isProductTv, "");
            } else {
                holder.setText(R.id.item_voyage_sign_order_isProductTv, "急");
            }
        }
    }

}
