/*
 * Drives the order-entry screen: it reads the form as an Order from OrderInputActivity, checks it,
 * turns it into request parameters for OrderInputAction and related actions, and writes results
 * back into the activity. Saving a new order or a reviewed web order runs checkOrderInput, builds
 * a flat parameter object and posts it. It then clears the form and can fetch the saved order
 * again to print a waybill and labels. Fee edits go through edtTxtWatcher, which recomputes the
 * insurance fee, the grand total and the shipper-side and destination-side subtotals. Most
 * requests take the department, LcId and user code from the Employee stored in
 * SharedPreferencesEmployee.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.action.OrderInputAction;
import com.prironor.tms.main.lzblt.action.OrderMessageAction;
import com.prironor.tms.main.lzblt.action.VoyageLoadingDetailAction;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.common.cache.DestDeptAccess;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.print.PrintManager;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.LogUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.PrintInfoUtil;
import com.prironor.tms.main.lzblt.common.util.ShortCodeUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.CustOrder;
import com.prironor.tms.main.lzblt.entity.CustOrderParameter;
import com.prironor.tms.main.lzblt.entity.Customer;
import com.prironor.tms.main.lzblt.entity.Department;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.OrderInfo;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.ParamSetting;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.bean.UserPermission;
import com.prironor.tms.main.lzblt.entity.config.OrderConfig;
import com.prironor.tms.main.lzblt.entity.model.BillType;
import com.prironor.tms.main.lzblt.entity.model.HdMode;
import com.prironor.tms.main.lzblt.entity.parameter.PermissionParameter;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.OrderInputActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one activity, its context and one OrderInputAction for the life of the screen. Each
 * callback reports back only through mActivity, so every result lands in the form that started the
 * request.
 */
public class OrderInputPresenter extends BasePresenter{

    private final String TAG = OrderInputPresenter.class.getName();

    /**
     * Narrowed from the BaseActivity given to the constructor. All reads of the form go through
     * getOrderView, and all view updates go through its setters.
     */
    private OrderInputActivity mActivity;
    public Context mContext;
    /**
     * Used by most requests. Print lookups, order reloads and the permission check create their
     * own action objects instead.
     */
    private OrderInputAction mAction;

    /**
     * defaultStrValue fills blank request fields. defaultStrValue2 and defaultStrValue3 are the
     * operType codes tested after a save: "2" closes the screen and "3" skips printing.
     */
    private final String defaultStrValue = "";
    private final String defaultStrValue0 = "0";
    private final String defaultStrValue1 = "1";
    private final String defaultStrValue2 = "2";
    private final String defaultStrValue3 = "3";
    private final String defaultStrValue4 = "4";
    private final String defaultStrValue5 = "5";

    /**
     * Scales declared value times rate into the insurance fee in edtTxtWatcher. For example, a
     * declared value of 10000 at rate 3 gives 10000 × 3 × 0.001 = 30, and 1234 at rate 2 gives
     * 2.468, which ceil turns into 3.
     */
    private double amountRatio = 0.001;
    /**
     * Separators used by getItemInfo: "^" splits the fields of one goods line and "!" splits goods
     * lines.
     */
    private final String DIVIDER = "^";
    private final String DIVIDER_ITEM = "!";

    /**
     * The cast throws ClassCastException if the activity passed in is not an OrderInputActivity.
     * The context is taken from the activity once and reused for toasts, dialogs and employee
     * reads.
     */
    public OrderInputPresenter(BaseActivity activity) {
        this.mActivity = (OrderInputActivity) activity;
        mAction = new OrderInputAction();
        this.mContext = this.mActivity.getContext();
    }

