/*
 * Runs the waybill search screens under Robolectric against the stub server. searchToday logs in,
 * saves one waybill through OrderInputAction, moves a seeded waybill's order date to today,
 * submits the search form and builds the result list from the intent the form started. The list
 * tests find a row by order number with rowOf and inflate it with rowView so its delete, edit or
 * print button can be clicked. They then poll with runUntil until the server store or the screen
 * shows the result. Printing needs bondPrinter and the Config print flags set before the list
 * opens. The detail test launches OrderDetailActivity with a bare order number and reads its two
 * fragments through getInstance.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.StubTestBase;
import com.prironor.tms.main.lzblt.action.OrderInputAction;
import com.prironor.tms.main.lzblt.common.util.DateUtil;
import com.prironor.tms.main.lzblt.entity.Event;
import com.prironor.tms.main.lzblt.entity.OrderInfo;
import com.prironor.tms.main.lzblt.entity.OrderParameter;
import com.prironor.tms.main.lzblt.entity.Parameter;
import com.prironor.tms.main.lzblt.entity.config.Config;
import com.prironor.tms.main.lzblt.ui.fragment.OrderMessageFragment;
import com.prironor.tms.main.lzblt.ui.fragment.OrderTraceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tmsstub.StubServer;
import tmsstub.Store;

/**
 * 运单查询：首页“运单管理”磁贴打开查询表单，查询结果列表（删除、补打），以及首页单号搜索打开的运单详情和跟踪。
 */
public class OrderSearchTest extends StubTestBase {

    /**
     * Order number that searchToday saves. The deletion test expects it to leave the orders table
     * and appear in deletedOrders.
     */
    private static final String ENTERED = "10100000009";

    @Test
    public void dateRangeSearchListsSeededAndEnteredWaybills() {
        // Two rows are expected: the entered waybill and the seeded one that searchToday moved to
        // today.
        OrderSearchListActivity list = searchToday();
        assertEquals("共查询出2个运单", text(list, R.id.orderSearchList_titleTv));
        List<String> numbers = new ArrayList<>();
        for (OrderInfo o : list.getOrderInfoList()) numbers.add(o.OrderNo);
        // The adapter count is checked apart from getOrderInfoList, so data that never reached the
        // ListView still fails the test.
        assertEquals(2, ((ListView) list.findViewById(R.id.orderSearchList_listview)).getAdapter().getCount());
        assertTrue(numbers.contains(ENTERED));
        assertTrue(numbers.contains("CD0000000004"));
    }

