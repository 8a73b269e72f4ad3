/*
 * Binds StockOrderResult rows in a recycler list, showing the order number, the item description
 * and a "counted/total" figure whose color reflects the comparison. The base adapter supplies
 * mList and calls bindData for each position, using the layout from getLayoutId.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.StockOrderResult;

public class StockResultListAdapter extends BaseRecyclerAdapter<StockOrderResult>{

    public StockResultListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold viewHold, int position) {
        StockOrderResult stockOrder = mList.get(position);
        viewHold.setText(R.id.item_listview_stock_taking_orderNoTv, stockOrder.OrderNo);
        viewHold.setText(R.id.item_listview_stock_taking_itemDescTv, stockOrder.ItemDesc);

        // The count reads StockQty/TotalQty, for example "8/10". Equal counts are green, fewer are
        // red and more are sky blue: "10/10" is green, "8/10" red and "12/10" sky blue. Colors are
        // read from resources on each bind.
        String countText = String.valueOf(stockOrder.StockQty)+"/"+String.valueOf(stockOrder.TotalQty);
        viewHold.setText(R.id.item_listview_stock_taking_countTv, countText);
        if (stockOrder.StockQty == stockOrder.TotalQty){
            viewHold.setTextColor(R.id.item_listview_stock_taking_countTv, X.app().getResources().getColor(R.color.colorGreen));
        }else if (stockOrder.StockQty < stockOrder.TotalQty) {
            viewHold.setTextColor(R.id.item_listview_stock_taking_countTv, X.app().getResources().getColor(R.color.colorRed));
        }else if (stockOrder.StockQty > stockOrder.TotalQty){
            viewHold.setTextColor(R.id.item_listview_stock_taking_countTv, X.app().getResources().getColor(R.color.colorSkyBlue));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_listview_stock_taking;
    }
}
