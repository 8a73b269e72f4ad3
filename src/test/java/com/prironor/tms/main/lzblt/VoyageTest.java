/*
 * Drives the voyage screens under Robolectric against the stub server. Each test logs in, and
 * fills the caches where a screen reads them. Tests that need an existing voyage first put the row
 * V9 into the server store through newVoyage. A test works the views and waits with runUntil while
 * replies arrive off the main thread. It then checks both what the screen shows and the rows the
 * server store now holds.
 */
package com.prironor.tms.main.lzblt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.entity.LoadedOrder;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.entity.VoyageResult;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageAddActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageDepartActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageLoadingActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.VoyageLoadingDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import tmsstub.Store;
import tmsstub.StubServer;

/**
 * Voyages: create one from the home tile's screen, load it by scan, depart it, unload a
 * piece in the detail screen; the warehouse clerk CK01 of 成都仓库 has the tile, the truck 川A55555
 * in the cache and the waybills CD0000000005 (3 pieces) and CD0000000006 waiting for 西安雁塔分理处.
 */
public class VoyageTest extends StubTestBase {

    /**
     * DEST is the destination typed in and stored on V9. ORDER is the waybill whose piece labels
     * are scanned as ORDER plus "-n".
     */
    private static final String DEST = "西安雁塔分理处", ORDER = "CD0000000005";

