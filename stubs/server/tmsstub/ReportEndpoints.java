/*
 * Part of the stand-in for the company's TMS server: the app's own report calls (ReportService under
 * /MobileTest/). Every figure is computed from the stored waybills ("orders"), their sign-in scans
 * ("signScans") and stock takes ("stockTakes"/"stockScans"). Dates are compared by their day part.
 */
package tmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

class ReportEndpoints {

    private static final String R = "ReportService.svc/";

    static void register() {
        // 货量统计 / 收货统计：开单部门在日期内开出的运单，按运达部门合计；
        // IsTransfar "0"/"1" 只取未转单/已转单（有中转费即已转单）；Leftover 为尚未装车（无车次）的金额
        StubServer.route(R + "GetReceiptReport", (p, store) -> {
            String bill = required(p, "BillDeptName", "请输入部门名称");
            String transfar = Store.str(p, "IsTransfar");
            List<JsonObject> orders = store.find("orders", o -> bill.equals(Store.str(o, "BillDeptName"))
                    && inDays(o, p) && matches(o, "DiscDeptName", Store.str(p, "DiscDeptName"))
                    && (transfar.isEmpty() || transfar.equals(Store.num(o, "AmountTransfer") > 0 ? "1" : "0")));
            return totals(orders, o -> Store.str(o, "DiscDeptName"), o -> Store.str(o, "VoyageId").isEmpty());
        });

        // 到货统计：在日期内发往运达部门的运单，按开单部门合计；Leftover 为运达部门尚未签收的金额
        StubServer.route(R + "GetTheArrivalReport", (p, store) -> {
            String disc = required(p, "DiscDeptName", "请输入运达部门");
            String billType = Store.str(p, "BillDeptType");
            List<JsonObject> orders = store.find("orders", o -> disc.equals(Store.str(o, "DiscDeptName")) && inDays(o, p)
                    && typeMatches(store, Store.str(o, "BillDeptName"), billType));
            return totals(orders, o -> Store.str(o, "BillDeptName"), o -> store.find("signScans", s ->
                    Store.str(s, "OrderNo").equals(Store.str(o, "OrderNo")) && disc.equals(Store.str(s, "DeptName"))).isEmpty());
        });

        // 运单列表：开单部门到运达部门在日期内的运单
        StubServer.route(R + "GetTheArrivalReportDetails", ReportEndpoints::orderList);
        StubServer.route(R + "GetReceiptReportDetails", ReportEndpoints::orderList);

        // 盘点统计：盘点部门自开始日期起的盘点里扫到的运单，按运达部门合计运费
        StubServer.route(R + "GetReportStockCheck", (p, store) -> {
            String dept = required(p, "StockCheckDeptName", "请输入盘点部门");
            String start = day(Store.str(p, "StartDate"));
            List<String> takeIds = new ArrayList<>();
            for (JsonObject take : store.find("stockTakes", t -> dept.equals(Store.str(t, "StcokDeptName"))
                    && day(Store.str(t, "StockBgnTime")).compareTo(start) >= 0)) {
                takeIds.add(Store.str(take, "StockId"));
            }
            List<String> orderNos = new ArrayList<>();
            for (JsonObject scan : store.find("stockScans", s -> takeIds.contains(Store.str(s, "StockId")))) {
                if (!orderNos.contains(Store.str(scan, "OrderNo"))) orderNos.add(Store.str(scan, "OrderNo"));
            }
            String discType = Store.str(p, "DiscDeptType");
            Map<String, Double> freight = new LinkedHashMap<>();
            for (JsonObject o : store.find("orders", o -> orderNos.contains(Store.str(o, "OrderNo"))
                    && matches(o, "DiscDeptName", Store.str(p, "DiscDeptName"))
                    && typeMatches(store, Store.str(o, "DiscDeptName"), discType))) {
                freight.merge(Store.str(o, "DiscDeptName"), Store.num(o, "AmountFreight"), Double::sum);
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Double> e : freight.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("DiscDeptName", e.getKey());
                row.addProperty("TotalAmountFreight", e.getValue());
                rows.add(row);
            }
            return rows;
        });
    }

