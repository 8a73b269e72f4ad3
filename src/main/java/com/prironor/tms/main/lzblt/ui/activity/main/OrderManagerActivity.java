/*
 * Order search form that collects an order number, contract number, shipper, consignee, their
 * phone numbers and a date range, then opens the result list. Both date fields start at the
 * current date and open a date picker when they gain focus. The search button hands control to the
 * presenter built with this activity. getOrderListParameter and the startActivity overload are
 * public, so code outside can read the form and open OrderSearchListActivity with the criteria
 * serialized into the intent.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.presenter.OrderManagerPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

/**
 * 订单管理-订单查询-orderManagerActivity
 */
public class OrderManagerActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText mOrderNoEdtTxt;
    private EditText mContractNoEdtTxt;
    private EditText mShipperEdtTxt;
    private EditText mShipperMobileEdtTxt;
    private EditText mConsigneeEdtTxt;
    private EditText mConsigneeMobileEdtTxt;
    private EditText mOrderDateBeginEdtTxt;
    private EditText mOrderDateEndEdtTxt;
    private Button   mSearchBtn;
    private OrderManagerPresenter mOrderManagerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("运单管理");
        setContentView(R.layout.activity_order_manager);
        getWindow().setBackgroundDrawable(null);
        // Keeps the soft keyboard from opening for the first EditText when the form appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //隐藏软键盘
        initView();
        initEvent();
        // The presenter is built after the views exist, so any call it makes back into the form
        // finds them bound.
        mOrderManagerPresenter = new OrderManagerPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initEvent() {
        mSearchBtn.setOnClickListener(this);
        mOrderDateBeginEdtTxt.setOnFocusChangeListener(this);
        mOrderDateEndEdtTxt.setOnFocusChangeListener(this);
    }

    private void initView() {
        mOrderNoEdtTxt           = (EditText)findViewById(R.id.orderManager_orderNoEdtTxt);
        mContractNoEdtTxt        = (EditText)findViewById(R.id.orderManager_contractNoEdtTxt);
        mShipperEdtTxt           = (EditText)findViewById(R.id.orderManager_shipperEdtTxt);
        mShipperMobileEdtTxt     = (EditText)findViewById(R.id.orderManager_shipperMobileEdtTxt);
        mConsigneeEdtTxt         = (EditText)findViewById(R.id.orderManager_consigneeEdtTxt);
        mConsigneeMobileEdtTxt   = (EditText)findViewById(R.id.orderManager_consigneeMobileEdtTxt);
        mOrderDateBeginEdtTxt    = (EditText)findViewById(R.id.orderManager_orderDateBeginEdtTxt);
        mOrderDateEndEdtTxt      = (EditText)findViewById(R.id.orderManager_orderDateEndEdtTxt);
        mSearchBtn               = (Button)findViewById(R.id.orderManager_searchBtn);
        // Both ends of the range start at the value from DateUtil.getCurrentDate, which makes the
        // default range a single day.
        mOrderDateBeginEdtTxt.setText(DateUtil.getCurrentDate());
        mOrderDateEndEdtTxt.setText(DateUtil.getCurrentDate());
    }

    public OrderParameter.GetOrderListParameter getOrderListParameter() {
        OrderParameter orderParameter = new OrderParameter();
        // GetOrderListParameter is an inner class, so it needs an enclosing OrderParameter
        // instance; that instance is created only for this purpose.
        OrderParameter.GetOrderListParameter getOrderListParameter = orderParameter.new GetOrderListParameter();
        // Input is trimmed and upper-cased, so " abc12 " becomes "ABC12". The other text fields
        // are only trimmed.
        getOrderListParameter.OrderNo           = mOrderNoEdtTxt.getText().toString().trim().toUpperCase();
        getOrderListParameter.ContractNo        = mContractNoEdtTxt.getText().toString().trim();
        getOrderListParameter.Shipper           = mShipperEdtTxt.getText().toString().trim();
        getOrderListParameter.ShipperMobile     = mShipperMobileEdtTxt.getText().toString().trim();
        getOrderListParameter.Consignee         = mConsigneeEdtTxt.getText().toString().trim();
        getOrderListParameter.ConsigneeMobile   = mConsigneeMobileEdtTxt.getText().toString().trim();
        // The department comes from the cached employee record rather than from the form, so every
        // search is tied to the signed-in employee's department.
        getOrderListParameter.BillDeptName      = SharedPreferencesEmployee.getInstance().getEmployee(this).DeptName;
        getOrderListParameter.OrderDateBgn      = mOrderDateBeginEdtTxt.getText().toString().trim();
        getOrderListParameter.OrderDateEnd      = mOrderDateEndEdtTxt.getText().toString().trim();
        return getOrderListParameter;
    }

    /**
     * Overload of startActivity that serializes the criteria under the GetOrderListParameter
     * class-name key, which is the key OrderSearchListActivity.onCreate reads back.
     */
    public void startActivity(OrderParameter.GetOrderListParameter orderListParameter) {
        Intent intent = new Intent(getBaseContext(), OrderSearchListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(OrderParameter.GetOrderListParameter.class.getName(), orderListParameter);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderManager_searchBtn:
                mOrderManagerPresenter.startOrderSearchListActivity();
                break;
            default:break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.orderManager_orderDateBeginEdtTxt:
                // The picker opens only when focus arrives. Touching a field that is already
                // focused does not reopen it until focus has left and returned.
                if (hasFocus) {
                    DialogUtil.showDateDialog(this, mOrderDateBeginEdtTxt);
                }
                break;
            case R.id.orderManager_orderDateEndEdtTxt:
                if (hasFocus) {
                    DialogUtil.showDateDialog(this, mOrderDateEndEdtTxt);
                }
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the activity itself, for callers that need a Context.
     */
    public Context getContext() {
        return this;
    }

}
