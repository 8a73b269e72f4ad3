/*
 * Helpers that sort a scanned code into one of two label strings and cut a package barcode down to
 * its order part.
 */
package com.prironor.tms.main.lzblt.entity.enums;

import android.text.TextUtils;

public class BarcodeType {
    public static final String ORDER_BAR_NO = "运单条码";
    public static final String DISPATCH_ID = "派车单条码";

    /**
     * Cuts at the first "-", so "A100-3" gives "A100" and "A100" stays as is; null or empty gives
     * "".
     */
    public static String subOrderBarNo(String orderBarNo) {
        if (TextUtils.isEmpty(orderBarNo)) {
            return "";
        } else {
            String OrderBarNo;
            if (orderBarNo.contains("-")) {
                OrderBarNo = orderBarNo.substring(0, orderBarNo.indexOf("-"));
            } else {
                OrderBarNo = orderBarNo;
            }
            if (OrderBarNo.contains("\\-")) {
                OrderBarNo = OrderBarNo.substring(0, OrderBarNo.indexOf("\\-"));
            }
            return OrderBarNo;
        }
    }

    public static String barcodeType(String orderBarNo) {
        if (TextUtils.isEmpty(orderBarNo)) {
            return ORDER_BAR_NO;
        }

        // Only the "19" prefix picks the dispatch label, e.g. "19005" is a dispatch code and
        // "20005" an order code.
        if (orderBarNo.startsWith("19")) {
            return DISPATCH_ID;
        } else {
            return ORDER_BAR_NO;
        }
    }
}
