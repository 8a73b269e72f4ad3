/*
 * Drives the truck-loading screen for one dispatch: it reads a Voyage and a TranslineOrder from
 * the launching intent, shows the destination, plate and driver, and asks VoyageLoadingPresenter
 * for the order list. Orders are loaded in three ways: typing an order number and tapping search,
 * a barcode scan broadcast, or confirming a whole order in a dialog. Each way sets mLoadMode and
 * mCurrentBarCodeNo before calling the presenter, which reads them back through getVoyageView. The
 * presenter reports back through showListView, setViewVoyage(List), showErrorDialog and the sound
 * methods. Scanning runs only between onResume and onPause.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.VoyageLoadingAdapter;
import com.prironor.tms.main.lzblt.adapter.VoyageLoadingDialogAdapter;
import com.prironor.tms.main.lzblt.common.define.BaseDialog;
import com.prironor.tms.main.lzblt.common.define.CustomDialog;
import com.prironor.tms.main.lzblt.common.media.Sound;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.util.DensityUtils;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.VibratorUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.LoadedOrder;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.entity.VoyageResult;
import com.prironor.tms.main.lzblt.entity.config.Config;
import com.prironor.tms.main.lzblt.entity.enums.BarcodeType;
import com.prironor.tms.main.lzblt.entity.model.TranslineOrder;
import com.prironor.tms.main.lzblt.presenter.VoyageLoadingPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for list taps, the ship and search clicks, and pull-to-refresh; all of
 * these are wired in initEvent.
 */
