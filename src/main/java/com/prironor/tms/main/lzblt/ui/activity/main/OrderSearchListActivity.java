/*
 * Lists the orders that match the criteria received from the search form, and lets the user select
 * all, delete, edit or print. onStart asks the presenter to load the orders, and showListView,
 * deleteOrderInfo and the getters are public so that results can be pushed back in. List rows
 * reach the activity through mHandler with what codes 1 (delete), 2 (edit) and 3 (print), each
 * carrying an OrderInfo under its class-name key. A delete saves the row position in mPosition for
 * the later removal. Each print request inflates a new dialog and rebinds the dialog fields, so
 * getAlertPrintInfo always reads the latest dialog.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.OrderSearchListAdapter;
import com.prironor.tms.main.lzblt.entity.AlertPrintInfo;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.OrderInfo;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.config.Config;
import com.prironor.tms.main.lzblt.presenter.OrderSearchListPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单管理-订单查询-订单列表-orderSearchActivity
 */
public class OrderSearchListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener{

    private TextView mResultTv;
    private ListView mOrderSearchLv;
    private CheckBox mSelectAllCbk;
    private Button   mPrintOrderBtn;
    private Button   mPrintLabelBtn;

    //alert打印布局控件
    private ImageButton mCloseImgBtn;
    private CheckBox mPrintCustomerChk;
    private CheckBox mPrintStubChk;
    private CheckBox mPrintLabelChk;
    private EditText mStartLabelEdtTxt;
    private EditText mEndLabelEdtTxt;
    private Button   mPrintBtn;

    private int mPosition;
    private OrderSearchListAdapter mOrderSearchListAdapter;
    private OrderParameter.GetOrderListParameter mOrderListParameter;
    private OrderSearchListPresenter mOrderSearchListPresenter;
    private List<OrderInfo> mOrderInfoList;
    private AlertDialog mDismiss;

    /**
     * Bound to the main looper, so messages posted by the adapter are handled on the UI thread and
     * can touch views. getData yields an empty Bundle when no data was attached, which leaves
     * orderInfo null.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            OrderInfo orderInfo = (OrderInfo) bundle.getSerializable(OrderInfo.class.getName());
            switch (msg.what) {
                case 1: //删除
                    // arg1 carries the row index. It is kept so that getPosition can identify the
                    // row to remove once the delete has been confirmed.
                    mPosition = msg.arg1;
                    showDialogDelete(orderInfo);
                    break;
                case 2: //编辑
                    startOrerInputActivity(orderInfo);
                    break;
                case 3: //打印
                    initLayoutView(orderInfo);
                    break;
                default:break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBarTitleTv.setText(R.string.order_list);
        setContentView(R.layout.activity_order_search_list);
        initView();
        Bundle extra = getIntent().getExtras();
        // The criteria arrive from OrderManagerActivity under the GetOrderListParameter class-name
        // key. Without extras, getExtras returns null.
        mOrderListParameter = (OrderParameter.GetOrderListParameter) extra.getSerializable(OrderParameter.GetOrderListParameter.class.getName());
        mOrderSearchListPresenter = new OrderSearchListPresenter(this);
        initEvent();
        // The two static Config flags decide which bulk print buttons appear, and the same flags
        // later decide which checkboxes the print dialog shows.
        if (Config.isPrintOrder) {
            mPrintOrderBtn.setVisibility(View.VISIBLE);
        } else {
            mPrintOrderBtn.setVisibility(View.GONE);
        }
        if (Config.isPrintLabel) {
            mPrintLabelBtn.setVisibility(View.VISIBLE);
        } else {
            mPrintLabelBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list reloads each time the activity becomes visible, including on return from the
        // edit screen, so edits show up without a manual refresh.
        mOrderSearchListPresenter.getOrderInfoList();
    }

    public String getDeleteReason() {
        return mDeleteReason;
    }

    /**
     * Stays an empty string until a delete is first confirmed, after which it holds the last
     * reason entered.
     */
    private String mDeleteReason = "";
    private void showDialogDelete(final OrderInfo orderInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View alertDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_order_delete, null);
        builder.setView(alertDialogView);
        final EditText resonEdtTxt = (EditText)alertDialogView.findViewById(R.id.dialog_order_delete_reasonEdtTxt);
        builder.setTitle("提示");
        builder.setMessage("请输入删除运单原因");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The reason is stored before orderHdrDelete runs, so getDeleteReason returns the
                // text just typed.
                mDeleteReason = resonEdtTxt.getText().toString();
                mOrderSearchListPresenter.orderHdrDelete(orderInfo);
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

