/*
 * Checks the order search form on the order manager screen and starts the search list with the
 * parameter to use. A search with an order number skips the date rules and is cut down to just
 * that number. Without a number, both dates are required and their DateUtil.getDateBetween result
 * may be at most 3.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.OrderManagerActivity;

public class OrderManagerPresenter {
    private OrderManagerActivity mOrderManagerActivity;
    private Context mContext;

    public OrderManagerPresenter(BaseActivity baseActivity) {
        // Any BaseActivity other than OrderManagerActivity throws ClassCastException here.
        mOrderManagerActivity = (OrderManagerActivity) baseActivity;
        mContext = mOrderManagerActivity.getContext();
    }


    public void startOrderSearchListActivity() {
        OrderParameter.GetOrderListParameter parameter = mOrderManagerActivity.getOrderListParameter();
        // A failed check has already shown its toast, so this only returns.
        if (!checkOrderListParameter(parameter)) {
            return;
        }
        OrderParameter.GetOrderListParameter orderListParameter = foramtParameter(parameter);
        mOrderManagerActivity.startActivity(orderListParameter);


    }

    private boolean checkOrderListParameter(OrderParameter.GetOrderListParameter parameter) {
        if (TextUtils.isEmpty(parameter.OrderNo)) {
            if ((TextUtils.isEmpty(parameter.OrderDateBgn)) || (TextUtils.isEmpty(parameter.OrderDateEnd))) {
                Toast.makeText(X.app(), "开始日期和结束日期不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Only a result greater than 3 is rejected: 3 passes and 4 fails.
            if (DateUtil.getDateBetween(parameter.OrderDateBgn
                    , parameter.OrderDateEnd) > 3) {
                Toast.makeText(X.app(), "无单号，只允许查询3天以内的运单", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * With an order number, returns a new parameter that holds only that number, so any dates
     * entered with it are not sent. Without one, returns the original object unchanged.
     */
    private OrderParameter.GetOrderListParameter foramtParameter(OrderParameter.GetOrderListParameter parameter) {
        OrderParameter.GetOrderListParameter orderListParameter = new OrderParameter().new GetOrderListParameter();
        if (!TextUtils.isEmpty(parameter.OrderNo)) {
            orderListParameter.OrderNo = parameter.OrderNo;
            return orderListParameter;
        }

        return parameter;
    }
}
