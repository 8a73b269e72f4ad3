/*
 * Drives the warehouse-intake handover scan for the orders on a route, with a presenter doing the
 * loading and submitting. The presenter receives the scanner and the broadcast receiver, so each
 * scan comes back into this activity, which records the barcode and submission mode and then calls
 * postOrderSignin. The presenter pulls that state back through the public getters, so each field
 * must be set before the presenter call that needs it. Each list reload ends in showListView,
 * which refreshes the adapter and the counters and then asks the presenter to re-check handover
 * confirmation.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.BaseRecyclerAdapter;
import com.prironor.tms.main.lzblt.adapter.VoyageSignOrderAdapter;
import com.prironor.tms.main.lzblt.common.define.CustomDialog;
import com.prironor.tms.main.lzblt.common.define.MyDividerDecoration;
import com.prironor.tms.main.lzblt.common.media.Sound;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.VibratorUtil;
import com.prironor.tms.main.lzblt.entity.LoadedOrder;
import com.prironor.tms.main.lzblt.entity.OrderSignin;
import com.prironor.tms.main.lzblt.entity.VoyageSignin;
import com.prironor.tms.main.lzblt.entity.config.Config;
import com.prironor.tms.main.lzblt.presenter.VoyageSignOrderPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：排单运单入库交接签收界面
 */

