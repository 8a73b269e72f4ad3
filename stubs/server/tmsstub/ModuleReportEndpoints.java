/*
 * Part of the stand-in for the company's TMS server: the report module's calls (ReportService under
 * /MobileTMS/). Each report is computed from the stored waybills ("orders"), voyages, load scans and
 * pick-up settlements ("settlements", an order is picked up once IsSettled is 1), limited to the
 * departments of the caller's brand (the LcIds of the employees with CurrentBrandId).
 */
package tmsstub;

import static tmsstub.ReportEndpoints.add;
import static tmsstub.ReportEndpoints.between;
import static tmsstub.ReportEndpoints.day;
import static tmsstub.ReportEndpoints.inDays;
import static tmsstub.ReportEndpoints.matches;
import static tmsstub.ReportEndpoints.typeMatches;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

class ModuleReportEndpoints {

    private static final String R = "ReportService.svc/";

    static void register() {
        // 收货统计：开单部门到运达部门，按两者合计
        StubServer.route(R + "GetReportReceive", (p, store) -> totals(orders(store, p, o -> inDays(o, p)
                && billAndDisc(store, o, p)), o -> Store.str(o, "BillDeptName") + "|" + Store.str(o, "DiscDeptName")));

        // 到货统计：同上，按运达部门、开单部门合计
        StubServer.route(R + "GetReportArrival", (p, store) -> totals(orders(store, p, o -> inDays(o, p)
                && billAndDisc(store, o, p)), o -> Store.str(o, "DiscDeptName") + "|" + Store.str(o, "BillDeptName")));

        // 未提货统计：未结算提货的运单，按所在部门（界面的运达部门作 CurrentDeptName 发来）合计
        StubServer.route(R + "GetReportDeliveryWt", (p, store) -> totals(orders(store, p, o -> inDays(o, p)
                        && !settled(o) && matches(o, "BillDeptName", Store.str(p, "BillDeptName"))
                        && matches(o, "CurrentDeptName", Store.str(p, "CurrentDeptName"))
                        && typeMatches(store, Store.str(o, "BillDeptName"), Store.str(p, "BillDeptType"))
                        && typeMatches(store, Store.str(o, "CurrentDeptName"), Store.str(p, "DiscDeptType"))),
                o -> Store.str(o, "CurrentDeptName") + "|" + Store.str(o, "BillDeptName")));

        // 已提货统计：提货结算时间在起止时间内的运单；TotalSdk 为提货时收的提付款
        StubServer.route(R + "GetReportDeliveryYt", (p, store) -> {
            String start = time(Store.str(p, "StartDate"), "00:00:00"), end = time(Store.str(p, "EndDate"), "23:59:59");
            List<String> picked = new ArrayList<>();
            for (JsonObject s : store.table("settlements")) {
                String t = time(Store.str(s, "SettleTime"), "00:00:00");
                if (t.compareTo(start) >= 0 && t.compareTo(end) <= 0) picked.add(Store.str(s, "OrderNo"));
            }
            return totals(orders(store, p, o -> picked.contains(Store.str(o, "OrderNo")) && billAndDisc(store, o, p)),
                    o -> Store.str(o, "DiscDeptName") + "|" + Store.str(o, "BillDeptName"));
        });

        // 部门业绩：当日开单，按开单部门合计（界面的运达部门作 CurrentDeptName 发来）
        StubServer.route(R + "GetReportDeptAchievement", (p, store) -> {
            String date = day(Store.str(p, "StartDate"));
            JsonArray rows = totals(orders(store, p, o -> day(Store.str(o, "OrderDate")).equals(date)
                            && matches(o, "BillDeptName", Store.str(p, "BillDeptName"))
                            && matches(o, "DiscDeptName", Store.str(p, "CurrentDeptName"))
                            && typeMatches(store, Store.str(o, "BillDeptName"), Store.str(p, "BillDeptType"))
                            && typeMatches(store, Store.str(o, "DiscDeptName"), Store.str(p, "DiscDeptType"))),
                    o -> Store.str(o, "BillDeptName"));
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject();
                row.addProperty("DeptName", Store.str(row, "BillDeptName"));
            }
            return rows;
        });

