/*
 * Drives the same kind of query screen as the arrival report, with its own layout, adapter and
 * presenter: the user fills bill and disc departments (typed with autocomplete or picked from a
 * sorted list), department types and a date range, and the presenter's rows appear in a
 * RecyclerView. onCreate creates the presenter, finds views, builds the list and prefilled values,
 * then attaches listeners. initEvent depends on mAdapter, so it must follow initRecyclerView. The
 * presenter pulls the query through getDeliveryWtParameter and returns rows and suggestions
 * through the View callbacks. The cached employee may lock the bill department and supplies brand,
 * user code and role.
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

import com.prironor.main.core.adapter.BaseRecyclerAdapter;
import com.prironor.main.core.adapter.SpinnerAdapter;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.DialogUtil;
import com.prironor.main.core.util.pinyin.SortModel;
import com.prironor.main.report.R;
import com.prironor.main.report.adapter.PhonesAdapter;
import com.prironor.main.report.adapter.ReportDeliveryWtAdapter;
import com.prironor.main.report.cache.SharedPreferencesEmployee;
import com.prironor.main.report.contract.ReportDeliveryWtContract;
import com.prironor.main.report.entity.model.Employee;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.presenter.ReportDeliveryWtPresenter;

import java.util.List;

public class ReportDeliveryWtActivity extends BaseActivity implements
        ReportDeliveryWtContract.View,
        View.OnClickListener,
        View.OnFocusChangeListener,
        BaseRecyclerAdapter.OnRecyclerItemClickListener{
    private AutoCompleteTextView mBillDeptNameAutoTv;
    private AutoCompleteTextView mDiscDeptNameAutoTv;
    private ImageView mBillDeptIv;
    private ImageView mDiscDeptIv;
    private EditText mStartDateEdtTxt;
    private EditText mEndDateEdtTxt;
    private Button mSerachBtn;
    private RecyclerView mRecyclerView;
    private Spinner mBillDeptSpn;
    private Spinner mDiscDeptSpn;
    /**
     * Request codes that route the picker's answer to the bill or disc field in onActivityResult;
     * they only need to differ from each other.
     */
    private static final int REQUEST_BILL = 11;
    private static final int REQUEST_DISC = 12;
    private ReportDeliveryWtAdapter mAdapter;

    private ReportDeliveryWtContract.Presenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_delivery_wt);

        // Must exist before listeners are attached, because the text watchers and the search
        // button call it.
        mPresenter = new ReportDeliveryWtPresenter(this);

        initView();
        initRecyclerView();
        initEvent();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReportDeliveryWtAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // Runs before initEvent adds the text watchers, so the prefilled bill department does not
        // fire a suggestion request.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        // A null DeptType makes this String switch throw NullPointerException. For "分公司", "仓库" and
        // "分理处" the bill department is fixed to the employee's own, with its text, picker icon and
        // type spinner disabled. The disc fields stay editable. Other types leave everything
        // editable.
        switch (employee.DeptType){
            case "分公司":
                // fall through
            case "仓库":
                // fall through
            case "分理处":
                mBillDeptNameAutoTv.setText(employee.DeptName);
                mBillDeptNameAutoTv.setEnabled(false);
                mBillDeptIv.setVisibility(View.GONE);
                mBillDeptSpn.setEnabled(false);
                break;
        }
        // 初始化货物起始时间
        mStartDateEdtTxt.setText(DateUtil.getCurrentDate());
        mEndDateEdtTxt.setText(DateUtil.getCurrentDate());
    }

    /**
     * 初始化Listener
     */
    private void initEvent(){
        mBillDeptIv.setOnClickListener(this);
        mDiscDeptIv.setOnClickListener(this);
        mStartDateEdtTxt.setOnFocusChangeListener(this);
        mEndDateEdtTxt.setOnFocusChangeListener(this);
        mSerachBtn.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Fires on every change, including setText from onActivityResult, and sends the full
        // current text to the presenter.
        mBillDeptNameAutoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPresenter.getBillDeptQryChar(mBillDeptNameAutoTv.getText().toString());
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
                mPresenter.getDiscDeptQryChar(mDiscDeptNameAutoTv.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initView(){
        this.mBillDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.reportDeliveryWt_billDeptNameAutoTv);
        this.mDiscDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.reportDeliveryWt_discDeptNameAutoTv);
        this.mBillDeptIv =  (ImageView) findViewById(R.id.reportDeliveryWt_billDeptIv);
        this.mDiscDeptIv =  (ImageView) findViewById(R.id.reportDeliveryWt_discDeptIv);
        this.mStartDateEdtTxt =  (EditText) findViewById(R.id.reportDeliveryWt_statDateEdtTxt);
        this.mEndDateEdtTxt =  (EditText) findViewById(R.id.reportDeliveryWt_endDateEdtTxt);
        this.mSerachBtn =  (Button) findViewById(R.id.reportDeliveryWt_searchBtn);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.reportDeliveryWt_recyclerView);
        this.mBillDeptSpn = (Spinner) findViewById(R.id.reportDeliveryWt_billDeptSpn);
        this.mDiscDeptSpn = (Spinner) findViewById(R.id.reportDeliveryWt_discDeptSpn);

        // A single adapter feeds both spinners, so they list the same dept_type values.
        SpinnerAdapter adapter = new SpinnerAdapter(this, getResources().getStringArray(R.array.dept_type));
        mBillDeptSpn.setAdapter(adapter);
        mDiscDeptSpn.setAdapter(adapter);

        TextView mReturnArrowTv = (TextView) findViewById(R.id.actionbar_returnTv);
        mReturnArrowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only position 0 is skipped, so a click on position 1 reads the second element of the
        // adapter's list. Index and position are taken to line up.
        if (position == 0) return;
        ReportOrderTotal orderTotal =  mAdapter.getList().get(position);
        // Copies the current disc department text, date range and a report type label onto the
        // clicked row.
        orderTotal.DiscDeptName = mDiscDeptNameAutoTv.getText().toString();
        orderTotal.startDate = mStartDateEdtTxt.getText().toString();
        orderTotal.endDate = mEndDateEdtTxt.getText().toString();
        orderTotal.reportType = "收货统计";

        Bundle bundle = new Bundle();
        bundle.putSerializable(ReportOrderTotal.class.getName(), orderTotal);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public ReportParameter getDeliveryWtParameter() {
        ReportParameter reportParameter = new ReportParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);

        // Text is uppercased with the default locale ("abc" becomes "ABC"). The disc field's text
        // is stored as CurrentDeptName, and DiscDeptName is not set. Each spinner needs a selected
        // item, or toString throws.
        reportParameter.BillDeptName = mBillDeptNameAutoTv.getText().toString().toUpperCase();
        reportParameter.CurrentDeptName = mDiscDeptNameAutoTv.getText().toString().toUpperCase();
        reportParameter.BillDeptType = mBillDeptSpn.getSelectedItem().toString();
        reportParameter.DiscDeptType = mDiscDeptSpn.getSelectedItem().toString();
        reportParameter.StartDate = mStartDateEdtTxt.getText().toString();
        reportParameter.EndDate = mEndDateEdtTxt.getText().toString();

        // Brand, user code and role come from the cached employee, not from the form.
        reportParameter.CurrentBrandId = employee.BrandId;
        reportParameter.UserCode = employee.EmpCode;
        reportParameter.RoleDesc = employee.RoleDesc;
        return reportParameter;
    }

    @Override
    public void showRecyclerView(List<ReportOrderTotal> orderTotalList) {
        // Clearing first makes each result replace the old rows. An empty list empties the view.
        mAdapter.clear();
        mAdapter.notifyData(orderTotalList);
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        int id = view.getId();
        if (id == R.id.reportDeliveryWt_statDateEdtTxt) {
            // The date dialog opens only on gaining focus. A field that is already focused does
            // not reopen it when tapped.
            if (isFocus) DialogUtil.showDateDialog(getContext(), mStartDateEdtTxt);
        } else if (id == R.id.reportDeliveryWt_endDateEdtTxt) {
            if (isFocus) DialogUtil.showDateDialog(getContext(), mEndDateEdtTxt);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 查询
        if (id == R.id.reportDeliveryWt_searchBtn) {
            // The presenter fetches the form itself through getDeliveryWtParameter.
            mPresenter.getDeliveryWtList();
        // 单击开单网点
        } else if (id == R.id.reportDeliveryWt_billDeptIv) {
            // Both icons open the same picker. The request code alone decides which field gets the
            // result.
            startActivityForResult(SortModelActivity.class, REQUEST_BILL);
        // 单击签收网点
        } else if (id == R.id.reportDeliveryWt_discDeptIv) {
            startActivityForResult(SortModelActivity.class, REQUEST_DISC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing. The value is read under the SortModel class-name key
        // and run through CommonUtil.judgmentTxtValue. Unmatched request codes are ignored, and
        // super always runs.
        if (resultCode == RESULT_OK) {
            String value = CommonUtil.judgmentTxtValue(data.getExtras().getString(SortModel.class.getName()));
            switch (requestCode) {
                case REQUEST_BILL:
                    mBillDeptNameAutoTv.setText(value);
                    break;
                case REQUEST_DISC:
                    mDiscDeptNameAutoTv.setText(value);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setBillContentDepartment(String[] departmentArray) {
        // Each call swaps in a fresh suggestion adapter. Threshold 1 shows suggestions after one
        // typed character.
        mBillDeptNameAutoTv.setAdapter(new PhonesAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, departmentArray));
        mBillDeptNameAutoTv.setThreshold(1);
    }
    @Override
    public void setDiscContentDepartment(String[] departmentArray) {
        mDiscDeptNameAutoTv.setAdapter(new PhonesAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, departmentArray));
        mDiscDeptNameAutoTv.setThreshold(1);
    }

    @Override
    public Context getContext() {
        // The activity itself is the context used for adapters, dialogs and the employee lookup.
        return this;
    }
}
