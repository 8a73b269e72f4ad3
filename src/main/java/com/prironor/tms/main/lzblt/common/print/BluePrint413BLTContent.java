/*
 * Lays out printed forms by issuing zpSDK_2 drawing calls for text, lines, rectangles, barcodes
 * and bitmaps at fixed coordinates. Each inner class implements IPrintContent: its print method
 * casts the passed Object to an Order, or to a Voyage for the truck record, then draws one
 * complete form in a single pass. The two waybill copies draw rotated text using the shared ANGLE
 * value and call zpSDK_2 directly. The customer receipt and the parcel label draw upright text
 * through the outer printText and printLine helpers. No call here starts, ends or sends a page, so
 * that work is left to whoever invokes print.
 */
package com.prironor.tms.main.lzblt.common.print;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.scan.zxing.EncodingHandler;
import com.prironor.tms.main.lzblt.common.ticket.Ticket;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.common.util.X;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.Voyage;

import zpSDK.zpSDK.zpSDK_2;

/**
 * Holds only constants and drawing helpers, so it keeps no state between print calls. The inner
 * classes are non-static, so each one is created through an outer instance, for example outer.new
 * PrintLabel().
 */
class BluePrint413BLTContent {
    /**
     * Font family for every text call that uses FONT_NAME. The stacked single characters at the
     * end of both waybill forms pass the same literal directly, so changing this constant alone
     * does not change them.
     */
    private static final String FONT_NAME = "宋体";

    private static final String FONT_NAME_HEITI = "黑体";

    /**
     * Size codes passed straight to zp_draw_text_ex. Waybill bodies use 4, footers and notes use
     * 3, the legal notice and receipt footer use 2, and the label's large sorting text uses 8.
     */
    private static final int FONT_SIZE2 = 2;
    private static final int FONT_SIZE3 = 3;
    private static final int FONT_SIZE4 = 4;
    private static final int FONT_SIZE5 = 5;
    private static final int FONT_SIZE6 = 6;
    private static final int FONT_SIZE7 = 7;
    private static final int FONT_SIZE8 = 8;

    /**
     * Passed as BOLD or as !BOLD in the bold slot of zp_draw_text_ex. ITALIC and UNDERLINE are
     * constant false wherever they are passed.
     */
    private static final boolean BOLD = true;
    private static final boolean IS_BOLD = false;
    private static final boolean ITALIC = false;
    private static final boolean UNDERLINE = false;

    /**
     * Rotation used by PrintDeliveryCustomer and PrintOrderStub. With text turned 90 degrees, the
     * first coordinate picks the row and decreases down the form (60, 53, 47, 42 ...), while the
     * second coordinate moves along that row.
     */
    private final int ANGLE = 90;

    /**
     * Symbology for every barcode drawn in this class, which is always the order number.
     */
    private static final zpSDK_2.BARCODE_TYPE barCodeType = zpSDK_2.BARCODE_TYPE.BARCODE_CODE128;
    private static final zpSDK_2.BARCODE2D_TYPE mBarcode2DType = zpSDK_2.BARCODE2D_TYPE.BARCODE2D_QRCODE;

    BluePrint413BLTContent() {
    }

    /**
     * Upright text at angle 0 and size 3, used for most cells of the label and the customer
     * receipt.
     */
    private void printText(int x, int y, String text) {
        int angle = 0;
        int size = FONT_SIZE3;
        zpSDK_2.zp_draw_text_ex(x, y, text, FONT_NAME, size, angle, ITALIC, UNDERLINE, !BOLD);
    }

    /**
     * Upright text with a size and bold flag chosen by the caller, used to emphasise values such
     * as the order number, collection amount and totals.
     */
    private void printText(int x, int y, String text, int size, boolean bold) {
        int angle = 0;
        zpSDK_2.zp_draw_text_ex(x, y, text, FONT_NAME, size, angle, bold, ITALIC, UNDERLINE);
    }

