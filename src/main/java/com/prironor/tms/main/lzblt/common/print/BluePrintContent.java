/*
 * Draws fixed-layout printed forms through the zpSDK_2 drawing calls: three Order forms (a stub
 * copy of the shipping bill, a customer delivery copy and a customer copy of the shipping bill),
 * an Order parcel label, and a Voyage unloading schedule slip. Each form is an inner class
 * implementing IPrintContent whose print(Object) casts its argument and issues a fixed sequence of
 * text, line, rectangle, barcode and bitmap calls at hard-coded positions. The forms share only
 * the outer class's font names, size and style constants, barcode type and ANGLE. print only
 * draws: it opens no page and sends nothing itself. Two forms write back into their argument:
 * PrintOrderCustomer masks order.bankAccount and PrintTruckRecord may fill in voyage.BizAreaCode,
 * so later users of the same object see the changed values.
 */
package com.prironor.tms.main.lzblt.common.print;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.scan.zxing.EncodingHandler;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.MobileUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.Voyage;

import zpSDK.zpSDK.zpSDK_2;

/**
 * Holds the shared drawing constants and the five layouts; the layouts are non-static inner
 * classes, so each instance has to be created through a BluePrintContent instance.
 */
class BluePrintContent {

    /**
     * Most text calls pass this font name, but PrintLabel passes the same literal value directly
     * for its first two texts, so changing this constant does not change those two.
     */
    private final static String FONT_NAME = "宋体";
    /**
     * Used only by PrintLabel, for the destination, consignee and service level texts that need to
     * stand out on the label.
     */
    private final static String FONT_NAME_HEITI = "黑体";

    /**
     * Font-size arguments whose values match their names: 2 for the disclaimer and small captions,
     * 3 for footers and the truck slip, 4 for most fields, 5 for titles, and 6 and 7 for the
     * largest label texts.
     */
    private final static int FONT_SIZE2 = 2;
    private final static int FONT_SIZE3 = 3;
    private final static int FONT_SIZE4 = 4;
    private final static int FONT_SIZE5 = 5;
    private final static int FONT_SIZE6 = 6;
    private final static int FONT_SIZE7 = 7;
    private final static int FONT_SIZE8 = 8;

    /**
     * IS_BOLD, UNDERLINE and ITALIC are all false and BOLD is true, so passing IS_BOLD gives plain
     * text despite its name; only calls that pass BOLD, or a literal true, get the bold style.
     */
    private final static boolean ITALIC = false;
    private final static boolean IS_BOLD = false;
    private final static boolean UNDERLINE = false;
    private final static boolean BOLD = true;

    /**
     * Every zp_draw_barcode call in this class passes this CODE128 type and encodes order.orderNo.
     */
    private final static zpSDK_2.BARCODE_TYPE barCodeType = zpSDK_2.BARCODE_TYPE.BARCODE_CODE128;
    private final static zpSDK_2.BARCODE2D_TYPE mBarcode2DType = zpSDK_2.BARCODE2D_TYPE.BARCODE2D_QRCODE;
    /**
     * Passed as the angle argument to every text call in the three Order forms; PrintLabel and
     * PrintTruckRecord pass literal angles (0, 90, 270) instead.
     */
    private final int ANGLE = 90;

    /**
     * Stub copy of the shipping bill: title and service level, shipper and consignee blocks
     * including the bank account exactly as stored, a charge grid, the disclaimer, footer lines, a
     * ruled table, the QR code and barcode, and a vertical side caption.
     */
    class PrintOrderStub implements IPrintContent {