    @Test
    public void voyageCreatedOnAddScreenIsOnServerAndOpensScanLoading() {
        // The caches must be filled here, because the truck and driver suggestions come from the
        // local truck cache.
        loginAndFillCaches(WAREHOUSE);
        VoyageAddActivity activity = Robolectric.buildActivity(VoyageAddActivity.class,
                new Intent(mContext, VoyageAddActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.voyageAdd_discDeptNameEdtTxt)).setText(DEST);
        // Focusing the plate lists the department's cached trucks; the only one is applied at once.
        EditText truck = (EditText) activity.findViewById(R.id.voyageAdd_truckCodeEdtTxt);
        truck.requestFocus();
        // The driver field is filled from the single cached truck, without any typing.
        assertEquals("陈师傅", ((EditText) activity.findViewById(R.id.voyageAdd_driverNameEdtTxt)).getText().toString());
        activity.findViewById(R.id.voyageAdd_confirmBtn).performClick();

        // Confirming posts to the server, and the next screen only starts after the reply. That is
        // why the test polls for the started intent.
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoyageLoadingActivity.class.getName(), next.getComponent().getClassName());
        // The loading screen receives the created voyage, whose id is used to find the stored row.
        Voyage voyage = (Voyage) next.getExtras().getSerializable(Voyage.class.getName());
        JsonObject stored = StubServer.store().first("voyages", "VoyageId", voyage.voyageId);
        assertNotNull(stored);
        assertEquals("川A55555", Store.str(stored, "TruckCode"));
        assertEquals("13800000005", Store.str(stored, "DriverMobile"));
        assertEquals(DEST, Store.str(stored, "DiscPlaceName"));
        // This is the same department id that newVoyage uses for 成都仓库.
        assertEquals("D104", Store.str(stored, "CreateDeptId"));
        assertEquals("0", Store.str(stored, "IsLoaded"));
    }

    @Test
    public void voyageWithoutDriverIsRefused() {
        // Only login, with no caches, so nothing fills the driver and the field stays empty.
        login(WAREHOUSE);
        // The row count is taken before the click, so the last assertion shows no voyage row was
        // added.
        int before = StubServer.store().table("voyages").size();
        VoyageAddActivity activity = Robolectric.buildActivity(VoyageAddActivity.class,
                new Intent(mContext, VoyageAddActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.voyageAdd_discDeptNameEdtTxt)).setText(DEST);
        ((EditText) activity.findViewById(R.id.voyageAdd_truckCodeEdtTxt)).setText("川A99999");
        activity.findViewById(R.id.voyageAdd_confirmBtn).performClick();
        // The refusal appears as a toast, so one idle pass of the main looper is enough.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("驾驶员姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.store().table("voyages").size());
    }

    @Test
    public void editsOnAddScreenSurviveReturnFromDepartScreen() {
        login(WAREHOUSE);
        Intent intent = new Intent(mContext, VoyageAddActivity.class);
        // Passing an existing voyage opens the add screen with its fields already filled in, as
        // the next assertion checks.
        intent.putExtra(Voyage.class.getName(), newVoyage());
        ActivityController<VoyageAddActivity> controller = Robolectric.buildActivity(VoyageAddActivity.class, intent).setup();
        EditText remark = (EditText) controller.get().findViewById(R.id.voyageAdd_remarkEdtTxt);
        assertEquals(DEST, text(controller.get(), R.id.voyageAdd_discDeptNameEdtTxt));
        remark.setText("改后备注");
        controller.get().mActionBarContentTv.performClick();    // 配载管理
        // This runs the lifecycle of leaving the screen and coming back to it. A later reload from
        // the voyage extra would overwrite the edited remark.
        controller.pause().stop().restart().start().resume();
        assertEquals("改后备注", remark.getText().toString());
    }

    @Test
    public void departmentSuggestionsLeaveOutRowsWithoutShortCode() {
        // The extra department is added to the server before the caches are filled, so it reaches
        // the local department cache. It has an empty type.
        department("D201", "D203", "西安高新分理处", "");
        loginAndFillCaches(WAREHOUSE);
        VoyageDepartActivity activity = Robolectric.buildActivity(VoyageDepartActivity.class,
                new Intent(mContext, VoyageDepartActivity.class)).setup().get();
        AutoCompleteTextView disc = (AutoCompleteTextView) activity.findViewById(R.id.voyageDepart_discDeptNameAutoTv);
        disc.setText("西安");
        // Only two suggestions remain for "西安", so the row added above is not among them.
        assertEquals(2, disc.getAdapter().getCount());
    }

    @Test
    public void scannedLabelLoadsPieceAndSameLabelAgainIsDuplicate() {
        login(WAREHOUSE);
        // The device model decides which scanner broadcast the app listens to. scan() sends that
        // model's broadcast.
        ShadowBuild.setModel("NLS-MT66");
        VoyageLoadingActivity activity = openScanLoading(newVoyage());

        scan(ORDER + "-1");
        // The loaded counter changes only after the server answers the scan.
        runUntil(() -> "1/1/3".equals(text(activity, R.id.voyageLoading_loadedOrderTv)));
        JsonObject piece = StubServer.store().first("loadScans", "BarcodeNo", ORDER + "-1");
        // The scan is recorded against V9, the voyage newVoyage put in the store.
        assertEquals("V9", Store.str(piece, "VoyageId"));
        assertEquals("0", Store.str(piece, "ErrorType"));   // a scan sends no error type
        // 2 waybills, 5 pieces waiting: one waybill untouched, 4 pieces left.
        assertEquals("1/4", text(activity, R.id.voyageLoading_stockOrderTv));

        scan(ORDER + "-1");
        // Scanning the same label again must end in a toast mentioning 重复.
        runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("重复"));
        // Exactly one loadScans row exists for the label, so the repeat scan stored nothing.
        assertEquals(1, StubServer.store().find("loadScans", r -> Store.str(r, "BarcodeNo").equals(ORDER + "-1")).size());
    }

    @Test
    public void departingMovesVoyageFromToLoadToLoaded() {
        login(WAREHOUSE);
        // Only the server row matters here. The depart screen loads its list from the server.
        newVoyage();
        VoyageDepartActivity activity = Robolectric.buildActivity(VoyageDepartActivity.class,
                new Intent(mContext, VoyageDepartActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.voyageDepart_listview);
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        activity.findViewById(R.id.voyageDepart_voyageDepartBtn).performClick();
        // Departing asks for confirmation first; the positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The not-yet-loaded list empties once the server has marked V9 as loaded.
        runUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals("1", Store.str(StubServer.store().first("voyages", "VoyageId", "V9"), "IsLoaded"));

        activity.mActionBarContentTv.performClick();    // 已装车
        // After switching to the loaded tab, a search is needed to fetch its rows.
        activity.findViewById(R.id.voyageDepart_searchBtn).performClick();
        runUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("V9", ((Voyage) list.getAdapter().getItem(0)).voyageId);
        assertEquals("1", ((Voyage) list.getAdapter().getItem(0)).voyageStatus);
    }

    @Test
    public void unloadingPieceInDetailTakesItOffVoyage() {
        login(WAREHOUSE);
        ShadowBuild.setModel("NLS-MT66");
        VoyageLoadingActivity loading = openScanLoading(newVoyage());
        // The second piece of the waybill is scanned.
        scan(ORDER + "-2");
        runUntil(() -> "1/1/3".equals(text(loading, R.id.voyageLoading_loadedOrderTv)));

        // A row opens the per-piece detail, as the loading screen starts it.
        ListView rows = (ListView) loading.findViewById(R.id.voyageLoading_orderListLv);
        rows.performItemClick(null, 0, 0);
        // Robolectric does not start the detail screen on its own. The intent the loading screen
        // asked to start is built into an activity by hand.
        Intent detailIntent = shadowOf(loading).getNextStartedActivityForResult().intent;
        VoyageLoadingDetailActivity detail = Robolectric.buildActivity(VoyageLoadingDetailActivity.class, detailIntent).setup().get();
        ListView pieces = (ListView) detail.findViewById(R.id.voyageLoadingDetail_listview);
        // The detail lists all three pieces of the waybill, whether scanned or not.
        runUntil(() -> pieces.getAdapter() != null && pieces.getAdapter().getCount() == 3);
        // The second row must carry scanStatus 2; the unload below acts on this same row.
        assertEquals(2, ((LoadedOrder) pieces.getAdapter().getItem(1)).scanStatus);

        pieces.performItemClick(null, 1, 1);
        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogVoyageLoading_unloadingBtn).performClick();
        // The detail screen finishes only after the server reply to the unload.
        runUntil(detail::isFinishing);

        // No scan of the waybill is left on the server.
        assertTrue(StubServer.store().find("loadScans", r -> Store.str(r, "OrderNo").equals(ORDER)).isEmpty());
        Bundle result = shadowOf(detail).getResultIntent().getExtras();
        // The result handed back to the loading screen reports zero scanned pieces.
        assertEquals(0, ((VoyageResult) result.getSerializable(LoadedOrder.class.getName())).scanQty);
    }

    //region helpers
    /** A voyage of 成都仓库 to 西安雁塔分理处 for today, not yet loaded. */
    private Voyage newVoyage() {
        // The store row and the returned Voyage share the id, destination, truck and driver, so
        // the screens and the server agree on V9.
        JsonObject v = new JsonObject();
        v.addProperty("VoyageId", "V9");
        v.addProperty("VoyageNo", "FC9");
        v.addProperty("CreateDeptId", "D104");
        v.addProperty("CreateDeptName", "成都仓库");
        v.addProperty("DiscPlaceName", DEST);
        v.addProperty("TruckCode", "川A55555");
        v.addProperty("DriverName", "陈师傅");
        v.addProperty("DriverMobile", "13800000005");
        // LoadEtd is formatted from the current clock, so the row's date is always the day the
        // test runs.
        v.addProperty("LoadEtd", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        v.addProperty("IsLoaded", "0");
        v.addProperty("BizAreaCode", "");
        StubServer.store().table("voyages").add(v);
        Voyage voyage = new Voyage();
        voyage.voyageId = "V9";
        voyage.discDeptName = DEST;
        voyage.truckCode = "川A55555";
        voyage.driverName = "陈师傅";
        voyage.BizAreaCode = "";
        return voyage;
    }

    private VoyageLoadingActivity openScanLoading(Voyage voyage) {
        Intent intent = new Intent(mContext, VoyageLoadingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Voyage.class.getName(), voyage);
        intent.putExtras(bundle);
        VoyageLoadingActivity activity = Robolectric.buildActivity(VoyageLoadingActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.voyageLoading_orderListLv);
        // Two rows are awaited, one for each of the two waybills waiting for DEST.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return activity;
    }

    /** The Newland handheld's scanner broadcast (NLS-MT66). */
    private void scan(String label) {
        // The extra key carries the scanned text. Idling runs the app's receiver before the call
        // returns.
        mContext.sendBroadcast(new Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_BARCODE1", label));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
    //endregion
}
