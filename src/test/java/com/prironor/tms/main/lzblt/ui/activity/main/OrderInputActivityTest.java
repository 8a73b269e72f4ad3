/*
 * Works the waybill entry screen against the stub server the way a user would. openAsTile signs
 * in, fills the caches, opens OrderInputActivity in non-edit mode and waits for the order number
 * the server issues. The tests type field by field and save, then read the saved row from the
 * store's orders table and check its totals against what the screen showed. Printing is observed
 * through the "Printer" log once a Bluetooth device is bonded and selected. The scan test answers
 * the scanner request with a result intent.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.StubTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tmsstub.StubServer;
import tmsstub.Store;

/**
 * 货物录入：从首页磁贴打开（编辑标志为 false），对桩服务器录入、保存、打印运单，以及扫描网上订单开单。
 */
public class OrderInputActivityTest extends StubTestBase {

    /**
     * Set by openAsTile; every helper reads its views from it, so openAsTile must run first.
     */
    private OrderInputActivity mActivity;

    /** Opens the screen as MainFragment's tile does and waits for the number the server issues. */
    private void openAsTile() {
        loginAndFillCaches(BRANCH);
        Intent intent = new Intent(mContext, OrderInputActivity.class);
        Bundle bundle = new Bundle();
        // The boolean keyed by OrderSearchListActivity's class name is the edit flag; false opens
        // a new waybill.
        bundle.putBoolean(OrderSearchListActivity.class.getName(), false);
        intent.putExtras(bundle);
        mActivity = Robolectric.buildActivity(OrderInputActivity.class, intent).setup().get();
        // Waits until the number field is filled, so the typing that follows does not race the
        // screen's start-up request.
        runUntil(() -> text(R.id.orderInput_orderNoEdtTxt).length() > 0);
    }

    @Test
    public void waybillEnteredOnScreenIsSavedWithScreenTotalsAndPrinted() {
        bondPrinter();
        openAsTile();
        String orderNo = text(R.id.orderInput_orderNoEdtTxt);
        // The number the stub issues first on a fresh store.
        assertEquals("10100000001", orderNo);
        fillParties();
        pickDestination("CDJN", "成都金牛分理处");
        type(R.id.orderInput_itemDescEdtTxt1, "配件");
        type(R.id.orderInput_itemQtyEdtTxt1, "3");
        edit(R.id.orderInput_itemPkg_ET1).setText("纸箱");
        // The add button is clicked before the second row's fields, which are typed next.
        mActivity.findViewById(R.id.orderInput_addItemIv1).performClick();
        type(R.id.orderInput_itemDescEdtTxt2, "衣服");
        type(R.id.orderInput_itemQtyEdtTxt2, "2");
        edit(R.id.orderInput_itemPkg_ET2).setText("编织袋");
        // The receipt count is typed before the fee; the saved row must show HdCount 2.
        type(R.id.orderInput_hdModeCountEdtTxt, "2");
        type(R.id.orderInput_amountXfEdtTxt, "120");
        // settle gives the screen half a second to recompute its totals before they are read.
        settle();
        ((CheckBox) mActivity.findViewById(R.id.orderInput_printLabelCbk)).setChecked(false);
        // Totals are read from the screen just before saving; the saved TotalAmount and
        // TotalAmountXf must equal them, whatever fees the screen added.
        String total = text(R.id.orderInput_totalAmountEdtTxt);
        String billTotal = text(R.id.orderInput_totalAmountBillEdtTxt);

        mActivity.findViewById(R.id.orderInput_saveBtn).performClick();
        // The save completes asynchronously, so the test waits until the row shows up in the
        // store.
        runUntil(() -> order(orderNo) != null);

        JsonObject saved = order(orderNo);
        assertEquals("张三丰", Store.str(saved, "Shipper"));
        assertEquals("李四光", Store.str(saved, "Consignee"));
        assertEquals("13922223333", Store.str(saved, "ConsigneeMobile"));
        assertEquals("成都金牛分理处", Store.str(saved, "DiscDeptName"));
        // TotalQty 5 is the sum of the two item quantities, 3 + 2.
        assertEquals("5", Store.str(saved, "TotalQty"));
        // Items are joined with "!" and each item's fields with "^": description, package,
        // quantity, then two zeros.
        assertEquals("配件^纸箱^3^0^0!衣服^编织袋^2^0^0", Store.str(saved, "ItemList"));
        assertEquals(120, Store.num(saved, "AmountXf"), 0.001);
        assertEquals(2, Store.num(saved, "AmountFreightPt"), 0.001);
        assertEquals(2, Store.num(saved, "HdCount"), 0.001);   // the receipt count typed before the fee
        assertEquals(Double.parseDouble(total), Store.num(saved, "TotalAmount"), 0.001);
        assertEquals(Double.parseDouble(billTotal), Store.num(saved, "TotalAmountXf"), 0.001);
        // The only check on the total itself is that it is at least the typed freight of 120.
        assertTrue(Double.parseDouble(total) >= 120);

        // 勾选“打印运单”：保存后从服务器读回运单，打印客户联
        List<String> printed = waitForPrinted();
        // The customer copy must print after saving, with the order number and the consignee as
        // log lines; the whole log serves as the failure message.
        assertTrue(printed.toString(), printed.contains("text " + orderNo));
        assertTrue(printed.toString(), printed.contains("text 李四光"));
    }

