/*
 * Shows the details of one order. onCreateView inflates the layout, then onViewCreated looks up
 * the TextViews through initView, builds a presenter with this fragment and asks it for the order
 * message. Public methods let that presenter or other callers work with the screen: getOrderNo
 * packs the number stored by setOrderNo into a request parameter, setContentView copies an Order
 * into the views, and setErrorDialog shows an error. The order number, the shared instance and the
 * presenter are static, so all instances share them, and setContentView must not run before
 * initView has bound the views.
 */
package com.prironor.tms.main.lzblt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.presenter.OrderMessagePresenter;

/**
 * 功能描述：订单信息界面
 * 文件名：OrderMessageFragment
 */
public class OrderMessageFragment extends BaseFragment {

    /**
     * Static, so a number set through any instance is seen by every instance. It stays null until
     * setOrderNo is first called, and onDestroy does not clear it, so it carries over to a
     * fragment built later.
     */
    private static String mOrderNo;

    /**
     * Every TextView below is null until initView runs from onViewCreated, and setContentView
     * writes into them, so it must not be called before the view exists; the trailing notes name
     * the order field each one shows.
     */
    private TextView mOrderNoTv;                     //订单号
    private TextView mOrderStatusTv;                 //订单状态
    private TextView mShipperDestTv;                 //发站
    private TextView mConsigneeDestTv;               //到站
    private TextView mContractNoTv;                  //合同号
    private TextView mBillDeptNameTv;                //开单网点
    private TextView mDiscDeptNameTv;                //派送网点
    private TextView mShipperTv;                     //发货人
    private TextView mShipperMobileTv;               //发货人手机号
    private TextView mConsigneeTv;                   //收货人
    private TextView mConsigneeMobileTv;             //收货人手机号
    private TextView mConsigneeAddrTv;               //收货人地址
    private TextView mItemNameTv;                    //货物名称
    private TextView mItemDescTv;                    //货物描述
    private TextView mItemQtyTv;                     //货物件数
    private TextView mRemarkTv;                      //备注
    private TextView mCustomerTv;                    //客户
    private TextView mBankNameTv;                    //开户银行
    private TextView mBankAccountTv;                 //银行账户
    private TextView mAmountCodTv;                   //代收货款
    private TextView mAmountCodPrintTv;              //代收货款支付方式
    private TextView mAmountFreightTv;               //运费
    private TextView mAmountFreightTypeTv;           //运费计费类型
    private TextView mAmountSxfTv;                   //送货费
    private TextView mAmountShfTv;                   //提货费用
    private TextView mAmountShfPtTv;                 //提货费支付方式
    private TextView mAmountJhfTv;                   //接货费
    private TextView mAmountJhfPtTv;                 //接货费支付方式
    private TextView mAmountCcfTv;                   //仓储费
    private TextView mAmountCcfPtTv;                 //仓储费支付方式
    private TextView mAmountTransferTv;              //中转费
    private TextView mAmountTransferPtTv;            //中转费支付方式
    private TextView mAmountZcfTv;                   //装车费
    private TextView mAmountZcfPtTv;                 //装车费支付方式
    private TextView mAmountFkTv;                    //废控费
    private TextView mAmountFkPtTv;                  //废控费支付方式
    private TextView mAmountBzfTv;                   //包装费
    private TextView mAmountBzfPtTv;                 //包装费支付方式
    private TextView mAmountZhidanfTv;               //制单费
    private TextView mAmountZhidanfPtTv;             //制单费支付方式
    private TextView mHdModeTv;                      //回单方式
    private TextView mHdCountTv;                     //回单份数
    private TextView mTotalAmountTfTv;               //合计运费
    private TextView mTotalAmountXfTv;               //合计保价
    private TextView mTotalAmountHfTv;               //合计回扣
    private TextView mCreateDeptNameTv;              //承运网点
    private TextView mCurrentDeptNameTv;             //配载网点
    private TextView mOrderDateTv;                   //开单时间
    private TextView mVoyageLoadingTimeTv;           //配载时间
    private TextView mPickUpTimeTv;                  //提货时间
    private TextView mPickUpRemarkTv;                //提货备注
    private TextView mSendMoneyTimeTv;               //付款时间
    private TextView mSendMoneyRemarkTv;             //付款备注
    private TextView mReturnsTimeTv;                 //回单时间
    private TextView mReturnsRemarkTv;               //回单备注
    private TextView mReportLossTimeTv;              //报损时间
    private TextView mReportLossRemarkTv;            //报损备注

    /**
     * Holds the instance getInstance hands out. onDestroy resets it only while it still points at
     * the fragment being destroyed, so the next getInstance after that builds a fresh fragment.
     */
    private static OrderMessageFragment mInstance;

