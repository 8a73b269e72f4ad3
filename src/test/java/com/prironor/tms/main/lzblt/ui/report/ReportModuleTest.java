/*
 * Robolectric tests of the report module, run against an in-process stub server whose store is
 * seeded and changed per test. Each test logs in as brand 3, then builds report activities or the
 * report menu fragment and drives their views. Tests wait on asynchronous loads with runUntil
 * rather than asserting at once. Two helpers add data to the store: waybill clones the seeded
 * order, and fillModuleDeptCache triggers the department cache load and waits for it.
 */
package com.prironor.tms.main.lzblt.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.prironor.main.core.util.pinyin.SortModel;
import com.prironor.main.core.view.SideBar;
import com.prironor.main.report.R;
import com.prironor.main.report.cache.DeptInfoAccess;
import com.prironor.main.report.entity.model.Menu;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.ui.ReportArrivalActivity;
import com.prironor.main.report.ui.ReportReceiveActivity;
import com.prironor.main.report.ui.ReportStockActivity;
import com.prironor.main.report.ui.ReportVoyageLoadedActivity;
import com.prironor.main.report.ui.SortModelActivity;
import com.prironor.tms.main.lzblt.StubTestBase;
import com.prironor.tms.main.lzblt.adapter.MainMenuAdapter;
import com.prironor.tms.main.lzblt.presenter.NewReportPresenter;
import com.prironor.tms.main.lzblt.ui.fragment.NewReportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tmsstub.Store;
import tmsstub.StubServer;

/**
 * The report module for LH01 of 联合物流重庆分理处, brand 3: its waybill LH0000000001 goes to
 * 联合物流贵阳分理处 (freight 70, COD 300).
 */
public class ReportModuleTest extends StubTestBase {

