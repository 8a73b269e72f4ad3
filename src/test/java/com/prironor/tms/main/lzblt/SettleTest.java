/*
 * Drives the settlement, truck check-in and exception in-stock screens under Robolectric against
 * an in-process stub server. Each test checks both what the screen shows and the rows the server's
 * Store records. Scans are sent as the handheld scanner's broadcast, and printing is checked
 * through log entries under the tag "Printer". Helpers bond a Bluetooth printer and lay out the
 * RecyclerView so row views exist before they are clicked. runUntil waits for the asynchronous
 * results.
 */
package com.prironor.tms.main.lzblt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.adapter.DeliverySettleAdapter;
import com.prironor.tms.main.lzblt.entity.DeliveryOrder;
import com.prironor.tms.main.lzblt.entity.config.Config;
import com.prironor.tms.main.lzblt.ui.activity.main.DeliverySettleActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.InstockExceptionActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.TruckRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import tmsstub.Store;
import tmsstub.StubServer;

/**
 * Customer sign-off and settlement, truck check-in and exception in-stock. The clerk
 * XA01 of 西安雁塔分理处 settles the waybills bound there: CD0000000001 (到付 62, 代收 500) and
 * CD0000000003 (到付 119, 代收 1000, one return slip).
 */
public class SettleTest extends StubTestBase {

    //region 客户签收
    @Test
    public void scannedWaybillShowsAmountsAndSettlingItSignsItOff() {
        DeliverySettleActivity activity = openDeliverySettle();
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.deliverySettle_recyclerView);
        scan("CD0000000001");
        // The scan is answered asynchronously, so the test waits for the row before reading it.
        runUntil(() -> rows.getAdapter().getItemCount() == 1);
        DeliveryOrder order = ((DeliverySettleAdapter) rows.getAdapter()).getList().get(0);
        assertEquals(62.0, order.TotalAmountTf, 0);
        assertEquals(500, order.amountCod);

        // Ticking the row fills the totals below the list; they show without decimals, "62" rather
        // than "62.0".
        tick(rows, 0);
        assertEquals("62", text(activity, R.id.deliverySettle_totalAmountTfTv));
        assertEquals("500", text(activity, R.id.deliverySettle_totalAmountCodTv));
        ((EditText) activity.findViewById(R.id.deliverySettle_consigneePicEdtTxt)).setText("李四");
        // Confirm submits the settlement with the consignee name entered above; on success the row
        // disappears.
        activity.findViewById(R.id.deliverySettle_confirmBtn).performClick();
        runUntil(() -> rows.getAdapter().getItemCount() == 0);
        // The server side is checked directly: a settlement row holds the entered name, and the
        // order's IsSettled becomes "1".
        JsonObject settled = StubServer.store().first("settlements", "OrderNo", "CD0000000001");
        assertEquals("李四", Store.str(settled, "ConsigneePic"));
        assertEquals("1", Store.str(StubServer.store().first("orders", "OrderNo", "CD0000000001"), "IsSettled"));

        ((EditText) activity.findViewById(R.id.deliverySettle_orderNoEdtTxt)).setText("CD0000000001");
        // Searching for a waybill that is already settled shows a toast and adds no row.
        activity.findViewById(R.id.deliverySettle_searchIv).performClick();
        runUntil(() -> "运单CD0000000001已签收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows.getAdapter().getItemCount());
        // The next waybill is listed alone: the settled one is not drawn again.
        scan("CD0000000003");
        runUntil(() -> rows.getAdapter().getItemCount() > 0);
        // Idling the main looper lets any late adapter update arrive before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("CD0000000003", ((DeliverySettleAdapter) rows.getAdapter()).getList().get(0).orderNo);
    }

