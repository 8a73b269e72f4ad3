/*
 * Drives the delivery sign-off screen: it looks up a scanned order number, uploads a sign-off for
 * one selected order or for a batch of checked orders, and prints a delivery copy of an order.
 * Each flow reads its input from DeliverySettleActivity and builds a typed request object. That
 * object is filled with the logged-in employee from SharedPreferencesEmployee, wrapped in a
 * Parameter and handed to an action whose Callback updates the activity. Batch uploads join order
 * numbers with DIVIDER and also send a per-order SettleOrder list, while single uploads send one
 * bare order number. No request state is kept between calls beyond the activity, context and
 * action set in the constructor.
 */
package com.prironor.tms.main.lzblt.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prironor.tms.main.lzblt.action.DeliverySettleAction;
import com.prironor.tms.main.lzblt.action.OrderSearchListAction;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.print.PrintManager;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DialogUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.PrintInfoUtil;
import com.prironor.tms.main.lzblt.common.util.ToastUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.data.Callback;
import com.prironor.tms.main.lzblt.data.IAction;
import com.prironor.tms.main.lzblt.entity.DeliveryOrder;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.ErrorType;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.OrderInfo;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.SettleOrder;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.DeliverySettleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：送货签收
 **/

public class DeliverySettlePresenter extends BasePresenter {
    private final String TAG = DeliverySettlePresenter.class.getName();
    /**
     * Separator placed between order numbers when a batch is joined into OrderList; trailing
     * copies are stripped by formartOrderListString.
     */
    private static final String DIVIDER = "^";
    private Context mContext;
    private IAction.IDeliverySettleAction mAction;
    private DeliverySettleActivity mActivity;

    /**
     * The cast requires the activity to be a DeliverySettleActivity, otherwise a
     * ClassCastException is thrown; the context taken from it is used for toasts, dialogs and
     * printing.
     */
    public DeliverySettlePresenter(BaseActivity activity) {
        this.mActivity = (DeliverySettleActivity) activity;
        mAction = new DeliverySettleAction();
        mContext = mActivity.getContext();
    }