    @Test
    public void receiveReportTotalsDestinationsOfBillingDepartment() {
        login(BRAND3);
        // With the seeded waybill, Guiyang gets 70+30 freight and 300+100 COD over 2 orders, and
        // Chongqing gets 25 freight and 0 COD.
        waybill("LH0000000002", "联合物流贵阳分理处", "30", "100");
        waybill("LH0000000003", "联合物流重庆分理处", "25", "0");
        ReportReceiveActivity activity = Robolectric.buildActivity(ReportReceiveActivity.class).setup().get();
        // Before any input, the billing department field already holds the logged-in department.
        assertEquals("联合物流重庆分理处", ((AutoCompleteTextView) activity.findViewById(R.id.reportReceive_billDeptNameAutoTv)).getText().toString());
        ((EditText) activity.findViewById(R.id.reportReceive_statDateEdtTxt)).setText("2024-05-01");
        ((EditText) activity.findViewById(R.id.reportReceive_endDateEdtTxt)).setText("2024-05-31");
        // The dates must be set before the search, because the click reads them from the two
        // fields.
        activity.findViewById(R.id.reportReceive_searchBtn).performClick();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.reportReceive_recyclerView)).getAdapter();
        // Four rows are expected: an empty first entry, the grand total, and one row per
        // destination.
        runUntil(() -> adapter.getItemCount() == 4);

        List<ReportOrderTotal> rows = ((com.prironor.main.report.adapter.ReportReceiveAdapter) adapter).getList();
        // The first list entry is null, so the data rows start at index 1.
        assertNull(rows.get(0));
        assertEquals("总合计", rows.get(1).BillDeptName);
        // Grand total over all 3 orders: freight 70+30+25 = 125, COD 300+100+0 = 400.
        assertEquals(3, rows.get(1).OrderCount);
        assertEquals(125, rows.get(1).TotalAmountFreight);
        assertEquals(400, rows.get(1).TotalCod);
        assertEquals("联合物流贵阳分理处", rows.get(2).DiscDeptName);
        assertEquals(2, rows.get(2).OrderCount);
        assertEquals(100, rows.get(2).TotalAmountFreight);
        assertEquals(400, rows.get(2).TotalCod);
        assertEquals("联合物流重庆分理处", rows.get(3).DiscDeptName);
        assertEquals(25, rows.get(3).TotalAmountFreight);
    }

    @Test
    public void voyageLoadedReportKeepsChosenDatesAfterLeavingAndReturning() {
        login(BRAND3);
        ActivityController<ReportVoyageLoadedActivity> controller = Robolectric.buildActivity(ReportVoyageLoadedActivity.class).setup();
        EditText start = (EditText) controller.get().findViewById(R.id.reportVoyageLoaded_statDateEdtTxt);
        start.setText("2024-05-01");
        // The activity goes through a full stop and restart but is not recreated, so the same
        // EditText reference is checked afterwards.
        controller.pause().stop().restart().start().resume();
        assertEquals("2024-05-01", start.getText().toString());
    }

    @Test
    public void departmentPickedBySideBarLetterAndFilterFillsField() {
        login(BRAND3);
        department("D302", "D303", "遵义联合分理处", "分理处");
        // The cache should hold 3 rows: the two seeded departments plus the one just added.
        fillModuleDeptCache(3);
        ReportArrivalActivity arrival = Robolectric.buildActivity(ReportArrivalActivity.class).setup().get();
        arrival.findViewById(R.id.reportArrival_billDeptIv).performClick();
        Intent pick = shadowOf(arrival).getNextStartedActivityForResult().intent;
        SortModelActivity sort = Robolectric.buildActivity(SortModelActivity.class, pick).setup().get();
        ListView list = (ListView) sort.findViewById(R.id.sortModel_sortLv);
        assertEquals(3, list.getAdapter().getCount());

        // Z: the side bar jumps to 遵义 (ZUNYI...), after the two L departments.
        SideBar sideBar = (SideBar) sort.findViewById(R.id.sortModel_sideBar);
        // The side bar gets a 270-pixel-tall layout so that a touch coordinate maps to a letter;
        // y=255 falls near its bottom.
        sideBar.layout(0, 0, 30, 270);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 255, 0));
        // A side-bar jump may set either the selection or the scroll position, so the position
        // that is not negative is used.
        assertEquals("遵义联合分理处", ((SortModel) list.getAdapter().getItem(list.getSelectedItemPosition() < 0
                ? list.getFirstVisiblePosition() : list.getSelectedItemPosition())).name);
        assertEquals(2, Math.max(list.getSelectedItemPosition(), list.getFirstVisiblePosition()));

        // A character too many matches nothing; deleting it widens the list again.
        ((EditText) sort.findViewById(R.id.sortModel_clearEdtTxt)).setText("贵阳X");
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) sort.findViewById(R.id.sortModel_clearEdtTxt)).setText("贵阳");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(sort.isFinishing());
        // The robolectric shadow does not deliver the picker's result on its own, so the test
        // passes the result intent back to the arrival screen.
        shadowOf(arrival).receiveResult(pick, Activity.RESULT_OK, shadowOf(sort).getResultIntent());
        assertEquals("联合物流贵阳分理处", ((AutoCompleteTextView) arrival.findViewById(R.id.reportArrival_billDeptNameAutoTv)).getText().toString());
    }

    @Test
    public void menuGridShowsRoleReportsAndTapOpensScreen() {
        login(BRAND3);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewReportFragment.getInstance()).commitNow();
        RecyclerView grid = (RecyclerView) host.findViewById(R.id.new_report_recyclerView);
        MainMenuAdapter adapter = (MainMenuAdapter) grid.getAdapter();
        // R05 allows 8 of the menu's reports, and report_vip_sales_performance, which the menu leaves out.
        runUntil(() -> adapter.getItemCount() == 8);
        List<String> codes = new ArrayList<>();
        for (Menu menu : adapter.getList()) codes.add(menu.FunctionCode);
        assertFalse(codes.contains("report_vip_sales_performance"));
        assertFalse(codes.contains("main_orderInputRdoBtn"));

        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(codes.indexOf("report_stock")).itemView.performClick();
        assertEquals(ReportStockActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void departmentCacheIsRefilledWhenServerVersionChanges() {
        login(BRAND3);
        fillModuleDeptCache(2);
        // The server's current department version should be the one stored with the first cache
        // fill.
        String version = Store.str(StubServer.store().settings(), "departmentDbVersion");
        assertEquals(version, new DeptInfoAccess(mContext).getVersion());

        department("D302", "D303", "遵义联合分理处", "分理处");
        // Adding the same key again replaces the old value, so the server now reports a different
        // version, for example "x" becomes "x.1".
        StubServer.store().settings().add("departmentDbVersion", new JsonPrimitive(version + ".1"));
        // Only the changed version makes the reload pick up the new department, which brings the
        // row count to 3.
        fillModuleDeptCache(3);
        assertEquals(version + ".1", new DeptInfoAccess(mContext).getVersion());
    }

    /** As MainPresenter does after log-in: the version check, then the reload on a new version. */
    private void fillModuleDeptCache(int rows) {
        // Constructing the presenter starts the version check and reload; the test keeps no
        // reference to it.
        new NewReportPresenter();
        // Read-only, so that the poll never creates the table while the reload's thread creates it.
        File db = mContext.getDatabasePath("db_dept_report_ydl");
        // The poll succeeds only once the database file exists and the table has exactly the
        // expected number of rows.
        runUntil(() -> {
            if (!db.exists()) return false;
            try (SQLiteDatabase read = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor cursor = read.rawQuery("select * from BA_DEPARTMENT_REPORT_YDL", null)) {
                return cursor.getCount() == rows;
            } catch (SQLiteException e) {
                return false;
            }
        });
    }

    private static void waybill(String orderNo, String disc, String freight, String cod) {
        // The seeded order is deep-copied so that changing the clone leaves the original
        // LH0000000001 unchanged.
        JsonObject order = StubServer.store().first("orders", "OrderNo", "LH0000000001").deepCopy();
        order.addProperty("OrderNo", orderNo);
        order.addProperty("DiscDeptName", disc);
        // Amounts are stored as strings, as the seeded order's fields are passed through
        // unchanged.
        order.addProperty("AmountFreight", freight);
        order.addProperty("AmountCod", cod);
        StubServer.store().table("orders").add(order);
    }
}
