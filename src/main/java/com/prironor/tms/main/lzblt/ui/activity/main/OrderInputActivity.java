/*
 * Order entry screen that collects shipper and consignee details, up to three cargo rows and many
 * fee fields, and passes lookups, recalculations and saves to OrderInputPresenter. onCreate binds
 * the views, attaches listeners and applies per-employee defaults, then either loads an existing
 * order (mOperType "2") or starts a new one with auto numbering checked. Text watchers, focus
 * listeners and spinner listeners call presenter methods as the user types, while the public
 * set... methods fill, clear or enable views from entities passed in. Saving sums the three row
 * quantities into a label range and asks for a subrange through a dialog when the sum exceeds
 * MainApplication.PRINT_QTY. A scanned code leads to a CustOrder; while one is held, saves go to
 * saveCustOrder until setContentEmpty clears it.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.adapter.ItemPackageAdapter;
import com.prironor.tms.main.lzblt.adapter.PhonesAdapter;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.define.BaseDialog;
import com.prironor.tms.main.lzblt.common.scan.zxing.ScanActivity;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.PrintInfoUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.CustOrder;
import com.prironor.tms.main.lzblt.entity.Customer;
import com.prironor.tms.main.lzblt.entity.Department;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.config.OrderConfig;
import com.prironor.tms.main.lzblt.entity.enums.OrderType;
import com.prironor.tms.main.lzblt.entity.model.BillType;
import com.prironor.tms.main.lzblt.entity.model.HdMode;
import com.prironor.tms.main.lzblt.presenter.OrderInputPresenter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Des 货物录入
 */
