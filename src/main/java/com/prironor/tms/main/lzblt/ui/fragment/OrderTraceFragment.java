package com.prironor.tms.main.lzblt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.TraceAdapter;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.entity.Event;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.presenter.OrderTracePresenter;

import java.util.List;

/**
 * 功能描述：订单跟踪
 * 文件名：OrderTraceFragment
 */
public class OrderTraceFragment extends BaseFragment {

    private ListView mListViewTrace;
    private TraceAdapter mTraceAdapter;

    /**
     * One shared fragment and one shared presenter, which onCreateView binds to the fragment.
     */
    private static OrderTraceFragment mInstance;

    private static OrderTracePresenter mOrderTracePresenter;

    /**
     * Lazily creates the fragment; its view's creation binds the presenter, so onViewCreated and
     * loadFragment always reach a presenter tied to the visible fragment.
     */
    public static OrderTraceFragment getInstance() {
        if (mInstance == null) {
            synchronized (OrderTraceFragment.class) {
                if (mInstance == null) {
                    mInstance = new OrderTraceFragment();
                }
            }
        }
        return mInstance;
    }

    /**
     * Static, so every caller shares one order number; set it before the view is created.
     */
    private static String mOrderNo;

    public void setOrderNo(String orderNo) {
        OrderTraceFragment.mOrderNo = orderNo;
    }

    //是否可以开始加载数据，此参数与当前界面加载的数据相关
    private boolean isPrepared = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_trace, container, false);
        mOrderTracePresenter = new OrderTracePresenter(this);
        isPrepared = true;
        loadFragment();
        return view;
    }

    /**
     * The list view must be found before the request, since initData sets its adapter when the
     * result arrives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListViewTrace = view.findViewById(R.id.list_view_orderTrace);
        // Together with loadFragment this can request the list twice when the page is already
        // visible during creation.
        mOrderTracePresenter.getOrderTraceList();//加载当前界面数据
    }

    /**
     * Replaces the adapter on each result instead of updating it. Uses the application context so
     * the adapter does not keep the activity alive, and ignores results that arrive after the
     * fragment is detached.
     */
    public void initData(List<Event> eventList) {
        if (getActivity() == null) {
            return;
        }
        mTraceAdapter = new TraceAdapter(eventList, getActivity().getApplicationContext());
        mListViewTrace.setAdapter(mTraceAdapter);
    }

    /**
     * The first call comes from onCreateView, before the list view exists; a fast answer in that
     * case would reach initData while mListViewTrace is still null.
     */
    @Override
    protected void loadFragment() {
        //在页面初始化完成，并且用户可见的情况下才可进行数据加载
        if (!isPrepared || !isVisible) {
            return;
        }
        mOrderTracePresenter.getOrderTraceList();
    }

    /**
     * Builds the tracking request from the shared order number; GetOrderTrackingParameter is an
     * inner class and needs an OrderParameter instance.
     */
    public OrderParameter.GetOrderTrackingParameter getOrderTracking() {
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.GetOrderTrackingParameter paraGetOrderTrackingParam = orderParameter.new GetOrderTrackingParameter();
        paraGetOrderTrackingParam.OrderNo = mOrderNo;
        return paraGetOrderTrackingParam;
    }

    public void setErrorDialog(String message) {
        DialogUtil.showErrorAlertDialog(getContext(), "错误提示", message);
    }
}