    @Test
    public void rowPrintOnXt413PrintsThatWaybillsDeliveryCopy() {
        DeliverySettleActivity activity = openDeliverySettle();
        // Bonds a printer with this name at the configured address before the row is printed.
        choosePrinter("XT413-A");
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.deliverySettle_recyclerView);
        scan("CD0000000003");
        runUntil(() -> rows.getAdapter().getItemCount() == 1);
        // layout makes the RecyclerView create its view holders; without it
        // findViewHolderForAdapterPosition would find none.
        layout(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_delivery_settle_printBtn).performClick();
        // The printed lines are observed as log entries under the tag Printer, one per text.
        runUntil(() -> ShadowLog.getLogsForTag("Printer").stream().anyMatch(l -> l.msg.equals("text CD0000000003")));
        assertTrue(ShadowLog.getLogsForTag("Printer").stream().anyMatch(l -> l.msg.equals("text 示例物流提货单/客户联")));
    }

    @Test
    public void twoTickedWaybillsSettleTogether() {
        DeliverySettleActivity activity = openDeliverySettle();
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.deliverySettle_recyclerView);
        scan("CD0000000001");
        runUntil(() -> rows.getAdapter().getItemCount() == 1);
        scan("CD0000000003");
        runUntil(() -> rows.getAdapter().getItemCount() == 2);

        tick(rows, 0);
        tick(rows, 1);
        assertEquals("2", text(activity, R.id.deliverySettle_orderCountTv));
        // The totals add both rows: to-pay 62 + 119 = 181, COD 500 + 1000 = 1500, and the single
        // return slip belongs to CD0000000003.
        assertEquals("181", text(activity, R.id.deliverySettle_totalAmountTfTv));
        assertEquals("1500", text(activity, R.id.deliverySettle_totalAmountCodTv));
        assertEquals("1", text(activity, R.id.deliverySettle_hdCountTv));
        // No consignee name is entered here, and both rows still settle.
        activity.findViewById(R.id.deliverySettle_confirmBtn).performClick();
        runUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(2, StubServer.store().table("settlements").size());
        assertEquals("1", Store.str(StubServer.store().first("orders", "OrderNo", "CD0000000003"), "IsSettled"));
    }
    //endregion

    @Test
    public void truckCheckedInAsArrivedShowsVoyageAndPrintsSlip() {
        login(TRANSPORT);
        // With Config.isTruckDisc on, the scan-type radio button below is expected to be visible.
        Config.isTruckDisc = true;
        choosePrinter("POS80-B");
        try {
            TruckRecordActivity activity = Robolectric.buildActivity(TruckRecordActivity.class,
                    new Intent(mContext, TruckRecordActivity.class)).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.truckRecord_scanTypeRdoBtn1).getVisibility());
            ((EditText) activity.findViewById(R.id.truckRecord_voyageIdEdtTxt)).setText("V1");
            // Confirming voyage V1 records an arrival, OperType "1", and fills the voyage details.
            activity.findViewById(R.id.truckRecord_confirmBtn).performClick();
            runUntil(() -> "V1".equals(text(activity, R.id.truckRecord_voyageIdTv)));

            JsonObject record = StubServer.store().first("truckRecords", "VoyageId", "V1");
            assertEquals("1", Store.str(record, "OperType"));
            assertEquals("川A12345", text(activity, R.id.truckRecord_truckCodeTv));
            assertEquals("成都仓库", text(activity, R.id.truckRecord_createDeptNameTv));
            // The slip is awaited through its voyage line before its other lines are checked.
            runUntil(() -> ShadowLog.getLogsForTag("Printer").stream().anyMatch(l -> l.msg.contains("车次号:V1")));
            // V1 carries CD0000000001..3 (freight 60 + 40 + 80), the first truck to arrive.
            assertTrue(ShadowLog.getLogsForTag("Printer").stream().anyMatch(l -> l.msg.contains("运单数:3") && l.msg.contains("货量:180.0")));
            assertTrue(ShadowLog.getLogsForTag("Printer").stream().anyMatch(l -> l.msg.contains("流水号:1")));
        } finally {
            Config.isTruckDisc = false;
            MainApplication.PRINT_BLUE_IS_ENABLE = false;
            MainApplication.PRINT_ORDER_ADDR = "";
        }
    }

    @Test
    public void exceptionInStockNeedsOrderNoAndRecordsReason() {
        login(WAREHOUSE);
        // ANDROID_ID is set before the screen opens; MobileUtil.getIemiNo falls back to this value
        // when no IMEI is available.
        Settings.Secure.putString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        InstockExceptionActivity activity = Robolectric.buildActivity(InstockExceptionActivity.class,
                new Intent(mContext, InstockExceptionActivity.class)).setup().get();
        ((Spinner) activity.findViewById(R.id.instockException_remarkSpn)).setSelection(1);
        // The looper is idled so the spinner's selection callback runs and fills in the reason
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该运单未装车.", text(activity, R.id.instockException_reasonEdtTxt));

        // An empty order number is rejected on the screen: a toast appears and nothing is written
        // to the server.
        activity.findViewById(R.id.instockException_confirmBtn).performClick();
        assertEquals("运单号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.store().table("instockExceptions").isEmpty());

        ((EditText) activity.findViewById(R.id.instockException_orderNoEdtTxt)).setText("cd0000000004");
        // The lower-case number is accepted and stored in upper case, as the lookup of
        // CD0000000004 shows.
        activity.findViewById(R.id.instockException_confirmBtn).performClick();
        runUntil(() -> "已成功入库".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject row = StubServer.store().first("instockExceptions", "OrderNo", "CD0000000004");
        assertEquals("该运单未装车.", Store.str(row, "ErrorReason"));
        // The in-stock moves the order's current department to the warehouse user's department.
        assertEquals("成都仓库", Store.str(StubServer.store().first("orders", "OrderNo", "CD0000000004"), "CurrentDeptName"));
    }

    //region helpers
    /** Opens 客户签收 as the home tile does, for the destination clerk, with the Newland scanner. */
    private DeliverySettleActivity openDeliverySettle() {
        login(DEST_BRANCH);
        // The model is set before the activity is built, so the activity sees it from onCreate on.
        ShadowBuild.setModel("NLS-MT66");
        return Robolectric.buildActivity(DeliverySettleActivity.class,
                new Intent(mContext, DeliverySettleActivity.class)).setup().get();
    }


    /** The Bluetooth printer chosen in the settings, bonded to the device. */
    private static void choosePrinter(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The device gets the same address as PRINT_ORDER_ADDR, so an address lookup such as
        // BluePrintUtil.findBondedDevice finds it among the bonded devices.
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName(name);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        MainApplication.PRINT_BLUE_IS_ENABLE = true;
        MainApplication.PRINT_WIFI_IS_ENABLE = false;
        MainApplication.PRINT_ORDER_ADDR = "00:11:22:33:44:55";
    }

    /** Ticks a row's box as the clerk does. */
    private static void tick(RecyclerView rows, int position) {
        // Clicks the row's own check box, not the row itself, through the laid-out holder.
        layout(rows).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_delivery_settle_cbx).performClick();
    }

    private static RecyclerView layout(RecyclerView rows) {
        // Measuring and laying out at a fixed 480x1600 makes the RecyclerView bind its holders.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        return rows;
    }

    /** The Newland handheld's scanner broadcast (NLS-MT66). */
    private void scan(String label) {
        mContext.sendBroadcast(new Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_BARCODE1", label));
        // Idling the main looper delivers the broadcast before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
    //endregion
}
