/*
 * Builds the waybill print model from an OrderInfo record and normalises a CustOrder in place.
 * getPrintOrder copies and formats each field and hands the packed item string to getItemOrder.
 * That string holds up to three items separated by "!", and each item holds five fields separated
 * by "^": name, package, quantity, weight and volume. Payment-type, receipt-mode, transfer and
 * service-level codes become labels by position in resource string arrays. The service-level
 * choice also depends on the employee read from shared preferences. All members are static and the
 * only fields are constants, so calls share no state.
 */
package com.prironor.tms.main.lzblt.common.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.entity.CustOrder;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.OrderInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrintInfoUtil {

    private static final String TAG = PrintInfoUtil.class.getName();
    /**
     * Caret is escaped because String.split takes a regex and a bare "^" would only match the
     * start of input, so no item would be split; "!" has no regex meaning and needs no escape.
     */
    private static final String DIVIDER_1 = "\\^";
    private static final String DIVIDER_ITEM = "!";
    /**
     * Compared with the destination department name in getPrintOrder, which is blanked when it
     * equals this value.
     */
    private static final String defaultStrValue0 = "0";

    /**
     * 格式化运单打印信息。
     */
    public static Order getPrintOrder(OrderInfo orderInfo) {
        Order order = new Order();

        order.orderId = CommonUtil.judgmentTxtValue(orderInfo.OrderId);
        order.orderNo = CommonUtil.judgmentTxtValue(orderInfo.OrderNo);
        // Only numbers longer than four characters get a suffix: "12345678" gives "5678", while a
        // four-character number gives an empty string rather than the whole number.
        if (order.orderNo.length() > 4) {
            order.orderNoSub = order.orderNo.substring(
                    order.orderNo.length() - 4, order.orderNo.length());
        } else {
            order.orderNoSub = "";
        }

        order.orderStatusValue = CommonUtil
                .judgmentTxtValue(orderInfo.OrderStatusValue);
        order.itemName = CommonUtil.judgmentTxtValue(orderInfo.ItemName);
        order.printDate = DateUtil.getCurrentDate();
        order.orderDate = CommonUtil.judgmentTxtValue(orderInfo.OrderDate);

        order.billDeptName = CommonUtil
                .judgmentTxtValue(orderInfo.BillDeptName);
        order.billPrintName = CommonUtil.judgmentTxtValue(orderInfo.BillPrintName);
        // An empty print name falls back to the department name, so the printout always shows one
        // of the two.
        if (TextUtils.isEmpty(order.billPrintName)) {
            order.billPrintName = order.billDeptName;
        }

        order.discDeptName = CommonUtil
                .judgmentTxtValue(orderInfo.DiscDeptName);
        order.discPrintName = CommonUtil.judgmentTxtValue(orderInfo.DiscPrintName);
        if (TextUtils.isEmpty(order.discPrintName)) {
            order.discPrintName = order.discDeptName;
        }
        order.destDeptName = CommonUtil
                .judgmentTxtValue(orderInfo.DestDeptName);
        if (defaultStrValue0.equals(order.destDeptName))
            order.destDeptName = "";
        // Reads orderInfo directly, so the blanking just above does not affect this string; a
        // destination of "X" prints as "(转X)".
        order.destDeptNameStr = "(转" + CommonUtil.judgmentTxtValue(orderInfo.DestDeptName) + ")";

        order.shipper = CommonUtil.judgmentTxtValue(orderInfo.Shipper);
        order.shipperMobile = CommonUtil
                .judgmentTxtValue(orderInfo.ShipperMobile);
        order.consignee = CommonUtil.judgmentTxtValue(orderInfo.Consignee);
        order.consigneeMobile = CommonUtil
                .judgmentTxtValue(orderInfo.ConsigneeMobile);
        order.consigneeAddr = CommonUtil
                .judgmentText(orderInfo.ConsigneeAddr);

        // Parsed once, and the per-item fields are copied from it. A null or malformed ItemList
        // does not throw here: getItemOrder catches the failure and returns blank item fields.
        Order tmpOrderItem = getItemOrder(orderInfo.ItemList);
        order.itemDesc = tmpOrderItem.itemDesc;
        order.itemDesc1 = tmpOrderItem.itemDesc1;
        order.itemQty1 = tmpOrderItem.itemQty1;
        order.itemPackage1 = tmpOrderItem.itemPackage1;
        order.itemPackagePrint1 = tmpOrderItem.itemPackagePrint1;
        order.itemKg1 = tmpOrderItem.itemKg1;
        order.itemCbm1 = tmpOrderItem.itemCbm1;
        order.itemDesc2 = tmpOrderItem.itemDesc2;
        order.itemQty2 = tmpOrderItem.itemQty2;
        order.itemPackage2 = tmpOrderItem.itemPackage2;
        order.itemPackagePrint2 = tmpOrderItem.itemPackagePrint2;
        order.itemKg2 = tmpOrderItem.itemKg2;
        order.itemCbm2 = tmpOrderItem.itemCbm2;
        order.itemDesc3 = tmpOrderItem.itemDesc3;
        order.itemQty3 = tmpOrderItem.itemQty3;
        order.itemPackage3 = tmpOrderItem.itemPackage3;
        order.itemPackagePrint3 = tmpOrderItem.itemPackagePrint3;
        order.itemKg3 = tmpOrderItem.itemKg3;
        order.itemCbm3 = tmpOrderItem.itemCbm3;

        order.totalQty = CommonUtil.judgmentTxtValue(orderInfo.TotalQty);
        order.itemPkg = tmpOrderItem.itemPkg;

        order.amountFreight = CommonUtil.judgmentCostValue(orderInfo.AmountFreight);
        order.amountFreightPt = orderInfo.AmountFreightPt;
        // getAmountFreightPtPrint accepts only 0 to 5, so the split-payment value 6 handled by the
        // switch below prints no payment label.
        order.amountFreightPtPrint = orderInfo.AmountFreightPt == 6
                ? "" : getAmountFreightPtPrint(orderInfo.AmountFreightPt);

        // Codes 1 to 5 put the whole freight into exactly one of the five per-type amounts. Code 6
        // takes the prepaid and collect parts separately from orderInfo. Any other code leaves all
        // five unset before the normalising lines below.
        switch (orderInfo.AmountFreightPt) {
            case 1:
                order.amountTf = orderInfo.AmountFreight;
                break;
            case 2:
                order.amountXf = orderInfo.AmountFreight;
                break;
            case 3:
                order.amountYjf = orderInfo.AmountFreight;
                break;
            case 4:
                order.amountHdf = orderInfo.AmountFreight;
                break;
            case 5:
                order.amountKf = orderInfo.AmountFreight;
                break;
            case 6:
                order.amountTf = CommonUtil.judgmentCostValue(orderInfo.AmountTf);
                order.amountXf = CommonUtil.judgmentCostValue(orderInfo.AmountXf);
                break;
        }
        //没有的话为0
        order.amountTf = CommonUtil.judgmentCostValue(order.amountTf);
        order.amountXf = CommonUtil.judgmentCostValue(order.amountXf);
        order.amountYjf = CommonUtil.judgmentCostValue(order.amountYjf);
        order.amountHdf = CommonUtil.judgmentCostValue(order.amountHdf);
        order.amountKf = CommonUtil.judgmentCostValue(order.amountKf);

        order.amountBxf = CommonUtil.judgmentCostValue(orderInfo.AmountBxf);
        order.amountBxfRate = CommonUtil.judgmentCostValue(orderInfo.AmountBxfRate);
        order.amountBzf = CommonUtil.judgmentCostValue(orderInfo.AmountBzf);
        // The stored code is shifted to zero-based while the label uses the raw code, so
        // AmountBzfPt 2 stores 1 and prints the amount_freight_xf label; code 0 stores -1 and
        // prints an empty label.
        order.amountBzfPt = orderInfo.AmountBzfPt - 1;
        // getAmountFreightPtPrint indexes a six-entry list, so a code outside 0 to 5 throws
        // IndexOutOfBoundsException, which this method does not catch.
        order.amountBzfPtPrint = getAmountFreightPtPrint(orderInfo.AmountBzfPt);

        order.amountSxf = CommonUtil
                .judgmentTxtValue(orderInfo.AmountSxf);
        order.amountShf = CommonUtil.judgmentCostValue(orderInfo.AmountShf);
        order.amountShfPt = orderInfo.AmountShfPt - 1;
        order.amountShfPtPrint = getAmountFreightPtPrint(orderInfo.AmountShfPt);
        order.amountJhf = CommonUtil.judgmentCostValue(orderInfo.AmountOts1);
        order.amountJhfPt = orderInfo.AmountOts1Pt - 1;
        order.amountJhfPrint = getAmountFreightPtPrint(orderInfo.AmountOts1Pt);
        order.amountCcf = CommonUtil.judgmentCostValue(orderInfo.AmountOts2);
        order.amountCcfPt = orderInfo.AmountOts2Pt - 1;
        order.amountCcfPrint = getAmountFreightPtPrint(orderInfo.AmountOts2Pt);
        order.amountTransfer = CommonUtil.judgmentCostValue(orderInfo.AmountTransfer);
        order.amountTransferPt = orderInfo.AmountTransferPt - 1;
        order.amountTransferPrint = getAmountFreightPtPrint(orderInfo.AmountTransferPt);

        order.contractNo = CommonUtil.judgmentTxtNumber(orderInfo.ContractNo);
        order.amountCod = CommonUtil.judgmentCostValue(orderInfo.AmountCod);
        order.amountCodPt = orderInfo.AmountCodPt - 1;
        // Unlike the other label calls, this one receives the already shifted code. AmountCodPt 0
        // gives -1 and prints "无", code 1 uses the first array entry, and codes above 4 are
        // clamped to the fourth.
        order.amountCodPtPrint = getAmountCodPtPrint(orderInfo.AmountCodPt - 1);
        order.amountCodStuff = CommonUtil.judgmentCostValue(orderInfo.AmountCodStuff);
        order.amountYongJin = CommonUtil.judgmentCostValue(orderInfo.AmountYj);
        order.amountYongJinPt = orderInfo.AmountYjPt - 1;
        // The raw code goes in as text and getAmountYongJinPtPrint does its own minus one.
        order.amountYongJinPtPrint = getAmountYongJinPtPrint(String.valueOf(orderInfo.AmountYjPt));
        // These fields are filled from the same AmountYj amount and code as the three lines above.
        order.amountFk = CommonUtil.judgmentCostValue(orderInfo.AmountYj);
        order.amountFkPt = orderInfo.AmountYjPt - 1;
        order.amountFkPrint = getAmountYongJinPtPrint(String.valueOf(orderInfo.AmountYjPt));
        order.amountZcf = CommonUtil.judgmentCostValue(orderInfo.AmountOts3);
        // Unlike the other fee codes, this one is stored without the minus-one shift.
        order.amountZcfPt = orderInfo.AmountOts3Pt;
        order.amountZcfPrint = getAmountFreightPtPrint(orderInfo.AmountOts3Pt);
        order.orderSales = CommonUtil.judgmentTxtValue(orderInfo.OrderSales);
        order.orderRemark = CommonUtil.judgmentTxtValue(orderInfo.OrderRemark);
        order.remark = CommonUtil.judgmentTxtValue(orderInfo.OrderInRemark);

        order.totalAmount = CommonUtil.judgmentCostValue(orderInfo.TotalAmount);
        order.totalRev = CommonUtil.judgmentCostValue(orderInfo.TotalRev);
        // Any nonzero receipt mode prints "有"; only 0 prints "否".
        order.isForHd = orderInfo.HdMode == 0 ? "否" : "有";

        order.hdMode = orderInfo.HdMode;
        order.hdModeCount = String.valueOf(orderInfo.HdCount);
        order.hdModePrint = getHdModePrint(orderInfo.HdMode);
        order.refNo = CommonUtil.judgmentTxtValue(orderInfo.RefNo);
        order.isForDelivery = orderInfo.IsForDelivery == 1;
        // Only the value 1 means delivery; 0 or any other value prints self pickup.
        order.isForDeliverySub = orderInfo.IsForDelivery==1? "送货":"自提";
        order.deliveryType = orderInfo.IsForDelivery;

        order.dlvrDeptNo = orderInfo.DlvrDeptNo;

        order.totalAmountXf = CommonUtil.judgmentCostValue(orderInfo.TotalAmountXf);
        // Sums three parsed amounts and truncates toward zero. For example, 120.5 + 30 + 10.8 =
        // 161.3 becomes "161". A value Double.parseDouble cannot read throws NumberFormatException
        // out of this method.
        double totalAmountTf = Double.parseDouble(CommonUtil.judgmentCostValue(orderInfo.TotalAmountTf)) +
                Double.parseDouble(CommonUtil.judgmentCostValue(orderInfo.AmountCod)) +
                Double.parseDouble(CommonUtil.judgmentCostValue(orderInfo.AmountDfyf));
        order.totalAmountTf = String.valueOf( (int)totalAmountTf);
        order.totalAmountHf = CommonUtil.judgmentCostValue(orderInfo.TotalAmountHf);

        // 打印面单的开始值和结束值默认为1-小票数量
        order.startPrintLabel = 1;
        // The label range defaults to 1 through the total quantity. Integer.parseInt throws on any
        // text that is not a plain integer, such as "" or "3.0", and that exception is not caught
        // here.
        order.endPrintLabel = Integer.parseInt(order.totalQty);

        order.currentDeptName = CommonUtil.judgmentTxtValue(orderInfo.CurrentDeptName);
        order.loadTime = CommonUtil.judgmentTxtValue(orderInfo.LoadTime);
        order.shpTime = CommonUtil.judgmentTxtValue(orderInfo.ShpTime);
        order.codToTime = CommonUtil.judgmentTxtValue(orderInfo.CodToTime);
        order.customer = CommonUtil.judgmentTxtValue(orderInfo.CustomerName);

        order.bankName = CommonUtil.judgmentTxtValue(orderInfo.BankName);
        order.bankAccount = CommonUtil.judgmentTxtValue(orderInfo.BankAccount);

        //中转要求
        order.transportAsk = orderInfo.TransportAsk;
        order.transportAskPrint = getTransferAskPtPrint(orderInfo.TransportAsk);
        //服务等级
        order.serviceLevel = getServiceLevel(orderInfo.ServiceLevel);
        order.serviceLevelPrint = getServiceLevelPrint(orderInfo.ServiceLevel);

        order.shipperAddr = CommonUtil.judgmentText(orderInfo.ShipperAddr);
        order.shipperIdCard = CommonUtil.judgmentTxtValue(orderInfo.ShipperIdcard);

        order.billDeptMobile = CommonUtil.judgmentTxtValue(orderInfo.BillDeptMobile);
        order.discDeptMobile = CommonUtil.judgmentTxtValue(orderInfo.DiscDeptMobile);
        //货位号
        order.huoWeiNo = CommonUtil.judgmentTxtValue(orderInfo.HuoWeiNo);

        //代付运费
        order.amountDfyf = CommonUtil.judgmentTxtValue(orderInfo.AmountDfyf);
        order.isNoticeFh = orderInfo.IsNoticeFh == 1;
        order.invoiceType = CommonUtil.judgmentTxtValue(orderInfo.InvoiceType);
        order.amountZhidanf = CommonUtil.judgmentCostValue(orderInfo.AmountZhidanf);
        order.amountZhidanfPt = orderInfo.AmountZhidanfPt - 1;
        order.amountJiajif = CommonUtil.judgmentCostValue(orderInfo.AmountJiajif);
        order.amountJiajifPt = orderInfo.AmountJiajifPt - 1;
        order.amountHuidanf = CommonUtil.judgmentCostValue(orderInfo.AmountHuidanf);
        order.amountHuidanfPt = orderInfo.AmountHuidanfPt - 1;
        order.amountBaozhuangf = CommonUtil.judgmentCostValue(orderInfo.AmountBaozhuangf);
        order.amountBaozhuangfPt = orderInfo.AmountBaozhuangfPt - 1;
        order.amountDuanxinf = CommonUtil.judgmentCostValue(orderInfo.AmountDuanxinf);
        order.amountDuanxinfPt = orderInfo.AmountDuanxinfPt - 1;
        /*中转预收，代付运费线点，通知卸费，税率，税额*/
        order.amountTransferPre = CommonUtil.judgmentCostValue(orderInfo.AmountTransferPre);
        order.amountDfyfXianDian = CommonUtil.judgmentCostValue(orderInfo.AmountDfyfXianDian);
        // These three go through String.valueOf instead of the CommonUtil formatters.
        order.amountNoticeFh = String.valueOf(orderInfo.AmountNoticeFh);
        order.amountNoticeFhPt = orderInfo.AmountNoticeFhPt - 1;
        order.amountTaxRate = String.valueOf(orderInfo.AmountTaxRate);
        order.amountTax = String.valueOf(orderInfo.AmountTax);
        order.amountYzfPrint = getOrderAmountYzf(orderInfo);
        order.billDeptCode = CommonUtil.judgmentTxtValue(orderInfo.BillDeptCode);
        order.billDeptAddr = CommonUtil.judgmentTxtValue(orderInfo.BillDeptAddr);
        order.discDeptAddr = CommonUtil.judgmentTxtValue(orderInfo.DiscDeptAddr);
        //运单的订单类型
        order.orderType = CommonUtil.judgmentCostValue(orderInfo.OrderType);
        return order;
    }

    private static String getOrderAmountYzf(OrderInfo orderInfo) {
        // Appends a label and amount for each fee that CommonUtil.isAbove accepts, with no
        // separators. For example, a delivery fee of 20 and a transfer fee of 15 give
        // "送货费20中转费15". When none pass, the result is an empty string.
        String res = "";
        if(CommonUtil.isAbove(orderInfo.AmountShf)) {
            res = "送货费" + orderInfo.AmountShf;
        }
        if(CommonUtil.isAbove(orderInfo.AmountOts1)) {
            res += "接货费" + orderInfo.AmountOts1;
        }
        if(CommonUtil.isAbove(orderInfo.AmountOts2)) {
            res += "叉车费" + orderInfo.AmountOts2;
        }
        if(CommonUtil.isAbove(orderInfo.AmountTransfer)) {
            res += "中转费" + orderInfo.AmountTransfer;
        }
        if(CommonUtil.isAbove(orderInfo.AmountHuidanf)) {
            // Only the receipt and face-sheet fees add a payment label, looked up from the raw,
            // unshifted code.
            res += "回单费" + orderInfo.AmountHuidanf + getAmountFreightPtPrint(orderInfo.AmountHuidanfPt);
        }
        if(CommonUtil.isAbove(orderInfo.AmountZhidanf)) {
            res += "面单费" + orderInfo.AmountZhidanf + getAmountFreightPtPrint(orderInfo.AmountZhidanfPt);
        }
        return res;
    }

    public static Order getItemOrder(String itemList){
        // Item 1 is always attempted. Items 2 and 3 default to empty text with "0" weight and
        // volume, and are overwritten only when the list holds that many entries.
        Order order = new Order();
        try {
            order.itemDesc1 = getItemDescTxt(itemList, 0, 0); // [i][0] 0 -- 物品名称
            order.itemPackagePrint1 = getItemDescTxt(itemList, 0, 1); // [i][1] 1 -- 包装
            order.itemPackage1 = getItemPkgIndex(order.itemPackagePrint1);
            order.itemQty1 = getItemDescTxt(itemList, 0, 2); // [i][2] 2 -- 件数
            order.itemKg1 = getItemDescTxt(itemList, 0, 3); // [i][3] 3 -- 重量(千克)
            order.itemCbm1 = getItemDescTxt(itemList, 0, 4); // [i][4] 4 -- 体积(立方)
            order.itemDesc2 = "";
            order.itemPackagePrint2 = "";
            order.itemPackage2 = 0;
            order.itemQty2 = "";
            order.itemKg2 = "0";
            order.itemCbm2 = "0";
            order.itemDesc3 = "";
            order.itemPackagePrint3 = "";
            order.itemPackage3 = 0;
            order.itemQty3 = "";
            order.itemKg3 = "0";
            order.itemCbm3 = "0";

            // Splits on "!" only to count items: two or more fills item 2, exactly three fills
            // item 3. With four or more, getItemDescArray overruns its three-row table, so every
            // getItemDescTxt call returns an empty string.
            String[] strList = getItemArray(itemList);
            if (strList.length >= 2) {
                order.itemDesc2 = getItemDescTxt(itemList, 1, 0); // [i][0] 0 -- 物品名称
                order.itemPackagePrint2 = getItemDescTxt(itemList, 1, 1); // [i][1] 1 -- 包装
                order.itemPackage2 = getItemPkgIndex(order.itemPackagePrint2);
                order.itemQty2 = getItemDescTxt(itemList, 1, 2); // [i][2] 2 -- 件数
                order.itemKg2 = getItemDescTxt(itemList, 1, 3); // [i][3] 3 -- 重量(千克)
                order.itemCbm2 = getItemDescTxt(itemList, 1, 4); // [i][4] 4 -- 体积(立方)
            }
            if (strList.length == 3) {
                order.itemDesc3 = getItemDescTxt(itemList, 2, 0); // [i][0] 0 -- 物品名称
                order.itemPackagePrint3 = getItemDescTxt(itemList, 2, 1); // [i][1] 1 -- 包装
                order.itemPackage3 = getItemPkgIndex(order.itemPackagePrint3);
                order.itemQty3 = getItemDescTxt(itemList, 2, 2); // [i][2] 2 -- 件数
                order.itemKg3 = getItemDescTxt(itemList, 2, 3); // [i][3] 3 -- 重量(千克)
                order.itemCbm3 = getItemDescTxt(itemList, 2, 4); // [i][4] 4 -- 体积(立方)
            }
        } catch (Exception e) {
            // Any failure blanks every item. Item 1 weight and volume become "" here, while items
            // 2 and 3 keep "0".
            e.printStackTrace();
            order.itemDesc1 = "";
            order.itemPackagePrint1 = "";
            order.itemPackage1 = 0;
            order.itemQty1 = "";
            order.itemKg1 = "";
            order.itemCbm1 = "";
            order.itemDesc2 = "";
            order.itemPackagePrint2 = "";
            order.itemPackage2 = 0;
            order.itemQty2 = "";
            order.itemKg2 = "0";
            order.itemCbm2 = "0";
            order.itemDesc3 = "";
            order.itemPackagePrint3 = "";
            order.itemPackage3 = 0;
            order.itemQty3 = "";
            order.itemKg3 = "0";
            order.itemCbm3 = "0";
        }
        // The parts are joined with no separator. For items (A, 箱, 2) and (B, 袋, 3), itemDesc is
        // "AB" and itemPkg is "2箱3袋".
        order.itemDesc = order.itemDesc1
                + order.itemDesc2 + order.itemDesc3;
        order.itemList = order.itemDesc1
                + order.itemDesc2 + order.itemDesc3
                + order.itemQty1 + order.itemPackagePrint1
                + order.itemQty2 + order.itemPackagePrint2
                + order.itemQty3 + order.itemPackagePrint3;
        order.itemPkg = order.itemQty1 + order.itemPackagePrint1
                + order.itemQty2 + order.itemPackagePrint2
                + order.itemQty3 + order.itemPackagePrint3;
        return order;
    }

    /**
     * Fills a fixed 3x5 table, leaving rows for absent items null. An item with fewer than five
     * "^" fields, or a fourth item, throws ArrayIndexOutOfBoundsException.
     */
    private static String[][] getItemDescArray(String[] itemData) throws Exception {
        int[] dim = {3, 5};
        String[][] res = (String[][]) Array.newInstance(String.class, dim);
        for (int i = 0; i < itemData.length; i++) {
            for (int j = 0; j < 5; j++) {
                String[] item1 = itemData[i].split(DIVIDER_1);
                res[i][j] = item1[j];
            }
        }
        return res;
    }

    /**
     * A string with no "!" is one item. String.split also drops trailing empty parts, so
     * "a^b^c^d^e!" still counts as one.
     */
    private static String[] getItemArray(String s) {
        if (s.contains(DIVIDER_ITEM)) {
            return s.split(DIVIDER_ITEM);
        } else {
            return new String[]{s};
        }
    }

    /**
     * Every call re-splits and re-parses the whole list, and any exception, including a null list,
     * yields "" for the requested cell.
     */
    private static String getItemDescTxt(String data, int i, int j) {
        String itemDesc = "";
        String[] itemList = getItemArray(data);
        try {
            String[][] itemDescArray = getItemDescArray(itemList);
            itemDesc = CommonUtil.removeSymbol(itemDescArray[i][j]);
        } catch (Exception e) {
            e.printStackTrace();
            itemDesc = "";
        }
        return itemDesc;
    }


    /**
     * 根据商品包装名称返回索引的名称
     *
     * @param itemPackage 完整的包装名称
     * @return 根据配置文件已存在的包装名称索引
     */
    private static int getItemPkgIndex(String itemPackage) {
        // Linear search by exact text. A package not in the array returns 0, the same index as the
        // first entry.
        Resources resources = X.app().getResources();
        String[] pkgList = resources.getStringArray(R.array.item_package_array);
        for (int i = 0; i < pkgList.length; i++) {
            if (itemPackage.equals(pkgList[i])) {
                return i; // 返回匹配的配置文件已存在的数组索引
            }
        }
        return 0;
    }

    /**
     * Position 0 is an empty label so that codes 1 to 5 index their labels directly. Any other
     * code throws IndexOutOfBoundsException.
     */
    private static String getAmountFreightPtPrint(int type) {
        Resources resources = X.app().getResources();
        List<String> feeTypeList = new ArrayList<>();
        feeTypeList.add("");
        feeTypeList.add(resources.getString(R.string.amount_freight_tf));
        feeTypeList.add(resources.getString(R.string.amount_freight_xf));
        feeTypeList.add(resources.getString(R.string.amount_freight_yj));
        feeTypeList.add(resources.getString(R.string.amount_freight_hd));
        feeTypeList.add(resources.getString(R.string.amount_freight_kf));
        return feeTypeList.get(type);
    }

    /**
     * Same five labels without the leading empty entry, so res[k] is the label for code k+1. This
     * matches the minus-one shifted Pt fields stored by getPrintOrder.
     */
    public static String[] getAmountFreightPts(){
        String[] res = new String[5];
        Resources resources = X.app().getResources();
        res[0] = resources.getString(R.string.amount_freight_tf);
        res[1] = resources.getString(R.string.amount_freight_xf);
        res[2] = resources.getString(R.string.amount_freight_yj);
        res[3] = resources.getString(R.string.amount_freight_hd);
        res[4] = resources.getString(R.string.amount_freight_kf);
        return res;
    }

    /**
     * Zero or negative prints "无". Otherwise the mode indexes the array directly, so its entry 0
     * is never returned here, and a mode past the array end throws.
     */
    private static String getHdModePrint(int value) {
        String[] hdModeList = X.app().getResources().getStringArray(R.array.hd_mode);
        if (value <= 0) {
            return "无";
        } else {
            return hdModeList[value];
        }
    }

    /**
     * 代收货款类别
     */
    private static String getAmountCodPtPrint(int value) {
        // Negative values print "无", and values above 3 are clamped. For example, 7 reads entry 3.
        if (0 > value) {
            return "无";
        } else {
            if (3 < value) {
                value = 3;
            }
            String[] amountFreightPtList = X.app().getResources().getStringArray(R.array.amount_cod_pt);
            return amountFreightPtList[value];
        }
    }

    /**
     * Converts a 1-based code to an index: "2" reads entry 1. Parse failures and out-of-range
     * indexes, such as code "0" giving -1, fall back to the first entry.
     */
    private static String getAmountYongJinPtPrint(String value) {
        String[] yjPtList = X.app().getResources().getStringArray(R.array.amount_yj_pt_array);
        try {
            int index = Integer.parseInt(CommonUtil.judgmentCostValue(value));
            return yjPtList[index - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yjPtList[0];
    }

    /**
     * 中转要求
     */
    private static String getTransferAskPtPrint(int value) {
        // 0 prints "无". Any other value indexes trans_require directly and throws if it is
        // negative or past the end.
        String[] transAskList = X.app().getResources().getStringArray(R.array.trans_require);
        if (value == 0) {
            return "无";
        }
        return transAskList[value];
    }

    /**
     * 服务等级
     */
    private static String getServiceLevelPrint(int value) {
        // The array is chosen by the employee's LcId. Any exception, such as a missing employee or
        // a negative index from service level 0, prints "普通".
        Resources resources = X.app().getResources();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        try {
            String[] serviceLevelList = employee.LcId.equals("3")
                    ? resources.getStringArray(R.array.product_blt)
                    : resources.getStringArray(R.array.product);
            return serviceLevelList[getServiceLevel(value)];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "普通";
    }

    //返回的是索引值
    private static int getServiceLevel(int value){
        // If reading the employee or its LcId throws, the index is 0.
        Resources resources = X.app().getResources();
        Employee employee = SharedPreferencesEmployee.getInstance().getEmployee(X.app());
        try {
            if (employee.LcId.equals("3")) {
                resources.getStringArray(R.array.product_blt);
            } else {
                resources.getStringArray(R.array.product);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Codes 1 to 3 map to indexes 0 to 2, and code 0 gives -1. Above 3, code 6 gives index 3,
        // and other codes keep the minus one, so 4 also gives 3 and 5 gives 4.
        if (value <= 3) {
            return value - 1;
        }
        // 保存时送货进仓(位置3)存为6，加急送货(位置4)存为5
        return value == 6 ? 3 : value - 1;
    }

    /**
     * A new modifiable list in resource order, so its positions match the indexes returned by
     * getItemPkgIndex.
     */
    public static List<String> addOrderPkgList() {
        String[] pkgList = X.app().getResources().getStringArray(R.array.item_package_array);
        List<String> orderPkgList = new ArrayList<>();
        Collections.addAll(orderPkgList, pkgList);
        return orderPkgList;
    }

    /*client单的内容需要做格式化，需要处理null*/
    public static CustOrder formartCustOrder(CustOrder custOrder){
        // Mutates the given object and returns the same instance, so callers see the changes
        // through either reference.
        custOrder.PreOrderId = CommonUtil.judgmentTxtValue(custOrder.PreOrderId);
        custOrder.CompanyId = CommonUtil.judgmentTxtValue(custOrder.CompanyId);
        custOrder.BillDeptName = CommonUtil.judgmentTxtValue(custOrder.BillDeptName);
        custOrder.DiscDeptName = CommonUtil.judgmentTxtValue(custOrder.DiscDeptName);
        custOrder.Shipper = CommonUtil.judgmentTxtValue(custOrder.Shipper);
        custOrder.ShipperMobile = CommonUtil.judgmentTxtValue(custOrder.ShipperMobile);
        custOrder.ShipperAddr = CommonUtil.judgmentTxtValue(custOrder.ShipperAddr);
        custOrder.Consignee = CommonUtil.judgmentTxtValue(custOrder.Consignee);
        custOrder.ConsigneeMobile = CommonUtil.judgmentTxtValue(custOrder.ConsigneeMobile);
        custOrder.ConsigneeAddr = CommonUtil.judgmentTxtValue(custOrder.ConsigneeAddr);
        custOrder.ItemDesc = CommonUtil.judgmentTxtValue(custOrder.ItemDesc);
        custOrder.ItemPkg = CommonUtil.judgmentTxtValue(custOrder.ItemPkg);
        //去掉数字
        char[] chars = custOrder.ItemPkg.toCharArray();
        // Keeps only characters that CommonUtil.isDigit rejects. For example, "10箱" becomes "箱".
        String tempStr = "";
        for(char c : chars){
            if (!CommonUtil.isDigit(c)){
                tempStr += String.valueOf(c);
            }
        }
        custOrder.ItemPkg = tempStr;
        custOrder.ContractNo = CommonUtil.judgmentTxtValue(custOrder.ContractNo);
        custOrder.ContractType = CommonUtil.judgmentCostValue(custOrder.ContractType);
        custOrder.BankName = CommonUtil.judgmentTxtValue(custOrder.BankName);
        custOrder.BankAccount = CommonUtil.judgmentTxtValue(custOrder.BankAccount);
        custOrder.IsForHd = CommonUtil.judgmentCostValue(custOrder.IsForHd);
        //备注null处理下
        custOrder.OrderRemark = CommonUtil.judgmentCostValue(custOrder.OrderRemark);

        //运费分类的金额计算
        switch (custOrder.AmountFreightPt){
            // Unlike getPrintOrder, there is no case for code 6 and no normalising afterwards, so
            // per-type amounts not set here keep whatever the CustOrder already held.
            case 1:
                custOrder.amountTf = custOrder.AmountFreight;
                break;
            case 2:
                custOrder.amountXf = custOrder.AmountFreight;
                break;
            case 3:
                custOrder.amountYjf = custOrder.AmountFreight;
                break;
            case 4:
                custOrder.amountHdf = custOrder.AmountFreight;
                break;
            case 5:
                custOrder.amountKf = custOrder.AmountFreight;
                break;
        }
        //微信openId、昵称 null 处理
        custOrder.WxOpenId = CommonUtil.judgmentTxtValue(custOrder.WxOpenId);
        custOrder.WxNickName = CommonUtil.judgmentTxtValue(custOrder.WxNickName);
        return custOrder;
    }

}
