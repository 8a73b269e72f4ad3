/*
 * Shows the fleet's in-transit voyage report. The screen collects billing and discharge department
 * names, department types and a date range, then passes them to the presenter, which calls back
 * showListView with the rows. A department name can be typed, with each edit sent to the presenter
 * and suggestions returned through setBillContentDepartment or setDiscContentDepartment. It can
 * also be picked in SortModelActivity, whose result arrives in onActivityResult and is routed by
 * request code. Employees of the three listed department types have the billing department fixed
 * to their own.
 */
package com.prironor.main.report.ui;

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
import com.prironor.main.core.util.pinyin.SortModel;
import com.prironor.main.report.R;
import com.prironor.main.report.adapter.PhonesAdapter;
import com.prironor.main.report.adapter.ReportVoyageLoadedAdapter;
import com.prironor.main.report.cache.SharedPreferencesEmployee;
import com.prironor.main.report.contract.ReportVoyageLoadedContract;
import com.prironor.main.report.entity.model.Employee;
import com.prironor.main.report.entity.model.ReportVoyage;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.presenter.ReportVoyageLoadedPresenter;

import java.util.List;

/**
 * 车队在装报表
 */
public class ReportVoyageLoadedActivity extends BaseActivity implements
        ReportVoyageLoadedContract.View, View.OnClickListener{

    private ReportVoyageLoadedContract.Presenter mPresenter;
    private EditText mStartDateEdtTxt;
    private EditText mEndDateEdtTxt;
    private Spinner mBillDeptSpn;
    private Spinner mDiscDeptSpn;
    private Button mSearchBtn;
    private ReportVoyageLoadedAdapter mAdapter;
    private AutoCompleteTextView mBillDeptNameAutoTv;
    private ImageView mBillDeptIv;
    private ImageView mDiscDeptIv;
    private AutoCompleteTextView mDiscDeptNameAutoTv;

    /**
     * Request codes passed to SortModelActivity so onActivityResult knows which name field
     * receives the picked department.
     */
    private static final int REQUEST_BILL = 11;
    private static final int REQUEST_DISC = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_voyage_loaded);

        // Must exist before initEvent adds the text watchers, because they call the presenter on
        // every text change, including the setText calls just below and in onStart.
        mPresenter = new ReportVoyageLoadedPresenter(this);

        // initView has to run first, since initEvent attaches listeners to the views it looks up.
        initView();
        initEvent();
        // Set once here, so returning from the picker or from another app keeps the chosen dates.
        mStartDateEdtTxt.setText(DateUtil.getCurrentDate());
        mEndDateEdtTxt.setText(DateUtil.getCurrentDate());
    }

    private void initEvent() {
        mBillDeptIv.setOnClickListener(this);
        mDiscDeptIv.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mBillDeptNameAutoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, whether typed or set by code in onStart or
                // onActivityResult, and sends the field's whole current text rather than only the
                // changed slice.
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
                // Same as the billing watcher: the full discharge field text goes to the presenter
                // on each change.
                mPresenter.getDiscDeptQryChar(mDiscDeptNameAutoTv.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible, including on return from the picker,
        // so this lock is reapplied each time. Only the three listed DeptType values lock the
        // fields; any other value leaves billing fully editable.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        switch (employee.DeptType) {
            case "分公司":
            case "分理处":
            case "仓库":
                // Disabling the text field, picker icon and type spinner together pins the billing
                // department to the employee's own. This setText still triggers the billing
                // watcher's query.
                mBillDeptNameAutoTv.setText(employee.DeptName);
                mBillDeptNameAutoTv.setEnabled(false);
                mBillDeptIv.setEnabled(false);
                mBillDeptSpn.setEnabled(false);
                break;
            default:
                break;
        }
    }

    private void initView() {
        mBillDeptNameAutoTv = findViewById(R.id.reportVoyageLoaded_billDeptNameAutoTv);
        mBillDeptIv = findViewById(R.id.reportVoyageLoaded_billDeptIv);
        mBillDeptSpn = findViewById(R.id.reportVoyageLoaded_billDeptSpn);
        mDiscDeptNameAutoTv = findViewById(R.id.reportVoyageLoaded_discDeptNameAutoTv);
        mDiscDeptIv = findViewById(R.id.reportVoyageLoaded_discDeptIv);
        mDiscDeptSpn = findViewById(R.id.reportVoyageLoaded_discDeptSpn);
        mStartDateEdtTxt = findViewById(R.id.reportVoyageLoaded_statDateEdtTxt);
        mEndDateEdtTxt = findViewById(R.id.reportVoyageLoaded_endDateEdtTxt);
        mSearchBtn = findViewById(R.id.reportVoyageLoaded_searchBtn);

        RecyclerView recyclerView = findViewById(R.id.reportVoyageLoaded_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ReportVoyageLoadedAdapter(this);
        recyclerView.setAdapter(mAdapter);

        TextView actionbarReturnTv = findViewById(R.id.actionbar_returnTv);
        actionbarReturnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public ReportParameter getReportParameter() {
        // Built fresh on each search from the current widget values plus the stored employee's
        // code, role and brand. The dates are sent as the raw text shown, either from
        // DateUtil.getCurrentDate or as typed by the user.
        ReportParameter reportParameter = new ReportParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        reportParameter.BillDeptName = mBillDeptNameAutoTv.getText().toString();
        // getSelectedItem() is dereferenced directly, so both spinners need a selected entry when
        // a search runs.
        reportParameter.BillDeptType = mBillDeptSpn.getSelectedItem().toString();
        reportParameter.DiscDeptName = mDiscDeptNameAutoTv.getText().toString();
        reportParameter.DiscDeptType = mDiscDeptSpn.getSelectedItem().toString();
        reportParameter.StartDate = mStartDateEdtTxt.getText().toString();
        reportParameter.EndDate = mEndDateEdtTxt.getText().toString();
        reportParameter.UserCode = employee.EmpCode;
        reportParameter.RoleDesc = employee.RoleDesc;
        reportParameter.CurrentBrandId = employee.BrandId;
        return reportParameter;
    }

    @Override
    public void showListView(List<ReportVoyage> reportVoyageList) {
        // Clearing first makes each search replace the previous rows instead of appending to them.
        mAdapter.clear();
        mAdapter.notifyData(reportVoyageList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search button and both picker icons share this handler; clicks from any other view
        // are ignored.
        if (id == R.id.reportVoyageLoaded_searchBtn) {
            mPresenter.getReportVoyageLoadedList();
        } else if (id == R.id.reportVoyageLoaded_billDeptIv) {
            // For example, a pick started here comes back with requestCode 11 and fills the
            // billing field.
            startActivityForResult(SortModelActivity.class, REQUEST_BILL);
        } else if (id == R.id.reportVoyageLoaded_discDeptIv) {
            startActivityForResult(SortModelActivity.class, REQUEST_DISC);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String deptName;
        // A cancelled pick, such as a back press, leaves both fields untouched. On success the
        // name is read under SortModel's class name, the same key SortModelActivity writes.
        if (resultCode == RESULT_OK) {
            deptName = data.getExtras().getString(SortModel.class.getName());
            deptName = CommonUtil.judgmentTxtValue(deptName);
            switch (requestCode) {
                case REQUEST_BILL:
                    // Setting the text here also fires the watcher, so the presenter receives the
                    // picked name as a query.
                    mBillDeptNameAutoTv.setText(deptName);
                    break;
                case REQUEST_DISC:
                    mDiscDeptNameAutoTv.setText(deptName);
                    break;
                default:
                    break;
            }
        }
        // Runs for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setBillContentDepartment(String[] content) {
        // A new adapter replaces the previous suggestions each time. A threshold of 1 lets the
        // dropdown open after a single typed character.
        PhonesAdapter<String> departmentAdapter = new PhonesAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line, content);
        mBillDeptNameAutoTv.setAdapter(departmentAdapter);
        mBillDeptNameAutoTv.setThreshold(1);
    }

    @Override
    public void setDiscContentDepartment(String[] content) {
        // Same as the billing version, applied to the discharge field.
        PhonesAdapter<String> departmentAdapter = new PhonesAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line, content);
        mDiscDeptNameAutoTv.setAdapter(departmentAdapter);
        mDiscDeptNameAutoTv.setThreshold(1);
    }

}
