/*
 * Receipt statistics screen for the current day: the user filters by bill department and receiving
 * department and taps search, and ReportReceivePresenter runs the query. getReceiveParameter
 * builds the filter, and showListView puts ReportOrderTotal rows in the list. setBillDeptNameView
 * and setDiscDeptNameView attach suggestion adapters to the two boxes. Each edit in either box
 * asks the presenter for suggestions, and the list also loads once as the screen opens.
 */
package com.prironor.tms.main.lzblt.ui.activity.report;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.BaseRecyclerAdapter;
import com.prironor.tms.main.lzblt.adapter.PhonesAdapter;
import com.prironor.tms.main.lzblt.adapter.ReportReceiveAdapter;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.ReportOrderTotal;
import com.prironor.tms.main.lzblt.entity.ReportParameter;
import com.prironor.tms.main.lzblt.presenter.ReportReceivePresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.List;

/**
 * 收货统计
 */

public class ReportReceiveActivity extends BaseActivity implements View.OnClickListener,
        BaseRecyclerAdapter.OnRecyclerItemClickListener {

    private AutoCompleteTextView mBillDeptNameAutoTv;
    private LinearLayout mBillLayout;
    private AutoCompleteTextView mDiscDeptNameAutoTv;
    private ImageView mSearchIv;
    private ReportReceiveAdapter mAdapter;
    private ReportReceivePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("收货统计");
        setContentView(R.layout.activity_report_receive_lz);

        // Built before initEvent and initViewContent, since both watchers and the initial load
        // call into it.
        mPresenter = new ReportReceivePresenter(this);
        initView();
        initEvent();
        // Runs after initEvent, so presetting the bill department below already fires the bill
        // watcher and a suggestion query.
        initViewContent();
    }

    private void initViewContent() {
        // 根据部门类型，显示或者隐藏开单部门
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());
        employee.DeptType = CommonUtil.judgmentTxtValue(employee.DeptType);
        // Head-office users see the bill department and choose it; other users have it set to
        // their own department and the field hidden, yet its text still goes into the query.
        if (employee.DeptType.equals("总公司")) {
            mBillLayout.setVisibility(View.VISIBLE);
        } else {
            mBillDeptNameAutoTv.setText(employee.DeptName);
            mBillLayout.setVisibility(View.GONE);
        }
        // 初始化当日列表
        mPresenter.getReceiveList();
    }

    // 初始化事件
    private void initEvent() {
        mSearchIv.setOnClickListener(this);
        mBillDeptNameAutoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers read the whole box, upper-case it and query on every change; bill
                // and receiving suggestions go through separate presenter calls.
                mPresenter.getBillDeptQryChar(mBillDeptNameAutoTv.getText().toString().toUpperCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mDiscDeptNameAutoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPresenter.getDiscDeptQryChar(mDiscDeptNameAutoTv.getText().toString().toUpperCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter.setOnItemClickListener(this);
    }

    private void initView() {
        mBillDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.reportReceive_billDeptNameAutoTv);
        mBillLayout = (LinearLayout) findViewById(R.id.reportReceive_billLayout);
        mDiscDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.reportReceive_discDeptNameAutoTv);
        mSearchIv = (ImageView) findViewById(R.id.reportReceive_searchIv);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.reportReceive_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReportReceiveAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Start and end date are both today, so the report covers only the current day;
     * CurrentDeptName comes from the stored employee, not from the boxes.
     */
    public ReportParameter.ReportReceiveParameter getReceiveParameter() {
        ReportParameter reportParameter = new ReportParameter();
        ReportParameter.ReportReceiveParameter receiveParameter = reportParameter.new ReportReceiveParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());
        receiveParameter.BillDeptName = mBillDeptNameAutoTv.getText().toString();
        receiveParameter.DiscDeptName = mDiscDeptNameAutoTv.getText().toString();
        receiveParameter.StartDate = DateUtil.getCurrentDate();
        receiveParameter.EndDate = DateUtil.getCurrentDate();
        receiveParameter.CurrentDeptName = employee.DeptName;
        return receiveParameter;
    }

    public void showListView(List<ReportOrderTotal> result) {
        // Clears before adding, so each search replaces the list.
        mAdapter.clear();
        mAdapter.notifyData(result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reportReceive_searchIv:
                mPresenter.getReceiveList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == mAdapter.getList().size() - 1) {
            return;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Takes an array and uses PhonesAdapter, unlike the List and FilterAdapter pair on the other
     * report screens; suggestions show from the first typed character.
     */
    public void setDiscDeptNameView(String[] keyWord) {
        PhonesAdapter discAdapter = new PhonesAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, keyWord);
        mDiscDeptNameAutoTv.setAdapter(discAdapter);
        mDiscDeptNameAutoTv.setThreshold(1);
    }

    public void setBillDeptNameView(String[] keyWord) {
        PhonesAdapter billAdapter = new PhonesAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, keyWord);
        mBillDeptNameAutoTv.setAdapter(billAdapter);
        mBillDeptNameAutoTv.setThreshold(1);
    }

    public Context getContext() {
        return ReportReceiveActivity.this;
    }
}
