/*
 * Draws an order sheet and a shipping label through the HPRT helper (HPRTPrinterHelper). Each
 * inner class's print method first casts its argument to Order. It then sets the print area,
 * clears the buffer, selects the default code page and GBK encoding, and places text, barcodes, a
 * QR code and ruled bars. It ends by calling Print. The private helpers take positions in grid
 * units and multiply them by 8 before passing them on as strings, while the Bar and printBarcode
 * calls take raw coordinates. The inner classes are non-static, so they are created through an
 * outer instance, and neither opens nor closes a printer connection.
 */
package com.prironor.tms.main.lzblt.common.print;

import HPRTAndroidSDKTSPL.HPRTPrinterHelper;
import HPRTAndroidSDKTSPL.PublicFunction;

import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.entity.Order;

/**
 * @description: Printed Contents
 **/
class BluePrintContentHD100 {
    private static final String FONT_NAME = "宋体";
    private static final String FONT_NAME_HEITI = "黑体";
    private static final boolean BOLD = true;
    private static final boolean ITALIC = false;
    private static final boolean UNDERLINE = false;
    private static final boolean IS_BOLD = false;

    /**
     * Sizes passed to the helpers. printText multiplies them by 6 to get its scale, while printNum
     * uses them directly as the font value.
     */
    private static final int FONT_SIZE2 = 2;
    private static final int FONT_SIZE3 = 3;
    private static final int FONT_SIZE4 = 4;
    private static final int FONT_SIZE5 = 5;
    private static final int FONT_SIZE6 = 6;
    private static final int FONT_SIZE7 = 7;
    private static final int FONT_SIZE8 = 8;

    /**
     * Rotation passed to the five-argument printText for text drawn sideways.
     */
    private final int ANGLE = 90;

    /**
     * Print Order
     *
     **/
    class PrintOrderCustomer implements IPrintContent {
        @Override
        public void print(Object printData) throws Exception {
            Order order = (Order) printData;
            HPRTPrinterHelper.printAreaSize("70", "60");
            PublicFunction fun = new PublicFunction();
            // Clears the image buffer, so content from a previous page is not drawn under this
            // one.
            HPRTPrinterHelper.CLS();
            //Select the code page
            HPRTPrinterHelper.Codepage(fun.getCodePageIndex("Default"));
            //Select encoding
            HPRTPrinterHelper.LanguageEncode = "GBK";
            // A raw 7 has the same effect as FONT_SIZE7. Grid (17,3) becomes position 136,24 with
            // scale 42.
            printText(17, 3, "示例快运发货单", 7);
            // Bars take raw coordinates in the order x, y, width, height. So y 70 falls between
            // grid row 3 (24) and grid row 10 (80).
            HPRTPrinterHelper.Bar("10", "70", "540", "2");
            printNum(3, 10, order.orderNo, FONT_SIZE3);
            printText(29, 10, order.billPrintName + "-" + order.discPrintName, FONT_SIZE4);
            printText(59, 10, order.serviceLevelPrint, FONT_SIZE4);
            HPRTPrinterHelper.Bar("10", "110", "540", "2");
            printText(3, 16, "发货人", FONT_SIZE4);
            printText(23, 14, "卡号:" + order.contractNo, FONT_SIZE4);
            printText(23, 18, order.shipper + " " + order.shipperMobile, FONT_SIZE4);
            HPRTPrinterHelper.Bar("10", "170", "540", "2");
            printText(3, 22, "收货人", FONT_SIZE4);
            printText(23, 22, order.consignee + " " + order.consigneeMobile, FONT_SIZE4);
            HPRTPrinterHelper.Bar("10", "200", "540", "2");
            printText(3, 25, "货物名称", FONT_SIZE4);
            printText(23, 25, order.itemDesc + " 包装:" + order.itemPkg + "  回单" + order.hdModeCount, FONT_SIZE4);
            HPRTPrinterHelper.Bar("10", "230", "540", "2");
            printText(3, 29, "发站合计" + order.totalAmountXf + "元", FONT_SIZE4);
            printText(29, 29, "到站合计" + CommonUtil.judgmentCostValue(order.totalAmountTf), FONT_SIZE4);
            printText(3, 33, "代收款" + order.amountCod + "元", FONT_SIZE4);
            printText(21, 33, "运费" + order.amountFreight + "/" + order.amountFreightPtPrint, FONT_SIZE4);
            printText(41, 33, "保价" + order.amountBxf + "元/" + order.amountBzf + "元/" + order.amountBzfPtPrint, FONT_SIZE4);
            printText(3, 37, order.amountYzfPrint, FONT_SIZE4);
            HPRTPrinterHelper.Bar("10", "320", "540", "2");
            printText(3, 41, "到站", FONT_SIZE4);
            printText(23, 41, order.discDeptMobile + order.discDeptAddr, FONT_SIZE4);
            HPRTPrinterHelper.Bar("10", "350", "540", "2");
            printText(3, 44, "服务热线", FONT_SIZE4);
            printText(22, 45, "000-000000", FONT_SIZE4);
            printText(41, 45, DateUtil.getNowTime(), FONT_SIZE4);
            HPRTPrinterHelper.Bar("10", "380", "540", "2");
            // The QR content is a fixed tracking address followed by the order number. It is
            // placed at grid (58,48), which is 464,384.
            String qrUrl = "http://www.tracking.example/weixintest/orderS.aspx?o=" + order.orderNo + "#pagetow";
            printQRcode(58, 48, qrUrl);
            printText(2, 48, "特别声明：玻璃，陶瓷制品和无包装货物属于易碎", FONT_SIZE3);
            printText(2, 51, "物品，属于免赔范围,客户取得本单视为认可示例快", FONT_SIZE3);
            printText(2, 54, "运公司《托运须知》且没有补充，并确认以上内容", FONT_SIZE3);
            printText(2, 57, "无误，愿承担相应责任！", FONT_SIZE3);
            // These bars frame the sheet: horizontal edges 540 wide and 2 high, vertical edges 2
            // wide and 500 high, plus two short column dividers at x 170.
            HPRTPrinterHelper.Bar("10", "10", "540", "2");
            HPRTPrinterHelper.Bar("10", "475", "540", "2");
            HPRTPrinterHelper.Bar("10", "15", "2", "500");
            HPRTPrinterHelper.Bar("550", "15", "2", "500");
            HPRTPrinterHelper.Bar("170", "100", "2", "130");
            HPRTPrinterHelper.Bar("170", "320", "2", "60");
            // Sends the buffered drawing to the printer; nothing drawn above is output without
            // this call.
            HPRTPrinterHelper.Print("1","1");
        }
    }

