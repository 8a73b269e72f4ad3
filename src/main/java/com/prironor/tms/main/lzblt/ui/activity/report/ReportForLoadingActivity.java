/*
 * Cargo volume statistics screen: a department name box, a transfer spinner, a search button and a
 * pull-to-refresh list all ask ReportForLoadingPresenter to reload. getReportForLoadingView builds
 * the filter, showListView puts the results in the ListView, setDiscDeptNameView attaches
 * suggestions, and setRefreshingDismiss ends the pull spinner. Department setup and listeners are
 * applied in onStart, so they run again each time the screen comes back to the foreground. Users
 * outside the head office get their list loaded at that point.
 */
package com.prironor.tms.main.lzblt.ui.activity.report;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.FilterAdapter;
import com.prironor.tms.main.lzblt.adapter.ReportForLoadingAdapter;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.ReportForLoading;
import com.prironor.tms.main.lzblt.presenter.ReportForLoadingPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 货量统计
 */

public class ReportForLoadingActivity extends BaseActivity implements View.OnClickListener
        , SwipeRefreshLayout.OnRefreshListener {

    private ReportForLoadingPresenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private AutoCompleteTextView mSearchDeptNameAutoTv;
    private LinearLayout mSearchLayout;
    private ImageView mSearchIv;
    private ListView mForLoadingLv;
    private Spinner mIsTransfarSpn;
    /**
     * One shared watcher instance, so initEvent can remove and re-add the same object on every
     * onStart.
     */
    private final DiscDeptNameTextWatcher mDeptNameWatcher = new DiscDeptNameTextWatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("货量统计");
        setContentView(R.layout.activity_report_for_loading);

        initView();
        initSwipeRefreshLayout();
        // Created at the end of onCreate, still before onStart, where initViewContent may already
        // call getForLoadingList.
        mPresenter = new ReportForLoadingPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs before initEvent, so on the first start the preset department text is set while no
        // watcher is attached and fires no suggestion query.
        initViewContent();
        // Although this repeats on each start, the same text watcher is re-attached, so only one
        // suggestion query is triggered per edit.
        initEvent();
    }

    private void initViewContent() {
        // 初始化部门控件
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());
        employee.DeptType = CommonUtil.judgmentTxtValue(employee.DeptType);
        // Head-office users see the search layout and must search themselves; other users get
        // their department filled in, the layout hidden and an automatic load.
        if (employee.DeptType.equals("总公司")) {
            mSearchLayout.setVisibility(View.VISIBLE);
        } else {
            mSearchDeptNameAutoTv.setText(employee.DeptName);
            mSearchLayout.setVisibility(View.GONE);
            // 自动刷新数据
            mPresenter.getForLoadingList();
        }
    }

    private void initSwipeRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2,
                R.color.swipe_color_3, R.color.swipe_color_4);
        mRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipe_background_color);
        // The spinner scales in and stops 100 pixels from the top.
        mRefreshLayout.setProgressViewEndTarget(true, 100);
    }

    private void initEvent() {
        mSearchIv.setOnClickListener(this);
        mSearchDeptNameAutoTv.removeTextChangedListener(mDeptNameWatcher);
        mSearchDeptNameAutoTv.addTextChangedListener(mDeptNameWatcher);
        mRefreshLayout.setOnRefreshListener(this);
    }

    // 初始化View
    private void initView() {
        mSearchDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.reportForLoading_deptNameAutoTv);
        mSearchLayout = (LinearLayout) findViewById(R.id.reportForLoading_searchLayout);
        mSearchIv = (ImageView) findViewById(R.id.reportForLoading_searchIv);
        mForLoadingLv = (ListView) findViewById(R.id.reportForLoading_forLoadingLv);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.reportForLoading_refreshLayout);
        mIsTransfarSpn = (Spinner) findViewById(R.id.reportForLoading_isTranfarSpn);
    }

    public ReportForLoading getReportForLoadingView() {
        ReportForLoading item = new ReportForLoading();
        item.deptName = mSearchDeptNameAutoTv.getText().toString();
        // Sends the spinner's zero-based position, not its text, so the order of the spinner items
        // defines the values sent.
        item.isTransfar = mIsTransfarSpn.getSelectedItemPosition();
        return item;
    }

    /**
     * A null result becomes an empty list, and a new adapter is set on every call, replacing the
     * old rows.
     */
    public void showListView(List<ReportForLoading> result) {
        List<ReportForLoading> list = new ArrayList<>();
        if (result != null) {
            list.addAll(result);
        }
        ReportForLoadingAdapter mAdapter = new ReportForLoadingAdapter(this, list);
        mForLoadingLv.setAdapter(mAdapter);
    }

    // 下拉刷新完成后调用
    public void setRefreshingDismiss() {
        // Stops the refresh spinner that a pull started; onRefresh itself leaves it running.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reportForLoading_searchIv:
                // 数据刷新
                mPresenter.getForLoadingList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh triggers the same reload as the search button.
        mPresenter.getForLoadingList();
    }

    public void setDiscDeptNameView(List<String> keyWord) {
        FilterAdapter discAdapter = new FilterAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, keyWord);
        mSearchDeptNameAutoTv.setAdapter(discAdapter);
        mSearchDeptNameAutoTv.setThreshold(1);
    }

    private class DiscDeptNameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Unlike the other report screens, the query text is sent as typed, without
            // upper-casing.
            mPresenter.getDiscDeptQryChar(mSearchDeptNameAutoTv.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public Context getContext() {
        return ReportForLoadingActivity.this;
    }
}