    private static JsonArray orderList(JsonObject p, Store store) {
        String bill = required(p, "BillDeptName", "起始部门不能为空");
        String disc = required(p, "DiscDeptName", "运达部门不能为空");
        JsonArray rows = new JsonArray();
        for (JsonObject o : store.find("orders", o -> bill.equals(Store.str(o, "BillDeptName"))
                && disc.equals(Store.str(o, "DiscDeptName")) && inDays(o, p))) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"OrderNo", "BillDeptName", "DiscDeptName", "CurrentDeptName", "Consignee", "ItemDesc", "OrderDate"}) {
                row.addProperty(f, Store.str(o, f));
            }
            row.addProperty("TotalQty", (int) Store.num(o, "TotalQty"));
            row.addProperty("AmountFreight", Store.str(o, "AmountFreight"));
            row.addProperty("TotalAmount", Store.str(o, "TotalAmount"));
            row.addProperty("ServiceLevel", (int) Store.num(o, "ServiceLevel"));
            rows.add(row);
        }
        return rows;
    }

    /** One row per group: count, pieces, freight, amounts and fees; Leftover sums the amounts of the orders still open. */
    private static JsonArray totals(List<JsonObject> orders, Function<JsonObject, String> group, Predicate<JsonObject> open) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            JsonObject row = rows.computeIfAbsent(group.apply(o), k -> {
                JsonObject r = new JsonObject();
                r.addProperty("BillDeptName", Store.str(o, "BillDeptName"));
                r.addProperty("DiscDeptName", Store.str(o, "DiscDeptName"));
                return r;
            });
            add(row, "OrderCount", 1);
            add(row, "TotalQty", Store.num(o, "TotalQty"));
            add(row, "AmountFreight", Store.num(o, "AmountFreight"));
            add(row, "TotalAmount", Store.num(o, "TotalAmount"));
            add(row, "Leftover", open.test(o) ? Store.num(o, "TotalAmount") : 0);
            add(row, "TotalCod", Store.num(o, "AmountCod"));
            add(row, "TotalBzf", Store.num(o, "AmountBzf"));
            add(row, "TotalShf", Store.num(o, "AmountShf"));
            add(row, "TotalZzf", Store.num(o, "AmountTransfer"));
            add(row, "TotalOts1", Store.num(o, "AmountJhf"));
            add(row, "TotalOts2", Store.num(o, "AmountCcf"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rows.values()) out.add(row);
        return out;
    }

    //region 共用（模块报表也用）
    static void add(JsonObject row, String field, double value) {
        double sum = Store.num(row, field) + value;
        if (sum == Math.rint(sum)) row.addProperty(field, (long) sum);
        else row.addProperty(field, sum);
    }

    static String required(JsonObject p, String field, String message) {
        String value = Store.str(p, field).trim();
        if (value.isEmpty()) throw new StubServer.Fail(message);
        return value;
    }

    /** An empty filter matches every row. */
    static boolean matches(JsonObject row, String field, String value) {
        return value == null || value.trim().isEmpty() || value.trim().equals(Store.str(row, field));
    }

    /** The department's type from "departments"; "全部" or empty matches any. */
    static boolean typeMatches(Store store, String deptName, String type) {
        if (type == null || type.trim().isEmpty() || "全部".equals(type.trim())) return true;
        return type.trim().equals(Store.str(store.first("departments", "DeptName", deptName), "DeptType"));
    }

    /** The waybill's OrderDate lies within StartDate..EndDate by day (an empty bound is open). */
    static boolean inDays(JsonObject order, JsonObject p) {
        return between(Store.str(order, "OrderDate"), Store.str(p, "StartDate"), Store.str(p, "EndDate"));
    }

    static boolean between(String time, String start, String end) {
        String d = day(time);
        return (start.trim().isEmpty() || d.compareTo(day(start)) >= 0) && (end.trim().isEmpty() || d.compareTo(day(end)) <= 0);
    }

    static String day(String time) {
        String t = time.trim();
        return t.length() >= 10 ? t.substring(0, 10) : t;
    }
    //endregion
}
