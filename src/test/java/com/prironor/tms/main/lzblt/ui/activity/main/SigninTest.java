/*
 * Runs the inbound sign-in screens at the destination branch against the stub server.
 * openInboundScan builds VoyageSignOrderActivity and waits until its waybill list has loaded. The
 * tests then sign pieces in, either by a scanner broadcast through scan or through the per-waybill
 * detail screen, and check the signScans table and the counters on screen. The line-list test
 * writes sign records straight into the store and toggles the list to read them back.
 * reasonsLoaded reads the detail screen's private reason list by reflection, so a test can wait
 * for the reasons before opening the sign dialog.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.StubTestBase;
import com.prironor.tms.main.lzblt.entity.LoadedOrder;
import com.prironor.tms.main.lzblt.entity.OrderSignin;
import com.prironor.tms.main.lzblt.entity.VoyageSignin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import tmsstub.Store;
import tmsstub.StubServer;

/**
 * Signing in at 西安雁塔分理处 (clerk XA01): voyage V1 from 成都仓库 has brought
 * CD0000000001 (3 pieces), CD0000000002 (2) and CD0000000003 (1, already signed in).
 */
public class SigninTest extends StubTestBase {

    private VoyageSignOrderActivity openInboundScan() {
        VoyageSignOrderActivity activity = Robolectric.buildActivity(VoyageSignOrderActivity.class,
                new Intent(mContext, VoyageSignOrderActivity.class)).setup().get();
        // The list can be null or empty until the asynchronous load finishes, so both cases are
        // waited out.
        runUntil(() -> activity.getOrderSigninList() != null && !activity.getOrderSigninList().isEmpty());
        return activity;
    }

    /**
     * Finds a waybill's row by order number and fails at once if it is not listed.
     */
    private static OrderSignin row(VoyageSignOrderActivity activity, String orderNo) {
        for (OrderSignin o : activity.getOrderSigninList()) if (orderNo.equals(o.OrderNo)) return o;
        throw new AssertionError(orderNo + " not listed");
    }

