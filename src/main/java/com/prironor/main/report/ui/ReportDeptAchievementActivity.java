/*
 * Runs the department achievement report screen. It uses the same pattern as the delivery screen,
 * with bill and disc department fields (autocomplete or SortModelActivity picker) and type
 * spinners, but a single date field. The search button asks the presenter to query; the presenter
 * reads the form through getDeptAchievementParameter and returns rows to showRecyclerView. Text
 * typed in either department field goes to the presenter, whose matching names return as
 * autocomplete lists. onCreate must run initView, initRecyclerView and initEvent in that order
 * because each step uses fields set by the one before.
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
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.DialogUtil;
import com.prironor.main.core.util.pinyin.SortModel;
import com.prironor.main.report.R;
import com.prironor.main.report.adapter.PhonesAdapter;
import com.prironor.main.report.adapter.ReportDeptAchievementAdapter;
import com.prironor.main.report.cache.SharedPreferencesEmployee;
import com.prironor.main.report.contract.ReportDeptAchievementContract;
import com.prironor.main.report.entity.model.Employee;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.presenter.ReportDeptAchievementPresenter;

import java.util.List;

public class ReportDeptAchievementActivity extends BaseActivity implements ReportDeptAchievementContract.View
        , View.OnClickListener, View.OnFocusChangeListener, BaseRecyclerAdapter.OnRecyclerItemClickListener {

    private AutoCompleteTextView mBillDeptNameAutoTv, mDiscDeptNameAutoTv;
    private ImageView mBillDeptIv, mDiscDeptIv;
    private EditText mStartDateEdtTxt;
    private Button mSerachBtn;
    private Spinner mBillDeptSpn, mDiscDeptSpn;
    private RecyclerView mRecyclerView;

    private ReportDeptAchievementAdapter mAdapter;

    private ReportDeptAchievementContract.Presenter mPresenter;

    /**
     * These codes route the name picked in SortModelActivity to the bill or disc field in
     * onActivityResult, so they must stay distinct.
     */
    private static final int REQUEST_BILL = 11;
    private static final int REQUEST_DISC = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_dept_achievement);

        mPresenter = new ReportDeptAchievementPresenter(this);

        // initView sets the view fields, initRecyclerView creates mAdapter, and initEvent
        // registers listeners on both. Any other order would hit null fields.
        initView();
        initRecyclerView();
        initEvent();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new ReportDeptAchievementAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // 根据部门类型设置出发局部名称
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        // For the three listed department types, the bill department is locked to the employee's
        // own department and the picker icon is hidden. Other types stay editable. This runs
        // before the TextWatcher is added, so the prefilled name triggers no lookup.
        switch (employee.DeptType){
            case "仓库":
            case "分理处":
            case "分公司":
                mBillDeptNameAutoTv.setText(employee.DeptName);
                mBillDeptNameAutoTv.setEnabled(false);
                mBillDeptIv.setVisibility(View.GONE);
                mBillDeptSpn.setEnabled(false);
                break;
        }

        // The one date field defaults to today and carries no time part.
        mStartDateEdtTxt.setText(DateUtil.getCurrentDate());
    }

    private void initEvent(){
        mBillDeptIv.setOnClickListener(this);
        mDiscDeptIv.setOnClickListener(this);
        mStartDateEdtTxt.setOnFocusChangeListener(this);
        mSerachBtn.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // Each keystroke sends the full current field text to the presenter, and the matching
        // names come back through setBillContentDepartment.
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
        mBillDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.report_dept_achievement_billDeptNameAutoTv);
        mDiscDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.report_dept_achievement_discDeptNameAutoTv);
        mBillDeptIv = (ImageView)findViewById(R.id.report_dept_achievement_billDeptIv);
        mDiscDeptIv = (ImageView)findViewById(R.id.report_dept_achievement_discDeptIv);
        mStartDateEdtTxt = (EditText)findViewById(R.id.report_dept_achievement_statDateEdtTxt);
        mSerachBtn = (Button)findViewById(R.id.report_dept_achievement_searchBtn);
        mRecyclerView = (RecyclerView)findViewById(R.id.report_dept_achievement_recyclerView);
        mBillDeptSpn = (Spinner)findViewById(R.id.report_dept_achievement_billDeptSpn);
        mDiscDeptSpn = (Spinner)findViewById(R.id.report_dept_achievement_discDeptSpn);

        //返回触发
        TextView returnTv = (TextView) findViewById(R.id.actionbar_returnTv);
        returnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public ReportParameter getDeptAchievementParameter() {
        ReportParameter reportParameter  = new ReportParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);

        reportParameter.BillDeptName = mBillDeptNameAutoTv.getText().toString().toUpperCase();
        reportParameter.CurrentDeptName = mDiscDeptNameAutoTv.getText().toString().toUpperCase();
        reportParameter.BillDeptType = mBillDeptSpn.getSelectedItem().toString();
        reportParameter.DiscDeptType = mDiscDeptSpn.getSelectedItem().toString();
        reportParameter.StartDate = mStartDateEdtTxt.getText().toString();
        reportParameter.CurrentBrandId = employee.BrandId;
        reportParameter.UserCode = employee.EmpCode;
        reportParameter.RoleDesc = employee.RoleDesc;

        return reportParameter;
    }

    @Override
    public void showRecyclerView(List<ReportOrderTotal> list) {
        // Clearing before notifyData makes each search replace the previous rows.
        mAdapter.clear();
        mAdapter.notifyData(list);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is ignored. For any other row, the current disc department and date are
        // written directly onto the adapter's item object.
        if (position == 0) return;

        ReportOrderTotal orderTotal = mAdapter.getList().get(position);
        orderTotal.DiscDeptName = mDiscDeptNameAutoTv.getText().toString();
        orderTotal.startDate = mStartDateEdtTxt.getText().toString();
        orderTotal.reportType = "收货统计";

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the date field registers this listener, and the date dialog opens only when it
        // gains focus.
        if (v.getId() == R.id.report_dept_achievement_statDateEdtTxt) {
            if (hasFocus){
                DialogUtil.showDateDialog(getContext(), mStartDateEdtTxt);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.report_dept_achievement_searchBtn) {
            mPresenter.getDeptAchievementList();
        } else if (id == R.id.report_dept_achievement_billDeptIv) {
            startActivityForResult(SortModelActivity.class,REQUEST_BILL);
        } else if (id == R.id.report_dept_achievement_discDeptIv) {
            startActivityForResult(SortModelActivity.class,REQUEST_DISC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, the extra keyed by the SortModel class name is passed through
        // CommonUtil.judgmentTxtValue and written to the field chosen by requestCode. The
        // resulting text change fires that field's TextWatcher. super runs whatever the result.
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

    @Override
    public void setBillContentDepartment(String[] arrayList) {
        // A fresh adapter replaces the old one on each delivery from the presenter. A threshold of
        // 1 shows suggestions after one character.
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

    @Override
    public Context getContext() {
        return this;
    }
}