    // 保存运单
    public void insertData(){
        // Flow of a save: read the form, validate, build the request, show a progress dialog and
        // post. On success the form is cleared and then, depending on the checkboxes and operType,
        // the order is printed, the shipper is restored and the screen is closed.
        final Order order = mActivity.getOrderView();
        // checkOrderInput has already shown the reason in a toast. When it fails, nothing is sent
        // and no dialog appears.
        if(!checkOrderInput(order)){ // 如果输入的数据格式验证没有通过
            return;
        }
        Parameter<OrderParameter.OrderHdrEditParameter> requestBody = new Parameter<>();
        requestBody.parameter = getOrderEditParameter(order);
        Log.i(TAG, "---insertData:" + new Gson().toJson(requestBody));
        // Both callbacks dismiss this dialog, so it does not outlive the request whether the
        // request succeeds or fails.
        DialogUtil.createDialog(mContext, "温馨提示", "信息保存中...");
        mAction.postOrderParameter(requestBody, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                DialogUtil.dismissDialog();
                Toast.makeText(mContext,"保存成功", Toast.LENGTH_SHORT).show();
                // From here on, print and shipper-retention decisions read the order captured
                // before the save, not the current form.
                mActivity.setContentEmpty();
                // Printing needs a print checkbox ticked and an operType other than "3". It runs
                // as a second request, getOrderPrintInfo, against the saved order number.
                if(order.isPrintLabel || order.isPrintOrder){
                    // 操作类型为"3"时不打印
                    if(!order.operType.equals(defaultStrValue3)){
                        getOrderPrintInfo(order);
                    }
                }
                // Re-enables the order number field so the next order can be entered.
                mActivity.setOrderNoEnabled();
                //如果寄方保存被选中则数据清空时需要保留寄方信息
                if(order.saveShipper){
                    // A fresh Order carrying only the card number, shipper name, mobile and ID
                    // card is pushed back. The next order then starts with the same sender.
                    Order _order = new Order();
                    _order.contractNo = order.contractNo;
                    _order.shipper = order.shipper;
                    _order.shipperMobile = order.shipperMobile;
                    _order.shipperIdCard = order.shipperIdCard;
                    mActivity.setViewShipper(_order);
                }
                // With operType "2" the screen closes here. getOrderPrintInfo also finishes the
                // activity after printing for the same code.
                if(order.operType.equals(defaultStrValue2)){ // 如果运单操作类型为“保存离开”，则关闭页面
                    mActivity.finishOrderInput();
                }

            }

            @Override
            public void onError(String errorMessage) {
                // The form keeps its contents on failure, so the user can correct it and save
                // again.
                DialogUtil.dismissDialog();
                DialogUtil.showErrorAlertDialog(mContext, "提示", errorMessage);
            }
        });
    }

    // 根据客户服务卡号查询客户信息
    public void getCustomer(){
        // Looks up a member by card number. An empty card number sends nothing.
        final Order order = mActivity.getOrderView();
        if(TextUtils.isEmpty(order.contractNo)) // 如果客户卡号为空
            return;

        Parameter<OrderParameter.GetCustomerParameter> requestBody = new Parameter<>();
        requestBody.parameter = getCustomerParameter(order);
        mAction.getContractNoInfo(requestBody, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // Five text fields are normalised through judgmentTxtValue before the customer is
                // shown, so the view receives those helper results instead of raw JSON values.
                Customer _customer = JSON.parseObject(obj.toString(), Customer.class);
                _customer.ContractNo = CommonUtil.judgmentTxtValue(_customer.ContractNo);
                _customer.CustomerName = CommonUtil.judgmentTxtValue(_customer.CustomerName);
                _customer.CustomerMobile = CommonUtil.judgmentTxtValue(_customer.CustomerMobile);
                _customer.BillTypeName = CommonUtil.judgmentTxtValue(_customer.BillTypeName);
                _customer.CustomerIdCard = CommonUtil.judgmentTxtValue(_customer.CustomerIdCard);
                mActivity.setContentCustomerView(_customer);
            }

            // Lookup failures are ignored here, and the form keeps whatever the user typed.
            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * The request carries only the card number.
     */
    private OrderParameter.GetCustomerParameter getCustomerParameter(Order order){
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.GetCustomerParameter customerParameter = orderParameter.new GetCustomerParameter();
        customerParameter.ContractNo = order.contractNo;
        return customerParameter;
    }

    // web订单-录入-寄件人手机号，获取寄件人数据
    public void getContentShipperInfo(){
        // Fills sender details from the sender's mobile. An empty mobile sends nothing.
        Order order = mActivity.getOrderView();
        if(TextUtils.isEmpty(order.shipperMobile)) // 如果寄件人手机号为空
            return;

        Parameter<OrderParameter.GetShpConCustParameter> requestBody = new Parameter<>();
        requestBody.parameter = getShipperParameter(order);
        // The same getShipperInfo endpoint serves the consignee lookup; only the phone placed in
        // the request differs.
        mAction.getShipperInfo(requestBody, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // Only CustomerName is normalised before it reaches the sender view.
                Customer customer = JSON.parseObject(obj.toString(), Customer.class);
                customer.CustomerName = CommonUtil.judgmentTxtValue(customer.CustomerName);
                mActivity.setContentShipperView(customer);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    // web订单-录入-收件人手机号，获取收件人数据
    public void getConsignee(){
        // Fills recipient details from the recipient's mobile. An empty mobile sends nothing.
        Order order = mActivity.getOrderView();
        if(TextUtils.isEmpty(order.consigneeMobile)) // 如果收件人手机号为空
            return;

        Parameter<OrderParameter.GetShpConCustParameter> parameter = new Parameter<>();
        // getConsigneeParameter puts the consignee's mobile into the ShipperMobile field, which is
        // how one endpoint answers both lookups.
        parameter.parameter = getConsigneeParameter(order);
        mAction.getShipperInfo(parameter, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // Name, address and service level are normalised before the consignee view is
                // filled.
                Customer customer = JSON.parseObject(obj.toString(), Customer.class);
                customer.CustomerName = CommonUtil.judgmentTxtValue(customer.CustomerName);
                customer.CustomerAddr = CommonUtil.judgmentTxtValue(customer.CustomerAddr);
                customer.ServiceLevelValue = CommonUtil.judgmentTxtValue(customer.ServiceLevelValue);
                mActivity.setViewConsignee(customer);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * The request combines the sender's mobile, the logged-in employee's LcId and the destination
     * department. The employee is read from preferences on every call.
     */
    private OrderParameter.GetShpConCustParameter getShipperParameter(Order order){
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.GetShpConCustParameter shpConCustParameter = orderParameter.new GetShpConCustParameter();
        Employee employee  =  SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        shpConCustParameter.ShipperMobile = order.shipperMobile;
        shpConCustParameter.LcId = employee.LcId;
        shpConCustParameter.DiscDeptName = order.discDeptName;
        return shpConCustParameter;
    }

    /**
     * Same shape as getShipperParameter, except that the consignee mobile goes into ShipperMobile.
     */
    private OrderParameter.GetShpConCustParameter getConsigneeParameter(Order order){
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.GetShpConCustParameter shpConCustParameter = orderParameter.new GetShpConCustParameter();
        Employee employee  =  SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        shpConCustParameter.ShipperMobile = order.consigneeMobile;
        shpConCustParameter.LcId = employee.LcId;
        shpConCustParameter.DiscDeptName = order.discDeptName;
        return shpConCustParameter;
    }

    // 检查录入的运单信息
    private boolean checkOrderInput(Order order) {
        // Checks run in a fixed order. The first failure shows one toast and returns false, so the
        // user sees one problem at a time, starting with the order number.
        if(TextUtils.isEmpty(order.orderNo)){
            Toast.makeText(mContext,"请输入运单号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(order.shipper)){
            Toast.makeText(mContext,"请输入发货人", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(order.shipperMobile)){
            Toast.makeText(mContext,"请输入发货人手机", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the length is checked, not the characters. "1234567" (7), "12345678" (8) and an
        // 11-character number pass, while a 9- or 10-character number is rejected.
        if(order.shipperMobile.length()!=7 && order.shipperMobile.length()!=8 && order.shipperMobile.length()!=11){
            Toast.makeText(mContext,"发货人手机位数只能是7位、8位、11位",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(order.consignee)){
            Toast.makeText(mContext,"请输入收货人", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(order.consigneeMobile)){
            Toast.makeText(mContext,"请输入收货人手机", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(order.consigneeMobile.length()!=7 && order.consigneeMobile.length()!=8 && order.consigneeMobile.length()!=11){
            Toast.makeText(mContext,"收货人手机位数只能是7位、8位、11位",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(order.discDeptName)){
            Toast.makeText(mContext,"请输入运达地", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(order.itemDesc1)){
            Toast.makeText(mContext,"请输入货物名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        // At least the first goods line must have a quantity that passes CommonUtil.isAbove. Lines
        // two and three are optional.
        if(!CommonUtil.isAbove(order.itemQty1)){
            Toast.makeText(mContext,"请输入货物数量", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(order.orderSales)){
            Toast.makeText(mContext,"请输入业务员", Toast.LENGTH_SHORT).show();
            return false;
        }

        // All five freight fields empty is rejected outright. The checks below use isAbove, not
        // emptiness, to stop more than one type being filled.
        if(TextUtils.isEmpty(order.amountTf) && TextUtils.isEmpty(order.amountXf) && TextUtils.isEmpty(order.amountYjf)
                && TextUtils.isEmpty(order.amountHdf) && TextUtils.isEmpty(order.amountKf)){
            Toast.makeText(mContext,"请选择任意一种运费类型输入费用", Toast.LENGTH_SHORT).show();
            return false;
        }

        // This block and the three below compare each pair of the five freight types once, ten
        // pairs in all. For example, Tf 80 with Xf 20 is rejected here, and Hdf 50 with Kf 10 is
        // caught by the last check.
        if(CommonUtil.isAbove(order.amountTf)){ // 如果有填写到付，则其余费用项为空
            if(CommonUtil.isAbove(order.amountXf)){
                Toast.makeText(mContext, "只能输入一种运费类型", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(CommonUtil.isAbove(order.amountYjf)){
                Toast.makeText(mContext, "只能输入一种运费类型", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(CommonUtil.isAbove(order.amountHdf)){
                Toast.makeText(mContext, "只能输入一种运费类型", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(CommonUtil.isAbove(order.amountKf)){
                Toast.makeText(mContext, "只能输入一种运费类型", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if(CommonUtil.isAbove(order.amountXf)){ // 如果有填写先付，则其余费用项为空
            if(CommonUtil.isAbove(order.amountYjf)){
                Toast.makeText(mContext, "只能输入一种运费类型", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(CommonUtil.isAbove(order.amountHdf)){
                Toast.makeText(mContext, "只能输入一种运费类型", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(CommonUtil.isAbove(order.amountKf)){
                Toast.makeText(mContext, "只能输入一种运费类型", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if(CommonUtil.isAbove(order.amountYjf)){ // 如果有填写运费月结，则其余费用项为空
            if(CommonUtil.isAbove(order.amountHdf)){
                Toast.makeText(mContext, "只能输入一种运费类型", Toast.LENGTH_SHORT).show();
                return false;
            }
            if(CommonUtil.isAbove(order.amountKf)){
                Toast.makeText(mContext, "只能输入一种运费类型", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if(CommonUtil.isAbove(order.amountHdf) && CommonUtil.isAbove(order.amountKf)){
            Toast.makeText(mContext, "只能输入一种运费类型", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 付款方式为运费月结时，校验会员卡号必须填写
        if(Double.parseDouble(CommonUtil.judgmentCostValue(order.amountYjf)) > 0){
            // The length is measured after judgmentTxtValue. A monthly-settled freight with a card
            // number such as "12345" (5 characters) is refused, and a 6-character number passes.
            if(CommonUtil.judgmentTxtValue(order.contractNo).length() < 6){
                Toast.makeText(X.app(), "运费月结必须录入会员卡号", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // 标签结束个数不能多于货物总件数
        if (order.endPrintLabel > Integer.parseInt(getItemQty(order))) {
            // The total comes from getItemQty. With quantities 3, 2 and empty adding up to 5, an
            // end label of 6 is rejected and 5 passes. Integer.parseInt throws if a quantity is
            // not a whole number.
            Toast.makeText(X.app(), "标签结束个数不能多于货物总件数", Toast.LENGTH_SHORT).show();
            return false;
        }

        // All checks passed, and the caller may build and send the request.
        return true;
    }

    /**
     * Copies the validated form into the save request. Fields the form does not supply are sent as
     * empty strings, fee amounts go through judgmentCostValue, and each payer selector is sent as
     * its view index plus one.
     */
    private OrderParameter.OrderHdrEditParameter getOrderEditParameter(Order order){
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.OrderHdrEditParameter orderHdrEditParameter = orderParameter.new OrderHdrEditParameter();
        // The employee is read with mContext here, while other builders use X.app().
        Employee employee  =  SharedPreferencesEmployee.getInstance().getEmployee(mContext);

        orderHdrEditParameter.OperType = order.operType;
        // IsPrint is always "0" in this request. Printing is done afterwards on the device by
        // getOrderPrintInfo.
        orderHdrEditParameter.InputMode = "3";
        orderHdrEditParameter.IsPrint = "0";// 是否打印
        // Both CreateDeptName and BillDeptName come from the form's billing department.
        orderHdrEditParameter.CreateDeptName = CommonUtil.judgmentTxtValue(order.billDeptName);
        orderHdrEditParameter.OrderId = CommonUtil.judgmentTxtValue(order.orderId); // 运单ID
        orderHdrEditParameter.OrderNo = order.orderNo; // 运单号
        orderHdrEditParameter.RefNo = CommonUtil.judgmentTxtValue(order.refNo); // 参考号
        orderHdrEditParameter.Ref2No =  defaultStrValue;
        orderHdrEditParameter.OrderType = order.orderType;// 运单类型
        // The service level is the view index plus one, except that a result of "4" is sent as
        // "6". Index 0 gives "1", index 2 gives "3", index 3 gives "6" and index 4 gives "5".
        orderHdrEditParameter.ServiceLevel =  String.valueOf((order.serviceLevel + 1)).equals("4") ? "6" : String.valueOf((order.serviceLevel + 1));// 服务类型
        orderHdrEditParameter.FromOrderNo = "";
        orderHdrEditParameter.OrderDate = defaultStrValue;
        orderHdrEditParameter.BillDeptName = CommonUtil.judgmentTxtValue(order.billDeptName); // 开单部门
        orderHdrEditParameter.DiscDeptName = order.discDeptName; // 目的部门
        orderHdrEditParameter.ProvinceName = "";
        orderHdrEditParameter.CityName = "";
        // The full order number, the fixed digit string and the total piece count are joined with
        // no separator. For example, order "A0012345" with 5 pieces becomes "A0012345", then the
        // fixed digits, then "5".
        orderHdrEditParameter.ItemName = order.orderNo+"2131624165"+getItemQty(order);  // 商品名称, 运单号+固定串+货物数量
        orderHdrEditParameter.ItemDesc = getItemDesc(order); // 商品说明
        orderHdrEditParameter.PrefixItemName = "";
        // The order number needs at least four characters, or substring throws
        // StringIndexOutOfBoundsException. Validation only checks that it is not empty. "A0012345"
        // gives "2345".
        orderHdrEditParameter.MidItemName = order.orderNo.substring(order.orderNo.length()-4, order.orderNo.length()); // 中间名称, 截取订单编号倒数4位
        orderHdrEditParameter.TotalQty = getItemQty(order);// 总商品数量
        orderHdrEditParameter.ShpContractNo = "";
        orderHdrEditParameter.Shipper = order.shipper; // 发件人
        orderHdrEditParameter.ShipperMobile = order.shipperMobile; //发件人手机
        orderHdrEditParameter.Consignee = order.consignee; // 收件人
        orderHdrEditParameter.ConsigneeMobile = order.consigneeMobile; // 收件人手机
        orderHdrEditParameter.ConsigneeTel = "";
        orderHdrEditParameter.ConsigneeAddr = CommonUtil.judgmentTxtValue(order.consigneeAddr);
        orderHdrEditParameter.ContractNo = CommonUtil.judgmentTxtValue(order.contractNo);
        orderHdrEditParameter.BankName = "";
        orderHdrEditParameter.AmountCod = CommonUtil.judgmentCostValue( order.amountCod ); // 代收货款
        // Payer selectors are view indexes shifted by one, so index 0 is sent as "1" and index 1
        // as "2". The other "Pt" fields below follow the same rule.
        orderHdrEditParameter.AmountCodPt = String.valueOf((order.amountCodPt + 1)); // 代收付给方式
        orderHdrEditParameter.AmountFreight = getAmountFreight(order);
        orderHdrEditParameter.AmountFreightPt = getAmountFreightPt(order);
        orderHdrEditParameter.AmountBxf = CommonUtil.judgmentCostValue( order.amountBxf ); // 保价金额
        orderHdrEditParameter.AmountBxfRate = CommonUtil.judgmentCostValue( order.amountBxfRate );// 保价费率
        orderHdrEditParameter.AmountBzf = CommonUtil.judgmentCostValue( order.amountBzf ); // 保价费
        orderHdrEditParameter.AmountBzfPt = String.valueOf((order.amountBzfPt + 1)); // 保价费付给方式
        orderHdrEditParameter.AmountShf = CommonUtil.judgmentCostValue(order.amountShf); // 送货费
        orderHdrEditParameter.AmountShfPt = String.valueOf((order.amountShfPt + 1)); // 送货付给方式
        orderHdrEditParameter.AmountOts1 = CommonUtil.judgmentCostValue(order.amountJhf); // 集货费
        orderHdrEditParameter.AmountOts1Pt = String.valueOf((order.amountJhfPt + 1)); // 集货付给方式
        orderHdrEditParameter.AmountOts2 = CommonUtil.judgmentCostValue(order.amountCcf); // 仓储费
        orderHdrEditParameter.AmountOts2Pt = String.valueOf((order.amountCcfPt + 1)); // 仓储付给方式
        orderHdrEditParameter.AmountTransfer = CommonUtil.judgmentCostValue(order.amountTransfer); // 中转费
        orderHdrEditParameter.AmountTransferPt = String.valueOf((order.amountTransferPt + 1)); // 中转费付给方式
        orderHdrEditParameter.AmountOts3 = CommonUtil.judgmentCostValue(order.amountZcf); // 装卸费
        // The loading-fee payer reuses the freight's 1–5 code from getAmountFreightPt instead of a
        // selector index plus one.
        orderHdrEditParameter.AmountOts3Pt = getAmountFreightPt(order); // 装卸费付给方式
        orderHdrEditParameter.IsSms4Pickup = "";
        // The amount entered as amountFk is sent as AmountYj, with its payer fixed at "1".
        orderHdrEditParameter.AmountYj = CommonUtil.judgmentCostValue(order.amountFk);
        orderHdrEditParameter.AmountYjPt = "1";
        orderHdrEditParameter.AmountYjPic = "";
        orderHdrEditParameter.AmountYjaccount = "";
        orderHdrEditParameter.AmountYjBankName = "";
        orderHdrEditParameter.IsForDelivery = String.valueOf(order.deliveryType); // 送货标志
        orderHdrEditParameter.OrderSales = CommonUtil.judgmentTxtValue(order.orderSales); // 开单员

        // The entry clerk is the logged-in employee, not anyone typed into the form.
        orderHdrEditParameter.OrderInsUser = employee.EmpName; // 录单员
        orderHdrEditParameter.OrderRemark = CommonUtil.judgmentTxtValue(order.orderRemark); // 运输备注
        orderHdrEditParameter.PickupPwd = "";
        orderHdrEditParameter.MidwaySite1 = "";
        orderHdrEditParameter.MidwaySite2 = "";
        orderHdrEditParameter.AmountAlloc1 = "";
        orderHdrEditParameter.AmountAlloc2 = "";
        orderHdrEditParameter.AmountAlloc3 = "";
        orderHdrEditParameter.MidwayRemark = order.remark; // 备注
        orderHdrEditParameter.AmountTf = CommonUtil.judgmentCostValue(order.amountTf); // 到付
        orderHdrEditParameter.AmountXf = CommonUtil.judgmentCostValue(order.amountXf); // 先付
        orderHdrEditParameter.AmountYjf = CommonUtil.judgmentCostValue(order.amountYjf); // 月结
        // 拼接货物信息，字段间用“^”隔开，多个货物用“!”隔开
        orderHdrEditParameter.ItemInfo = getItemInfo(order);
        orderHdrEditParameter.MidwayInfo = ""; // 中转信息
        orderHdrEditParameter.VoyageId = "";
        orderHdrEditParameter.MobileIsChanged = "";
        orderHdrEditParameter.Default1 = String.valueOf(order.transportAsk); // 运输要求
        // hdMode drives three fields: IsForHd is "1" for any positive mode, Default3 carries the
        // raw mode, and Default2 carries the oversize count.
        orderHdrEditParameter.IsForHd = order.hdMode > 0 ? "1" : "0";
        orderHdrEditParameter.Default2 = CommonUtil.judgmentCostValue(order.hdModeCount);
        orderHdrEditParameter.Default3 = String.valueOf(order.hdMode);
        orderHdrEditParameter.ShipperIdcard = CommonUtil.judgmentTxtValue(order.shipperIdCard);
        orderHdrEditParameter.IsForDelivery = String.valueOf(order.deliveryType); // 送货标志
        // IsPrintOrder comes from isOrderNo, the same flag getIsOrder checks before requesting an
        // order number, not from isPrintOrder.
        orderHdrEditParameter.IsPrintOrder = order.isOrderNo ? "1" : "0";
        orderHdrEditParameter.TotalKgs = getItemTotalKgs(order); // 货物总重量
        orderHdrEditParameter.TotalCbm = getItemTotalCbm(order); // 总体积
        orderHdrEditParameter.Default8 = CommonUtil.judgmentTxtValue(order.destDeptName); // 目的部门名称
        orderHdrEditParameter.CustomerName = "";
        orderHdrEditParameter.BankAccount = "";
        orderHdrEditParameter.AmountDfyf = CommonUtil.judgmentCostValue(order.amountDfyf); // 代垫运费
        // The collect-on-delivery advance is always sent as the cost form of "0".
        orderHdrEditParameter.AmountCodDf = CommonUtil.judgmentCostValue("0"); //代收货款-代付
        orderHdrEditParameter.IsNoticeFh = order.isNoticeFh ?"1":"0"; //   POD
        orderHdrEditParameter.InvoiceType = order.invoiceType;
        orderHdrEditParameter.AmountZhidanf = CommonUtil.judgmentCostValue(order.amountZhidanf);//制单费
        // The fee pairs below all follow the convention: amount through judgmentCostValue, payer
        // as view index plus one.
        orderHdrEditParameter.AmountZhidanfPt = String.valueOf(order.amountZhidanfPt +1);
        orderHdrEditParameter.AmountJiajif =CommonUtil.judgmentCostValue(order.amountJiajif); //加急费
        orderHdrEditParameter.AmountJiajifPt = String.valueOf(order.amountJiajifPt +1);
        orderHdrEditParameter.AmountHuidanf = CommonUtil.judgmentCostValue(order.amountHuidanf);//回单费
        orderHdrEditParameter.AmountHuidanfPt = String.valueOf(order.amountHuidanfPt +1);
        orderHdrEditParameter.AmountBaozhuangf = CommonUtil.judgmentCostValue(order.amountBaozhuangf);//包装费
        orderHdrEditParameter.AmountBaozhuangfPt = String.valueOf(order.amountBaozhuangfPt +1);
        orderHdrEditParameter.AmountDuanxinf =CommonUtil.judgmentCostValue(order.amountDuanxinf);//短信费
        orderHdrEditParameter.AmountDuanxinfPt = String.valueOf(order.amountDuanxinfPt +1);
        orderHdrEditParameter.AmountNoticeFh = CommonUtil.judgmentCostValue(order.amountNoticeFh);//POD 费
        orderHdrEditParameter.AmountNoticeFhPt = String.valueOf(order.amountNoticeFhPt +1);
        orderHdrEditParameter.AmountTaxRate = CommonUtil.judgmentCostValue(order.amountTaxRate);//税费率
        orderHdrEditParameter.AmountTax = CommonUtil.judgmentCostValue(order.amountTax);//税额
        orderHdrEditParameter.AmountTranferPre= CommonUtil.judgmentCostValue(order.amountTransferPre);//中转费基数
        orderHdrEditParameter.AmountDfyfXianDian = CommonUtil.judgmentCostValue(order.amountDfyfXianDian);//锁定金额现垫
        orderHdrEditParameter.CurrentVersion ="";
        // User code and name identify the logged-in employee, read once at the top of this method.
        orderHdrEditParameter.UserCode = employee.EmpCode;
        orderHdrEditParameter.UserName = employee.EmpName;
        orderHdrEditParameter.IpAddress = "";
        orderHdrEditParameter.MachineName ="";
        orderHdrEditParameter.XLong = "";
        orderHdrEditParameter.YLati = "";

        return orderHdrEditParameter;
    }

    /**
     * 运费输入变化时，重新计算保价费及各项合计金额
     */
    public void edtTxtWatcher(){
        // Recomputes derived money fields from the current form and pushes them back with
        // setViewCost. The order is: insurance fee, grand total, automatic oversize and delivery
        // flags, shipper-side subtotal, destination-side subtotal, then the transfer-fee lookup.
        Order order = mActivity.getOrderView();
        // The employee's LcId decides the automatic oversize mode below.
        Employee employee  =  SharedPreferencesEmployee.getInstance().getEmployee(X.app());

        // Every amount passes through judgmentCostValue before Double.parseDouble. A value that
        // still does not parse throws NumberFormatException and leaves the view unchanged.
        double amountBxf = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountBxf));
        double amountBxfRate = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountBxfRate));
        double amountTf = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountTf));
        double amountXf = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountXf));
        double amountYjf = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountYjf));
        double amountHdf = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountHdf));
        double amountKf= Double.parseDouble(CommonUtil.judgmentCostValue(order.amountKf));

        // The insurance fee is always recomputed, never taken from the form. ceil rounds any
        // fraction up to the next whole unit.
        double amountBzf = Math.ceil(amountBxf * amountBxfRate * amountRatio);
        double amountCod = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountCod));
        double amountFh = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountZcf));
        double amountYj = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountFk));
        double amountShf = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountShf));
        double amountOts1 = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountJhf));
        double amountOts4 = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountTransfer));
        double amountOts5 = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountJiajif));
        double amountOts2 = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountCcf));
        double amountOts6 = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountBaozhuangf));
        double amountOts7 = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountHuidanf));
        double amountOts8 = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountZhidanf));
        double amountOts9= Double.parseDouble(CommonUtil.judgmentCostValue(order.amountNoticeFh));
        double amountOts10 = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountDuanxinf));
        double amountDfyf =  Double.parseDouble(CommonUtil.judgmentCostValue(order.amountDfyf));

        // 在调用方法执行时，获取总金额
        Double totalAmount = amountBzf + amountTf + amountXf + amountYjf + amountHdf + amountKf
                + amountShf + amountOts1 + amountOts4 + amountOts5 + amountOts2 + amountOts6 + amountOts8+ amountOts7
                + amountOts9 + amountOts10 + amountCod + amountFh + amountYj;


        // The grand total adds every fee read above, including the recomputed insurance fee, but
        // not amountDfyf, which only enters the destination subtotal. Results are stored as
        // String.valueOf(double) text such as "30.0".
        order.amountBzf = String.valueOf(amountBzf);
        order.totalAmount = String.valueOf(totalAmount);

        // The mode is set automatically only while it is still 0. A positive oversize fee picks
        // mode 3 for LcId "1" and mode 1 otherwise, and a mode the user already chose is never
        // overwritten here.
        if(order.hdMode == 0){
            if(amountHdf > 0 ){
                if(employee.LcId.equals("1")) {
                    order.hdMode = 3;
                } else {
                    order.hdMode = 1;
                }
            } else {
                order.hdMode = 0;
            }
        }

        // 此处对是否送上门进行判断
        if(amountShf > 0){
            // The delivery flag follows the delivery fee on every recomputation. Any positive fee
            // forces 1 and zero forces 0, whatever was set before.
            order.deliveryType = 1; // 送货标志: 0->自取，1->送达
        } else {
            order.deliveryType = 0;
        }

        // 把所有付给方式为寄方的金额相加
        if (amountXf > 0) {
            // The loading fee is added and amountFk subtracted only when the shipper pays freight.
            // For example, Xf 100, Zcf 10 and Fk 20 give 90, and with Shf 15 on payer index 1 the
            // subtotal becomes 105.
            amountXf = amountXf + amountFh - amountYj;
        }
        // Payer index 1 puts a fee into this subtotal, and index 0 puts it into the destination
        // subtotal below. A fee whose index is neither appears in the grand total but in neither
        // subtotal.
        if (order.amountBzfPt == 1) {
            amountXf = amountXf + amountBzf;
        }
        if (order.amountShfPt == 1) {
            amountXf = amountXf + amountShf;
        }
        if (order.amountJhfPt == 1) {
            amountXf = amountXf + amountOts1;
        }
        if (order.amountTransferPt == 1) {
            amountXf = amountXf + amountOts4;
        }
        if (order.amountJiajifPt == 1) {
            amountXf = amountXf + amountOts5;
        }
        if (order.amountCcfPt == 1) {
            amountXf = amountXf + amountOts2;
        }
        if (order.amountBaozhuangfPt == 1) {
            amountXf = amountXf + amountOts6;
        }
        if (order.amountHuidanfPt == 1) {
            amountXf = amountXf + amountOts7;
        }
        if (order.amountZhidanfPt == 1) {
            amountXf = amountXf + amountOts8;
        }
        if (order.amountNoticeFhPt == 1) {
            amountXf = amountXf + amountOts9;
        }
        if (order.amountDuanxinfPt == 1) {
            amountXf = amountXf + amountOts10;
        }
        // 把所有付给方式为到付的金额相加
        double amountDiscDept = amountCod + amountTf + amountDfyf;
        // The destination subtotal starts from goods payment, collect freight and the advance. For
        // example, Cod 50, Tf 80, Dfyf 0 and Zcf 10 give 140, and an insurance fee of 3 on payer
        // index 0 makes 143.
        if (amountTf > 0) {
            amountDiscDept = amountDiscDept + amountFh;
        }
        if (order.amountBzfPt == 0) {
            amountDiscDept = amountDiscDept + amountBzf;
        }
        if (order.amountShfPt == 0) {
            amountDiscDept = amountDiscDept + amountShf;
        }
        if (order.amountJhfPt == 0) {
            amountDiscDept = amountDiscDept + amountOts1;
        }
        if (order.amountTransferPt == 0) {
            amountDiscDept = amountDiscDept + amountOts4;
        }
        if (order.amountJiajifPt == 0) {
            amountDiscDept = amountDiscDept + amountOts5;
        }
        if (order.amountCcfPt == 0) {
            amountDiscDept = amountDiscDept + amountOts2;
        }
        if (order.amountBaozhuangfPt == 0) {
            amountDiscDept = amountDiscDept + amountOts6;
        }
        if (order.amountHuidanfPt == 0) {
            amountDiscDept = amountDiscDept + amountOts7;
        }
        if (order.amountZhidanfPt == 0) {
            amountDiscDept = amountDiscDept + amountOts8;
        }
        if (order.amountNoticeFhPt == 0) {
            amountDiscDept = amountDiscDept + amountOts9;
        }
        if (order.amountDuanxinfPt == 0) {
            amountDiscDept = amountDiscDept + amountOts10;
        }

        // Both subtotals are stored on the order as double text before the view is refreshed.
        order.totalAmountBill = String.valueOf(amountXf);
        order.totalAmountDisc = String.valueOf(amountDiscDept);

        // Starts the asynchronous transfer-fee lookup, which only acts for LcId "1" and updates
        // its own fields later.
        getAmountTransfer();
        mActivity.setViewCost(order);
        // The freight code minus one selects the payer option. If only Yjf is positive, "3"
        // becomes 2; if no freight is positive, the default "1" becomes 0.
        int pt = Integer.parseInt(getAmountFreightPt(order)) - 1;
        mActivity.setAmountPt(pt);
    }


    /**
     * 获取本次录单所有商品数量
     */
    private String getItemQty(Order order){
        // Adds the three line quantities as integers. For example, "3", "2" and an empty third
        // line give "5". A decimal quantity such as "1.5" makes parseInt throw.
        int count = 0;
        count = Integer.parseInt(CommonUtil.judgmentCostValue(order.itemQty1))
                + Integer.parseInt(CommonUtil.judgmentCostValue(order.itemQty2))
                + Integer.parseInt(CommonUtil.judgmentCostValue(order.itemQty3));
        return String.valueOf(count);
    }

    /**
     * 获取商品总体积
     */
    private String getItemTotalCbm(Order order){
        double totalCbm;
        // Sums in double arithmetic, so 0.1 + 0.2 yields the text "0.30000000000000004". The
        // result is passed on as that text.
        totalCbm = Double.parseDouble(CommonUtil.judgmentCostValue(order.itemCbm1))
                + Double.parseDouble(CommonUtil.judgmentCostValue(order.itemCbm2))
                + Double.parseDouble(CommonUtil.judgmentCostValue(order.itemCbm3));
        return String.valueOf(totalCbm);
    }

    /**
     * 获取商品总重量
     */
    private String getItemTotalKgs(Order order){
        double totalKgs;
        // Same summing rule as the volume: three line weights added as doubles and returned as
        // double text.
        totalKgs = Double.parseDouble(CommonUtil.judgmentCostValue(order.itemKg1))
                + Double.parseDouble(CommonUtil.judgmentCostValue(order.itemKg2))
                + Double.parseDouble(CommonUtil.judgmentCostValue(order.itemKg3));
        return String.valueOf(totalKgs);
    }

    /**
     * 各类运费之和
     */
    private String getAmountFreight(Order order){
        // Adds the five freight types as doubles. Validation leaves at most one positive, so the
        // result is that one amount in double text; for example, Tf "80" with the rest zero gives
        // "80.0".
        return String.valueOf(Double.parseDouble(CommonUtil.judgmentCostValue(order.amountTf))
                + Double.parseDouble(CommonUtil.judgmentCostValue(order.amountXf))
                + Double.parseDouble(CommonUtil.judgmentCostValue(order.amountYjf))
                + Double.parseDouble(CommonUtil.judgmentCostValue(order.amountHdf))
                + Double.parseDouble(CommonUtil.judgmentCostValue(order.amountKf)));
    }

    /**
     * 根据不同的运费，返回对应的付给方式
     */
    private String getAmountFreightPt(Order order){
        // Later checks override earlier ones, so if several freights are positive the last wins.
        // Tf and Kf both positive give "5", and no positive freight leaves the default "1".
        String pt = "1";
        if(Double.parseDouble(CommonUtil.judgmentCostValue(order.amountTf)) > 0){
            pt = "1";
        }
        if(Double.parseDouble(CommonUtil.judgmentCostValue(order.amountXf)) > 0){
            pt = "2";
        }
        if(Double.parseDouble(CommonUtil.judgmentCostValue(order.amountYjf)) > 0){
            pt = "3";
        }
        if(Double.parseDouble(CommonUtil.judgmentCostValue(order.amountHdf)) > 0){
            pt = "4";
        }
        if(Double.parseDouble(CommonUtil.judgmentCostValue(order.amountKf)) > 0){
            pt = "5";
        }
        return pt;
    }


    private String getItemDesc(Order order){
        // The first description is always included, because validation requires it. Later lines
        // are joined with commas only when filled, for example "Books,Chairs".
        String itemDesc = order.itemDesc1;
        if(!TextUtils.isEmpty(order.itemDesc2))
            itemDesc += "," + order.itemDesc2;
        if(!TextUtils.isEmpty(order.itemDesc3))
            itemDesc += "," + order.itemDesc3;
        return itemDesc;
    }

    private String getItemInfo(Order order){
        // One goods line is description, packaging, quantity, weight and volume joined by "^".
        // With values the helpers leave unchanged, line one "Box", "Carton", 2, 10, 0.5 becomes
        // "Box^Carton^2^10^0.5".
        StringBuilder itemInfo = new StringBuilder();
        itemInfo.append(CommonUtil.judgmentTxtValue(order.itemDesc1));
        itemInfo.append(DIVIDER);
        itemInfo.append(CommonUtil.judgmentTxtValue(order.itemPackagePrint1));
        itemInfo.append(DIVIDER);
        itemInfo.append(CommonUtil.judgmentCostValue(order.itemQty1));
        itemInfo.append(DIVIDER);
        itemInfo.append(CommonUtil.judgmentCostValue(order.itemKg1));
        itemInfo.append(DIVIDER);
        itemInfo.append(CommonUtil.judgmentCostValue(order.itemCbm1));

        // A second or third line is appended after "!" only when its description is filled.
        // getItemQty still counts its quantity even if the description is empty.
        if(!TextUtils.isEmpty(order.itemDesc2)){
            itemInfo.append(DIVIDER_ITEM);
            itemInfo.append(CommonUtil.judgmentTxtValue(order.itemDesc2));
            itemInfo.append(DIVIDER);
            itemInfo.append(CommonUtil.judgmentTxtValue(order.itemPackagePrint2));
            itemInfo.append(DIVIDER);
            itemInfo.append(CommonUtil.judgmentCostValue(order.itemQty2));
            itemInfo.append(DIVIDER);
            itemInfo.append(CommonUtil.judgmentCostValue(order.itemKg2));
            itemInfo.append(DIVIDER);
            itemInfo.append(CommonUtil.judgmentCostValue(order.itemCbm2));
        }
        if(!TextUtils.isEmpty(order.itemDesc3)){
            itemInfo.append(DIVIDER_ITEM);
            itemInfo.append(CommonUtil.judgmentTxtValue(order.itemDesc3));
            itemInfo.append(DIVIDER);
            itemInfo.append(CommonUtil.judgmentTxtValue(order.itemPackagePrint3));
            itemInfo.append(DIVIDER);
            itemInfo.append(CommonUtil.judgmentCostValue(order.itemQty3));
            itemInfo.append(DIVIDER);
            itemInfo.append(CommonUtil.judgmentCostValue(order.itemKg3));
            itemInfo.append(DIVIDER);
            itemInfo.append(CommonUtil.judgmentCostValue(order.itemCbm3));
        }

        return itemInfo.toString();
    }

    /**
     * 保存成功后获取运单信息，并根据勾选项打印运单和标签
     */
    private void getOrderPrintInfo(final Order order) {
        // Fetches the just-saved order by number so the printout uses the stored order instead of
        // the raw form.
        IAction.IOrderMessageAction action = new OrderMessageAction();
        Parameter<OrderParameter.GetOrderSingleParameter> requestBody = new Parameter<>();
        requestBody.parameter = getOrderSingleParameter(order);
        DialogUtil.createDialog(mContext, "温馨提示", "正在打印...");
        // The dialog opened above is dismissed on both paths. On success, that happens after
        // printing returns or fails.
        action.getOrderMessage(requestBody, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                OrderInfo orderInfo = JSON.parseObject(obj.toString(), OrderInfo.class);
                try {
                    // Any exception from building or sending the print job is caught and reported
                    // in a toast. The dialog is still dismissed and the close-on-"2" step still
                    // runs.
                    performPrint(orderInfo, order);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("打印失败" + e.getMessage());
                }
                DialogUtil.dismissDialog();
                // 如果用户操作类型是“保存并退出”
                if(order.operType.equals(defaultStrValue2))
                    mActivity.finish(); // 操作类型为“保存并退出”，保存成功后并打印，退出当前界面
            }

            @Override
            public void onError(String errorMessage) {
                // A lookup failure skips printing entirely and keeps the screen open, even for
                // operType "2".
                DialogUtil.dismissDialog();
                DialogUtil.showErrorAlertDialog(mContext, "提示", errorMessage);
            }
        });
    }

    // 封装运单信息到打印实体，调用打印
    private void performPrint(final OrderInfo orderInfo, final Order order) throws Exception {
        // PrintInfoUtil.getPrintOrder turns the server record into the Order shape the print
        // managers take.
        Order printOrder = PrintInfoUtil.getPrintOrder(orderInfo);
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        // LcId 为 1 时，使用录入的开始、结束标签个数
        if ("1".equals(employee.LcId)) {
            // Only LcId "1" replaces the label range with the start and end typed on the form.
            // Other LcId values keep the range getPrintOrder produced.
            printOrder.startPrintLabel = order.startPrintLabel;
            printOrder.endPrintLabel = order.endPrintLabel;
        }
        Log.i(TAG, "---startPrintLabel:" + printOrder.startPrintLabel);

        // The print flags come from the form, because the server record does not carry the user's
        // checkbox choices.
        printOrder.isPrintCustomer = order.isPrintOrder;
        printOrder.isPrintLabel = order.isPrintLabel;
        // The print managers take a list, so the single order is wrapped in a one-element list.
        List<Order> oriList = new ArrayList<>();
        oriList.add(printOrder);
        if (order.isPrintOrder) {
            // 打印运单
            PrintManager<Order> orderPrintManager = new PrintManager<>();
            orderPrintManager.printOrder(mContext, oriList);
        }
        // Both jobs can run for the same order: the waybill first, then the labels, each through
        // its own PrintManager.
        if (order.isPrintLabel) {
            // 调用打印接口打印标签
            PrintManager<Order> labelPrintManager = new PrintManager<>();
            labelPrintManager.printLabel(mContext, oriList);
        }
    }

    /**
     * 此方法为了获取订单编号，并显示在界面上
     */
    public void getIsOrder() {
        // An order number is requested only while the automatic-number checkbox is ticked.
        // Otherwise the user types the number.
        boolean isOrder = mActivity.getOrderView().isOrderNo;
        if (isOrder) {
            Parameter<OrderParameter.GetOrderIdParameter> parameter = new Parameter<>();
            // The next number is requested for the logged-in employee's department.
            parameter.parameter = getOrderIdParameter();
            Log.e("---para", new Gson().toJson(parameter));
            mAction.getOrderNo(parameter, new Callback() {
                @Override
                public void onSuccess(Object obj) {
                    // 显示获取到的运单编号
                    mActivity.setContentOrderView(obj.toString());
                }

                @Override
                public void onError(String errorMessage) {
                    // 获取运单编号失败时提示错误
                    DialogUtil.showErrorAlertDialog(mContext, "提示", errorMessage);
                }
            });
        }
    }

    /**
     * The request carries only the employee's department name.
     */
    private OrderParameter.GetOrderIdParameter getOrderIdParameter(){
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.GetOrderIdParameter orderIdParameter = orderParameter.new GetOrderIdParameter();
        Employee employee  =  SharedPreferencesEmployee.getInstance().getEmployee(mContext);
        orderIdParameter.BillDeptName = employee.DeptName;
        return orderIdParameter;
    }



    /**
     * 获取运单某个运单详细信息(订单修改--输入运单号回车)
     */
    public void getOrderInfo() {
        // Reloads an existing order into the form when its number is entered for editing.
        final Order order = mActivity.getOrderView();
        // 获取运单主表
        Parameter<OrderParameter.GetOrderSingleParameter> requestBody = new Parameter<>();
        requestBody.parameter = getOrderSingleParameter(order);
        IAction.IOrderMessageAction action = new OrderMessageAction();
        DialogUtil.createDialog(mContext, "温馨提示", "数据加载中...");
        action.getOrderMessage(requestBody, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                OrderInfo orderInfo = JSON.parseObject(obj.toString(), OrderInfo.class);
                // The same conversion used for printing turns the server record into form values.
                Order printOrder = PrintInfoUtil.getPrintOrder(orderInfo);
                // Extra goods rows are revealed when their quantity is non-empty, before the form
                // is filled, so their values have visible rows to go into.
                if (!TextUtils.isEmpty(printOrder.itemQty2)) {
                    mActivity.setItemLayout2Visibility();
                }
                if (!TextUtils.isEmpty(printOrder.itemQty3)) {
                    mActivity.setItemLayout3Visibility();
                }

                mActivity.setContentOrderInfo(printOrder);
                DialogUtil.dismissDialog();
            }

            @Override
            public void onError(String errorMessage) {
                DialogUtil.dismissDialog();
                DialogUtil.showErrorAlertDialog(mContext, "提示", errorMessage);
            }
        });
    }

    /**
     * Lookups by order carry only the order number, whether for reloading or for printing.
     */
    private OrderParameter.GetOrderSingleParameter getOrderSingleParameter(Order order){
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.GetOrderSingleParameter singleParameter = orderParameter.new GetOrderSingleParameter();
        singleParameter.OrderNo = order.orderNo;
        return singleParameter;
    }

    /**
     * 根据输入的简码查询匹配的部门，先查部门缓存，再查目的网点缓存
     * @param barCode 输入的简码
     */
    public void getDeptQryChar(String barCode, boolean isFinger){
        // An empty code does nothing.
        if (barCode.length() > 0) {
            Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
            ShortCodeUtil shortCodeUtil = new ShortCodeUtil();
            DeptInfoAccess deptInfoAccess = new DeptInfoAccess(mContext);
            // Both caches are searched with the same code: the department cache, which also takes
            // isFinger, and the destination-site cache. A department match wins, a destination
            // match is used only when there is no department match, and with neither the field is
            // left unchanged.
            String[] deptInfos = shortCodeUtil.getDeptQryChar(barCode, deptInfoAccess, isFinger, employee.LcId);
            DestDeptAccess destDeptAccess = new DestDeptAccess(X.app());
            String[] destInfos = shortCodeUtil.getDeptQryChar(barCode, destDeptAccess, employee.LcId);
            if(deptInfos != null) {
                mActivity.setContentDepartment(deptInfos);
            } else if(destInfos != null) {
                mActivity.setContentDepartment(destInfos);
            }
        }
    }

    // 微信订单审核页面，获取订单信息
    public void getCustOrder(String preorderId) {
        // Loads a web pre-order by its ID for the review screen.
        CustOrderParameter custOrderParameter = new CustOrderParameter();
        CustOrderParameter.GetCustOrderListParameter parameter = custOrderParameter.new GetCustOrderListParameter();
        parameter.PreOrderId = preorderId;
        Parameter<CustOrderParameter.GetCustOrderListParameter> requesrBody = new Parameter<>();
        requesrBody.parameter = parameter;

        LogUtil.i("---getCustOrder:" + new Gson().toJson(requesrBody));
        mAction.getCustOrder(requesrBody, new Callback() {
            @Override
            public void onSuccess(Object result) {
                CustOrder custOrder = JSON.parseObject(result.toString(), CustOrder.class);
                // The parsed order goes through PrintInfoUtil.formartCustOrder before the view is
                // filled.
                CustOrder custOrder1 = PrintInfoUtil.formartCustOrder(custOrder);
                mActivity.setViewCustOrder(custOrder1);
            }

            @Override
            public void onError(String errorMessage) {
                // Errors here appear as toasts, not alert dialogs.
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    // web订单-修改-审核完成（更新一行运单主表）
    public void saveCustOrder() {
        // Completes review of a web order. It uses the same validation and post-save steps as
        // insertData, but does not retain the shipper and reports errors as toasts.
        final Order order = mActivity.getOrderView();
        if(!checkOrderInput(order)){ // 如果输入的数据格式验证没有通过
            return;
        }
        Parameter<CustOrderParameter.CustOrderUpdateParameter> requestBody = new Parameter<>();
        requestBody.parameter = getCustOrderUpdateParameter(order);
        Log.i(TAG, "---saveCustOrder:" + new Gson().toJson(requestBody));
        DialogUtil.createDialog(mContext, "温馨提示", "正在保存中...");
        mAction.postCustOrderUpdate(requestBody, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                DialogUtil.dismissDialog();
                Toast.makeText(mContext,"保存成功", Toast.LENGTH_SHORT).show();
                mActivity.setContentEmpty();
                if(order.isPrintLabel || order.isPrintOrder){
                    // 操作类型为"3"时不打印
                    if(!order.operType.equals(defaultStrValue3)){
                        getOrderPrintInfo(order);
                    }
                }
                mActivity.setOrderNoEnabled();

                if(order.operType.equals(defaultStrValue2)){ // 如果运单操作类型为“保存离开”，则关闭页面
                    mActivity.finishOrderInput();
                }

            }

            @Override
            public void onError(String errorMessage) {
                DialogUtil.dismissDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * Builds the review-update request. Compared with getOrderEditParameter, it takes the billing
     * department from the employee, not the form, and fills web-order fields such as the pre-order
     * ID, status and WeChat IDs.
     */
    private CustOrderParameter.CustOrderUpdateParameter getCustOrderUpdateParameter(Order order){
        CustOrderParameter custOrderParameter = new CustOrderParameter();
        CustOrderParameter.CustOrderUpdateParameter updateParameter = custOrderParameter.new CustOrderUpdateParameter();
        Employee employee  =  SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        updateParameter.PreOrderId = order.preOrderId;
        updateParameter.PreOrderNo = "";
        // The company field is the app_name string resource.
        updateParameter.CompanyId = X.app().getResources().getString(R.string.app_name);
        updateParameter.OrderNo = order.orderNo;
        // The order type is fixed at "1" whatever the form shows.
        updateParameter.OrderType = "1"; // 订单类型
        // Here the service level is only shifted by one, with no remapping. Index 3 is sent as
        // "4", while the edit request would send "6".
        updateParameter.ServiceLevel = String.valueOf(order.serviceLevel + 1);
        updateParameter.BillDeptName = employee.DeptName;
        updateParameter.DiscDeptName = order.discDeptName;
        updateParameter.DestDeptName = CommonUtil.judgmentTxtValue(order.destDeptName);
        updateParameter.Shipper = order.shipper;
        updateParameter.ShipperMobile = order.shipperMobile;
        updateParameter.ShipperAddr = order.shipperAddr;
        updateParameter.Consignee = order.consignee;
        updateParameter.ConsigneeMobile = order.consigneeMobile;
        updateParameter.ConsigneeAddr = order.consigneeAddr;
        // Unlike the edit request, only the last four characters of the order number lead the
        // name. "A0012345" with 5 pieces gives "2345", then the fixed digits, then "5". A number
        // shorter than four characters makes substring throw.
        updateParameter.ItemName = order.orderNo.substring(order.orderNo.length()-4, order.orderNo.length()) +"2131624165"+getItemQty(order); // 商品名称（运单号后4位+固定串+货物数量）
        updateParameter.ItemDesc = getItemDesc(order); // 所有货物描述
        // ItemPkg and ItemList below both carry the same "^"/"!" goods string from getItemInfo.
        updateParameter.ItemPkg = getItemInfo(order);
        updateParameter.TotalQty = getItemQty(order);
        updateParameter.UnitPrice = "0";
        updateParameter.TotalKgs = getItemTotalKgs(order); // totalKgs
        updateParameter.TotalCBm = getItemTotalCbm(order);  // totalCbm
        updateParameter.AmountFreight = getAmountFreight(order); // 所有运费相加
        updateParameter.AmountFreightPt = getAmountFreightPt(order);
        updateParameter.ContractNo = CommonUtil.judgmentTxtValue(order.contractNo);
        updateParameter.ContractType = CommonUtil.judgmentCostValue(order.contractType);
        updateParameter.CustomerName = "";
        updateParameter.CustomerIdCard = "";
        updateParameter.BankName = "";
        updateParameter.BankAccount = "";
        updateParameter.BankAccountLc = "";
        updateParameter.CustomerTel = "";
        updateParameter.CustomerMobile = "";
        updateParameter.AmountCod = CommonUtil.judgmentCostValue(order.amountCod);
        updateParameter.AmountCodPt = String.valueOf(order.amountCodPt + 1); //代收货款付给方式
        updateParameter.TransportAsk = String.valueOf(order.transportAsk);
        updateParameter.ProductService = String.valueOf(order.serviceLevel + 1);
        updateParameter.AmountBxf = CommonUtil.judgmentCostValue(order.amountBxf);
        updateParameter.AmountBxfRate = CommonUtil.judgmentCostValue(order.amountBxfRate);
        updateParameter.AmountBzf = CommonUtil.judgmentCostValue(order.amountBzf);
        // 是否上门取货
        updateParameter.IsForPickup = String.valueOf(order.isForPickUp);
        // 是否送货上门
        updateParameter.IsForDelivery = order.isForDelivery ? "1" : "0";
        // 是否大件
        updateParameter.IsForHd = order.hdMode > 0 ? "1" : "0";
        // Pickup and packaging flags are sent with String.valueOf, while delivery is mapped from a
        // boolean to "1" or "0".
        updateParameter.IsForPacKage = String.valueOf(order.isForPackage); // 是否要求包装
        // 备注
        updateParameter.OrderRemark = order.orderRemark;
        // The pre-order status read from the form is sent back unchanged as text.
        updateParameter.OrderStatus = String.valueOf(order.preOrderStatus);
        updateParameter.WebOrderHdrId = CommonUtil.judgmentTxtValue(order.webOrderHdrId);
        updateParameter.PrefixItemName = "";
        updateParameter.MidItemName = "";
        updateParameter.OrderInsUser = employee.EmpName;

        updateParameter.WxOpenId = CommonUtil.judgmentTxtValue(order.wxOpenId); // Wx_Open_Id
        updateParameter.WxNickName = CommonUtil.judgmentTxtValue(order.wxNickName); // Wx_Nick_Name
        updateParameter.AmountShf = CommonUtil.judgmentCostValue(order.amountShf);
        updateParameter.AmountShfPt = String.valueOf(order.amountShfPt + 1);
        updateParameter.AmountOts1 = CommonUtil.judgmentCostValue(order.amountJhf);
        updateParameter.AmountOts1Pt = String.valueOf(order.amountJhfPt + 1);
        updateParameter.AmountOts2 = CommonUtil.judgmentCostValue(order.amountCcf);
        updateParameter.AmountOts2Pt = String.valueOf(order.amountCcfPt + 1);
        updateParameter.AmountTransfer = CommonUtil.judgmentCostValue(order.amountTransfer);
        updateParameter.AmountTransferPt = String.valueOf(order.amountTransferPt + 1);
        updateParameter.InRemark = ""; // 审核人备注
        updateParameter.ShipperIdCard = CommonUtil.judgmentTxtValue(order.shipperIdCard);
        // The outbound freight amount is always sent as 0.
        updateParameter.AmountFreightOut = 0;
        // The oversize count must parse as an int after judgmentCostValue, or parseInt throws
        // before the request is sent.
        updateParameter.HdCount = Integer.parseInt(CommonUtil.judgmentCostValue(order.hdModeCount));
        updateParameter.HdMode = order.hdMode;
        // These two freights are sent as doubles, while the edit request sends them as text.
        updateParameter.AmountXf = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountXf)); // 先付
        updateParameter.AmountTf = Double.parseDouble(CommonUtil.judgmentCostValue(order.amountTf));// 到付
        updateParameter.ItemList = getItemInfo(order); // 货物信息，字段间用“^”间隔，多个货物用“!”间隔
        updateParameter.UpdCode = employee.EmpCode;
        // The installed app's version name is read from the device at request time.
        updateParameter.AppVersion = MobileUtil.getLocalVersionName(X.app());

        return updateParameter;
    }

    // 根据目的部门获取手机端配置、业务类型和运输线路
    public void getMobileConfig(String discDeptName) {

        // Without a destination department none of the three lookups below is sent.
        if(TextUtils.isEmpty(discDeptName)) // 如果目的部门为空
            return;

        Parameter<OrderParameter.GetMobileConfiParameter> requestBody = new Parameter<>();
        // One request body, holding the billing department, LcId and destination, is shared by the
        // config, bill-type and transport-line requests.
        requestBody.parameter = getMobileConfiParameter(discDeptName);
        Log.i(TAG, "---getMobileConfig:" + new Gson().toJson(requestBody));
        mAction.getMobileConfig(requestBody, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // Each order setting is picked out of the returned ParamSetting list by
                // ParamSettingPresenter and handed to the activity as one OrderConfig.
                List<ParamSetting> paramSettings = JSON.parseArray(obj.toString(), ParamSetting.class);
                ParamSettingPresenter paramSettingPresenter = new ParamSettingPresenter();
                OrderConfig orderConfig = new OrderConfig();
                orderConfig.amountBxfRate = paramSettingPresenter.getAmountBxfRate(paramSettings);
                orderConfig.isAllowShf = paramSettingPresenter.getIsAllowShf(paramSettings);
                orderConfig.isAllowJhf = paramSettingPresenter.getIsAllowJhf(paramSettings);
                orderConfig.isAllowTransfer = paramSettingPresenter.getIsAllowTransfer(paramSettings);
                orderConfig.isAllowJiajif = paramSettingPresenter.getIsAllowJiajif(paramSettings);
                orderConfig.isAllowCcf = paramSettingPresenter.getIsAllowCcf(paramSettings);
                orderConfig.isAllowBaozhuangf = paramSettingPresenter.getIsAllowBaozhuangf(paramSettings);
                orderConfig.isAllowHuidanf = paramSettingPresenter.getIsAllowHuidanf(paramSettings);
                orderConfig.isAllowZhidanf = paramSettingPresenter.getIsAllowZhidanf(paramSettings);
                orderConfig.amountZhidanf = paramSettingPresenter.getAmountZhidanf(paramSettings);
                orderConfig.isAllowNoticeFh = paramSettingPresenter.getIsAllowNoticeFh(paramSettings);
                orderConfig.amountNoticeFh = paramSettingPresenter.getAmountNoticeFh(paramSettings);
                orderConfig.isAllowDuanxinf = paramSettingPresenter.getIsAllowDuanxinf(paramSettings);
                orderConfig.amountDuanxinf = paramSettingPresenter.getAmountDuanxinf(paramSettings);
                orderConfig.isBzfXf = paramSettingPresenter.getIsBzfXf(paramSettings);
                orderConfig.isAllowTransferPre = paramSettingPresenter.getIsAllowAmountTransferPre(paramSettings);
                //  是否能够使用运费月结
                orderConfig.isAllowFk = paramSettingPresenter.getIsAllowAmountFk(paramSettings);
                // 实开运费限制比例
                orderConfig.amountTfLessRate = paramSettingPresenter.getAmountTfLessRate(paramSettings);
                // 是否能代付运费
                orderConfig.isAllowDf = paramSettingPresenter.getIsAllowDf(paramSettings);

                mActivity.setOrderConfig(orderConfig);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });

        // A filled card number sends the customer lookup, whose result carries a bill type name.
        // Without a card, the full bill-type list is requested.
        if (!TextUtils.isEmpty(mActivity.getOrderView().contractNo)) {
            // 包含会员卡号，获取会员卡信息
            getCustomer();
        }else {
            // 没有会员卡号的情况下 获取业务类型
            mAction.getBillType(requestBody, new Callback() {
                @Override
                public void onSuccess(Object obj) {
                    // Names are collected in the same order as the BillType list, so a position in
                    // one matches the same position in the other.
                    List<BillType> billTypes = JSON.parseArray(obj.toString(), BillType.class);
                    List<String> billTypeValueList = new ArrayList<>();
                    for (BillType billType : billTypes) {
                        billTypeValueList.add(billType.BillTypeName);
                    }
                    mActivity.setViewBillType(billTypeValueList, billTypes);
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        }


        // The result is cast to String, so a result of another type would throw ClassCastException
        // inside the callback.
        mAction.getTransportLine(requestBody, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                mActivity.setViewTransportLine((String) obj);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * 根据中转费率计算默认中转费
     */
    public void getAmountTransfer(){
        // 仅当 LcId 为 1 时计算中转费
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        // For any LcId other than "1" the transfer fee is left as it is.
        if(!"1".equals(employee.LcId))
            return;

        final Order order = mActivity.getOrderView();
        // 1、如果目的部门是空，则把中转费置为0，并允许编辑。
        if(TextUtils.isEmpty(order.discDeptName)){
            // With no destination, the fee is reset to "0" with payer index 0 and made editable
            // again.
            mActivity.setViewAmountTransfer("0",0);
            mActivity.setViewEnableAmountTransfer(true);
            return;
        }
        // 2、如果运费为零，不再执行以下代码
        if("0".equals(getAmountFreight(order))){
            return;
        }

        // The transfer rate is looked up with the same billing and destination fields as the order
        // config.
        Parameter<OrderParameter.GetMobileConfiParameter> parameter = new Parameter<>(getMobileConfiParameter(order.discDeptName));
        mAction.getAmountTransferRate(parameter, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                int pt = 1;
                // The rate is a percentage of the combined freight. Freight 200 at rate 3 gives
                // 200 × 3 / 100 = 6.
                double amountTransferRate = Double.parseDouble(CommonUtil.judgmentCostValue(obj.toString()));
                double amountFreight = Double.parseDouble(getAmountFreight(order));
                double amountTransfer = 0;
                // Every branch computes the same amount. Only the payer index changes, and it is
                // the freight code minus one: "1" gives 0, "2" keeps the initial 1, and "5" gives
                // 4.
                switch (getAmountFreightPt(order)){
                    case "1":
                        pt = 0;
                        amountTransfer = amountFreight * amountTransferRate / 100;
                        break;
                    case "2":
                        amountTransfer = amountFreight * amountTransferRate / 100;
                        break;
                    case "3":
                        pt = 2;
                        amountTransfer = amountFreight * amountTransferRate / 100;
                        break;
                    case "4":
                        pt = 3;
                        amountTransfer = amountFreight * amountTransferRate / 100;
                        break;
                    case "5":
                        pt = 4;
                        amountTransfer = amountFreight * amountTransferRate / 100;
                        break;
                    default:
                        amountTransfer = amountFreight * amountTransferRate / 100;
                        break;
                }
                // The computed fee is formatted and then locked, so the user cannot override it.
                mActivity.setViewAmountTransfer(CommonUtil.formatDouble(amountTransfer), pt);
                // 如果有默认值的话就不能编辑
                mActivity.setViewEnableAmountTransfer(false);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * 获取送货费
     * */
    public void getAmountShf(){
        final Order order = mActivity.getOrderView();

        // Quantity and freight are read once before the request, and the callback uses these
        // values, not any later edits.
        final int totalQty = Integer.parseInt(getItemQty(order));
        final double amountFreight = Double.parseDouble(getAmountFreight(order));

        // The fee is set to 0 without a request when there are no pieces, when the first service
        // level is chosen, or when no destination is set.
        if(totalQty == 0 ||  order.serviceLevel == 0
                || TextUtils.isEmpty(order.discDeptName)){
            // 数量为零、服务类型为第一项或目的部门为空时，置为零
            mActivity.setViewAmountShf(0);
            return;
        }

        Parameter<OrderParameter.GetMobileConfiParameter> parameter = new Parameter<>(getMobileConfiParameter(order.discDeptName));

        // 获取目的部门信息
        mAction.getDepartment(parameter, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // Only a department with IsGdmShf equal to 1 gets a computed fee. For other
                // departments the field is left as it was.
                Department department = JSON.parseObject(obj.toString(), Department.class);
                // 如果参与配送发货，则需要获取送货费,
                // 送货费=max（2，Max（运费*0.2,件数))
                if(department.IsGdmShf == 1){
                    // A single piece counts as 2, and other counts stay as they are. The larger of
                    // that and ceil(freight × 0.2) wins. For 1 piece at freight 30, 2 against 6
                    // gives 6; for 3 pieces at freight 5, 3 against 1 gives 3.
                    double tqty = totalQty == 1 ? 2 : totalQty;
                    double shf = Math.ceil(amountFreight * 0.2);
                    int amountShf = (int) (tqty >= shf ? tqty : shf);
                    mActivity.setViewAmountShf(amountShf);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * Billing department and LcId come from the logged-in employee, and the destination is passed
     * in.
     */
    private OrderParameter.GetMobileConfiParameter getMobileConfiParameter(String discDeptName){
        Employee employee  =  SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.GetMobileConfiParameter configParameter = orderParameter.new GetMobileConfiParameter();

        configParameter.BillDeptName = employee.DeptName;
        configParameter.BillLcId = employee.LcId;
        configParameter.DiscDeptName = discDeptName;
        return configParameter;
    }

    /**
     * 根据大件模式获取大件类型和备注
     */
    public void getHdModeConfig(int hdMode){
        // 如果没有大件模式或者目的部门名称为空，则不去获取大件值
        String discDeptName = mActivity.getOrderView().discDeptName;
        // Mode 0 means not oversized, so nothing is requested then, or when no destination is set.
        if(hdMode == 0 || TextUtils.isEmpty(discDeptName)){
            return;
        }
        Parameter<OrderParameter.GetMobileConfiParameter> parameter = new Parameter<>(getHdModeConfigParameter(hdMode, discDeptName));
        mAction.getHdModeConfig(parameter, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // The returned oversize type and remark are shown as parsed, without
                // normalisation.
                HdMode _hdMode = JSON.parseObject(obj.toString(), HdMode.class);
                mActivity.setViewHdMode(_hdMode);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Unlike getMobileConfiParameter, this request sets no billing department. It adds the chosen
     * oversize mode.
     */
    private OrderParameter.GetMobileConfiParameter getHdModeConfigParameter(int hdMode, String discDeptName){

        OrderParameter orderParameter = new OrderParameter();
        OrderParameter.GetMobileConfiParameter configParameter = orderParameter.new GetMobileConfiParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());

        configParameter.BillLcId = employee.LcId;
        configParameter.HdMode = hdMode;
        configParameter.DiscDeptName = discDeptName;
        return configParameter;
    }

    /**
     * 获取中转目的网点
     */
    public void getDestDeptName(String destDeptName){
        // An empty entry does nothing.
        if(TextUtils.isEmpty(destDeptName)){
            return;
        }
        DestDeptAccess deptAccess = new DestDeptAccess(X.app());
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        // The destination-site cache is searched by the typed name within the employee's LcId. The
        // result is dereferenced directly below.
        Department department = deptAccess.getDestDepartment(destDeptName, employee.LcId);

        boolean hasNoDeptName = TextUtils.isEmpty(department.DeptName);
        boolean hasNoMidwayDeptName = TextUtils.isEmpty(department.MidwayDeptName);
        // If either the department name or the midway site is missing, the typed text is kept as
        // the midway site and the department name is cleared. Both branches hand the department to
        // the same setter.
        if(hasNoDeptName || hasNoMidwayDeptName){
            // 如果根据输入框获取不到相应的中转目的网点
            department.MidwayDeptName = destDeptName;
            department.DeptName = "";

            mActivity.setViewDestDept(department);
        } else {
            mActivity.setViewDestDept(department);
        }

    }

    /**
     * 判断当前用户是否有“垫付运费现垫”权限，有则启用代垫运费现垫
     */
    public void getUserOperatePermission() {
        // The permission list for this function code and the logged-in user is fetched through
        // VoyageLoadingDetailAction.
        PermissionParameter parameter = new PermissionParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        parameter.FunctionCode = "main_orderManagerRdoBtn";
        parameter.UserCode = employee.EmpCode;
        Parameter<PermissionParameter> requestBody = new Parameter<>(parameter);
        new VoyageLoadingDetailAction().getUserPermission(requestBody, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                // A null or blank response is treated as an empty list, so the loop below simply
                // finds nothing.
                List<UserPermission> userPermissions = obj == null || TextUtils.isEmpty(obj.toString()) ?
                        new ArrayList<UserPermission>() : JSON.parseArray(obj.toString(), UserPermission.class);
                Iterator iterable = userPermissions.iterator();
                while(iterable.hasNext()){
                    UserPermission _userPermission = (UserPermission) iterable.next();
                    // The first permission whose content equals the fixed label enables the field,
                    // and the loop stops. With no match the field stays as it was, since this
                    // method never disables it.
                    if(_userPermission.OpeContent.equals("垫付运费现垫")){
                        mActivity.setViewAmountDfyfXianDian(true);
                        break;
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }
}
