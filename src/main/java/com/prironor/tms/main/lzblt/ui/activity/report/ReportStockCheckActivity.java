/*
 * Shows a stock-check report screen. The user picks the checking department, the other department
 * and its type, and a start date, then taps the search icon to trigger
 * ReportStockCheckPresenter.getReportStockCheck. getReportStockCheckParameter packs the current
 * inputs into one request object, and showListView displays a result list. Each change in either
 * department field sends its uppercased text to the presenter, and setStockDeptNameView and
 * setDiscDeptNameView install name suggestions. Only users whose department type matches the
 * head-office value can edit the checking department; for others it is fixed to their own
 * department and hidden.
 */
package com.prironor.tms.main.lzblt.ui.activity.report;

import android.content.Context;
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
import com.prironor.tms.main.lzblt.adapter.report.ReportStockCheckAdapter;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.ReportParameter;
import com.prironor.tms.main.lzblt.entity.model.ReportStockCheck;
import com.prironor.tms.main.lzblt.presenter.ReportStockCheckPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.List;

public class ReportStockCheckActivity extends BaseActivity implements View.OnClickListener {
    private ReportStockCheckPresenter mPresenter;
    private ReportStockCheckAdapter mAdapter;

    private LinearLayout mStockDeptNameLayout;
    private AutoCompleteTextView mStockDeptNameAutoTv;
    private AutoCompleteTextView mDiscDeptNameAutoTv;
    private Spinner mDiscDeptSpn;
    private EditText mStartDateEdtTxt;
    private ImageView mSearchIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("盘点统计");
        setContentView(R.layout.activity_report_stock_check);

        // 构造函数
        mPresenter = new ReportStockCheckPresenter(this);

        // initView must run first because initEvent attaches listeners to the views and adapter it
        // creates. initViewContent runs last, so its setText on the department field already fires
        // the text watcher and sends a query to the presenter.
        initView();
        initEvent();
        initViewContent();
    }

    /**
     * Reads the cached employee and sets up the department field and the date from it.
     */
    private void initViewContent() {
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());
        // The normalised department type is written back onto the cached Employee object, not only
        // used for the comparison below.
        employee.DeptType = CommonUtil.judgmentTxtValue(employee.DeptType);
        if ("总公司".equals(employee.DeptType)) {
            mStockDeptNameLayout.setVisibility(View.VISIBLE);
        } else {
            // For other departments the field is still filled and disabled, because
            // getReportStockCheckParameter reads StockCheckDeptName from it even while its layout
            // is gone.
            mStockDeptNameAutoTv.setText(employee.DeptName);
            mStockDeptNameAutoTv.setEnabled(false);
            mStockDeptNameLayout.setVisibility(View.GONE);
        }

        // The start date defaults to the current date from DateUtil.
        mStartDateEdtTxt.setText(DateUtil.getCurrentDate());
    }

    private void initEvent() {
        mSearchIv.setOnClickListener(this);

        // AutoComplete TextWatcher
        mStockDeptNameAutoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including programmatic setText and picking a suggestion.
                // Typing "ab" sends "A" and then "AB" to the presenter.
                mPresenter.getStockDeptQryChar(mStockDeptNameAutoTv.getText().toString().toUpperCase());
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
                mPresenter.getDiscDeptQryChar(mDiscDeptNameAutoTv.getText().toString().toUpperCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mStartDateEdtTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when the field gains focus, so tapping a field that already has focus
                // does not reopen the date dialog.
                if (hasFocus) {
                    //选择查询的出发日期
                    DialogUtil.showDateDialog(getContext(), mStartDateEdtTxt);
                }
            }
        });

        // RecycleView ItemClick
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void initView() {
        mStockDeptNameLayout = (LinearLayout) findViewById(R.id.reportStockCheck_stockDeptName_layout);
        mStockDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.reportStockCheck_stockDeptName_autv);
        mDiscDeptNameAutoTv = (AutoCompleteTextView) findViewById(R.id.reportStockCheck_discDeptName_autv);
        mDiscDeptSpn = (Spinner) findViewById(R.id.reportStockCheck_discDeptType_spn);
        mStartDateEdtTxt = (EditText) findViewById(R.id.reportStockCheck_startDateEdtTxt);
        mSearchIv = (ImageView) findViewById(R.id.reportStockCheck_searchIv);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.reportStockCheck_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReportStockCheckAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds a fresh parameter from the widgets at call time. The inner parameter class needs an
     * enclosing ReportParameter, hence the outer object created first. CurrentDeptName comes from
     * the cached employee, not from the screen.
     */
    public ReportParameter.ReportStockCheckParameter getReportStockCheckParameter() {
        ReportParameter reportParameter = new ReportParameter();
        ReportParameter.ReportStockCheckParameter parameter = reportParameter.new ReportStockCheckParameter();

        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());

        parameter.StockCheckDeptName = mStockDeptNameAutoTv.getText().toString();
        parameter.DiscDeptName = mDiscDeptNameAutoTv.getText().toString();
        // toString is called on the spinner's selection, so the spinner must have an item selected
        // when this runs.
        parameter.DiscDeptType = mDiscDeptSpn.getSelectedItem().toString();
        parameter.StartDate = mStartDateEdtTxt.getText().toString();
        parameter.CurrentDeptName = employee.DeptName;

        return parameter;
    }

    /**
     * Empties the adapter before passing the new list, so each search starts from no rows.
     */
    public void showListView(List<ReportStockCheck> list) {
        mAdapter.clear();
        mAdapter.notifyData(list);
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is registered with this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.reportStockCheck_searchIv:
                mPresenter.getReportStockCheck();
                break;
        }
    }

    /**
     * Installs a new suggestion adapter on every call, replacing the previous list. A threshold of
     * 1 shows suggestions after the first typed character.
     */
    public void setDiscDeptNameView(List<String> deptName) {
        // Adapter
        FilterAdapter<String> deptNameAdapter = new FilterAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, deptName);
        // AutoTextView setting
        mDiscDeptNameAutoTv.setAdapter(deptNameAdapter);
        mDiscDeptNameAutoTv.setThreshold(1);//设置自动完成功能从第1个字符开始
    }

    /**
     * Same as setDiscDeptNameView, but for the checking-department field.
     */
    public void setStockDeptNameView(List<String> deptName) {
        // Adapter
        FilterAdapter<String> deptNameAdapter = new FilterAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, deptName);
        // AutoTextView setting
        mStockDeptNameAutoTv.setAdapter(deptNameAdapter);
        mStockDeptNameAutoTv.setThreshold(1);//设置自动完成功能从第1个字符开始
    }

    /**
     * Returns the activity itself as the Context for helpers and adapters.
     */
    public Context getContext() {
        return this;
    }
}
