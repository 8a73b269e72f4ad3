/*
 * Home screen with function buttons that each open their own activity, an order-number field with
 * a search icon, and a camera scan icon. After the view is created it binds the views, builds a
 * ScanManager for this phone model and a MainPresenter that receives the scan broadcast receiver,
 * then asks the presenter for the user's rights. Hardware scanning is started in onResume and
 * ended in onPause, and each scan broadcast writes a trimmed code into the order field; the camera
 * scan instead returns through onActivityResult with request code 1001. Each set...Enabled method
 * only switches a button on, and nothing here switches one off.
 */
package com.prironor.tms.main.lzblt.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.scan.zxing.ScanActivity;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.entity.OrderInfo;
import com.prironor.tms.main.lzblt.entity.PublicParameter;
import com.prironor.tms.main.lzblt.presenter.MainPresenter;
import com.prironor.tms.main.lzblt.ui.activity.main.DeliverySettleActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.OrderDetailActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.OrderInputActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.OrderManagerActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.OrderSearchListActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.StockTakingActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.TruckRecordActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.UploadPhotoActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageAddActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageSignOrderActivity;

/**
 * 首页
 */
public class MainFragment extends BaseFragment implements View.OnClickListener{

    private static MainFragment mInstance;
    /**
     * Static, so shared across instances; it is rebuilt on every view creation, and onStart,
     * onResume and onPause use the one built last.
     */
    private static MainPresenter mMainPresenter;
    private ScanManager mScanManager;

    private ImageView mSearchIv;
    private ImageView mScanIv;
    private EditText mOrderNoEdtTxt;

    private RadioButton mOrderInputRdoBtn;
    private RadioButton mOrderManagerRdoBtn;
    private RadioButton mOrderSigninRdoBtn;
    private RadioButton mVoyageStowageRdoBtn;
    private RadioButton mOrderClaimApplyRdoBtn;
    private RadioButton mTruckRecordRdoBtn;
    private RadioButton mStockTakingRdoBtn;
    private RadioButton mDeliverySettleRdoBtn;

    /**
     * Set from outside through setIsFirstInit; onStart runs the version check once and clears it,
     * so later starts skip the check.
     */
    private boolean mIsFirstInit = false;

