/*
 * Extends the core CommonUtil; its only own method, subOrderBarNo, forwards to
 * BarcodeType.subOrderBarNo.
 */
package com.prironor.tms.main.lzblt.common.util;

import com.prironor.tms.main.lzblt.entity.enums.BarcodeType;

/**
 * 通用的文本、数值处理，继承核心模块的 CommonUtil
 */
public class CommonUtil extends com.prironor.main.core.util.CommonUtil {

    /**
     * 条码转运单号，见 BarcodeType.subOrderBarNo
     */
    public static String subOrderBarNo(String orderBarNo) {
        return BarcodeType.subOrderBarNo(orderBarNo);
    }
}
