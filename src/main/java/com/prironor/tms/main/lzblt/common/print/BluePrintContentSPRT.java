/*
 * Builds and prints an arrival-truck unloading schedule slip for one Voyage on an already
 * connected PrinterInstance, in two layouts. PrintTruckRecordNew joins the body into one string
 * and sends it with a single printText call. PrintTruckRecord sends each line as its own printText
 * call, each wrapped in a setFont/setPrinter sequence. Both cast the argument to Voyage, call
 * initPrinter, print a title and the voyage fields, then print a serial number and warehouse-area
 * label, blank fields for handwritten counts, signature and remarks, padding lines, and end with
 * cutPaper. Both are inner classes, so a caller creates them from an outer instance (sprt.new
 * ...).
 */
package com.prironor.tms.main.lzblt.common.print;

import android.text.TextUtils;

import com.google.zxing.WriterException;
import com.printer.sdk.PrinterInstance;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.entity.Voyage;

public class BluePrintContentSPRT {

    /**
     * Holds the printer given by the caller and never opens or closes it, so the connection must
     * already be open when print runs and is closed by the caller afterwards.
     */
    class PrintTruckRecordNew implements IPrintContent {
        private PrinterInstance mPrinter;

        PrintTruckRecordNew(PrinterInstance printer) {
            this.mPrinter = printer;
        }

        @Override
        public void print(Object object) throws WriterException {
            // The argument is untyped: anything other than a Voyage throws ClassCastException, and
            // a null voyage fails with NullPointerException at the first field read.
            Voyage voyage = (Voyage) object;

            // initPrinter is the first call on the printer; the title is then printed with its own
            // setFont values, and the body's setFont(0, 0, 0, 0, 0) later replaces them.
            mPrinter.initPrinter();
            mPrinter.setPrinter(13, 1);

            mPrinter.setFont(0, 1, 1, 0, 0);
            // The leading newline puts an empty line above the title, which the PrintTruckRecord
            // title does not have.
            mPrinter.printText("\n到港车辆卸车排班号");
            mPrinter.setPrinter(1, 0);

            // the record body is sent to the printer as one text block
            String content = "车次号:" + voyage.voyageId + " 时间:" + DateUtil.getNowTime();
            // Fields are concatenated as they are, so a null dept name, driver name or truck code
            // prints as the text "null".
            content = content + "\n线路:" + voyage.CreateDeptName + "--" + voyage.discDeptName;
            content = content + "\n驾驶员:" + voyage.driverName + "              车牌号:" + voyage.truckCode;
            content = content + "\n------------------------------------------------";

            // The serial number is LoadTruckLineId when it has text, else DiscTruckLineId.
            // TextUtils.isEmpty treats null and "" alike, so LoadTruckLineId "" with
            // DiscTruckLineId "D12" prints "D12". If both are empty, the fallback value is printed
            // as is.
            String workCode = voyage.LoadTruckLineId;
            if (TextUtils.isEmpty(voyage.LoadTruckLineId)) {
                workCode = voyage.DiscTruckLineId;
            }
            // The label is built before the check: BizAreaCode "A" gives "A库", while a null or
            // empty code is replaced by "所有库" rather than printing "null库".
            String bizAreaCode = voyage.BizAreaCode + "库";
            if (TextUtils.isEmpty(voyage.BizAreaCode)) {
                bizAreaCode = "所有库";
            }
            content = content + "\n流水号:" + workCode + " " + bizAreaCode;
            content = content + "\n------------------------------------------------";
            // Order count and freight are printed straight from the voyage fields, with no
            // formatting.
            content = content + "\n运单数:" + voyage.orderCount + "               货量:" + voyage.TotalAmountFreight;
            content = content + "\n------------------------------------------------";
            content = content + "\n交接异常记录";
            // The underscores leave a blank for a handwritten piece count on each discrepancy
            // line.
            content = content + "\n点    差:" + "                         共" + "_______" + "件";
            content = content + "\n------------------------------------------------";
            content = content + "\n点    损:" + "                         共" + "_______" + "件";
            content = content + "\n------------------------------------------------";
            content = content + "\n无头件:" + "                           共" + "_______" + "件";
            content = content + "\n------------------------------------------------";
            content = content + "\n其    它";
            // The signature and remark lines hold only trailing spaces, leaving room to write by
            // hand.
            content = content + "\n签字:" + "                     ";
            content = content + "\n------------------------------------------------";
            content = content + "\n备注:" + "                     ";
            // The body ends with two newlines, so empty lines follow the last rule before the
            // padding below.
            content = content + "\n------------------------------------------------\n\n";

            // The body uses the same setFont(0, 0, 0, 0, 0) and setPrinter(13, 0) pair as every
            // non-title line in PrintTruckRecord.
            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText(content);
            mPrinter.setPrinter(1, 0);

            // Three lines of spaces follow, each wrapped in the same setFont/setPrinter calls. The
            // last two end with setPrinter(1, 1) instead of (1, 0).
            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("        ");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("        ");
            mPrinter.setPrinter(1, 1);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("        ");
            mPrinter.setPrinter(1, 1);
            // cutPaper is the last call of the job; nothing is sent after it.
            mPrinter.cutPaper(48, 0);
        }
    }