    /**
     * PrintLabel
     */
    class PrintLabel implements IPrintContent {
        @Override
        public void print(Object printData) throws Exception {
            Order order = (Order) printData;
            // A wider print area than the order sheet's, with the same height.
            HPRTPrinterHelper.printAreaSize("80", "60");
            PublicFunction fun = new PublicFunction();
            HPRTPrinterHelper.CLS();
            //Select the code page
            HPRTPrinterHelper.Codepage(fun.getCodePageIndex("Default"));
            //Select encoding
            HPRTPrinterHelper.LanguageEncode = "GBK";
            printText(0,2,"示例快运",FONT_SIZE5);
            // barCodeNo and orderNo carry the per-label values that the caller sets before each
            // label.
            printNum(16,2,order.barCodeNo,FONT_SIZE4);
            printText(65,2,order.isForDeliverySub,FONT_SIZE5);
            HPRTPrinterHelper.printBarcode("112", "75", "128", "60", "0", "0", "2", "3", order.orderNo);
            printNum(14, 18, order.orderNo, FONT_SIZE3);
            // Side barcode: narrower bars for order numbers of 12 or more characters
            HPRTPrinterHelper.printBarcode("16","450","128","60","0","270",order.orderNo.length() < 12 ? "3" : "2","3",order.orderNo);
            printText(10,47,order.orderNo,FONT_SIZE4,270);
            printText(14, 23, "到站", FONT_SIZE3);
            // This four-argument overload sends the font value as an int, capped at 7, with
            // fontCount fixed at "9".
            printText(14, 30, 7, order.discPrintName);
            printText(46, 23, "货位", FONT_SIZE3);
            // The five-int overload puts 8 into fontCount and font 5 into the int slot.
            printText(47, 30, 5, 8, order.huoWeiNo);
            printText(14, 44, "收", FONT_SIZE3);
            printText(14, 47, "货", FONT_SIZE3);
            printText(14, 50, "人", FONT_SIZE3);
            printText(19, 47, 7, order.consignee);
            printText(45, 47, 7, order.serviceLevelPrint);
            // Grid (74,31) becomes 592,248, drawn rotated by ANGLE.
            printText(74, 31, DateUtil.getCurrentTimeStr(), FONT_SIZE4, ANGLE);
            // With angle 0, this matches the four-argument text call except for the slot that one
            // fills with "1".
            printText(67, 23, order.billDeptCode, FONT_SIZE6, 0);
            HPRTPrinterHelper.Bar("450", "180", "2", "50");
            HPRTPrinterHelper.Bar("450", "230", "150", "2");
            // The outer frame runs from x 3 to 600 and y 60 to 470. The remaining bars split the
            // label into columns at x 100, 360 and 550.
            HPRTPrinterHelper.Bar("3", "60", "600", "2");//top rule
            HPRTPrinterHelper.Bar("5", "470", "600", "2");//bottom
            HPRTPrinterHelper.Bar("3", "60", "2", "420");//left
            HPRTPrinterHelper.Bar("600", "60", "2", "420");//right
            HPRTPrinterHelper.Bar("100", "60", "2", "420");
            HPRTPrinterHelper.Bar("100", "180", "500", "2");
            HPRTPrinterHelper.Bar("100", "350", "450", "2");
            HPRTPrinterHelper.Bar("360", "180", "2", "300");
            HPRTPrinterHelper.Bar("550", "230", "2", "250");
            HPRTPrinterHelper.Print("1","1");
        }
    }

