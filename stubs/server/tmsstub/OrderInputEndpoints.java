/*
 * Part of the stand-in for the company's TMS server: the calls of order input (issuing order
 * numbers, the look-ups the form makes, saving a waybill and turning a pre-order into one).
 */
package tmsstub;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

import static tmsstub.Store.num;
import static tmsstub.Store.str;

class OrderInputEndpoints {

    private static final String ORDER = "OrderService.svc/";
    private static final String CUSTORDER = "CustOrderService.svc/";

    static void register() {
        // A new number for the billing department: its DeptNo and a running number.
        StubServer.route(ORDER + "GetOrderId", (p, store) -> {
            JsonObject dept = store.first("departments", "DeptName", str(p, "BillDeptName"));
            if (dept == null) throw new StubServer.Fail("开单部门" + str(p, "BillDeptName") + "不存在");
            String prefix = str(dept, "DeptNo");
            String key = "orderNoSeq:" + prefix;
            long seq = store.settings().has(key) ? store.settings().get(key).getAsLong() : 0;
            for (JsonObject o : store.table("orders")) {
                String no = str(o, "OrderNo");
                if (no.length() == prefix.length() + 8 && no.startsWith(prefix) && no.substring(prefix.length()).matches("\\d+")) {
                    seq = Math.max(seq, Long.parseLong(no.substring(prefix.length())));
                }
            }
            seq++;
            store.settings().addProperty(key, seq);
            return new JsonPrimitive(prefix + String.format("%08d", seq));
        });

        StubServer.route(ORDER + "GetOrderSingle", (p, store) -> {
            JsonObject order = findOrder(store, str(p, "OrderNo"));
            if (order == null) throw new StubServer.Fail("运单" + str(p, "OrderNo") + "不存在");
            return order;
        });

        StubServer.route(ORDER + "GetCustomer", (p, store) -> {
            JsonObject customer = store.first("customers", "ContractNo", str(p, "ContractNo").trim());
            if (customer == null) throw new StubServer.Fail("会员卡号" + str(p, "ContractNo") + "不存在");
            return customer;
        });

        // Shippers and consignees are remembered from the saved waybills of the same company (LcId),
        // newest first, preferring waybills to the same arrival department.
        StubServer.route(ORDER + "GetShpConCustByMobile", (p, store) -> {
            String mobile = str(p, "ShipperMobile").trim();
            if (mobile.isEmpty()) throw new StubServer.Fail("手机号不能为空");
            String lcId = str(p, "LcId");
            String disc = str(p, "DiscDeptName");
            JsonObject best = null;
            boolean bestSameDisc = false;
            String bestDate = "";
            for (JsonObject o : store.table("orders")) {
                boolean asShipper = mobile.equals(str(o, "ShipperMobile"));
                boolean asConsignee = mobile.equals(str(o, "ConsigneeMobile"));
                if (!asShipper && !asConsignee) continue;
                if (!lcId.isEmpty() && !lcId.equals(str(store.first("departments", "DeptName", str(o, "BillDeptName")), "LcId"))) continue;
                boolean sameDisc = !disc.isEmpty() && disc.equals(str(o, "DiscDeptName"));
                String date = str(o, "OrderDate");
                if (best == null || (sameDisc && !bestSameDisc) || (sameDisc == bestSameDisc && date.compareTo(bestDate) > 0)) {
                    best = new JsonObject();
                    best.addProperty("CustomerName", asShipper ? str(o, "Shipper") : str(o, "Consignee"));
                    best.addProperty("CustomerMobile", mobile);
                    best.addProperty("CustomerAddr", asShipper ? str(o, "ShipperAddr") : str(o, "ConsigneeAddr"));
                    best.addProperty("CustomerIdCard", asShipper ? str(o, "ShipperIdcard") : "");
                    best.addProperty("DiscDeptName", str(o, "DiscDeptName"));
                    JsonObject level = store.first("serviceLevels", "ServiceLevel", str(o, "ServiceLevel"));
                    best.addProperty("ServiceLevelValue", str(level, "ServiceLevelValue"));
                    bestSameDisc = sameDisc;
                    bestDate = date;
                }
            }
            if (best == null) throw new StubServer.Fail("未找到手机号为" + mobile + "的客户");
            return best;
        });

        // The order form's settings of the billing company.
        StubServer.route(ORDER + "GetMobileConfig", (p, store) ->
                Store.array(store.find("orderParams", r -> str(r, "LcId").equals(str(p, "BillLcId")) && !"0".equals(str(r, "Active")))));

        StubServer.route(ORDER + "GetBillType", (p, store) ->
                Store.array(store.find("billTypes", r -> str(r, "LcId").equals(str(p, "BillLcId")))));

        StubServer.route(ORDER + "GetTransportLine", (p, store) -> {
            for (JsonObject line : store.table("transportLines")) {
                if (str(line, "DiscDeptName").equals(str(p, "DiscDeptName"))
                        && (str(line, "BillDeptName").isEmpty() || str(line, "BillDeptName").equals(str(p, "BillDeptName")))) {
                    return new JsonPrimitive(str(line, "LineName"));
                }
            }
            throw new StubServer.Fail("没有到" + str(p, "DiscDeptName") + "的专线");
        });

        // Transfer fee rate in percent; "0" when the arrival department has none.
        StubServer.route(ORDER + "GetAmountTransfer", (p, store) -> {
            for (JsonObject rate : store.table("transferRates")) {
                if (str(rate, "LcId").equals(str(p, "BillLcId")) && str(rate, "DiscDeptName").equals(str(p, "DiscDeptName"))) {
                    return new JsonPrimitive(str(rate, "Rate"));
                }
            }
            return new JsonPrimitive("0");
        });

        StubServer.route(ORDER + "GetDepartmentInfo", (p, store) -> {
            JsonObject dept = store.first("departments", "DeptName", str(p, "DiscDeptName"));
            if (dept == null) throw new StubServer.Fail("部门" + str(p, "DiscDeptName") + "不存在");
            return dept;
        });

        StubServer.route(ORDER + "GetHdModeConfig", (p, store) -> {
            for (JsonObject hd : store.table("hdModeConfigs")) {
                if (str(hd, "LcId").equals(str(p, "BillLcId")) && num(hd, "HdModeValue") == num(p, "HdMode")) return hd;
            }
            throw new StubServer.Fail("未配置回单方式" + str(p, "HdMode"));
        });

        // OperType "2" changes the waybill with that OrderId; any other creates one.
        StubServer.route(ORDER + "OrderHdrEdit", (p, store) -> {
            String orderNo = str(p, "OrderNo").trim();
            require(p, "OrderNo", "运单号");
            require(p, "Shipper", "发货人");
            require(p, "Consignee", "收货人");
            require(p, "DiscDeptName", "运达地");
            if (num(p, "TotalQty") <= 0) throw new StubServer.Fail("货物件数必须大于0");
            JsonObject billDept = store.first("departments", "DeptName", str(p, "BillDeptName"));
            if (billDept == null) throw new StubServer.Fail("开单部门" + str(p, "BillDeptName") + "不存在");
            JsonObject same = findOrder(store, orderNo);
            if ("2".equals(str(p, "OperType"))) {
                JsonObject order = store.first("orders", "OrderId", str(p, "OrderId"));
                if (order == null) throw new StubServer.Fail("运单不存在或已被删除");
                if (same != null && same != order) throw new StubServer.Fail("运单号" + orderNo + "已存在");
                fillOrder(store, order, p, billDept);
                addEvent(store, orderNo, "【" + str(p, "BillDeptName") + "】" + str(p, "UserName") + " 修改运单");
                return new JsonPrimitive(str(order, "OrderId"));
            }
            if (same != null) throw new StubServer.Fail("运单号" + orderNo + "已存在");
            JsonObject order = newOrder(store, orderNo, str(p, "UserCode"));
            fillOrder(store, order, p, billDept);
            store.table("orders").add(order);
            return new JsonPrimitive(str(order, "OrderId"));
        });

        // A pre-order is found by its id or number; one already made into a waybill is refused.
        StubServer.route(CUSTORDER + "GetCustOrder", (p, store) -> {
            JsonObject pre = findPreOrder(store, str(p, "PreOrderId"));
            if (pre == null) throw new StubServer.Fail("订单" + str(p, "PreOrderId") + "不存在");
            if (!"0".equals(str(pre, "OrderStatus"))) throw new StubServer.Fail("该订单已开单，运单号" + str(pre, "OrderNo"));
            return pre;
        });

        StubServer.route(CUSTORDER + "CustOrderHdrUpd", (p, store) -> {
            JsonObject pre = findPreOrder(store, str(p, "PreOrderId"));
            if (pre == null) throw new StubServer.Fail("订单" + str(p, "PreOrderId") + "不存在");
            if (!"0".equals(str(pre, "OrderStatus"))) throw new StubServer.Fail("该订单已开单，运单号" + str(pre, "OrderNo"));
            String orderNo = str(p, "OrderNo").trim();
            require(p, "OrderNo", "运单号");
            if (findOrder(store, orderNo) != null) throw new StubServer.Fail("运单号" + orderNo + "已存在");
            JsonObject billDept = store.first("departments", "DeptName", str(p, "BillDeptName"));
            if (billDept == null) throw new StubServer.Fail("开单部门" + str(p, "BillDeptName") + "不存在");
            // The pre-order's names for the waybill's fields.
            JsonObject edit = p.deepCopy();
            edit.addProperty("ItemInfo", str(p, "ItemList"));
            edit.addProperty("ShipperIdcard", str(p, "ShipperIdCard"));
            edit.addProperty("TotalCbm", str(p, "TotalCBm"));
            edit.addProperty("Default1", str(p, "TransportAsk"));
            edit.addProperty("Default2", str(p, "HdCount"));
            edit.addProperty("Default3", str(p, "HdMode"));
            edit.addProperty("Default8", str(p, "DestDeptName"));
            edit.addProperty("UserCode", str(p, "UpdCode"));
            JsonObject order = newOrder(store, orderNo, str(p, "UpdCode"));
            fillOrder(store, order, edit, billDept);
            order.addProperty("PreOrderId", str(pre, "PreOrderId"));
            store.table("orders").add(order);
            pre.addProperty("OrderStatus", "1");
            pre.addProperty("OrderNo", orderNo);
            pre.addProperty("OrderId", str(order, "OrderId"));
            return new JsonPrimitive(str(order, "OrderId"));
        });
    }

