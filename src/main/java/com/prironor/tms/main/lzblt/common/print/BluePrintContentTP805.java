/*
 * Prints a customer waybill ticket and an unloading schedule slip as ESC/POS text through static
 * HPRTPrinterHelper calls, so output goes to whatever port the caller has already opened. Each
 * print method writes its lines from top to bottom and ends with CutPaper, so nothing more can be
 * added to that ticket once it returns. The title and text helpers fix alignment, style and size,
 * append a newline, and pass printer exceptions up to the caller. The content classes are inner
 * classes and need an enclosing instance to be created.
 */
package com.prironor.tms.main.lzblt.common.print;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.text.TextUtils;

import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.Voyage;

/**
 * 打印内容: HPRT ESC/POS 小票打印机(TP805 蓝牙). The port is opened and closed by the caller.
 * The customer ticket prints the fields of the zpSDK customer copy (BluePrintContent), the truck
 * record those of the SPRT truck slip (BluePrintContentSPRT).
 */
public class BluePrintContentTP805 {

    /**
     * These values are passed unchanged as the alignment, style and size arguments of PrintText.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int TEXT_NORMAL = 0;
    private static final int TEXT_BOLD = 8;
    private static final int SIZE_NORMAL = 0;
    private static final int SIZE_DOUBLE = 17;
    /**
     * A separator line printed between the sections of both tickets.
     */
    private static final String LINE = "------------------------------------------------";

    /**
     * 客户联
     */
    class PrintOrderTicKet implements IPrintContent<Order> {

        /**
         * Fields appear on paper in the order of these calls; values are concatenated as they are,
         * so a null field prints as the word null.
         */
        @Override
        public void print(Order order) throws Exception {
            title("示例物流发货单");
            text(order.serviceLevelPrint);
            text("运单号:" + order.orderNo);
            // The waybill number is also printed as a CODE128 barcode, centred below its text
            // line.
            HPRTPrinterHelper.PrintBarCode(HPRTPrinterHelper.BC_CODE128, order.orderNo, 2, 80, 2, ALIGN_CENTER);
            text(order.billDeptName + "--" + order.discDeptName + "  " + order.printDate);
            text(LINE);
            text("发货人:" + order.shipper + "  电话:" + order.shipperMobile);
            text("会员号:" + order.contractNo);
            text("银行卡号:" + maskBankAccount(order.bankAccount));
            text("收货人:" + order.consignee + "  电话:" + order.consigneeMobile);
            text(LINE);
            text("货物名称:" + order.itemDesc + "  包装:" + order.itemPkg + "  件数:" + order.totalQty);
            text("提付:" + order.amountTf + "  已付:" + order.amountXf + "  回付:" + order.amountHdf);
            text("月结:" + order.amountYjf + "  运代扣:" + order.amountKf);
            text("保险金:" + order.amountBxf + "  已付保险费:" + order.amountBzf);
            text("杂费:" + order.amountYzfPrint);
            text("发货合计:" + order.totalAmountXf + "  到站合计:" + order.totalAmountTf);
            text("代收款:" + order.amountCodPtPrint + " ￥:" + order.amountCod);
            text(LINE);
            text("发货地:" + order.shipperAddr);
            text("到货地:" + order.consigneeAddr);
            text("运输要求:" + order.transportAskPrint);
            text("回单类型:" + order.hdModePrint + "  回单份数:" + order.hdModeCount);
            text("目的地:" + order.destDeptName);
            text(LINE);
            // The QR code holds the tracking address with the order number appended and is centred
            // just above the footer.
            HPRTPrinterHelper.PrintQRCode("http://www.orders.example/weixintest/orderS.aspx?o=" + order.orderNo + "#pagetow",
                    6, 1, ALIGN_CENTER);
            text("服务热线: 000-00000000");
            text("客户联");
            HPRTPrinterHelper.CutPaper(1, 0);
        }
    }

    /**
     * 到港车辆卸车排班单
     */
    class PrintTruckRecord implements IPrintContent<Voyage> {

        @Override
        public void print(Voyage voyage) throws Exception {
            title("到港车辆卸车排班号");
            text("车次号:" + voyage.voyageId + " 时间:" + DateUtil.getNowTime());
            text("线路:" + voyage.CreateDeptName + "--" + voyage.discDeptName);
            text("驾驶员:" + voyage.driverName + "  车牌号:" + voyage.truckCode);
            text(LINE);
            // The serial falls back to DiscTruckLineId when LoadTruckLineId is null or empty. An
            // empty BizAreaCode prints 所有库; otherwise 库 is appended to the code, so A becomes A库.
            String workCode = TextUtils.isEmpty(voyage.LoadTruckLineId) ? voyage.DiscTruckLineId : voyage.LoadTruckLineId;
            String bizAreaCode = TextUtils.isEmpty(voyage.BizAreaCode) ? "所有库" : voyage.BizAreaCode + "库";
            // This line goes through PrintText directly, in bold at the larger size instead of
            // through text, so the serial stands out.
            HPRTPrinterHelper.PrintText("流水号:" + workCode + " " + bizAreaCode + "\n", ALIGN_LEFT, TEXT_BOLD, SIZE_DOUBLE);
            text(LINE);
            text("运单数:" + voyage.orderCount + "  货量:" + voyage.TotalAmountFreight);
            text(LINE);
            text("交接异常记录");
            text("点    差:                共_______件");
            text("点    损:                共_______件");
            text("无头件:                  共_______件");
            text("其    它");
            text("签字:");
            text("备注:");
            text(LINE);
            HPRTPrinterHelper.CutPaper(1, 0);
        }
    }

    private static void title(String title) throws Exception {
        HPRTPrinterHelper.PrintText(title + "\n", ALIGN_CENTER, TEXT_BOLD, SIZE_DOUBLE);
    }

    private static void text(String line) throws Exception {
        HPRTPrinterHelper.PrintText(line + "\n", ALIGN_LEFT, TEXT_NORMAL, SIZE_NORMAL);
    }

    /**
     * 长卡号中间打码, 同 BluePrintContent 的客户联
     */
    private static String maskBankAccount(String bankAccount) {
        // Null and numbers of 13 characters or fewer come back unchanged. A 16-character number
        // keeps its first 7 and last 3 characters with six asterisks between them, so its length
        // stays 16.
        if (bankAccount == null || bankAccount.length() <= 13) {
            return bankAccount;
        }
        int length = bankAccount.length();
        return bankAccount.substring(0, length - 9) + "******" + bankAccount.substring(length - 3);
    }
}
