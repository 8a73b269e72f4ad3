/*
 * Part of the stand-in for the company's TMS server: customer sign-off and settlement
 * (OrderService GetBalanceOrder, OrderBalanceRevenue, OrderBalanceRevenueMore), truck check-in
 * (TransportService TruckRecord, GetVoyage with the voyage's line id, waybill count and freight)
 * and exception in-stock (TransportService OrderDiscCurrent). A waybill is at a clerk's department
 * when it is its destination or where it is now; each sign-off goes to "settlements" and marks the
 * order IsSettled, each check-in goes to "truckRecords", each exception in-stock to
 * "instockExceptions" (and moves the order there).
 */
package tmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

class SettleEndpoints {

    private static final String O = "OrderService.svc/";
    private static final String T = "TransportService.svc/";

    static void register() {
        // 签收运单查询：本部门的运单及应收款，已签收的拒绝
        StubServer.route(O + "GetBalanceOrder", (p, store) -> {
            JsonObject order = settleOrder(store, Store.str(p, "OrderNo").trim().toUpperCase(), Store.str(p, "CurrentDeptName"));
            JsonObject row = new JsonObject();
            row.addProperty("OrderNo", Store.str(order, "OrderNo"));
            row.addProperty("OrderStatus", Store.str(order, "OrderStatusValue"));
            row.addProperty("Consignee", Store.str(order, "Consignee"));
            row.addProperty("ConsigneeMobile", Store.str(order, "ConsigneeMobile"));
            row.addProperty("ItemDesc", Store.str(order, "ItemDesc"));
            row.addProperty("AmountFreight", (int) Store.num(order, "AmountFreight"));
            row.addProperty("AmountCod", (int) Store.num(order, "AmountCod"));
            row.addProperty("AmountCodStuff", Store.str(order, "AmountCodStuff"));
            row.addProperty("ContractNo", Store.str(order, "ContractNo"));
            row.addProperty("TotalAmountTf", Store.num(order, "TotalAmountTf"));
            row.addProperty("TotalAmountHf", Store.num(order, "TotalAmountHf"));
            row.addProperty("HdCount", (int) Store.num(order, "HdCount"));
            row.addProperty("CodProductType", (int) Store.num(order, "CodProductType"));
            return row;
        });

        StubServer.route(O + "OrderBalanceRevenue", (p, store) -> settle(store, p));
        StubServer.route(O + "OrderBalanceRevenueMore", (p, store) -> settle(store, p));

        // 车辆签到：1 到港、3 入位、4 离位、5 出港
        StubServer.route(T + "TruckRecord", (p, store) -> {
            String type = Store.str(p, "OperType");
            if (!"1".equals(type) && !"3".equals(type) && !"4".equals(type) && !"5".equals(type))
                throw new StubServer.Fail("签到类型错误");
            JsonObject voyage = voyage(store, Store.str(p, "VoyageId"));
            for (JsonObject r : store.find("truckRecords", r -> Store.str(r, "VoyageId").equals(Store.str(voyage, "VoyageId")))) {
                if (Store.str(r, "OperType").equals(type)) throw new StubServer.Fail("车次" + Store.str(voyage, "VoyageId") + "已经签到,请勿重复操作");
            }
            JsonObject record = new JsonObject();
            record.addProperty("VoyageId", Store.str(voyage, "VoyageId"));
            record.addProperty("OperType", type);
            record.addProperty("UserCode", Store.str(p, "UserCode"));
            record.addProperty("RecordTime", now());
            store.table("truckRecords").add(record);
            return null;
        });

        // 车次信息，另带签到小票所印：排班号（到港的先后）、所装运单数及其运费合计
        StubServer.route(T + "GetVoyage", (p, store) -> {
            JsonObject row = voyage(store, Store.str(p, "VoyageId")).deepCopy();
            String voyageId = Store.str(row, "VoyageId");
            double freight = 0;
            Set<String> orders = SigninEndpoints.ordersOn(store, row);
            for (String orderNo : orders) freight += Store.num(store.first("orders", "OrderNo", orderNo), "AmountFreight");
            row.addProperty("OrderCount", orders.size());
            row.addProperty("TotalAmountFreight", freight);
            List<JsonObject> arrivals = store.find("truckRecords", r -> "1".equals(Store.str(r, "OperType")));
            for (int i = 0; i < arrivals.size(); i++)
                if (voyageId.equals(Store.str(arrivals.get(i), "VoyageId"))) row.addProperty("DiscTruckLineId", String.valueOf(i + 1));
            return row;
        });

        // 异常件入库
        StubServer.route(T + "OrderDiscCurrent", (p, store) -> {
            String orderNo = Store.str(p, "OrderNo").trim().toUpperCase();
            JsonObject order = store.first("orders", "OrderNo", orderNo);
            if (order == null) throw new StubServer.Fail("运单" + orderNo + "不存在");
            if (Store.str(p, "ErrorReason").trim().isEmpty()) throw new StubServer.Fail("异常原因不能为空");
            JsonObject emp = store.first("employees", "EmpCode", Store.str(p, "UserCode"));
            if (emp == null) throw new StubServer.Fail("员工" + Store.str(p, "UserCode") + "不存在");
            JsonObject row = new JsonObject();
            row.addProperty("OrderNo", orderNo);
            row.addProperty("ErrorReason", Store.str(p, "ErrorReason"));
            row.addProperty("DeptName", Store.str(emp, "DeptName"));
            row.addProperty("UserCode", Store.str(emp, "EmpCode"));
            row.addProperty("MachineName", Store.str(p, "MachineName"));
            row.addProperty("InsTime", now());
            store.table("instockExceptions").add(row);
            order.addProperty("CurrentDeptName", Store.str(emp, "DeptName"));
            return null;
        });
    }

