/*
 * Robolectric tests of stock taking against the stub server. Each test logs in the warehouse clerk
 * and sets the scanner model. It then opens the taking screen, which starts a take on the server,
 * and sends labels as scanner broadcasts. Every scan is checked twice: on screen, by polling with
 * runUntil until the reply lands, and in the stub store's stockTakes and stockScans tables. The
 * second test follows a finished take through the screens it starts, then through the record list
 * and the report, using started() to pick the right intent.
 */
package com.prironor.tms.main.lzblt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.entity.StockOrder;
import com.prironor.tms.main.lzblt.entity.StockOrderResult;
import com.prironor.tms.main.lzblt.entity.StockRecord;
import com.prironor.tms.main.lzblt.ui.activity.main.StockRecordActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.StockReportActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.StockResultListActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.StockTakingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.HashSet;

import tmsstub.Store;
import tmsstub.StubServer;

/**
 * Stock taking: the warehouse clerk CK01 counts 成都仓库, which holds CD0000000005 (3
 * pieces) and CD0000000006 (2 pieces), with the Newland handheld's scanner.
 */
public class StockTakingTest extends StubTestBase {

    @Test
    public void scannedLabelIsCountedAndUnknownLabelIsRefused() {
        StockTakingActivity activity = openStockTaking();
        ListView list = (ListView) activity.findViewById(R.id.stockTaking_listview);
        // A freshly opened take lists the two seeded waybills, with none counted yet.
        assertEquals("2单", text(activity, R.id.stockTaking_orderCountTv));
        assertEquals("0单", text(activity, R.id.stockTaking_takedOrderCountTv));

        scan("CD0000000006-1");
        // The condition re-reads row 0 on every poll because the adapter's content changes when
        // the reply arrives. The scanned waybill is expected at the top.
        runUntil(() -> ((StockOrderResult) list.getAdapter().getItem(0)).StockQty == 1);
        assertEquals("CD0000000006", ((StockOrderResult) list.getAdapter().getItem(0)).OrderNo);
        JsonObject piece = StubServer.store().first("stockScans", "BarOrderNo", "CD0000000006-1");
        // The stored scan must carry the id of the take that openStockTaking started, which is the
        // only row in stockTakes.
        assertEquals(Store.str(StubServer.store().table("stockTakes").get(0), "StockId"), Store.str(piece, "StockId"));
        scan("CD0000000006-2");
        // Waiting on the counter lets the reply to this scan land before the unknown label is
        // sent.
        runUntil(() -> "1单".equals(text(activity, R.id.stockTaking_takedOrderCountTv)));

        scan("CD9999999999-1");
        // getLatestAlertDialog stays null until some dialog is shown. The title check ties the
        // dialog to this failed scan rather than to any earlier dialog.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "盘点失败".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("条码CD9999999999-1不存在,请核对", shadowOf(error).getMessage().toString());
        // Only the two valid pieces are stored. The refused label added no row.
        assertEquals(2, StubServer.store().table("stockScans").size());
    }

