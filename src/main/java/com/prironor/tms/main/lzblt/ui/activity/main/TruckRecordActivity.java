/*
 * Vehicle sign-in screen: the user picks an operation type, enters a voyage id by hardware scan,
 * camera scan or typing, and submits a truck record. A ScanManager is built for the device model
 * and passed with scanFinishReceiver to the presenter; scanning starts in onResume and ends in
 * onPause. A hardware scan writes the voyage id and submits at once, while a camera scan only
 * fills the field and waits for the confirm button. getTruckRecordParameter reads the chosen type,
 * the entered id and the stored employee code, and setViewVoyage shows a voyage and clears the
 * input.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.scan.zxing.ScanActivity;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.TransportParameter;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.entity.config.Config;
import com.prironor.tms.main.lzblt.presenter.TruckRecordPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

public class TruckRecordActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    

    private RadioGroup mScanTypeRgp;
    private RadioButton mScanTypeRdoBtn1, mScanTypeRdoBtn2, mScanTypeRdoBtn3, mScanTypeRdoBtn4;
    private ImageView mScanIv;
    private EditText mVoyageIdEdtTxt;
    private Button mConfirmBtn;

    private TextView mCreateDeptNameTv, mVoyageIdTv, mTruckCodeTv, mDriverTv, mDepartDateTv, mBizAreaCodeTv;

    private TruckRecordPresenter mPresenter;
    //  扫码类型
    private String mScanType = "1";

    private ScanManager mScanManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("车辆签到");
        setContentView(R.layout.activity_truck_record);

        initView();
        // The listener is attached before the Config checks below, so their setChecked calls fire
        // onCheckedChanged and update mScanType.
        initEvent();

        mScanManager = new ScanManager(MobileUtil.getMobileModel());
        // scanFinishReceiver is a field initializer, so it already exists when it is handed over
        // here.
        mPresenter = new TruckRecordPresenter(this, mScanManager, scanFinishReceiver);

        // The checks run in order and each one checks its button, so the last flag set wins: if
        // isTruckRuWei and isTruckDisc are both true, button 1 ends up checked and mScanType is 1.
        if(Config.isTruckRuWei) {
            mScanTypeRdoBtn2.setVisibility(View.VISIBLE);
            mScanTypeRdoBtn2.setChecked(true);
        }

        if(Config.isTruckLiWei) {
            mScanTypeRdoBtn3.setVisibility(View.VISIBLE);
            mScanTypeRdoBtn3.setChecked(true);
        }
        if(Config.isTruckChuGang) {
            mScanTypeRdoBtn4.setVisibility(View.VISIBLE);
            mScanTypeRdoBtn4.setChecked(true);
        }
        if(Config.isTruckDisc) {
            mScanTypeRdoBtn1.setVisibility(View.VISIBLE);
            mScanTypeRdoBtn1.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endScan in onPause, so scanning is only active while the screen is in the
        // foreground.
        mPresenter.startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.endScan();
    }

    private void initEvent() {

        mScanTypeRgp.setOnCheckedChangeListener(this);
        mScanIv.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    private void initView()
    {
        mScanTypeRgp = (RadioGroup) findViewById(R.id.truckRecord_scanTypeRgp);
        mScanTypeRdoBtn1 = (RadioButton) findViewById(R.id.truckRecord_scanTypeRdoBtn1);
        mScanTypeRdoBtn2 = (RadioButton) findViewById(R.id.truckRecord_scanTypeRdoBtn2);
        mScanTypeRdoBtn3 = (RadioButton) findViewById(R.id.truckRecord_scanTypeRdoBtn3);
        mScanTypeRdoBtn4 = (RadioButton) findViewById(R.id.truckRecord_scanTypeRdoBtn4);
        mScanIv = (ImageView) findViewById(R.id.truckRecord_scanIv);
        mVoyageIdEdtTxt = (EditText) findViewById(R.id.truckRecord_voyageIdEdtTxt);
        mConfirmBtn = (Button) findViewById(R.id.truckRecord_confirmBtn);

        mCreateDeptNameTv = (TextView) findViewById(R.id.truckRecord_createDeptNameTv);
        mVoyageIdTv = (TextView) findViewById(R.id.truckRecord_voyageIdTv);
        mTruckCodeTv = (TextView) findViewById(R.id.truckRecord_truckCodeTv);
        mDriverTv = (TextView) findViewById(R.id.truckRecord_driverTv);
        mDepartDateTv = (TextView) findViewById(R.id.truckRecord_departDateTv);
        mBizAreaCodeTv = (TextView) findViewById(R.id.truckRecord_bizAreaCodeTv);
    }

    public void setViewVoyage(Voyage voyage)
    {
        // Clears the input once a voyage is shown, so the next entry starts empty.
        mVoyageIdEdtTxt.setText("");
        mCreateDeptNameTv.setText(voyage.CreateDeptName);
        mVoyageIdTv.setText(voyage.voyageId);
        mTruckCodeTv.setText(voyage.truckCode);
        mDriverTv.setText(voyage.driverName + " " + voyage.driverMobile);
        mDepartDateTv.setText(voyage.departDate);

        // An empty or null BizAreaCode shows as 所有; otherwise 库 is appended, so A shows as A库.
        String bizAreaCode = TextUtils.isEmpty(voyage.BizAreaCode) ? "所有" : voyage.BizAreaCode + "库";
        mBizAreaCodeTv.setText(bizAreaCode);
    }

    public TransportParameter.TruckRecordParameter getTruckRecordParameter()
    {
        TransportParameter parameter = new TransportParameter();
        // TruckRecordParameter is an inner class and needs an enclosing TransportParameter
        // instance.
        TransportParameter.TruckRecordParameter param = parameter.new TruckRecordParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        param.OperType = mScanType;
        // The voyage id is sent exactly as it appears in the field.
        param.VoyageId = mVoyageIdEdtTxt.getText().toString();
        param.UserCode = employee.EmpCode;
        return param;
    }

    BroadcastReceiver scanFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The field must be filled before postTruckRecord runs, because
            // getTruckRecordParameter reads the id from it.
            mVoyageIdEdtTxt.setText(mScanManager.getScanResult());
            // 扫码完成之后，直接调用confirm方法，减少一步确定的操作
            mPresenter.postTruckRecord();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog DialogUtil is still showing, so it does not outlive the activity.
        DialogUtil.dismissDialog();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the four buttons leave mScanType unchanged.
        switch (checkedId)
        {
            case R.id.truckRecord_scanTypeRdoBtn1:
                mScanType = "1";
                break;
            case R.id.truckRecord_scanTypeRdoBtn2:
                mScanType = "3";
                break;
            case R.id.truckRecord_scanTypeRdoBtn3:
                mScanType = "4";
                break;
            case R.id.truckRecord_scanTypeRdoBtn4:
                mScanType = "5";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.truckRecord_confirmBtn) {
            mPresenter.postTruckRecord();

        } else if (id == R.id.truckRecord_scanIv) {
            // Request code 1001 links the camera result to the check in onActivityResult.
            startActivityForResult(new Intent(getContext(), ScanActivity.class), 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes leave the field untouched; unlike the
        // hardware-scan path, this path does not submit.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            Log.i(TruckRecordActivity.class.getName(), "---scan orderNo:" + bundle.getString("SCAN_RESULT_DATA"));
            mVoyageIdEdtTxt.setText(bundle.getString("SCAN_RESULT_DATA"));
        }
    }

    public Context getContext() {
        return this;
    }
}