public class VoyageSignOrderActivity extends BaseActivity implements View.OnClickListener,
        BaseRecyclerAdapter.OnRecyclerItemClickListener,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Calls always go one way: the activity triggers the presenter, and the presenter reads this
     * activity's fields through its getters and answers through its public show and play methods.
     */
    private VoyageSignOrderPresenter mPresenter;

    private EditText mOrderNoEdtTxt;
    private ImageView mSearchIv;
    private TextView mOrderCountTv;
    private TextView mSignedQtyTv;
    private SwipeRefreshLayout mRefreshLayout;

    private ScanManager mScanManager;
    /**
     * Copied into VoyageSignin.disMode. It is "1" from the search button, "2" from a scanner
     * broadcast and "4" from confirming the whole-order handover dialog.
     */
    private String mDiscMode;
    /**
     * Only the dialog confirmation sets this, so scan and manual submissions send whatever voyage
     * id was confirmed last, or null.
     */
    private String mScanVoyageId;
    /**
     * Last order barcode used. It is set by manual search, by a scan and by a result from the
     * detail screen.
     */
    private String mBarCodeNo;

    private List<OrderSignin> mOrderSigninList;
    private VoyageSignOrderAdapter mAdapter;
    /**
     * False while the failure dialog is open, and put back to true when that dialog is closed by
     * its button or cancelled. The presenter can read it through getIsAllowed.
     */
    private boolean mIsAllowed = true;


    /*** 记录所点击运单实体 **/
    private OrderSignin mOrderSign;

    /**判断是否已交接运单是否确认，默认未确认*/
    private boolean mIsOrderConfirm = false;

    /**判断是否是手工录入,默认是未手工录入模式*/
    private boolean mIsHandWork = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("入库扫描");
        mActionBarContentTv.setText("扫描线路");
        setContentView(R.layout.activity_voyage_sign_order);

        // initView must come before initEvent, because initEvent attaches listeners to the views
        // and the adapter that initView creates.
        initView();
        initSwipeRefreshLayout();
        initEvent();

        // The scanner implementation is picked by device model. Passing scanFinishReceiver lets
        // scan results come back into this activity.
        mScanManager = new ScanManager(MobileUtil.getMobileModel());
        mPresenter = new VoyageSignOrderPresenter(this,mScanManager,scanFinishReceiver);
        // First load of the route's orders. The result arrives through showListView.
        mPresenter.getSignedOrderList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning is active only while the screen is in the foreground, matching endScan in
        // onPause.
        mPresenter.startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.endScan();
    }

    private void initEvent(){
        mSearchIv.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mActionBarContentTv.setOnClickListener(this);
    }

    private void initView(){
        mOrderNoEdtTxt = (EditText) findViewById(R.id.voyageSignOrder_orderNoEdtTxt);
        mSearchIv = (ImageView) findViewById(R.id.voyageSignOrder_searchIv);
        mOrderCountTv = (TextView) findViewById(R.id.voyageSignOrder_orderCountTv);
        mSignedQtyTv = (TextView) findViewById(R.id.voyageSignOrder_signedQtyTv);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.voyageSignOrde_refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.voyageSignOrder_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDividerDecoration(this));

        mAdapter = new VoyageSignOrderAdapter(this);
        recyclerView.setAdapter(mAdapter);

        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.voyageSignOrder_searchLayout);
        // The manual-entry search bar is shown only when Config.isManual is on.
        if (Config.isManual){
            searchLayout.setVisibility(View.VISIBLE);
        }else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**下拉控件样式设置*/
    private void initSwipeRefreshLayout(){
        mRefreshLayout.setColorSchemeResources(R.color.swipe_color_1,
                R.color.swipe_color_2,
                R.color.swipe_color_3,
                R.color.swipe_color_4);
        mRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipe_background_color);
        // Spinner scales while pulled and comes to rest at an offset of 100 px.
        mRefreshLayout.setProgressViewEndTarget(true,100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voyageSignOrder_searchIv://手工录入
                // The typed number is upper-cased, mode "1" marks manual entry, and the presenter
                // then filters or sorts by it.
                mBarCodeNo = mOrderNoEdtTxt.getText().toString().toUpperCase();
                mDiscMode = "1";
                mPresenter.sortFilterOrderNo();
                break;
            case R.id.actionbar_contentTv:
                // The action-bar text opens the route sign-in list.
                startActivity(new Intent(this,VoyageSigninListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped order is passed to the detail screen. The result is handled in
        // onActivityResult, which does not check request code 10.
        OrderSignin orderSign = mAdapter.getList().get(position);
        Intent intent = new Intent(getBaseContext(),OrderSigninDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(OrderSignin.class.getName(),orderSign);
        intent.putExtras(bundle);
        startActivityForResult(intent,10);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /** 显示线路运单列表 **/
    public void showListView(List<OrderSignin> orderSignins) {
        // A new list each time, so the activity never holds the caller's list. Null input becomes
        // an empty list.
        mOrderSigninList = new ArrayList<>();
        if (orderSignins != null){
            mOrderSigninList.addAll(orderSignins);
        }

        mAdapter.clear();
        mAdapter.notifyData(mOrderSigninList);

        setSigninContentView(mOrderSigninList);
        // Every refresh, including one after returning from the detail screen, ends with the
        // presenter re-checking confirmation.
        mPresenter.checkOrderSigninConfirm();
    }

    /** 设置已交接运单是否确认 **/
    public void setIsOrderConfirm(boolean isOrderConfirm){
        mIsOrderConfirm = isOrderConfirm;
    }

    public boolean getIsOrderConfirm(){
        return mIsOrderConfirm;
    }

    /** 设置未签收,待签收总数和待签收总票数 **/
    private void setSigninContentView(List<OrderSignin> orderSignins) {
        if (orderSignins == null) {
            orderSignins = new ArrayList<>();
        }
        int unSignedCount = 0; // 未装箱签收总数
        int unSignedQty = 0; // 未装箱总票数
        int signCount = 0; // 待签收总数
        int signQty = 0; // 待签收、已签收总票数
        int totalQty = 0;
        // 统计运单数据
        for (OrderSignin order : orderSignins) {
            if (order.IsScanDone == 0) {// 未扫描装车
                unSignedCount += 1;
                unSignedQty += order.TotalQty;
            }

            // Only orders with at least one signed piece add to the second counter, so totalQty
            // covers just those orders.
            if (order.SignedQty > 0) {
                signCount += 1; // 待签收总单数
                signQty += order.SignedQty; // 待签收总件数
                totalQty += order.TotalQty;
            }
        }
        String unSignedTxt = null; // 未装箱总单数/总票数
        String signTxt = null; // 待签收总单数/总票数
        unSignedTxt = unSignedCount + "/" + unSignedQty;
        signTxt = signCount + "/" + signQty + "/" + totalQty;
        mOrderCountTv.setText(unSignedTxt);
        mSignedQtyTv.setText(signTxt);

        // White only when every counted order has all its pieces signed. Any gap turns the counter
        // red.
        if (signQty == totalQty) {
            mSignedQtyTv.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            mSignedQtyTv.setTextColor(getResources().getColor(R.color.colorRed));
        }
    }

    public List<OrderSignin> getOrderSigninList(){
        return mOrderSigninList;
    }

    public OrderSignin getOrderSign() {
        return mOrderSign;
    }

    /** 弹出交接运单确认提示 **/
    public void showDialogOrderSignin(final OrderSignin orderSignin) {
        // After onDestroy no dialog is built, since the window it would attach to is gone.
        if (mIsOnDestroy){
            return;
        }
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(getContext());
        customBuilder.setTitle("整单交接提示:");
        // The piece count shown comes from the shared MainApplication.SCAN_QTY, not from the order
        // itself.
        customBuilder.setMessage("运单号:" + orderSignin.OrderNo + "已交接" + MainApplication.SCAN_QTY + "件，请确认货物是否已全部交接");
        customBuilder.setPositiveButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customBuilder.setNegativeButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On confirmation, mode "4", the order's voyage id and the order are stored before
                // posting, because postOrderSignin reads them back through the getters.
                dialog.dismiss();
                mDiscMode = "4";
                mScanVoyageId = orderSignin.VoyageId;
                mOrderSign = orderSignin;
                Log.i("---","---VoyageId:" + mScanVoyageId);
                mPresenter.postOrderSignin();
            }
        });
        customBuilder.create().show();
    }

    /** 封装运单签到实体，准备提交 **/
    public VoyageSignin getVoyageSignin() {
        VoyageSignin signin = new VoyageSignin();
        signin.disMode = mDiscMode;
        signin.voyageId = mScanVoyageId;
        signin.barCodeOrderNo = mBarCodeNo;
        signin.orderNo = mOrderNoEdtTxt.getText().toString().toUpperCase();
        return signin;
    }

    public boolean getIsAllowed(){
        return mIsAllowed;
    }

    public void showErrorDialog(String content) throws Exception{
        if (mIsOnDestroy){
            return;
        }
        // Blocks further handling, as seen through getIsAllowed, until the user closes this
        // dialog.
        mIsAllowed = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("交接失败:")
                .setMessage(content);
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

    public void playSoundError(){
        new Sound(getContext()).playSoundError();
        // Error feedback is sound plus a 2000 ms vibration.
        VibratorUtil.Vibrate(VoyageSignOrderActivity.this, 2000L);
    }

    public void playSoundSuccess(){
        new Sound(getContext()).playSoundSuccess();
    }

    public String getBarCodeNo(){
        return mBarCodeNo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        OrderSignin sign;
        if (resultCode == Activity.RESULT_OK){
            // The returned order supplies the barcode. The presenter merges it into the adapter's
            // current list, and the confirm and hand-work flags are set before showListView
            // triggers the confirmation check.
            sign = (OrderSignin) data.getExtras().getSerializable(LoadedOrder.class.getName());
            if (sign != null){
                mBarCodeNo = sign.orderBarNo;
                //将此实体装入List集合
                List<OrderSignin> orderSigninList = mPresenter.updateOrderList(mAdapter.getList(),sign);
                setIsOrderConfirm(true);
                mIsHandWork = true;
                showListView(orderSigninList);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set in onDestroy and checked before any dialog is shown.
     */
    private boolean mIsOnDestroy = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsOnDestroy = true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the same list as onCreate.
        mPresenter.getSignedOrderList();
    }

    public void setRefreshingDismiss(){
        // Stops the pull-to-refresh spinner.
        mRefreshLayout.setRefreshing(false);
    }


    public Context getContext(){
        return this;
    }

    /**
     * Each scan sets mode "2", takes the barcode from the scan manager and mirrors it into the
     * edit text, so getVoyageSignin's orderNo matches. It then posts at once with no further user
     * step.
     */
    BroadcastReceiver scanFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mDiscMode = "2"; // 扫描
            mBarCodeNo = mScanManager.getScanResult();
            mOrderNoEdtTxt.setText("");
            mOrderNoEdtTxt.setText(mBarCodeNo);
            mPresenter.postOrderSignin();
        }
    };

    /**
     * Becomes true after a detail-screen result. The presenter can read it here and reset it
     * through setIsHandWork.
     */
    public boolean getIsHandWork() {
        return mIsHandWork;
    }

    public void setIsHandWork(boolean isHandWork) {
        this.mIsHandWork = isHandWork;
    }

}