    /**
     * Static and shared by all instances: onViewCreated replaces it with a presenter built for the
     * current fragment, and onDestroy sets it to null.
     */
    private static OrderMessagePresenter mOrderMessagePresenter;

    /**
     * Lazily creates the single shared fragment under the class lock; onViewCreated binds the
     * presenter to the instance whose view is being created. The field is not volatile, so the
     * outer null check relies on the fragment being created on one thread in practice.
     */
    public static OrderMessageFragment getInstance() {
        // The outer check skips the lock once an instance exists; the inner check, made while
        // holding the class lock, stops two threads that both saw null from each creating a
        // fragment.
        if (mInstance == null) {
            synchronized (OrderMessageFragment.class) {
                if (mInstance == null) {
                    mInstance = new OrderMessageFragment();
                }
            }
        }
        return mInstance;
    }

    /**
     * Writes the static field, so it can be called on any instance, even before the view exists,
     * and every later getOrderNo call picks up the new number.
     */
    public void setOrderNo(String orderNo) {
        OrderMessageFragment.mOrderNo = orderNo;
    }

    //是否可以开始加载数据，此参数与当前界面加载的数据相关
    private boolean isPrepared = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // attachToRoot is false because the fragment framework adds the returned view to the
         // container itself; attaching it here as well would give the view a parent twice.
         View view = inflater.inflate(R.layout.fragment_order_message, container, false);
        // isPrepared must become true before loadFragment runs, because loadFragment returns at
        // once while it is false; it also needs the inherited isVisible flag to be true.
        isPrepared = true;
        loadFragment();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound before the presenter is created and asked for data, so a result
        // passed back through setContentView finds every TextView field already set.
        initView(view);
        // A new presenter is built each time a view is created and stored in the static field,
        // replacing any presenter left from an earlier instance.
        mOrderMessagePresenter = new OrderMessagePresenter(this);
        mOrderMessagePresenter.getOrderMessage();   //加载当前界面数据
    }

    /**
     * findViewById returns null for an id that is not in the inflated view tree, and a later
     * setText on that field would then throw a NullPointerException.
     */
    private void initView(View view) {
        //订单信息界面
        mOrderNoTv = view.findViewById(R.id.item_listview_order_title_orderNoTv);//订单号
        mOrderStatusTv = view.findViewById(R.id.orderMessage_orderStatusTv);//订单状态
        mShipperDestTv = view.findViewById(R.id.item_listview_order_title_shipperDestTv);//发站
        mConsigneeDestTv = view.findViewById(R.id.item_listview_order_title_consigneeDestTv);//到站
        mContractNoTv = view.findViewById(R.id.orderMessage_contractNoTv);//合同号
        mBillDeptNameTv = view.findViewById(R.id.orderMessage_billDeptNameTv);//开单网点
        mDiscDeptNameTv = view.findViewById(R.id.orderMessage_discDeptNameTv);//派送网点
        mShipperTv = view.findViewById(R.id.orderMessage_shipperTv);//发货人
        mShipperMobileTv = view.findViewById(R.id.orderMessage_shipperMobileTv);//发货人手机号
        mConsigneeTv = view.findViewById(R.id.orderMessage_consigneeTv);//收货人
        mConsigneeMobileTv = view.findViewById(R.id.orderMessage_consigneeMobileTv);//收货人手机号
        mConsigneeAddrTv = view.findViewById(R.id.orderMessage_consigneeAddrTv);//收货人地址
        mItemNameTv = view.findViewById(R.id.orderMessage_itemNameTv);//货物名称
        mItemDescTv = view.findViewById(R.id.orderMessage_itemDescTv);//货物描述
        mItemQtyTv = view.findViewById(R.id.orderMessage_itemQtyTv);//货物件数
        mRemarkTv = view.findViewById(R.id.orderMessage_remarkTv);//备注
        mCustomerTv = view.findViewById(R.id.orderMessage_customerTv);//客户
        mBankNameTv = view.findViewById(R.id.orderMessage_bankNameTv);//开户银行
        mBankAccountTv = view.findViewById(R.id.orderMessage_bankAccountTv);//银行账号
        mAmountCodTv = view.findViewById(R.id.orderMessage_amountCodTv);//代收货款
        mAmountCodPrintTv = view.findViewById(R.id.orderMessage_amountCodPrintTv);//代收货款支付方式
        mAmountFreightTv = view.findViewById(R.id.orderMessage_amountFreightTv);//运费
        mAmountFreightTypeTv = view.findViewById(R.id.orderMessage_amountFreightTypeTv);//运费计费类型
        mAmountSxfTv = view.findViewById(R.id.orderMessage_amountSxfTv);//送货费
        mAmountShfTv = view.findViewById(R.id.orderMessage_amountShfTv);//提货费用
        mAmountShfPtTv = view.findViewById(R.id.orderMessage_amountShfPtTv);//提货费支付方式
        mAmountJhfTv = view.findViewById(R.id.orderMessage_amountJhfTv);//接货费
        mAmountJhfPtTv = view.findViewById(R.id.orderMessage_amountJhfPtTv);//接货费支付方式
        mAmountCcfTv = view.findViewById(R.id.orderMessage_amountCcfTv);//仓储费
        mAmountCcfPtTv = view.findViewById(R.id.orderMessage_amountCcfPtTv);//仓储费支付方式
        mAmountTransferTv = view.findViewById(R.id.orderMessage_amountTransferTv);//中转费
        mAmountTransferPtTv = view.findViewById(R.id.orderMessage_amountTransferPtTv);//中转费支付方式
        mAmountZcfTv = view.findViewById(R.id.orderMessage_amountZcfTv);//装车费
        mAmountZcfPtTv = view.findViewById(R.id.orderMessage_amountZcfPtTv);//装车费支付方式
        mAmountFkTv = view.findViewById(R.id.orderMessage_amountFkTv);//废控费
        mAmountFkPtTv = view.findViewById(R.id.orderMessage_amountFkPtTv);//废控费支付方式
        mAmountBzfTv = view.findViewById(R.id.orderMessage_amountBzfTv);//包装费
        mAmountBzfPtTv = view.findViewById(R.id.orderMessage_amountBzfPtTv);//包装费支付方式
        mAmountZhidanfTv = view.findViewById(R.id.orderMessage_amountZhidanfTv);//制单费
        mAmountZhidanfPtTv = view.findViewById(R.id.orderMessage_amountZhidanfPtTv);//制单费支付方式
        mHdModeTv = view.findViewById(R.id.orderMessage_hdModeTv);//回单方式
        mHdCountTv = view.findViewById(R.id.orderMessage_hdCountTv);//回单份数
        mTotalAmountTfTv = view.findViewById(R.id.orderMessage_totalAmountTfTv);//合计运费
        mTotalAmountXfTv = view.findViewById(R.id.orderMessage_totalAmountXfTv);//合计保价
        mTotalAmountHfTv = view.findViewById(R.id.orderMessage_totalAmountHfTv);//合计回扣
        mCreateDeptNameTv = view.findViewById(R.id.orderMessage_createDeptNameTv);//承运网点
        mCurrentDeptNameTv = view.findViewById(R.id.orderMessage_currentDeptNameTv);//配载网点
        mOrderDateTv = view.findViewById(R.id.orderMessage_orderDateTv);//开单时间
        mVoyageLoadingTimeTv = view.findViewById(R.id.orderMessage_voyageLoadingTimeTv);//配载时间
        mPickUpTimeTv = view.findViewById(R.id.orderMessage_pickUpTimeTv);//提货时间
        mPickUpRemarkTv = view.findViewById(R.id.orderMessage_pickUpRemarkTv);//提货备注
        mSendMoneyTimeTv = view.findViewById(R.id.orderMessage_sendMoneyTimeTv);//付款时间
        mSendMoneyRemarkTv = view.findViewById(R.id.orderMessage_sendMoneyRemarkTv);//付款备注
        mReturnsTimeTv = view.findViewById(R.id.orderMessage_returnsTimeTv);//回单时间
        mReturnsRemarkTv = view.findViewById(R.id.orderMessage_returnsRemarkTv);//回单备注
        mReportLossTimeTv = view.findViewById(R.id.orderMessage_reportLossTimeTv);//报损时间
        mReportLossRemarkTv = view.findViewById(R.id.orderMessage_reportLossRemarkTv);//报损备注
    }

    /**
     * Builds a new parameter on every call. GetOrderSingleParameter is a non-static inner class,
     * so Java requires an outer instance for the orderParameter.new expression, and a throwaway
     * OrderParameter is made for that.
     */
    public OrderParameter.GetOrderSingleParameter getOrderNo() {
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.GetOrderSingleParameter paraGetOrderSingleParam = orderParameter.new GetOrderSingleParameter();
        // The number is read from the static field at call time; if setOrderNo has never been
        // called, OrderNo is null.
        paraGetOrderSingleParam.OrderNo = mOrderNo;
        return paraGetOrderSingleParam;
    }

    /**
     * Copies fields of order into the bound TextViews; order must not be null. Some fields feed
     * more than one view: billDeptName fills the departure station, the billing outlet and the
     * carrier outlet, and discDeptName fills both the arrival station and the dispatch outlet.
     */
    public void setContentView(Order order) {
        //订单信息界面
        mOrderNoTv.setText(order.orderNo);                      //订单号
        mOrderStatusTv.setText(order.orderStatusValue);         //订单状态
        mShipperDestTv.setText(order.billDeptName);             //发站
        mConsigneeDestTv.setText(order.discDeptName);           //到站
        mContractNoTv.setText(order.contractNo);                //合同号
        mBillDeptNameTv.setText(order.billDeptName);            //开单网点
        mDiscDeptNameTv.setText(order.discDeptName);            //派送网点
        mShipperTv.setText(order.shipper);                      //发货人
        mShipperMobileTv.setText(order.shipperMobile);          //发货人手机号
        mConsigneeTv.setText(order.consignee);                  //收货人
        mConsigneeMobileTv.setText(order.consigneeMobile);      //收货人手机号
        // The consignee address view gets an empty string rather than a field of order, so any
        // text already in it is cleared.
        mConsigneeAddrTv.setText("");                           //收货人地址
        mItemNameTv.setText(order.itemName);                    //货物名称
        mItemDescTv.setText(order.itemDesc);                    //货物描述
        mItemQtyTv.setText(order.totalQty);                     //货物件数
        mRemarkTv.setText(order.orderRemark);                  //备注
        mCustomerTv.setText(order.customer);                    //客户
        mBankNameTv.setText(order.bankName);                    //开户银行
        mBankAccountTv.setText(order.bankAccount);              //银行账号
        mAmountCodTv.setText(order.amountCod);                 //代收货款
        // Each fee amount view is paired with a payment-method view filled from a separate order
        // field whose name ends in PtPrint or Print, so both fields must be matched by name when a
        // fee is added.
        mAmountCodPrintTv.setText(order.amountCodPtPrint);  //代收货款支付方式
        mAmountFreightTv.setText(order.amountFreight);          //运费
        mAmountFreightTypeTv.setText(order.amountFreightPtPrint); //运费计费类型
        mAmountSxfTv.setText(order.amountSxf);                  //送货费
        mAmountShfTv.setText(order.amountShf);                  //提货费用
        mAmountShfPtTv.setText(order.amountShfPtPrint);       //提货费支付方式
        mAmountJhfTv.setText(order.amountJhf);                  //接货费
        mAmountJhfPtTv.setText(order.amountJhfPrint);      //接货费支付方式
        mAmountCcfTv.setText(order.amountCcf);                  //仓储费
        mAmountCcfPtTv.setText(order.amountCcfPrint);      //仓储费支付方式
        mAmountTransferTv.setText(order.amountTransfer);        //中转费
        mAmountTransferPtTv.setText(order.amountTransferPrint);//中转费支付方式
        mAmountZcfTv.setText(order.amountZcf);                  //装车费
        mAmountZcfPtTv.setText(order.amountZcfPrint);      //装车费支付方式
        mAmountFkTv.setText(order.amountFk);                    //废控费
        mAmountFkPtTv.setText(order.amountFkPrint);           //废控费支付方式
        mAmountBzfTv.setText(order.amountBzf);                  //包装费
        mAmountBzfPtTv.setText(order.amountBzfPtPrint);      //包装费支付方式
        mAmountZhidanfTv.setText(order.amountZhidanf);          //制单费
        mAmountZhidanfPtTv.setText(order.amountZhidanfPtPrint);//制单费支付方式
        mHdModeTv.setText(order.hdModePrint);                      //回单方式
        mHdCountTv.setText(order.hdModeCount);                    //回单数量
        mCreateDeptNameTv.setText(order.billDeptName);          //承运网点
        mCurrentDeptNameTv.setText(order.currentDeptName);      //配载网点
        mOrderDateTv.setText(order.orderDate);                 //开单时间
        mVoyageLoadingTimeTv.setText(order.loadTime);           //配载时间
        mPickUpTimeTv.setText(order.shpTime);                  //提货时间
        mPickUpRemarkTv.setText(order.pickUpRemark);            //提货备注
        mSendMoneyTimeTv.setText(order.codToTime);             //付款时间
        mTotalAmountTfTv.setText(order.totalAmountTf);         //合计运费
        mTotalAmountXfTv.setText(order.totalAmountXf);         //合计保价
        mTotalAmountHfTv.setText(order.totalAmountHf);         //合计回扣
    }

    /**
     * Called from onCreateView just after isPrepared is set; the guard returns until both the view
     * has been created and the inherited isVisible flag is true.
     */
    @Override
    protected void loadFragment() {
        //在页面初始化完成，并且用户可见的情况下才可进行数据加载
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // The static order number is left as it is, so a fragment created later still sees the
        // last number set.
        super.onDestroy();
        // Comparing with this keeps a newer instance, created after this one, from being dropped
        // when this older one is destroyed.
        if (mInstance == this) {
            mInstance = null;
        }
        // The next onViewCreated builds a new presenter, so clearing the field here only drops the
        // reference to this fragment's one.
        mOrderMessagePresenter = null;
    }

    /**
     * The dialog uses this fragment's context with a fixed title; only the body text comes from
     * the caller.
     */
    public void setErrorDialog(String message) {
        DialogUtil.showErrorAlertDialog(getContext(), "错误提示", message);
    }
}
