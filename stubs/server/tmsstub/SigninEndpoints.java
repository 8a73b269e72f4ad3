/*
 * Part of the stand-in for the company's TMS server: signing arrived goods in at the clerk's
 * department (TransportService GetSignedList, VoyageSign, GetSignedDetail, GetSignedOrderBarNo,
 * GetSignVoyageList, GetVoyageOrderList). Arriving goods are the pieces loaded (loadScans) on voyages
 * whose DiscPlaceName is the department; each signed piece is a row of "signScans".
 */
package tmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class SigninEndpoints {

    static void register() {
        // 入库扫描列表：到达本部门的车次所装运单。app的路径写作"GetSignedList  "，OkHttp解析URL时去掉末尾空格，到达的是"GetSignedList"
        StubServer.route("TransportService.svc/GetSignedList", (p, store) -> {
            JsonObject dept = dept(store, p);
            String date = Store.str(p, "CurrentDate");
            JsonArray out = new JsonArray();
            for (JsonObject voyage : arriving(store, dept)) {
                if (!date.isEmpty() && Store.str(voyage, "DepartDate").compareTo(date + " 99") > 0) continue;
                for (String orderNo : ordersOn(store, voyage))
                    out.add(orderSignin(store, store.first("orders", "OrderNo", orderNo), dept, Store.str(voyage, "VoyageId")));
            }
            return out;
        });

        // 签收：一件（DiscMode 1/2），或整单（DiscMode 4）
        StubServer.route("TransportService.svc/VoyageSign", (p, store) -> {
            JsonObject dept = dept(store, p);
            String code = Store.str(p, "BarcodeOrderNo").trim().toUpperCase();
            String mode = Store.str(p, "DiscMode");
            if (code.isEmpty()) throw new StubServer.Fail("扫描单号不能为空");
            JsonObject voyage = store.first("voyages", "VoyageId", code);
            if (voyage != null) return voyageState(store, voyage, dept);

            int dash = code.lastIndexOf('-');
            String orderNo = dash < 0 ? code : code.substring(0, dash);
            JsonObject order = store.first("orders", "OrderNo", orderNo);
            if (order == null) throw new StubServer.Fail("运单" + orderNo + "不存在");
            List<JsonObject> loaded = loadedHere(store, dept, orderNo);
            if (loaded.isEmpty() && !Store.str(order, "DiscDeptName").equals(Store.str(dept, "DeptName")))
                throw new StubServer.Fail("运单" + orderNo + "不是到达" + Store.str(dept, "DeptName") + "的货物");
            int total = (int) Store.num(order, "TotalQty");
            String voyageId = loaded.isEmpty() ? Store.str(order, "VoyageId") : Store.str(loaded.get(0), "VoyageId");

            if ("4".equals(mode)) {
                if (!Store.str(p, "VoyageId").isEmpty()) voyageId = Store.str(p, "VoyageId");
                int added = 0;
                for (int i = 1; i <= total; i++) {
                    if (signOf(store, dept, orderNo + "-" + i) == null) {
                        sign(store, p, dept, orderNo, orderNo + "-" + i, voyageId);
                        added++;
                    }
                }
                if (added == 0) throw new StubServer.Fail("运单" + orderNo + "已全部签收，请勿重复操作");
                return orderSignin(store, order, dept, voyageId);
            }

            int piece = dash < 0 ? 0 : parse(code.substring(dash + 1));
            if (piece < 1 || piece > total) throw new StubServer.Fail("条码" + code + "不存在");
            for (JsonObject l : loaded) if (Store.str(l, "BarcodeNo").equals(code)) voyageId = Store.str(l, "VoyageId");
            JsonObject signed = signOf(store, dept, code);
            String errorType = Store.str(p, "ErrorType");
            if (signed == null) {
                sign(store, p, dept, orderNo, code, voyageId);
            } else if ("1".equals(mode) && !errorType.isEmpty() && !"0".equals(errorType) && !"7".equals(errorType)) {
                // 已签收的件再上报异常（损货、差货…）：记到该件上
                signed.addProperty("ErrorType", errorType);
                signed.addProperty("ErrorReason", Store.str(p, "ErrorReason"));
            } else {
                throw new StubServer.Fail("条码" + code + "已签收，请勿重复扫描");
            }
            return orderSignin(store, order, dept, voyageId);
        });

        // 签收明细：本部门已签收的件
        StubServer.route("TransportService.svc/GetSignedDetail", (p, store) -> {
            JsonObject dept = deptByName(store, Store.str(p, "CurrentDeptName"));
            String orderNo = Store.str(p, "OrderNo");
            JsonObject order = store.first("orders", "OrderNo", orderNo);
            if (order == null) throw new StubServer.Fail("运单" + orderNo + "不存在");
            List<JsonObject> signs = store.find("signScans", r -> Store.str(r, "OrderNo").equals(orderNo)
                    && Store.str(r, "DeptId").equals(Store.str(dept, "DeptId")));
            int done = signs.size() >= Store.num(order, "TotalQty") ? 1 : 0;
            JsonArray out = new JsonArray();
            for (JsonObject s : signs) {
                JsonObject row = new JsonObject();
                row.addProperty("OrderNo", orderNo);
                row.addProperty("BarcodeNo", Store.str(s, "BarcodeNo"));
                row.addProperty("VoyageId", Store.str(s, "VoyageId"));
                row.addProperty("UserCode", Store.str(s, "UserCode"));
                row.addProperty("ScanMode", Store.str(s, "DiscMode"));
                row.addProperty("IsScanDone", done);
                out.add(row);
            }
            return out;
        });

        // 可在明细中签收/上报的件：装上到达本部门车次的件
        StubServer.route("TransportService.svc/GetSignedOrderBarNo", (p, store) -> {
            JsonObject dept = deptByName(store, Store.str(p, "CurrentDeptName"));
            String orderNo = Store.str(p, "OrderNo");
            if (store.first("orders", "OrderNo", orderNo) == null) throw new StubServer.Fail("运单" + orderNo + "不存在");
            JsonArray out = new JsonArray();
            for (JsonObject l : loadedHere(store, dept, orderNo)) {
                JsonObject row = new JsonObject();
                row.addProperty("OrderNo", orderNo);
                row.addProperty("BarcodeNo", Store.str(l, "BarcodeNo"));
                row.addProperty("VoyageId", Store.str(l, "VoyageId"));
                out.add(row);
            }
            return out;
        });

        // 线路签收：到达本部门的车次，IsQd 0 未全部签收，1 已全部签收
        StubServer.route("TransportService.svc/GetSignVoyageList", (p, store) -> {
            JsonObject dept = dept(store, p);
            boolean signedOnes = (int) Store.num(p, "IsQd") == 1;
            JsonArray out = new JsonArray();
            for (JsonObject voyage : arriving(store, dept)) {
                List<JsonObject> pieces = store.find("loadScans", r -> Store.str(r, "VoyageId").equals(Store.str(voyage, "VoyageId")));
                int signed = 0;
                for (JsonObject l : pieces) if (signOf(store, dept, Store.str(l, "BarcodeNo")) != null) signed++;
                boolean allSigned = !pieces.isEmpty() && signed == pieces.size();
                if (allSigned != signedOnes) continue;
                JsonObject row = new JsonObject();
                for (String f : new String[]{"VoyageId", "VoyageNo", "CreateDeptName", "DiscPlaceName", "TruckCode",
                        "DriverName", "DriverMobile", "BizAreaCode", "VoyageRemark"})
                    row.addProperty(f, Store.str(voyage, f));
                row.addProperty("LoadPlaceName", Store.str(voyage, "CreateDeptName"));
                row.addProperty("LoadAtd", Store.str(voyage, "DepartDate"));
                row.addProperty("OrderCount", ordersOn(store, voyage).size());
                row.addProperty("TotalQty", pieces.size());
                row.addProperty("IsSigned", allSigned ? "1" : "0");
                out.add(row);
            }
            return out;
        });

        // 车次运单：车次所装运单及其在本部门的签收数
        StubServer.route("TransportService.svc/GetVoyageOrderList", (p, store) -> {
            JsonObject dept = dept(store, p);
            JsonObject voyage = store.first("voyages", "VoyageId", Store.str(p, "VoyageId"));
            if (voyage == null) throw new StubServer.Fail("车次" + Store.str(p, "VoyageId") + "不存在");
            JsonArray out = new JsonArray();
            for (String orderNo : ordersOn(store, voyage))
                out.add(orderSignin(store, store.first("orders", "OrderNo", orderNo), dept, Store.str(voyage, "VoyageId")));
            return out;
        });
    }

    //region 数据
    private static JsonObject dept(Store store, JsonObject p) {
        JsonObject dept = store.first("departments", "DeptId", Store.str(p, "CurrentDeptId"));
        return dept != null ? dept : deptByName(store, Store.str(p, "CurrentDeptName"));
    }

    private static JsonObject deptByName(Store store, String name) {
        JsonObject dept = store.first("departments", "DeptName", name);
        if (dept == null) throw new StubServer.Fail("部门" + name + "不存在");
        return dept;
    }

    /** 到达该部门的车次 */
    private static List<JsonObject> arriving(Store store, JsonObject dept) {
        return store.find("voyages", v -> Store.str(v, "DiscPlaceName").equals(Store.str(dept, "DeptName")));
    }

    static Set<String> ordersOn(Store store, JsonObject voyage) {
        Set<String> orders = new LinkedHashSet<>();
        for (JsonObject l : store.find("loadScans", r -> Store.str(r, "VoyageId").equals(Store.str(voyage, "VoyageId"))))
            orders.add(Store.str(l, "OrderNo"));
        return orders;
    }

    /** 该运单装上到达本部门车次的件 */
    private static List<JsonObject> loadedHere(Store store, JsonObject dept, String orderNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject voyage : arriving(store, dept))
            out.addAll(store.find("loadScans", r -> Store.str(r, "VoyageId").equals(Store.str(voyage, "VoyageId"))
                    && Store.str(r, "OrderNo").equals(orderNo)));
        return out;
    }

    private static JsonObject signOf(Store store, JsonObject dept, String barcode) {
        List<JsonObject> found = store.find("signScans", r -> Store.str(r, "BarcodeNo").equals(barcode)
                && Store.str(r, "DeptId").equals(Store.str(dept, "DeptId")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static void sign(Store store, JsonObject p, JsonObject dept, String orderNo, String barcode, String voyageId) {
        JsonObject row = new JsonObject();
        row.addProperty("VoyageId", voyageId);
        row.addProperty("OrderNo", orderNo);
        row.addProperty("BarcodeNo", barcode);
        row.addProperty("DeptId", Store.str(dept, "DeptId"));
        row.addProperty("DeptName", Store.str(dept, "DeptName"));
        for (String f : new String[]{"UserCode", "UserName", "DiscMode", "ErrorType", "ErrorReason", "MachineName"})
            row.addProperty(f, Store.str(p, f));
        row.addProperty("ScanTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.table("signScans").add(row);
    }

    /** 扫到车次号：该车次到达本部门且未全部入库为"0"，已从本部门发出为"1" */
    private static JsonObject voyageState(Store store, JsonObject voyage, JsonObject dept) {
        JsonObject out = new JsonObject();
        if (Store.str(voyage, "CreateDeptId").equals(Store.str(dept, "DeptId"))) {
            out.addProperty("OrderNo", "1");
            return out;
        }
        if (!Store.str(voyage, "DiscPlaceName").equals(Store.str(dept, "DeptName")))
            throw new StubServer.Fail("车次" + Store.str(voyage, "VoyageId") + "不是到达本部门的车次");
        for (JsonObject l : store.find("loadScans", r -> Store.str(r, "VoyageId").equals(Store.str(voyage, "VoyageId"))))
            if (signOf(store, dept, Store.str(l, "BarcodeNo")) == null) {
                out.addProperty("OrderNo", "0");
                return out;
            }
        throw new StubServer.Fail("车次" + Store.str(voyage, "VoyageId") + "已经全部入库");
    }

    /** 运单在本部门的签收情况（OrderSignin） */
    private static JsonObject orderSignin(Store store, JsonObject order, JsonObject dept, String voyageId) {
        String orderNo = Store.str(order, "OrderNo");
        List<JsonObject> signs = store.find("signScans", r -> Store.str(r, "OrderNo").equals(orderNo)
                && Store.str(r, "DeptId").equals(Store.str(dept, "DeptId")));
        int total = (int) Store.num(order, "TotalQty");
        int loaded = 0;
        for (JsonObject l : loadedHere(store, dept, orderNo))
            if (voyageId.isEmpty() || Store.str(l, "VoyageId").equals(voyageId)) loaded++;
        JsonObject out = new JsonObject();
        out.addProperty("OrderNo", orderNo);
        out.addProperty("VoyageId", voyageId);
        out.addProperty("TotalQty", total);
        out.addProperty("LoadQty", loaded);
        out.addProperty("SignedQty", signs.size());
        out.addProperty("IsScanDone", signs.size() >= total ? 1 : 0);
        out.addProperty("ItemList", Store.str(order, "ItemList"));
        out.addProperty("ItemDesc", Store.str(order, "ItemDesc"));
        out.addProperty("LoadMode", signs.isEmpty() ? "" : Store.str(signs.get(signs.size() - 1), "DiscMode"));
        out.addProperty("ServiceLevel", (int) Store.num(order, "ServiceLevel"));
        out.addProperty("TransportAsk", (int) Store.num(order, "TransportAsk"));
        return out;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    //endregion
}
