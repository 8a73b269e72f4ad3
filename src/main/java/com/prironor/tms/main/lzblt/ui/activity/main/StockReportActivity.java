/*
 * Shows the totals of one stock count (stock, scanned and abnormal order counts, quantities and
 * amounts) and, on request, a list of orders, where a tapped order opens
 * StockTakingDetailActivity. onCreate binds the views and listeners, creates the presenter, reads
 * the stock id and asks the presenter for the totals. setContentResultView and showListView are
 * public and display totals and orders. The two parameter builders copy mStockId into request
 * objects. mStockId and mStockOrderList are the state shared by these methods and the click
 * handlers.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.StockReportAdapter;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.StockOrder;
import com.prironor.tms.main.lzblt.entity.StockOrderResult;
import com.prironor.tms.main.lzblt.entity.StockRecord;
import com.prironor.tms.main.lzblt.entity.StockResultTotal;
import com.prironor.tms.main.lzblt.presenter.StockReportPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StockReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Clickable rows around the three abnormal figures; see initEvent for which of them can
     * actually be clicked.
     */
    private RelativeLayout mExceptionOrderCountLayout;
    private RelativeLayout mExceptionItemQtyLayout;
    private RelativeLayout mExceptionTotalAmountLayout;

    private TextView mStockOrderCountTv;
    private TextView mStockItemQtyTv;
    private TextView mStockTotalAmountTv;
    private TextView mTakedOrderCountTv;
    private TextView mTakedItemQtyTv;
    private TextView mTakedTotalAmountTv;
    private TextView mExceptionOrderCountTv;
    private TextView mExceptionItemQtyTv;
    private TextView mExceptionTotalAmountTv;

    private ListView mOrderListLv;

    /**
     * Built in onCreate with this activity; it must exist before initGetIntentData runs.
     */
    private StockReportPresenter mStockReportPresenter;

    /** 单据列表 */
    private List<StockOrder> mStockOrderList;
    /**
     * Id of the stock count, read from the extras under the StockRecord class name; every
     * request parameter built here carries it.
     */
    private String mStockId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_report);
        initView();
        initEvent();
        mStockReportPresenter = new StockReportPresenter(this);
        // Runs last because it calls the presenter created just above, and the totals it requests
        // are shown in views bound by initView.
        initGetIntentData();
    }

    private void initGetIntentData() {
        // The id is read as a plain string under the StockRecord class name, the same key and form
        // that StockTakingActivity.startStockReportActivity writes.
        mStockId = getIntent().getExtras().getString(StockRecord.class.getName());
        // Only the totals are requested here; the order list stays empty until an abnormal row is
        // clicked.
        mStockReportPresenter.getStockResultTotal();
    }

    private void initEvent() {
        // Only the abnormal order count row stays enabled. A disabled view does not perform
        // clicks, so its listener below never fires while it is disabled.
        mExceptionItemQtyLayout.setEnabled(false);
        mExceptionTotalAmountLayout.setEnabled(false);

        mExceptionOrderCountLayout.setOnClickListener(this);
        mExceptionItemQtyLayout.setOnClickListener(this);
        mExceptionTotalAmountLayout.setOnClickListener(this);
        mOrderListLv.setOnItemClickListener(this);
    }

    private void initView() {
        mExceptionOrderCountLayout = findViewById(R.id.stockReport_exceptionOrderCountLayout);
        mExceptionItemQtyLayout = findViewById(R.id.stockReport_exceptionItemQtyLayout);
        mExceptionTotalAmountLayout = findViewById(R.id.stockReport_exceptionTotalAmountLayout);

        mStockOrderCountTv = findViewById(R.id.stockReport_stockOrderCountTv);
        mStockItemQtyTv = findViewById(R.id.stockReport_stockItemQtyTv);
        mStockTotalAmountTv = findViewById(R.id.stockReport_stockTotalAmountTv);
        mTakedOrderCountTv = findViewById(R.id.stockReport_takedOrderCountTv);
        mTakedItemQtyTv = findViewById(R.id.stockReport_takedItemQtyTv);
        mTakedTotalAmountTv = findViewById(R.id.stockReport_takedTotalAmountTv);

        mExceptionOrderCountTv = findViewById(R.id.stockReport_exceptionOrderCountTv);
        mExceptionItemQtyTv = findViewById(R.id.stockReport_exceptionItemQtyTv);
        mExceptionTotalAmountTv = findViewById(R.id.stockReport_exceptionTotalAmountTv);

        mOrderListLv = findViewById(R.id.stockReport_listview);
    }

    /**
     * Counts and quantities are shown with String.valueOf; the three amounts are prefixed with the
     * R.string.RMB text.
     */
    public void setContentResultView(StockResultTotal resultTotal){
        String RMB = getResources().getString(R.string.RMB);
        String stockTotalAmountTv = RMB + String.valueOf(resultTotal.StockOrderAmount);
        String takedTotalAmountTv = RMB + String.valueOf(resultTotal.ScanOrderAmount);
        String exceptionTotalAmountTv = RMB + String.valueOf(resultTotal.AbnormalOrderAmount);

        mStockOrderCountTv.setText(String.valueOf(resultTotal.StockOrderCount));
        mStockItemQtyTv.setText(String.valueOf(resultTotal.StockOrderQty));
        mStockTotalAmountTv.setText(stockTotalAmountTv);
        mTakedOrderCountTv.setText(String.valueOf(resultTotal.ScanOrderCount));
        mTakedItemQtyTv.setText(String.valueOf(resultTotal.ScanOrderQty));
        mTakedTotalAmountTv.setText(takedTotalAmountTv);
        mExceptionOrderCountTv.setText(String.valueOf(resultTotal.AbnormalOrderCount));
        mExceptionItemQtyTv.setText(String.valueOf(resultTotal.AbnormalOrderQty));
        mExceptionTotalAmountTv.setText(exceptionTotalAmountTv);
    }

    /**
     * Copies the data into a fresh list, so null gives an empty list. A new adapter replaces the
     * old one, keeping adapter positions and mStockOrderList in step for onItemClick.
     */
    public void showListView(List<StockOrder> data) {
        mStockOrderList = new ArrayList<>();
        if (data != null) {
            mStockOrderList.addAll(data);
        }
        StockReportAdapter adapter = new StockReportAdapter(this, mStockOrderList);
        mOrderListLv.setAdapter(adapter);
    }

    /**
     * GetCheckStockResultParameter is an inner class, so an OrderParameter instance is created
     * only to serve as its enclosing object.
     */
    public OrderParameter.GetCheckStockResultParameter getCheckStockResultParameter(){
        OrderParameter parameter = new OrderParameter();
        OrderParameter.GetCheckStockResultParameter checkStockResultParameter = parameter.new GetCheckStockResultParameter();
        checkStockResultParameter.StockId = mStockId;
        return checkStockResultParameter;
    }
    /**
     * Same pattern as above; the request carries only the stock id.
     */
    public OrderParameter.GetCheckStockTotalResultParameter getStockResultTotalParameter(){
        OrderParameter parameter = new OrderParameter();
        OrderParameter.GetCheckStockTotalResultParameter totalResultParameter = parameter.new GetCheckStockTotalResultParameter();
        totalResultParameter.StockId = mStockId;
        return totalResultParameter;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // All three rows issue the same list request. With the item and amount rows disabled, only
        // the order count row reaches this switch.
        switch (v.getId()) {
            case R.id.stockReport_exceptionOrderCountLayout:
                mStockReportPresenter.getStockOrderList();
                break;
            case R.id.stockReport_exceptionItemQtyLayout:
                mStockReportPresenter.getStockOrderList();
                break;
            case R.id.stockReport_exceptionTotalAmountLayout:
                mStockReportPresenter.getStockOrderList();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,StockTakingDetailActivity.class);
        Bundle bundle = new Bundle();

        // The position indexes mStockOrderList, which holds the same items, in the same order, as
        // the current adapter.
        StockOrder stockOrder = mStockOrderList.get(position);
        StockOrderResult result = new StockOrderResult();
        result.StockId = mStockId;
        result.OrderNo = stockOrder.OrderNo;
        // The order's RealQty becomes the result's StockQty. For example, RealQty 3 and TotalQty 5
        // give StockQty 3 and TotalQty 5 on the detail screen.
        result.StockQty = stockOrder.RealQty;
        result.TotalQty = stockOrder.TotalQty;

        // Keyed by the StockOrderResult class name, the same key the other screens use when they
        // open the detail screen.
        bundle.putSerializable(StockOrderResult.class.getName(), result);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
