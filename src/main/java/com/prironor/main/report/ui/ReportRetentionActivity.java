/*
 * Drives a report search screen: the user fills a current department and a disc department, each
 * as a name plus a type from the dept_type spinner, and a date range, and the search button calls
 * the presenter's getRententionList. Typing in either name field sends its full text to the
 * presenter, and setCurrentContentDepartment or setDiscContentDepartment turn a names array into
 * that field's dropdown. Each name can also come from a picker activity, routed back by request
 * code. onCreate must run initView, initRecyclerView and initEvent in that order, since each uses
 * views or the adapter the previous one set up.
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

import com.prironor.main.core.adapter.SpinnerAdapter;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.DialogUtil;
import com.prironor.main.core.util.pinyin.SortModel;
import com.prironor.main.report.R;
import com.prironor.main.report.adapter.PhonesAdapter;
import com.prironor.main.report.adapter.ReportRetentionAdapter;
import com.prironor.main.report.cache.SharedPreferencesEmployee;
import com.prironor.main.report.contract.ReportRetentionContract;
import com.prironor.main.report.entity.model.Employee;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.presenter.ReportRetentionPresenter;

import java.util.List;

/**
 * 滞留件统计Activity
 */
public class ReportRetentionActivity extends BaseActivity implements ReportRetentionContract.View,
        View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Request codes for the department picker; REQUEST_BILL is used here for the current
     * department field and REQUEST_DISC for the disc department field.
     */
    private static final int REQUEST_BILL = 11;
    private static final int REQUEST_DISC = 12;
    private ReportRetentionContract.Presenter mPresenter;
    private AutoCompleteTextView mCurrentDeptNameAutoTv;
    private AutoCompleteTextView mDiscDeptNameAutoTv;
    private EditText mStartDateEdtTxt;
    private EditText mEndDateEdtTxt;
    private Button mSerachBtn;
    private RecyclerView mRecyclerView;
    private ReportRetentionAdapter mAdapter;
    private ImageView mCurrentDeptIv, mDiscDeptIv;
    private Spinner mCurrentDeptSpn, mDiscDeptSpn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_retention);
        // Created before initEvent registers the text watchers, which call it on every edit.
        mPresenter = new ReportRetentionPresenter(this);
        initView();
        initRecyclerView();
        initEvent();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReportRetentionAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        // For the three listed department types the current department is fixed to the employee's
        // own DeptName, and its field, picker icon and spinner are disabled; other types keep them
        // editable and empty. A null DeptType would throw NullPointerException in this String
        // switch.
        switch (employee.DeptType) {
            case "分理处":
            case "仓库":
            case "分公司":
                // Set before the text watcher is attached in initEvent, so this prefill sends no
                // query.
                mCurrentDeptNameAutoTv.setText(employee.DeptName);
                //不可编辑
                mCurrentDeptNameAutoTv.setEnabled(false);
                mCurrentDeptIv.setVisibility(View.GONE);
                mCurrentDeptSpn.setEnabled(false);
                break;
        }
        // Both dates start as today, giving a one-day range if the user searches at once.
        mStartDateEdtTxt.setText(DateUtil.getCurrentDate());
        mEndDateEdtTxt.setText(DateUtil.getCurrentDate());
    }

    private void initEvent() {
        mCurrentDeptIv.setOnClickListener(this);
        mDiscDeptIv.setOnClickListener(this);
        mStartDateEdtTxt.setOnFocusChangeListener(this);
        mEndDateEdtTxt.setOnFocusChangeListener(this);
        mSerachBtn.setOnClickListener(this);
        mCurrentDeptNameAutoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including setText from onActivityResult, and passes the
                // field's whole text.
                mPresenter.getCurrentDeptQryChar(mCurrentDeptNameAutoTv.getText().toString());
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
        mCurrentDeptNameAutoTv = findViewById(R.id.reportRetention_currentDeptNameAutoTv);
        mDiscDeptNameAutoTv = findViewById(R.id.reportRetention_discDeptNameAutoTv);
        mCurrentDeptIv = findViewById(R.id.reportRetention_currentDeptIv);
        mDiscDeptIv = findViewById(R.id.reportRetention_discDeptIv);
        mStartDateEdtTxt = findViewById(R.id.reportRetention_statDateEdtTxt);
        mEndDateEdtTxt = findViewById(R.id.reportRetention_endDateEdtTxt);
        mSerachBtn = findViewById(R.id.reportRetention_searchBtn);
        mRecyclerView = findViewById(R.id.reportRetention_recyclerView);
        mCurrentDeptSpn = findViewById(R.id.reportRetention_currentDeptSpn);
        mDiscDeptSpn = findViewById(R.id.reportRetention_discDeptSpn);
        // A single adapter over the dept_type array backs both spinners, so they list the same
        // types.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, getResources().getStringArray(R.array.dept_type));
        mCurrentDeptSpn.setAdapter(spinnerAdapter);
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
    public ReportParameter getRetentionParameter() {
        // Reads the form fresh on each call: both department names are upper-cased, types are the
        // selected spinner items' text and dates the raw field text; here the current department
        // name comes from the form, while brand, user code and role come from the cached employee.
        ReportParameter reportParameter = new ReportParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        reportParameter.CurrentDeptName = mCurrentDeptNameAutoTv.getText().toString().toUpperCase();
        reportParameter.DiscDeptName = mDiscDeptNameAutoTv.getText().toString().toUpperCase();
        reportParameter.CurrentDeptType = mCurrentDeptSpn.getSelectedItem().toString();
        reportParameter.DiscDeptType = mDiscDeptSpn.getSelectedItem().toString();
        reportParameter.StartDate = mStartDateEdtTxt.getText().toString();
        reportParameter.EndDate = mEndDateEdtTxt.getText().toString();
        reportParameter.CurrentBrandId = employee.BrandId;
        reportParameter.UserCode = employee.EmpCode;
        reportParameter.RoleDesc = employee.RoleDesc;
        return reportParameter;
    }

    @Override
    public void showRecyclerView(List<ReportOrderTotal> retentionTotalList) {
        // Clearing first means each result list is shown from an empty adapter.
        mAdapter.clear();
        mAdapter.notifyData(retentionTotalList);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.reportRetention_statDateEdtTxt) {
            // The date dialog opens only when a date field gains focus, so tapping a field that
            // already has focus does not reopen it.
            if (hasFocus) {
                DialogUtil.showDateDialog(this.getContext(), mStartDateEdtTxt);
            }
        } else if (id == R.id.reportRetention_endDateEdtTxt) {
            if (hasFocus) {
                DialogUtil.showDateDialog(this.getContext(), mEndDateEdtTxt);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reportRetention_searchBtn) {
            mPresenter.getRententionList();
        } else if (id == R.id.reportRetention_currentDeptIv) {
            // The request code returned with the result decides which field onActivityResult
            // fills.
            startActivityForResult(SortModelActivity.class, REQUEST_BILL);
        } else if (id == R.id.reportRetention_discDeptIv) {
            startActivityForResult(SortModelActivity.class, REQUEST_DISC);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; the chosen name is read from the extras under SortModel's
        // class name and passed through CommonUtil.judgmentTxtValue, and setting it fires that
        // field's text watcher.
        if (resultCode == Activity.RESULT_OK) {
            String name = CommonUtil.judgmentTxtValue(data.getExtras().getString(SortModel.class.getName()));
            switch (requestCode) {
                case REQUEST_BILL:
                    mCurrentDeptNameAutoTv.setText(name);
                    break;
                case REQUEST_DISC:
                    mDiscDeptNameAutoTv.setText(name);
                    break;
            }
        }
        // super runs for every result, whether handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentContentDepartment(String[] department) {
        PhonesAdapter adapter = new PhonesAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, department);
        mCurrentDeptNameAutoTv.setAdapter(adapter);
        // Suggestions appear after one typed character; each call replaces the field's adapter
        // with one over the newest names.
        mCurrentDeptNameAutoTv.setThreshold(1);
    }

    @Override
    public void setDiscContentDepartment(String[] department) {
        PhonesAdapter adapter = new PhonesAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, department);
        mDiscDeptNameAutoTv.setAdapter(adapter);
        mDiscDeptNameAutoTv.setThreshold(1);
    }

    @Override
    public Context getContext() {
        // The activity serves as its own Context for the adapters, layout manager and date
        // dialogs.
        return this;
    }
}
