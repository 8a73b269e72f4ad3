/*
 * Expands one order into one row per package and marks each row's scan state against the rows
 * already loaded. Package barcodes are built as the prefix, a "-", and the numbers 1 to the
 * package count. Status is 1 for not scanned and 2 for scanned. Status 3 is set when the barcode
 * is found under a different voyage id. The constructor keeps nothing, so each call works only on
 * its arguments.
 */
package com.prironor.tms.main.lzblt.presenter;

import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.common.util.LogUtil;
import com.prironor.tms.main.lzblt.entity.LoadedOrder;
import com.prironor.tms.main.lzblt.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc Processes the the business logic layer operations for BaseSigninDetailActivity
 */

public class BaseSigninDetailPresenter {

    /**
     * The activity argument is ignored; no state is kept.
     */
    public BaseSigninDetailPresenter(BaseActivity baseActivity) {
    }

    /**
     * 转换运单中包的信息
     */
    List<LoadedOrder> convertLoadedOrderList(List<LoadedOrder> loadedOrderList, String barcodeLess, int totalOrderQty, String voyageList) {

        // The voyage id is taken from the list string by CommonUtil and then compared with each
        // loaded row's voyageId.
        String voyageId = CommonUtil.judgmentCostValue(voyageList);

        LogUtil.i("---totalQty:" + totalOrderQty);

        List<LoadedOrder> orderList = new ArrayList<>();
        // Counting starts at 1, so prefix "A100" with count 3 gives A100-1, A100-2 and A100-3. A
        // count of 0 or less yields an empty list.
        for (int i = 1; i <= totalOrderQty; i++) {
            LoadedOrder loadedOrder = new LoadedOrder();
            String barcode = barcodeLess + "-" + i;
            loadedOrder.barcodeNo = barcode;

            // With no loaded rows, every package is unscanned.
            if (loadedOrderList.size() == 0) {
                loadedOrder.scanStatus = 1;                             // 未扫描
                orderList.add(loadedOrder);
            } else if (loadedOrderList.get(0).isScanDone == 1) {
                loadedOrder.scanStatus = 2;                             // 已扫描
                orderList.add(loadedOrder);
            } else {
                // Otherwise each barcode is looked up by itself, e.g. with A100-2 loaded under the
                // same voyage, the three packages get statuses 1, 2, 1.
                loadedOrder.scanStatus = getStatusInList(voyageId, barcode, loadedOrderList);
                orderList.add(loadedOrder);
            }
        }

        return orderList;
    }

    /**
     * 判断加载到列表中包的状态
     */
    private int getStatusInList(String voyageId, String barcode, List<LoadedOrder> loadedOrderList) {

        // Stays 1 if no row has the barcode; the first row whose barcode matches decides 2 or 3,
        // and any later duplicates are ignored.
        int status = 1;
        for (LoadedOrder loadedOrder : loadedOrderList) {
            if (barcode.equals(loadedOrder.barcodeNo)) {
                if (voyageId.equals(loadedOrder.voyageId)) {
                    status = 2;
                    break;
                } else {
                    status = 3;
                    break;
                }
            }
        }
        return status;
    }
}