    @Test
    public void searchWithoutOrderNoOrDatesIsRefused() {
        login(BRANCH);
        OrderManagerActivity form = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.orderManager_orderDateBeginEdtTxt)).setText("");
        ((EditText) form.findViewById(R.id.orderManager_orderDateEndEdtTxt)).setText("");
        // Both date fields are blank and there is no order number, so the form must refuse with a
        // toast before it starts any activity.
        form.findViewById(R.id.orderManager_searchBtn).performClick();
        assertEquals("开始日期和结束日期不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void deletingARowWithAReasonRemovesItFromServerAndList() {
        OrderSearchListActivity list = searchToday();
        int row = rowOf(list, ENTERED);
        // rowView builds the row afresh from the adapter, so the button is clicked without relying
        // on the ListView's own child views.
        rowView(list, row).findViewById(R.id.item_orderSearchList_deleteBtn).performClick();
        // The reason dialog opens asynchronously, so the test waits for it rather than reading the
        // latest dialog at once.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_order_delete_reasonEdtTxt)).setText("客户取消");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The title falling from 2 to 1 shows the list refreshed after the server call. The store
        // is checked only after that.
        runUntil(() -> "共查询出1个运单".equals(text(list, R.id.orderSearchList_titleTv)));
        assertNull(StubServer.store().first("orders", "OrderNo", ENTERED));
        // Deletion moves the record: a copy with the same order number ends up in deletedOrders.
        assertEquals(ENTERED, Store.str(StubServer.store().first("deletedOrders", "OrderNo", ENTERED), "OrderNo"));
        // With the entered row gone, the seeded waybill is the only row left, at index 0.
        assertEquals("CD0000000004", list.getOrderInfoList().get(0).OrderNo);
    }

    @Test
    public void editingARowKeepsItsServiceLevelAndInsurance() {
        OrderSearchListActivity list = searchToday();
        // These fields are changed in the store after the list has loaded, so the edit screen can
        // only show them by reading the order from the server again.
        JsonObject seeded = StubServer.store().first("orders", "OrderNo", "CD0000000004");
        seeded.addProperty("ServiceLevel", 6); // 送货进仓
        seeded.addProperty("AmountBxf", "10000");
        seeded.addProperty("AmountBxfRate", "5");
        seeded.addProperty("AmountBzf", "50");
        rowView(list, rowOf(list, "CD0000000004")).findViewById(R.id.item_orderSearchList_editBtn).performClick();
        runUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        // Building the edit screen from the intent the list started carries over whatever extras
        // the list attached.
        OrderInputActivity edit = Robolectric.buildActivity(OrderInputActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The consignee field filling in marks the order as loaded into the form, so the spinner
        // check is only made after that.
        runUntil(() -> "郑十".equals(text(edit, R.id.orderInput_consigneeEdtTxt)));
        assertEquals("送货进仓", ((Spinner) edit.findViewById(R.id.orderInput_productSpn)).getSelectedItem());

        // The save is made without touching any field, so the loaded service level and insurance
        // values must be written back unchanged.
        edit.findViewById(R.id.orderInput_saveBtn).performClick();
        // The save is done once the server has logged an event whose content mentions the edit.
        runUntil(() -> StubServer.store().table("orderEvents").stream().anyMatch(e -> Store.str(e, "EventContent").contains("修改运单")));
        JsonObject saved = StubServer.store().first("orders", "OrderNo", "CD0000000004");
        assertEquals("6", Store.str(saved, "ServiceLevel"));
        // Store.num reads the saved values as numbers, so 5 and 50 match whether they come back as
        // text or as numerals.
        assertEquals(5, Store.num(saved, "AmountBxfRate"), 0);
        assertEquals(50, Store.num(saved, "AmountBzf"), 0);
    }

    @Test
    public void reprintingARowPrintsCustomerCopyAndLabelsAndLogsIt() {
        // Printing needs a bonded Bluetooth printer and both print flags on before the list is
        // opened. The flags are static, so they stay set for the rest of the process.
        bondPrinter();
        Config.isPrintOrder = true;
        Config.isPrintLabel = true;
        OrderSearchListActivity list = searchToday();
        rowView(list, rowOf(list, "CD0000000004")).findViewById(R.id.item_orderSearchList_printBtn).performClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        ((CheckBox) dialog.findViewById(R.id.orderSearchList_printCustomerChk)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.orderSearchList_printLabelChk)).setChecked(true);
        // The end-label field starts at 2 for this waybill, and the printer log below is expected
        // to hold barcodes -1 and -2.
        assertEquals("2", ((EditText) dialog.findViewById(R.id.orderSearchList_endLabelEdtTxt)).getText().toString());
        dialog.findViewById(R.id.orderSearchList_printBtn).performClick();

        List<String> printed = new ArrayList<>();
        // runUntil calls the lambda again and again and the log tag is read whole each time, so
        // the list is cleared first to avoid duplicates.
        runUntil(() -> {
            printed.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Printer")) printed.add(item.msg);
            // Waiting for both the last label and the print log record means every print step and
            // the server write have finished.
            return printed.contains("barcode CD0000000004-2") && !StubServer.store().table("printLogs").isEmpty();
        });
        assertTrue(printed.toString(), printed.contains("text CD0000000004"));
        assertTrue(printed.toString(), printed.contains("barcode CD0000000004-1"));
        JsonObject log = StubServer.store().table("printLogs").get(0);
        assertEquals("CD0000000004", Store.str(log, "OrderNo"));
        // Range and user are joined so one assertion reports all three: labels 1 to 2, printed by
        // the logged-in branch user.
        assertEquals("1-2 " + BRANCH, Store.str(log, "StartLabel") + "-" + Store.str(log, "EndLabel") + " " + Store.str(log, "UserCode"));
    }

    @Test
    public void detailShowsWaybillAndItsTraceNewestFirst() {
        login(BRANCH);
        // 与 MainFragment.startOrderDetailActivity 相同的启动方式
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen gets only the order number, keyed by OrderInfo's class name rather
        // than a serialized OrderInfo.
        bundle.putString(OrderInfo.class.getName(), "CD0000000001");
        intent.putExtras(bundle);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();

        // The fragment is reached through getInstance. The test relies on that returning the
        // instance the activity shows.
        View message = OrderMessageFragment.getInstance().getView();
        runUntil(() -> "李四".equals(((TextView) message.findViewById(R.id.orderMessage_consigneeTv)).getText().toString()));
        assertEquals("3", ((TextView) message.findViewById(R.id.orderMessage_itemQtyTv)).getText().toString());
        assertEquals("60", ((TextView) message.findViewById(R.id.orderMessage_amountFreightTv)).getText().toString());

        ((RadioButton) detail.findViewById(R.id.orderDetail_orderTraceRdoBtn)).setChecked(true);
        ListView trace = (ListView) OrderTraceFragment.getInstance().getView().findViewById(R.id.list_view_orderTrace);
        // Checking the trace radio button loads the events. Three are expected for CD0000000001.
        runUntil(() -> trace.getAdapter() != null && trace.getAdapter().getCount() == 3);
        Event newest = (Event) trace.getAdapter().getItem(0);
        Event oldest = (Event) trace.getAdapter().getItem(2);
        assertTrue(newest.EventContent, newest.EventContent.contains("已发车"));
        assertTrue(((Event) trace.getAdapter().getItem(1)).EventContent.contains("已装车3件"));
        assertTrue(oldest.EventContent, oldest.EventContent.contains("已开单"));
        // The newest-first order is checked on the time values as well as on the content text.
        assertTrue(newest.EventTime.compareTo(oldest.EventTime) > 0);
    }

    //region 查询
    /**
     * A waybill entered today by the clerk (through the app's save call) and a seeded one moved to
     * today (the seed's dates are fixed), then the tile's form searched over today.
     */
    private OrderSearchListActivity searchToday() {
        login(BRANCH);
        // The waybill is posted through the app's own OrderInputAction with OperType 1, so it
        // reaches the store the way a clerk's save does. ok fails the test if the call did not
        // succeed.
        OrderParameter.OrderHdrEditParameter p = new OrderParameter().new OrderHdrEditParameter();
        p.OperType = "1";
        p.OrderNo = ENTERED;
        p.BillDeptName = "成都武侯分理处";
        p.DiscDeptName = "成都金牛分理处";
        p.Shipper = "张三丰";
        p.ShipperMobile = "13811112222";
        p.Consignee = "李四光";
        p.ConsigneeMobile = "13922223333";
        // ItemInfo holds the item fields separated by carets. Its quantity 3 agrees with TotalQty.
        p.ItemInfo = "配件^纸箱^3^0^0";
        p.TotalQty = "3";
        p.AmountXf = "50";
        p.AmountFreight = "50";
        p.AmountFreightPt = "2";
        ok(call(r -> new OrderInputAction().postOrderParameter(new Parameter<>(p), r)));
        String today = DateUtil.getCurrentDate();
        // The seed's dates are fixed. Without moving this order to 08:00 today, the date search
        // would find only the entered waybill.
        StubServer.store().first("orders", "OrderNo", "CD0000000004").addProperty("OrderDate", today + " 08:00:00");

        OrderManagerActivity form = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        // The form fills its begin date with today, which is why the search can run without
        // setting any dates.
        assertEquals(today, ((EditText) form.findViewById(R.id.orderManager_orderDateBeginEdtTxt)).getText().toString());
        form.findViewById(R.id.orderManager_searchBtn).performClick();
        // The search button only starts the list screen. The list is built here from that started
        // intent and its extras.
        Intent next = shadowOf(form).getNextStartedActivity();
        OrderSearchListActivity list = Robolectric.buildActivity(OrderSearchListActivity.class, next).setup().get();
        // The title begins with 共查询出 once results have arrived, which marks the list as ready.
        runUntil(() -> text(list, R.id.orderSearchList_titleTv).startsWith("共查询出"));
        return list;
    }

    /**
     * Rows are found by order number because the test does not fix their order. A missing number
     * fails at once.
     */
    private static int rowOf(OrderSearchListActivity list, String orderNo) {
        for (int i = 0; i < list.getOrderInfoList().size(); i++) {
            if (orderNo.equals(list.getOrderInfoList().get(i).OrderNo)) return i;
        }
        throw new AssertionError(orderNo + " not listed");
    }

    private static View rowView(OrderSearchListActivity list, int position) {
        ListView listView = (ListView) list.findViewById(R.id.orderSearchList_listview);
        // Passing a null convertView makes the adapter inflate and bind a new row view for that
        // position.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void bondPrinter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The bonded device is made from a fixed address and named, and that address is then used
        // for both print targets below.
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("XT413-A");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // Wi-Fi printing is turned off and both the order and label addresses point at the bonded
        // device, so both outputs go to it over Bluetooth.
        MainApplication.PRINT_WIFI_IS_ENABLE = false;
        MainApplication.PRINT_BLUE_IS_ENABLE = true;
        MainApplication.PRINT_ORDER_ADDR = "00:11:22:33:44:55";
        MainApplication.PRINT_LABEL_ADDR = "00:11:22:33:44:55";
    }
    //endregion
}
