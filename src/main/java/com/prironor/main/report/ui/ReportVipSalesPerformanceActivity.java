/*
 * Drives a VIP sales performance report screen where the user sets a billing department, a Sales
 * text, a sales type and a date range, then presses search, which calls
 * ReportVipSalesPerformancePresenter.getVipSalesPerformance. The department can be typed, and
 * every change sends the full text to the presenter, whose suggestions come back through
 * setBillContentDepartment; it can also be picked from SortModelActivity.
 * getVipSalesPerformanceParameter gathers the filters together with the logged-in employee's
 * details. showRecyclerView swaps in the returned rows.
 */
package com.prironor.main.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.DialogUtil;
import com.prironor.main.core.util.pinyin.SortModel;
import com.prironor.main.report.R;
import com.prironor.main.report.adapter.PhonesAdapter;
import com.prironor.main.report.adapter.ReportVipSalesPerformanceAdapter;
import com.prironor.main.report.cache.SharedPreferencesEmployee;
import com.prironor.main.report.contract.ReportVipSalesPerformanceContract;
import com.prironor.main.report.entity.model.Employee;
import com.prironor.main.report.entity.model.ReportVipSalesPerformance;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.presenter.ReportVipSalesPerformancePresenter;

import java.util.List;

public class ReportVipSalesPerformanceActivity extends BaseActivity implements ReportVipSalesPerformanceContract.View,
    View.OnClickListener, View.OnFocusChangeListener{

    private AutoCompleteTextView                mBillDeptNameAutoTv;
    private ImageView                           mBillDeptIv;
    private EditText                            mStartDateEdtTxt;
    private EditText                            mEndDateEdtTxt;
    private EditText                            mSalesEdtTxt;
    private Spinner                             mSalesTypeSpn;
    private Button                              mSerachBtn;
    private RecyclerView                        mRecyclerView;
    private ReportVipSalesPerformanceContract.Presenter   mPresenter;
    private ReportVipSalesPerformanceAdapter    mAdapter;
    /**
     * Request code for the screen's only picker; onActivityResult acts only when it gets this code
     * back.
     */
    private static final int REQUEST_BILL       = 0X0B;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter must exist before initEvent attaches the watcher that calls it, and
        // initEvent runs last so the prefilled department name and dates do not fire that watcher.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_vip_sales_performance);
        mPresenter = new ReportVipSalesPerformancePresenter(this);
        initView();
        initRecyclerView();
        initEvent();

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReportVipSalesPerformanceAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // Branch-level employees are locked to their own department
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        // For the three listed department types the billing box is filled with the employee's own
        // department and disabled, and the picker icon is hidden; any other type leaves both
        // usable.
        switch (employee.DeptType){
            case "分理处" :
            case "仓库" :
            case "分公司" :
                mBillDeptNameAutoTv.setText(employee.DeptName);
                mBillDeptNameAutoTv.setEnabled(false);
                mBillDeptIv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Both dates default to today, so an unedited search covers one day.
        mStartDateEdtTxt.setText(DateUtil.getCurrentDate());
        mEndDateEdtTxt.setText(DateUtil.getCurrentDate());
    }

    private void initEvent() {
        mBillDeptIv.setOnClickListener(this);
        mStartDateEdtTxt.setOnFocusChangeListener(this);
        mEndDateEdtTxt.setOnFocusChangeListener(this);
        mSerachBtn.setOnClickListener(this);
        mBillDeptNameAutoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including the setText from onActivityResult, and always
                // sends the full box text.
                mPresenter.getBillDeptQryChar(mBillDeptNameAutoTv.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        mBillDeptNameAutoTv = (AutoCompleteTextView)findViewById(R.id.reportVipSalesPerformance_billDeptNameAutoTv);
        mBillDeptIv = (ImageView)findViewById(R.id.reportVipSalesPerformance_billDeptIv);
        mSalesEdtTxt = (EditText)findViewById(R.id.reportVipSalesPerformance_salesTv);
        mSalesTypeSpn = (Spinner)findViewById(R.id.reportVipSalesPerformance_salesTypeSpn);
        mStartDateEdtTxt = (EditText)findViewById(R.id.reportVipSalesPerformance_statDateEdtTxt);
        mEndDateEdtTxt = (EditText)findViewById(R.id.reportVipSalesPerformance_endDateEdtTxt);
        mSerachBtn = (Button)findViewById(R.id.reportVipSalesPerformance_searchBtn);
        mRecyclerView = (RecyclerView)findViewById(R.id.reportVipSalesPerformance_recyclerView);

        TextView returnTxv =  findViewById(R.id.actionbar_returnTv);
        returnTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setBillContentDepartment(String[] stringArr) {
        // A fresh adapter replaces earlier suggestions on each call; a threshold of 1 shows the
        // dropdown after one typed character.
        PhonesAdapter<String> adapter = new PhonesAdapter<>(getContext()
                , android.R.layout.simple_dropdown_item_1line
                , stringArr);
        mBillDeptNameAutoTv.setAdapter(adapter);
        mBillDeptNameAutoTv.setThreshold(1);
    }

    @Override
    public void showRecyclerView(List<ReportVipSalesPerformance> list) {
        // Clearing first makes each result replace the shown rows rather than append to them.
        mAdapter.clear();
        mAdapter.notifyData(list);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        // The dialog opens only when a date field gains focus; a second tap on a focused field
        // does nothing.
        if (id == R.id.reportVipSalesPerformance_statDateEdtTxt) {
            if (hasFocus)
                DialogUtil.showDateDialog(getContext(),mStartDateEdtTxt);
        } else if (id == R.id.reportVipSalesPerformance_endDateEdtTxt) {
            if (hasFocus)
                DialogUtil.showDateDialog(getContext(),mEndDateEdtTxt);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reportVipSalesPerformance_searchBtn) {
            mPresenter.getVipSalesPerformance();
        } else if (id == R.id.reportVipSalesPerformance_billDeptIv) {
            startActivityForResult(SortModelActivity.class,REQUEST_BILL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored. A picked name is read under the SortModel class name,
        // normalised by CommonUtil.judgmentTxtValue and written into the billing box, which also
        // triggers a suggestion query. Request codes other than REQUEST_BILL fall through, and
        // super always runs.
        if (resultCode == RESULT_OK){
            String extraString = data.getExtras().getString(SortModel.class.getName());
            extraString = CommonUtil.judgmentTxtValue(extraString);

            switch (requestCode){
                case REQUEST_BILL :
                    mBillDeptNameAutoTv.setText(extraString);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public ReportParameter getVipSalesPerformanceParameter() {
        // Built fresh on each call with the employee re-read. SalesType is the spinner position
        // plus one, so the first entry sends 1 and the third sends 3. CurrentDeptName comes from
        // the employee, not from any box on this screen. The billing name is upper-cased, and
        // Sales and the dates are sent as typed, with no checks.
        ReportParameter parameter = new ReportParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        parameter.BillDeptName = mBillDeptNameAutoTv.getText().toString().toUpperCase();
        parameter.Sales = mSalesEdtTxt.getText().toString();
        parameter.SalesType = mSalesTypeSpn.getSelectedItemPosition() + 1;
        parameter.StartDate = mStartDateEdtTxt.getText().toString();
        parameter.EndDate = mEndDateEdtTxt.getText().toString();
        parameter.CurrentDeptName = employee.DeptName;
        parameter.CurrentBrandId = employee.BrandId;
        parameter.UserCode = employee.EmpCode;
        parameter.UserName = employee.EmpName;
        parameter.RoleDesc = employee.RoleDesc;
        return parameter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
