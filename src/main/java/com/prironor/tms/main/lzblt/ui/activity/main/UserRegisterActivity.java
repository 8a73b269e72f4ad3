/*
 * Collects registration details for this device and hands the submission to a presenter. onCreate
 * fills the IMEI field from MobileUtil.getIemiNo and the user name field from the cached
 * employee's DeptName, then wires the register button so that a click calls
 * UserRegisterPresenter.setUserRegisterInfo. The presenter gets this activity in its constructor,
 * and getUserRegister and setErrorDialog are public so that it can read the form and show errors.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.presenter.UserRegisterPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener{

    private EditText mImeiNoEdtTxt;
    private EditText mUserNameEdtTxt;
    private EditText mMobileEdtTxt;
    private EditText mRemarkEdtTxt;
    private Button mRegisterBtn;

    private String mImeiNo;
    private UserRegisterPresenter mUserRegisterPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActionBarTitleTv.setText(R.string.competence_register);

        setContentView(R.layout.activity_register);
        getWindow().setBackgroundDrawable(null);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Read before initView, which copies it into the first field.
        mImeiNo = MobileUtil.getIemiNo(this);

        initView();
        initEvent();

        // Created after the click listener is attached. This is still safe, because no click can
        // be delivered on the main thread until onCreate returns.
        mUserRegisterPresenter = new UserRegisterPresenter(this);
    }

    private void initView(){
        mImeiNoEdtTxt = (EditText)findViewById(R.id.userRegister_imeiNoEdtTxt);
        mImeiNoEdtTxt.setText(mImeiNo);
        mUserNameEdtTxt = (EditText)findViewById(R.id.userRegister_userNameEdtTxt);
        // The user name field starts with the cached employee's department name, not a person's
        // name, and the user can still edit it.
        mUserNameEdtTxt.setText(SharedPreferencesEmployee.getInstance().getEmployee(this).DeptName);
        mMobileEdtTxt = (EditText)findViewById(R.id.userRegister_mobileEdtTxt);
        mRemarkEdtTxt = (EditText)findViewById(R.id.userRegister_remarkEdtTxt);
        mRegisterBtn = (Button)findViewById(R.id.userRegister_registerBtn);
    }

    /*
    初始化事件
     */
    private void initEvent(){
        mRegisterBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.userRegister_registerBtn:
                mUserRegisterPresenter.setUserRegisterInfo();
                break;
        }
    }

    /**
     * Reads every field when called, so any edits to the prefilled IMEI and name fields are what
     * go into the Order. An empty field gives an empty string, not null.
     */
    public Order getUserRegister(){
        Order order = new Order();
        order.imeiNo = mImeiNoEdtTxt.getText().toString();
        order.userName = mUserNameEdtTxt.getText().toString();
        order.mobile = mMobileEdtTxt.getText().toString();
        order.remark = mRemarkEdtTxt.getText().toString();
        return order;
    }

    /*
    错误提示
     */
    public void setErrorDialog(String errorMsg){
            // The title is fixed and only the message varies, so every error this screen reports
            // uses the same alert heading.
            DialogUtil.showErrorAlertDialog(this,"错误提示", errorMsg);
    }

}
