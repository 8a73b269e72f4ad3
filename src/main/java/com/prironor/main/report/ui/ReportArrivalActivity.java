/*
 * Drives a report query screen: the user fills a bill department and a disc department (by typing
 * with autocomplete or through a sorted picker screen), their department types from spinners, and
 * a date range, then asks the presenter for the list, which is shown in a RecyclerView. onCreate
 * creates the presenter, finds views, sets up the list and prefilled values, then attaches
 * listeners. initEvent needs mAdapter, so initRecyclerView must run first. The presenter pulls the
 * query through getArrivalParameter and pushes rows and department suggestions back through
 * showRecyclerView and the two setXxxContentDepartment callbacks. The employee cached in shared
 * preferences can lock the disc department and supplies the identity fields of every query.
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
import com.prironor.main.report.adapter.ReportArrivalAdapter;
import com.prironor.main.report.cache.SharedPreferencesEmployee;
import com.prironor.main.report.contract.ReportArrivalContract;
import com.prironor.main.report.entity.model.Employee;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.presenter.ReportArrivalPresenter;

import java.util.List;

public class ReportArrivalActivity extends BaseActivity implements
        ReportArrivalContract.View,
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
     * Request codes that tell onActivityResult which department field the picker's answer belongs
     * to; they only need to differ from each other.
     */
    private static final int REQUEST_BILL = 11;
    private static final int REQUEST_DISC = 12;
    private ReportArrivalAdapter mAdapter;

    private ReportArrivalContract.Presenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_arrival);

        // Created before any listener is attached, because the text watchers and the search button
        // call it directly.
        mPresenter = new ReportArrivalPresenter(this);

        initView();
        initRecyclerView();
        initEvent();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReportArrivalAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // Prefilled values are set here, before initEvent adds the text watchers, so this setText
        // does not trigger a suggestion request.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        // Switching on a String throws NullPointerException when DeptType is null. For "分公司", "仓库"
        // and "分理处" the disc department is fixed to the employee's own: text, picker icon and type
        // spinner are all disabled. Any other type leaves every field editable.
        switch (employee.DeptType){
            case "分公司":
                // fall through
            case "仓库":
                // fall through
            case "分理处":
                mDiscDeptNameAutoTv.setText(employee.DeptName);
                mDiscDeptNameAutoTv.setEnabled(false);
                mDiscDeptIv.setVisibility(View.GONE);
                mDiscDeptSpn.setEnabled(false);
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
        // onTextChanged fires on every edit, including setText from onActivityResult, and sends
        // the whole current text rather than just the changed span.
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
        this.mBillDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.reportArrival_billDeptNameAutoTv);
        this.mDiscDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.reportArrival_discDeptNameAutoTv);
        this.mBillDeptIv =  (ImageView) findViewById(R.id.reportArrival_billDeptIv);
        this.mDiscDeptIv =  (ImageView) findViewById(R.id.reportArrival_discDeptIv);
        this.mStartDateEdtTxt =  (EditText) findViewById(R.id.reportArrival_statDateEdtTxt);
        this.mEndDateEdtTxt =  (EditText) findViewById(R.id.reportArrival_endDateEdtTxt);
        this.mSerachBtn =  (Button) findViewById(R.id.reportArrival_searchBtn);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.reportArrival_recyclerView);
        this.mBillDeptSpn = (Spinner) findViewById(R.id.reportArrival_billDeptSpn);
        this.mDiscDeptSpn = (Spinner) findViewById(R.id.reportArrival_discDeptSpn);

        // One adapter backs both spinners, so both offer the same dept_type list.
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
        // Clicks on positions 0 and 1 are ignored. A click on position 2 reads the third element
        // of the adapter's list, so list index and adapter position are taken to match.
        if (position <= 1) return;
        ReportOrderTotal orderTotal =  mAdapter.getList().get(position);
        // Stamps the clicked row with the current disc department text, the date range and a
        // report type label.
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
    public ReportParameter getArrivalParameter() {
        ReportParameter reportParameter = new ReportParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);

        // Names are uppercased with the default locale, e.g. "abc" becomes "ABC". Types are the
        // spinners' selected items, so each spinner must have a selection or toString throws.
        reportParameter.BillDeptName = mBillDeptNameAutoTv.getText().toString().toUpperCase();
        reportParameter.DiscDeptName = mDiscDeptNameAutoTv.getText().toString().toUpperCase();
        reportParameter.BillDeptType = mBillDeptSpn.getSelectedItem().toString();
        reportParameter.DiscDeptType = mDiscDeptSpn.getSelectedItem().toString();
        reportParameter.StartDate = mStartDateEdtTxt.getText().toString();
        reportParameter.EndDate = mEndDateEdtTxt.getText().toString();
        // Current department, brand, user code and role come from the cached employee rather than
        // the form, so the user cannot alter them here.
        reportParameter.CurrentDeptName = employee.DeptName;
        reportParameter.CurrentBrandId = employee.BrandId;
        reportParameter.UserCode = employee.EmpCode;
        reportParameter.RoleDesc = employee.RoleDesc;
        return reportParameter;
    }

    @Override
    public void showRecyclerView(List<ReportOrderTotal> orderTotalList) {
        // Clearing first makes each result replace the previous list instead of appending to it.
        // An empty list leaves the view empty.
        mAdapter.clear();
        mAdapter.notifyData(orderTotalList);
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        int id = view.getId();
        if (id == R.id.reportArrival_statDateEdtTxt) {
            // The dialog opens only when a date field gains focus. Tapping a field that already
            // has focus fires no focus change and does not reopen it.
            if (isFocus) DialogUtil.showDateDialog(getContext(), mStartDateEdtTxt);
        } else if (id == R.id.reportArrival_endDateEdtTxt) {
            if (isFocus) DialogUtil.showDateDialog(getContext(), mEndDateEdtTxt);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 查询
        if (id == R.id.reportArrival_searchBtn) {
            // No data is passed here. The presenter reads the form back through
            // getArrivalParameter.
            mPresenter.getArrivalList();
        // 单击开单网点
        } else if (id == R.id.reportArrival_billDeptIv) {
            // Both icons open the same picker. Only the request code decides which field receives
            // the choice.
            startActivityForResult(SortModelActivity.class, REQUEST_BILL);
        // 单击签收网点
        } else if (id == R.id.reportArrival_discDeptIv) {
            startActivityForResult(SortModelActivity.class, REQUEST_DISC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave both fields unchanged. The chosen value is read under the
        // SortModel class-name key and passed through CommonUtil.judgmentTxtValue before display.
        // Unknown request codes are ignored, and super runs in every case.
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
        // Each call replaces the suggestion adapter with the new array. Threshold 1 shows the
        // dropdown after the first typed character.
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
        // The activity itself serves as the context for the adapter, dialogs and preference reads.
        return this;
    }
}
