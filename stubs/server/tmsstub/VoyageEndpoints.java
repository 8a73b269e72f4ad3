/*
 * Part of the stand-in for the company's TMS server: TransportService, the voyage calls (create a
 * truck voyage from a dispatch sheet or by hand, list it, load and unload waybill pieces by scan or
 * by hand, depart, unlock and delete it). Voyages live in "voyages", each loaded piece in "loadScans",
 * the waybills in "orders", the dispatch sheets in "dispatches".
 */
package tmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VoyageEndpoints {

    private static final String T = "TransportService.svc/";

    static void register() {
        // 派车单: the sheets of the employee's department for that destination not yet used by a voyage.
        StubServer.route(T + "GetDispatchList", (p, store) -> Store.array(store.find("dispatches", r ->
                Store.str(r, "DeptName").equals(Store.str(p, "DeptName"))
                        && Store.str(r, "DiscPlaceName").equals(Store.str(p, "PlaceDeptName"))
                        && store.first("voyages", "DispatchId", Store.str(r, "DispatchId")) == null)));

        StubServer.route(T + "VoyagePlanning", (p, store) -> {
            String disc = Store.str(p, "DiscDeptName");
            if (disc.isEmpty()) throw new StubServer.Fail("运达部门不能为空");
            if (store.first("departments", "DeptName", disc) == null) throw new StubServer.Fail("运达部门" + disc + "不存在");
            for (String f : new String[]{"TruckCode", "DriverName", "DriverMobile"})
                if (Store.str(p, f).isEmpty()) throw new StubServer.Fail("车牌号、驾驶员及手机号不能为空");
            JsonObject dept = store.first("departments", "DeptName", Store.str(p, "CreateDeptName"));
            if (dept == null) throw new StubServer.Fail("创建部门" + Store.str(p, "CreateDeptName") + "不存在");
            String dispatchId = Store.str(p, "Default3");
            if (!dispatchId.isEmpty() && store.first("voyages", "DispatchId", dispatchId) != null)
                throw new StubServer.Fail("派车单" + dispatchId + "已创建车次");
            JsonObject v;
            if ("1".equals(Store.str(p, "OperType"))) {
                v = voyage(store, Store.str(p, "VoyageId"));
                if (!"0".equals(Store.str(v, "IsLoaded"))) throw new StubServer.Fail("车次已发运,不能变更");
            } else {
                int id = store.nextId();
                v = new JsonObject();
                v.addProperty("VoyageId", "V" + id);
                v.addProperty("VoyageNo", "FC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
                v.addProperty("CreateDeptId", Store.str(dept, "DeptId"));
                v.addProperty("CreateDeptName", Store.str(dept, "DeptName"));
                v.addProperty("LoadEtd", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                v.addProperty("DepartDate", "");
                v.addProperty("IsLoaded", "0");
                v.addProperty("VoyageStatus", "未发车");
                v.addProperty("TotalQty", 0);
                v.addProperty("TotalRev", "0");
                v.addProperty("UserCode", Store.str(p, "UserCode"));
                store.table("voyages").add(v);
            }
            v.addProperty("DiscPlaceName", disc);
            v.addProperty("DiscDeptName", disc);
            v.addProperty("TruckCode", Store.str(p, "TruckCode"));
            v.addProperty("DriverName", Store.str(p, "DriverName"));
            v.addProperty("DriverMobile", Store.str(p, "DriverMobile"));
            v.addProperty("BizAreaCode", area(p));
            v.addProperty("DispatchId", dispatchId);
            v.addProperty("TotalAmount", Store.str(p, "TotalAmount"));
            v.addProperty("PrepayAmount", Store.str(p, "PrepayAmount"));
            v.addProperty("VoyageRemark", Store.str(p, "Remark"));
            return new JsonPrimitive(Store.str(v, "VoyageId"));
        });

        // 车次列表: by creating department and loaded state, narrowed by whatever else is sent.
        StubServer.route(T + "GetVoyageList", (p, store) -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : store.find("voyages", r -> Store.str(r, "CreateDeptId").equals(Store.str(p, "CreateDeptId"))
                    && Store.str(r, "IsLoaded").equals(Store.str(p, "IsLoaded"))
                    && Store.str(r, "TruckCode").contains(Store.str(p, "TruckCode"))
                    && same(r, "DiscPlaceName", p, "DiscPlaceName")
                    && same(r, "LoadEtd", p, "LoadEtd")
                    && same(r, "DispatchId", p, "DispatchId"))) {
                JsonObject row = v.deepCopy();
                // The app reads VoyageStatus "0" (to load) / "1" (departed).
                row.addProperty("VoyageStatus", Store.str(v, "IsLoaded"));
                List<JsonObject> scans = scans(store, Store.str(v, "VoyageId"), null);
                row.addProperty("TotalQty", scans.size());
                double rev = 0;
                for (String orderNo : byOrder(scans).keySet()) rev += Store.num(store.first("orders", "OrderNo", orderNo), "TotalAmount");
                row.addProperty("TotalRev", String.valueOf((long) rev));
                out.add(row);
            }
            return out;
        });

        StubServer.route(T + "VoyageLoaded", (p, store) -> {
            JsonObject v = voyage(store, Store.str(p, "VoyageId"));
            if (!"0".equals(Store.str(v, "IsLoaded"))) throw new StubServer.Fail("车次已发运");
            v.addProperty("IsLoaded", "1");
            v.addProperty("VoyageStatus", "已发车");
            v.addProperty("DepartDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return new JsonPrimitive(true);
        });

        StubServer.route(T + "VoyageLoadUnlock", (p, store) -> {
            JsonObject v = voyage(store, Store.str(p, "VoyageId"));
            if (!"1".equals(Store.str(v, "IsLoaded"))) throw new StubServer.Fail("车次未发运,无需取消");
            v.addProperty("IsLoaded", "0");
            v.addProperty("VoyageStatus", "未发车");
            v.addProperty("DepartDate", "");
            return new JsonPrimitive(true);
        });

        StubServer.route(T + "VoyageDelete", (p, store) -> {
            JsonObject v = voyage(store, Store.str(p, "VoyageId"));
            if (!"0".equals(Store.str(v, "IsLoaded"))) throw new StubServer.Fail("车次已发运,不能删除");
            if (!scans(store, Store.str(v, "VoyageId"), null).isEmpty()) throw new StubServer.Fail("车次已有装车货物,请先卸车");
            store.table("voyages").remove(v);
            return new JsonPrimitive(true);
        });

        // 线路装车: the waiting waybills for the destination, grouped by the department they are at.
        StubServer.route(T + "GetTranslineOrderList", (p, store) -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject o : waiting(store, p, null, null)) {
                String at = Store.str(o, "CurrentDeptName");
                JsonObject g = groups.get(at);
                if (g == null) {
                    JsonObject dept = store.first("departments", "DeptName", at);
                    g = new JsonObject();
                    g.addProperty("BillDeptId", Store.str(dept, "DeptId"));
                    g.addProperty("BillDeptName", at);
                    g.addProperty("BillDeptType", Store.str(dept, "DeptType"));
                    g.addProperty("DiscDeptName", Store.str(o, "DiscDeptName"));
                    for (String f : new String[]{"TotalOrderCount", "TotalOrderQty", "TotalAmountFreight", "ProductQty"}) g.addProperty(f, 0);
                    groups.put(at, g);
                }
                int qty = (int) Store.num(o, "TotalQty");
                add(g, "TotalOrderCount", 1);
                add(g, "TotalOrderQty", qty);
                add(g, "TotalAmountFreight", Store.num(o, "TotalAmount"));
                if (Store.num(o, "ServiceLevel") > 1) add(g, "ProductQty", qty);
            }
            return Store.array(new ArrayList<>(groups.values()));
        });

        // 待装运单: the waybills at the department for the voyage's destination and area, with the
        // pieces already on this voyage.
        StubServer.route(T + "GetPreloadedLoadingData", (p, store) -> {
            String voyageId = Store.str(voyage(store, Store.str(p, "VoyageId")), "VoyageId");
            JsonArray out = new JsonArray();
            for (JsonObject o : waiting(store, p, Store.str(p, "CurrentDeptName"), voyageId))
                out.add(result(o, scans(store, voyageId, Store.str(o, "OrderNo")).size()));
            return out;
        });

        // 装车: one piece by its label (LoadMode 1 by hand, 2 by scan), or the rest of the order (4).
        StubServer.route(T + "VoyageLoading", (p, store) -> {
            JsonObject v = voyage(store, Store.str(p, "VoyageId"));
            String voyageId = Store.str(v, "VoyageId");
            if (!"0".equals(Store.str(v, "IsLoaded"))) throw new StubServer.Fail("车次已发运,不能装车");
            String code = Store.str(p, "BarCodeOrderNo").trim().toUpperCase();
            if (code.isEmpty()) throw new StubServer.Fail("运单号不能为空");
            String orderNo = code.contains("-") ? code.substring(0, code.indexOf('-')) : code;
            JsonObject order = store.first("orders", "OrderNo", orderNo);
            if (order == null) throw new StubServer.Fail("运单" + orderNo + "不存在");
            int total = (int) Store.num(order, "TotalQty");
            List<String> labels = new ArrayList<>();
            if ("4".equals(Store.str(p, "LoadMode"))) {
                for (int i = 1; i <= total; i++) if (scanOf(store, orderNo + "-" + i) == null) labels.add(orderNo + "-" + i);
                if (labels.isEmpty()) throw new StubServer.Fail("运单" + orderNo + "已经全部装车");
            } else if (code.contains("-")) {
                int piece;
                try {
                    piece = Integer.parseInt(code.substring(code.indexOf('-') + 1));
                } catch (NumberFormatException e) {
                    piece = 0;
                }
                if (piece < 1 || piece > total) throw new StubServer.Fail("条码" + code + "不存在");
                JsonObject scan = scanOf(store, code);
                if (scan != null && voyageId.equals(Store.str(scan, "VoyageId"))) throw new StubServer.Fail("条码" + code + "重复扫描");
                if (scan != null) throw new StubServer.Fail("条码" + code + "已被其他车次" + Store.str(scan, "VoyageId") + "装车");
                labels.add(code);
            } else {
                // A bare waybill number loads its next piece not yet on any voyage.
                for (int i = 1; i <= total && labels.isEmpty(); i++) if (scanOf(store, orderNo + "-" + i) == null) labels.add(orderNo + "-" + i);
                if (labels.isEmpty()) throw new StubServer.Fail("运单" + orderNo + "已经全部装车,请勿重复扫描");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (String label : labels) {
                JsonObject scan = new JsonObject();
                scan.addProperty("VoyageId", voyageId);
                scan.addProperty("OrderNo", orderNo);
                scan.addProperty("BarcodeNo", label);
                scan.addProperty("ScanUser", Store.str(p, "UserCode"));
                scan.addProperty("ScanTime", now);
                scan.addProperty("ScanMode", Store.str(p, "LoadMode"));
                scan.addProperty("ErrorType", Store.str(p, "ErrorType"));
                scan.addProperty("ErrorReason", Store.str(p, "ErrorReason"));
                store.table("loadScans").add(scan);
            }
            order.addProperty("VoyageId", voyageId);
            JsonObject out = result(order, scans(store, voyageId, orderNo).size());
            out.addProperty("LoadMode", (int) Store.num(p, "LoadMode"));
            return out;
        });

        // 卸车: the whole order off the voyage.
        StubServer.route(T + "VoyageUnLoading", (p, store) -> {
            JsonObject v = unloadable(store, p);
            List<JsonObject> scans = scans(store, Store.str(v, "VoyageId"), Store.str(p, "OrderNo"));
            if (scans.isEmpty()) throw new StubServer.Fail("运单" + Store.str(p, "OrderNo") + "未装此车次");
            store.table("loadScans").removeAll(scans);
            released(store, v, Store.str(p, "OrderNo"));
            return new JsonPrimitive(true);
        });

        // 卸车: one piece off the voyage.
        StubServer.route(T + "VoyageUnLoadingBarOrderNo", (p, store) -> {
            JsonObject v = unloadable(store, p);
            JsonObject scan = scanOf(store, Store.str(p, "OrderBarNo"));
            if (scan == null || !Store.str(v, "VoyageId").equals(Store.str(scan, "VoyageId")))
                throw new StubServer.Fail("条码" + Store.str(p, "OrderBarNo") + "未装此车次");
            store.table("loadScans").remove(scan);
            released(store, v, Store.str(scan, "OrderNo"));
            return new JsonPrimitive(true);
        });

        // 装车详情: the waybills on the voyage with their loaded piece counts.
        StubServer.route(T + "GetVoyageLoadOrderList", (p, store) -> {
            JsonObject v = voyage(store, Store.str(p, "VoyageId"));
            JsonArray out = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : byOrder(scans(store, Store.str(v, "VoyageId"), null)).entrySet())
                out.add(result(store.first("orders", "OrderNo", e.getKey()), e.getValue().size()));
            return out;
        });

        // 单票装车明细: every loaded piece of the waybill, on whichever voyage.
        StubServer.route(T + "GetVoyageDetail", (p, store) -> {
            JsonObject order = store.first("orders", "OrderNo", Store.str(p, "OrderNo"));
            if (order == null) throw new StubServer.Fail("运单" + Store.str(p, "OrderNo") + "不存在");
            JsonArray out = new JsonArray();
            for (JsonObject scan : store.find("loadScans", r -> Store.str(r, "OrderNo").equals(Store.str(order, "OrderNo")))) {
                JsonObject row = new JsonObject();
                row.addProperty("OrderNo", Store.str(scan, "OrderNo"));
                row.addProperty("BarcodeNo", Store.str(scan, "BarcodeNo"));
                row.addProperty("VoyageId", Store.str(scan, "VoyageId"));
                row.addProperty("UserCode", Store.str(scan, "ScanUser"));
                row.addProperty("TotalQty", (int) Store.num(order, "TotalQty"));
                row.addProperty("CurrentQty", 1);
                row.addProperty("IsScanDone", 0);
                out.add(row);
            }
            return out;
        });
    }

    //region helpers
    private static JsonObject voyage(Store store, String voyageId) {
        JsonObject v = store.first("voyages", "VoyageId", voyageId);
        if (v == null) throw new StubServer.Fail("车次" + voyageId + "不存在");
        return v;
    }

    private static JsonObject unloadable(Store store, JsonObject p) {
        JsonObject v = voyage(store, Store.str(p, "VoyageId"));
        if (!"0".equals(Store.str(v, "IsLoaded"))) throw new StubServer.Fail("车次已发运,不能卸车");
        return v;
    }

    /** An order with no piece left on the voyage is free again. */
    private static void released(Store store, JsonObject v, String orderNo) {
        JsonObject order = store.first("orders", "OrderNo", orderNo);
        if (order != null && scans(store, Store.str(v, "VoyageId"), orderNo).isEmpty()
                && Store.str(v, "VoyageId").equals(Store.str(order, "VoyageId")))
            order.addProperty("VoyageId", "");
    }

    /** "" and the spinner's "所有" both mean every business area. */
    private static String area(JsonObject p) {
        String area = Store.str(p, "BizAreaCode");
        return "所有".equals(area) ? "" : area;
    }

    private static boolean same(JsonObject row, String field, JsonObject p, String key) {
        return Store.str(p, key).isEmpty() || Store.str(p, key).equals(Store.str(row, field));
    }

    private static void add(JsonObject o, String field, double value) {
        double sum = Store.num(o, field) + value;
        if (sum == Math.rint(sum)) o.addProperty(field, (long) sum);
        else o.addProperty(field, sum);
    }

    /** Waybills for the destination not on another voyage, at the department if one is named. */
    private static List<JsonObject> waiting(Store store, JsonObject p, String atDept, String voyageId) {
        String area = area(p);
        return store.find("orders", o -> Store.str(o, "DiscDeptName").equals(Store.str(p, "DiscDeptName"))
                && (atDept == null || Store.str(o, "CurrentDeptName").equals(atDept))
                && (area.isEmpty() || area.equals(Store.str(o, "BizAreaCode")))
                && (Store.str(o, "VoyageId").isEmpty() || Store.str(o, "VoyageId").equals(voyageId)));
    }

    private static JsonObject scanOf(Store store, String barcode) {
        return store.first("loadScans", "BarcodeNo", barcode);
    }

    private static List<JsonObject> scans(Store store, String voyageId, String orderNo) {
        return store.find("loadScans", r -> Store.str(r, "VoyageId").equals(voyageId)
                && (orderNo == null || Store.str(r, "OrderNo").equals(orderNo)));
    }

    private static Map<String, List<JsonObject>> byOrder(List<JsonObject> scans) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject s : scans) out.computeIfAbsent(Store.str(s, "OrderNo"), k -> new ArrayList<>()).add(s);
        return out;
    }

    /** A VoyageResult row: the waybill with its pieces on the voyage. */
    private static JsonObject result(JsonObject order, int scanQty) {
        int total = (int) Store.num(order, "TotalQty");
        JsonObject r = new JsonObject();
        r.addProperty("OrderNo", Store.str(order, "OrderNo"));
        r.addProperty("ItemList", Store.str(order, "ItemList"));
        r.addProperty("ItemDesc", Store.str(order, "ItemDesc"));
        r.addProperty("ScanQty", scanQty);
        r.addProperty("TotalQty", total);
        r.addProperty("RealTotalQty", total);
        r.addProperty("IsScanDone", scanQty >= total ? 1 : 0);
        r.addProperty("ServiceLevel", (int) Store.num(order, "ServiceLevel"));
        r.addProperty("TransportAsk", (int) Store.num(order, "TransportAsk"));
        return r;
    }
    //endregion
}