    // 横线
    private void printLineH(int x1, int x2, int y) {
        // Draws a width-1 horizontal line that starts one unit left of x1. For example,
        // printLineH(2, 70, 7) draws from (1, 7) to (70, 7).
        zpSDK_2.zp_draw_line(x1 - 1, y, x2, y, 1);
    }

    // 纵线
    private void printLineV(int x, int y1, int y2) {
        // Draws a width-1 vertical line. Unlike printLineH it applies no offset, so the endpoints
        // are exactly (x, y1) and (x, y2).
        zpSDK_2.zp_draw_line(x, y1, x, y2, 1);
    }

    /**
     * Consignee copy of the waybill. All text is rotated by ANGLE, and the frame and dividers are
     * drawn after the text.
     */
    public class PrintDeliveryCustomer implements IPrintContent {

        @Override
        public void print(Object obj) throws WriterException {
            // If the argument is not an Order, this cast throws ClassCastException before anything
            // is drawn.
            Order order = (Order) obj;
            // Row of the header line. The title row at 65 lies above it and outside the frame,
            // whose top edge is 58.
            int LeftMargin = 60;

            zpSDK_2.zp_draw_text_ex(65, 70, "华远恒泰提货单/客户联", FONT_NAME, FONT_SIZE5, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(LeftMargin, 10, " 运单号: ", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(LeftMargin, 25, order.orderNo, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(LeftMargin, 75, order.billDeptName + "--" + order.discDeptName, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(LeftMargin, 135, order.printDate, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);

            // Each party block keeps its labels and values on one row (53 for the consignee, 47
            // for the shipper). Labels sit at y 15 and 55, and values follow at y 36 and 72,
            // between the dividers at y 35, 55 and 72.
            zpSDK_2.zp_draw_text_ex(53, 15, " 收货人", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(53, 36, order.consignee, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(53, 55, "收货电话", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(53, 72, order.consigneeMobile, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(53, 97, " 收货地址", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            // Concatenating with "" turns a null address into the text "null" instead of passing
            // null to the SDK.
            zpSDK_2.zp_draw_text_ex(53, 117, "" + order.consigneeAddr, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);

            zpSDK_2.zp_draw_text_ex(47, 15, " 发货人", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(47, 36, order.shipper, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(47, 55, "发货电话", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(47, 72, order.shipperMobile, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);

            // Header row of the charges table at x 42, with the matching values on row 37 just
            // below. Each value's y sits a few units past its label's y (45/50, 60/65, 75/77 ...),
            // so move both together when editing a column.
            zpSDK_2.zp_draw_text_ex(42, 15, " 货物名称", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(42, 45, "件数", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(42, 60, "提付", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(42, 75, "已付", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(42, 85, "回付", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(42, 95, "月结", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(42, 105, "运代扣", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(42, 117, "保险金", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(42, 135, "已付保险费", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);

            // Values are passed as fields with no concatenation, so any null value reaches the SDK
            // as null.
            zpSDK_2.zp_draw_text_ex(37, 10, order.itemDesc, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(37, 50, order.totalQty, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(37, 65, order.amountTf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(37, 77, order.amountXf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(37, 87, order.amountHdf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(37, 97, order.amountYjf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(37, 107, order.amountKf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(37, 122, order.amountBzf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(37, 140, order.amountBxf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);

            zpSDK_2.zp_draw_text_ex(32, 10, "包装:", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(32, 20, order.itemPkg, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(32, 50, " 杂费:", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(32, 65, order.amountYzfPrint, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(32, 117, "发货合计:", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(32, 140, order.totalAmountXf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);

            // Collection row at x 27. The amount fields here are prefixed with a space, so a null
            // amount prints as " null".
            zpSDK_2.zp_draw_text_ex(27, 15, " 代收款:", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(27, 30, " " + order.amountCodPtPrint, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(27, 100, "￥:", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(27, 105, " " + order.amountCod, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(27, 117, "到站合计:", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(27, 140, order.totalAmountTf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);

            // Size-3 captions on rows 21 and 15 leave a blank area for the consignee to sign and
            // write an ID number.
            zpSDK_2.zp_draw_text_ex(21, 37, "收货人签章： ", FONT_NAME, FONT_SIZE3, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(21, 77, "发站电话：" + order.billDeptMobile, FONT_NAME, FONT_SIZE3, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(22, 117, "运输要求", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(22, 140, order.transportAskPrint, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);

            zpSDK_2.zp_draw_text_ex(15, 15, "签收信息", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(15, 37, "收货人证件号：", FONT_NAME, FONT_SIZE3, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(15, 77, "到站电话：" + order.discDeptMobile, FONT_NAME, FONT_SIZE3, ANGLE, !BOLD, ITALIC, UNDERLINE);

            zpSDK_2.zp_draw_text_ex(17, 117, "回单类型", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            // The literal 3 equals FONT_SIZE3, which makes the return-slip type smaller than the
            // size-4 captions beside it.
            zpSDK_2.zp_draw_text_ex(17, 135, order.hdModePrint, FONT_NAME, 3, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(12, 117, "回单份数", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(7, 117, "目的地", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(8, 37, "备注", FONT_NAME, FONT_SIZE3, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(12, 145, order.hdModeCount, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(7, 140, order.destDeptName, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);

            // Footer row at x 2 lies outside the frame, whose lowest edge is at 6.
            zpSDK_2.zp_draw_text_ex(2, 10, " 服务热线: 000-12345678", FONT_NAME, FONT_SIZE3, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(2, 50, "网上查询: www.lines.example", FONT_NAME, FONT_SIZE3, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(2, 90, "攀枝花专线诚招加盟", FONT_NAME, FONT_SIZE3, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(2, 125, "加盟热线: 13000000000", FONT_NAME, FONT_SIZE3, ANGLE, !BOLD, ITALIC, UNDERLINE);

            // 外框横纵线
            zpSDK_2.zp_draw_rect(6, 10, 58, 160, 2);
            // The frame above covers rows 6–58 and columns 10–160 with width 2. Each following
            // line is a cross divider at a fixed y that spans only some rows. For example, (58,
            // 35)–(46, 35) separates the label cells of the top three rows only.
            zpSDK_2.zp_draw_line(58, 35, 46, 35, 2);
            zpSDK_2.zp_draw_line(6, 35, 26, 35, 2);

            zpSDK_2.zp_draw_line(46, 45, 36, 45, 2);
            zpSDK_2.zp_draw_line(58, 55, 36, 55, 2);
            zpSDK_2.zp_draw_line(58, 72, 36, 72, 2);

            zpSDK_2.zp_draw_line(46, 85, 36, 85, 2);
            zpSDK_2.zp_draw_line(58, 95, 36, 95, 2);
            zpSDK_2.zp_draw_line(46, 105, 36, 105, 2);

            // This line at y 117 runs through every row and splits off the right-hand block. The
            // line at x 11 divides only that block's bottom two rows.
            zpSDK_2.zp_draw_line(58, 117, 6, 117, 2);
            zpSDK_2.zp_draw_line(46, 135, 36, 135, 2);
            zpSDK_2.zp_draw_line(6, 135, 26, 135, 2);
            zpSDK_2.zp_draw_line(11, 117, 11, 160, 2);
            // 外框竖线
            int x = 58;
            // Row dividers. Starting from 58, the first loop subtracts 6 twice and draws
            // full-width lines at 52 and 46.
            for (int i = 0; i < 2; i++) {
                x -= 6;
                zpSDK_2.zp_draw_line(x, 10, x, 160, 2);
            }
            // The loop keeps subtracting 5 from 46, giving 41, 36, 31 and 26 across the full
            // width. On the fifth and sixth passes (i = 4, 5) it draws 21 and 16 only from y 117
            // to 160, which leaves the signature and remarks area open on the left.
            for (int i = 0; i < 6; i++) {
                if (i == 4 || i == 5) {
                    x -= 5;
                    zpSDK_2.zp_draw_line(x, 117, x, 160, 2);
                } else {
                    x -= 5;
                    zpSDK_2.zp_draw_line(x, 10, x, 160, 2);
                }
            }

            // Encodes the order number into a query string with a trailing fragment. A null
            // orderNo becomes the text "null" in the content.
            String contentEncode = "http://www.orders.example/weixintest/orderS.aspx?o=" + order.orderNo + "#pagetow";
            // Any WriterException raised while building the QR bitmap propagates out of print,
            // which is why this method declares it.
            Bitmap encodedBmp = EncodingHandler.createQRCode(contentEncode, 220);
            // Bitmap positions are doubles on a much larger scale than the text coordinates, so
            // they do not follow the row and column numbers used above.
            zpSDK_2.zp_draw_bitmap(encodedBmp, 330d, 1270d);

            // Draws the order number as a CODE128 barcode beyond the frame's right edge at y 180.
            zpSDK_2.zp_draw_barcode(42, 180, order.orderNo, barCodeType, 9, 3, 180);

            // Three characters stacked one per row (x 31, 26, 21) just past the frame end at y
            // 160, forming a vertical copy caption.
            zpSDK_2.zp_draw_text_ex(31, 161, "客", "宋体", 4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(26, 161, "户", "宋体", 4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(21, 161, "联", "宋体", 4, ANGLE, !BOLD, ITALIC, UNDERLINE);
        }
    }

    /**
     * Upright customer receipt laid out as a grid. Text sits on rows y 6, 11, 16 ..., with a
     * separator drawn at y + 1 under each row, and columns begin at x 2, 20, 38 and 56.
     */
    class PrintOrderCustomer implements IPrintContent {

        @Override
        public void print(Object obj) throws WriterException {
            Order order = (Order) obj;

            // The logo is decoded from resources on every call, scaled with Ticket.zoomImage using
            // 300 and 50, and drawn at the page origin.
            Bitmap BltPic = BitmapFactory.decodeResource(X.app().getResources(), R.drawable.logo_blt);
            BltPic = Ticket.zoomImage(BltPic, 300, 50);
            zpSDK_2.zp_draw_bitmap(BltPic, 0, 0);

            printText(38, 6, order.orderNo, FONT_SIZE5, BOLD);
            printLineH(2, 70, 7);
            printText(2, 11, order.orderDate);
            printText(20, 11, order.serviceLevelPrint);
            // Shipper name and mobile are joined with no separator between them.
            printText(38, 11, order.shipper + order.shipperMobile);
            printLineH(2, 70, 12);
            printText(2, 16, order.consignee);
            // Station name is drawn larger and bold in the middle column to stand out.
            printText(20, 16, order.discDeptName,FONT_SIZE4, BOLD);
            printText(38, 16, order.destDeptName);
            printLineH(2, 70, 17);
            printText(2, 21, order.itemDesc);
            printText(20, 21, order.totalQty + "件");
            printText(38, 21, "运费"+order.amountFreight);
            printText(56, 21, "垫付"+order.amountDfyf);
            printLineH(2, 70, 22);
            printText(2, 26, "价值"+order.amountBxf);
            printText(20, 26, "保险费"+order.amountBzf);
            printText(38, 26, "代收"+order.amountCod,FONT_SIZE4, BOLD);
            printText(56, 26, "服务费"+order.amountCodStuff);
            printLineH(2, 70, 27);
            // From this row on, separators span only x 2 to 38, which leaves the right side free
            // for the QR bitmap drawn at 320, 200.
            printText(2, 31, order.bankAccount);
            // This QR content is fixed and does not depend on the order.
            String weixinQRCode = "http://weixin.qq.com/r/WECHAT_QR_CODE_ID";
            Bitmap weixinQRBmp = EncodingHandler.createQRCode(weixinQRCode, 220);
            zpSDK_2.zp_draw_bitmap(weixinQRBmp, 320d, 200d);
            printLineH(2, 38, 32);
            printText(2, 36, "送货费"+order.amountShf);
            printText(20, 36, "接货费"+order.amountJhf);
            printLineH(2, 38, 37);
            printText(2, 41, "加急费"+order.amountJiajif);
            // The collect and prepaid totals are bold at size 3, so they match the surrounding
            // text size but gain weight.
            printText(20, 41, "到付"+order.totalAmountTf,FONT_SIZE3, BOLD);
            printLineH(2, 38, 42);
            printText(2, 46, "制单费"+order.amountZhidanf);
            printText(20, 46, "现付"+order.totalAmountXf, FONT_SIZE3, BOLD);
            printLineH(2, 38, 47);
            // Size 2 is passed as a literal to fit the footer notice within the row.
            printText(2, 51, "托运人已阅读并同意安达快运承运协议",2,!BOLD);
            printText(47, 51, "扫码查询货款",2,!BOLD);
        }
    }

    /**
     * Parcel label. It creates no QR code, so its print declares no WriterException.
     */
    class PrintLabel implements IPrintContent {

        @Override
        public void print(Object obj) {
            Order order = (Order) obj;

            // Small logo scaled with 90 and 90 and placed at x 440, y 0. Like the other bitmaps,
            // it uses a far larger coordinate scale than the text.
            Bitmap bmBLTSmall = BitmapFactory.decodeResource(X.app().getResources(), R.drawable.logo_blt_small);
            bmBLTSmall = Ticket.zoomImage(bmBLTSmall, 90, 90);
            int left = 440;
            int top = 0;
            zpSDK_2.zp_draw_bitmap(bmBLTSmall, left, top);
            // Draws the order number barcode twice with different final arguments. The first is
            // followed by the number as text at angle 270 beside it, and the second by the number
            // as upright text.
            zpSDK_2.zp_draw_barcode(2, 47, order.orderNo, barCodeType, 7, 2, 90);
            zpSDK_2.zp_draw_text_ex(12, 47, order.orderNo, FONT_NAME, FONT_SIZE4, 270, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_barcode(14, 0, order.orderNo, barCodeType, 7, 2, 0);
            zpSDK_2.zp_draw_text_ex(14, 11, order.orderNo, FONT_NAME, FONT_SIZE4, 0, BOLD, ITALIC, UNDERLINE);
            // 外框横纵线
            printLineH(15, 70, 12);
            printLineV(70, 12, 50);
            printLineV(14, 12, 50);
            printLineV(41, 12, 17);
            printText(15, 16, "安达快运");
            printText(42, 16, "日期  " + order.orderDate);
            printLineH(15, 70, 17);
            printLineV(27, 17, 37);
            printLineV(56, 17, 27);
            printText(15, 21, "收货人");
            printText(28, 21, order.consignee);
            printText(57, 21, order.serviceLevelPrint);
            printLineH(15, 70, 22);
            printLineV(41, 22, 27);
            printText(15, 26, "网点");
            printText(28, 26, order.billPrintName);
            printText(42, 26, "件数  " + order.totalQty);
            // Drawn as passed, so isForDeliverySub must already be a String.
            printText(57, 26, order.isForDeliverySub);
            printLineH(15, 70, 27);
            printText(15, 31, "派送地");
            printText(28, 31, order.consigneeAddr);
            printLineH(15, 70, 32);
            printLineV(50, 32, 50);
            printText(15, 36, "转寄地");
            printText(28, 36, order.destDeptName);
            // Size-8 bold sorting text is placed in the block to the right of x 50.
            printText(57, 44, order.huoWeiNo,FONT_SIZE8, BOLD);
            printLineH(15,50, 37);
            // Keeps at most four characters of the station name so that the size-8 text fits the
            // bottom block. For example, "abcdef" becomes "abcd". A null discPrintName throws
            // NullPointerException at length().
            String printName = order.discPrintName;
            if(order.discPrintName.length() > 4) {
                printName = order.discPrintName.substring(0, 4);
            }
            printText(15, 47, printName,FONT_SIZE8, BOLD);
            printLineH(15, 70, 50);
        }
    }

    /**
     * Unloading slip for a Voyage, drawn upright with a local angle of 0 inside a rectangle from
     * (1, 7) to (70, 76).
     */
    class PrintTruckRecord implements IPrintContent {
        @Override
        public void print(Object obj) throws WriterException {
            Voyage voyage = (Voyage) obj;
            int angle = 0;
            zpSDK_2.zp_draw_text_ex(15, 5, "到港车辆卸车排班号", FONT_NAME, FONT_SIZE5, angle, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_rect(1, 7, 70, 76, 2);

            // The time printed is the current time taken at print, not a time stored on the
            // voyage.
            zpSDK_2.zp_draw_text_ex(3, 12, "车次号:" + voyage.voyageId + " 时间:" + DateUtil.getNowTime(), FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(3, 17, "线路:" + voyage.CreateDeptName + "--" + voyage.discDeptName, FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(3, 22, "驾驶员:" + voyage.driverName, FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(33, 22, "车牌号:" + voyage.truckCode, FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_line(1, 24, 70, 24, 1);

            // Uses LoadTruckLineId when it has text and otherwise falls back to DiscTruckLineId.
            // TextUtils.isEmpty treats both null and "" as empty.
            String truckLineId = voyage.LoadTruckLineId;
            if (TextUtils.isEmpty(voyage.LoadTruckLineId)) {
                truckLineId = voyage.DiscTruckLineId;
            }
            zpSDK_2.zp_draw_text_ex(3, 29, "流水号:", FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            // The serial number is bold at size 6, making it the largest value on the slip.
            zpSDK_2.zp_draw_text_ex(33, 29, truckLineId, FONT_NAME, FONT_SIZE6, angle, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_line(1, 32, 70, 32, 1);

            // Counts and freight are concatenated, so null values print as "null".
            zpSDK_2.zp_draw_text_ex(3, 37, "运单数:" + voyage.orderCount, FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(33, 37, " 货量:" + voyage.TotalAmountFreight, FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_line(1, 39, 70, 39, 1);

            // Exception rows leave underscores blank so counts can be written by hand, with a
            // dividing line after each row.
            zpSDK_2.zp_draw_text_ex(3, 42, "交接异常记录", FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(3, 47, "点    差:", FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(33, 47, " 共_______件", FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_line(1, 49, 70, 49, 1);
            zpSDK_2.zp_draw_text_ex(3, 54, "点    损:", FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(33, 54, " 共_______件", FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_line(1, 56, 70, 56, 1);
            zpSDK_2.zp_draw_text_ex(3, 61, "无头件:", FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(33, 61, "共_______件", FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_line(1, 63, 70, 63, 1);
            zpSDK_2.zp_draw_text_ex(3, 68, "其    它", FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(33, 73, "签字:", FONT_NAME, FONT_SIZE3, angle, !BOLD, ITALIC, UNDERLINE);

        }
    }

    /**
     * Shipper's retained copy of the waybill. It shares the rotated frame, the y 117 split and the
     * footer style with the consignee copy, but its row x values differ.
     */
    class PrintOrderStub implements IPrintContent {

        @Override
        public void print(Object obj) throws WriterException {
            Order order = (Order) obj;
            int leftMargin = 60;

            // The title and service level sit on row 65, above the frame's top edge at 58.
            zpSDK_2.zp_draw_text_ex(65, 70, "华远恒泰发货单", FONT_NAME, FONT_SIZE5, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(65, 140, order.serviceLevelPrint, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);

            zpSDK_2.zp_draw_text_ex(leftMargin, 10, " 运单号: ", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(leftMargin, 25, order.orderNo, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(leftMargin, 75, order.billDeptName + "--" + order.discDeptName, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(leftMargin, 135, order.printDate, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);

            // Captions run down column y 15 (58, 52, 46 ... 8), while the matching values are
            // drawn on nearby rows (60, 54 ...). Keep each caption and value pair close when
            // moving either one.
            zpSDK_2.zp_draw_text_ex(58, 15, " 发货人", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(52, 15, " 收货人", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(46, 15, " 货物名称", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(40, 10, order.itemDesc, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(34, 10, "包装:", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(28, 15, " 代收款:", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(22, 15, " 发货地", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(16, 15, " 到货地", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(8, 15, " 特别声明", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);

            zpSDK_2.zp_draw_text_ex(leftMargin, 35, order.shipper, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(leftMargin, 55, " 发货电话", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(leftMargin, 75, order.shipperMobile, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(leftMargin, 97, " 会员号", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            // The leading space also makes a null contract number print as " null".
            zpSDK_2.zp_draw_text_ex(leftMargin, 117, " " + order.contractNo, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);

            zpSDK_2.zp_draw_text_ex(54, 35, order.consignee, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(54, 55, " 收货电话", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(54, 75, order.consigneeMobile, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(54, 97, " 银行卡号", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(54, 117, order.bankAccount, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);

            // Fixed caption held in a local. Nothing here changes it.
            String amountType = "提付";
            zpSDK_2.zp_draw_text_ex(49, 45, "件数", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(49, 60, amountType, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(49, 75, "已付", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(49, 85, "回付", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(49, 95, "月结", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(49, 105, "运代扣", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(49, 117, "保险金", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(49, 135, "已付保险费", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);

            // Value row for the charges header at x 49.
            zpSDK_2.zp_draw_text_ex(44, 50, order.totalQty, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);

            zpSDK_2.zp_draw_text_ex(44, 65, "" + order.amountTf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(44, 75, " " + order.amountXf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(44, 90, " " + order.amountHdf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(44, 100, order.amountYjf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(44, 110, order.amountKf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(44, 120, " " + order.amountBzf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(44, 140, order.amountBxf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);

            zpSDK_2.zp_draw_text_ex(39, 20, order.itemPkg, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(39, 50, " 杂费:", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            // Concatenation with a space prefix makes these values print "null" rather than pass
            // null.
            zpSDK_2.zp_draw_text_ex(39, 60, " " + order.amountYzfPrint, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(39, 117, "发站合计:", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(39, 140, " " + order.totalAmountXf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(34, 30, " " + order.amountCodPtPrint, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(34, 100, "￥:", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(34, 105, " " + order.amountCod, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(34, 117, "到站合计:", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(34, 140, " " + order.totalAmountTf, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);

            // Addresses are drawn at y 37 on rows 29 and 24, across the left part of the frame.
            zpSDK_2.zp_draw_text_ex(29, 37, order.shipperAddr, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(29, 117, "运输要求", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(29, 140, order.transportAskPrint, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(24, 37, order.consigneeAddr, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(24, 117, "回单类型", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(24, 135, order.hdModePrint, FONT_NAME, 3, ANGLE, !BOLD, ITALIC, UNDERLINE);

            // The notice is split by hand across rows 20, 17 and 14 at size 2, so editing the text
            // means rebalancing these three strings.
            zpSDK_2.zp_draw_text_ex(20, 37, "玻璃、陶瓷及制品和无外包装的货品等属易损物品，属免赔范围;客户取得本", FONT_NAME, FONT_SIZE2, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(17, 37, "单视为认可华远恒泰公司的《托运须知》且没有补充;并确认以上内容无误，", FONT_NAME, FONT_SIZE2, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(14, 37, "愿承担相应责任。", FONT_NAME, FONT_SIZE2, ANGLE, !BOLD, ITALIC, UNDERLINE);

            // Return-slip count and destination go in the right-hand block, with values at y 145
            // and 140.
            zpSDK_2.zp_draw_text_ex(19, 117, "回单份数", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(14, 117, "目的地", FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(19, 145, order.hdModeCount, FONT_NAME, FONT_SIZE4, ANGLE, BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(14, 140, order.destDeptName, FONT_NAME, FONT_SIZE4, ANGLE, !BOLD, ITALIC, UNDERLINE);

            // Footer on row 9 falls inside the frame, unlike row 2 on the consignee copy.
            zpSDK_2.zp_draw_text_ex(9, 10, " 服务热线: 000-12345678", FONT_NAME, FONT_SIZE3, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(9, 65, "网上查询: www.lines.example", FONT_NAME, FONT_SIZE3, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(9, 125, "加盟热线: 13000000000", FONT_NAME, FONT_SIZE3, ANGLE, !BOLD, ITALIC, UNDERLINE);

            // 框线
            zpSDK_2.zp_draw_rect(6, 10, 58, 160, 2);

            //横线
            zpSDK_2.zp_draw_line(58, 35, 46, 35, 2);
            zpSDK_2.zp_draw_line(6, 35, 26, 35, 2);

            zpSDK_2.zp_draw_line(46, 45, 36, 45, 2);
            zpSDK_2.zp_draw_line(58, 55, 36, 55, 2);
            // This divider is at y 75, where the consignee copy uses 72.
            zpSDK_2.zp_draw_line(58, 75, 36, 75, 2);

            zpSDK_2.zp_draw_line(46, 85, 36, 85, 2);
            zpSDK_2.zp_draw_line(58, 95, 36, 95, 2);
            zpSDK_2.zp_draw_line(46, 105, 36, 105, 2);

            zpSDK_2.zp_draw_line(58, 117, 6, 117, 2);

            zpSDK_2.zp_draw_line(46, 135, 36, 135, 2);
            zpSDK_2.zp_draw_line(6, 135, 26, 135, 2);

            zpSDK_2.zp_draw_line(11, 117, 11, 160, 2);

            //纵线
            int x = 58;
            // Same stepping as the consignee copy: 52 and 46 first.
            for (int i = 0; i < 2; i++) {
                x = x - 6;
                zpSDK_2.zp_draw_line(x, 10, x, 160, 2);
            }
            // Then 41, 36, 31, 26, 21 and 16. All six run the full width from y 10 to 160 because
            // there is no partial-row case here.
            for (int i = 0; i < 6; i++) {
                x -= 5;
                zpSDK_2.zp_draw_line(x, 10, x, 160, 2);
            }

            // Same content as the consignee copy's QR, but without the trailing fragment.
            String contentEncode = "http://www.orders.example/weixintest/orderS.aspx?o=" + order.orderNo;
            Bitmap encodedBmp = EncodingHandler.createQRCode(contentEncode, 220);
            zpSDK_2.zp_draw_bitmap(encodedBmp, 330d, 1270d);
            // Same barcode position and arguments as the consignee copy.
            zpSDK_2.zp_draw_barcode(42, 180, order.orderNo, barCodeType, 9, 3, 180);

            // Six characters stacked at y 160 on rows 36 down to 11, stepping by 5, to form a
            // vertical copy caption.
            zpSDK_2.zp_draw_text_ex(36, 160, "发", "宋体", 4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(31, 160, "货", "宋体", 4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(26, 160, "客", "宋体", 4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(21, 160, "户", "宋体", 4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(16, 160, "留", "宋体", 4, ANGLE, !BOLD, ITALIC, UNDERLINE);
            zpSDK_2.zp_draw_text_ex(11, 160, "存", "宋体", 4, ANGLE, !BOLD, ITALIC, UNDERLINE);

        }
    }
}
