/*
 * Loads one order for the order message fragment. It sends the fragment's single-order parameter,
 * parses the reply as OrderInfo and converts it with PrintInfoUtil.getPrintOrder into the Order
 * the fragment shows. Error messages go to the fragment's error dialog.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.prironor.tms.main.lzblt.action.OrderMessageAction;
import com.prironor.tms.main.lzblt.common.util.PrintInfoUtil;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.OrderInfo;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.ui.fragment.BaseFragment;
import com.prironor.tms.main.lzblt.ui.fragment.OrderMessageFragment;

public class OrderMessagePresenter {
    private OrderMessageFragment mOrderMessageFragment;
    private OrderMessageAction mAction;
    private Context mContext;

    public OrderMessagePresenter(BaseFragment baseFragment) {
        // Only an OrderMessageFragment may be passed; any other BaseFragment throws
        // ClassCastException.
        this.mOrderMessageFragment = (OrderMessageFragment) baseFragment;
        mAction = new OrderMessageAction();
        mContext = mOrderMessageFragment.getContext();
    }

    public void getOrderMessage() {
        OrderParameter.GetOrderSingleParameter parameter = mOrderMessageFragment.getOrderNo();
        Parameter<OrderParameter.GetOrderSingleParameter> orderParameter = new Parameter<>();
        orderParameter.parameter = parameter;
        mAction.getOrderMessage(orderParameter, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // The reply is parsed from its string form as a single JSON object, not an array.
                OrderInfo orderInfo = JSON.parseObject(obj.toString(), OrderInfo.class);
                Order order = PrintInfoUtil.getPrintOrder(orderInfo);
                mOrderMessageFragment.setContentView(order);
            }

            @Override
            public void onError(String message) {
                mOrderMessageFragment.setErrorDialog(message);
            }
        });
    }
}