    /**
     * Example: (23,25) with size 4 gives position "184","200", font "9" and x and y scale "24".
     */
    private void printText(int x, int y, String text, int size) throws Exception {
        String positionX, positionY, fontCount, fontScale, x_scale, y_scale;
        positionX = String.valueOf(x * 8);
        positionY = String.valueOf(y * 8);
        fontCount = "9";
        fontScale = "1";
        x_scale = String.valueOf(size * 6);
        y_scale = String.valueOf(size * 6);
        HPRTPrinterHelper.printText(positionX,positionY,fontCount,fontScale,x_scale,y_scale,text);
    }

    /**
     * Draws with the size as the font value and a 1x1 scale. Example: (3,10) with size 3 gives
     * "24","80" and font "3".
     */
    private void printNum(int x, int y, String text, int size) throws Exception {
        String positionX, positionY, fontCount, fontScale, x_scale, y_scale;
        positionX = String.valueOf(x * 8);
        positionY = String.valueOf(y * 8);
        fontCount = String.valueOf(size);
        fontScale = "0";
        x_scale = "1";
        y_scale = "1";
        HPRTPrinterHelper.printText(positionX,positionY,fontCount,fontScale,x_scale,y_scale,text);
    }

    /**
     * Same as the four-argument version, except that angle fills the slot the other passes as "1".
     */
    private void printText(int x, int y, String text, int size, int angle) throws Exception {
        String positionX, positionY, fontCount, fontScale, x_scale, y_scale;
        positionX = String.valueOf(x * 8);
        positionY = String.valueOf(y * 8);
        fontCount = "9";
        fontScale = String.valueOf(angle);
        x_scale = String.valueOf(size * 6);
        y_scale = String.valueOf(size * 6);
        HPRTPrinterHelper.printText(positionX,positionY,fontCount,fontScale,x_scale,y_scale,text);
    }

    /**
     * Type 1 draws a vertical bar 1 wide and width high. Any other type draws a horizontal bar
     * width wide and 1 high. Coordinates here are raw, not multiplied by 8.
     */
    private void printLine(int x, int y, int width, int type) throws Exception {
        if (type == 0) {
            HPRTPrinterHelper.Bar(String.valueOf(x), String.valueOf(y), String.valueOf(width), "1");
        } else if (type == 1) {
            HPRTPrinterHelper.Bar(String.valueOf(x), String.valueOf(y), "1", String.valueOf(width));
        } else {
            HPRTPrinterHelper.Bar(String.valueOf(x), String.valueOf(y), String.valueOf(width), "1");
        }
    }

    /**
     * Converts the grid position to *8 and passes fixed arguments "M", "2", "M1", "0" ahead of the
     * content.
     */
    private void printQRcode(int x, int y, String context) throws Exception {
        HPRTPrinterHelper.printQRcode(String.valueOf(x * 8), String.valueOf(y * 8), "M", "2", "M1", "0", context);
    }

    /**
     * A font above 7 is clamped to 7, so a font of 9 prints as 7; smaller values pass unchanged.
     */
    private void printText(int x, int y, int font, String text) throws Exception {
        String positionX, positionY, fontCount, fontScale;
        int fontNum;
        positionX = String.valueOf(x * 8);
        positionY = String.valueOf(y * 8);
        fontCount = "9";
        fontScale = "0";
        fontNum = font > 7 ? 7 : font;
        HPRTPrinterHelper.printText(positionX,positionY,fontCount,fontScale,fontNum,text);
    }

    /**
     * Like the four-argument overload, but the multiple goes into fontCount. Example: (47,30,5,8)
     * gives "376","240","8" and font 5.
     */
    private void printText(int x, int y, int font, int multiple, String text) throws Exception {
        String positionX, positionY, fontCount, fontScale;
        int fontNum;
        positionX = String.valueOf(x * 8);
        positionY = String.valueOf(y * 8);
        fontCount = String.valueOf(multiple);
        fontScale = "0";
        fontNum = font > 7 ? 7 : font;
        HPRTPrinterHelper.printText(positionX,positionY,fontCount,fontScale,fontNum,text);
    }



}
