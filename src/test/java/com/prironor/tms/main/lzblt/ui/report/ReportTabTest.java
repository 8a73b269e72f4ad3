/*
 * Each test logs in as one of StubTestBase's roles, opens a report screen under Robolectric and
 * gives runUntil the condition to wait for before reading rows, usually an adapter reaching its
 * expected count. StubServer computes the reports from its order store, so a test that needs other
 * data adds orders there first, as waybillToday does. Follow-on screens are built by hand from the
 * intent the previous screen recorded, because Robolectric records started activities instead of
 * launching them.
 */
package com.prironor.tms.main.lzblt.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.StubTestBase;
import com.prironor.tms.main.lzblt.adapter.ReportArrivalAdapter;
import com.prironor.tms.main.lzblt.adapter.ReportListAdapter;
import com.prironor.tms.main.lzblt.entity.ReportForLoading;
import com.prironor.tms.main.lzblt.ui.activity.report.ReportArrivalActivity;
import com.prironor.tms.main.lzblt.ui.activity.report.ReportForLoadingActivity;
import com.prironor.tms.main.lzblt.ui.activity.report.ReportListActivity;
import com.prironor.tms.main.lzblt.ui.activity.report.ReportStockCheckActivity;
import com.prironor.tms.main.lzblt.ui.fragment.ReportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import tmsstub.StubServer;

/**
 * The app's report tab: the three reports as ReportFragment opens them, against the seed's
 * waybills (西安雁塔分理处 receives CD0000000001/3/5/6 from 成都武侯分理处 and CD0000000002 from
 * 成都金牛分理处; CD0000000003 is signed in there).
 */
public class ReportTabTest extends StubTestBase {

    /**
     * The arrival list puts a total row first, then one row per billing department in the order
     * met; the total sums the department rows (286 + 50 = 336), and its left amount drops the
     * signed-in waybill (336 - 119 = 217).
     */
    @Test
    public void arrivalReportTotalsBillingDepartmentsAndRowListsItsWaybills() {
        login(DEST_BRANCH);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its view and the report buttons
        // exist for the findViewById on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ReportFragment.getInstance()).commitNow();
        View arrivalBtn = host.findViewById(R.id.report_arrivalBtn);
        runUntil(arrivalBtn::isEnabled);
        arrivalBtn.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportArrivalActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the recorded intent hands the arrival screen whatever extras the fragment
        // put on it.
        ReportArrivalActivity arrival = Robolectric.buildActivity(ReportArrivalActivity.class, intent).setup().get();
        ((EditText) arrival.findViewById(R.id.reportArrival_startDateEdtTxt)).setText("2024-05-06");
        arrival.findViewById(R.id.reportArrival_searchIv).performClick();
        RecyclerView rows = (RecyclerView) arrival.findViewById(R.id.reportArrival_recyclerView);
        ReportArrivalAdapter adapter = (ReportArrivalAdapter) rows.getAdapter();
        runUntil(() -> adapter.getItemCount() == 3);

        ReportForLoading total = adapter.getList().get(0), wuhou = adapter.getList().get(1), jinniu = adapter.getList().get(2);
        assertNull(total.billDeptName);
        assertEquals("336", total.totalAmount);
        assertEquals("217", total.leftAmount);      // CD0000000003 (119) is signed in
        assertEquals("成都武侯分理处", wuhou.billDeptName);
        assertEquals("4", wuhou.totalOrderCount);
        assertEquals("245", wuhou.totalAmountFreight);
        assertEquals("286", wuhou.totalAmount);
        assertEquals("成都金牛分理处", jinniu.billDeptName);
        assertEquals("1", jinniu.totalOrderCount);
        assertEquals("50", jinniu.totalAmount);

        // A RecyclerView creates view holders only when laid out, so without this measure and
        // layout findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Position 1 is the first department row, whose four waybills the list screen then shows.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent listIntent = shadowOf(arrival).getNextStartedActivity();
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class, listIntent).setup().get();
        ReportListAdapter orders = (ReportListAdapter) ((RecyclerView) list.findViewById(R.id.reportList_recyclerView)).getAdapter();
        runUntil(() -> orders.getItemCount() == 4);
        assertEquals("CD0000000001", orders.getList().get(0).OrderNo);
        assertEquals("CD0000000006", orders.getList().get(3).OrderNo);
        assertEquals("60", orders.getList().get(0).totalAmountFreight);
    }

    /**
     * No search is clicked, because the screen queries on opening. Worked: total 40 + 70 + 25 =
     * 135, left 135 - 70 = 65, because the second order has a voyage; own-department row 40 + 70 =
     * 110 with 40 left. The total row's amounts are asserted with a decimal, the department row's
     * without.
     */
    @Test
    public void volumeReportForOwnDepartmentLoadsOnOpening() {
        login(BRANCH);
        // The asserted totals cover only orders stamped with today, so seed orders fall outside
        // the range the screen opens with.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waybillToday("CD0000000901", today, "西安雁塔分理处", "", "40");
        waybillToday("CD0000000902", today, "西安雁塔分理处", "V1", "70");
        waybillToday("CD0000000903", today, "成都金牛分理处", "", "25");

        ReportForLoadingActivity activity = Robolectric.buildActivity(ReportForLoadingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.reportForLoading_forLoadingLv);
        // Three items: the total row, then the two destination departments of the added orders.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        ReportForLoading total = (ReportForLoading) list.getAdapter().getItem(0);
        ReportForLoading xian = (ReportForLoading) list.getAdapter().getItem(1);
        assertEquals("135.0", total.totalAmount);
        assertEquals("65.0", total.leftAmount);     // CD0000000902 is on voyage V1
        assertEquals("西安雁塔分理处", xian.deptName);
        assertEquals("2", xian.totalOrderCount);
        assertEquals("110", xian.totalAmount);
        assertEquals("40", xian.leftAmount);
    }

    /**
     * An empty department field must produce the prompt toast and leave the list without rows.
     */
    @Test
    public void stockCheckWithoutDepartmentIsRefused() {
        login(HEAD_OFFICE);
        ReportStockCheckActivity activity = Robolectric.buildActivity(ReportStockCheckActivity.class).setup().get();
        activity.findViewById(R.id.reportStockCheck_searchIv).performClick();
        // Idling the main looper runs posted work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入盘点部门", ShadowToast.getTextOfLatestToast());
        assertFalse(((RecyclerView) activity.findViewById(R.id.reportStockCheck_recyclerView)).getAdapter().getItemCount() > 0);
    }


    /**
     * Clones seed order CD0000000004 with deepCopy so the seed row stays unchanged, then overrides
     * number, date, destination, voyage and amount. Every other field keeps the seed's value,
     * including the billing department, which decides which brand's reports see the order. An
     * empty voyageId keeps the order off any voyage.
     */
    private static void waybillToday(String orderNo, String today, String disc, String voyageId, String amount) {
        JsonObject order = StubServer.store().first("orders", "OrderNo", "CD0000000004").deepCopy();
        order.addProperty("OrderNo", orderNo);
        order.addProperty("OrderDate", today + " 08:00:00");
        order.addProperty("DiscDeptName", disc);
        order.addProperty("VoyageId", voyageId);
        order.addProperty("TotalAmount", amount);
        StubServer.store().table("orders").add(order);
    }
}
