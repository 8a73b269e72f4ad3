/*
 * Runs a stock count. Without extras it asks the presenter to create a new count; with a
 * serialized StockRecord it resumes that count and loads its orders. The presenter receives the
 * ScanManager and mScanFinishReceiver and starts scanning in onResume and stops it in onPause.
 * mStockId, mBarcodeNo and mStockMode are read by the parameter builders when a request is built,
 * so they must be set before postStockScanOrder is called. The shown orders arrive through
 * showListView, which also recounts completed orders, and a detail screen's returned result is
 * merged in onActivityResult.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.StockTakingAdapter;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.define.CustomDialog;
import com.prironor.tms.main.lzblt.common.media.Sound;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.VibratorUtil;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.StockOrderResult;
import com.prironor.tms.main.lzblt.entity.StockRecord;
import com.prironor.tms.main.lzblt.presenter.StockTakingPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StockTakingActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private SwipeRefreshLayout mRefreshLayout;
    private TextView mDeptNameTv;
    private TextView mTakeDateTv;
    private TextView mStockOrderCountTv;
    private TextView mTakedOrderCountTv;
    private Button mStockFinishBtn;
    private ListView mOrderListLv;

    /** 默认允许操作 */
    private boolean mIsAllowed = true;

    private StockTakingPresenter mPresenter;
    private ScanManager mScanManager;
    private List<StockOrderResult> mStockOrderResultList;

    /**
     * Empty until a StockRecord supplies the id or setViewStockTaking receives the id of a newly
     * created count.
     */
    private String mStockId = "";
    /**
     * The barcode or order number sent as BarOrderNo with the next scan request.
     */
    private String mBarcodeNo;
    /**
     * Sent as Default1: "2" for a scanned barcode, "4" for a whole-order confirmation from
     * showDialogVoyageLoading.
     */
    private String mStockMode = "2";

    private BroadcastReceiver mScanFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reset to "2" because an earlier whole-order confirmation may have left the mode at
            // "4".
            mStockMode = "2";
            mBarcodeNo = mScanManager.getScanResult();
            mPresenter.postStockScanOrder();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText(getResources().getString(R.string.stock_taking));
        mActionBarContentTv.setText(getResources().getString(R.string.stock_record));
        setContentView(R.layout.activity_stock_taking);
        initView();
        initSwipeRefreshLayout();
        initEvent();

        // The scanner is chosen by the device model reported by MobileUtil.
        mScanManager = new ScanManager(MobileUtil.getMobileModel());
        mPresenter = new StockTakingPresenter(this,mScanManager,mScanFinishReceiver);
        mDeptNameTv.setText(SharedPreferencesEmployee.getInstance().getEmployee(this).DeptName);
        Bundle extras = getIntent().getExtras();
        if (extras == null){
            // No extras means a new count is created; setViewStockTaking stores its id and start
            // time.
            mPresenter.createStockTaking();
        } else{
            StockRecord stockRecord = (StockRecord) extras.getSerializable(StockRecord.class.getName());
            if (stockRecord == null){
                // Extras without a StockRecord leave mStockId empty and no list loaded.
                return;
            }
            mStockId  = stockRecord.StockId;
            mTakeDateTv.setText(stockRecord.StockBgnTime);
            mPresenter.getStockOrderList();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Scanning is tied to the foreground: started here and ended in onPause.
        mPresenter.startScan();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.endScan();
    }


    private void initEvent(){
        mActionBarContentTv.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mOrderListLv.setOnItemClickListener(this);
        mStockFinishBtn.setOnClickListener(this);
    }
    private void initView() {
        mDeptNameTv = findViewById(R.id.stockTaking_deptNameTv);
        mTakeDateTv = findViewById(R.id.stockTaking_takeDateTv);
        mStockOrderCountTv = findViewById(R.id.stockTaking_orderCountTv);
        mTakedOrderCountTv =findViewById(R.id.stockTaking_takedOrderCountTv);
        mRefreshLayout = findViewById(R.id.stockTaking_refreshLayout);
        mOrderListLv = findViewById(R.id.stockTaking_listview);
        mStockFinishBtn = findViewById(R.id.stockTaking_stockFinishBtn);
    }
    private void initSwipeRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.swipe_color_1,R.color.swipe_color_2,R.color.swipe_color_3,R.color.swipe_color_4);
        mRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipe_background_color);
        // The spinner scales as it is pulled and stops at an offset of 100 pixels.
        mRefreshLayout.setProgressViewEndTarget(true,100);
    }

    /**
     * Copies the data into a new list and adapter, so null shows an empty list, then recomputes
     * the counters.
     */
    public void showListView(List<StockOrderResult> data){
        mStockOrderResultList= new ArrayList<>();
        if (data != null){
            mStockOrderResultList.addAll(data);
        }
        StockTakingAdapter stockOrderAdapter = new StockTakingAdapter(this, mStockOrderResultList);
        mOrderListLv.setAdapter(stockOrderAdapter);
        setResult(mStockOrderResultList);
    }

    /**
     * A private overload that updates the counters; it is unrelated to Activity.setResult(int).
     */
    private void setResult(List<StockOrderResult> data) {
        // An empty or null list shows zero for both counts.
        if (data == null || data.size() == 0){
            mStockOrderCountTv.setText("0单");
            mTakedOrderCountTv.setText("0单");
            return;
        }

        int takenOrderCount = 0;
        for (StockOrderResult order : data) {
            // An order counts as done when StockQty equals TotalQty. For example, pairs 5/5, 2/5
            // and 0/3 give "3单" total and "1单" done.
            if (order.StockQty == order.TotalQty){
                takenOrderCount++;
            }
        }

        String stockOrderCountStr = String.valueOf(data.size()) + "单";
        String takedOrderCountStr = String.valueOf(takenOrderCount) + "单";
        mStockOrderCountTv.setText(stockOrderCountStr);
        mTakedOrderCountTv.setText(takedOrderCountStr);

        // The done count turns white only when every order is complete; otherwise it stays red.
        if (takenOrderCount == data.size()){
            mTakedOrderCountTv.setTextColor(getResources().getColor(R.color.colorWhite));
        }else{
            mTakedOrderCountTv.setTextColor(getResources().getColor(R.color.colorRed));
        }

    }

    public void setViewStockTaking(String stockId){
        mStockId = stockId;
        // A new count's start is shown as the current time, while a resumed count shows
        // StockBgnTime.
        mTakeDateTv.setText(DateUtil.getNowTime());
    }

    public List<StockOrderResult> getStockOrderResultList(){
        // Returns the field itself, the same list the adapter shows, not a copy.
        return mStockOrderResultList;
    }

    public void setRefreshLayoutDismiss(){
        mRefreshLayout.setRefreshing(false);
    }

    public void showErrorDialog(String title, String text) {
        // mIsAllowed stays false until the dialog is confirmed or cancelled; getIsAllowed exposes
        // it.
        mIsAllowed = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(text);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                mIsAllowed = true;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mIsAllowed = true;
            }
        }).create().show();
    }

    public void showDialogVoyageLoading(final StockOrderResult stockOrderResult) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("整单盘点提示:");
        // The quantity shown comes from MainApplication.SCAN_QTY, not from the order passed in.
        builder.setMessage("运单号:" + stockOrderResult.OrderNo + "已盘点" + MainApplication.SCAN_QTY +"件，请确认货物是否全部在本部门");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming re-posts the order as a whole-order scan: mode "4" with the order
                // number in place of a barcode.
                mStockMode = "4";
                mBarcodeNo = stockOrderResult.OrderNo;
                mPresenter.postStockScanOrder();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    public boolean getIsAllowed(){
        return mIsAllowed;
    }

    public Context getContext() {
        return this;
    }

    public void playSoundError(){
        Sound sound = new Sound(this);
        sound.playSoundError();
        // An error also vibrates the device for 2000 ms.
        VibratorUtil.Vibrate(this, 2000);
    }
    public void playSoundSuccess(){
        Sound sound = new Sound(this);
        sound.playSoundSuccess();
    }

    /**
     * Opens the result list with StockReportActivity on top of it; the id is passed as a string
     * under the key both screens read.
     */
    public void startStockReportActivity(String stockId){
        Intent intent = new Intent(getBaseContext(),StockResultListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(StockRecord.class.getName(),stockId);
        intent.putExtras(bundle);
        Intent reportIntent = new Intent(getBaseContext(),StockReportActivity.class).putExtras(bundle);
        startActivities(new Intent[]{intent, reportIntent});
    }


    public OrderParameter.GetCheckStockDtlistParameter getStockDtListParameter(){
        OrderParameter parameter = new OrderParameter();
        OrderParameter.GetCheckStockDtlistParameter stockDtlistParameter = parameter.new GetCheckStockDtlistParameter();
        // The cached employee is read again on each call, so every request uses the current stored
        // employee.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        stockDtlistParameter.StockId = mStockId;
        stockDtlistParameter.UserCode = employee.EmpCode;
        stockDtlistParameter.DeptType = employee.DeptType;
        stockDtlistParameter.CurrentDeptName = employee.DeptName;
        stockDtlistParameter.LcId = employee.LcId;
        return stockDtlistParameter;
    }

    public OrderParameter.CheckStockScanEditParameter getStockScanResultParameter(){
        OrderParameter parameter = new OrderParameter();
        OrderParameter.CheckStockScanEditParameter stockResultParameter = parameter.new CheckStockScanEditParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        stockResultParameter.StockId = mStockId;
        stockResultParameter.UserCode = employee.EmpCode;
        stockResultParameter.BarOrderNo = mBarcodeNo;
        // OrderNo is always sent empty; the scanned code travels in BarOrderNo.
        stockResultParameter.OrderNo = "";
        stockResultParameter.Default1 = mStockMode;
        return stockResultParameter;
    }

    /**
     * Finishing a count sends only the stock id and the user code.
     */
    public OrderParameter.CheckStockResultEditParameter getStockTakingFinishParameter(){
        OrderParameter parameter = new OrderParameter();
        OrderParameter.CheckStockResultEditParameter stockResultEditParameter = parameter.new CheckStockResultEditParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        stockResultEditParameter.StockId = mStockId;
        stockResultEditParameter.UserCode = employee.EmpCode;
        return stockResultEditParameter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_contentTv:
                // The action bar text opens the list of stock records.
                startActivity(new Intent(getContext(),StockRecordActivity.class));
                break;
            case R.id.stockTaking_stockFinishBtn:
                mPresenter.postStockTakingFinish();
                break;
        }
    }
    @Override
    public void onRefresh() {
        // The presenter reloads the list; setRefreshLayoutDismiss stops the spinner.
        mPresenter.getStockOrderList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,StockTakingDetailActivity.class);
        Bundle bundle = new Bundle();
        StockOrderResult stockOrderResult = mStockOrderResultList.get(position);
        // The id is written into the list item itself before it is serialized for the detail
        // screen.
        stockOrderResult.StockId = mStockId;
        bundle.putSerializable(StockOrderResult.class.getName(),stockOrderResult);
        intent.putExtras(bundle);
        startActivityForResult(intent,10);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; any RESULT_OK return is read as carrying a
        // StockOrderResult.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            StockOrderResult stockOrderResult = (StockOrderResult) bundle.getSerializable(StockOrderResult.class.getName());
            // The presenter merges the returned order into the current list. showListView then
            // rebuilds the adapter and the counters from the merged list.
            List<StockOrderResult> orderList = mPresenter.getSortStockOrderResultList(mStockOrderResultList,stockOrderResult);
            showListView(orderList);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