    @Test
    public void emptyConsigneeIsRefusedAndNothingSent() {
        openAsTile();
        // The order count before saving; it must be unchanged after the refused save.
        int before = StubServer.store().table("orders").size();
        type(R.id.orderInput_shipperEdtTxt, "张三丰");
        type(R.id.orderInput_shipperMobileEdtTxt, "13811112222");
        type(R.id.orderInput_consigneeMobileEdtTxt, "13922223333");
        type(R.id.orderInput_itemDescEdtTxt1, "配件");
        type(R.id.orderInput_itemQtyEdtTxt1, "3");
        type(R.id.orderInput_amountXfEdtTxt, "50");

        mActivity.findViewById(R.id.orderInput_saveBtn).performClick();
        // The test waits without a condition here, because the refused save should send nothing.
        settle();

        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.store().table("orders").size());
    }

    @Test
    public void scannedPreOrderFillsTheFormAndSavesAsWaybill() {
        openAsTile();
        String orderNo = text(R.id.orderInput_orderNoEdtTxt);
        // The action-bar title starts the scanner for a result. The captured intent is answered
        // with RESULT_OK and the pre-order id P1 as SCAN_RESULT_DATA.
        mActivity.findViewById(R.id.actionbar_contentTv).performClick();
        Intent scan = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        shadowOf(mActivity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT_DATA", "P1"));
        // The form fills from the pre-order once the server replies; a filled shipper field is the
        // signal.
        runUntil(() -> "何小姐".equals(text(R.id.orderInput_shipperEdtTxt)));
        assertEquals("罗先生", text(R.id.orderInput_consigneeEdtTxt));
        assertEquals("成都金牛分理处", text(R.id.orderInput_discDeptNameEdtTxt));
        assertEquals("2", text(R.id.orderInput_itemQtyEdtTxt1));
        ((CheckBox) mActivity.findViewById(R.id.orderInput_printOrderCbk)).setChecked(false);
        ((CheckBox) mActivity.findViewById(R.id.orderInput_printLabelCbk)).setChecked(false);

        mActivity.findViewById(R.id.orderInput_saveBtn).performClick();
        runUntil(() -> order(orderNo) != null);

        JsonObject saved = order(orderNo);
        // Saving must link the waybill to the pre-order: the row keeps PreOrderId, and the
        // custOrders row gets OrderStatus "1" and the new order number.
        assertEquals("P1", Store.str(saved, "PreOrderId"));
        assertEquals("何小姐", Store.str(saved, "Shipper"));
        assertEquals(30, Store.num(saved, "AmountTf"), 0.001);
        JsonObject pre = StubServer.store().first("custOrders", "PreOrderId", "P1");
        assertEquals("1", Store.str(pre, "OrderStatus"));
        assertEquals(orderNo, Store.str(pre, "OrderNo"));
    }

    //region 录入
    private void fillParties() {
        type(R.id.orderInput_shipperEdtTxt, "张三丰");
        type(R.id.orderInput_shipperMobileEdtTxt, "13811112222");
        type(R.id.orderInput_consigneeEdtTxt, "李四光");
        type(R.id.orderInput_consigneeMobileEdtTxt, "13922223333");
    }

    /** Types the short code, takes the suggestion as a pick does, and leaves the field (the look-ups run then). */
    private void pickDestination(String shortCode, String deptName) {
        AutoCompleteTextView disc = (AutoCompleteTextView) mActivity.findViewById(R.id.orderInput_discDeptNameEdtTxt);
        type(R.id.orderInput_discDeptNameEdtTxt, shortCode);
        ListAdapter adapter = disc.getAdapter();
        assertNotNull("no short-code suggestions", adapter);
        Object pick = null;
        // If several suggestions contain the department name, the last one is kept.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).contains(deptName)) pick = adapter.getItem(i);
        }
        assertNotNull("suggestion for " + deptName, pick);
        // convertResultToString gives the text a tapped suggestion would put in the field, so the
        // field must end up holding the full department name.
        disc.setText(((android.widget.Filterable) adapter).getFilter().convertResultToString(pick));
        assertEquals(deptName, disc.getText().toString());
        // Losing focus runs the look-ups; the transport line showing the expected text marks their
        // end.
        mActivity.onFocusChange(disc, false);
        runUntil(() -> "成都市内配送".equals(text(R.id.orderInput_transportLineTv)));
        settle();
    }

    /** Types one character at a time, as the keyboard does. */
    private void type(int id, String value) {
        EditText editText = edit(id);
        // Clearing first and then appending one character at a time fires a text-change callback
        // for each character, as typing does.
        editText.setText("");
        for (char c : value.toCharArray()) editText.append(String.valueOf(c));
    }

    private EditText edit(int id) {
        return (EditText) mActivity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private static JsonObject order(String orderNo) {
        return StubServer.store().first("orders", "OrderNo", orderNo);
    }

    private static void settle() {
        // A fixed half-second wait: the condition only turns true after the deadline, so runUntil
        // keeps polling until then.
        long end = System.currentTimeMillis() + 500;
        runUntil(() -> System.currentTimeMillis() > end);
    }
    //endregion

    //region 打印机
    private static void bondPrinter() {
        // Bonds one named device and selects Bluetooth for both order and label printing, with
        // Wi-Fi off, through the static MainApplication fields.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("XT413-A");
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(device));
        MainApplication.PRINT_WIFI_IS_ENABLE = false;
        MainApplication.PRINT_BLUE_IS_ENABLE = true;
        MainApplication.PRINT_ORDER_ADDR = "00:11:22:33:44:55";
        MainApplication.PRINT_LABEL_ADDR = "00:11:22:33:44:55";
    }

    private static List<String> waitForPrinted() {
        List<String> printed = new ArrayList<>();
        runUntil(() -> {
            printed.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Printer")) printed.add(item.msg);
            // The log is rebuilt on each poll; here the wait ends at the first "page end", not at
            // "close".
            return printed.contains("page end");
        });
        return printed;
    }
    //endregion
}