        // 滞留件：所在部门未结算、未到运达部门的运单，滞留件数 = 总件数 - 已装车件数
        StubServer.route(R + "GetReportRetention", (p, store) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject o : orders(store, p, o -> inDays(o, p) && !settled(o) && held(store, o, p)
                    && !Store.str(o, "CurrentDeptName").equals(Store.str(o, "DiscDeptName")))) {
                int loaded = store.find("loadScans", l -> Store.str(l, "OrderNo").equals(Store.str(o, "OrderNo"))).size();
                int left = (int) Store.num(o, "TotalQty") - loaded;
                if (left <= 0) continue;
                JsonObject row = orderRow(o);
                row.addProperty("RetentionQty", left);
                rows.add(row);
            }
            return rows;
        });

        // 库存：所在部门未结算的运单
        StubServer.route(R + "GetReportStock", (p, store) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject o : orders(store, p, o -> inDays(o, p) && !settled(o) && held(store, o, p))) {
                JsonObject row = orderRow(o);
                row.addProperty("BarOrderNo", Store.str(o, "OrderNo"));
                row.addProperty("AmountFregiht", Store.num(o, "AmountFreight"));
                rows.add(row);
            }
            return rows;
        });

        // 车队在装：发车部门/运达部门的车次，装车日期在起止日期内，合计车上的运单
        StubServer.route(R + "GetReportVoyageLoaded", (p, store) -> {
            if (Store.str(p, "BillDeptName").trim().isEmpty() && Store.str(p, "DiscDeptName").trim().isEmpty())
                throw new StubServer.Fail("请输入发车部门或运达部门");
            JsonArray rows = new JsonArray();
            for (JsonObject v : store.find("voyages", v -> matches(v, "CreateDeptName", Store.str(p, "BillDeptName"))
                    && matches(v, "DiscDeptName", Store.str(p, "DiscDeptName"))
                    && typeMatches(store, Store.str(v, "CreateDeptName"), Store.str(p, "BillDeptType"))
                    && typeMatches(store, Store.str(v, "DiscDeptName"), Store.str(p, "DiscDeptType"))
                    && between(Store.str(v, "LoadEtd"), Store.str(p, "StartDate"), Store.str(p, "EndDate")))) {
                JsonObject row = new JsonObject();
                row.addProperty("VoyageId", Store.str(v, "VoyageId"));
                row.addProperty("CreateDeptName", Store.str(v, "CreateDeptName"));
                row.addProperty("LoadPlaceName", Store.str(v, "CreateDeptName"));
                row.addProperty("DiscPlaceName", Store.str(v, "DiscPlaceName"));
                row.addProperty("LoadEdt", Store.str(v, "LoadEtd"));
                row.addProperty("VoyageStatusStr", Store.str(v, "VoyageStatus"));
                row.addProperty("TruckCode", Store.str(v, "TruckCode"));
                row.addProperty("DriverName", Store.str(v, "DriverName"));
                row.addProperty("DriverMobile", Store.str(v, "DriverMobile"));
                row.addProperty("TotalRev", Store.num(v, "TotalRev"));
                row.addProperty("OrderCount", 0);
                for (JsonObject o : store.find("orders", o -> Store.str(o, "VoyageId").equals(Store.str(v, "VoyageId")))) {
                    add(row, "OrderCount", 1);
                    add(row, "TotalQty", Store.num(o, "TotalQty"));
                    add(row, "TotalAmount", Store.num(o, "TotalAmount"));
                    add(row, "TotalAmountTf", Store.num(o, "TotalAmountTf"));
                    add(row, "TotalAmountXf", Store.num(o, "TotalAmountXf"));
                    add(row, "TotalAmountYjf", Store.num(o, "TotalAmountYjf"));
                    add(row, "TotalAmountHdf", Store.num(o, "TotalAmountHf"));
                    add(row, "TotalAmountKf", Store.num(o, "TotalAmountKf"));
                    add(row, "TotalAmountCod", Store.num(o, "AmountCod"));
                }
                rows.add(row);
            }
            return rows;
        });

        // 会员业绩：合同客户（ContractNo）的运单按业务员合计运费；提成比例 SalesType 1 为 5%，2 为 3%
        StubServer.route(R + "GetVipSalesPerformance", (p, store) -> {
            int rate = p.has("SalesType") && Store.num(p, "SalesType") == 2 ? 3 : 5;
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject o : orders(store, p, o -> inDays(o, p) && !Store.str(o, "ContractNo").isEmpty()
                    && matches(o, "BillDeptName", Store.str(p, "BillDeptName")) && matches(o, "OrderSales", Store.str(p, "Sales")))) {
                JsonObject row = rows.computeIfAbsent(Store.str(o, "OrderSales"), k -> {
                    JsonObject r = new JsonObject();
                    r.addProperty("Sales", k);
                    r.addProperty("TiChengRate", rate);
                    return r;
                });
                add(row, "TotalAmountFreight", Store.num(o, "AmountFreight"));
                row.addProperty("TotalTiCheng", Store.num(row, "TotalAmountFreight") * rate / 100);
            }
            JsonArray out = new JsonArray();
            for (JsonObject row : rows.values()) out.add(row);
            return out;
        });
    }

    /** The waybills of the caller's brand that match. */
    private static List<JsonObject> orders(Store store, JsonObject p, Predicate<JsonObject> match) {
        List<String> lcIds = new ArrayList<>();
        for (JsonObject e : store.find("employees", e -> Store.str(e, "BrandId").equals(Store.str(p, "CurrentBrandId").trim()))) {
            lcIds.add(Store.str(e, "LcId"));
        }
        return store.find("orders", o -> lcIds.contains(Store.str(store.first("departments", "DeptName", Store.str(o, "BillDeptName")), "LcId"))
                && match.test(o));
    }

    private static boolean billAndDisc(Store store, JsonObject o, JsonObject p) {
        return matches(o, "BillDeptName", Store.str(p, "BillDeptName")) && matches(o, "DiscDeptName", Store.str(p, "DiscDeptName"))
                && typeMatches(store, Store.str(o, "BillDeptName"), Store.str(p, "BillDeptType"))
                && typeMatches(store, Store.str(o, "DiscDeptName"), Store.str(p, "DiscDeptType"));
    }

    /** Held at the form's current department and bound for its destination department. */
    private static boolean held(Store store, JsonObject o, JsonObject p) {
        return matches(o, "CurrentDeptName", Store.str(p, "CurrentDeptName")) && matches(o, "DiscDeptName", Store.str(p, "DiscDeptName"))
                && typeMatches(store, Store.str(o, "CurrentDeptName"), Store.str(p, "CurrentDeptType"))
                && typeMatches(store, Store.str(o, "DiscDeptName"), Store.str(p, "DiscDeptType"));
    }

    private static boolean settled(JsonObject o) {
        return Store.num(o, "IsSettled") == 1;
    }

    private static JsonObject orderRow(JsonObject o) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"OrderNo", "ItemDesc", "CurrentDeptName", "BillDeptName", "DiscDeptName", "OrderDate"}) {
            row.addProperty(f, Store.str(o, f));
        }
        return row;
    }

    /** One row per group: OrderCount, TotalQty, TotalAmountFreight, TotalCod, TotalBzf, TotalShf; TotalSdk the pick-up payments. */
    private static JsonArray totals(List<JsonObject> orders, Function<JsonObject, String> group) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            JsonObject row = rows.computeIfAbsent(group.apply(o), k -> {
                JsonObject r = new JsonObject();
                r.addProperty("BillDeptName", Store.str(o, "BillDeptName"));
                r.addProperty("DiscDeptName", Store.str(o, "DiscDeptName"));
                r.addProperty("CurrentDeptName", Store.str(o, "CurrentDeptName"));
                return r;
            });
            add(row, "OrderCount", 1);
            add(row, "TotalQty", Store.num(o, "TotalQty"));
            add(row, "TotalAmountFreight", Store.num(o, "AmountFreight"));
            add(row, "TotalCod", Store.num(o, "AmountCod"));
            add(row, "TotalBzf", Store.num(o, "AmountBzf"));
            add(row, "TotalShf", Store.num(o, "AmountShf"));
            add(row, "TotalSdk", settled(o) ? Store.num(o, "TotalAmountTf") : 0);
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rows.values()) out.add(row);
        return out;
    }

    /** "2024-05-07 9:05" or "2024-05-07" as "2024-05-07 09:05:00" (a bare date takes the given time). */
    private static String time(String value, String whenNoTime) {
        String[] parts = value.trim().split("\\s+");
        if (parts.length < 2) return day(value) + " " + whenNoTime;
        String[] hms = parts[1].split(":");
        StringBuilder t = new StringBuilder(day(parts[0]));
        for (int i = 0; i < 3; i++) {
            String n = i < hms.length ? hms[i] : "00";
            t.append(i == 0 ? " " : ":").append(n.length() < 2 ? "0" + n : n);
        }
        return t.toString();
    }
}