    //region 签收
    private static JsonObject settleOrder(Store store, String orderNo, String deptName) {
        if (orderNo.isEmpty()) throw new StubServer.Fail("运单号不能为空");
        JsonObject order = store.first("orders", "OrderNo", orderNo);
        if (order == null) throw new StubServer.Fail("运单" + orderNo + "不存在");
        if (!deptName.isEmpty() && !deptName.equals(Store.str(order, "DiscDeptName"))
                && !deptName.equals(Store.str(order, "CurrentDeptName")))
            throw new StubServer.Fail("运单" + orderNo + "不在本部门");
        if (Store.num(order, "IsSettled") == 1) throw new StubServer.Fail("运单" + orderNo + "已签收");
        return order;
    }

    /** OrderList is "no" or "a^b"; each OrderBalanceList item carries that order's consignee details. */
    private static JsonElement settle(Store store, JsonObject p) {
        JsonObject emp = store.first("employees", "EmpCode", Store.str(p, "UserCode"));
        if (emp == null) throw new StubServer.Fail("员工" + Store.str(p, "UserCode") + "不存在");
        List<JsonObject> orders = new ArrayList<>();
        for (String no : Store.str(p, "OrderList").split("\\^")) {
            if (no.trim().isEmpty()) continue;
            orders.add(settleOrder(store, no.trim().toUpperCase(), Store.str(emp, "DeptName")));
        }
        if (orders.isEmpty()) throw new StubServer.Fail("运单号不能为空");
        JsonArray items = p.has("OrderBalanceList") && p.get("OrderBalanceList").isJsonArray()
                ? p.getAsJsonArray("OrderBalanceList") : new JsonArray();
        for (JsonObject order : orders) {
            JsonObject item = new JsonObject();
            for (JsonElement e : items) {
                if (e.isJsonObject() && Store.str(e.getAsJsonObject(), "OrderNo").equalsIgnoreCase(Store.str(order, "OrderNo")))
                    item = e.getAsJsonObject();
            }
            JsonObject row = new JsonObject();
            row.addProperty("OrderNo", Store.str(order, "OrderNo"));
            row.addProperty("ConsigneePic", first(Store.str(item, "ConsigneePic"), Store.str(p, "ConsigneePic")));
            row.addProperty("ConsigneeIdCard", first(Store.str(item, "ConsigneeIdcard"), Store.str(p, "ConsigneeIdCard")));
            row.addProperty("ConsigneeRemark", first(Store.str(item, "ConsigneeRemark"), Store.str(p, "ConsigneeRemark")));
            row.addProperty("AmountTf", Store.num(order, "TotalAmountTf"));
            row.addProperty("AmountCod", Store.num(order, "AmountCod"));
            row.addProperty("DeptName", Store.str(emp, "DeptName"));
            row.addProperty("UserCode", Store.str(emp, "EmpCode"));
            row.addProperty("SettleTime", now());
            store.table("settlements").add(row);
            order.addProperty("IsSettled", 1);
        }
        return new JsonPrimitive(orders.size());
    }

    private static String first(String a, String b) {
        return a.isEmpty() ? b : a;
    }
    //endregion

    private static JsonObject voyage(Store store, String voyageId) {
        if (voyageId.trim().isEmpty()) throw new StubServer.Fail("车次ID为空");
        JsonObject voyage = store.first("voyages", "VoyageId", voyageId.trim());
        if (voyage == null) voyage = store.first("voyages", "VoyageNo", voyageId.trim());
        if (voyage == null) throw new StubServer.Fail("车次" + voyageId + "不存在");
        return voyage;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
