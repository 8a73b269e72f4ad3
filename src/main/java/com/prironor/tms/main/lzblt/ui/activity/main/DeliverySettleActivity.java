/*
 * Runs the customer sign-off screen for delivery orders. An order number can arrive three ways: a
 * hardware scan broadcast, a camera scan result, or typed text plus the search icon. Each path
 * puts the number in the order field and asks DeliverySettlePresenter to fetch that order. Rows
 * are held both in mDeliveryOrderList and in DeliverySettleAdapter. The adapter's state map of
 * checked positions drives the running totals, the branch taken by the confirm button and the
 * order returned by getSelectDeliveryOrder. Scanning is started in onResume and stopped in
 * onPause, so it only runs while the screen is in front.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.DeliverySettleAdapter;
import com.prironor.tms.main.lzblt.common.media.Sound;
import com.prironor.tms.main.lzblt.common.scan.ScanManager;
import com.prironor.tms.main.lzblt.common.scan.zxing.ScanActivity;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.VibratorUtil;
import com.prironor.tms.main.lzblt.entity.DeliveryOrder;
import com.prironor.tms.main.lzblt.presenter.BaseScanPresenter;
import com.prironor.tms.main.lzblt.presenter.DeliverySettlePresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 客户签收
 */

public class DeliverySettleActivity extends BaseActivity implements View.OnClickListener
        , DeliverySettleAdapter.OnRecyclerItemClickListener
        , CompoundButton.OnCheckedChangeListener {

    private ImageView mScanIv;
    private EditText mOrderNoEdtTxt;
    private ImageView mSearchIv;
    private RecyclerView mRecyclerView;
    private EditText mConsigneePicEdtTxt;
    private EditText mConsigneeIdCardEdtTxt;
    private EditText mConsigneeRemarkEdtTxt;
    private TextView mOrderCountTv;
    private TextView mTotalAmountTfTv;
    private TextView mTotalAmountCodTv;
    private TextView mHdCountTv;
    private Button mConfirmBtn;

    private DeliverySettleAdapter mAdapter;
    private List<DeliveryOrder> mDeliveryOrderList;
    /**
     * The last order picked by a row click, a print click or getSelectDeliveryOrder. It is kept
     * between calls, so it can still point at an earlier order until one of these sets it again.
     */
    private DeliveryOrder mSelectDeliveryOrder;
    private DeliverySettlePresenter mPresenter;
    private ScanManager mScanManager;
    private BaseScanPresenter mScanPresenter;
    private CheckBox mBathCbx;
    private LinearLayout mCoustomInfoLa;

    //接受扫描广播回调
    BroadcastReceiver scanFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mOrderNoEdtTxt.setText(mScanManager.getScanResult());
            mPresenter.getDeliveryOrder();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText("客户签收");
        setContentView(R.layout.activity_delivery_settle);
        // initView must run first because initAdapter attaches to mRecyclerView and initEvent
        // registers a listener on mAdapter; the scan manager, built for the device model, has to
        // exist before BaseScanPresenter receives it together with the receiver.
        initView();
        initAdapter();
        initEvent();
        mScanManager = new ScanManager(MobileUtil.getMobileModel());
        mScanPresenter = new BaseScanPresenter(this, mScanManager, scanFinishReceiver);
        mPresenter = new DeliverySettlePresenter(this);

    }

    private void initAdapter() {
        mAdapter = new DeliverySettleAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        mScanIv = (ImageView)findViewById(R.id.deliverySettle_scanIv);
        mOrderNoEdtTxt = (EditText)findViewById(R.id.deliverySettle_orderNoEdtTxt);
        mSearchIv = (ImageView)findViewById(R.id.deliverySettle_searchIv);
        mRecyclerView = (RecyclerView)findViewById(R.id.deliverySettle_recyclerView);
        mConsigneePicEdtTxt = (EditText) findViewById(R.id.deliverySettle_consigneePicEdtTxt);
        mConsigneeIdCardEdtTxt = (EditText) findViewById(R.id.deliverySettle_consigneeIdCardEdtTxt);
        mConsigneeRemarkEdtTxt = (EditText) findViewById(R.id.deliverySettle_consigneeRemarkEdtTxt);
        mOrderCountTv = (TextView)findViewById(R.id.deliverySettle_orderCountTv);
        mTotalAmountTfTv = (TextView)findViewById(R.id.deliverySettle_totalAmountTfTv);
        mTotalAmountCodTv = (TextView) findViewById(R.id.deliverySettle_totalAmountCodTv);
        mHdCountTv = (TextView)findViewById(R.id.deliverySettle_hdCountTv);
        mConfirmBtn = (Button) findViewById(R.id.deliverySettle_confirmBtn);
        mBathCbx = (CheckBox) findViewById(R.id.deliverySettle_bath_cbk);
        mCoustomInfoLa = (LinearLayout) findViewById(R.id.deliverySettle_custom_info_la);
    }

    private void initEvent() {
        mConfirmBtn.setOnClickListener(this);
        mScanIv.setOnClickListener(this);
        mSearchIv.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mBathCbx.setOnCheckedChangeListener(this);
    }

    /**
     * Both feedback methods play a sound through Sound and then vibrate for 1000 ms.
     */
    public void playSoundError() {
        Sound sound = new Sound(getContext());
        sound.playSoundError(); // 播放扫描失败的声音
        VibratorUtil.Vibrate(this, 1000L);
    }

    public void playSoundSuccess() {
        Sound sound = new Sound(getContext(), true);
        sound.playSoundError(); // 播放 成功的声音
        VibratorUtil.Vibrate(this, 1000L);
    }

    //添加Listview的数据
    public void showListViewData(DeliveryOrder item) {
        if (mDeliveryOrderList == null) {
            mDeliveryOrderList = new ArrayList<>();
        }

        //防止重复添加数据
        if (item != null) {
            boolean isRepeat = false;
            for (int i = 0; i < mDeliveryOrderList.size(); i++) {
                if (mDeliveryOrderList.get(i).orderNo.equals(item.orderNo)) {
                    isRepeat = true;
                }
            }
            if (isRepeat) {
                ToastUtil.showToast("运单号:" + item.orderNo + "已添加，请勿重复添加!");
                return;
            }
            mDeliveryOrderList.add(0, item); //将新数据插入开头
        }
        // The adapter is cleared and then given the whole kept list, so its rows match
        // mDeliveryOrderList in the same order.
        mAdapter.clear();
        mAdapter.notifyData(mDeliveryOrderList);
        if (mDeliveryOrderList.size() > 0) {
            mConfirmBtn.setEnabled(true);
        } else {
            mConfirmBtn.setEnabled(false);
        }
    }

    public void clearOrderNoEdtTxt() {
        mOrderNoEdtTxt.setText("");
    }

    /**
     * Replaces the kept list's contents with the incoming orders instead of merging them; a null
     * argument leaves the kept list empty and confirm disabled.
     */
    public void showListView(List<DeliveryOrder> deliveryOrderList) {
        if (mDeliveryOrderList == null) {
            mDeliveryOrderList = new ArrayList<>();
        }
        // The kept list is replaced by the incoming one, so it holds what the adapter shows.
        mDeliveryOrderList.clear();
        if (deliveryOrderList != null) {
            mDeliveryOrderList.addAll(deliveryOrderList);
        }
        mAdapter.clear();
        mAdapter.notifyData(deliveryOrderList);
        if (mDeliveryOrderList.size() > 0) {
            mConfirmBtn.setEnabled(true);
        } else {
            mConfirmBtn.setEnabled(false);
        }
    }

    public String getOrderNo() {
        // Upper-cases what was typed, so "ab12" is looked up as "AB12"; surrounding spaces are not
        // removed.
        return mOrderNoEdtTxt.getText().toString().toUpperCase();
    }

    /**
     * Returns null when the adapter holds no rows. Otherwise it walks every position and keeps the
     * last checked one, so with positions 0 and 2 checked the order at 2 is returned. It then
     * copies the three consignee fields from the screen into that order object before returning
     * it.
     */
    public DeliveryOrder getSelectDeliveryOrder() {
        if (mAdapter.getList().size() == 0) {
            return null;
        }
        Map<Integer, Boolean> map = mAdapter.getStateMap();
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            if (map.get(i)) {
                mSelectDeliveryOrder = mAdapter.getList().get(i);
            }
        }
        // If no row is checked, these fields are written onto whatever mSelectDeliveryOrder held
        // from an earlier call.
        mSelectDeliveryOrder.consigneePic = mConsigneePicEdtTxt.getText().toString();
        mSelectDeliveryOrder.consigneeIdCard = mConsigneeIdCardEdtTxt.getText().toString();
        mSelectDeliveryOrder.consigneeRemark = mConsigneeRemarkEdtTxt.getText().toString();
        return mSelectDeliveryOrder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deliverySettle_scanIv:
                Intent intent = new Intent();
                intent.setClass(getContext(), ScanActivity.class);
                // Request code 1001 is the value onActivityResult checks to recognise the camera
                // scan's reply.
                startActivityForResult(intent, 1001);
                break;
            case R.id.deliverySettle_searchIv:
                mPresenter.getDeliveryOrder();
                break;
            // Counts the checked rows, then chooses a path. Zero rows shows a toast. One row posts
            // a single order and more than one row posts the list. If any checked order has
            // CodProductType 2, the post waits behind a confirmation dialog. For example, two
            // checked rows with one of type 2 open the dialog with isSelectMore true, and
            // confirming calls postDeliveryOrderList.
            case R.id.deliverySettle_confirmBtn:
                //记录选中的条数
                int count = 0;
                Map<Integer, Boolean> map = mAdapter.getStateMap();
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                    if (map.get(i)) {
                        count++;
                    }
                }
                if (count == 0) {
                    ToastUtil.showToast("请选择结算运单!");
                } else if (count == 1 && isCodTypeSelect()) {
                    showDialogAmountCod(false);
                } else if (count == 1) {
                    mPresenter.postDeliveryOrder();
                } else if (isCodTypeSelect()) {
                    showDialogAmountCod(true);
                } else {
                    mPresenter.postDeliveryOrderList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True as soon as one checked row has CodProductType 2; unchecked rows are never inspected for
     * their type.
     */
    private boolean isCodTypeSelect(){
        boolean isSelectCodType1=false;
        Map<Integer, Boolean> map = mAdapter.getStateMap();
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            if (map.get(i)) {  //选中
                if (2 == mAdapter.getList().get(i).CodProductType) {
                    isSelectCodType1=true;
                    break;
                }
            }
        }
        return isSelectCodType1;
    }

    /**
     * Removes the order from both the kept list and the adapter so the two stay in step.
     */
    public void remove(DeliveryOrder order) {
        mDeliveryOrderList.remove(order);
        mAdapter.remove(order);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the camera scan's own request code with RESULT_OK; an empty result leaves
        // the field and the list untouched.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("SCAN_RESULT_DATA");
            if (!TextUtils.isEmpty(scanResult)) {
                mOrderNoEdtTxt.setText(scanResult);
                mPresenter.getDeliveryOrder();
            }
        }
    }

    /**
     * Warns that the collection payment is paid immediately and cannot be undone. Confirming posts
     * either the list or the single order depending on isSelectMore, while cancelling only
     * dismisses the dialog and posts nothing.
     */
    private void showDialogAmountCod(final boolean isSelectMore) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示")
                .setMessage("选择运单代收款为秒付，结算后不可撤销！");
        builder.setPositiveButton("结算", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isSelectMore) {
                    mPresenter.postDeliveryOrderList();
                } else {
                    mPresenter.postDeliveryOrder();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The row's own settle action selects that row's order, whatever its checkbox state; a type-2
     * order still goes through the warning dialog first.
     */
    @Override
    public void onDeliveryClick(View view, int position) {
        mSelectDeliveryOrder = mAdapter.getList().get(position);
        if (mSelectDeliveryOrder.CodProductType == 2) {
            showDialogAmountCod(false);
        } else {
            mPresenter.postDeliveryOrder();
        }
    }

    @Override
    public void onPrintClick(View view, int position) {

        // Printing uses the clicked row's order directly and does not depend on the checkboxes.
        mSelectDeliveryOrder = mAdapter.getList().get(position);
        mPresenter.printOrderDelivery(mSelectDeliveryOrder);
    }

    /**
     * Recomputes every total from the whole state map instead of adjusting by the changed row, so
     * position and isChecked are not needed. The int casts truncate the amounts; for example,
     * freight of 12.9 and 3.5 shows as 16.
     */
    @Override
    public void onCheckChange(View view, int position, boolean isChecked) {
        Map<Integer, Boolean> map = mAdapter.getStateMap();
        //识别当前选中运单，动态改变预装车金额、件数
        int count = 0;
        double tfAmount = 0;
        double codAmount = 0;
        int hdCount = 0;
        for (int i = 0; i < mAdapter.getList().size(); i++) {
            if (map.get(i)) {  //选中
                count++;
                tfAmount = tfAmount + mAdapter.getList().get(i).TotalAmountTf;
                codAmount = codAmount + mAdapter.getList().get(i).amountCod;
                hdCount = hdCount + mAdapter.getList().get(i).HdCount;
            }
        }
        mOrderCountTv.setText(String.valueOf(count));
        mTotalAmountTfTv.setText(String.valueOf((int) tfAmount));
        mTotalAmountCodTv.setText(String.valueOf((int) codAmount));
        mHdCountTv.setText(String.valueOf(hdCount));

        // The consignee inputs are hidden once more than one row is checked, since
        // getSelectDeliveryOrder copies them into a single order.
        mCoustomInfoLa.setVisibility(count > 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Select-all writes isChecked into every position of the state map. notifyDataSetChanged then
     * redraws the row checkboxes to match.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.deliverySettle_bath_cbk:
                // 变更全选的发车单选择状态
                if (mAdapter == null) {
                    break;
                }
                Map<Integer, Boolean> map = mAdapter.getStateMap();
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                    if (isChecked) {  //当前点击为选中状态（查询面板“全选”）
                        map.put(i, isChecked);
                    } else {
                        map.put(i, isChecked);
                    }
                }
                mAdapter.notifyDataSetChanged();
                //动态改变预装车金额、件数
                double tfAmount = 0;
                double codAmount = 0;
                int hdCount = 0;
                int count = 0;
                for (int i = 0; i < mAdapter.getList().size(); i++) {
                    if (isChecked) {  //选中
                        count++;
                        tfAmount = tfAmount + mAdapter.getList().get(i).TotalAmountTf;
                        codAmount = codAmount + mAdapter.getList().get(i).amountCod;
                        hdCount = hdCount + mAdapter.getList().get(i).HdCount;
                    }
                }
                mOrderCountTv.setText(String.valueOf(count));
                mTotalAmountTfTv.setText(String.valueOf((int) tfAmount));
                mTotalAmountCodTv.setText(String.valueOf((int) codAmount));
                mHdCountTv.setText(String.valueOf(hdCount));
                mCoustomInfoLa.setVisibility(count > 1 ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning restarts on every return to the foreground and pairs with endScan in onPause.
        mScanPresenter.startScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScanPresenter.endScan();
    }

    public Context getContext() {
        return this;
    }

    /**
     * Returns the kept list object itself, which is null until showListViewData or showListView
     * first runs.
     */
    public List<DeliveryOrder> getDeliveryOrderList() {
        return mDeliveryOrderList;
    }

    public Map<Integer, Boolean> getStateMap() {
        return mAdapter.getStateMap();
    }

    /**
     * When the box was checked, unchecking it triggers onCheckedChanged, which clears every row's
     * check and zeroes the totals. Confirm is then disabled whatever the state of the list.
     */
    public void setBathCbxfalse() {
        mBathCbx.setChecked(false);
        mConfirmBtn.setEnabled(false);
    }
}