public class OrderInputActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener,
        TextWatcher,CompoundButton.OnCheckedChangeListener{


    /**
     * Passed to every ItemPackageAdapter built when a package field gains focus.
     */
    private Context mContext = this;
    /**
     * Read once in onCreate and used only by setContentEmpty; the other methods read the employee
     * from SharedPreferencesEmployee again on each call.
     */
    private Employee mEmployee;

    /**
     * Created in onCreate before the views are wired, because listeners that fire during initData
     * and getOrderSearchListActivityIntent already call into it.
     */
    private OrderInputPresenter mPresenter;

    /**
     * setPopupWindow replaces this field and mPopupWindow each time a package field gains focus,
     * so both always point at the most recently shown popup.
     */
    private ListView mListView;
    private PopupWindow mPopupWindow;
    /**
     * Only row 1's adapter is kept here; rows 2 and 3 build local adapters in onFocusChange.
     */
    private ItemPackageAdapter mItemPackageAdapter;

    /**
     * Rows 2 and 3 are shown by the add button and the receipt-mode listener, and hidden again by
     * their remove buttons and setContentEmpty.
     */
    private LinearLayout mItemLayout2;
    private LinearLayout mItemLayout3;
    private ScrollView mScrollView;

    private Button mSaveBtn;
    private ImageView mAddItemIv1;
    private ImageView mRemoveItemIv2;
    private ImageView mRemoveItemIv3;


    // 订单信息+ save shipper
    private EditText mOrderNoEdtTxt;
    private Spinner mTransportRequireSpn;
    private Spinner mProductSpn;
    private CheckBox mIsOrderNoCbk;
    private CheckBox mPrintLabelChk;
    private CheckBox mPrintOrderChk;
    private EditText mContractNoEdtTxt;
    private EditText mShipperEdtTxt;
    private EditText mShipperMobileEdtTxt;
    private EditText mShipperIdCardEdtTxt;

    private EditText mConsigneeEdtTxt;
    private EditText mConsigneeMobileEdtTxt;
    private EditText mConsigneeAddrEdtTxt;
    private EditText mBillDeptNameEdtTxt;
    private AutoCompleteTextView mDiscDeptNameEdtTxt;
    private EditText mDestDeptNameEdtTxt;
    private CheckBox mIsOtherLcIdCbx;

    // Item
    private EditText mItemDescEdtTxt1;
    private EditText mItemDescEdtTxt2;
    private EditText mItemDescEdtTxt3;
    private EditText mItemQtyEdtTxt1;
    private EditText mItemKgEdtTxt1;
    private EditText mItemQtyEdtTxt2;
    private EditText mItemKgEdtTxt2;
    private EditText mItemQtyEdtTxt3;
    private EditText mItemKgEdtTxt3;
    private EditText mItemCbmEdtTxt1;
    private EditText mItemCbmEdtTxt2;
    private EditText mItemCbmEdtTxt3;

    private EditText mItemPkgET1;
    private EditText mItemPkgET2;
    private EditText mItemPkgET3;

    //Amount
    private EditText mAmountTfEdtTxt;
    private EditText mAmountXfEdtTxt;
    private EditText mAmountYjfEdtTxt;
    private EditText mAmountHdfEdtTxt;
    private EditText mAmountKfEdtTxt;
    private EditText mAmountBxfEdtTxt;
    private EditText mAmountBxfRateEdtTxt;
    private EditText mAmountBzfEdtTxt;

    private Spinner mAmountBzfPtSpn;
    private EditText mAmountDfyfEdtTxt;
    private CheckBox mAmountDfyfXianDianCbx;
    private EditText mAmountZcfEdtTxt;
    private EditText mAmountFkEdtTxt;

    private EditText mAmountCodEdtTxt;
    private Spinner mAmountCodSpn;
    private Spinner mDeliveryTypeSpn;
    private EditText mAmountShfEdtTxt;
    private Spinner mAmountShfSpn;
    private EditText mAmountJhfEdtTxt;
    private Spinner mAmountJhfSpn;
    private EditText mAmountTransferEdtTxt;
    private Spinner mAmountTransferSpn;
    private EditText mAmountJiajifEdtTxt;
    private Spinner mAmountJiajifSpn;

    private EditText mAmountCcfEdtTxt;
    private Spinner mAmountCcfSpn;
    private EditText mAmountBaozhuangfEdtTxt;
    private Spinner mAmountBaozhuangfSpn;
    private EditText mAmountHuidanfEdtTxt;
    private Spinner mAmountHuidanfSpn;
    private EditText mAmountZhidanfEdtTxt;
    private Spinner mAmountZhidanfSpn;
    private CheckBox mIsNoticeFhCbx;
    private EditText mAmountNoticeFhEdtTxt;
    private Spinner mAmountNoticeFhSpn;

    private EditText mAmountDuanxinfEdtTxt;
    private Spinner mAmountDuanxinfSpn;
    private EditText mAmountTransferPreEdtTxt;

    private Spinner mInvoiceSpn;
    private EditText mAmountTaxRateEdtTxt;
    private EditText mAmountTaxEdtTxt;

    private EditText mTotalAmountEdtTxt;
    private EditText mTotalAmountBillEdtTxt;
    private EditText mTotalAmountDiscEdtTxt;

    private Spinner mHdModeSpn;
    private EditText mHdModeCountEdtTxt;

    //ORDER
    private EditText mOrderSalesEdtTxt;
    private EditText mOrderRemarkEdtTxt;
    private Spinner mOrderOutRemarkSpn;
    private EditText mOrderInRemarkEdtTxt;
    private Spinner mOrderInRemarkSpn;

    private Spinner mOrderTypeSpn;


    private TextView mTransportLineTv;
    /**
     * "1" for a new entry; getOrderSearchListActivityIntent sets "2" when the screen is opened
     * from OrderSearchListActivity with the edit flag. setAmountPt, setViewAmountTransfer and the
     * COD focus handler act only in new mode, and the value is copied into Order.operType.
     */
    private String mOperType = "1";
    /**
     * Counts the cargo rows in use. The add button and HdModeSelectedListener raise it and cap it
     * at 3; the remove buttons lower it.
     */
    private int mItemCount = 1;
    /**
     * Copy of orderConfig.isBzfXf. When it is true, setOrderConfig locks mAmountBzfPtSpn at
     * position 1 and setAmountPt leaves that spinner alone.
     */
    private boolean isBzfXf;
    /**
     * Empty for a new order; setContentOrderInfo stores the loaded order's id, and getOrderView
     * copies it into order.orderId.
     */
    public String mOrderId = "";
    /**
     * Set by setViewCustOrder after a scan. While it is non-null, saves call saveCustOrder instead
     * of insertData and getOrderView copies its pre-order fields; setContentEmpty resets it to
     * null.
     */
    private CustOrder mCustOrder;
    /**
     * Stored by setOrderConfig; the view states it drives are applied in that method.
     */
    private OrderConfig mOrderConfig;

    /**
     * Both dialog views and dialogs are built lazily on first use and then reused. Their button
     * listeners are attached again on every show, so each listener captures the current call's
     * values.
     */
    private View mDialogViewConsignee;
    private View mDialogViewPrintLabel;
    private BaseDialog mDialogConsignee;
    private BaseDialog mDialogPrintLabel;
    /**
     * Text of the last label in the print range. It is assigned only by the direct save branch in
     * onClick or by the label dialog's confirm button, and getOrderView parses it.
     */
    private String mEndLabel;
    private String mStartLabel;

    private CheckBox mSaveShipperCbx;
    /**
     * Package names built once when the activity is constructed and offered in the popup under
     * each package field.
     */
    private List<String> mPkgList = PrintInfoUtil.addOrderPkgList();

    /**
     * The order of the calls matters. The presenter must exist before any listener can fire, and
     * the views must be bound before initEvent and initData touch them. Edit mode is detected only
     * after the listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActionBarTitleTv.setText(R.string.order_input);
        mActionBarContentTv.setText("扫一扫");
        setContentView(R.layout.activity_order_input);

        mPresenter = new OrderInputPresenter(this);
        mEmployee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());
        // initEvent runs before initData, so the product spinner listener is already attached when
        // initData swaps its adapter and selection. It also runs before
        // getOrderSearchListActivityIntent, so checking mIsOrderNoCbk there reaches
        // onCheckedChanged.
        initView();
        initEvent();
        initData();

        getOrderSearchListActivityIntent();
        mPresenter.getUserOperatePermission();
    }

    /**
     * Applies limits that depend on the logged-in employee. IsAllowZdf equal to 1 enables the
     * Zhidanf fee field and any other value disables it; the LcId branches below then disable
     * further fields. setOrderConfig may later change several of these enable states again.
     */
    private void initData() {
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(this);
        if (employee.IsAllowZdf == 1) {
            mAmountZhidanfEdtTxt.setEnabled(true);
        } else {
            mAmountZhidanfEdtTxt.setEnabled(false);
        }

        // For LcId "3" the Bxf rate defaults to "1", the product spinner switches to
        // R.array.product_blt with position 1 preselected, and many fee fields and spinners are
        // disabled. setContentEmpty restores the same position 1 for this LcId.
        if ("3".equals(employee.LcId)) {
            mAmountBxfRateEdtTxt.setText("1");

            String[] spnData = X.app().getResources().getStringArray(R.array.product_blt);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, spnData);
            mProductSpn.setAdapter(adapter);
            mProductSpn.setSelection(1);
            mAmountZcfEdtTxt.setEnabled(false);
            mAmountTransferEdtTxt.setEnabled(false);
            mAmountTransferSpn.setEnabled(false);
            mAmountCcfEdtTxt.setEnabled(false);
            mAmountCcfSpn.setEnabled(false);
            mAmountBaozhuangfEdtTxt.setEnabled(false);
            mAmountBaozhuangfSpn.setEnabled(false);
            mAmountHuidanfEdtTxt.setEnabled(false);
            // In this branch the Zhidanf field is disabled whatever IsAllowZdf set above.
            mAmountZhidanfEdtTxt.setEnabled(false);
            mAmountZhidanfSpn.setEnabled(false);
            mAmountNoticeFhEdtTxt.setEnabled(false);
            mAmountDuanxinfEdtTxt.setEnabled(false);
            mAmountDuanxinfSpn.setEnabled(false);
        } else if ("1".equals(employee.LcId)) {
            mAmountJiajifEdtTxt.setEnabled(false);
            mAmountJiajifSpn.setEnabled(false);

            mAmountBaozhuangfEdtTxt.setEnabled(false);
            mAmountBaozhuangfSpn.setEnabled(false);

            mAmountHuidanfEdtTxt.setEnabled(false);
            mAmountHuidanfSpn.setEnabled(true);

            mAmountZhidanfEdtTxt.setEnabled(false);
            mAmountZhidanfSpn.setEnabled(true);

            mIsNoticeFhCbx.setEnabled(false);
            mAmountNoticeFhEdtTxt.setEnabled(false);
            mAmountNoticeFhSpn.setEnabled(false);

            mAmountDuanxinfEdtTxt.setEnabled(false);
            mAmountDuanxinfSpn.setEnabled(false);
        }

    }

    /**
     * Reads the launch extras. The boolean keyed by OrderSearchListActivity's class name selects
     * edit mode, and the string keyed by Order's class name carries the order number. In edit mode
     * the number is fixed: the field and the auto-number checkbox are both disabled before the
     * presenter loads the order.
     */
    private void getOrderSearchListActivityIntent() {
        Bundle bundle = getIntent().getExtras();

        boolean isOrderEdit = bundle.getBoolean(OrderSearchListActivity.class.getName(), false);
        if (isOrderEdit) {
            String orderNo = bundle.getString(Order.class.getName());
            mOrderNoEdtTxt.setText(orderNo);
            mOperType = "2";
            mOrderNoEdtTxt.setEnabled(false);
            mIsOrderNoCbk.setEnabled(false);
            mPresenter.getOrderInfo();
        } else {
            // Because the checked-change listener is already attached, this reaches
            // onCheckedChanged, which calls mPresenter.getIsOrder for the new entry.
            mIsOrderNoCbk.setChecked(true);
        }

        Log.i("", "---isOrderEdit:" + isOrderEdit);
    }

    /**
     * Binds every view by id and sets employee-based defaults. The sales name comes from EmpName
     * and the bill department from DeptName. The two print checkboxes start checked only for LcId
     * "1", the same rule setContentEmpty reapplies.
     */
    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.orderInput_scrollView);
        mOrderNoEdtTxt = (EditText) findViewById(R.id.orderInput_orderNoEdtTxt);
        mIsOrderNoCbk = (CheckBox) findViewById(R.id.orderInput_isOrderNoCbk);
        mSaveShipperCbx = (CheckBox) findViewById(R.id.orderInput_saveShipperCbx);
        mTransportLineTv = (TextView) findViewById(R.id.orderInput_transportLineTv);
        mContractNoEdtTxt = (EditText) findViewById(R.id.orderInput_contractNoEdtTxt);
        mShipperEdtTxt = (EditText) findViewById(R.id.orderInput_shipperEdtTxt);
        mShipperMobileEdtTxt = (EditText) findViewById(R.id.orderInput_shipperMobileEdtTxt);
        mShipperIdCardEdtTxt = (EditText) findViewById(R.id.orderInput_shipperIdCardEdtTxt);

        mConsigneeEdtTxt = (EditText) findViewById(R.id.orderInput_consigneeEdtTxt);
        mConsigneeMobileEdtTxt = (EditText) findViewById(R.id.orderInput_consigneeMobileEdtTxt);
        mConsigneeAddrEdtTxt = (EditText) findViewById(R.id.orderInput_consigneeAddrEdtTxt);
        mBillDeptNameEdtTxt = (EditText) findViewById(R.id.orderInput_billDeptNameEdtTxt);
        mDiscDeptNameEdtTxt = (AutoCompleteTextView) findViewById(R.id.orderInput_discDeptNameEdtTxt);
        mIsOtherLcIdCbx = (CheckBox) findViewById(R.id.orderInput_isOtherLcIdCbx);
        mDestDeptNameEdtTxt = (EditText) findViewById(R.id.orderInput_destDeptNameEdtTxt);

        mItemDescEdtTxt1 = (EditText) findViewById(R.id.orderInput_itemDescEdtTxt1);
        mItemQtyEdtTxt1 = (EditText) findViewById(R.id.orderInput_itemQtyEdtTxt1);
        mItemPkgET1 = (EditText) findViewById(R.id.orderInput_itemPkg_ET1);
        mItemKgEdtTxt1 = (EditText) findViewById(R.id.orderInput_itemKgEdtTxt1);
        mItemCbmEdtTxt1 = (EditText) findViewById(R.id.orderInput_itemCbmEdtTxt1);
        mAddItemIv1 = (ImageView) findViewById(R.id.orderInput_addItemIv1);

        mItemLayout2 = (LinearLayout) findViewById(R.id.orderInput_itemLayout2);
        mItemDescEdtTxt2 = (EditText) findViewById(R.id.orderInput_itemDescEdtTxt2);
        mItemQtyEdtTxt2 = (EditText) findViewById(R.id.orderInput_itemQtyEdtTxt2);
        mItemPkgET2 = (EditText) findViewById(R.id.orderInput_itemPkg_ET2);
        mItemKgEdtTxt2 = (EditText) findViewById(R.id.orderInput_itemKgEdtTxt2);
        mItemCbmEdtTxt2 = (EditText) findViewById(R.id.orderInput_itemCbmEdtTxt2);
        mRemoveItemIv2 = (ImageView) findViewById(R.id.orderInput_removeItemIv2);

        mItemLayout3 = (LinearLayout) findViewById(R.id.orderInput_itemLayout3);
        mItemDescEdtTxt3 = (EditText) findViewById(R.id.orderInput_itemDescEdtTxt3);
        mItemQtyEdtTxt3 = (EditText) findViewById(R.id.orderInput_itemQtyEdtTxt3);
        mItemPkgET3 = (EditText) findViewById(R.id.orderInput_itemPkg_ET3);
        mItemKgEdtTxt3 = (EditText) findViewById(R.id.orderInput_itemKgEdtTxt3);
        mItemCbmEdtTxt3 = (EditText) findViewById(R.id.orderInput_itemCbmEdtTxt3);
        mRemoveItemIv3 = (ImageView) findViewById(R.id.orderInput_removeItemIv3);

        mAmountTfEdtTxt = (EditText) findViewById(R.id.orderInput_amountTfEdtTxt);
        mAmountXfEdtTxt = (EditText) findViewById(R.id.orderInput_amountXfEdtTxt);
        mAmountYjfEdtTxt = (EditText) findViewById(R.id.orderInput_amountYjfEdtTxt);
        mAmountHdfEdtTxt = (EditText) findViewById(R.id.orderInput_amountHdfEdtTxt);
        mAmountKfEdtTxt = (EditText) findViewById(R.id.orderInput_amountKfEdtTxt);
        mAmountBxfEdtTxt = (EditText) findViewById(R.id.orderInput_amountBxfEdtTxt);
        mAmountBxfRateEdtTxt = (EditText) findViewById(R.id.orderInput_amountBxfRateEdtTxt);
        mAmountBzfEdtTxt = (EditText) findViewById(R.id.orderInput_amountBzfEdtTxt);
        mAmountBzfPtSpn = (Spinner) findViewById(R.id.orderInput_amountBzfPtSpn);
        mAmountDfyfEdtTxt = (EditText) findViewById(R.id.orderInput_amountDfyfEdtTxt);
        mAmountDfyfXianDianCbx = (CheckBox) findViewById(R.id.orderInput_amountDfyfXianDian_cbx);
        mAmountZcfEdtTxt = (EditText) findViewById(R.id.orderInput_amountZcfEdtTxt);
        mAmountFkEdtTxt = (EditText) findViewById(R.id.orderInput_amountFkEdtTxt);
        mProductSpn = (Spinner) findViewById(R.id.orderInput_productSpn);
        mTransportRequireSpn = (Spinner) findViewById(R.id.orderInput_transRequireSpn);
        mAmountCodEdtTxt = (EditText) findViewById(R.id.orderInput_amountCodEdtTxt);
        mAmountCodSpn = (Spinner) findViewById(R.id.orderInput_amountCodSpn);
        mDeliveryTypeSpn = (Spinner) findViewById(R.id.orderInput_deliveryTypeSpn);

        mAmountShfEdtTxt = (EditText) findViewById(R.id.orderInput_amountShfEdtTxt);
        mAmountShfSpn = (Spinner) findViewById(R.id.orderInput_amountShfSpn);
        mAmountJhfEdtTxt = (EditText) findViewById(R.id.orderInput_amountJhfEdtTxt);
        mAmountJhfSpn = (Spinner) findViewById(R.id.orderInput_amountJhfSpn);
        mAmountTransferEdtTxt = (EditText) findViewById(R.id.orderInput_amountTransferEdtTxt);
        mAmountTransferSpn = (Spinner) findViewById(R.id.orderInput_amountTransferSpn);
        mAmountJiajifEdtTxt = (EditText) findViewById(R.id.orderInput_amountJiajifEdtTxt);
        mAmountJiajifSpn = (Spinner) findViewById(R.id.orderInput_amountJiajifSpn);

        mAmountCcfEdtTxt = (EditText) findViewById(R.id.orderInput_amountCcfEdtTxt);
        mAmountCcfSpn = (Spinner) findViewById(R.id.orderInput_amountCcffSpn);
        mAmountBaozhuangfEdtTxt = (EditText) findViewById(R.id.orderInput_amountBaozhuangfEdtTxt);
        mAmountBaozhuangfSpn = (Spinner) findViewById(R.id.orderInput_amountBaozhuangfSpn);
        mAmountHuidanfEdtTxt = (EditText) findViewById(R.id.orderInput_amountHuidanfEdtTxt);
        mAmountHuidanfSpn = (Spinner) findViewById(R.id.orderInput_amountHuidanfSpn);
        mAmountZhidanfEdtTxt = (EditText) findViewById(R.id.orderInput_amountZhidanfEdtTxt);
        mAmountZhidanfSpn = (Spinner) findViewById(R.id.orderInput_amountZhidanfSpn);

        mAmountNoticeFhEdtTxt = (EditText) findViewById(R.id.orderInput_amountNoticeFhEdtTxt);
        mAmountNoticeFhSpn = (Spinner) findViewById(R.id.orderInput_amountNoticeFhSpn);

        mAmountDuanxinfEdtTxt = (EditText) findViewById(R.id.orderInput_amountDuanxinfEdtTxt);
        mAmountDuanxinfSpn = (Spinner) findViewById(R.id.orderInput_amountDuanxinfSpn);
        mAmountTransferPreEdtTxt = (EditText) findViewById(R.id.orderInput_amountTransferPreEdtTxt);
        mIsNoticeFhCbx = (CheckBox) findViewById(R.id.orderInput_isNoticeFhCbx);

        mInvoiceSpn = (Spinner) findViewById(R.id.orderInput_invoiceSpn);
        mAmountTaxRateEdtTxt = (EditText) findViewById(R.id.orderInput_amountTaxRateEdtTxt);
        mAmountTaxEdtTxt = (EditText) findViewById(R.id.orderInput_amountTaxEdtTxt);
        mTotalAmountEdtTxt = (EditText) findViewById(R.id.orderInput_totalAmountEdtTxt);
        mHdModeSpn = (Spinner) findViewById(R.id.orderInput_hdModeSpn);
        mHdModeCountEdtTxt = (EditText) findViewById(R.id.orderInput_hdModeCountEdtTxt);
        mTotalAmountBillEdtTxt = (EditText) findViewById(R.id.orderInput_totalAmountBillEdtTxt);
        mTotalAmountDiscEdtTxt = (EditText) findViewById(R.id.orderInput_totalAmountDiscEdtTxt);

        mOrderSalesEdtTxt = (EditText) findViewById(R.id.orderInput_orderSalesEdtTxt);
        mOrderSalesEdtTxt.setText(SharedPreferencesEmployee.getInstance().getEmployee(this).EmpName);
        mOrderRemarkEdtTxt = (EditText) findViewById(R.id.orderInput_orderRemarkEdtTxt);
        mOrderOutRemarkSpn = (Spinner) findViewById(R.id.orderInput_orderOutRemarkSpn);
        mOrderInRemarkEdtTxt = (EditText) findViewById(R.id.orderInput_orderInRemarkEdtTxt);
        mOrderInRemarkSpn = (Spinner) findViewById(R.id.orderInput_orderInRemarkSpn);
        mOrderTypeSpn = (Spinner) findViewById(R.id.orderInput_orderType_spn);

        mPrintOrderChk = (CheckBox) findViewById(R.id.orderInput_printOrderCbk);
        mPrintLabelChk = (CheckBox) findViewById(R.id.orderInput_printLabelCbk);
        mSaveBtn = (Button) findViewById(R.id.orderInput_saveBtn);

        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());
        // 开单部门默认为当前员工部门
        mBillDeptNameEdtTxt.setText(employee.DeptName);
        if ("1".equals(employee.LcId)) {
            mPrintOrderChk.setChecked(true);
            mPrintLabelChk.setChecked(true);
        } else {
            mPrintOrderChk.setChecked(false);
            mPrintLabelChk.setChecked(false);
        }
    }

    /**
     * Builds a new popup and list on each call, sized to the field's current width and a fixed 400
     * pixels high, and anchors it directly below the field. The caller then sets the list's
     * adapter.
     */
    private void setPopupWindow(EditText pkgEtT) {
        mPopupWindow = new PopupWindow(getBaseContext());
        mListView = new ListView(this);

        mPopupWindow.setWidth(pkgEtT.getWidth());
        mPopupWindow.setHeight(400);
        mPopupWindow.setContentView(mListView);
        mPopupWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable before outside touches can dismiss it; a zero
        // ARGB color keeps that background invisible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        mPopupWindow.showAsDropDown(pkgEtT, 0, 0);

        mListView.setDividerHeight(2);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Attaches all listeners. The five freight fields use AmountFreightTextWatcher, the other
     * amount fields and the discount department use the activity's own TextWatcher, and focus and
     * spinner listeners start the presenter lookups.
     */
    private void initEvent() {
        mSaveBtn.setOnClickListener(this);
        mAddItemIv1.setOnClickListener(this);
        mRemoveItemIv2.setOnClickListener(this);
        mRemoveItemIv3.setOnClickListener(this);
        mShipperMobileEdtTxt.setOnFocusChangeListener(this);
        mContractNoEdtTxt.setOnFocusChangeListener(this);
        mItemPkgET1.setOnFocusChangeListener(this);
        mItemPkgET2.setOnFocusChangeListener(this);
        mItemPkgET3.setOnFocusChangeListener(this);

        // Each freight field gets its own watcher instance. The watcher holds no state, so the
        // instances behave the same.
        mAmountTfEdtTxt.addTextChangedListener(new AmountFreightTextWatcher());
        mAmountXfEdtTxt.addTextChangedListener(new AmountFreightTextWatcher());
        mAmountYjfEdtTxt.addTextChangedListener(new AmountFreightTextWatcher());
        mAmountHdfEdtTxt.addTextChangedListener(new AmountFreightTextWatcher());
        mAmountKfEdtTxt.addTextChangedListener(new AmountFreightTextWatcher());

        // The activity's own watcher is shared. Its onTextChanged always queries departments using
        // the discount department text, so typing in any of these amount fields also triggers that
        // query.
        mAmountBxfEdtTxt.addTextChangedListener(this);
        mAmountCodEdtTxt.addTextChangedListener(this);
        mAmountZcfEdtTxt.addTextChangedListener(this);
        mAmountFkEdtTxt.addTextChangedListener(this);
        mAmountHuidanfEdtTxt.addTextChangedListener(this);
        mAmountZhidanfEdtTxt.addTextChangedListener(this);
        mDiscDeptNameEdtTxt.addTextChangedListener(this);
        mDiscDeptNameEdtTxt.setOnFocusChangeListener(this);
        mIsOrderNoCbk.setOnCheckedChangeListener(this);

        mConsigneeMobileEdtTxt.setOnFocusChangeListener(this);
        mHdModeSpn.setOnItemSelectedListener(new HdModeSelectedListener());
        mActionBarContentTv.setOnClickListener(this);
        mAmountShfEdtTxt.addTextChangedListener(this);

        // These fields register the activity as focus listener, but onFocusChange has no case for
        // their ids, so their focus changes have no effect there.
        mAmountTfEdtTxt.setOnFocusChangeListener(this);
        mAmountXfEdtTxt.setOnFocusChangeListener(this);
        mAmountYjfEdtTxt.setOnFocusChangeListener(this);
        mAmountHuidanfEdtTxt.setOnFocusChangeListener(this);
        mAmountKfEdtTxt.setOnFocusChangeListener(this);
        // Every selection, including setSelection calls from setContentOrderInfo and
        // setContentEmpty, asks the presenter for the Shf amount.
        mProductSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.getAmountShf();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // In onCreate this check runs while mOperType still holds its initial "1", because
        // getOrderSearchListActivityIntent only runs afterwards. The remark listeners are
        // therefore attached in both modes.
        if (mOperType.equals("1")) {
            mOrderOutRemarkSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Appends the chosen preset to the current remark instead of replacing it. For
                    // example, remark "A" plus item "B" gives "AB", and each later selection
                    // appends again.
                    String remark = mOrderRemarkEdtTxt.getText().toString()
                            + mOrderOutRemarkSpn.getSelectedItem().toString();
                    mOrderRemarkEdtTxt.setText(remark);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            mOrderInRemarkSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String remark = mOrderInRemarkEdtTxt.getText().toString()
                            + mOrderInRemarkSpn.getSelectedItem().toString();
                    mOrderInRemarkEdtTxt.setText(remark);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        // When the COD field loses focus in new mode for LcId "3", its text is copied into the Bxf
        // field. That setText in turn fires the activity's watcher on the Bxf field.
        mAmountCodEdtTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Employee employee = SharedPreferencesEmployee.getInstance()
                            .getEmployee(getBaseContext());

                    if ("1".equals(mOperType) && "3".equals(employee.LcId)) {
                        String amountBxf = mAmountCodEdtTxt.getText().toString();
                        mAmountBxfEdtTxt.setText(amountBxf);
                    }
                }
            }
        });
        // The listener does nothing; getOrderView reads the order type selection directly.
        mOrderTypeSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Snapshots the whole form into a new Order. Text fields are copied as raw strings. Spinners
     * store their selected positions, except the invoice type, which stores the selected text, and
     * the order type, which maps the selected text through OrderType.orderType.
     */
    public Order getOrderView() {
        Order order = new Order();


        // Pre-order fields are copied only while a scanned CustOrder is loaded.
        if (mCustOrder != null) {
            order.preOrderId = mCustOrder.PreOrderId;
            order.contractType = mCustOrder.ContractType;
            order.isForPickUp = mCustOrder.IsForPickUp;
            order.isForPackage = mCustOrder.IsForPackage;
            order.wxOpenId = mCustOrder.WxOpenId;
            order.wxNickName = mCustOrder.WxNickName;
        }

        order.orderId = mOrderId;
        order.operType = mOperType;
        order.orderNo = mOrderNoEdtTxt.getText().toString();
        order.isOrderNo = mIsOrderNoCbk.isChecked();
        order.saveShipper  = mSaveShipperCbx.isChecked();
        order.transportAsk = mTransportRequireSpn.getSelectedItemPosition();
        order.serviceLevel = mProductSpn.getSelectedItemPosition();
        order.contractNo = mContractNoEdtTxt.getText().toString();
        order.shipper = mShipperEdtTxt.getText().toString();
        order.shipperMobile = mShipperMobileEdtTxt.getText().toString();
        order.shipperIdCard = mShipperIdCardEdtTxt.getText().toString();

        order.consignee = mConsigneeEdtTxt.getText().toString();
        order.consigneeMobile = mConsigneeMobileEdtTxt.getText().toString();
        order.consigneeAddr = mConsigneeAddrEdtTxt.getText().toString();
        order.billDeptName = mBillDeptNameEdtTxt.getText().toString();
        order.discDeptName = mDiscDeptNameEdtTxt.getText().toString();
        order.destDeptName = mDestDeptNameEdtTxt.getText().toString();

        order.itemDesc1 = mItemDescEdtTxt1.getText().toString();
        order.itemQty1 = mItemQtyEdtTxt1.getText().toString();
        order.itemPackagePrint1 = mItemPkgET1.getText().toString();
        order.itemKg1 = mItemKgEdtTxt1.getText().toString();
        order.itemCbm1 = mItemCbmEdtTxt1.getText().toString();

        order.itemDesc2 = mItemDescEdtTxt2.getText().toString();
        order.itemQty2 = mItemQtyEdtTxt2.getText().toString();
        order.itemPackagePrint2 = mItemPkgET2.getText().toString();
        order.itemKg2 = mItemKgEdtTxt2.getText().toString();
        order.itemCbm2 = mItemCbmEdtTxt2.getText().toString();

        order.itemDesc3 = mItemDescEdtTxt3.getText().toString();
        order.itemQty3 = mItemQtyEdtTxt3.getText().toString();
        order.itemPackagePrint3 = mItemPkgET3.getText().toString();
        order.itemKg3 = mItemKgEdtTxt3.getText().toString();
        order.itemCbm3 = mItemCbmEdtTxt3.getText().toString();

        order.amountTf = mAmountTfEdtTxt.getText().toString();
        order.amountXf = mAmountXfEdtTxt.getText().toString();
        order.amountYjf = mAmountYjfEdtTxt.getText().toString();
        order.amountHdf = mAmountHdfEdtTxt.getText().toString();
        order.amountKf = mAmountKfEdtTxt.getText().toString();
        order.amountCod = mAmountCodEdtTxt.getText().toString();
        order.amountCodPt = mAmountCodSpn.getSelectedItemPosition();
        order.hdMode = mHdModeSpn.getSelectedItemPosition();
        order.hdModeCount = mHdModeCountEdtTxt.getText().toString();
        order.amountZcf = mAmountZcfEdtTxt.getText().toString();
        order.amountFk = mAmountFkEdtTxt.getText().toString();
        order.amountBxf = mAmountBxfEdtTxt.getText().toString();
        order.amountBxfRate = mAmountBxfRateEdtTxt.getText().toString();
        order.amountBzf = mAmountBzfEdtTxt.getText().toString();
        order.amountBzfPt = mAmountBzfPtSpn.getSelectedItemPosition();
        order.amountDfyf = mAmountDfyfEdtTxt.getText().toString();
        // The checkbox is encoded as "2" when checked and "1" when not; setContentOrderInfo treats
        // "2" as checked when it loads an order.
        order.amountDfyfXianDian = mAmountDfyfXianDianCbx.isChecked() ? "2" : "1";
        order.amountShf = mAmountShfEdtTxt.getText().toString();
        order.amountShfPt = mAmountShfSpn.getSelectedItemPosition();
        order.amountJhf = mAmountJhfEdtTxt.getText().toString();
        order.amountJhfPt = mAmountJhfSpn.getSelectedItemPosition();
        order.amountTransfer = mAmountTransferEdtTxt.getText().toString();
        order.amountTransferPt = mAmountTransferSpn.getSelectedItemPosition();
        order.amountJiajif = mAmountJiajifEdtTxt.getText().toString();
        order.amountJiajifPt = mAmountJiajifSpn.getSelectedItemPosition();
        order.amountCcf = mAmountCcfEdtTxt.getText().toString();
        order.amountCcfPt = mAmountCcfSpn.getSelectedItemPosition();
        order.amountBaozhuangf = mAmountBaozhuangfEdtTxt.getText().toString();
        order.amountBaozhuangfPt = mAmountBaozhuangfSpn.getSelectedItemPosition();
        order.amountHuidanf = mAmountHuidanfEdtTxt.getText().toString();
        order.amountHuidanfPt = mAmountHuidanfSpn.getSelectedItemPosition();
        order.amountZhidanf = mAmountZhidanfEdtTxt.getText().toString();
        order.amountZhidanfPt = mAmountZhidanfSpn.getSelectedItemPosition();
        order.amountNoticeFh = mAmountNoticeFhEdtTxt.getText().toString();
        order.amountNoticeFhPt = mAmountNoticeFhSpn.getSelectedItemPosition();
        order.amountDuanxinf = mAmountDuanxinfEdtTxt.getText().toString();
        order.amountDuanxinfPt = mAmountDuanxinfSpn.getSelectedItemPosition();
        order.amountTransferPre = mAmountTransferPreEdtTxt.getText().toString();
        order.deliveryType = mDeliveryTypeSpn.getSelectedItemPosition();
        order.isNoticeFh = mIsNoticeFhCbx.isChecked();
        order.invoiceType = mInvoiceSpn.getSelectedItem().toString();
        order.amountTaxRate = mAmountTaxRateEdtTxt.getText().toString();
        order.amountTax = mAmountTaxEdtTxt.getText().toString();
        order.orderSales = mOrderSalesEdtTxt.getText().toString();
        order.orderRemark = mOrderRemarkEdtTxt.getText().toString();
        order.orderType = OrderType.orderType(String.valueOf(mOrderTypeSpn.getSelectedItem()));
        order.remark = mOrderInRemarkEdtTxt.getText().toString();

        order.isPrintOrder = mPrintOrderChk.isChecked();
        order.isPrintLabel = mPrintLabelChk.isChecked();
        // The label range is parsed with Integer.parseInt after CommonUtil.judgmentCostValue, so a
        // non-integer result throws NumberFormatException. Both values are assigned in the save
        // paths just before the presenter's save calls.
        order.startPrintLabel = Integer.parseInt(CommonUtil.judgmentCostValue(mStartLabel));
        order.endPrintLabel = Integer.parseInt(CommonUtil.judgmentCostValue(mEndLabel));
        Log.i("---", "---startPrintLabel:" + order.startPrintLabel);

        return order;
    }

    /**
     * @param customer 客户信息
     */
    public void setContentCustomerView(Customer customer) {
        mContractNoEdtTxt.setText(customer.ContractNo);
        mShipperEdtTxt.setText(customer.CustomerName);
        mShipperMobileEdtTxt.setText(customer.ContractMobile);
        mShipperIdCardEdtTxt.setText(customer.CustomerIdCard);

        List<String> spnInvoiceList = new ArrayList<>();
        spnInvoiceList.add(customer.BillTypeName);
        ArrayAdapter spnInvoiceAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, spnInvoiceList);
        mInvoiceSpn.setAdapter(spnInvoiceAdapter);
        mAmountTaxRateEdtTxt.setText(String.valueOf(customer.BillRate));
    }


    public void setContentShipperView(Customer customer) {
        mShipperEdtTxt.setText(customer.CustomerName);
    }

    /**
     * Fills the consignee name and address. For any LcId other than "3", it selects the product
     * whose R.array.product text equals ServiceLevelValue; if several entries match, the last one
     * wins, and if none matches the selection is left unchanged.
     */
    public void setViewConsignee(Customer customer) {
        mConsigneeEdtTxt.setText(customer.CustomerName);
        mConsigneeAddrEdtTxt.setText(customer.CustomerAddr);

        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        if (employee.LcId.equals("3")) {
            X.app().getResources().getStringArray(R.array.product_blt);
        } else {
            String[] productList = X.app().getResources().getStringArray(R.array.product);

            for (int i = 0; i < productList.length; i++) {
                if (customer.ServiceLevelValue.equals(productList[i])) {
                    mProductSpn.setSelection(i);
                }
            }
        }
    }

    /**
     * Changing the receipt-mode selection fires HdModeSelectedListener, which may add a receipt
     * cargo row when the mode count is still below 1.
     */
    public void setViewCost(Order order) {
        mAmountBzfEdtTxt.setText(order.amountBzf);
        mTotalAmountEdtTxt.setText(order.totalAmount);

        // 回单方式； 货款交付方式；总金额
        mHdModeSpn.setSelection(order.hdMode, true);
        mHdModeCountEdtTxt.setText(order.hdModeCount);
        mDeliveryTypeSpn.setSelection(order.deliveryType, true);
        mTotalAmountBillEdtTxt.setText(order.totalAmountBill);
        mTotalAmountDiscEdtTxt.setText(order.totalAmountDisc);
    }

    /**
     * Disables only the order number field; the auto-number checkbox keeps its state.
     */
    public void setContentOrderView(String orderNo) {
        mOrderNoEdtTxt.setText(orderNo);
        setOrderNoDisEnabled();
    }

    private void setOrderNoDisEnabled() {
        mOrderNoEdtTxt.setEnabled(false);
    }

    /**
     * Checking the box calls onCheckedChanged only when it was unchecked, and that branch asks the
     * presenter for a number through getIsOrder.
     */
    public void setOrderNoEnabled() {
        mOrderNoEdtTxt.setEnabled(true);
        mIsOrderNoCbk.setEnabled(true);
        mIsOrderNoCbk.setChecked(true);
    }

    /**
     * Reports RESULT_OK to the activity that started this screen for a result, then closes it.
     */
    public void finishOrderInput() {
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    public void setItemLayout2Visibility() {
        mItemLayout2.setVisibility(View.VISIBLE);
    }

    public void setItemLayout3Visibility() {
        mItemLayout3.setVisibility(View.VISIBLE);
    }

    /**
     * Loads an existing order into the form and stores its id in mOrderId. Each setText on a
     * watched field fires its watcher, so presenter recalculations and department queries run
     * repeatedly while the fields fill.
     */
    public void setContentOrderInfo(Order order) {
        mOrderId = order.orderId;
        mOrderNoEdtTxt.setText(order.orderNo);

        mProductSpn.setSelection(order.serviceLevel, true);
        mTransportRequireSpn.setSelection(order.transportAsk, true);
        mContractNoEdtTxt.setText(order.contractNo);
        mShipperEdtTxt.setText(order.shipper);
        mShipperMobileEdtTxt.setText(order.shipperMobile);
        mShipperIdCardEdtTxt.setText(order.shipperIdCard);
        mConsigneeEdtTxt.setText(order.consignee);
        mConsigneeMobileEdtTxt.setText(order.consigneeMobile);
        mConsigneeAddrEdtTxt.setText(order.consigneeAddr);
        mBillDeptNameEdtTxt.setText(order.billDeptName);
        mDiscDeptNameEdtTxt.setText(order.discDeptName);
        mDestDeptNameEdtTxt.setText(order.destDeptName);

        mItemDescEdtTxt1.setText(order.itemDesc1);
        mItemQtyEdtTxt1.setText(order.itemQty1);
        mItemPkgET1.setText(order.itemPackagePrint1);
        mItemKgEdtTxt1.setText(order.itemKg1);
        mItemCbmEdtTxt1.setText(order.itemCbm1);

        mItemDescEdtTxt2.setText(order.itemDesc2);
        mItemQtyEdtTxt2.setText(order.itemQty2);
        mItemPkgET2.setText(order.itemPackagePrint2);
        mItemKgEdtTxt2.setText(order.itemKg2);
        mItemCbmEdtTxt2.setText(order.itemCbm2);

        mItemDescEdtTxt3.setText(order.itemDesc3);
        mItemQtyEdtTxt3.setText(order.itemQty3);
        mItemPkgET3.setText(order.itemPackagePrint3);
        mItemKgEdtTxt3.setText(order.itemKg3);
        mItemCbmEdtTxt3.setText(order.itemCbm3);

        mAmountTfEdtTxt.setText(order.amountTf);
        mAmountXfEdtTxt.setText(order.amountXf);
        mAmountYjfEdtTxt.setText(order.amountYjf);
        mAmountHdfEdtTxt.setText(order.amountHdf);
        mAmountKfEdtTxt.setText(order.amountKf);
        mAmountBxfRateEdtTxt.setText(order.amountBxfRate);
        mAmountBxfEdtTxt.setText(order.amountBxf);
        mAmountBzfEdtTxt.setText(order.amountBzf);
        mAmountBzfPtSpn.setSelection(order.amountBzfPt);
        mAmountZcfEdtTxt.setText(order.amountZcf);

        mAmountFkEdtTxt.setText(order.amountFk);
        mAmountCodEdtTxt.setText(order.amountCod);
        mAmountCodSpn.setSelection(order.amountCodPt);
        mAmountDfyfEdtTxt.setText(order.amountDfyf);
        // Restores the checkbox from the same "2" encoding that getOrderView writes.
        mAmountDfyfXianDianCbx.setChecked(CommonUtil.judgmentCostValue(order.amountDfyfXianDian).equals("2"));
        mAmountShfEdtTxt.setText(order.amountShf);
        mAmountShfSpn.setSelection(order.amountShfPt);

        mAmountJhfEdtTxt.setText(order.amountJhf);
        mAmountJhfSpn.setSelection(order.amountJhfPt);
        mAmountTransferEdtTxt.setText(order.amountTransfer);
        mAmountTransferSpn.setSelection(order.amountTransferPt);
        mAmountJiajifEdtTxt.setText(order.amountJiajif);
        mAmountJiajifSpn.setSelection(order.amountJiajifPt);

        mAmountCcfEdtTxt.setText(order.amountCcf);
        mAmountCcfSpn.setSelection(order.amountCcfPt);
        mAmountBaozhuangfEdtTxt.setText(order.amountBaozhuangf);
        mAmountBaozhuangfSpn.setSelection(order.amountBaozhuangfPt);
        mAmountHuidanfEdtTxt.setText(order.amountHuidanf);
        mAmountHuidanfSpn.setSelection(order.amountHuidanfPt);
        mAmountZhidanfEdtTxt.setText(order.amountZhidanf);
        mAmountZhidanfSpn.setSelection(order.amountZhidanfPt);

        mAmountNoticeFhEdtTxt.setText(order.amountNoticeFh);
        mAmountNoticeFhSpn.setSelection(order.amountNoticeFhPt);

        mAmountDuanxinfEdtTxt.setText(order.amountDuanxinf);
        mAmountDuanxinfSpn.setSelection(order.amountDuanxinfPt);
        mAmountTransferPreEdtTxt.setText(order.amountTransferPre);
        mIsNoticeFhCbx.setChecked(order.isNoticeFh);
        mInvoiceSpn.setSelection(order.invoice);
        mAmountTaxRateEdtTxt.setText(order.amountTaxRate);
        mAmountTaxEdtTxt.setText(order.amountTax);
        mOrderSalesEdtTxt.setText(order.orderSales);
        mOrderRemarkEdtTxt.setText(order.orderRemark);
        mOrderInRemarkEdtTxt.setText(order.remark);

        mDeliveryTypeSpn.setSelection(order.deliveryType, true);
        mHdModeSpn.setSelection(order.hdMode);
        mHdModeCountEdtTxt.setText(order.hdModeCount);
    }

    /**
     * Resets the form to new-order defaults. Unchecking mIsOrderNoCbk first runs onCheckedChanged
     * if the box was checked, which clears and enables the order number field. The bill department
     * and sales name are left as they are.
     */
    public void setContentEmpty() {
        mIsOrderNoCbk.setChecked(false);
        mOrderNoEdtTxt.setText("");
        if (mEmployee.LcId.equals("3")) {
            // Position 1 for LcId "3" matches the default that initData sets with the alternate
            // product list.
            mProductSpn.setSelection(1, true);
        } else {
            mProductSpn.setSelection(0, true);
        }
        mTransportRequireSpn.setSelection(0, true);
        mContractNoEdtTxt.setText("");
        mShipperEdtTxt.setText("");
        mShipperMobileEdtTxt.setText("");
        mShipperIdCardEdtTxt.setText("");
        mConsigneeEdtTxt.setText("");
        mConsigneeMobileEdtTxt.setText("");
        mConsigneeAddrEdtTxt.setText("");
        mTransportLineTv.setText("");
        mDiscDeptNameEdtTxt.setText("");
        mDestDeptNameEdtTxt.setText("");

        mItemDescEdtTxt1.setText("");
        mItemQtyEdtTxt1.setText("");
        mItemPkgET1.setText("");
        mItemKgEdtTxt1.setText("");
        mItemCbmEdtTxt1.setText("");
        // Rows 2 and 3 are hidden as well as emptied.
        mItemLayout2.setVisibility(View.GONE);

        mItemDescEdtTxt2.setText("");
        mItemQtyEdtTxt2.setText("");
        mItemPkgET2.setText("");
        mItemKgEdtTxt2.setText("");
        mItemCbmEdtTxt2.setText("");
        mItemLayout3.setVisibility(View.GONE);

        mItemDescEdtTxt3.setText("");
        mItemQtyEdtTxt3.setText("");
        mItemPkgET3.setText("");
        mItemKgEdtTxt3.setText("");
        mItemCbmEdtTxt3.setText("");

        mAmountTfEdtTxt.setText("");
        mAmountXfEdtTxt.setText("");
        mAmountYjfEdtTxt.setText("");
        mAmountHdfEdtTxt.setText("");
        mAmountKfEdtTxt.setText("");
        mAmountBxfEdtTxt.setText("");
        mAmountBzfEdtTxt.setText("");
        mAmountBzfPtSpn.setSelection(0);
        mAmountZcfEdtTxt.setText("");

        mAmountFkEdtTxt.setText("");
        mAmountCodEdtTxt.setText("");
        mAmountCodSpn.setSelection(0);
        mAmountDfyfEdtTxt.setText("");
        mAmountDfyfXianDianCbx.setChecked(false);
        mAmountShfEdtTxt.setText("");
        mAmountShfSpn.setSelection(0);

        mAmountJhfEdtTxt.setText("");
        mAmountJhfSpn.setSelection(0);
        mAmountTransferEdtTxt.setText("");
        mAmountTransferSpn.setSelection(0);
        mAmountJiajifEdtTxt.setText("");
        mAmountJiajifSpn.setSelection(0);

        mAmountCcfEdtTxt.setText("");
        mAmountCcfSpn.setSelection(0);
        mAmountBaozhuangfEdtTxt.setText("");
        mAmountBaozhuangfSpn.setSelection(0);
        mAmountHuidanfEdtTxt.setText("");
        mAmountHuidanfSpn.setSelection(0);
        mAmountZhidanfEdtTxt.setText("");
        mAmountZhidanfSpn.setSelection(0);

        mAmountNoticeFhEdtTxt.setText("");
        mAmountNoticeFhSpn.setSelection(0);

        mAmountDuanxinfEdtTxt.setText("");
        mAmountDuanxinfSpn.setSelection(0);
        mAmountTransferPreEdtTxt.setText("");
        mIsNoticeFhCbx.setChecked(false);
        mInvoiceSpn.setSelection(0);
        mAmountTaxRateEdtTxt.setText("");
        mAmountTaxEdtTxt.setText("");

        mTotalAmountBillEdtTxt.setText("");
        mTotalAmountDiscEdtTxt.setText("");
        mTotalAmountEdtTxt.setText("");

        mDeliveryTypeSpn.setSelection(0, true);
        mHdModeSpn.setSelection(0);
        mHdModeCountEdtTxt.setText("");

        mOrderRemarkEdtTxt.setText("");
        mOrderOutRemarkSpn.setSelection(0);
        mOrderInRemarkSpn.setSelection(0);
        mOrderInRemarkEdtTxt.setText("");
        mOrderTypeSpn.setSelection(0);

        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());
        // Reapplies initView's rule that the print checkboxes start checked only for LcId "1".
        if ("1".equals(employee.LcId)) {
            mPrintOrderChk.setChecked(true);
            mPrintLabelChk.setChecked(true);
        } else {
            mPrintOrderChk.setChecked(false);
            mPrintLabelChk.setChecked(false);
        }

        // With no CustOrder, the next save goes to insertData and getOrderView stops copying
        // pre-order fields.
        mCustOrder = null;
    }

    /**
     * @Des 关键字 获得部门
     */
    public void setContentDepartment(String[] discDeptData) {
        mDiscDeptNameEdtTxt.setAdapter(new PhonesAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, discDeptData));
        mDiscDeptNameEdtTxt.setThreshold(1);
    }

    /**
     * Shows rows for a given count. For example, with count 3 and row 2 hidden after a removal,
     * row 2 is shown rather than row 3, so the rows refill in order. Other counts do nothing.
     */
    private void setItemDescVisibility(int count) {
        switch (count) {
            case 2:
                mItemLayout2.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (mItemLayout2.getVisibility() != View.VISIBLE) {
                    mItemLayout2.setVisibility(View.VISIBLE);
                } else {
                    mItemLayout3.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Shared by every field the activity watches. Whichever field changed, the query always uses
     * the discount department text and the other-LcId checkbox.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mPresenter.getDeptQryChar(mDiscDeptNameEdtTxt.getText().toString(),
                mIsOtherLcIdCbx.isChecked());
    }

    /**
     * Runs the presenter's general recalculation after any change in a field the activity watches.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mPresenter.edtTxtWatcher();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_contentTv:
                Intent intent = new Intent();
                intent.setClass(getContext(), ScanActivity.class);
                // Request code 1001 is the one onActivityResult checks for the scan result.
                startActivityForResult(intent, 1001);
                break;
            case R.id.orderInput_addItemIv1:
                // For example, a first press takes the count from 1 to 2 and shows row 2, and a
                // second press takes it to 3 and shows row 3. Further presses stay at 3.
                mItemCount++;
                if (mItemCount >= 3) {
                    mItemCount = 3;
                }
                setItemDescVisibility(mItemCount);
                break;
            case R.id.orderInput_removeItemIv2:
                // Removing a row lowers the counter with no lower bound. The package field of row
                // 2 is cleared as well.
                mItemCount--;
                mItemLayout2.setVisibility(View.GONE);
                mItemDescEdtTxt2.setText("");
                mItemPkgET2.setText("");
                mItemQtyEdtTxt2.setText("");
                mItemKgEdtTxt2.setText("");
                mItemCbmEdtTxt2.setText("");

                break;
            case R.id.orderInput_removeItemIv3:
                // Like row 2's removal, this lowers the counter and empties the row, including its
                // package field.
                mItemCount--;
                mItemLayout3.setVisibility(View.GONE);
                mItemDescEdtTxt3.setText("");
                mItemPkgET3.setText("");
                mItemQtyEdtTxt3.setText("");
                mItemKgEdtTxt3.setText("");
                mItemCbmEdtTxt3.setText("");
                break;
            case R.id.orderInput_saveBtn:
                // The row quantities are summed after each one passes through
                // CommonUtil.judgmentCostValue and Integer.parseInt, so every quantity must reduce
                // to integer text. For example, rows of 3, 2 and 1 give 6.
                int printQty = Integer.parseInt(CommonUtil.judgmentCostValue(mItemQtyEdtTxt1.getText().toString()))
                        + Integer.parseInt(CommonUtil.judgmentCostValue(mItemQtyEdtTxt2.getText().toString()))
                        + Integer.parseInt(CommonUtil.judgmentCostValue(mItemQtyEdtTxt3.getText().toString()));

                // Above PRINT_QTY the dialog asks for a label range and saves from there. Only
                // the other branch sets the full range.
                if (printQty > MainApplication.PRINT_QTY) {
                    // 显示对话框 可能只打印其中某一段标签
                    showDialogPrintLabel(printQty);
                } else {
                    // The full range runs from label 1 to printQty; with the rows above that is
                    // labels 1 to 6.
                    mStartLabel = "1";
                    mEndLabel = String.valueOf(printQty);

                    // 保存运单
                    if (mCustOrder != null) {
                        // The save method depends on the source: a scanned CustOrder goes to
                        // saveCustOrder and anything else goes to insertData.
                        mPresenter.saveCustOrder();
                    } else {
                        mPresenter.insertData();
                    }

                    // 解决Scrollview 回滚顶部
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    // Requesting focus here moves it away from the current field, which fires that
                    // field's focus-loss handler. If the consignee mobile field had focus, for
                    // example, getConsignee runs.
                    mDiscDeptNameEdtTxt.setFocusable(true);
                    mDiscDeptNameEdtTxt.setFocusableInTouchMode(true);
                    mDiscDeptNameEdtTxt.requestFocus();
                }

                break;
        }
    }

    /**
     * Focus loss on the shipper mobile, contract number and discount department fields starts
     * presenter lookups with their text. The consignee mobile field acts on both gain and loss,
     * and the package fields act only on gain.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.orderInput_shipperMobileEdtTxt:
                if (hasFocus == false) {
                    mPresenter.getContentShipperInfo();
                }
                break;
            case R.id.orderInput_contractNoEdtTxt:
                if (hasFocus == false) {
                    mPresenter.getCustomer();
                }
                break;
            // Leaving the discount department field runs four lookups in turn: mobile config and
            // destination department for the entered name, then the transfer and Shf amounts.
            case R.id.orderInput_discDeptNameEdtTxt:
                if (hasFocus == false) {
                    mPresenter.getMobileConfig(mDiscDeptNameEdtTxt.getText().toString());
                    mPresenter.getDestDeptName(mDiscDeptNameEdtTxt.getText().toString());
                    mPresenter.getAmountTransfer();
                    mPresenter.getAmountShf();
                }
                break;
            // Gaining focus opens the pasted-consignee dialog, which shows only for LcId "1";
            // losing focus looks up the consignee.
            case R.id.orderInput_consigneeMobileEdtTxt:
                if (hasFocus == false) {
                    mPresenter.getConsignee();
                } else {
                    showDialogConsignee();
                }
                break;
            // Each gain of focus opens a fresh popup under the field. Only when mPkgList is
            // non-null does the list get an adapter; otherwise the popup stays empty.
            case R.id.orderInput_itemPkg_ET1:
                if (hasFocus) {
                    setPopupWindow(mItemPkgET1);
                    if (mPkgList != null) {
                        mItemPackageAdapter = new ItemPackageAdapter(mPkgList, mContext, mItemPkgET1, mPopupWindow);
                        mListView.setAdapter(mItemPackageAdapter);
                    }
                }
                break;
            case R.id.orderInput_itemPkg_ET2:
                if (hasFocus) {
                    setPopupWindow(mItemPkgET2);
                    if (mPkgList != null) {
                        ItemPackageAdapter itemAdapter = new ItemPackageAdapter(mPkgList, mContext, mItemPkgET2, mPopupWindow);
                        mListView.setAdapter(itemAdapter);
                    }
                }
                break;
            case R.id.orderInput_itemPkg_ET3:
                if (hasFocus) {
                    setPopupWindow(mItemPkgET3);
                    if (mPkgList != null) {
                        ItemPackageAdapter itemAdapter = new ItemPackageAdapter(mPkgList, mContext, mItemPkgET3, mPopupWindow);
                        mListView.setAdapter(itemAdapter);
                    }
                }
                break;
        }
    }

    /**
     * Applies one payment position to every fee spinner, but only outside edit mode, so a loaded
     * order's choices are kept. The Bzf spinner is skipped while isBzfXf holds its locked
     * position.
     */
    public void setAmountPt(int amountPt){
        if (!mOperType.equals("2")) {
            if (!isBzfXf) {
                mAmountBzfPtSpn.setSelection(amountPt);
            }
            mAmountShfSpn.setSelection(amountPt);
            mAmountJhfSpn.setSelection(amountPt);
            mAmountTransferSpn.setSelection(amountPt);
            mAmountJiajifSpn.setSelection(amountPt);

            mAmountCcfSpn.setSelection(amountPt);
            mAmountBaozhuangfSpn.setSelection(amountPt);
            mAmountHuidanfSpn.setSelection(amountPt);
            mAmountZhidanfSpn.setSelection(amountPt);
            mAmountNoticeFhSpn.setSelection(amountPt);
            mAmountDuanxinfSpn.setSelection(amountPt);
        }
    }

    /**
     * Only the auto-number checkbox is handled. Checking it asks the presenter for a number;
     * unchecking it clears the field and opens it for manual entry.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.orderInput_isOrderNoCbk:
                if (isChecked) {
                    // 设置运单号不可编辑
                    mPresenter.getIsOrder();
                } else {
                    // 设置运单号编辑框
                    mOrderNoEdtTxt.setText("");
                    mOrderNoEdtTxt.setEnabled(true);
                }

                break;
        }
    }

    /**
     * When a receipt mode other than position 0 is chosen while the mode count is below 1, the
     * count becomes "1" and a receipt row is added to the cargo rows. Every selection then asks
     * the presenter for that mode's config.
     */
    class HdModeSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String oriCount = mHdModeCountEdtTxt.getText().toString().trim();
            int count = Integer.parseInt(CommonUtil.judgmentCostValue(oriCount));
            // Once the count reaches 1, later non-zero selections add no further row. For example,
            // choosing position 2 after position 1 only refreshes the config.
            if (position > 0 && count < 1) {
                mHdModeCountEdtTxt.setText("1");
                mItemCount++;
                if (mItemCount >= 3) {
                    mItemCount = 3;
                }

                // From mItemCount 1 the counter goes to 2 and row 2 becomes the receipt row. If it
                // was already 3 it stays 3, and row 3's contents are overwritten.
                switch (mItemCount) {
                    case 2:
                        mItemLayout2.setVisibility(View.VISIBLE);
                        mItemDescEdtTxt2.setText("回单");
                        mItemPkgET2.setText("信封");
                        mItemQtyEdtTxt2.setText("1");
                        break;
                    case 3:
                        mItemLayout3.setVisibility(View.VISIBLE);
                        mItemDescEdtTxt3.setText("回单");
                        mItemPkgET3.setText("信封");
                        mItemQtyEdtTxt3.setText("1");
                        break;
                }
            }
            mPresenter.getHdModeConfig(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }


    /**
     * Each change in one of the five freight fields runs the general recalculation and the Shf
     * amount lookup.
     */
    private class AmountFreightTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mPresenter.edtTxtWatcher();
            mPresenter.getAmountShf();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Writes the mode's HdFee into the Huidanf field; that setText fires the activity's watcher on
     * the field.
     */
    public void setViewHdMode(HdMode hdMode) {
        mAmountHuidanfEdtTxt.setText(String.valueOf(hdMode.HdFee));
    }

    /**
     * Only the scan started with request code 1001 and ending in RESULT_OK is handled. The scanned
     * text from the "SCAN_RESULT_DATA" extra goes to getCustOrder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            Log.i(OrderInputActivity.class.getName(), "---scan result:" + bundle.getString("SCAN_RESULT_DATA"));
            mPresenter.getCustOrder(bundle.getString("SCAN_RESULT_DATA"));
        }
    }

    /**
     * Keeps the CustOrder so later saves and getOrderView use it, then fills the contact,
     * department, row-1 cargo and main fee fields. Numeric values are turned into text with
     * String.valueOf.
     */
    public void setViewCustOrder(CustOrder custOrder) {
        this.mCustOrder = custOrder;
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());

        mContractNoEdtTxt.setText(custOrder.ContractNo);
        mShipperEdtTxt.setText(custOrder.Shipper);
        mShipperMobileEdtTxt.setText(custOrder.ShipperMobile);
        mConsigneeEdtTxt.setText(custOrder.Consignee);
        mConsigneeMobileEdtTxt.setText(custOrder.ConsigneeMobile);
        mConsigneeAddrEdtTxt.setText(custOrder.ConsigneeAddr);
        mBillDeptNameEdtTxt.setText(custOrder.BillDeptName);
        mDiscDeptNameEdtTxt.setText(custOrder.DiscDeptName);
        mDestDeptNameEdtTxt.setText(custOrder.DestDeptName);
        mItemDescEdtTxt1.setText(custOrder.ItemDesc);
        mItemQtyEdtTxt1.setText(String.valueOf(custOrder.TotalQty));
        mItemPkgET1.setText(custOrder.ItemPkg);
        mItemKgEdtTxt1.setText(String.valueOf(custOrder.TotalKgs));
        mItemCbmEdtTxt1.setText(String.valueOf(custOrder.TotalCbm));
        mAmountTfEdtTxt.setText(String.valueOf(custOrder.amountTf));
        mAmountXfEdtTxt.setText(String.valueOf(custOrder.amountXf));
        mAmountYjfEdtTxt.setText(String.valueOf(custOrder.amountYjf));
        mAmountHdfEdtTxt.setText(String.valueOf(custOrder.amountHdf));
        mAmountKfEdtTxt.setText(String.valueOf(custOrder.amountKf));
        mAmountCodEdtTxt.setText(String.valueOf(custOrder.AmountCod));
        mAmountBxfEdtTxt.setText(String.valueOf(custOrder.AmountBxf));
        mAmountBzfEdtTxt.setText(String.valueOf(custOrder.AmountBzf));
        // IsForHd "1" selects receipt mode 3 for LcId "1" and mode 1 otherwise; any other value
        // selects 0. A change of position fires HdModeSelectedListener, which may add a receipt
        // row.
        if ("1".equals(custOrder.IsForHd)) {
            if (employee.LcId.equals("1")) {
                mHdModeSpn.setSelection(3);
            } else {
                mHdModeSpn.setSelection(1);
            }
        } else {
            mHdModeSpn.setSelection(0);
        }
    }

    /**
     * Enables fields from the config flags, then applies overrides that depend on the employee.
     * Because later lines win, the final state of some fields differs from their flag.
     */
    public void setOrderConfig(OrderConfig orderConfig) {
        mOrderConfig = orderConfig;

        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        mAmountBxfRateEdtTxt.setText(String.valueOf(orderConfig.amountBxfRate));
        mAmountShfEdtTxt.setEnabled(orderConfig.isAllowShf);
        mAmountJhfEdtTxt.setEnabled(orderConfig.isAllowJhf);
        mAmountTransferEdtTxt.setEnabled(orderConfig.isAllowTransfer);
        mAmountJiajifEdtTxt.setEnabled(orderConfig.isAllowJiajif);
        mAmountCcfEdtTxt.setEnabled(orderConfig.isAllowCcf);
        mAmountBaozhuangfEdtTxt.setEnabled(orderConfig.isAllowBaozhuangf);
        mAmountHuidanfEdtTxt.setEnabled(orderConfig.isAllowHuidanf);
        mIsNoticeFhCbx.setEnabled(orderConfig.isAllowNoticeFh);
        mAmountNoticeFhEdtTxt.setEnabled(orderConfig.isAllowNoticeFh);
        mAmountDuanxinfEdtTxt.setEnabled(orderConfig.isAllowDuanxinf);
        mAmountDfyfEdtTxt.setEnabled(orderConfig.isAllowDf);
        isBzfXf = orderConfig.isBzfXf;
        // A true isBzfXf forces payment position 1 and locks the spinner; setAmountPt reads
        // isBzfXf so it does not change this selection.
        if (orderConfig.isBzfXf) {
            mAmountBzfPtSpn.setSelection(1);
            mAmountBzfPtSpn.setEnabled(false);
        }
        mAmountTransferPreEdtTxt.setEnabled(orderConfig.isAllowTransferPre);
        mAmountFkEdtTxt.setEnabled(orderConfig.isAllowFk);

        // These override the flag-based enabling just above, so both fields end up disabled after
        // every call.
        mAmountNoticeFhEdtTxt.setEnabled(false);
        mAmountDuanxinfEdtTxt.setEnabled(false);

        // In both branches the Huidanf text field is disabled, and the Zhidanf text field is
        // disabled as well; the fee is only filled in when IsAllowZdf is non-zero and the config
        // allows Zhidanf. For LcId "1", the Huidanf and Zhidanf spinners follow the config and the
        // permission.
        if (employee.LcId.equals("1")) {
            mAmountHuidanfEdtTxt.setEnabled(false);
            mAmountHuidanfSpn.setEnabled(orderConfig.isAllowHuidanf);
            if (employee.IsAllowZdf == 0 || !orderConfig.isAllowZhidanf) {
                mAmountZhidanfEdtTxt.setEnabled(false);
                mAmountZhidanfSpn.setEnabled(false);
            } else {
                mAmountZhidanfEdtTxt.setEnabled(false);
                mAmountZhidanfEdtTxt.setText(String.valueOf(orderConfig.amountZhidanf));
                mAmountZhidanfSpn.setEnabled(true);
            }
        } else {
            mAmountHuidanfEdtTxt.setEnabled(false);
            if (employee.IsAllowZdf == 0 || !orderConfig.isAllowZhidanf) {
                mAmountZhidanfEdtTxt.setEnabled(false);
            } else {
                mAmountZhidanfEdtTxt.setEnabled(false);
                mAmountZhidanfEdtTxt.setText(String.valueOf(orderConfig.amountZhidanf));
            }
        }

        // The NoticeFh fee is filled only when its checkbox is checked at the moment of this call.
        if (mIsNoticeFhCbx.isChecked()) {
            mAmountNoticeFhEdtTxt.setText(String.valueOf(orderConfig.amountNoticeFh));
        }

        if (orderConfig.isAllowDuanxinf) {
            mAmountDuanxinfEdtTxt.setText(String.valueOf(orderConfig.amountDuanxinf));
        }
    }

    /**
     * Replacing the adapter keeps the selection listener from initEvent attached.
     */
    public void setViewProduct(List<String> products) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, products);

        mProductSpn.setAdapter(adapter);
    }

    public void setViewTransportLine(String lineNo) {
        mTransportLineTv.setText(lineNo);
    }

    /**
     * Setting this text fires the activity's watcher on the Shf field, which runs the general
     * recalculation.
     */
    public void setViewAmountShf(int shf) {
        mAmountShfEdtTxt.setText(String.valueOf(shf));
    }

    /**
     * Loads the invoice spinner and keeps the tax rate in step with the chosen bill type.
     */
    public void setViewBillType(List<String> spnDataList, final List<BillType> billTypeList) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                spnDataList);
        mInvoiceSpn.setAdapter(adapter);
        mInvoiceSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Types are matched by name against the selected text. If several share a name the
                // last one's rate is used, and if none matches the rate field is left unchanged.
                for(BillType billType : billTypeList){
                    if(billType.BillTypeName.equals(mInvoiceSpn.getSelectedItem().toString())){
                        mAmountTaxRateEdtTxt.setText(CommonUtil.judgmentCostValue(billType.BillTypeRate));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills both department fields from the returned department. The mobile config is then
     * requested again for the midway name, and setting that text also fires the department
     * watcher.
     */
    public void setViewDestDept(Department department) {
        mDiscDeptNameEdtTxt.setText(department.MidwayDeptName);
        mDestDeptNameEdtTxt.setText(department.DeptName);
        mPresenter.getMobileConfig(mDiscDeptNameEdtTxt.getText().toString());
    }

    /**
     * The transfer amount and its payment position are applied only in new mode, so a loaded order
     * keeps its own values.
     */
    public void setViewAmountTransfer(String amountTf, int transferTf) {
        if ("1".equals(mOperType)) {
            mAmountTransferEdtTxt.setText(amountTf);
            mAmountTransferSpn.setSelection(transferTf);
        }
    }

    public void setViewEnableAmountTransfer(boolean isEnabled){
        mAmountTransferEdtTxt.setEnabled(isEnabled);
        mAmountTransferSpn.setEnabled(isEnabled);
    }

    /**
     * Refills the shipper fields from a previously stored order, without touching the consignee or
     * the cargo rows.
     */
    public void setViewShipper(Order order) {
        mContractNoEdtTxt.setText(order.contractNo);
        mShipperMobileEdtTxt.setText(order.shipperMobile);
        mShipperEdtTxt.setText(order.shipper);
        mShipperIdCardEdtTxt.setText(order.shipperIdCard);
    }

    /**
     * @Des 显示部分打印标签
     */
    private void showDialogPrintLabel(final int printQty) {
        if (mDialogViewPrintLabel == null) {
            mDialogViewPrintLabel = View.inflate(this, R.layout.dialog_print_label, null);
        }
        if (mDialogPrintLabel == null) {
            mDialogPrintLabel = new BaseDialog.Builder(this)
                    .setMargin(60, 60, 60, 60)
                    .setGravity(Gravity.CENTER)
                    .setFillWidth(true)
                    .setContentView(mDialogViewPrintLabel)
                    .create();
        }
        EditText totalQtyEt = (EditText) mDialogViewPrintLabel.findViewById(R.id.dialog_print_label_totalQtyEdtTxt);
        final EditText startLabelEt = (EditText) mDialogViewPrintLabel.findViewById(R.id.dialog_print_label_startLabelEdtTxt);
        final EditText endLabelEt = (EditText) mDialogViewPrintLabel.findViewById(R.id.dialog_print_label_endLabelEdtTxt);
        Button confirmBtn = (Button) mDialogViewPrintLabel.findViewById(R.id.dialog_print_label_confirmBtn);
        Button cancelBtn = (Button) mDialogViewPrintLabel.findViewById(R.id.dialog_print_label_cancelBtn);

        totalQtyEt.setText(String.valueOf(printQty));
        startLabelEt.setText("1");

        // onClick opens the dialog only when printQty exceeds PRINT_QTY, so there the else branch
        // sets the end to PRINT_QTY, below the total.
        if (printQty <= MainApplication.PRINT_QTY) {
            endLabelEt.setText(String.valueOf(printQty));
        }else{
            endLabelEt.setText(String.valueOf(MainApplication.PRINT_QTY));
        }

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the range is checked, so a rejected range shows the
                // toast and the user must press save again to reopen it.
                mDialogPrintLabel.dismiss();
                mStartLabel = startLabelEt.getText().toString();
                mEndLabel = endLabelEt.getText().toString();

                int endLabel = Integer.parseInt(CommonUtil.judgmentCostValue(mEndLabel));
                // Only the end label is compared with printQty; the start is taken as typed.
                if(endLabel > printQty){
                    ToastUtil.showToast("最多选择" + printQty + "件");
                    return;
                }

                // 保存运单
                if (mCustOrder != null) {
                    mPresenter.saveCustOrder();
                } else {
                    mPresenter.insertData();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogPrintLabel.dismiss();
            }
        });
        mDialogPrintLabel.show();
    }

    /**
     * @Des 显示模糊输入收货信息
     */
    private void showDialogConsignee() {
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(getContext());
        if(!employee.LcId.equals("1")){
            return;
        }
        if (mDialogViewConsignee == null) {
            mDialogViewConsignee = View.inflate(this, R.layout.dialog_order_input_consignee, null);
        }
        if (mDialogConsignee == null) {
            mDialogConsignee = new BaseDialog.Builder(this)
                    .setMargin(60, 60, 60, 60)
                    .setGravity(Gravity.CENTER)
                    .setFillWidth(true)
                    .setContentView(mDialogViewConsignee)
                    .create();
        }
        final EditText consigneeEt = (EditText) mDialogViewConsignee.findViewById(R.id.dialog_orderInput_consignee_consigneeEt);
        Button confirmBtn = (Button) mDialogViewConsignee.findViewById(R.id.dialog_orderInput_consignee_confirmBtn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogConsignee.dismiss();
                try {
                    String consignee = consigneeEt.getText().toString();

                    if(TextUtils.isEmpty(consignee)){
                        return;
                    }

                    // Full-width commas are turned into ASCII commas so both kinds split the same
                    // way; text without any comma is ignored.
                    if (consignee.contains("，")) {
                        consignee = consignee.replaceAll("，", ",");
                    }

                    if (!consignee.contains(",")) {
                        Log.i("", "---consignee contains");
                        return;
                    }

                    // Field order: discount department, consignee, consignee mobile, consignee
                    // address, shipper, shipper mobile, item description, then the quantity.
                    String[] consigneeArray = consignee.split(",");
                    Log.i("", "---LENGTH:" + consigneeArray.length);

                    if (consigneeArray.length >= 6) {
                        mDiscDeptNameEdtTxt.setText(consigneeArray[0]);
                        mConsigneeEdtTxt.setText(consigneeArray[1]);
                        mConsigneeMobileEdtTxt.setText(consigneeArray[2]);
                        mConsigneeAddrEdtTxt.setText(consigneeArray[3]);
                        mShipperEdtTxt.setText(consigneeArray[4]);
                        mShipperMobileEdtTxt.setText(consigneeArray[5]);
                        mItemDescEdtTxt1.setText(consigneeArray[6]);
                        // The quantity is the text before the first "件"; for example "12件" becomes
                        // "12". Without that character the quantity field is left unchanged.
                        if(consigneeArray[7].contains("件")){
                            mItemQtyEdtTxt1.setText(consigneeArray[7].substring(0,consigneeArray[7].indexOf("件")));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mDialogConsignee.show();

    }

    /**
     * Shows or hides the Dfyf checkbox; hiding it does not change its checked state, which
     * getOrderView still reads.
     */
    public void setViewAmountDfyfXianDian(boolean isVisibility){
        mAmountDfyfXianDianCbx.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the activity itself, used where the employee is read from SharedPreferencesEmployee
     * and where intents are built.
     */
    public Context getContext() {
        return this;
    }
}