    private final String TAG = MainFragment.class.getName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_main, container, false);
        loadFragment();
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initEvent();
        // The scan manager depends on the phone model and must exist before the presenter, which
        // gets it with scanFinishReceiver; that receiver also reads mScanManager whenever a
        // broadcast arrives.
        mScanManager = new ScanManager(MobileUtil.getMobileModel());
        mMainPresenter = new MainPresenter(this, mScanManager, scanFinishReceiver);
        // Asks the presenter for this user's rights; the set...Enabled methods below are the
        // public way to turn buttons on.
        mMainPresenter.getUserLimit();
    }
    
     @Override
    protected void loadFragment() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter must already exist here, which holds because onViewCreated runs before
        // onStart.
        if (mIsFirstInit) {
            Log.i(TAG, "---main isInit");
            mMainPresenter.checkAccessVersion();

            mIsFirstInit = false;
        }
    }

    public static MainFragment getInstance(){
        if (mInstance == null){
            synchronized (MainFragment.class) {
                if (mInstance == null){
                    mInstance = new MainFragment();
                }
            }
        }
        return mInstance;
    }




    @Override
    public void onResume() {
        super.onResume();
        // Pairs with endScan in onPause, so hardware scanning runs only while this screen is in
        // front.
        mMainPresenter.startScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMainPresenter.endScan();
    }

    /**
     * Each of these methods only enables its button; the name picks the button, except
     * setVoyageSignEnable, which enables the truck record button.
     */
    public void setOrderClaimApplyEnabled() {
        mOrderClaimApplyRdoBtn.setEnabled(true);
    }

    public void setOrderSigninEnabled() {
        mOrderSigninRdoBtn.setEnabled(true);
    }

    public void setVoyageStowageEnabled() {
        mVoyageStowageRdoBtn.setEnabled(true);
    }

    public void setOrderInputEnabled() {
        mOrderInputRdoBtn.setEnabled(true);
    }

    public void setOrderManagerEnabled() {
        mOrderManagerRdoBtn.setEnabled(true);
    }

    public void setVoyageSignEnable() {
        mTruckRecordRdoBtn.setEnabled(true);
    }

    public void setStockTakingEnabled() {
        mStockTakingRdoBtn.setEnabled(true);
    }

    public void setDeliverySettleEnabled() {
        mDeliverySettleRdoBtn.setEnabled(true);
    }

    /**
     * Builds the role query with the logged-in employee's EmpId from stored preferences; the inner
     * class needs an enclosing PublicParameter, hence publicParameter.new.
     */
    public PublicParameter.GetUserRoleParameter getUserRoleParameter() {
        PublicParameter publicParameter = new PublicParameter();
        PublicParameter.GetUserRoleParameter getUserRoleParameter = publicParameter.new GetUserRoleParameter();
        getUserRoleParameter.EmpId = SharedPreferencesEmployee.getInstance().getEmployee(getContext()).EmpId;
        return getUserRoleParameter;
    }

    /**
     * Same pattern as above, but the parameter carries the type MOBILE_PARAM from MainApplication
     * instead of an employee id.
     */
    public PublicParameter.GetMobileParamParameter getParamSettingParameter() {
        PublicParameter publicParameter = new PublicParameter();
        PublicParameter.GetMobileParamParameter getUserRoleParameter
                = publicParameter.new GetMobileParamParameter();
        getUserRoleParameter.ParamType = MainApplication.MOBILE_PARAM;
        return getUserRoleParameter;
    }

    private void initEvent(){
        mSearchIv.setOnClickListener(this);
        mScanIv.setOnClickListener(this);
        mOrderInputRdoBtn.setOnClickListener(this);
        mOrderManagerRdoBtn.setOnClickListener(this);
        mOrderSigninRdoBtn.setOnClickListener(this);
        mVoyageStowageRdoBtn.setOnClickListener(this);
        mOrderClaimApplyRdoBtn.setOnClickListener(this);
        mTruckRecordRdoBtn.setOnClickListener(this);
        mStockTakingRdoBtn.setOnClickListener(this);
        mDeliverySettleRdoBtn.setOnClickListener(this);
    }

    private void initView(View parentView){
        mSearchIv = (ImageView)parentView.findViewById(R.id.main_searchIv);
        mScanIv = (ImageView)parentView.findViewById(R.id.main_scanIv);
        mOrderNoEdtTxt = (EditText)parentView.findViewById(R.id.main_orderNoEdtTxt);

        mOrderInputRdoBtn = (RadioButton)parentView.findViewById(R.id.main_orderInputRdoBtn);
        mOrderManagerRdoBtn = (RadioButton) parentView.findViewById(R.id.main_orderManagerRdoBtn);
        mOrderSigninRdoBtn = (RadioButton)parentView.findViewById(R.id.main_orderSigninRdoBtn);
        mVoyageStowageRdoBtn = (RadioButton)parentView.findViewById(R.id.main_voyageStowageRdoBtn);
        mOrderClaimApplyRdoBtn = (RadioButton)parentView.findViewById(R.id.main_orderClaimApplyRdoBtn);
        mTruckRecordRdoBtn = (RadioButton)parentView.findViewById(R.id.main_truckRecordRdoBtn);
        mStockTakingRdoBtn = (RadioButton)parentView.findViewById(R.id.main_stockTakingRdoBtn);
        mDeliverySettleRdoBtn = (RadioButton)parentView.findViewById(R.id.main_deliverySettleRdoBtn);
    }

    /**
     * App第一次创建时设为true，用于是否检查版本
     */
    public void setIsFirstInit(boolean isFirstInit) {
        this.mIsFirstInit = isFirstInit;
    }

    /**
     * Trimmed and upper-cased, so " ab12 " yields "AB12".
     */
    public String getOrderNoView(){
        return mOrderNoEdtTxt.getText().toString().trim().toUpperCase();
    }

    /**
     * Also writes orderNo into the field so the screen shows what was opened; the number travels
     * in the extras keyed by OrderInfo's class name.
     */
    public void startOrderDetailActivity(String orderNo){
        mOrderNoEdtTxt.setText(orderNo);
        Intent intent = new Intent();
        intent.setClass(getContext(), OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(OrderInfo.class.getName(), orderNo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns the host activity, which is null while the fragment is not attached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        // One Intent per click, used only by the branch that opens a screen; the search icon goes
        // through the presenter instead.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.main_searchIv:
                mMainPresenter.startOrderDetailActivity();
                break;
            case R.id.main_orderInputRdoBtn:
                intent.setClass(getContext(), OrderInputActivity.class);
                Bundle bundle = new Bundle();
                // The boolean keyed by OrderSearchListActivity's class name is sent as false when
                // order input is opened from home.
                bundle.putBoolean(OrderSearchListActivity.class.getName(), false);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.main_scanIv:
                intent.setClass(getContext(),ScanActivity.class);
                // Request code 1001 links this camera scan to the check in onActivityResult.
                startActivityForResult(intent, 1001);
                break;
            case R.id.main_orderClaimApplyRdoBtn:
                intent.setClass(getContext(), UploadPhotoActivity.class);
                startActivity(intent);
                break;
            case R.id.main_orderManagerRdoBtn:
                intent.setClass(getContext(), OrderManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.main_orderSigninRdoBtn:
                intent.setClass(getContext(), VoyageSignOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.main_voyageStowageRdoBtn:
                intent.setClass(getContext(), VoyageAddActivity.class);
                startActivity(intent);
                break;
            case R.id.main_stockTakingRdoBtn:
                intent.setClass(getContext(), StockTakingActivity.class);
                startActivity(intent);
                break;
            case R.id.main_truckRecordRdoBtn:
                intent.setClass(getContext(), TruckRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.main_deliverySettleRdoBtn:
                intent.setClass(getContext(), DeliverySettleActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful camera scan is handled; on RESULT_OK the returned intent is expected
        // to carry SCAN_RESULT_DATA in its extras, which is read directly.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            Log.i(MainFragment.class.getName(), "---scan orderNo:"+bundle.getString("SCAN_RESULT_DATA"));
            mOrderNoEdtTxt.setText(bundle.getString("SCAN_RESULT_DATA"));
        }
    }

    /**
     * Receives the hardware scanner's broadcasts registered through the presenter and puts the
     * scanned order number into the field.
     */
    BroadcastReceiver scanFinishReceiver = new BroadcastReceiver() {//数据接收
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared first so an earlier code never stays beside the new one.
            mOrderNoEdtTxt.setText("");
            String scanResult = mScanManager.getScanResult();
            // Keeps only the part before the first hyphen: "A123-2" becomes "A123"; a code without
            // a hyphen passes unchanged.
            if(scanResult.contains("-")){
                scanResult = scanResult.substring(0,scanResult.indexOf("-"));
            }
            String orderResult;
            if(scanResult.contains("\\-")){
                orderResult = scanResult.substring(0,scanResult.indexOf("\\-"));
            }else{
                orderResult = scanResult;
            }
            mOrderNoEdtTxt.setText(orderResult);
        }
    };
}
