/*
 * Drives a report search screen: the user fills a bill department and a disc department, each as a
 * name plus a type from the dept_type spinner, and a date range, and the search button calls the
 * presenter's getReceiveList. Typing in either name field sends its full text to the presenter,
 * and setBillContentDepartment or setDiscContentDepartment turn a names array into that field's
 * dropdown. Each name can also come from a picker activity, routed back by request code. onCreate
 * must run initView, initRecyclerView and initEvent in that order, since each uses views or the
 * adapter the previous one set up.
 */
package com.prironor.main.report.ui;

import android.app.Activity;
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
import com.prironor.main.report.adapter.ReportReceiveAdapter;
import com.prironor.main.report.cache.SharedPreferencesEmployee;
import com.prironor.main.report.contract.ReportReceiveContract;
import com.prironor.main.report.entity.model.Employee;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.presenter.ReportReceivePresenter;

import java.util.List;

/**
 * 收货统计Activity
 */
public class ReportReceiveActivity extends BaseActivity implements ReportReceiveContract.View,
        View.OnClickListener, View.OnFocusChangeListener, BaseRecyclerAdapter.OnRecyclerItemClickListener {
    /**
     * Request codes for the department picker; onActivityResult compares against them to decide
     * whether the returned name goes to the bill or the disc field.
     */
    private static final int REQUEST_BILL = 11;
    private static final int REQUEST_DISC = 12;
    /**
     * Created in onCreate before initEvent, because the text watchers call it as soon as a field
     * changes.
     */
    private ReportReceiveContract.Presenter mPresenter;
    private AutoCompleteTextView mBillDeptNameAutoTv;
    private AutoCompleteTextView mDiscDeptNameAutoTv;
    private EditText mStartDateEdtTxt;
    private EditText mEndDateEdtTxt;
    private Button mSerachBtn;
    private RecyclerView mRecyclerView;
    private ReportReceiveAdapter mAdapter;
    private ImageView mBillDeptIv, mDiscDeptIv;
    private Spinner mBillDeptSpn, mDiscDeptSpn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_receive);
        // The presenter is built first so the listeners added in initEvent have a target. initView
        // must precede initRecyclerView, which writes into the department and date fields, and
        // initRecyclerView must precede initEvent, which registers on mAdapter.
        mPresenter = new ReportReceivePresenter(this);
        initView();
        initRecyclerView();
        initEvent();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReportReceiveAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        // Employees whose DeptType is one of the three listed types get the bill department fixed
        // to their own DeptName, with its field, picker icon and type spinner disabled; any other
        // type leaves them editable and empty. DeptType must be non-null, since switching on a
        // null String throws NullPointerException.
        switch (employee.DeptType) {
            case "分理处":
            case "仓库":
            case "分公司":
                // Set before initEvent adds the text watcher, so this prefill sends no suggestion
                // query.
                mBillDeptNameAutoTv.setText(employee.DeptName);
                //不可编辑
                mBillDeptNameAutoTv.setEnabled(false);
                mBillDeptIv.setVisibility(View.GONE);
                mBillDeptSpn.setEnabled(false);
                break;
        }
        // Both dates default to today, giving a one-day range if the user searches at once.
        mStartDateEdtTxt.setText(DateUtil.getCurrentDate());
        mEndDateEdtTxt.setText(DateUtil.getCurrentDate());
    }

    private void initEvent() {
        mBillDeptIv.setOnClickListener(this);
        mDiscDeptIv.setOnClickListener(this);
        mStartDateEdtTxt.setOnFocusChangeListener(this);
        mEndDateEdtTxt.setOnFocusChangeListener(this);
        mSerachBtn.setOnClickListener(this);
        // Needs mAdapter from initRecyclerView; called earlier, this line would hit null.
        mAdapter.setOnItemClickListener(this);

        mBillDeptNameAutoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including setText from onActivityResult, and passes the
                // field's whole text rather than just the changed span.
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
        mBillDeptNameAutoTv = findViewById(R.id.reportReceive_billDeptNameAutoTv);
        mDiscDeptNameAutoTv = findViewById(R.id.reportReceive_discDeptNameAutoTv);
        mBillDeptIv = findViewById(R.id.reportReceive_billDeptIv);
        mDiscDeptIv = findViewById(R.id.reportReceive_discDeptIv);
        mStartDateEdtTxt = findViewById(R.id.reportReceive_statDateEdtTxt);
        mEndDateEdtTxt = findViewById(R.id.reportReceive_endDateEdtTxt);
        mSerachBtn = findViewById(R.id.reportReceive_searchBtn);
        mRecyclerView = findViewById(R.id.reportReceive_recyclerView);
        mBillDeptSpn = findViewById(R.id.reportReceive_billDeptSpn);
        mDiscDeptSpn = findViewById(R.id.reportReceive_discDeptSpn);
        // One adapter over the dept_type array serves both spinners, so both offer the same type
        // choices.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, getResources().getStringArray(R.array.dept_type));
        mBillDeptSpn.setAdapter(spinnerAdapter);
        mDiscDeptSpn.setAdapter(spinnerAdapter);


        //返回按键
        TextView mReturnTxt = findViewById(R.id.actionbar_returnTv);
        mReturnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public ReportParameter getReceiveParameter() {
        // Builds the query from current form state on each call: department names are upper-cased,
        // types are the selected spinner items' text and dates are the raw field text, while
        // current department, brand, user code and role come from the cached employee rather than
        // the form.
        ReportParameter reportParameter = new ReportParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        reportParameter.BillDeptName = mBillDeptNameAutoTv.getText().toString().toUpperCase();
        reportParameter.DiscDeptName = mDiscDeptNameAutoTv.getText().toString().toUpperCase();
        reportParameter.BillDeptType = mBillDeptSpn.getSelectedItem().toString();
        reportParameter.DiscDeptType = mDiscDeptSpn.getSelectedItem().toString();
        reportParameter.StartDate = mStartDateEdtTxt.getText().toString();
        reportParameter.EndDate = mEndDateEdtTxt.getText().toString();
        reportParameter.CurrentDeptName = employee.DeptName;
        reportParameter.CurrentBrandId = employee.BrandId;
        reportParameter.UserCode = employee.EmpCode;
        reportParameter.RoleDesc = employee.RoleDesc;
        return reportParameter;
    }

    @Override
    public void showRecyclerView(List<ReportOrderTotal> receiveTotalList) {
        // Clearing before notifyData makes the adapter start from empty for each result list.
        mAdapter.clear();
        mAdapter.notifyData(receiveTotalList);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.reportReceive_statDateEdtTxt) {
            // The date dialog opens only when a date field gains focus, so tapping a field that
            // already has focus does not reopen it.
            if (hasFocus) {
                DialogUtil.showDateDialog(this.getContext(), mStartDateEdtTxt);
            }
        } else if (id == R.id.reportReceive_endDateEdtTxt) {
            if (hasFocus) {
                DialogUtil.showDateDialog(this.getContext(), mEndDateEdtTxt);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reportReceive_searchBtn) {
            mPresenter.getReceiveList();
        } else if (id == R.id.reportReceive_billDeptIv) {
            // Opens the department picker; the request code tells onActivityResult which field
            // receives the chosen name.
            startActivityForResult(SortModelActivity.class, REQUEST_BILL);
        } else if (id == R.id.reportReceive_discDeptIv) {
            startActivityForResult(SortModelActivity.class, REQUEST_DISC);
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Positions 0 and 1 return without action; only rows from position 2 on are handled.
        if (pos <= 1) {
            return;
        }
        // The selected row object is updated in place with the disc department and date range
        // currently in the form, plus a report type label.
        ReportOrderTotal receiveTotal = mAdapter.getList().get(pos);
        receiveTotal.DiscDeptName = mDiscDeptNameAutoTv.getText().toString();
        receiveTotal.startDate = mStartDateEdtTxt.getText().toString();
        receiveTotal.endDate = mEndDateEdtTxt.getText().toString();
        receiveTotal.reportType = "收货统计";
        Bundle bundle = new Bundle();
        bundle.putSerializable(ReportOrderTotal.class.getName(), receiveTotal);
    }

    @Override
    public void onItemLongClick(View view, int pos) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are read; the name is taken from the extras under SortModel's
        // class name and passed through CommonUtil.judgmentTxtValue. Setting it on a field also
        // fires that field's text watcher, so a suggestion query follows.
        if (resultCode == Activity.RESULT_OK) {
            String name = CommonUtil.judgmentTxtValue(data.getExtras().getString(SortModel.class.getName()));
            switch (requestCode) {
                case REQUEST_BILL:
                    mBillDeptNameAutoTv.setText(name);
                    break;
                case REQUEST_DISC:
                    mDiscDeptNameAutoTv.setText(name);
                    break;
            }
        }
        // super is called for every result, including cancelled ones and unknown request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setBillContentDepartment(String[] department) {
        PhonesAdapter adapter = new PhonesAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, department);
        mBillDeptNameAutoTv.setAdapter(adapter);
        // A threshold of 1 shows suggestions once a single character is typed; each call replaces
        // the field's adapter with a new one over the latest names.
        mBillDeptNameAutoTv.setThreshold(1);
    }

    @Override
    public void setDiscContentDepartment(String[] department) {
        PhonesAdapter adapter = new PhonesAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, department);
        mDiscDeptNameAutoTv.setAdapter(adapter);
        mDiscDeptNameAutoTv.setThreshold(1);
    }

    @Override
    public Context getContext() {
        // The activity is its own Context, used for the adapters, layout manager and date dialogs.
        return this;
    }
}