    private void startOrerInputActivity(OrderInfo orderInfo) {
        Intent intent = new Intent(getBaseContext(), OrderInputActivity.class);
        Bundle bundle = new Bundle();
        // Passes a true flag keyed by this class's name, and passes the order number under the
        // Order class-name key.
        bundle.putBoolean(OrderSearchListActivity.class.getName(), true);
        bundle.putString(Order.class.getName(), orderInfo.OrderNo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public OrderParameter.GetOrderListParameter getOrderListParameter() {
        return mOrderListParameter;
    }

    private void initView() {
        mResultTv       = (TextView) findViewById(R.id.orderSearchList_titleTv);
        mSelectAllCbk   = (CheckBox) findViewById(R.id.orderSearchList_selectAllCbk);
        mPrintOrderBtn = (Button) findViewById(R.id.orderSearchList_printOrderBtn);
        mPrintLabelBtn = (Button) findViewById(R.id.orderSearchList_printLabelBtn);
        mOrderSearchLv  = (ListView) findViewById(R.id.orderSearchList_listview);
    }

    private void initEvent() {
        mSelectAllCbk.setOnCheckedChangeListener(this);
        mPrintOrderBtn.setOnClickListener(this);
        mPrintLabelBtn.setOnClickListener(this);
    }

    public void showListView(List<OrderInfo> orderInfoList) {
        // Each load builds a new list and a new adapter wired to mHandler. A null result gives an
        // empty list and a count of 0.
        mOrderInfoList = new ArrayList<>();
        if (orderInfoList != null) {
            mOrderInfoList.addAll(orderInfoList);
        }
        mOrderSearchListAdapter = new OrderSearchListAdapter(this, mHandler, mOrderInfoList);
        mOrderSearchLv.setAdapter(mOrderSearchListAdapter);
        setSearchResult(mOrderInfoList.size());
    }

    public void deleteOrderInfo(int position) {
        // The position must be a valid index into the current list. Removing a row shifts every
        // later row up by one.
        mOrderInfoList.remove(position);
        mOrderSearchListAdapter.notifyDataSetChanged();
        setSearchResult(mOrderInfoList.size());
    }

    private void setSearchResult(int count) {
        // A count of 3 displays "共查询出3个运单".
        mResultTv.setText("共查询出" + count + "个运单");
    }

    public int getPosition() {
        return mPosition;
    }

    public OrderSearchListAdapter getOrderSearchListAdapter() {
        return mOrderSearchListAdapter;
    }

    public List<OrderInfo> getOrderInfoList() {
        return mOrderInfoList;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.orderSearchList_selectAllCbk:
                // Writes isChecked into the adapter's state map for indices 0 through size-1. This
                // requires that showListView has already run, because both the adapter and the
                // list come from it.
                Map<Integer, Boolean> stateMap = mOrderSearchListAdapter.getStateMap();
                for(int i = 0; i < mOrderInfoList.size(); i++) {
                    stateMap.put(i, isChecked);
                }
                mOrderSearchListAdapter.notifyDataSetChanged();
                break;
            default:break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderSearchList_printOrderBtn:
                mOrderSearchListPresenter.getBeatUpOrderInfo();
                break;
            case R.id.orderSearchList_printLabelBtn:
                mOrderSearchListPresenter.getBeatUpLabelInfo();
                break;
            // The close and print buttons live in the print dialog. initAlertEvent routes their
            // clicks here as well, so one handler serves both the screen and the dialog.
            case R.id.orderSearchList_closeImgBtn:
                // mDismiss holds the dialog most recently shown by createAlertDialog.
                mDismiss.dismiss();
                break;
            case R.id.orderSearchList_printBtn:
                mOrderSearchListPresenter.getOrderSingleInfo();
                break;
            default:break;
        }
    }

    /**
     * Both values are set from the order chosen for printing and then copied into
     * getAlertPrintInfo.
     */
    private String mPrintTotalQty = "";
    private String mPrintOrderNo = "";
    public void initLayoutView(OrderInfo orderInfo) {
        final View alertDialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_print, null);
        initAlertView(alertDialogView);
        mStartLabelEdtTxt.setText("1");
        // The end label is TotalQty parsed as an integer plus HdCount, so "5" with 2 gives "7" and
        // a default range of 1 to 7. A non-numeric TotalQty throws NumberFormatException.
        mPrintTotalQty = String.valueOf(Integer.parseInt(orderInfo.TotalQty) + orderInfo.HdCount);
        mEndLabelEdtTxt.setText(mPrintTotalQty);
        initAlertEvent();
        // The dialog is shown before the checkbox visibility is set; the changes still apply
        // because the views belong to the dialog that is already showing.
        createAlertDialog(alertDialogView);
        mPrintOrderNo = orderInfo.OrderNo;
        if (Config.isPrintOrder) {
            mPrintCustomerChk.setVisibility(View.VISIBLE);
        } else {
            mPrintCustomerChk.setVisibility(View.GONE);
        }
        if (Config.isPrintLabel) {
            mPrintLabelChk.setVisibility(View.VISIBLE);
        } else {
            mPrintLabelChk.setVisibility(View.GONE);
        }
    }