public class VoyageLoadingActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 控件
     */
    private TextView mDisDeptNameTv;//到达网点名称
    private TextView mTruckCodeTv;//车牌号
    private TextView mTruckDriverTv;//司机名称
    private EditText mOrderNoEdtTxt;//运单输入框
    private ImageView mSearchIv;//搜索运单
    private LinearLayout mSearchLayout;//搜索视图
    private TextView mStockOrderTv;//库存单
    private TextView mLoadedOrderTv;//已装单
    private SwipeRefreshLayout mRefreshLayout;//刷新View
    private ListView mOrderListLv;//订单数据

    /**
     * 展示网点
     */
    private BaseDialog mDialogVoyage;

    /**
     * 数据
     */
    private List<VoyageResult> mVoyageLoadList;//订单列表
    private Voyage mVoyage;//派车单实体
    private TranslineOrder mTranslineOrderIntent; //接驳转运点实体
    /**
     * Reassigned at the end of setStockOrder to the summed totalQty of orders with scanQty above
     * 0, not of every order in the list.
     */
    private int mTotalQty;//总件数
    /**
     * Reassigned at the end of setStockOrder to the summed scanQty of all listed orders; both
     * counters are sent with each submission by getVoyageView.
     */
    private int mLoadedQty;//已装件数
    /**
     * Stays at the value set by the last action: "1" on a search click, "2" on an order barcode
     * scan, "4" when a whole-order dialog is confirmed.
     */
    private String mLoadMode = "1";//装车方式 1：搜索运单号装车；2：扫描条形码装车；4：整单装车

    /**
     * 刷新获取派车单时使用的适配器
     */
    private VoyageLoadingDialogAdapter mDialogVoyageAdapter;
    private View mDialogVoyageView;
    private ScanManager mScanManager;
    private VoyageLoadingPresenter mPresenter;
    /**
     * Order number for the next submission, taken from the uppercased search text, the raw scan
     * result, or the confirmed whole order.
     */
    private String mCurrentBarCodeNo;
    /**
     * Cleared when showErrorDialog runs and set again only when that dialog is confirmed or
     * cancelled; the presenter reads it through getIsAllowed.
     */
    private boolean mIsAllowed = true;
    private boolean mIsOrderConfirm = false;//是否装车确认
    private VoyageResult mVoyageResult;//用于整单装车的运单实体
    private boolean mIsOnDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("扫描装车");
        mActionBarContentTv.setText("发运");
        setContentView(R.layout.activity_voyage_loading);
        initView();
        initSwipeRefreshLayout();
        initEvent();
        // The views must exist before the presenter is built, and scanFinishReceiver is already
        // assigned by its field initializer. initIntentData must come last because setViewVoyage
        // calls mPresenter.
        mScanManager = new ScanManager(MobileUtil.getMobileModel());
        mPresenter = new VoyageLoadingPresenter(this, mScanManager, scanFinishReceiver);
        initIntentData();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 初始化Intent传递内容
     */
    private void initIntentData() {
        // The launching intent must carry extras holding the Voyage under its class name, because
        // setViewVoyage reads its fields straight away.
        Bundle bundle = getIntent().getExtras();
        mVoyage = (Voyage) bundle.getSerializable(Voyage.class.getName());
        mTranslineOrderIntent = (TranslineOrder) bundle.getSerializable(TranslineOrder.class.getName());
        setViewVoyage(mVoyage);

    }

    /**
     * 根据选择的派车单更新UI
     */
    private void setViewVoyage(Voyage voyage) {
        this.mVoyage = voyage;
        mDisDeptNameTv.setText(voyage.discDeptName);
        mTruckCodeTv.setText(voyage.truckCode);//车牌号
        mTruckDriverTv.setText(voyage.driverName);//司机名称
        // The list arrives later through showListView, which also recomputes the stock and loaded
        // counters.
        mPresenter.getVoyageLoadingPreList();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with endScan in onPause, so scan broadcasts reach this screen only while it is in
        // the foreground.
        mPresenter.startScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.endScan();
    }


    /**
     * 初始化刷新控件
     */
    private void initSwipeRefreshLayout() {
        // 设置下拉进度的主题颜色
        mRefreshLayout.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);

        // 设置下拉进度的背景颜色，默认就是白色的
        mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipe_background_color);

        // 设置下拉刷新按钮的大小
        mRefreshLayout.setSize(SwipeRefreshLayout.LARGE);

        // The first argument makes the spinner scale as it is pulled; 100 is the resting offset in
        // pixels.
        mRefreshLayout.setProgressViewEndTarget(true, 100);
    }

    /**
     * 设置监听事件
     */

    private void initEvent() {
        mActionBarContentTv.setOnClickListener(this);
        mOrderListLv.setOnItemClickListener(this);
        //刷新
        mRefreshLayout.setOnRefreshListener(this);
        //查询
        mSearchIv.setOnClickListener(this);

    }

    /**
     * 初始化UI控件
     */
    private void initView() {
        mDisDeptNameTv = (TextView) findViewById(R.id.voyageLoading_discDeptNameTv);
        mTruckCodeTv = (TextView) findViewById(R.id.voyageLoading_truckCodeTv);
        mTruckDriverTv = (TextView) findViewById(R.id.voyageLoading_driverNameTv);
        mOrderNoEdtTxt = (EditText) findViewById(R.id.voyageLoading_orderNoEdtTxt);
        mSearchLayout = (LinearLayout) findViewById(R.id.voyageLoading_searchLayout);
        mSearchIv = (ImageView) findViewById(R.id.voyageLoading_searchIv);
        mStockOrderTv = (TextView) findViewById(R.id.voyageLoading_stockOrderTv);
        mLoadedOrderTv = (TextView) findViewById(R.id.voyageLoading_loadedOrderTv);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.voyageLoading_refreshLayout);
        mOrderListLv = (ListView) findViewById(R.id.voyageLoading_orderListLv);


        // The manual order-number search row is shown only when Config.isManual is set; otherwise
        // orders come from scans.
        if (Config.isManual) {
            mSearchLayout.setVisibility(View.VISIBLE);
        } else {
            mSearchLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 组装装车提交参数，并在标题栏显示库区
     */
    public Voyage getVoyageView() {
        // Builds a fresh Voyage for each submission. Only voyageId and BizAreaCode come from
        // mVoyage; the rest is screen state. orderNo and barCodeOrderNo both carry
        // mCurrentBarCodeNo.
        Voyage voyage = new Voyage();
        voyage.loadMode = mLoadMode;
        voyage.voyageId = mVoyage.voyageId;
        voyage.orderNo = mCurrentBarCodeNo;
        voyage.discDeptName = mDisDeptNameTv.getText().toString();
        voyage.barCodeOrderNo = mCurrentBarCodeNo;
        voyage.loadedQty = mLoadedQty;
        voyage.totalQty = mTotalQty;
        voyage.BizAreaCode = mVoyage.BizAreaCode;//获取转后点编码
        // For example, BizAreaCode "A" shows "A库" in the title, while a null or empty code shows
        // "所有". Updating the title is a side effect of every call.
        String bizArea = TextUtils.isEmpty(voyage.BizAreaCode) ? "所有" : voyage.BizAreaCode + "库";
        mActionBarTitleTv1.setText(bizArea);
        mActionBarTitleTv1.setVisibility(View.VISIBLE);
        return voyage;
    }

    /**
     * 接驳转运点
     */
    public TranslineOrder getTranslineOrder() {
        return mTranslineOrderIntent;
    }

    /**
     * 更新订单列表UI
     */
    public void showListView(List<VoyageResult> voyageLoadList) {
        // The incoming entries are copied into a new list that the adapter and the item-tap
        // handler share; a null argument leaves an empty list.
        mVoyageLoadList = new ArrayList<>();
        if (voyageLoadList != null) {
            mVoyageLoadList.addAll(voyageLoadList);
        }
        VoyageLoadingAdapter loadingAdapter = new VoyageLoadingAdapter(getContext(), mVoyageLoadList);
        mOrderListLv.setAdapter(loadingAdapter);
        // Counters are refreshed before the presenter checks the confirm state, so that check sees
        // the updated mLoadedQty and mTotalQty.
        setStockOrder(mVoyageLoadList);
        mPresenter.checkVoyageLoadingConfirm();
    }

    /**
     * 设置状态是否是装车确认
     */
    public void setIsOrderConfirm(boolean isOrderConfirm) {
        mIsOrderConfirm = isOrderConfirm;
    }

    /**
     * 返回的是否是装车确认
     */
    public boolean getIsOrderConfirm() {
        return mIsOrderConfirm;
    }

    /**
     * 设置库存订单数量
     */
    private void setStockOrder(List<VoyageResult> voyageLoadList) {
        // Example: orders A (total 5, scanned 3), B (total 4, scanned 0) and C (total 2, scanned
        // 2) give 2 loaded orders, 5 loaded pieces, 7 pieces in loaded orders and 11 pieces
        // overall.
        int totalVolQty = 0;
        int loadedVolQty = 0;
        int loadedOrderSho = 0;
        int loadedTotalQty = 0;
        for (VoyageResult voyageResult : voyageLoadList) {
            if (voyageResult.scanQty > 0) {
                loadedOrderSho++;
                loadedVolQty = loadedVolQty + voyageResult.scanQty;
                loadedTotalQty = loadedTotalQty + voyageResult.totalQty;
            }
            totalVolQty = totalVolQty + voyageResult.totalQty;
        }

        // With the example figures, 11 - 5 = 6 pieces remain; the result is clamped at 0 if scans
        // exceed the totals.
        int stockVolQty = totalVolQty - loadedVolQty;
        if (stockVolQty <= 0) {
            stockVolQty = 0;
        }
        // Subtraction binds before the string concatenation, so the example shows "1/6" for stock
        // and "2/5/7" for loaded.
        String stockOrder = voyageLoadList.size() - loadedOrderSho + "/" + stockVolQty;
        String loadedOrder = loadedOrderSho + "/" + loadedVolQty + "/" + loadedTotalQty;
        mStockOrderTv.setText(stockOrder);
        mLoadedOrderTv.setText(loadedOrder);
        // Compares the counters stored by the previous call, because they are only reassigned
        // below; on the first call both are 0, so the text turns white.
        if (mLoadedQty == mTotalQty) {
            mLoadedOrderTv.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            mLoadedOrderTv.setTextColor(getResources().getColor(R.color.colorRed));
        }

        mLoadedQty = loadedVolQty;
        mTotalQty = loadedTotalQty;
    }

    /**
     * 从列表中删除指定运单
     */
    public void deleteVoyageResult(String barcode) {
        // Removes from a copy so the loop over mVoyageLoadList is not disturbed. Only the first
        // entry whose orderNo matches is dropped; with no match, the list is shown again
        // unchanged.
        List<VoyageResult> list = new ArrayList<VoyageResult>();
        list.addAll(mVoyageLoadList);
        for (VoyageResult loadBean : mVoyageLoadList) {
            if (loadBean.orderNo.equals(barcode)) {
                list.remove(loadBean);
                break;
            }
        }
        showListView(list);
    }


    /**
     * 显示更新了的派车信息
     */
    public void setViewVoyage(List<Voyage> voyageLoadBeans) {
        // Exactly one result is applied directly; zero or several open the picker dialog, which is
        // shown even when the list is empty.
        if (voyageLoadBeans.size() == 1) {
            setViewVoyage(voyageLoadBeans.get(0));
        } else {
            setDiscDialog(voyageLoadBeans);
        }
    }

    /**
     * 到达网点选择对话框
     */

    private void setDiscDialog(final List<Voyage> voyageLoadBeans) {
        // The dialog, its view and its adapter are built once and reused; later calls only swap in
        // the new data before showing it.
        if (mDialogVoyageView == null) {
            mDialogVoyageView = View.inflate(this, R.layout.voyage_load_dialog_selectdept, null);

            mDialogVoyage = new BaseDialog.Builder(this)
                    .setWy(DensityUtils.dp2px(this, 45.0F))
                    .setMargin(20, 60, 60, 20)
                    .setGravity(Gravity.CENTER)
                    .setFillWidth(true)
                    .setContentView(mDialogVoyageView)
                    .create();
            // The RecyclerView needs a layout manager, or it draws nothing; the adapter is handed
            // the view it belongs to.
            RecyclerView recyclerView = (RecyclerView) mDialogVoyageView.findViewById(R.id.voyageLoadDialog_selectdept_rcv);
            mDialogVoyageAdapter = new VoyageLoadingDialogAdapter(recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            recyclerView.setAdapter(mDialogVoyageAdapter);
            mDialogVoyageAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
                @Override
                public void onItemChildClick(ViewGroup parent, View childView, int position) {
                    switch (childView.getId()) {
                        case R.id.item_voyage_load_dialog_root_ll:
                            mDialogVoyage.dismiss();
                            // The tapped position indexes the list most recently shown in the
                            // dialog.
                            setViewVoyage(mDialogVoyageAdapter.getItem(position));
                            break;
                    }
                }
            });


        }
        if (mDialogVoyageAdapter != null && mDialogVoyage != null) {
            mDialogVoyageAdapter.setData(voyageLoadBeans);
            mDialogVoyage.show();
        }
    }

    /**
     * 刷新是否关闭
     */
    public void setRefreshingDismiss() {
        mRefreshLayout.setRefreshing(false);
    }


    /**
     * 用于整单装车的运单实体
     */
    public VoyageResult getVoyageResult() {
        return mVoyageResult;
    }

    /**
     * 整单装车确认对话框
     */
    public void showDialogVoyageLoading(final VoyageResult voyageResult) {
        // The message shows MainApplication.SCAN_QTY as the count already loaded. Choosing "否"
        // only closes the dialog and changes no state.
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("整单装车提示:");
        builder.setMessage("运单号:" + voyageResult.orderNo + "已装车" + MainApplication.SCAN_QTY + "件，请确认货物是否已全部装车");
        builder.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Mode, order number and mVoyageResult are all set before postVoyageLoading,
                // because the presenter reads them back through getVoyageView and getVoyageResult.
                mLoadMode = "4";//整单装车
                mCurrentBarCodeNo = voyageResult.orderNo;
                mVoyageResult = voyageResult;
                mPresenter.postVoyageLoading();
            }
        });

        builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    /**
     * 提示错误对话框
     */
    public void showErrorDialog(String msg) {
        // Cleared before the destroyed check, so if the activity is already destroyed no dialog
        // appears and the flag stays false.
        mIsAllowed = false;
        if(mIsOnDestroy){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("装车失败:").setMessage(msg);
        // Cancelling with back or an outside tap reopens submissions just as the confirm button
        // does.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                dialog.dismiss();
                mIsAllowed = true;
            }

        });
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mIsAllowed = true;
                    }
                }).create().show();
    }

    /**
     * 发生警告声音
     */
    public void playSoundError() {
        // A new Sound is created for each call, and the vibration runs for 2000 ms together with
        // the error tone.
        new Sound(getContext()).playSoundError();
        //震动2秒
        VibratorUtil.Vibrate(VoyageLoadingActivity.this, 2000L);
    }

    /**
     * 播放信息声音
     */
    public void playSoundSuccess() {
        new Sound(getContext()).playSoundSuccess();
    }

    /**
     * 返回是否允许提交网络
     */
    public boolean getIsAllowed() {
        return mIsAllowed;
    }

    /**
     * 返回装车清单
     */
    public List<VoyageResult> getVoyageLoadList() {
        return mVoyageLoadList;
    }


    public void startVoyageDepartActivity() {
        startActivity(new Intent(this, VoyageDepartActivity.class));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position indexes mVoyageLoadList, which is the same list the current adapter
        // displays.
        VoyageResult voyageResult = mVoyageLoadList.get(position);
        // Writes the voyage id into the shared list entry itself before passing it to the detail
        // screen.
        voyageResult.voyageId = mVoyage.voyageId;
        //进入装货详情
        Intent intent = new Intent(getContext(), VoyageLoadingDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(VoyageResult.class.getName(), voyageResult);
        intent.putExtras(bundle);
        // Request code 10 is not checked in onActivityResult; only the result code decides whether
        // the reply is handled.
        startActivityForResult(intent, 10);//等待详情页面返回结果
    }

    /**
     * 获取输入的运单号
     */
    public String getViewOrderNo() {
        // Uppercased so that typed order numbers match the same case as the search click uses.
        return mOrderNoEdtTxt.getText().toString().toUpperCase();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_contentTv://发运
                mPresenter.postVoyageDepart();
                break;
            case R.id.voyageLoading_searchIv:
                // The search text becomes the current order number in mode "1"; the presenter then
                // works from getViewOrderNo and the current list.
                mCurrentBarCodeNo = mOrderNoEdtTxt.getText().toString().toUpperCase();
                mLoadMode = "1";
                mPresenter.sortListByOrderNo();
                break;

        }
    }

    /**
     * 刷新派车清单
     */
    @Override
    public void onRefresh() {
        mPresenter.getVoyageLoadingPreList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 运单详情处理结果
        if (resultCode == -1) {
            // 解析item中传入的运单
            Bundle bundle = data.getExtras();
            // The detail screen returns the edited order under the LoadedOrder class name key,
            // read here as a VoyageResult.
            VoyageResult voyageResult = (VoyageResult) bundle.getSerializable(LoadedOrder.class.getName());
            mPresenter.remove(voyageResult);
            // 更新到列表数据中
            List<VoyageResult> voyageResults = mPresenter.updateVoyageResultList(mVoyageLoadList, voyageResult, mVoyage.voyageId);
            // Set before showListView, because showListView immediately calls
            // checkVoyageLoadingConfirm.
            setIsOrderConfirm(true);
            // 重新加载列表
            showListView(voyageResults);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public Context getContext() {
        return this;
    }

    /**
     * 广播监听扫描返回数据
     */
    BroadcastReceiver scanFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getScanResult is read once for classification and again inside each branch. A
            // dispatch-sheet barcode reloads voyages through setViewVoyage(List); any other code
            // is submitted as an order in mode "2".
            String type = BarcodeType.barcodeType(mScanManager.getScanResult());
            if (type.equals("派车单条码")) {//派车单
                mPresenter.getVoyageList(mScanManager.getScanResult());
            } else {//运单
                mLoadMode = "2";
                mCurrentBarCodeNo = mScanManager.getScanResult();
                // The toast uses the application context and echoes the scanned code for the
                // operator.
                Toast.makeText(X.app(), mCurrentBarCodeNo, Toast.LENGTH_LONG).show();
                mPresenter.postVoyageLoading();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked by showErrorDialog so that late presenter callbacks do not try to show a dialog
        // on a destroyed activity.
        mIsOnDestroy = true;
    }
}
