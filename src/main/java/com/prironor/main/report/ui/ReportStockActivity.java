/*
 * Drives a stock report screen where the user sets a current department and a Disc department, a
 * department type for each and a date range, then presses search. Search calls
 * ReportStockPresenter.getStockList, and getStockParameter is the view's side of the contract for
 * reading those filters. Each change to either department box sends the box's full text to the
 * presenter, and suggestion lists come back through setCurrentContentDepartment and
 * setDiscContentDepartment. The logged-in employee, read from SharedPreferencesEmployee, can lock
 * the current department to the employee's own, and also supplies the brand, user code and role
 * for every query.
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

import com.prironor.main.core.adapter.SpinnerAdapter;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.DateUtil;
import com.prironor.main.core.util.DialogUtil;
import com.prironor.main.core.util.pinyin.SortModel;
import com.prironor.main.report.R;
import com.prironor.main.report.adapter.PhonesAdapter;
import com.prironor.main.report.adapter.ReportStockAdapter;
import com.prironor.main.report.cache.SharedPreferencesEmployee;
import com.prironor.main.report.contract.ReportStockContract;
import com.prironor.main.report.entity.model.Employee;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.presenter.ReportStockPresenter;

import java.util.List;

public class ReportStockActivity extends BaseActivity implements ReportStockContract.View
        , View.OnClickListener,View.OnFocusChangeListener{

    private RecyclerView                    mRecyclerView;
    private AutoCompleteTextView            mCurrentDeptNameAutoTv;
    private AutoCompleteTextView            mDiscDeptNameAutoTv;
    private ImageView                       mCurrentDeptIv;
    private ImageView                       mDiscDeptIv;
    private Spinner                         mCurrentDeptSpn;
    private Spinner                         mDiscDeptSpn;
    private ReportStockContract.Presenter   mPresenter;
    private EditText                        mStartDateEdtTxt;
    private EditText                        mEndDateEdtTxt;
    private Button                          mSerachBtn;
    private ReportStockAdapter              mAdapter;
    /**
     * Both department icons open the same picker screen, so these two codes are the only way
     * onActivityResult can tell which box the picked name belongs to; they must stay distinct.
     */
    private static final int REQUEST_BILL   = 0X0B;
    private static final int REQUEST_DISC   = 0X0C;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the presenter must exist before initEvent attaches watchers
        // that call it, initView must bind the views that initRecyclerView fills, and initEvent
        // comes last so the prefilled department name and dates do not fire the watchers and start
        // a suggestion query.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_stock);
        mPresenter = new ReportStockPresenter(this);
        initView();
        initRecyclerView();
        initEvent();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReportStockAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // Branch-level employees are locked to their own department
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        // For the three listed department types the box is filled with the employee's own
        // department and disabled, the picker icon is hidden and the type spinner is disabled; any
        // other type leaves all of them editable. A disabled spinner still keeps the item it
        // shows, and getStockParameter still sends it.
        switch (employee.DeptType){
            case "分理处" :
            case "仓库" :
            case "分公司" :
                mCurrentDeptNameAutoTv.setText(employee.DeptName);
                mCurrentDeptNameAutoTv.setEnabled(false);
                mCurrentDeptIv.setVisibility(View.GONE);
                mCurrentDeptSpn.setEnabled(false);
                break;
            default:
                break;
        }
        // Both dates default to today, so a search with no edits covers a single day.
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
                // Sends the whole current text, not just the changed characters, on every change,
                // including the setText calls made in onActivityResult.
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
        mCurrentDeptNameAutoTv = (AutoCompleteTextView)findViewById(R.id.reportStock_currentDeptNameAutoTv);
        mDiscDeptNameAutoTv = (AutoCompleteTextView)findViewById(R.id.reportStock_discDeptNameAutoTv);
        mCurrentDeptIv = (ImageView)findViewById(R.id.reportStock_currentDeptIv);
        mDiscDeptIv= (ImageView)findViewById(R.id.reportStock_discDeptIv);
        mStartDateEdtTxt = (EditText)findViewById(R.id.reportStock_statDateEdtTxt);
        mEndDateEdtTxt = (EditText)findViewById(R.id.reportStock_endDateEdtTxt);
        mSerachBtn = (Button)findViewById(R.id.reportStock_searchBtn);
        mRecyclerView = (RecyclerView)findViewById(R.id.reportStock_recyclerView);
        mCurrentDeptSpn = (Spinner)findViewById(R.id.reportStock_currentDeptSpn);
        mDiscDeptSpn = (Spinner)findViewById(R.id.reportStock_discDeptSpn);

        // One adapter instance backs both spinners, so both offer the same dept_type entries.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this
                ,getResources().getStringArray(R.array.dept_type));

        mCurrentDeptSpn.setAdapter(spinnerAdapter);
        mDiscDeptSpn.setAdapter(spinnerAdapter);

        TextView returnTxv =  findViewById(R.id.actionbar_returnTv);
        returnTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ReportParameter getStockParameter() {
        // Builds a fresh parameter on each call and re-reads the employee each time. Department
        // names are upper-cased, so "ab01" is sent as "AB01"; the dates are sent as the raw field
        // text with no format check.
        ReportParameter parameter = new ReportParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        parameter.CurrentDeptName = mCurrentDeptNameAutoTv.getText().toString().toUpperCase();
        parameter.DiscDeptName = mDiscDeptNameAutoTv.getText().toString().toUpperCase();
        parameter.CurrentDeptType = mCurrentDeptSpn.getSelectedItem().toString();
        parameter.DiscDeptType = mDiscDeptSpn.getSelectedItem().toString();
        parameter.StartDate = mStartDateEdtTxt.getText().toString();
        parameter.EndDate = mEndDateEdtTxt.getText().toString();
        parameter.CurrentBrandId = employee.BrandId;
        parameter.UserCode = employee.EmpCode;
        parameter.RoleDesc = employee.RoleDesc;
        return parameter;
    }

    @Override
    public void showRecyclerView(List<ReportOrderTotal> list) {
        // Clearing first makes each result replace the previous rows instead of being appended to
        // them.
        mAdapter.clear();
        mAdapter.notifyData(list);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        // The date dialog opens only when a field gains focus, so tapping a field that already has
        // focus does not reopen it until focus moves away and back.
        if (id == R.id.reportStock_statDateEdtTxt) {
            if (hasFocus)
                DialogUtil.showDateDialog(getContext(),mStartDateEdtTxt);
        } else if (id == R.id.reportStock_endDateEdtTxt) {
            if (hasFocus)
                DialogUtil.showDateDialog(getContext(),mEndDateEdtTxt);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reportStock_searchBtn) {
            mPresenter.getStockList();
        } else if (id == R.id.reportStock_currentDeptIv) {
            startActivityForResult(SortModelActivity.class,REQUEST_BILL);
        } else if (id == R.id.reportStock_discDeptIv) {
            startActivityForResult(SortModelActivity.class,REQUEST_DISC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick is ignored. Otherwise the name is read from the extras under the
        // SortModel class name and passed through CommonUtil.judgmentTxtValue. The setText that
        // follows also fires the box's watcher, so suggestions are requested for the picked name.
        // super runs whatever the result.
        if (resultCode == RESULT_OK){
            String sortModelName = data.getExtras().getString(SortModel.class.getName());
            sortModelName = CommonUtil.judgmentTxtValue(sortModelName);

            switch (requestCode){
                case REQUEST_BILL :
                    mCurrentDeptNameAutoTv.setText(sortModelName);
                    break;
                case REQUEST_DISC :
                    mDiscDeptNameAutoTv.setText(sortModelName);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentContentDepartment(String[] stringArr) {
        // A new adapter is built on every call, so the previous suggestions are replaced, not
        // merged; a threshold of 1 lets the dropdown appear once a single character is typed.
        PhonesAdapter<String> adapter = new PhonesAdapter<>(getContext()
                , android.R.layout.simple_dropdown_item_1line
                , stringArr);
        mCurrentDeptNameAutoTv.setAdapter(adapter);
        mCurrentDeptNameAutoTv.setThreshold(1);
    }

    @Override
    public void setDiscContentDepartment(String[] stringArr) {
        // Same as setCurrentContentDepartment, but for the Disc department box.
        PhonesAdapter<String> adapter = new PhonesAdapter<>(getContext()
                , android.R.layout.simple_dropdown_item_1line
                , stringArr);
        mDiscDeptNameAutoTv.setAdapter(adapter);
        mDiscDeptNameAutoTv.setThreshold(1);
    }
}