    public void initAlertView(View view) {
        mCloseImgBtn        = (ImageButton)view.findViewById(R.id.orderSearchList_closeImgBtn);
        mPrintCustomerChk   = (CheckBox)view.findViewById(R.id.orderSearchList_printCustomerChk);
        mPrintStubChk       = (CheckBox)view.findViewById(R.id.orderSearchList_printStubChk);
        mPrintLabelChk      = (CheckBox)view.findViewById(R.id.orderSearchList_printLabelChk);
        mStartLabelEdtTxt   = (EditText)view.findViewById(R.id.orderSearchList_startLabelEdtTxt);
        mEndLabelEdtTxt     = (EditText)view.findViewById(R.id.orderSearchList_endLabelEdtTxt);
        mPrintBtn           = (Button)view.findViewById(R.id.orderSearchList_printBtn);
    }

    public void initAlertEvent() {
        mCloseImgBtn.setOnClickListener(this);
        mPrintBtn.setOnClickListener(this);
    }

    public void createAlertDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.create();
        // show() returns the dialog it created, and that dialog is kept so the close button can
        // dismiss it.
        mDismiss = builder.show();
    }

    /**
     * Reads the fields of the most recent print dialog, so it is meaningful only after
     * initLayoutView has run. The label bounds are returned as the raw text the user typed.
     */
    public AlertPrintInfo getAlertPrintInfo() {
        AlertPrintInfo printInfo = new AlertPrintInfo();
        printInfo.isPrintCustomer   = mPrintCustomerChk.isChecked();
        printInfo.isPrintStub       = mPrintStubChk.isChecked();
        printInfo.isPrintLabel      = mPrintLabelChk.isChecked();
        printInfo.startLabel        = mStartLabelEdtTxt.getText().toString();
        printInfo.endLabel          = mEndLabelEdtTxt.getText().toString();
        printInfo.totalQty         = mPrintTotalQty;
        printInfo.orderNo          = mPrintOrderNo;
        return printInfo;
    }

    public Context getContext() {
        return this;
    }

}
