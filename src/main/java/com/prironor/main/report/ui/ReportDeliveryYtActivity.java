/*
 * Runs the delivery report query screen. Users pick a bill department and a disc department, by
 * typing with autocomplete or through SortModelActivity, choose a department type for each from
 * the spinners, and set a start and end date and time. The search button asks the presenter to run
 * the query, and the presenter calls back getDeliveryYtParameter to read the form and
 * showRecyclerView to show the rows. Typing in either department field sends the text to the
 * presenter, which returns matching names through setBillContentDepartment or
 * setDiscContentDepartment. onCreate needs the order initView, initRecyclerView, initEvent because
 * each step uses fields set by the one before.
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
import com.prironor.main.report.adapter.ReportDeliveryYtAdapter;
import com.prironor.main.report.cache.SharedPreferencesEmployee;
import com.prironor.main.report.contract.ReportDeliveryYtContract;
import com.prironor.main.report.entity.model.Employee;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.presenter.ReportDeliveryYtPresenter;

import java.util.List;

public class ReportDeliveryYtActivity extends BaseActivity implements ReportDeliveryYtContract.View
        , View.OnClickListener, View.OnFocusChangeListener, BaseRecyclerAdapter.OnRecyclerItemClickListener{

    private AutoCompleteTextView mBillDeptNameAutoTv, mDiscDeptNameAutoTv;
    private ImageView mBillDeptIv, mDiscDeptIv;
    private EditText mStartDateEdtTxt, mEndDateEdtTxt, mStartTimeEdtTxt, mEndTimeEdtTxt;
    private Button mSerachBtn;
    private Spinner mBillDeptSpn, mDiscDeptSpn;
    private RecyclerView mRecyclerView;

    private ReportDeliveryYtAdapter mAdapter;

    private ReportDeliveryYtContract.Presenter mPresenter;

    /**
     * These request codes tell onActivityResult which department field gets the name returned by
     * SortModelActivity, so the two values must differ.
     */
    private static final int REQUEST_BILL = 11;
    private static final int REQUEST_DISC = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_delivery_yt);

        mPresenter = new ReportDeliveryYtPresenter(this);

        // initView assigns every view field, initRecyclerView creates mAdapter and fills the
        // defaults, and initEvent attaches listeners to both. Swapping these calls would
        // dereference null fields.
        initView();
        initRecyclerView();
        initEvent();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new ReportDeliveryYtAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // 根据部门类型设置到达部门名称
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        // For an employee whose DeptType is one of the three listed types, the disc department is
        // fixed to their own department: the name is filled in and the field, picker icon and
        // spinner are disabled or hidden. Any other type leaves the field editable. This setText
        // runs before initEvent adds the TextWatcher, so it sends no lookup to the presenter.
        switch (employee.DeptType){
            case "分理处":
            case "仓库":
            case "分公司":
                mDiscDeptNameAutoTv.setText(employee.DeptName);
                mDiscDeptNameAutoTv.setEnabled(false);
                mDiscDeptIv.setVisibility(View.GONE);
                mDiscDeptSpn.setEnabled(false);
                break;
        }

        // With these defaults, a search run without edits covers today from 0:00 up to the current
        // time.
        mStartDateEdtTxt.setText(DateUtil.getCurrentDate());
        mEndDateEdtTxt.setText(DateUtil.getCurrentDate());
        mStartTimeEdtTxt.setText("0:00");
        mEndTimeEdtTxt.setText(DateUtil.getCurrentTime());
    }

    private void initEvent(){
        mBillDeptIv.setOnClickListener(this);
        mDiscDeptIv.setOnClickListener(this);
        mStartDateEdtTxt.setOnFocusChangeListener(this);
        mEndDateEdtTxt.setOnFocusChangeListener(this);
        mStartTimeEdtTxt.setOnFocusChangeListener(this);
        mEndTimeEdtTxt.setOnFocusChangeListener(this);
        mSerachBtn.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Every text change, including setText from onActivityResult, sends the whole current text
        // to the presenter, and the matches come back through setBillContentDepartment.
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

    private void initView() {
        mBillDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.reportDeliveryYt_billDeptNameAutoTv);
        mDiscDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.reportDeliveryYt_discDeptNameAutoTv);
        mBillDeptIv = (ImageView)findViewById(R.id.reportDeliveryYt_billDeptIv);
        mDiscDeptIv = (ImageView)findViewById(R.id.reportDeliveryYt_discDeptIv);
        mStartDateEdtTxt = (EditText) findViewById(R.id.reportDeliveryYt_statDateEdtTxt);
        mEndDateEdtTxt = (EditText) findViewById(R.id.reportDeliveryYt_endDateEdtTxt);
        mStartTimeEdtTxt = (EditText) findViewById(R.id.reportDeliveryYt_startTimeEdtTxt);
        mEndTimeEdtTxt = (EditText) findViewById(R.id.reportDeliveryYt_endTimeEdtTxt);
        mSerachBtn = (Button) findViewById(R.id.reportDeliveryYt_searchBtn);
        mRecyclerView = (RecyclerView) findViewById(R.id.reportDeliveryYt_recyclerView);
        mBillDeptSpn = (Spinner)findViewById(R.id.reportDeliveryYt_billDeptSpn);
        mDiscDeptSpn = (Spinner)findViewById(R.id.reportDeliveryYt_discDeptSpn);

        // Both spinners share one adapter, so both list the same dept_type entries.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, getResources().getStringArray(R.array.dept_type));
        mBillDeptSpn.setAdapter(spinnerAdapter);
        mDiscDeptSpn.setAdapter(spinnerAdapter);

        TextView returnTv = (TextView) findViewById(R.id.actionbar_returnTv);
        returnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The presenter calls this when it builds a query. Department names are uppercased, so "abc"
     * is sent as "ABC". Each bound is the date text, a space, and the time text, so with the
     * defaults StartDate ends in " 0:00". Department, brand, user code and role come from the
     * cached employee.
     */
    @Override
    public ReportParameter getDeliveryYtParameter() {
        ReportParameter reportParameter  = new ReportParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);

        reportParameter.BillDeptName = mBillDeptNameAutoTv.getText().toString().toUpperCase();
        reportParameter.DiscDeptName = mDiscDeptNameAutoTv.getText().toString().toUpperCase();
        reportParameter.BillDeptType = mBillDeptSpn.getSelectedItem().toString();
        reportParameter.DiscDeptType = mDiscDeptSpn.getSelectedItem().toString();

        reportParameter.StartDate = mStartDateEdtTxt.getText().toString() + " " + mStartTimeEdtTxt.getText().toString();
        reportParameter.EndDate = mEndDateEdtTxt.getText().toString() + " " + mEndTimeEdtTxt.getText().toString();

        reportParameter.CurrentDeptName = employee.DeptName;
        reportParameter.CurrentBrandId = employee.BrandId;
        reportParameter.UserCode = employee.EmpCode;
        reportParameter.RoleDesc = employee.RoleDesc;

        return reportParameter;
    }

    @Override
    public void showRecyclerView(List<ReportOrderTotal> list) {
        // Clearing first makes each search replace the rows instead of appending to the previous
        // results.
        mAdapter.clear();
        mAdapter.notifyData(list);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is skipped. For any other row, the current disc department and dates are
        // written onto the adapter's own item, which is then serialized into a Bundle keyed by the
        // ReportOrderTotal class name.
        if (position == 0) return;

        ReportOrderTotal orderTotal = mAdapter.getList().get(position);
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

    /**
     * Each date or time field passes itself to DialogUtil's matching dialog, and only when it
     * gains focus. Losing focus does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.reportDeliveryYt_statDateEdtTxt) {
            if (hasFocus){
                DialogUtil.showDateDialog(getContext(), mStartDateEdtTxt);
            }
        } else if (id == R.id.reportDeliveryYt_endDateEdtTxt) {
            if (hasFocus){
                DialogUtil.showDateDialog(getContext(), mEndDateEdtTxt);
            }
        } else if (id == R.id.reportDeliveryYt_startTimeEdtTxt) {
            if (hasFocus){
                DialogUtil.showTimeDialog(getContext(), mStartTimeEdtTxt);
            }
        } else if (id == R.id.reportDeliveryYt_endTimeEdtTxt) {
            if (hasFocus){
                DialogUtil.showTimeDialog(getContext(), mEndTimeEdtTxt);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reportDeliveryYt_searchBtn) {
            mPresenter.getDeliveryYtList();
        } else if (id == R.id.reportDeliveryYt_billDeptIv) {
            startActivityForResult(SortModelActivity.class,REQUEST_BILL);
        } else if (id == R.id.reportDeliveryYt_discDeptIv) {
            startActivityForResult(SortModelActivity.class,REQUEST_DISC);
        }
    }

    /**
     * On RESULT_OK, the extra stored under the SortModel class name is passed through
     * CommonUtil.judgmentTxtValue and written into the field picked by requestCode. That setText
     * fires the field's TextWatcher and refreshes the suggestions. Other result codes change
     * nothing, and super is called in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK){
            String sm = CommonUtil.judgmentTxtValue(data.getExtras().getString(SortModel.class.getName()));
            switch (requestCode){
                case REQUEST_BILL:
                    mBillDeptNameAutoTv.setText(sm);
                    break;
                case REQUEST_DISC:
                    mDiscDeptNameAutoTv.setText(sm);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A new adapter is built each time the presenter delivers names. A threshold of 1 shows
     * suggestions after the first typed character.
     */
    @Override
    public void setBillContentDepartment(String[] arrayList) {
        mBillDeptNameAutoTv.setAdapter(new PhonesAdapter<String>(getContext() ,
                android.R.layout.simple_dropdown_item_1line ,arrayList));
        mBillDeptNameAutoTv.setThreshold(1);
    }

    @Override
    public void setDiscContentDepartment(String[] arrayList) {
        mDiscDeptNameAutoTv.setAdapter(new PhonesAdapter<String>(getContext() ,
                android.R.layout.simple_dropdown_item_1line ,arrayList));
        mDiscDeptNameAutoTv.setThreshold(1);
    }

    /**
     * The activity itself serves as the Context for the presenter, the adapters and the dialogs.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