    /**
     * Prints the same slip as PrintTruckRecordNew, but each line is a separate printText call.
     * This lets single lines take different settings: the serial-number line uses the title font,
     * and the signature line uses setPrinter(13, 2).
     */
    class PrintTruckRecord implements IPrintContent {
        private PrinterInstance mPrinter;

        public PrintTruckRecord(PrinterInstance printer) {
            this.mPrinter = printer;
        }

        @Override
        public void print(Object object) throws WriterException {
            Voyage voyage = (Voyage) object;

            mPrinter.initPrinter();
            mPrinter.setPrinter(13, 1);

            mPrinter.setFont(0, 1, 1, 0, 0);
            // Unlike PrintTruckRecordNew, the title has no leading newline.
            mPrinter.printText("到港车辆卸车排班号");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("车次号:" + voyage.voyageId + " 时间:" + DateUtil.getNowTime());
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("线路:" + voyage.CreateDeptName + "--" + voyage.discDeptName);
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("驾驶员:" + voyage.driverName + "              车牌号:" + voyage.truckCode);
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("------------------------------------------------");
            mPrinter.setPrinter(1, 0);

            // Uses the same fallback rules for serial number and area label as
            // PrintTruckRecordNew.
            String workCode = voyage.LoadTruckLineId;
            if (TextUtils.isEmpty(voyage.LoadTruckLineId)) {
                workCode = voyage.DiscTruckLineId;
            }
            String bizAreaCode = voyage.BizAreaCode + "库";
            if (TextUtils.isEmpty(voyage.BizAreaCode)) {
                bizAreaCode = "所有库";
            }
            // The serial-number line reuses the title's setFont values, not the body's.
            mPrinter.setFont(0, 1, 1, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("流水号:" + workCode + " " + bizAreaCode);
            mPrinter.setPrinter(1, 0);


            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("------------------------------------------------");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("运单数:" + voyage.orderCount + "               货量:" + voyage.TotalAmountFreight);
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("------------------------------------------------");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("交接异常记录");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("点    差:" + "                         共" + "_______" + "件");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("------------------------------------------------");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("点    损:" + "                         共" + "_______" + "件");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("------------------------------------------------");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("无头件:" + "                           共" + "_______" + "件");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("------------------------------------------------");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("其    它");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            // This is the only line printed with setPrinter(13, 2).
            mPrinter.setPrinter(13, 2);
            mPrinter.printText("签字:" + "                     ");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("------------------------------------------------");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("备注:" + "                     ");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("------------------------------------------------");
            mPrinter.setPrinter(1, 0);

            // Same three padding lines and final cutPaper as in PrintTruckRecordNew.
            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("        ");
            mPrinter.setPrinter(1, 0);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("        ");
            mPrinter.setPrinter(1, 1);

            mPrinter.setFont(0, 0, 0, 0, 0);
            mPrinter.setPrinter(13, 0);
            mPrinter.printText("        ");
            mPrinter.setPrinter(1, 1);
            mPrinter.cutPaper(48, 0);

        }
    }

}
