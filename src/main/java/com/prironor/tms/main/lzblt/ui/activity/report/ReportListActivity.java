/*
 * Waybill list for one report row: it receives a serialized ReportForLoading from the report
 * screen that opened it, requests the matching waybills through ReportListPresenter and shows them
 * in a RecyclerView. getReportOrderListParameter turns the stored row into the query filter, and
 * showRecyclerView replaces the displayed rows.
 */
package com.prironor.tms.main.lzblt.ui.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.BaseRecyclerAdapter;
import com.prironor.tms.main.lzblt.adapter.ReportListAdapter;
import com.prironor.tms.main.lzblt.entity.ReportForLoading;
import com.prironor.tms.main.lzblt.entity.ReportParameter;
import com.prironor.tms.main.lzblt.presenter.ReportListPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.List;

/**
 * 运单列表
 */

public class ReportListActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener {

    private RecyclerView mRecyclerView;
    private ReportListPresenter mPresenter;
    private ReportListAdapter mAdapter;
    /**
     * The row passed in through the Intent; it is set in initIntentData and read by
     * getReportOrderListParameter.
     */
    private ReportForLoading mReportIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("运单列表");
        setContentView(R.layout.activity_report_list);

        mPresenter = new ReportListPresenter(this);
        initView();
        initRecyclerView();
        initEvent();
        // Runs last in onCreate because it requests data, which needs the presenter, adapter and
        // views to be set up already.
        initIntentData();
    }

    // 初始化意图传递数据
    private void initIntentData() {
        Intent intent = getIntent();
        // The Intent must carry extras holding the ReportForLoading under its class name, as
        // ReportArrivalActivity puts it; getExtras returns null when there are none.
        Bundle bundle = intent.getExtras();
        mReportIntent = (ReportForLoading) bundle.getSerializable(ReportForLoading.class.getName());
        // 刷新数据
        mPresenter.getReportOrderList();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReportListAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initEvent() {
        mAdapter.setOnItemClickListener(this);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.reportList_recyclerView);
    }

    /**
     * Copies the filters and the reportType tag straight from the passed row, so the query matches
     * what was on screen when the row was tapped.
     */
    public ReportParameter.ReportOrderListParameter getReportOrderListParameter() {
        ReportParameter reportParameter = new ReportParameter();
        ReportParameter.ReportOrderListParameter orderListParameter = reportParameter.new ReportOrderListParameter();
        orderListParameter.BillDeptName = mReportIntent.billDeptName;
        orderListParameter.DiscDeptName = mReportIntent.discDeptName;
        orderListParameter.StartDate = mReportIntent.startDate;
        orderListParameter.EndDate = mReportIntent.endDate;
        orderListParameter.reportType = mReportIntent.reportType;
        return orderListParameter;

    }

    public void showRecyclerView(List<ReportForLoading> result) {
        // Clears first, so each load replaces the rows rather than appending to them.
        mAdapter.clear();
        mAdapter.notifyData(result);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }


    public Context getContext() {
        return ReportListActivity.this;
    }
}
