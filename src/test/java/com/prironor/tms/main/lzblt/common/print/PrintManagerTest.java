/*
 * Prints orders through PrintManager and checks what reached the printer from the lines logged
 * under the "Printer" tag. Printer choice is set through MainApplication's static flags and
 * addresses, which setUp resets because statics outlive a single test. For Bluetooth, bondPrinter
 * registers one bonded device at ADDR, whose name the tests pair with the printer model. Each test
 * calls PrintManager and then waitForPrinted, which polls the log until "close". The last test
 * reaches the same flags through the printer settings screen instead of setting them directly.
 */
package com.prironor.tms.main.lzblt.common.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesEmployee;
import com.prironor.tms.main.lzblt.common.cache.SharedPreferencesPrint;
import com.prironor.tms.main.lzblt.entity.Employee;
import com.prironor.tms.main.lzblt.entity.Order;
import com.prironor.tms.main.lzblt.entity.Print;
import com.prironor.tms.main.lzblt.entity.Voyage;
import com.prironor.tms.main.lzblt.ui.activity.user.SetPrinterActivity;
import com.prironor.tms.main.lzblt.ui.fragment.BlueToothPrintFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Prints through PrintManager to each kind of printer the settings can choose, and reads what the
 * printer stand-in was asked to print from the "Printer" log.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintManagerTest {

    /**
     * The same address is used for the bonded device and for the print addresses, so
     * PrintManager's lookup finds the device.
     */
    private static final String ADDR = "00:11:22:33:44:55";
    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // All four statics are cleared so that a previous test's choice cannot leak into the next.
        MainApplication.PRINT_BLUE_IS_ENABLE = false;
        MainApplication.PRINT_WIFI_IS_ENABLE = false;
        MainApplication.PRINT_ORDER_ADDR = "";
        MainApplication.PRINT_LABEL_ADDR = "";
    }

    @Test
    public void customerCopyOnXt413PrintsOrderNoConsigneeAndFreight() throws Exception {
        bondPrinter("XT413-A");
        chooseBluetooth();
        Order order = order("8800123");
        // Each isPrint flag picks which copy printOrder produces.
        order.isPrintCustomer = true;

        new PrintManager<Order>().printOrder(mContext, list(order));

        List<String> printed = waitForPrinted();
        // Each printed field appears as a log line of the form "text <value>".
        assertTrue(printed.contains("text 8800123"));
        assertTrue(printed.contains("text 李四"));
        assertTrue(printed.contains("text 35"));
    }

    @Test
    public void stubCopyOnXt413ShowsAllMiscFeesAndTotals() throws Exception {
        bondPrinter("XT413-A");
        chooseBluetooth();
        Order order = order("8800128");
        order.isPrintStub = true;
        order.amountShf = "10";
        order.amountYzfPrint = "送货费10接货费5";
        order.totalAmountXf = "45";
        order.totalAmountTf = "70";

        // LcId 3 prints through BluePrintXT413BLT, any other through BluePrint.
        for (String lcId : new String[]{"1", "3"}) {
            Employee employee = new Employee();
            employee.LcId = lcId;
            SharedPreferencesEmployee.getInstance().saveEmployee(mContext, employee);
            // The log is cleared each pass; otherwise the second waitForPrinted would return at
            // once on the first pass's "close".
            ShadowLog.clear();
            new PrintManager<Order>().printOrder(mContext, list(order));

            List<String> printed = waitForPrinted();
            // The expected lines keep two spaces after "text", so the value itself is printed with
            // a leading space.
            assertTrue(printed.contains("text  送货费10接货费5"));
            assertTrue(printed.contains("text  45"));
            assertTrue(printed.contains("text  70"));
        }
    }

    @Test
    public void labelRunOnXt413PrintsOneNumberedLabelPerPiece() throws Exception {
        bondPrinter("XT413-A");
        chooseBluetooth();
        Order order = order("8800124");
        order.isPrintLabel = true;
        order.totalQty = "3";
        order.startPrintLabel = 1;
        // Labels 1 to 3 inclusive give three pages. Each barcode is the order number, "-", and the
        // piece number.
        order.endPrintLabel = 3;

        new PrintManager<Order>().printLabel(mContext, list(order));

        List<String> printed = waitForPrinted();
        assertEquals(3, Collections.frequency(printed, "page end"));
        assertTrue(printed.contains("barcode 8800124-1"));
        assertTrue(printed.contains("barcode 8800124-2"));
        assertTrue(printed.contains("barcode 8800124-3"));
    }

    @Test
    public void truckSlipOnPos80PrintsTheVoyage() throws Exception {
        bondPrinter("POS80-B");
        chooseBluetooth();
        Order order = order("8800125");
        order.isPrintTruck = true;
        order.voyage = new Voyage();
        order.voyage.voyageId = "V2001";
        order.voyage.driverName = "王五";
        order.voyage.truckCode = "川A12345";

        new PrintManager<Order>().printOrder(mContext, list(order));

        // The lines are joined into one string, so a field can be matched together with its label
        // text.
        String slip = waitForPrinted().toString();
        assertTrue(slip.contains("车次号:V2001"));
        assertTrue(slip.contains("驾驶员:王五"));
        assertTrue(slip.contains("车牌号:川A12345"));
    }

    @Test
    public void wifiT801PrintsCustomerTicket() throws Exception {
        // No device is bonded here. The address and port 9100 show up in the "open" line.
        MainApplication.PRINT_WIFI_IS_ENABLE = true;
        MainApplication.PRINT_ORDER_ADDR = "127.0.0.1";
        Order order = order("8800126");
        order.isPrintCustomer = true;

        new PrintManager<Order>().printOrder(mContext, list(order));

        String ticket = waitForPrinted().toString();
        assertTrue(ticket.contains("open WiFi,127.0.0.1,9100 true"));
        assertTrue(ticket.contains("运单号:8800126"));
        assertTrue(ticket.contains("收货人:李四"));
        assertTrue(ticket.contains("发货合计:35"));
    }

    @Test
    public void savedBluetoothPrinterIsUsedByNewPrintManager() throws Exception {
        bondPrinter("XT413-C");
        SetPrinterActivity activity = Robolectric.buildActivity(SetPrinterActivity.class).setup().get();
        // The settings screen opens on page 0, where the Bluetooth fragment reached through
        // getInstance sits.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.setPrinter_viewPager)).getCurrentItem());
        BlueToothPrintFragment fragment = BlueToothPrintFragment.getInstance();
        ((CheckBox) fragment.getView().findViewById(R.id.BlueToothPrint_isEnable_chk)).setChecked(true);
        fragment.getView().findViewById(R.id.BlueToothPrint_save_btn).performClick();

        // The saved settings must hold ADDR, the only bonded device, with Bluetooth enabled.
        Print saved = new SharedPreferencesPrint().getPrint(mContext);
        assertEquals(ADDR, saved.printBlueOrderAddr);
        assertTrue(saved.printBlueIsEnable);

        Order order = order("8800127");
        order.isPrintCustomer = true;
        // chooseBluetooth is not called, so the address in the "open" line has to come from the
        // settings just saved.
        new PrintManager<Order>().printOrder(mContext, list(order));
        List<String> printed = waitForPrinted();
        assertTrue(printed.contains("open " + ADDR + " true"));
        assertTrue(printed.contains("text 8800127"));
    }

    //region 工具
    private static void bondPrinter(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDR);
        shadowOf(device).setName(name);
        // Replacing the bonded set leaves exactly one device, named as the test needs.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
    }

    private static void chooseBluetooth() {
        MainApplication.PRINT_BLUE_IS_ENABLE = true;
        MainApplication.PRINT_ORDER_ADDR = ADDR;
        MainApplication.PRINT_LABEL_ADDR = ADDR;
    }

    private static Order order(String orderNo) {
        Order order = new Order();
        order.orderNo = orderNo;
        order.consignee = "李四";
        order.amountXf = "35";
        order.totalAmountXf = "35";
        // bankAccount is set to an empty string rather than left null.
        order.bankAccount = "";
        return order;
    }

    private static List<Order> list(Order order) {
        List<Order> list = new ArrayList<>();
        list.add(order);
        return list;
    }

    /** Waits (print jobs run on their own threads) until the job has closed the printer. */
    private static List<String> waitForPrinted() throws InterruptedException {
        // A 10-second deadline returns whatever was logged, so a job that never closes fails the
        // assertions instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> printed = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Printer")) {
                printed.add(item.msg);
            }
            // "close" is logged when the job closes the printer, so all of its lines are in by
            // then.
            if (printed.contains("close") || System.currentTimeMillis() > end) {
                return printed;
            }
            Thread.sleep(10);
        }
    }
    //endregion
}
