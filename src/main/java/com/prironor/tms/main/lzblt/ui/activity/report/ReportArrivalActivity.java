/*
 * Arrival statistics screen: the user sets a bill department type, a start date and a receiving
 * department, then taps search so that ReportArrivalPresenter runs the query. The presenter is
 * built with this activity. getArrivalParameter reads the filters from the widgets, showListView
 * fills the list, and setDiscDeptNameView attaches department suggestions. Each edit in the
 * department box asks the presenter for suggestions. Tapping a row copies the current filters into
 * that row and opens ReportListActivity with it.
 */
package com.prironor.tms.main.lzblt.ui.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.BaseRecyclerAdapter;
import com.prironor.tms.main.lzblt.adapter.FilterAdapter;
import com.prironor.tms.main.lzblt.adapter.ReportArrivalAdapter;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.ReportForLoading;
import com.prironor.tms.main.lzblt.entity.ReportParameter;
import com.prironor.tms.main.lzblt.presenter.ReportArrivalPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.List;

/**
 * 到货统计
 */

public class ReportArrivalActivity extends BaseActivity implements View.OnClickListener,
        BaseRecyclerAdapter.OnRecyclerItemClickListener, View.OnFocusChangeListener {

    private Spinner mBillDeptSpn;
    private AutoCompleteTextView mDiscDeptNameAutoTv;
    private LinearLayout mDiscLayout;
    private ImageView mSearchIv;
    /**
     * Created in initView; initEvent registers the item click listener on it, so initView must run
     * first.
     */
    private ReportArrivalAdapter mAdapter;
    private ReportArrivalPresenter mPresenter;
    private EditText mStartDateEdtTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("到货统计");
        setContentView(R.layout.activity_report_arrival_lz);

        // Built before initEvent and initViewContent because the text watcher calls into it on
        // every edit, including the preset text that initViewContent writes.
        mPresenter = new ReportArrivalPresenter(this);
        initView();
        initEvent();
        // Runs after initEvent, so its setText calls already reach the text watcher and trigger a
        // suggestion query.
        initViewContent();
    }

    // 初始化内容
    private void initViewContent() {
        // 初始化收货网点
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());
        // The result of judgmentTxtValue is written back into the returned Employee, and equals is
        // then called on that result rather than on the raw field.
        employee.DeptType = CommonUtil.judgmentTxtValue(employee.DeptType);
        if (employee.DeptType.equals("总公司")) {
            mDiscLayout.setVisibility(View.VISIBLE);
        } else {
            // Users outside the head office get their own department fixed in the box, the box
            // disabled and the layout hidden.
            mDiscDeptNameAutoTv.setText(employee.DeptName);
            mDiscDeptNameAutoTv.setEnabled(false);
            mDiscLayout.setVisibility(View.GONE);
        }

        /* 运输部门：自选到货部门*/
        if ("运输部门".equals(employee.DeptName)) {
            mDiscLayout.setVisibility(View.VISIBLE);
            String targetName = "";
            // The prefill is the part of EmpName before the first "装"; for example "AB装卸" gives
            // "AB", and a name without "装" leaves the box empty.
            if (employee.EmpName.contains("装")) {
                targetName = employee.EmpName.substring(0, employee.EmpName.indexOf("装"));
            }
            mDiscDeptNameAutoTv.setText(targetName);
            mDiscDeptNameAutoTv.setEnabled(true);
        }
        // 初始化开始日期为当前日期
        mStartDateEdtTxt.setText(DateUtil.getCurrentDate());
    }

    // 初始化事件
    private void initEvent() {
        mSearchIv.setOnClickListener(this);
        mDiscDeptNameAutoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole box text rather than s, upper-cases it and sends it on each
                // keystroke; the dropdown adapter comes back later through setDiscDeptNameView.
                mPresenter.getDiscDeptQryChar(mDiscDeptNameAutoTv.getText().toString().toUpperCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter.setOnItemClickListener(this);
        // The start date is picked from a dialog when the field gains focus, not typed.
        mStartDateEdtTxt.setOnFocusChangeListener(this);
    }

    private void initView() {
        mBillDeptSpn = (Spinner) findViewById(R.id.reportArrival_billDept_spn);
        mStartDateEdtTxt = (EditText) findViewById(R.id.reportArrival_startDateEdtTxt);
        mDiscDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.reportArrival_discDeptNameAutoTv);
        mDiscLayout = (LinearLayout) findViewById(R.id.reportArrival_discLayout);
        mSearchIv = (ImageView) findViewById(R.id.reportArrival_searchIv);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.reportArrival_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReportArrivalAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds the arrival query: department and start date come from the widgets, the end date is
     * always today, CurrentDeptName comes from the stored employee rather than the box, and
     * BillDeptType is the spinner's selected item text. ReportArrivalParameter is a non-static
     * inner class, so it is created through a ReportParameter instance.
     */
    public ReportParameter.ReportArrivalParameter getArrivalParameter() {
        ReportParameter reportParameter = new ReportParameter();
        ReportParameter.ReportArrivalParameter arrivalParameter = reportParameter.new ReportArrivalParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());

        arrivalParameter.DiscDeptName = mDiscDeptNameAutoTv.getText().toString();
        arrivalParameter.StartDate = mStartDateEdtTxt.getText().toString();
        arrivalParameter.EndDate = DateUtil.getCurrentDate();
        arrivalParameter.CurrentDeptName = employee.DeptName;
        // Requires the spinner to hold a selected item.
        arrivalParameter.BillDeptType = mBillDeptSpn.getSelectedItem().toString();
        return arrivalParameter;
    }

    public void showListView(List<ReportForLoading> result) {
        // Clears the adapter before adding, so each search replaces the rows instead of appending
        // to them.
        mAdapter.clear();
        mAdapter.notifyData(result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reportArrival_searchIv:
                mPresenter.getArrivalList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked row receives the filters in force at click time; ReportListActivity later
        // turns them into its waybill query.
        ReportForLoading item = (ReportForLoading) mAdapter.getList().get(position);
        item.discDeptName = mDiscDeptNameAutoTv.getText().toString();
        item.startDate = mStartDateEdtTxt.getText().toString();
        item.endDate = DateUtil.getCurrentDate();
        // This tag ends up in ReportOrderListParameter.reportType in ReportListActivity;
        // billDeptName is not set here and keeps the row's own value.
        item.reportType = "report_arrival";
        Intent intent = new Intent(ReportArrivalActivity.this, ReportListActivity.class);
        Bundle bundle = new Bundle();
        // The key is the class name, which is the same key ReportListActivity.initIntentData
        // reads.
        bundle.putSerializable(ReportForLoading.class.getName(), item);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    public void setDiscDeptNameView(List<String> keyWord) {
        FilterAdapter discAdapter = new FilterAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, keyWord);
        mDiscDeptNameAutoTv.setAdapter(discAdapter);
        // Suggestions appear from the first typed character.
        mDiscDeptNameAutoTv.setThreshold(1);
    }

    public Context getContext() {
        return ReportArrivalActivity.this;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.reportArrival_startDateEdtTxt:
                if (hasFocus) {
                    // The dialog is given mStartDateEdtTxt as the field that receives the picked
                    // date.
                    DialogUtil.showDateDialog(this, mStartDateEdtTxt);
                }
                break;
        }
    }
}
