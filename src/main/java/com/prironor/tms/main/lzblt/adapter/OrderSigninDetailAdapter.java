/*
 * Keeps an appendable per-piece sign-in detail list and reuses the row binding of its parent.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;

import com.prironor.tms.main.lzblt.entity.LoadedOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 签收明细（每件）列表：行与装车明细相同，沿用VoyageLoadingDetailAdapter
 */
public class OrderSigninDetailAdapter extends VoyageLoadingDetailAdapter {

    private List<LoadedOrder> mOrderList;

    public OrderSigninDetailAdapter(Context context) {
        this(context, new ArrayList<LoadedOrder>());
    }

    /**
     * The same list instance goes to the parent and to mOrderList, so items added here are the
     * ones the parent displays.
     */
    private OrderSigninDetailAdapter(Context context, List<LoadedOrder> list) {
        super(context, list);
        mOrderList = list;
    }

    /**
     * 追加数据并刷新
     */
    public void notifyData(List<LoadedOrder> list) {
        // Adds to the existing items rather than replacing them; a null list only triggers a
        // refresh.
        if (list != null) mOrderList.addAll(list);
        notifyDataSetChanged();
    }
}