    @Test
    public void scannedLabelSignsThePieceInAndSecondScanIsADuplicate() {
        login(DEST_BRANCH);
        ShadowBuild.setModel("NLS-MT66");
        VoyageSignOrderActivity activity = openInboundScan();
        TextView signed = (TextView) activity.findViewById(R.id.voyageSignOrder_signedQtyTv);
        // Before any scan the counter reads 1/1/1 from the one waybill already signed in. After
        // one piece of CD0000000002 it reads 2/2/3. The test pins these whole strings.
        assertEquals("1/1/1", signed.getText().toString());
        assertEquals(0, row(activity, "CD0000000002").SignedQty);

        scan("CD0000000002-1");
        // A newly scanned waybill moves to the top of the list, so index 0 is checked after the
        // scan.
        runUntil(() -> "CD0000000002".equals(activity.getOrderSigninList().get(0).OrderNo));
        assertEquals(1, activity.getOrderSigninList().get(0).SignedQty);
        assertEquals("2/2/3", signed.getText().toString());
        JsonObject sign = StubServer.store().first("signScans", "BarcodeNo", "CD0000000002-1");
        assertNotNull(sign);
        // The sign record holds the logged-in branch's department D201 and the voyage V1 the piece
        // arrived on.
        assertEquals("D201", Store.str(sign, "DeptId"));
        assertEquals("V1", Store.str(sign, "VoyageId"));

        // A second scan of the same barcode must only warn: the toast names the barcode, and the
        // table still has one record for it.
        scan("CD0000000002-1");
        // String.valueOf keeps the poll working while no toast has been shown yet.
        runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("重复"));
        assertEquals("条码CD0000000002-1已签收，请勿重复扫描", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.store().find("signScans", r -> "CD0000000002-1".equals(Store.str(r, "BarcodeNo"))).size());
    }

    @Test
    public void pieceSignedInDetailWithReasonReachesServerWithItsErrorType() throws Exception {
        login(DEST_BRANCH);
        VoyageSignOrderActivity list = openInboundScan();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.voyageSignOrder_recyclerView);
        // The RecyclerView position comes from the row's index in the list. Clicking that holder
        // starts the detail screen for a result.
        rows.findViewHolderForAdapterPosition(list.getOrderSigninList().indexOf(row(list, "CD0000000001"))).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;

        OrderSigninDetailActivity detail = Robolectric.buildActivity(OrderSigninDetailActivity.class, open).setup().get();
        ListView pieces = (ListView) detail.findViewById(R.id.orderSigninDetail_listview);
        // Three pieces match the waybill's quantity. The test also waits for the reasons so the
        // dialog's spinner has entries.
        runUntil(() -> pieces.getAdapter() != null && pieces.getAdapter().getCount() == 3 && reasonsLoaded(detail));
        assertEquals("CD0000000001-2", ((LoadedOrder) pieces.getAdapter().getItem(1)).barcodeNo);
        // Position 1 is piece CD0000000001-2, as the assertion above shows. Clicking it opens the
        // sign dialog.
        pieces.performItemClick(null, 1, 1);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Spinner reason = (Spinner) dialog.findViewById(R.id.dialogOrderSignin_reasonSpn);
        // The reason is chosen by its text rather than a fixed index, so a change in the list's
        // order does not break the test.
        for (int i = 0; i < reason.getAdapter().getCount(); i++)
            if ("损货".equals(reason.getAdapter().getItem(i))) reason.setSelection(i);
        dialog.findViewById(R.id.dialogOrderSignin_signinBtn).performClick();
        // The detail screen finishing marks the end of the sign call.
        runUntil(detail::isFinishing);

        JsonObject sign = StubServer.store().first("signScans", "BarcodeNo", "CD0000000001-2");
        // The server stores the reason text with an ErrorType code, and the test expects 3 for 损货.
        assertEquals("3", Store.str(sign, "ErrorType"));
        assertEquals("损货", Store.str(sign, "ErrorReason"));
        assertEquals("1", Store.str(sign, "DiscMode"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The updated OrderSignin comes back under LoadedOrder's class name, now with one piece
        // signed.
        OrderSignin result = (OrderSignin) shadowOf(detail).getResultIntent().getExtras().getSerializable(LoadedOrder.class.getName());
        assertEquals(1, result.SignedQty);
    }

    @Test
    public void lineListShowsVoyagesToSignAndToggledTheSignedOnes() {
        login(DEST_BRANCH);
        VoyageSignOrderActivity scanScreen = openInboundScan();
        // Tapping the action-bar text on the scan screen opens the voyage line list.
        scanScreen.mActionBarContentTv.performClick();
        VoyageSigninListActivity activity = Robolectric.buildActivity(VoyageSigninListActivity.class,
                shadowOf(scanScreen).getNextStartedActivity()).setup().get();
        ListView voyages = (ListView) activity.findViewById(R.id.voyageSigninList_listview);
        runUntil(() -> voyages.getAdapter() != null && voyages.getAdapter().getCount() > 0);
        VoyageSignin v1 = (VoyageSignin) voyages.getAdapter().getItem(0);
        assertEquals("V1", v1.voyageId);
        // V1 totals three waybills and 3 + 2 + 1 = 6 pieces from the seed.
        assertEquals(3, v1.orderCount);
        assertEquals(6, v1.totalQty);

        // The row's detail button lists the voyage's waybills.
        voyages.performItemClick(null, 0, 0);
        // The row click first selects V1. The detail button then lists that selected voyage's
        // waybills.
        activity.findViewById(R.id.voyageSigninList_voyageSigninDetailBtn).performClick();
        runUntil(() -> ShadowAlertDialog.getLatestDialog() != null
                && ((ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.dialogVoyageSignin_listview)).getAdapter() != null);
        assertEquals(3, ((ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.dialogVoyageSignin_listview)).getAdapter().getCount());

        // Every piece of V1 signed in at 西安雁塔分理处: it is listed among the signed lines.
        for (JsonObject load : StubServer.store().find("loadScans", r -> "V1".equals(Store.str(r, "VoyageId")))) {
            // Pieces that are already signed are skipped, so no barcode gets a second sign record.
            if (StubServer.store().first("signScans", "BarcodeNo", Store.str(load, "BarcodeNo")) != null) continue;
            // Each load scan is copied as a sign record for department D201, so every piece of V1
            // counts as signed.
            JsonObject sign = load.deepCopy();
            sign.addProperty("DeptId", "D201");
            StubServer.store().table("signScans").add(sign);
        }
        // The current adapter is kept so the poll can tell when the toggle has installed a new
        // one.
        Object toSign = voyages.getAdapter();
        // A second tap on the action-bar text switches to the signed lines, as the title check
        // confirms.
        activity.mActionBarContentTv.performClick();
        assertEquals(activity.getString(R.string.sign_qded_transport_line), activity.mActionBarTitleTv.getText().toString());
        runUntil(() -> voyages.getAdapter() != toSign && voyages.getAdapter().getCount() > 0);
        assertEquals("V1", ((VoyageSignin) voyages.getAdapter().getItem(0)).voyageId);
        assertEquals("1", ((VoyageSignin) voyages.getAdapter().getItem(0)).isSigned);
    }

    private void scan(String code) {
        // Sends the barcode the way a hardware scan arrives: as a broadcast with the code in
        // SCAN_BARCODE1.
        mContext.sendBroadcast(new Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_BARCODE1", code));
    }

    private static boolean reasonsLoaded(OrderSigninDetailActivity detail) {
        try {
            // The lookup is by field name, so renaming mReasonList makes every wait on it fail
            // with an AssertionError.
            java.lang.reflect.Field field = OrderSigninDetailActivity.class.getDeclaredField("mReasonList");
            field.setAccessible(true);
            List<?> reasons = (List<?>) field.get(detail);
            return reasons != null && !reasons.isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