    //region waybills
    static JsonObject findOrder(Store store, String orderNo) {
        for (JsonObject o : store.table("orders")) if (str(o, "OrderNo").equalsIgnoreCase(orderNo.trim())) return o;
        return null;
    }

    private static JsonObject findPreOrder(Store store, String id) {
        for (JsonObject o : store.table("custOrders")) {
            if (!id.isEmpty() && (id.equals(str(o, "PreOrderId")) || id.equals(str(o, "PreOrderNo")))) return o;
        }
        return null;
    }

    private static void require(JsonObject p, String field, String name) {
        if (str(p, field).trim().isEmpty()) throw new StubServer.Fail(name + "不能为空");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Adds a tracking event; GetOrderTracking lists these with the ones it derives from the store. */
    static void addEvent(Store store, String orderNo, String content) {
        JsonObject e = new JsonObject();
        e.addProperty("OrderNo", orderNo);
        e.addProperty("EventContent", content);
        e.addProperty("EventTime", now());
        store.table("orderEvents").add(e);
    }

    private static JsonObject newOrder(Store store, String orderNo, String userCode) {
        JsonObject o = new JsonObject();
        o.addProperty("OrderId", "O" + store.nextId());
        o.addProperty("OrderNo", orderNo);
        o.addProperty("OrderDate", now());
        o.addProperty("OrderStatus", "1");
        o.addProperty("OrderStatusValue", "已开单");
        o.addProperty("VoyageId", "");
        o.addProperty("InsUser", userCode);
        return o;
    }

    private static final String[] TEXT = {"OrderNo", "OrderType", "BillDeptName", "DiscDeptName", "ContractNo", "OrderSales",
            "Shipper", "ShipperMobile", "ShipperAddr", "ShipperIdcard", "Consignee", "ConsigneeMobile", "ConsigneeAddr",
            "InvoiceType", "ItemName", "ItemDesc", "TotalQty", "TotalKgs", "TotalCbm", "AmountFreight", "AmountTf", "AmountXf",
            "AmountYjf", "AmountBxf", "AmountBxfRate", "AmountBzf", "AmountShf", "AmountOts1", "AmountOts2", "AmountOts3",
            "AmountTransfer", "AmountYj", "AmountCod", "AmountDfyf", "AmountDfyfXianDian", "AmountZhidanf", "AmountJiajif",
            "AmountHuidanf", "AmountBaozhuangf", "AmountDuanxinf", "OrderRemark", "RefNo", "OrderInsUser"};
    private static final String[] PT = {"AmountFreightPt", "AmountBzfPt", "AmountShfPt", "AmountOts1Pt", "AmountOts2Pt",
            "AmountOts3Pt", "AmountTransferPt", "AmountYjPt", "AmountCodPt", "AmountZhidanfPt", "AmountJiajifPt",
            "AmountHuidanfPt", "AmountBaozhuangfPt", "AmountDuanxinfPt", "AmountNoticeFhPt"};
    /** Fees that carry their own payment type (Pt "1" paid at arrival, "2" by the shipper). */
    private static final String[][] FEES = {{"AmountBzf", "AmountBzfPt"}, {"AmountShf", "AmountShfPt"},
            {"AmountOts1", "AmountOts1Pt"}, {"AmountTransfer", "AmountTransferPt"}, {"AmountJiajif", "AmountJiajifPt"},
            {"AmountOts2", "AmountOts2Pt"}, {"AmountBaozhuangf", "AmountBaozhuangfPt"}, {"AmountHuidanf", "AmountHuidanfPt"},
            {"AmountZhidanf", "AmountZhidanfPt"}, {"AmountNoticeFh", "AmountNoticeFhPt"}, {"AmountDuanxinf", "AmountDuanxinfPt"}};

    /** Copies the sent fields into the waybill under the names GetOrderSingle answers with, and sums its fees. */
    private static void fillOrder(Store store, JsonObject o, JsonObject p, JsonObject billDept) {
        for (String f : TEXT) o.addProperty(f, str(p, f).trim());
        for (String f : PT) o.addProperty(f, (int) num(p, f));
        o.addProperty("ServiceLevel", (int) num(p, "ServiceLevel"));
        o.addProperty("TransportAsk", (int) num(p, "Default1"));
        o.addProperty("HdCount", (int) num(p, "Default2"));
        o.addProperty("HdMode", (int) num(p, "Default3"));
        o.addProperty("IsForhd", (int) num(p, "Default3") > 0 ? "1" : "0");
        o.addProperty("IsForDelivery", (int) num(p, "IsForDelivery"));
        o.addProperty("IsNoticeFh", (int) num(p, "IsNoticeFh"));
        o.addProperty("AmountNoticeFh", num(p, "AmountNoticeFh"));
        o.addProperty("AmountTax", num(p, "AmountTax"));
        o.addProperty("AmountTaxRate", num(p, "AmountTaxRate"));
        o.addProperty("AmountTransferPre", str(p, "AmountTranferPre"));
        o.addProperty("ItemList", str(p, "ItemInfo"));
        o.addProperty("OrderInRemark", str(p, "MidwayRemark"));
        o.addProperty("DestDeptName", str(p, "Default8"));
        o.addProperty("CustomerName", str(p, "Shipper"));
        o.addProperty("CompanyId", str(billDept, "CompanyId"));
        o.addProperty("BillDeptCode", str(billDept, "DeptNo"));
        o.addProperty("BillDeptAddr", str(billDept, "DeptAddr"));
        o.addProperty("BillDeptMobile", str(billDept, "DeptMobile"));
        if (!o.has("CurrentDeptName")) o.addProperty("CurrentDeptName", str(billDept, "DeptName"));
        JsonObject disc = store.first("departments", "DeptName", str(p, "DiscDeptName"));
        o.addProperty("DiscDeptAddr", str(disc, "DeptAddr"));
        o.addProperty("DiscDeptMobile", str(disc, "DeptMobile"));
        o.addProperty("DlvrDeptNo", str(disc, "DeptNo"));

        // Totals as the order screen counts them: every fee (COD aside); the shipper's side and
        // the arrival side by payment type; the arrival side without COD and advanced freight.
        double tf = num(p, "AmountTf"), xf = num(p, "AmountXf"), ots3 = num(p, "AmountOts3"), yj = num(p, "AmountYj");
        double total = num(p, "AmountFreight") + ots3 + yj;
        double bill = xf > 0 ? xf + ots3 - yj : xf;
        double arrive = tf > 0 ? tf + ots3 : tf;
        for (String[] fee : FEES) {
            double v = num(p, fee[0]);
            total += v;
            int pt = (int) num(p, fee[1]);
            if (pt == 2) bill += v;
            if (pt == 1) arrive += v;
        }
        o.addProperty("TotalAmount", fmt(total));
        o.addProperty("TotalRev", fmt(total));
        o.addProperty("TotalAmountXf", fmt(bill));
        o.addProperty("TotalAmountTf", fmt(arrive));
        o.addProperty("TotalAmountHf", fmt(num(p, "AmountFreightPt") == 4 ? num(p, "AmountFreight") : 0));
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }
    //endregion
}
