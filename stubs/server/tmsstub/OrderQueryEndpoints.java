/*
 * Part of the stand-in for the company's TMS server: the calls of the order query screens
 * (searching, deleting and reprinting waybills, and a waybill's tracking events).
 */
package tmsstub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static tmsstub.Store.num;
import static tmsstub.Store.str;

class OrderQueryEndpoints {

    private static final String ORDER = "OrderService.svc/";

    static void register() {
        // Every field sent narrows the search; dates compare the day of OrderDate, both ends included.
        StubServer.route(ORDER + "GetOrderList", (p, store) -> {
            String orderNo = str(p, "OrderNo").trim();
            String bgn = str(p, "OrderDateBgn").trim();
            String end = str(p, "OrderDateEnd").trim();
            if (orderNo.isEmpty() && (bgn.isEmpty() || end.isEmpty())) throw new StubServer.Fail("请输入运单号或开单日期");
            List<JsonObject> rows = store.find("orders", o -> {
                String day = str(o, "OrderDate").length() >= 10 ? str(o, "OrderDate").substring(0, 10) : str(o, "OrderDate");
                return (orderNo.isEmpty() || orderNo.equalsIgnoreCase(str(o, "OrderNo")))
                        && (bgn.isEmpty() || day.compareTo(bgn) >= 0)
                        && (end.isEmpty() || day.compareTo(end) <= 0)
                        && same(p, o, "ContractNo") && same(p, o, "ShipperMobile") && same(p, o, "ConsigneeMobile")
                        && same(p, o, "BillDeptName")
                        && str(o, "Shipper").contains(str(p, "Shipper").trim())
                        && str(o, "Consignee").contains(str(p, "Consignee").trim());
            });
            rows.sort((a, b) -> str(b, "OrderDate").compareTo(str(a, "OrderDate")));
            return Store.array(rows);
        });

        // Only a waybill not yet loaded may be deleted; the deletion is kept with its reason.
        StubServer.route(ORDER + "OrderHdrDelete", (p, store) -> {
            JsonObject order = store.first("orders", "OrderId", str(p, "OrderId"));
            if (order == null) throw new StubServer.Fail("运单不存在或已被删除");
            if (!str(order, "VoyageId").isEmpty()) throw new StubServer.Fail("运单" + str(order, "OrderNo") + "已配载，不能删除");
            store.table("orders").remove(order);
            JsonObject deleted = order.deepCopy();
            deleted.addProperty("DeleteReason", str(p, "DeleteReason"));
            deleted.addProperty("DeleteUser", str(p, "UserCode"));
            deleted.addProperty("DeleteTime", OrderInputEndpoints.now());
            store.table("deletedOrders").add(deleted);
            return null;
        });

        // OrderNoList is written as ('A','B'), quotes doubled inside a number.
        StubServer.route(ORDER + "GetOrderListForPrint", (p, store) -> {
            Matcher m = Pattern.compile("'((?:[^']|'')*)'").matcher(str(p, "OrderNoList"));
            List<JsonObject> rows = new ArrayList<>();
            while (m.find()) {
                JsonObject order = OrderInputEndpoints.findOrder(store, m.group(1).replace("''", "'"));
                if (order == null) throw new StubServer.Fail("运单" + m.group(1) + "不存在");
                rows.add(order);
            }
            if (rows.isEmpty()) throw new StubServer.Fail("请选择要打印的运单");
            return Store.array(rows);
        });

        // Labels run from 1 to the pieces plus the return slips.
        StubServer.route(ORDER + "PrintOrderLog", (p, store) -> {
            JsonObject order = OrderInputEndpoints.findOrder(store, str(p, "OrderNo"));
            if (order == null) throw new StubServer.Fail("运单" + str(p, "OrderNo") + "不存在");
            int start = (int) num(p, "StartLabel"), end = (int) num(p, "EndLabel");
            int labels = (int) (num(order, "TotalQty") + num(order, "HdCount"));
            if (start < 1 || start > end || end > labels) throw new StubServer.Fail("标签范围" + start + "-" + end + "错误，共" + labels + "件");
            JsonObject log = new JsonObject();
            log.addProperty("OrderNo", str(order, "OrderNo"));
            log.addProperty("StartLabel", start);
            log.addProperty("EndLabel", end);
            log.addProperty("UserCode", str(p, "UserCode"));
            log.addProperty("PrintTime", OrderInputEndpoints.now());
            store.table("printLogs").add(log);
            order.addProperty("PrintCount", (int) num(order, "PrintCount") + 1);
            return null;
        });

        // Entered (from the waybill), loaded and departed (from the loading scans and voyages), and
        // whatever other calls recorded in orderEvents (changes, signing, settling); newest first.
        StubServer.route(ORDER + "GetOrderTracking", (p, store) -> {
            JsonObject order = OrderInputEndpoints.findOrder(store, str(p, "OrderNo"));
            if (order == null) throw new StubServer.Fail("运单" + str(p, "OrderNo") + "不存在");
            String orderNo = str(order, "OrderNo");
            List<JsonObject> events = new ArrayList<>();
            events.add(event(str(order, "OrderDate"), "【" + str(order, "BillDeptName") + "】已开单，发往" + str(order, "DiscDeptName")
                    + "，" + str(order, "TotalQty") + "件"));
            Map<String, List<JsonObject>> scansByVoyage = new TreeMap<>();
            for (JsonObject scan : store.find("loadScans", s -> orderNo.equals(str(s, "OrderNo")))) {
                scansByVoyage.computeIfAbsent(str(scan, "VoyageId"), k -> new ArrayList<>()).add(scan);
            }
            for (Map.Entry<String, List<JsonObject>> e : scansByVoyage.entrySet()) {
                String first = null;
                for (JsonObject scan : e.getValue()) if (first == null || str(scan, "ScanTime").compareTo(first) < 0) first = str(scan, "ScanTime");
                JsonObject voyage = store.first("voyages", "VoyageId", e.getKey());
                events.add(event(first, "【" + str(voyage, "CreateDeptName") + "】已装车" + e.getValue().size() + "件，车次" + e.getKey()));
                if (voyage != null && "1".equals(str(voyage, "IsLoaded")) && !str(voyage, "DepartDate").isEmpty()) {
                    events.add(event(str(voyage, "DepartDate"), "【" + str(voyage, "CreateDeptName") + "】已发车，车牌" + str(voyage, "TruckCode")
                            + "，发往" + str(voyage, "DiscDeptName")));
                }
            }
            events.addAll(store.find("orderEvents", e -> orderNo.equals(str(e, "OrderNo"))));
            events.sort((a, b) -> str(b, "EventTime").compareTo(str(a, "EventTime")));
            return Store.array(events);
        });
    }

    private static boolean same(JsonObject p, JsonObject o, String field) {
        String v = str(p, field).trim();
        return v.isEmpty() || v.equals(str(o, field));
    }

    private static JsonObject event(String time, String content) {
        JsonObject e = new JsonObject();
        e.addProperty("EventContent", content);
        e.addProperty("EventTime", time);
        return e;
    }
}
