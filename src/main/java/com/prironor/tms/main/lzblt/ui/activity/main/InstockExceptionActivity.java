/*
 * Runs a screen that records an order taken into stock as an exception. The user picks a reason
 * from a spinner, and the reason is copied into an editable reason field. The user then types the
 * order number and presses confirm, which asks InstockExceptionPresenter to post.
 * getOrderInstockParameter builds the request from the current field values, the stored employee
 * and the device identifier.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.presenter.InstockExceptionPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

/**
 * 异常件入库
 *
 */
public class InstockExceptionActivity extends BaseActivity implements View.OnClickListener {

    private EditText mOrderNoEdtTxt;
    private Spinner mRemarkSpn;
    private EditText mReasonEdtTxt;
    private Button mConfirmBtn;

    private InstockExceptionPresenter mInstockExceptionPresenter;

    private ArrayAdapter<String> mRemarkAdapter;
    private String mRemark;
    /**
     * The first entry is empty, so the spinner can show that no reason has been chosen; selecting
     * it empties both mRemark and the reason field.
     */
    private final String[] REMARKS = new String[]{
            "",
            "该运单未装车.",
            "该运单状态错误.",
            "其他错误."};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText(getResources().getString(R.string.instock_exception));
        setContentView(R.layout.activity_instock_exception);

        // 去除窗口背景
        getWindow().setBackgroundDrawable(null);
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The views must be found before the spinner adapter and the listeners are attached to
        // them.
        initView();
        // 初始化异常原因
        initRemarkSpn();
        initEvent();
        mInstockExceptionPresenter = new InstockExceptionPresenter(this);
    }

    private void initRemarkSpn() {
        mRemarkAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, REMARKS);
        mRemarkAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mRemarkSpn.setAdapter(mRemarkAdapter);
    }

    private void initEvent() {
        mOrderNoEdtTxt.addTextChangedListener(new OrderNoTextWatcher());
        mRemarkSpn.setOnItemSelectedListener(new RemarkItemSelectListener());
        mConfirmBtn.setOnClickListener(this);
    }

    private void initView() {
        mOrderNoEdtTxt = (EditText) findViewById(R.id.instockException_orderNoEdtTxt);
        mRemarkSpn = (Spinner) findViewById(R.id.instockException_remarkSpn);
        mReasonEdtTxt = (EditText) findViewById(R.id.instockException_reasonEdtTxt);
        mConfirmBtn = (Button) findViewById(R.id.instockException_confirmBtn);
    }

    /**
     * Trims and upper-cases the order number, so " ab12 " is sent as "AB12". The cleaned value is
     * written back into the field, which fires OrderNoTextWatcher again and shows its warning if
     * no reason is selected. ErrorReason comes from the edit text rather than mRemark, so edits
     * made after picking a reason are kept.
     */
    public TransportParameter.OrderDiscCurrentParameter getOrderInstockParameter() {
        TransportParameter transportParameter = new TransportParameter();
        TransportParameter.OrderDiscCurrentParameter orderDiscCurrentParameter = transportParameter.
                new OrderDiscCurrentParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        // 存取运单号
        String orderNo = mOrderNoEdtTxt.getText().toString().trim().toUpperCase();
        mOrderNoEdtTxt.setText(orderNo);    //将运单号改为大写
        orderDiscCurrentParameter.OrderNo = orderNo;
        orderDiscCurrentParameter.ErrorReason = mReasonEdtTxt.getText().toString();
        orderDiscCurrentParameter.MachineName = MobileUtil.getIemiNo(getBaseContext());
        orderDiscCurrentParameter.UserCode = employee.EmpCode;
        return orderDiscCurrentParameter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.instockException_confirmBtn:  // 提交
                mInstockExceptionPresenter.postInstockExceptionOrder();
                break;
        }
    }

    /**
     * While no reason is selected, every change to the order number shows a short warning toast;
     * typing is not blocked.
     */
    private class OrderNoTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(mRemark)) {
                Toast.makeText(X.app(),
                        "请先选择原因再输入运单号",
                        Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    /**
     * Keeps mRemark equal to the selected entry and overwrites the reason field on every
     * selection, discarding any text typed there before.
     */
    private class RemarkItemSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mRemark = mRemarkAdapter.getItem(position);
            mReasonEdtTxt.setText(mRemark);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

}
