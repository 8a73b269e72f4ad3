/*
 * Loads an order's tracking events for OrderTraceFragment and turns them into timeline entries.
 * The fragment supplies the query parameter and OrderTraceAction performs the request. The
 * callback then either hands the built list to initData or passes the error text to
 * setErrorDialog.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.OrderTraceAction;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.entity.Event;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.ui.fragment.OrderTraceFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderTracePresenter {

    private final String TAG = OrderTracePresenter.class.getName();
    OrderTraceFragment mOrderTraceFragment;
    OrderTraceAction action;
    Context mContext;

    public OrderTracePresenter(OrderTraceFragment fragment) {

        this.mOrderTraceFragment = fragment;
        this.action = new OrderTraceAction();
        this.mContext = mOrderTraceFragment.getContext();

    }

    public void getOrderTraceList() {

        // The query parameter is read from the fragment on each call, so it reflects the
        // fragment's current input.
        OrderParameter.GetOrderTrackingParameter parameter = mOrderTraceFragment.getOrderTracking();
        Parameter<OrderParameter.GetOrderTrackingParameter> parameterParameter = new Parameter<>();
        parameterParameter.parameter = parameter;
        Log.i(TAG, "---parameter:" + new Gson().toJson(parameterParameter));
        action.getOrderTraceList(parameterParameter, new Callback() {
            @Override
            public void onSuccess(Object resultObj) {

                List<Event> dataList = JSON.parseArray(resultObj.toString(), Event.class);
                //时间轴数据：第一条标记为轴头
                List<Event> events = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    // Each entry is copied into a new Event that holds only content and time, so
                    // any other fields in the response are dropped.
                    Event event = new Event();
                    Event temp = dataList.get(i);
                    event.IsHead = false;
                    event.EventContent = temp.EventContent;
                    event.EventTime = temp.EventTime;

                    // Only the first entry, in response order, is marked as the head. An empty
                    // response gives an empty list with no head.
                    if (i == 0) {
                        event.IsHead = true;
                    }

                    events.add(event);
                }

                mOrderTraceFragment.initData(events);
            }

            @Override
            public void onError(String errorStr) {

                mOrderTraceFragment.setErrorDialog(errorStr);

            }
        });

    }

}