    @Test
    public void finishedTakeIsClosedAndItsRecordOpensResultsAndReport() {
        StockTakingActivity activity = openStockTaking();
        ListView list = (ListView) activity.findViewById(R.id.stockTaking_listview);
        // The three scans take both pieces of CD0000000006 and one of the three pieces of
        // CD0000000005, leaving the latter short by two.
        String[][] scans = {{"CD0000000006", "1"}, {"CD0000000006", "2"}, {"CD0000000005", "1"}};
        for (String[] s : scans) {
            scan(s[0] + "-" + s[1]);
            // Each scan must show its waybill at row 0 with StockQty equal to the piece number.
            // For example, CD0000000006-2 waits for StockQty 2. This ensures each reply is applied
            // before the next label is sent.
            runUntil(() -> s[0].equals(((StockOrderResult) list.getAdapter().getItem(0)).OrderNo)
                    && ((StockOrderResult) list.getAdapter().getItem(0)).StockQty == Integer.parseInt(s[1]));
        }

        activity.findViewById(R.id.stockTaking_stockFinishBtn).performClick();
        // The finish button closes the screen. Only after that are the stored status and the
        // started intents read.
        runUntil(activity::isFinishing);
        JsonObject take = StubServer.store().table("stockTakes").get(0);
        assertEquals("已完成", Store.str(take, "StockStatusName"));
        Intent results = started(activity, StockResultListActivity.class);
        // The results screen is built from the very intent the taking screen started, so it gets
        // the same extras.
        StockResultListActivity resultList = Robolectric.buildActivity(StockResultListActivity.class, results).setup().get();
        RecyclerView rows = (RecyclerView) resultList.findViewById(R.id.stockResultList_recyclerView);
        // Two result rows are expected, one for each waybill of the take.
        runUntil(() -> rows.getAdapter().getItemCount() == 2);

        // 盘点记录: the finished take, whose row opens the results with the report on top.
        StockRecordActivity records = Robolectric.buildActivity(StockRecordActivity.class,
                new Intent(mContext, StockRecordActivity.class)).setup().get();
        ListView recordList = (ListView) records.findViewById(R.id.stockRecord_listview);
        // The record list comes from the server, so the adapter can still be null on the first
        // polls.
        runUntil(() -> recordList.getAdapter() != null && recordList.getAdapter().getCount() == 1);
        StockRecord record = (StockRecord) recordList.getAdapter().getItem(0);
        assertEquals(8, record.StockStatus);
        // ScanQty 3 equals the three scans sent above.
        assertEquals(3, record.ScanQty);
        View row = recordList.getAdapter().getView(0, null, recordList);
        assertEquals("已完成", ((TextView) row.findViewById(R.id.item_listview_stock_record_stockStatusTv)).getText().toString());
        row.findViewById(R.id.item_listview_stock_record_detailLayout).performClick();
        // The click's start is run by idling the looper before the record screen's intents are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent report = started(records, StockReportActivity.class);

        StockReportActivity reportActivity = Robolectric.buildActivity(StockReportActivity.class, report).setup().get();
        ListView abnormal = (ListView) reportActivity.findViewById(R.id.stockReport_listview);
        runUntil(() -> abnormal.getAdapter() != null && abnormal.getAdapter().getCount() == 1);
        // Expected figures from the seed and the scans: 2 waybills with 3+2=5 pieces, 2 waybills
        // touched, and 3 pieces scanned. CD0000000005 is the one exception, missing 3-1=2 pieces.
        assertEquals("2", text(reportActivity, R.id.stockReport_stockOrderCountTv));
        assertEquals("5", text(reportActivity, R.id.stockReport_stockItemQtyTv));
        assertEquals("2", text(reportActivity, R.id.stockReport_takedOrderCountTv));
        assertEquals("3", text(reportActivity, R.id.stockReport_takedItemQtyTv));
        assertEquals("1", text(reportActivity, R.id.stockReport_exceptionOrderCountTv));
        assertEquals("2", text(reportActivity, R.id.stockReport_exceptionItemQtyTv));
        StockOrder shortOrder = (StockOrder) abnormal.getAdapter().getItem(0);
        assertEquals("CD0000000005", shortOrder.OrderNo);
        // RealQty 1 is the single piece of CD0000000005 that was scanned.
        assertEquals(1, shortOrder.RealQty);
        assertEquals(1, shortOrder.ErrorType);
    }

    //region helpers
    /** Opens the screen as the home tile does (no extras), which starts a take on the server. */
    private StockTakingActivity openStockTaking() {
        login(WAREHOUSE);
        // The model is set before the activity is built, so the screen is created while this model
        // is in effect.
        ShadowBuild.setModel("NLS-MT66");
        StockTakingActivity activity = Robolectric.buildActivity(StockTakingActivity.class,
                new Intent(mContext, StockTakingActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.stockTaking_listview);
        // Two rows mean the server has answered the start of the take.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return activity;
    }

    /** Of the two screens a finished take opens (results, report on top), the intent of the one asked for. */
    private static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes each intent it returns, so this helper uses up both
        // starts. It works only once per activity, which is why the test calls it once on the
        // taking screen and once on the record screen.
        Intent first = shadowOf(activity).getNextStartedActivity();
        Intent second = shadowOf(activity).getNextStartedActivity();
        // The check compares sets because the two screens may be started in either order. The
        // assertion fails if anything other than exactly these two was started.
        assertEquals(new HashSet<>(Arrays.asList(StockResultListActivity.class.getName(), StockReportActivity.class.getName())),
                new HashSet<>(Arrays.asList(first.getComponent().getClassName(), second.getComponent().getClassName())));
        return first.getComponent().getClassName().equals(screen.getName()) ? first : second;
    }

    /** The Newland handheld's scanner broadcast (NLS-MT66). */
    private void scan(String label) {
        // Idling delivers the broadcast to the screen's receiver on the main looper. The server's
        // reply to the scan still needs a runUntil.
        mContext.sendBroadcast(new Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_BARCODE1", label));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // This throws if the id is missing from the activity or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
    //endregion
}