    /**
     * 获取派件签收列表
     */
    public void getDeliveryOrder() {
        // The order number is upper-cased before the empty check, so lower-case entries query the
        // same order; an empty entry returns silently with no request.
        String orderNo = mActivity.getOrderNo().toUpperCase();
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        final Parameter parameter = new Parameter();
        parameter.parameter = getOrderListParameter(orderNo);
        Log.i(TAG, "---getDeliveryOrderList:" + new Gson().toJson(parameter));
        mAction.getDeliveryOrder(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The response is parsed as a single DeliveryOrder and handed to the activity's
                // list; the input box is cleared on both success and error so the next scan starts
                // empty.
                DeliveryOrder deliveryOrder = JSON.parseObject(data.toString(), DeliveryOrder.class);
                mActivity.showListViewData(deliveryOrder);
                mActivity.clearOrderNoEdtTxt();
            }

            @Override
            public void onError(String error) {
                mActivity.clearOrderNoEdtTxt();
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                mActivity.playSoundError();
            }
        });
    }

    /**
     * 上传签收数据
     */
    public void postDeliveryOrder() {
        // Signs off only the order currently selected in the activity; validation fails with a
        // toast when its order number is empty.
        final DeliveryOrder selectDeliveryOrder = mActivity.getSelectDeliveryOrder();
        if (!checkDeliveryOrder(selectDeliveryOrder)) {
            return;
        }
        Parameter parameter = new Parameter();
        parameter.parameter = getBalanceOrderListParameter(selectDeliveryOrder);
        Log.i(TAG, "---postDeliveryOrder:" + new Gson().toJson(parameter));
        // The progress dialog is opened before the request, so each callback dismisses it first,
        // on success and on error alike.
        DialogUtil.createDialog(mContext, "温馨提示", "正在上传...");
        mAction.postDeliveryOrderList(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                DialogUtil.dismissDialog();
                // On success the signed order is removed from the activity so it no longer appears
                // in the list.
                mActivity.remove(selectDeliveryOrder);
                ToastUtil.showToast("签收成功!") ;
            }

            @Override
            public void onError(String error) {
                DialogUtil.dismissDialog();
                DialogUtil.showErrorAlertDialog(mContext, "提示", error);
            }
        });
    }

    /**
     * 打印运单
     */
    public void printOrderDelivery(final DeliveryOrder deliveryOrder) {
        Parameter parameter = new Parameter();
        parameter.parameter = getOrderSingleParameter(deliveryOrder);
        // Print data comes from OrderSearchListAction rather than mAction, requested with only the
        // order number of the given DeliveryOrder.
        OrderSearchListAction action = new OrderSearchListAction();
        action.getOrderPrintInfo(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                OrderInfo orderInfo = JSON.parseObject(data.toString(), OrderInfo.class);
                Order order =PrintInfoUtil.getPrintOrder(orderInfo);
                List<Order> orderList = new ArrayList<>();
                // The converted order is flagged as a delivery print and wrapped in a one-element
                // list, which is what printOrder is given.
                order.isPrintDelivery = true;
                orderList.add(order);
                // Any exception from printing is caught here, shown as a toast and reported
                // through BasePresenter with the order number attached, so it does not propagate
                // out of the callback.
                try {
                    PrintManager printManager = new PrintManager();
                    printManager.printOrder(mContext, orderList);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "打印失败", Toast.LENGTH_SHORT).show();
                    throwException("print error", "orderNo=" + orderInfo.OrderNo);
                    catchException(e, ErrorType.FROM_SYS.toString());
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(X.app(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 根据运单获取打印单据信息
     * @param deliveryOrder 运单
     * @return OrderParameter.GetOrderSingleParameter
     */
    private  OrderParameter.GetOrderSingleParameter getOrderSingleParameter(DeliveryOrder deliveryOrder){
        OrderParameter parameter = new OrderParameter();
        OrderParameter.GetOrderSingleParameter parameterSingle = parameter.new GetOrderSingleParameter();
        parameterSingle.OrderNo = deliveryOrder.orderNo;
        return parameterSingle;
    }

    /**
     * 校验运单
     * @param deliveryOrder 运单
     * @return boolean
     */
    private boolean checkDeliveryOrder(DeliveryOrder deliveryOrder) {
        // Only the order number is checked; picture, ID card and remark may be empty and are
        // passed on as they are.
        if (TextUtils.isEmpty(deliveryOrder.orderNo)) {
            Toast.makeText(X.app(), "运单号为空,请重试", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 根据运单号获取运单列表的上传参数
     * @param orderNo 运单号
     * @return OrderParameter.GetBalanceOrderListParameter
     */
    private OrderParameter.GetBalanceOrderListParameter getOrderListParameter(String orderNo) {
        OrderParameter parameter = new OrderParameter();
        OrderParameter.GetBalanceOrderListParameter getBalanceOrderListParameter = parameter.new GetBalanceOrderListParameter();
        // The lookup is scoped to the logged-in employee's department name read from
        // SharedPreferencesEmployee.
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        getBalanceOrderListParameter.OrderNo = orderNo;
        getBalanceOrderListParameter.CurrentDeptName = employee.DeptName;
        return getBalanceOrderListParameter;
    }


    /**
     * 根据运单获取签收运单列表的上传参数
     * @param deliveryOrder 运单
     * @return OrderParameter.OrderBalanceRevenueParameter
     */
    private OrderParameter.OrderBalanceRevenueParameter getBalanceOrderListParameter(DeliveryOrder deliveryOrder) {
        OrderParameter parameter = new OrderParameter();
        OrderParameter.OrderBalanceRevenueParameter orderBalanceRevenueParameter = parameter.new OrderBalanceRevenueParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        // A one-element list lets the single-order upload reuse getOrderBalanceList, so its
        // OrderBalanceList has the same shape as in a batch upload.
        List<DeliveryOrder> orderList = new ArrayList<>();
        orderList.add(deliveryOrder);
        // OrderList carries the bare order number with no DIVIDER, unlike the batch builder, which
        // joins several numbers.
        orderBalanceRevenueParameter.OrderList = deliveryOrder.orderNo;
        orderBalanceRevenueParameter.ConsigneePic = deliveryOrder.consigneePic;
        orderBalanceRevenueParameter.ConsigneeIdCard = deliveryOrder.consigneeIdCard;
        orderBalanceRevenueParameter.ConsigneeRemark = deliveryOrder.consigneeRemark;
        orderBalanceRevenueParameter.CurrentDeptId = employee.DeptId;
        // Default1 here is derived from an empty string by judgmentCostValue, whereas the batch
        // builder puts the employee code in Default1.
        orderBalanceRevenueParameter.Default1 = CommonUtil.judgmentCostValue("");
        orderBalanceRevenueParameter.Default2 = "";
        orderBalanceRevenueParameter.Default3 = "";
        orderBalanceRevenueParameter.UserCode = employee.EmpCode;
        // The machine name is the device IMEI string followed directly by the model name, with no
        // separator.
        orderBalanceRevenueParameter.MachineName = MobileUtil.getIemiNo(X.app()) + MobileUtil.getMobileModel();
        // UserName and CurrentDeptName are set only for single-order uploads; the batch builder
        // leaves them unset.
        orderBalanceRevenueParameter.UserName = employee.EmpName;
        orderBalanceRevenueParameter.CurrentDeptName = employee.DeptName;
        orderBalanceRevenueParameter.OrderBalanceList = getOrderBalanceList(orderList);
        orderBalanceRevenueParameter.LcId = employee.LcId;
        return orderBalanceRevenueParameter;
    }

    /**
     * 上传运单列表数据
     */
    public void postDeliveryOrderList() {
        // Batch sign-off: the list and its check state both come from the activity, and stateMap
        // is keyed by list position.
        List<DeliveryOrder> deliveryOrderList = mActivity.getDeliveryOrderList();
        Map<Integer, Boolean> stateMap = mActivity.getStateMap();
        CheckBoxPresenter<DeliveryOrder> checkBoxPresenter = new CheckBoxPresenter<>();
        //判断是否勾选，判断逻辑在公共判断中实现
        if (!checkBoxPresenter.isNoSelected(stateMap, deliveryOrderList)) {
            Toast.makeText(X.app(), "请至少选择一条信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks run in order: selection, the status of each checked order, then the user code and
        // order string of the built request; the first failure stops the upload.
        List<DeliveryOrder> checkedOrderList = getCheckedOrderList(stateMap, deliveryOrderList);
        if (!checkDeliveryOrderList(checkedOrderList)) {
            Toast.makeText(mContext, "已结算运单不可再次结算!", Toast.LENGTH_SHORT).show();
            return;
        }
        OrderParameter.OrderBalanceRevenueParameter rev = getBalanceOrderListParameter(checkedOrderList);
        if (!checkDeliveryParameter(rev)) {
            return;
        }
        Parameter parameter = new Parameter();
        parameter.parameter = rev;
        Log.i(TAG, "---postDelivery:" + new Gson().toJson(parameter));
        mAction.postDeliveryOrderListMore(parameter, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // On success the whole list, checked rows or not, is replaced with an empty one
                // and the batch checkbox is cleared.
                mActivity.showListView(new ArrayList<DeliveryOrder>());
                mActivity.setBathCbxfalse();
                ToastUtil.showToast("签收成功!") ;
            }

            @Override
            public void onError(String error) {
                Toast.makeText(X.app(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取勾选的运单列表
     */
    private List<DeliveryOrder> getCheckedOrderList(Map<Integer, Boolean> stateMap,
                                                    List<DeliveryOrder> deliveryOrderList) {
        // Walks the list by index and looks each index up in stateMap, keeping list order. Every
        // index must have an entry, since a missing key unboxes null and throws
        // NullPointerException.
        List<DeliveryOrder> orderList = new ArrayList<>();
        for (int i = 0; i < deliveryOrderList.size(); i++) {
            if (stateMap.get(i)) {
                orderList.add(deliveryOrderList.get(i));
            }
        }
        return orderList;
    }

    /**
     *  检查运单参数
     */
    private boolean checkDeliveryParameter(OrderParameter.OrderBalanceRevenueParameter rev) {
        // An empty user code fails silently with no toast, while an empty order string shows a
        // toast.
        if (TextUtils.isEmpty(rev.UserCode)) { return false; }
        if (TextUtils.isEmpty(rev.OrderList)) {
            Toast.makeText(X.app(), "运单号为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 检查运单状态是否不合法
     */
    private boolean checkDeliveryOrderList(List<DeliveryOrder> checkedOrderList) {
        // Returns false as soon as any checked order has an empty-string orderStatus, and true for
        // an empty list; a null orderStatus throws on equals.
        for (DeliveryOrder deliveryOrder : checkedOrderList) {
            if (deliveryOrder.orderStatus.equals("")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据运单列表获取签收运单列表的上传参数
     * @param checkedOrderList 已勾选运单列表
     * @return OrderParameter.OrderBalanceRevenueParameter
     */
    private OrderParameter.OrderBalanceRevenueParameter getBalanceOrderListParameter(List<DeliveryOrder> checkedOrderList) {
        OrderParameter parameter = new OrderParameter();
        OrderParameter.OrderBalanceRevenueParameter orderBalanceRevenueParameter = parameter.new OrderBalanceRevenueParameter();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        // Order numbers are joined with DIVIDER, so orders A1 and B2 give A1^B2.
        orderBalanceRevenueParameter.OrderList = getOrderListString(checkedOrderList);//运单字符串
        orderBalanceRevenueParameter.OrderBalanceList = getOrderBalanceList(checkedOrderList);//运单列表
        // Batch sign-off sends no picture, ID card or remark at the top level; per-order values
        // still travel in OrderBalanceList.
        orderBalanceRevenueParameter.ConsigneePic = "";//图片名称
        orderBalanceRevenueParameter.ConsigneeIdCard = "";//身份证号
        orderBalanceRevenueParameter.ConsigneeRemark = "";//收货人备注
        orderBalanceRevenueParameter.CurrentDeptId = employee.DeptId;
        // In batch uploads Default1 carries the employee code.
        orderBalanceRevenueParameter.Default1 = employee.EmpCode;
        orderBalanceRevenueParameter.Default2 = "";
        orderBalanceRevenueParameter.Default3 = "";
        orderBalanceRevenueParameter.Default4 = "";
        orderBalanceRevenueParameter.Default5 = "";
        orderBalanceRevenueParameter.UserCode = employee.EmpCode;//用户编码（当前登录员工号）
        orderBalanceRevenueParameter.MachineName = MobileUtil.getIemiNo(X.app()) + MobileUtil.getMobileModel();//机器名称（移动端机器码）
        orderBalanceRevenueParameter.LcId = employee.LcId;
        return orderBalanceRevenueParameter;
    }

    /**
     * 获取运单号字符串
     */
    private String getOrderListString(List<DeliveryOrder> checkedOrderList) {
        // Each number is appended with a trailing DIVIDER, then trailing dividers are trimmed.
        // Orders A1 and B2 build A1^B2^ and return A1^B2; an empty list returns an empty string,
        // which checkDeliveryParameter then rejects.
        String orderList = "";
        for (int i = 0; i < checkedOrderList.size(); i++) {
            orderList = orderList + checkedOrderList.get(i).orderNo + DIVIDER;
        }
        if (orderList.endsWith(DIVIDER)) {
            return formartOrderListString(orderList);
        }
        return orderList;
    }

    /**
     * 获取运单列表数据
     */
    private List<SettleOrder> getOrderBalanceList(List<DeliveryOrder> checkedOrderList) {
        // Builds one SettleOrder per checked order in the same order, passing amounts through
        // judgmentCostValue and text through judgmentTxtValue.
        List<SettleOrder> list = new ArrayList<>();
        for (int i = 0; i < checkedOrderList.size(); i++) {
            SettleOrder settle = new SettleOrder();
            DeliveryOrder delivery = checkedOrderList.get(i);//送货运单
            settle.OrderNo = delivery.orderNo;
            settle.AmountTf = CommonUtil.judgmentCostValue(String.valueOf(delivery.TotalAmountTf));
            settle.UpdReason = "";
            settle.ConsigneePic = CommonUtil.judgmentTxtValue(delivery.consigneePic);
            settle.ConsigneeIdcard = CommonUtil.judgmentTxtValue(delivery.consigneeIdCard);
            // The ID type is always the fixed value 身份证, whatever was entered for the ID number.
            settle.ConsigneeIdType ="身份证";//签收人证件类型
            settle.ConsigneeRemark = CommonUtil.judgmentTxtValue(delivery.consigneeRemark);//签收人备注信息
            settle.ContractNo = CommonUtil.judgmentTxtValue(delivery.ContractNo);
            // The cash-on-delivery amount goes through String.valueOf only, without the
            // judgmentCostValue step applied to the other amounts; TotalAmountHf and
            // CodProductType are copied unchanged.
            settle.AmountCod = String.valueOf(delivery.amountCod);//货款金额
            settle.AmountCodStuff = CommonUtil.judgmentCostValue(delivery.AmountCodStuff);
            settle.TotalAmountHf = delivery.TotalAmountHf;
            settle.CodProductType = delivery.CodProductType;
            list.add(settle);
        }
        return list;
    }

    /**
     * 格式化运单字符串
     * @param orderListString 运单字符串
     * @return String
     */
    private String formartOrderListString(String orderListString)
    {
        // Removes one trailing DIVIDER per call and recurses until none is left, so A1^^^ becomes
        // A1; empty entries in the middle, as in A1^^B2, are kept.
        if (orderListString.endsWith(DIVIDER)) {
            orderListString = orderListString.substring(0, orderListString.length() - 1);
        }
        if (orderListString.endsWith(DIVIDER)) {
            return formartOrderListString(orderListString);
        }
        return orderListString;
    }

}