        @Override
        public void print(Object object) throws WriterException {

            // The caller must pass an Order; any other object makes this cast throw
            // ClassCastException before anything is drawn.
            Order order = (Order) object;

            /** *********************标题********************* */
            zpSDK_2.zp_draw_text_ex(65, 70, "示例物流发货单", FONT_NAME, FONT_SIZE5,
                    ANGLE, BOLD, UNDERLINE, ITALIC);
            // Title row at first coordinate 65, above the table rectangle whose upper edge is 58;
            // the service level shares the row at second coordinate 140.
            zpSDK_2.zp_draw_text_ex(65, 140,order.serviceLevelPrint, FONT_NAME, FONT_SIZE4,
                    ANGLE, IS_BOLD, UNDERLINE, ITALIC);

            /** *********************第一部分********************* */
            zpSDK_2.zp_draw_text_ex(60, 10, " 运单号: ", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // The header row at 60 holds the waybill number, the department pair and the print
            // date; like the title, it lies outside the ruled rectangle.
            zpSDK_2.zp_draw_text_ex(60, 25, order.orderNo, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            // Java string concatenation prints the word null for a null department name, so
            // missing names show up as text rather than failing.
            zpSDK_2.zp_draw_text_ex(60, 75, order.billDeptName + "--" + order.discDeptName, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(60, 135, order.printDate, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // Row captions sit at second coordinate 15 (or 10), and their first coordinates step
            // down 58, 52, 46, 40, 34, 28, 22, 16, 8 row by row, in line with the table rules
            // drawn later.
            zpSDK_2.zp_draw_text_ex(58, 15, " 发货人", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(52, 15, " 收货人", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(46, 15, " 货物名称", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // The goods description goes in the row under its caption, not beside it.
            zpSDK_2.zp_draw_text_ex(40, 10, order.itemDesc, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(34, 10, "包装:", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(28, 15, " 代收款:", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(22, 15, " 发货地", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(16, 15, " 到货地", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(8, 15, " 特别声明", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // The shipper's name, phone caption, phone and member number fill the upper band
            // across the second coordinates 35 to 117.
            zpSDK_2.zp_draw_text_ex(60, 35, order.shipper, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(60, 55, " 发货电话", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(60, 75, order.shipperMobile, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(60, 97, " 会员号", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            // The leading space offsets the member number from the rule at 117; a null contractNo
            // prints as null.
            zpSDK_2.zp_draw_text_ex(60, 117, " " + order.contractNo, FONT_NAME, FONT_SIZE4, ANGLE, BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(54, 35, order.consignee, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(54, 55, " 收货电话", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(54, 75, order.consigneeMobile, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(54, 97, " 银行卡号", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // Printed exactly as stored, unlike PrintOrderCustomer, which masks it first; if that
            // form already ran on the same Order, the masked value appears here too.
            zpSDK_2.zp_draw_text_ex(54, 117, order.bankAccount, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // Charge column captions on row 49 at second coordinates 45 to 135; the values on row
            // 44 use offsets a little to the right of each caption, for example 45 to 50 and 60 to
            // 65.
            zpSDK_2.zp_draw_text_ex(49, 45, "件数", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(49, 60, "提付", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(49, 75, "已付", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(49, 85, "回付", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(49, 95, "月结", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(49, 105, "运代扣", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(49, 117, "保险金", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(49, 135, "已付保险费", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // From here on the charge amounts are drawn bold; prefixing "" or " " turns the value
            // into text, and a null value prints as null.
            zpSDK_2.zp_draw_text_ex(44, 50, order.totalQty, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(44, 65, "" + order.amountTf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(44, 75, " " + order.amountXf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(44, 90, " " + order.amountHdf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(44, 100, order.amountYjf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(44, 110, order.amountKf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(44, 120, " " + order.amountBzf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(44, 140, order.amountBxf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            // The package type shares row 39 with the miscellaneous fee and the sending-station
            // total.
            zpSDK_2.zp_draw_text_ex(39, 20, order.itemPkg, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(39, 50, " 杂费:", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(39, 60, " " + order.amountYzfPrint, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            // Sending-station total on row 39 and arrival-station total on row 34, both with their
            // values at second coordinate 140.
            zpSDK_2.zp_draw_text_ex(39, 117, "发站合计:", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(39, 140, " " + order.totalAmountXf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD,
                    UNDERLINE, ITALIC);
            // The COD print text and the COD amount after the currency sign share row 34 with the
            // arrival total.
            zpSDK_2.zp_draw_text_ex(34, 30, " " + order.amountCodPtPrint, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(34, 100, "￥:", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(34, 105, " " + order.amountCod, FONT_NAME, FONT_SIZE4, ANGLE, BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(34, 117, "到站合计:", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(34, 140, " " + order.totalAmountTf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD,
                    UNDERLINE, ITALIC);
            // Shipper and consignee addresses start at 37, right of the captions at 15, on rows 29
            // and 24; transport requirement and receipt type share those rows on the right.
            zpSDK_2.zp_draw_text_ex(29, 37, order.shipperAddr, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(29, 117, "运输要求", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(29, 140, order.transportAskPrint, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(24, 37, order.consigneeAddr, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(24, 117, "回单类型", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            // The receipt type uses size 3, one step smaller than its size-4 neighbours, and
            // starts at 135 rather than 140.
            zpSDK_2.zp_draw_text_ex(24, 135, order.hdModePrint, FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // The fixed disclaimer is split by hand across rows 20, 17 and 14 at size 2, so
            // changing its wording means re-splitting the text across all three calls.
            zpSDK_2.zp_draw_text_ex(20, 37, "玻璃、陶瓷及制品和无外包装的货品等属易损物品，属免赔范围;客户取得本", FONT_NAME,
                    FONT_SIZE2, ANGLE, IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(17, 37, "单视为认可示例物流公司的《托运须知》且没有补充;并确认以上内容无误，", FONT_NAME, FONT_SIZE2,
                    ANGLE, IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(14, 37, "愿承担相应责任。", FONT_NAME, FONT_SIZE2, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);

            /** *****************第二部分********************* */
            zpSDK_2.zp_draw_text_ex(19, 117, "回单份数", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            // Receipt count and destination fill the lower right cells, bounded by the full-height
            // rule at 117 and the short rule at 11.
            zpSDK_2.zp_draw_text_ex(14, 117, "目的地", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(19, 145, order.hdModeCount, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(14, 140, order.destDeptName, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // Footer row at 9 with three fixed contact texts at size 3, spread over second
            // coordinates 10, 65 and 125.
            zpSDK_2.zp_draw_text_ex(9, 10, " 服务热线: 000-00000000", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(9, 65, "网上查询: www.logistics.example", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(9, 125, "加盟热线: 10000000000", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);

            /***************************RECT************************************/
            zpSDK_2.zp_draw_rect(6, 10, 58, 160, 2);
            //----------------------------横
            zpSDK_2.zp_draw_line(58, 35, 46, 35, 2);
            // Read as two points, each segment keeps the second coordinate fixed: this one spans 6
            // to 26 at 35 and closes off the lower-left caption cells, and the segments that
            // follow split the charge grid.
            zpSDK_2.zp_draw_line(6, 35, 26, 35, 2);
            zpSDK_2.zp_draw_line(46, 45, 36, 45, 2);
            zpSDK_2.zp_draw_line(58, 55, 36, 55, 2);
            zpSDK_2.zp_draw_line(58, 75, 36, 75, 2);
            zpSDK_2.zp_draw_line(46, 85, 36, 85, 2);
            zpSDK_2.zp_draw_line(58, 95, 36, 95, 2);
            zpSDK_2.zp_draw_line(46, 105, 36, 105, 2);
            // The only segment here that spans the full height, 58 to 6 at 117, separating the
            // left body from the right-hand column.
            zpSDK_2.zp_draw_line(58, 117, 6, 117, 2);
            zpSDK_2.zp_draw_line(46, 135, 36, 135, 2);
            zpSDK_2.zp_draw_line(6, 135, 26, 135, 2);
            // Keeps the first coordinate at 11 and runs from 117 to 160, cutting off the footer
            // strip only within the right-hand column.
            zpSDK_2.zp_draw_line(11, 117, 11, 160, 2);
            //-------------------------------竖线
            int w = 58;
            // w starts at 58 and steps by 6 twice, giving full-width rules at 52 and 46 under the
            // shipper and consignee rows.
            for (int i = 0; i < 2; i++) {
                w -= 6;
                zpSDK_2.zp_draw_line(w, 10, w, 160, 2);
            }
            // Six more steps of 5 continue from 46 to 41, 36, 31, 26, 21 and 16; changing a step
            // count or size moves every later rule, so the text rows have to move with them.
            for (int i = 0; i < 6; i++) {
                w -= 5;
                zpSDK_2.zp_draw_line(w, 10, w, 160, 2);
            }

            /***********************************二维码*************************************************/
            String qrcode = "http://www.orders.example/weixintest/orderS.aspx?o=" + order.orderNo;
            // The QR content is a tracking link ending in the order number; the bitmap is placed
            // at 330, 1270, numbers far outside the 0 to 180 range used by the text and lines.
            Bitmap bp = EncodingHandler.createQRCode(qrcode, 220);
            zpSDK_2.zp_draw_bitmap(bp, 330, 1270);
            // The barcode starts at second coordinate 180, beyond the rectangle's 160 edge, next
            // to the side caption column.
            zpSDK_2.zp_draw_barcode(42, 180,
                    order.orderNo, barCodeType, 9, 3, 180);

            // The side caption is drawn one character per call at 160, with the first coordinate
            // stepping down by 5 from 36 to 11, so it reads as a vertical strip.
            zpSDK_2.zp_draw_text_ex(36, 160, "发", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(31, 160, "货", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(26, 160, "客", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(21, 160, "户", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(16, 160, "留", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(11, 160, "存", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);

        }
    }


    /**
     * Customer delivery copy: the consignee comes first, there is no bank account, and signature
     * fields, station phones and remarks take the place of the disclaimer; public with an empty
     * constructor, but it still needs an enclosing instance.
     */
    public class PrintDeliveryCustomer implements IPrintContent {
        public PrintDeliveryCustomer() {
        }

        @Override
        public void print(Object object) throws WriterException {
            // The caller must pass an Order or the cast throws ClassCastException.
            Order order = (Order) object;

            /** *****************标题********************* */
            zpSDK_2.zp_draw_text_ex(65, 70, "示例物流提货单/客户联", FONT_NAME, FONT_SIZE5,
                    ANGLE, BOLD, UNDERLINE, ITALIC);
            // The header row at 60 matches the other Order forms, minus the service level.
            zpSDK_2.zp_draw_text_ex(60, 10, " 运单号: ", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(60, 25, order.orderNo, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(60, 75, order.billDeptName + "--" + order.discDeptName, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(60, 135, order.printDate, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);

            /** *******************第一部分********************* */
            zpSDK_2.zp_draw_text_ex(53, 15, " 收货人", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // Consignee block on row 53 with the address at 117; the shipper follows on row 47,
            // the reverse of the stub's order.
            zpSDK_2.zp_draw_text_ex(53, 36, order.consignee, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(53, 55, "收货电话", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(53, 72, order.consigneeMobile, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(53, 97, " 收货地址", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // Prefixing "" makes the address text; a null address prints as null.
            zpSDK_2.zp_draw_text_ex(53, 117, "" + order.consigneeAddr, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(47, 15, " 发货人", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(47, 36, order.shipper, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(47, 55, "发货电话", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(47, 72, order.shipperMobile, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 15, " 货物名称", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // Charge captions move up to row 42 and their values to row 37, because this form has
            // one fewer body row than the stub.
            zpSDK_2.zp_draw_text_ex(42, 45, "件数", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 60, "提付", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 75, "已付", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 85, "回付", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 95, "月结", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 105, "运代扣", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 117, "保险金", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 135, "已付保险费", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // The amounts are passed without a "" or " " prefix, and several value offsets (77,
            // 87, 97, 107, 122) differ from the stub's positions.
            zpSDK_2.zp_draw_text_ex(37, 10, order.itemDesc, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 50, order.totalQty, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 65, order.amountTf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 77, order.amountXf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 87, order.amountHdf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 97, order.amountYjf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 107, order.amountKf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 122, order.amountBzf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 140, order.amountBxf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(32, 10, "包装:", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(32, 20, order.itemPkg, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(32, 50, " 杂费:", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(32, 65, order.amountYzfPrint, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            // Sending total on row 32 and arrival total on row 27, both at 140, with COD on row 27
            // as in the stub.
            zpSDK_2.zp_draw_text_ex(32, 117, "发货合计:", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(32, 140, order.totalAmountXf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(27, 15, " 代收款:", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(27, 30, " " + order.amountCodPtPrint, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(27, 100, "￥:", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(27, 105, " " + order.amountCod, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(27, 117, "到站合计:", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(27, 140, order.totalAmountTf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);

            // The consignee signature caption and the sending-station phone share row 21; the
            // phone is appended to its caption text.
            zpSDK_2.zp_draw_text_ex(21, 37, "收货人签章： ", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // A null billDeptMobile prints as null after the caption.
            zpSDK_2.zp_draw_text_ex(21, 77, "发站电话：" + order.billDeptMobile, FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(22, 117, "运输要求", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(22, 140, order.transportAskPrint, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // The receipt-information caption, the ID number caption and the arrival-station phone
            // form row 15, inside the lower-left area left open by the rules below.
            zpSDK_2.zp_draw_text_ex(15, 15, "签收信息", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(15, 37, "收货人证件号：", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(15, 77, "到站电话：" + order.discDeptMobile, FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(17, 117, "回单类型", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(17, 135, order.hdModePrint, FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(12, 117, "回单份数", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(7, 117, "目的地", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // The remarks caption at 8 sits just above the rectangle's lower edge at 6.
            zpSDK_2.zp_draw_text_ex(8, 37, "备注", FONT_NAME, FONT_SIZE3, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(12, 145, order.hdModeCount, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(7, 140, order.destDeptName, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);

            // The footer row at 2 lies below the rectangle's lower edge at 6 and holds four fixed
            // texts, one more than the stub's footer.
            zpSDK_2.zp_draw_text_ex(2, 10, " 服务热线: 000-00000000", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(2, 50, "网上查询: www.logistics.example", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(2, 90, "攀枝花专线诚招加盟", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(2, 125, "加盟热线: 10000000000", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            /***************************RECT************************************/
            zpSDK_2.zp_draw_rect(6, 10, 58, 160, 2);
            //----------------------------横
            zpSDK_2.zp_draw_line(58, 35, 46, 35, 2);
            zpSDK_2.zp_draw_line(6, 35, 26, 35, 2);
            zpSDK_2.zp_draw_line(46, 45, 36, 45, 2);
            zpSDK_2.zp_draw_line(58, 55, 36, 55, 2);
            // This divider is at 72 instead of the stub's 75, matching the phone values drawn at
            // 72 in this form.
            zpSDK_2.zp_draw_line(58, 72, 36, 72, 2);
            zpSDK_2.zp_draw_line(46, 85, 36, 85, 2);
            zpSDK_2.zp_draw_line(58, 95, 36, 95, 2);
            zpSDK_2.zp_draw_line(46, 105, 36, 105, 2);
            zpSDK_2.zp_draw_line(58, 117, 6, 117, 2);
            zpSDK_2.zp_draw_line(46, 135, 36, 135, 2);
            zpSDK_2.zp_draw_line(6, 135, 26, 135, 2);
            zpSDK_2.zp_draw_line(11, 117, 11, 160, 2);
            //-------------------------------竖线
            int w = 58;
            // Same start as the stub: rules at 52 and 46.
            for (int i = 0; i < 2; i++) {
                w -= 6;
                zpSDK_2.zp_draw_line(w, 10, w, 160, 2);
            }
            // Steps 0 to 3 give full-width rules at 41, 36, 31 and 26; steps 4 and 5 (21 and 16)
            // run only from 117 to 160, so the lower-left area from 26 down to 6 stays unruled for
            // the signature and remarks texts.
            for (int i = 0; i < 6; i++) {
                if (i == 4 || i == 5) {
                    w -= 5;
                    zpSDK_2.zp_draw_line(w, 117, w, 160, 2);
                } else {
                    w -= 5;
                    zpSDK_2.zp_draw_line(w, 10, w, 160, 2);
                }
            }
            /***********************************二维码*************************************************/
            String qrcode = "http://www.orders.example/weixintest/orderS.aspx?o=" + order.orderNo + "#pagetow";
            // The QR content adds the "#pagetow" suffix to the same tracking link; the stub's link
            // has no suffix.
            Bitmap bp = EncodingHandler.createQRCode(qrcode, 220);
            zpSDK_2.zp_draw_bitmap(bp, 330, 1270);
            // Same barcode placement and arguments as the other Order forms.
            zpSDK_2.zp_draw_barcode(42, 180,
                    order.orderNo, barCodeType, 9, 3, 180);

            // Three-character vertical side caption at 161 stepping 31, 26, 21, one position to
            // the right of the stub's 160.
            zpSDK_2.zp_draw_text_ex(31, 161, "客", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(26, 161, "户", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(21, 161, "联", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
        }
    }

    /**
     * Customer copy of the shipping bill: a layout close to the delivery copy's, with the shipper
     * first, a member number, a masked bank account, the disclaimer, and the six-character side
     * caption.
     */
    class PrintOrderCustomer implements IPrintContent {

        @Override
        public void print(Object object) throws WriterException {

            // The caller must pass an Order or the cast throws ClassCastException.
            Order order = (Order) object;

            /** ******************标题********************** */
            zpSDK_2.zp_draw_text_ex(65, 70, "示例物流发货单", FONT_NAME, FONT_SIZE5,
                    ANGLE, BOLD, UNDERLINE, ITALIC);
            // Title and service level match the stub's positions.
            zpSDK_2.zp_draw_text_ex(65, 140, order.serviceLevelPrint, FONT_NAME, FONT_SIZE4,
                    ANGLE, IS_BOLD, UNDERLINE, ITALIC);
            /*******************第一部分********************* */
            zpSDK_2.zp_draw_text_ex(60, 10, " 运单号: ", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // The header row at 60 is the same as in the other Order forms.
            zpSDK_2.zp_draw_text_ex(60, 25, order.orderNo, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(60, 75, order.billDeptName + "--" + order.discDeptName, FONT_NAME,
                    FONT_SIZE4, ANGLE, IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(60, 135, order.printDate, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // The shipper block on row 53 includes the member number at 117, prefixed with a
            // space.
            zpSDK_2.zp_draw_text_ex(53, 15, " 发货人", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(53, 36, order.shipper, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(53, 55, "发货电话", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(53, 72, order.shipperMobile, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(53, 97, " 会员号", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(53, 117, " " + order.contractNo, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            // mask the middle digits of long bank account numbers
            if (order.bankAccount.length() > 13) {
                // Keeps the first length-9 characters and the last 3 and puts six asterisks
                // between them, so the length is unchanged: a 19-character value keeps indexes 0
                // to 9 and 16 to 18 and masks 10 to 15. order.bankAccount must be non-null here
                // because length() is called on it.
                int bankNoSub = order.bankAccount.length();
                // The masked value is written back into the Order, so later prints of the same
                // object show it; a repeat call masks the same six positions again and gives the
                // same text.
                order.bankAccount = order.bankAccount.substring(0, bankNoSub - 9) + "******"
                        + order.bankAccount.substring(bankNoSub - 3, bankNoSub);
            }
            // The consignee block on row 47 carries the now-masked bank account at 117.
            zpSDK_2.zp_draw_text_ex(47, 15, " 收货人", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(47, 36, order.consignee, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(47, 55, "收货电话", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(47, 72, order.consigneeMobile, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(47, 97, " 银行卡号", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // Draws the masked account produced above, or the original value when it is 13
            // characters or fewer.
            zpSDK_2.zp_draw_text_ex(47, 117, order.bankAccount, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 15, " 货物名称", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 45, "件数", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 60, "提付", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 75, "已付", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 85, "回付", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 95, "月结", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 105, "运代扣", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 117, "保险金", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(42, 135, "已付保险费", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // The charge values row at 37 uses the delivery copy's offsets, not the stub's.
            zpSDK_2.zp_draw_text_ex(37, 10, order.itemDesc, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 50, order.totalQty, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 65, order.amountTf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 77, order.amountXf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 87, order.amountHdf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 97, order.amountYjf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 107, order.amountKf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 122, order.amountBzf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(37, 140, order.amountBxf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(32, 10, "包装:", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(32, 20, order.itemPkg, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(32, 50, " 杂费:", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(32, 65, order.amountYzfPrint, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(32, 117, "发货合计:", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(32, 140, order.totalAmountXf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(27, 15, " 代收款:", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(27, 30, " " + order.amountCodPtPrint, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(27, 100, "￥:", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(27, 105, " " + order.amountCod, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(27, 117, "到站合计:", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(27, 140, order.totalAmountTf, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            // Shipper and consignee addresses on rows 22 and 17, sharing them with the transport
            // requirement and receipt type at 117.
            zpSDK_2.zp_draw_text_ex(22, 15, " 发货地", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(22, 37, order.shipperAddr, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(22, 117, "运输要求", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(22, 140, order.transportAskPrint, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(17, 15, " 到货地", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(17, 37, order.consigneeAddr, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(17, 117, "回单类型", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(17, 135, order.hdModePrint, FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            // The special-statement caption at 10 lines up with the middle line of the disclaimer,
            // which is split across rows 13, 10 and 7.
            zpSDK_2.zp_draw_text_ex(10, 15, " 特别声明", FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(13, 37, "玻璃、陶瓷及制品和无外包装的货品等属易损物品，属免赔范围;客户取得本", FONT_NAME, FONT_SIZE2, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(10, 37, "单视为认可示例物流公司的《托运须知》且没有补充;并确认以上内容无误，", FONT_NAME, FONT_SIZE2, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(7, 37, "愿承担相应责任。", FONT_NAME, FONT_SIZE2, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            /********************第二部分 **********************/
            zpSDK_2.zp_draw_text_ex(12, 117, "回单份数", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            // Receipt count and destination take rows 12 and 7 of the right-hand column, below the
            // short rule at 11 ... the destination row sits inside the strip that rule cuts off.
            zpSDK_2.zp_draw_text_ex(7, 117, "目的地", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(12, 145, order.hdModeCount, FONT_NAME, FONT_SIZE4, ANGLE,
                    BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(7, 140, order.destDeptName, FONT_NAME, FONT_SIZE4, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);

            // Footer row at 2, identical to the delivery copy's.
            zpSDK_2.zp_draw_text_ex(2, 10, " 服务热线: 000-00000000", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(2, 50, "网上查询: www.logistics.example", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(2, 90, "攀枝花专线诚招加盟", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(2, 125, "加盟热线: 10000000000", FONT_NAME, FONT_SIZE3, ANGLE,
                    IS_BOLD, UNDERLINE, ITALIC);
            /***************************RECT************************************/
            zpSDK_2.zp_draw_rect(6, 10, 58, 160, 2);
            //----------------------------横
            zpSDK_2.zp_draw_line(58, 35, 46, 35, 2);
            zpSDK_2.zp_draw_line(6, 35, 26, 35, 2);
            zpSDK_2.zp_draw_line(46, 45, 36, 45, 2);
            zpSDK_2.zp_draw_line(58, 55, 36, 55, 2);
            // The rule at 72 matches the phone values at 72, as in the delivery copy.
            zpSDK_2.zp_draw_line(58, 72, 36, 72, 2);
            zpSDK_2.zp_draw_line(46, 85, 36, 85, 2);
            zpSDK_2.zp_draw_line(58, 95, 36, 95, 2);
            zpSDK_2.zp_draw_line(46, 105, 36, 105, 2);
            zpSDK_2.zp_draw_line(58, 117, 6, 117, 2);
            zpSDK_2.zp_draw_line(46, 135, 36, 135, 2);
            zpSDK_2.zp_draw_line(6, 135, 26, 135, 2);
            zpSDK_2.zp_draw_line(11, 117, 11, 160, 2);
            //-------------------------------竖线
            int w = 58;
            // Rules at 52 and 46, then six full-width rules: unlike the delivery copy, none are
            // shortened.
            for (int i = 0; i < 2; i++) {
                w -= 6;
                zpSDK_2.zp_draw_line(w, 10, w, 160, 2);
            }
            // Steps of 5 give 41, 36, 31, 26, 21 and 16 across the whole width, since the
            // disclaimer needs no open area.
            for (int i = 0; i < 6; i++) {

                w -= 5;
                zpSDK_2.zp_draw_line(w, 10, w, 160, 2);

            }

            /***********************************二维码*************************************************/
            String qrcode = "http://www.orders.example/weixintest/orderS.aspx?o=" + order.orderNo + "#pagetow";
            // Uses the same "#pagetow" link as the delivery copy.
            Bitmap bp = EncodingHandler.createQRCode(qrcode, 220);
            zpSDK_2.zp_draw_bitmap(bp, 330, 1270);
            zpSDK_2.zp_draw_barcode(42, 180,
                    order.orderNo, barCodeType, 9, 3, 180);

            // The six-character side caption steps down by 5 from 36 to 11 at 161.
            zpSDK_2.zp_draw_text_ex(36, 161, "发", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(31, 161, "货", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(26, 161, "客", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(21, 161, "户", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(16, 161, "留", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
            zpSDK_2.zp_draw_text_ex(11, 161, "存", FONT_NAME, FONT_SIZE4, ANGLE, IS_BOLD,
                    UNDERLINE, ITALIC);
        }
    }

    /**
     * Parcel label drawn with literal angles and mostly literal styles; since it builds no QR
     * code, its print declares no WriterException.
     */
    class PrintLabel implements IPrintContent{

        @Override
        public void print(Object object) {
            // The caller must pass an Order or the cast throws ClassCastException.
            Order order = (Order) object;

            /**************************图片***************************************/
            String model = MobileUtil.getMobileModel();
            // contains is case-sensitive, so only model strings holding one of the five listed
            // tokens in exactly this case get the logo at 50; every other model, including
            // lowercase spellings, gets 40.
            if(model.contains("EVA") ||model.contains("GRA") || model.contains("OPPO")
                    || model.contains("VIVO") ||model.contains("HUAWEI")){
                // The logo bitmap is decoded from app resources through X.app() on every print;
                // nothing caches it between calls.
                zpSDK_2.zp_draw_bitmap(BitmapFactory.decodeResource(X.app().getResources() ,R.drawable.lz_logo),50,0);
            }else {
                zpSDK_2.zp_draw_bitmap(BitmapFactory.decodeResource(X.app().getResources() ,R.drawable.lz_logo),40,0);
            }
            // Uses the literal font name and size 5 with angle 0; they equal FONT_NAME and
            // FONT_SIZE5 in value but do not follow changes to those constants.
            zpSDK_2.zp_draw_text_ex(20, 4, order.barCodeNo,"宋体",5,0,true,false,false);
            // isForDeliverySub is drawn on the same row, at 60 instead of 20.
            zpSDK_2.zp_draw_text_ex(60, 4, order.isForDeliverySub,"宋体",5,0,true,false,false);

            // The first barcode runs down the left edge at angle 90, and its human-readable order
            // number follows at 12 with angle 270.
            zpSDK_2.zp_draw_barcode(2, 47,
                    order.orderNo, barCodeType, 7, 2, 90);

            zpSDK_2.zp_draw_text_ex(12, 47, order.orderNo, FONT_NAME, FONT_SIZE4, 270,
                    BOLD, false, false);

            // The label frame spans 1 to 70 by 6 to 48; the divider at 13 separates the rotated
            // barcode strip from the main block.
            zpSDK_2.zp_draw_rect(1, 6, 70, 48, 2);
            zpSDK_2.zp_draw_line(13, 6, 13, 48, 2);
            // A second, upright barcode of the same order number at angle 0, with its text beneath
            // at second coordinate 18.
            zpSDK_2.zp_draw_barcode(14, 7,
                    order.orderNo, barCodeType, 7, 2, 0);
            zpSDK_2.zp_draw_text_ex(14, 18, order.orderNo, FONT_NAME, FONT_SIZE4, 0, true, false, false);

            // The rule at 19 opens the destination cell, with a size-2 caption and the destination
            // name in the heiti font at size 6.
            zpSDK_2.zp_draw_line(13, 19, 70, 19, 2);
            zpSDK_2.zp_draw_text_ex(14, 23, "到站: ", FONT_NAME, FONT_SIZE2, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(14, 30, order.discPrintName, FONT_NAME_HEITI, FONT_SIZE6, 0, true, false, false);

            // The divider at 45 (from 19 to 36) splits off the slot cell, whose huoWeiNo uses size
            // 7, the largest size on the label.
            zpSDK_2.zp_draw_line(45, 19, 45, 36, 2);
            zpSDK_2.zp_draw_text_ex(46, 23, "货位:", FONT_NAME, FONT_SIZE2, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(51, 30, order.huoWeiNo, FONT_NAME, FONT_SIZE7, 0, true, false, false);

            // The rule at 34 stops at 65, where the date strip begins.
            zpSDK_2.zp_draw_line(13, 34, 65, 34, 2);
            // The three caption characters are stacked at 37, 40 and 43 to read vertically beside
            // the consignee name.
            zpSDK_2.zp_draw_text_ex(14, 37, "收", FONT_NAME, FONT_SIZE3, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(14, 40, "货", FONT_NAME, FONT_SIZE3, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(14, 43, "人", FONT_NAME, FONT_SIZE3, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(19, 40, order.consignee, FONT_NAME_HEITI, FONT_SIZE6, 0, true, false, false);

            // The divider at 45 from 34 to 48 gives the service level its own cell, in the heiti
            // font at size 5.
            zpSDK_2.zp_draw_line(45, 34, 45, 48, 2);
            zpSDK_2.zp_draw_text_ex(50, 40, order.serviceLevelPrint, FONT_NAME_HEITI, FONT_SIZE5, 0, true, false, false);

            // The small cell from 60 to 70 by 19 to 24 holds billDeptCode.
            zpSDK_2.zp_draw_line(60, 19, 60, 24, 2);
            zpSDK_2.zp_draw_text_ex(62, 23, order.billDeptCode, FONT_NAME, FONT_SIZE4, 0, true, false, false);
            zpSDK_2.zp_draw_line(60, 24, 70, 24, 2);
            // The strip from 65 to 70 by 24 to 48 holds the print date, drawn at angle 90 so it
            // runs along the strip.
            zpSDK_2.zp_draw_line(65, 24, 65, 48, 2);
            zpSDK_2.zp_draw_text_ex(66, 29, order.printDate, FONT_NAME, FONT_SIZE3, 90, false, false, false);
        }
    }

    /**
     * Unloading schedule slip for a Voyage: upright text at angle 0, thin rules, and blank fields
     * to be written in by hand.
     */
    class PrintTruckRecord implements  IPrintContent{

        @Override
        public void print(Object object) throws WriterException {
            // The caller must pass a Voyage or the cast throws ClassCastException.
            Voyage voyage = (Voyage) object;
            // The title at 5 sits above the frame, whose upper edge is at 7.
            zpSDK_2.zp_draw_text_ex(15, 5, "到港车辆卸车排班号", FONT_NAME, FONT_SIZE5, 0, BOLD, false, false);
            zpSDK_2.zp_draw_rect(1, 7, 70, 76, 2);
            // The time comes from DateUtil.getNowTime(), not from the Voyage.
            zpSDK_2.zp_draw_text_ex(3, 12, "车次号:" + voyage.voyageId + " 时间:" + DateUtil.getNowTime(),
                    FONT_NAME, FONT_SIZE3, 0, false, false, false);
            // The route joins CreateDeptName and discDeptName with "--"; a null name prints as
            // null.
            zpSDK_2.zp_draw_text_ex(3, 17, "线路:" + voyage.CreateDeptName + "--" + voyage.discDeptName,
                    FONT_NAME, FONT_SIZE3, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(3, 22, "驾驶员:" + voyage.driverName, FONT_NAME, FONT_SIZE3, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(33, 22, "车牌号:" + voyage.truckCode, FONT_NAME, FONT_SIZE3, 0, false, false, false);

            // The rules here use a thickness argument of 1, against 2 in the other layouts.
            zpSDK_2.zp_draw_line(1, 24, 70, 24, 1);
            // Falls back to DiscTruckLineId when LoadTruckLineId is null or empty, since
            // TextUtils.isEmpty covers both cases.
            String LoadTruckLineId = voyage.LoadTruckLineId;
            if (TextUtils.isEmpty(voyage.LoadTruckLineId)){
                LoadTruckLineId = voyage.DiscTruckLineId;
            }
            // For example, "A" becomes "A库"; for a null or empty code the suffixed value is thrown
            // away and replaced by "所有库", which is also stored on the Voyage itself.
            String BizAreaCode = voyage.BizAreaCode + "库";
            if (TextUtils.isEmpty(voyage.BizAreaCode)){
                voyage.BizAreaCode = "所有库";
                BizAreaCode = voyage.BizAreaCode;
            }
            // The serial number and area are joined with a space and drawn bold at size 6, e.g.
            // "12 A库" when LoadTruckLineId is "12".
            zpSDK_2.zp_draw_text_ex(3, 29, "流水号:", FONT_NAME, FONT_SIZE3, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(33, 29, LoadTruckLineId + " " + BizAreaCode, FONT_NAME, FONT_SIZE6, 0, true, false, false);
            zpSDK_2.zp_draw_line(1, 32, 70, 32, 1);
            // The order count and freight total are appended to their captions as they are; a null
            // prints as null.
            zpSDK_2.zp_draw_text_ex(3, 37, "运单数:" + voyage.orderCount, FONT_NAME, FONT_SIZE3, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(33, 37, " 货量:" + voyage.TotalAmountFreight , FONT_NAME, FONT_SIZE3, 0, false, false, false);
            zpSDK_2.zp_draw_line(1, 39, 70, 39, 1);

            // Exception-record section: three rows at 47, 54 and 61, each with an underscore blank
            // for a count, separated by rules at 49, 56 and 63.
            zpSDK_2.zp_draw_text_ex(3, 42, "交接异常记录", FONT_NAME, FONT_SIZE3, 0, false, false, false);

            zpSDK_2.zp_draw_text_ex(3, 47, "点    差:", FONT_NAME, FONT_SIZE3, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(33, 47, " 共_______件", FONT_NAME, FONT_SIZE3, 0, false, false, false);

            zpSDK_2.zp_draw_line(1, 49, 70, 49, 1);
            zpSDK_2.zp_draw_text_ex(3, 54, "点    损:", FONT_NAME, FONT_SIZE3, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(33, 54, " 共_______件", FONT_NAME, FONT_SIZE3, 0, false, false, false);

            zpSDK_2.zp_draw_line(1, 56, 70, 56, 1);
            zpSDK_2.zp_draw_text_ex(3, 61, "无头件:", FONT_NAME, FONT_SIZE3, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(33, 61, "共_______件", FONT_NAME, FONT_SIZE3, 0, false, false, false);

            zpSDK_2.zp_draw_line(1, 63, 70, 63, 1);
            // The last row has the "other" caption at 68 and the signature caption at 73, leaving
            // open space inside the frame, which ends at 76.
            zpSDK_2.zp_draw_text_ex(3, 68, "其    它", FONT_NAME, FONT_SIZE3, 0, false, false, false);
            zpSDK_2.zp_draw_text_ex(33, 73, "签字:", FONT_NAME, FONT_SIZE3, 0, false, false, false);
        }
    }
}
