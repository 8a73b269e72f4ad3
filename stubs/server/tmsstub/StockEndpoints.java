/*
 * Part of the stand-in for the company's TMS server: the stock-taking calls (StockService and the
 * CheckStock* calls of OrderService). A stock take lives in "stockTakes", each counted piece in
 * "stockScans"; the waybills a department holds are the "orders" whose CurrentDeptName is that
 * department and that are not on a departed voyage (frozen into the take when it is finished).
 * Pieces held but not scanned are short, pieces scanned of a waybill not held are extra.
 */
package tmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StockEndpoints {

    private static final String S = "StockService.svc/";
    private static final String O = "OrderService.svc/";

    static void register() {
        // 新建盘点：为员工所在部门开一次盘点
        StubServer.route(S + "StockHdrEdit", (p, store) -> {
            JsonObject emp = store.first("employees", "EmpCode", Store.str(p, "UserCode"));
            if (emp == null) throw new StubServer.Fail("员工" + Store.str(p, "UserCode") + "不存在");
            JsonObject take = new JsonObject();
            take.addProperty("StockId", "S" + store.nextId());
            take.addProperty("StockUser", Store.str(emp, "EmpCode"));
            take.addProperty("StcokDeptName", Store.str(emp, "DeptName"));
            take.addProperty("StockDeptId", Store.str(emp, "DeptId"));
            take.addProperty("StockDeptType", Store.str(emp, "DeptType"));
            take.addProperty("MachineName", Store.str(p, "MachineName"));
            take.addProperty("StockStatus", 1);
            take.addProperty("StockStatusName", "盘点中");
            take.addProperty("StockBgnTime", now());
            take.addProperty("StockEndTime", "");
            store.table("stockTakes").add(take);
            return new JsonPrimitive(Store.str(take, "StockId"));
        });

        // 盘点运单列表：部门库存运单及已扫件数，另加扫到的非库存运单
        StubServer.route(S + "GetStockOrderList", (p, store) -> {
            JsonObject take = take(store, p);
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Integer> e : counted(store, take).entrySet()) {
                rows.add(orderRow(store, take, e.getKey()));
            }
            return rows;
        });

        // 盘点扫描：Default1 "4" 为整单，其它为一件（条码 运单号-件序号）
        StubServer.route(S + "StockScanEdit", (p, store) -> {
            JsonObject take = take(store, p);
            if (Store.num(take, "StockStatus") == 8) throw new StubServer.Fail("盘点已完成,不能再扫描");
            String bar = Store.str(p, "BarOrderNo").trim().toUpperCase();
            boolean whole = "4".equals(Store.str(p, "Default1"));
            int dash = bar.lastIndexOf('-');
            String orderNo = whole || dash < 0 ? bar : bar.substring(0, dash);
            JsonObject order = store.first("orders", "OrderNo", orderNo);
            if (order == null) throw new StubServer.Fail("条码" + bar + "不存在,请核对");
            int total = (int) Store.num(order, "TotalQty");
            List<String> bars = new ArrayList<>();
            if (whole) {
                for (int i = 1; i <= total; i++) bars.add(orderNo + "-" + i);
            } else {
                int piece;
                try {
                    piece = dash < 0 ? 0 : Integer.parseInt(bar.substring(dash + 1));
                } catch (NumberFormatException e) {
                    piece = 0;
                }
                if (piece < 1 || piece > total) throw new StubServer.Fail("条码" + bar + "不存在,请核对");
                if (scanned(store, take, bar)) throw new StubServer.Fail("条码" + bar + "重复扫描");
                bars.add(bar);
            }
            for (String b : bars) {
                if (scanned(store, take, b)) continue;
                JsonObject scan = new JsonObject();
                scan.addProperty("StockId", Store.str(take, "StockId"));
                scan.addProperty("OrderNo", orderNo);
                scan.addProperty("BarOrderNo", b);
                scan.addProperty("ScanMode", Store.str(p, "Default1"));
                scan.addProperty("ScanUser", Store.str(p, "UserCode"));
                scan.addProperty("ScanTime", now());
                store.table("stockScans").add(scan);
            }
            return orderRow(store, take, orderNo);
        });

        // 盘点记录：员工的盘点，新的在前
        StubServer.route(S + "GetStockRecordList", (p, store) -> {
            List<JsonObject> takes = store.find("stockTakes", t -> Store.str(t, "StockUser").equals(Store.str(p, "UserCode")));
            JsonArray rows = new JsonArray();
            for (int i = takes.size() - 1; i >= 0; i--) {
                JsonObject row = takes.get(i).deepCopy();
                row.remove("HeldOrders");
                JsonObject t = totals(store, takes.get(i));
                row.addProperty("StockCount", t.get("StockOrderCount").getAsInt());
                row.addProperty("StockQty", t.get("StockOrderQty").getAsInt());
                row.addProperty("ScanCount", t.get("ScanOrderCount").getAsInt());
                row.addProperty("ScanQty", t.get("ScanOrderQty").getAsInt());
                row.addProperty("ErrorCount", t.get("AbnormalOrderCount").getAsInt());
                row.addProperty("ErrorQty", t.get("AbnormalOrderQty").getAsInt());
                rows.add(row);
            }
            return rows;
        });

        // 完成盘点：记下此刻部门库存的运单
        StubServer.route(O + "CheckStockResultEdit", (p, store) -> {
            JsonObject take = take(store, p);
            if (Store.num(take, "StockStatus") == 8) throw new StubServer.Fail("盘点已完成");
            JsonArray held = new JsonArray();
            for (JsonObject o : held(store, take)) held.add(Store.str(o, "OrderNo"));
            take.add("HeldOrders", held);
            take.addProperty("StockStatus", 8);
            take.addProperty("StockStatusName", "已完成");
            take.addProperty("StockEndTime", now());
            return new JsonPrimitive(Store.str(take, "StockId"));
        });

        StubServer.route(O + "GetCheckStockScanList", (p, store) -> {
            JsonObject take = take(store, p);
            return Store.array(store.find("stockScans", s -> Store.str(s, "StockId").equals(Store.str(take, "StockId"))
                    && Store.str(s, "OrderNo").equals(Store.str(p, "OrderNo"))));
        });

        StubServer.route(O + "GetCheckStockTotalResult", (p, store) -> totals(store, take(store, p)));

        // 异常运单：少货 ErrorType 1（应有件数 TotalQty），多货 ErrorType 2（非库存运单应有 0 件）
        StubServer.route(O + "GetCheckStockResultList", (p, store) -> {
            JsonObject take = take(store, p);
            List<String> heldNos = heldNos(store, take);
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Integer> e : counted(store, take).entrySet()) {
                JsonObject order = store.first("orders", "OrderNo", e.getKey());
                int expected = heldNos.contains(e.getKey()) ? (int) Store.num(order, "TotalQty") : 0;
                if (expected == e.getValue()) continue;
                JsonObject row = new JsonObject();
                row.addProperty("StockId", Store.str(take, "StockId"));
                row.addProperty("OrderId", Store.str(order, "OrderId"));
                row.addProperty("OrderNo", e.getKey());
                row.addProperty("ItemDesc", Store.str(order, "ItemDesc"));
                row.addProperty("TotalQty", expected);
                row.addProperty("RealQty", e.getValue());
                row.addProperty("ErrorType", e.getValue() < expected ? 1 : 2);
                rows.add(row);
            }
            return rows;
        });
    }

    //region 计算
    private static JsonObject take(Store store, JsonObject p) {
        JsonObject take = store.first("stockTakes", "StockId", Store.str(p, "StockId"));
        if (take == null) throw new StubServer.Fail("盘点编号" + Store.str(p, "StockId") + "不存在");
        return take;
    }

    /** The waybills the take counts as held: frozen when finished, else the department's now (not departed). */
    private static List<JsonObject> held(Store store, JsonObject take) {
        if (take.has("HeldOrders")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement no : take.getAsJsonArray("HeldOrders")) out.add(store.first("orders", "OrderNo", no.getAsString()));
            return out;
        }
        return store.find("orders", o -> Store.str(o, "CurrentDeptName").equals(Store.str(take, "StcokDeptName"))
                && !"1".equals(Store.str(store.first("voyages", "VoyageId", Store.str(o, "VoyageId")), "IsLoaded")));
    }

    private static List<String> heldNos(Store store, JsonObject take) {
        List<String> nos = new ArrayList<>();
        for (JsonObject o : held(store, take)) nos.add(Store.str(o, "OrderNo"));
        return nos;
    }

    /** OrderNo -> pieces scanned, for every held waybill and every scanned one. */
    private static Map<String, Integer> counted(Store store, JsonObject take) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String no : heldNos(store, take)) counts.put(no, 0);
        for (JsonObject s : store.find("stockScans", s -> Store.str(s, "StockId").equals(Store.str(take, "StockId")))) {
            counts.merge(Store.str(s, "OrderNo"), 1, Integer::sum);
        }
        return counts;
    }

    private static boolean scanned(Store store, JsonObject take, String bar) {
        return !store.find("stockScans", s -> Store.str(s, "StockId").equals(Store.str(take, "StockId"))
                && Store.str(s, "BarOrderNo").equals(bar)).isEmpty();
    }

    private static JsonObject orderRow(Store store, JsonObject take, String orderNo) {
        JsonObject order = store.first("orders", "OrderNo", orderNo);
        int scan = counted(store, take).getOrDefault(orderNo, 0);
        int total = (int) Store.num(order, "TotalQty");
        JsonObject row = new JsonObject();
        row.addProperty("StockId", Store.str(take, "StockId"));
        row.addProperty("OrderId", Store.str(order, "OrderId"));
        row.addProperty("OrderNo", orderNo);
        row.addProperty("ItemDesc", Store.str(order, "ItemDesc"));
        row.addProperty("ScanQty", scan);
        row.addProperty("TotalQty", total);
        row.addProperty("IsScanDone", scan >= total ? 1 : 0);
        row.addProperty("IsStockOut", heldNos(store, take).contains(orderNo) ? 0 : 1);
        return row;
    }

    /** 库存、已盘、异常的单数、件数、金额 */
    private static JsonObject totals(Store store, JsonObject take) {
        List<String> heldNos = heldNos(store, take);
        int[] t = new int[9];
        for (Map.Entry<String, Integer> e : counted(store, take).entrySet()) {
            JsonObject order = store.first("orders", "OrderNo", e.getKey());
            int amount = (int) Math.round(Store.num(order, "TotalAmount"));
            int expected = heldNos.contains(e.getKey()) ? (int) Store.num(order, "TotalQty") : 0;
            int scan = e.getValue();
            if (expected > 0) {
                t[0]++;
                t[1] += expected;
                t[2] += amount;
            }
            if (scan > 0) {
                t[3]++;
                t[4] += scan;
                t[5] += amount;
            }
            if (scan != expected) {
                t[6]++;
                t[7] += Math.abs(expected - scan);
                t[8] += amount;
            }
        }
        String[] names = {"StockOrderCount", "StockOrderQty", "StockOrderAmount", "ScanOrderCount", "ScanOrderQty",
                "ScanOrderAmount", "AbnormalOrderCount", "AbnormalOrderQty", "AbnormalOrderAmount"};
        JsonObject out = new JsonObject();
        for (int i = 0; i < names.length; i++) out.addProperty(names[i], t[i]);
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
    //endregion
}
