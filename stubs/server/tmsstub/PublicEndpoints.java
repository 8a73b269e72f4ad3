/*
 * Part of the stand-in for the company's TMS server: PublicService, the calls of the start, the log-in,
 * the local caches (departments, destinations, trucks and drivers, unloaders) and the user area, plus
 * the APK download named by the version record.
 */
package tmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class PublicEndpoints {

    /** Where the version record's ApkUrl points ("{IP}" in seed.json is this server's base URL). */
    static final String APK_PATH = "/MobileTest/Apk/Demo_TMS_Main_App.apk";

    static void register() {
        StubServer.route("PublicService.svc/AppLoginIn", (p, store) -> {
            String loginCode = Store.str(p, "LoginCode").trim();
            String password = Store.str(p, "Password");
            if (loginCode.isEmpty() || password.isEmpty()) throw new StubServer.Fail("用户名或密码不能为空");
            JsonObject emp = store.first("employees", "LoginCode", loginCode.toUpperCase());
            if (emp == null) throw new StubServer.Fail("用户" + loginCode + "不存在");
            if (!password.equals(Store.str(emp, "Password"))) throw new StubServer.Fail("密码错误，请重新输入");
            JsonObject out = emp.deepCopy();
            out.remove("Password");
            return out;
        });

        StubServer.route("PublicService.svc/ValidRegister", (p, store) -> {
            String machine = Store.str(p, "MachineName");
            if (machine.isEmpty() || store.first("devices", "MachineName", machine) == null)
                throw new StubServer.Fail("设备未注册，请先申请注册");
            return new JsonPrimitive(true);
        });

        StubServer.route("PublicService.svc/ApplyRegister", (p, store) -> {
            String machine = Store.str(p, "MachineName");
            if (machine.isEmpty()) throw new StubServer.Fail("未获取设备号");
            if (store.first("employees", "EmpCode", Store.str(p, "EmpCode")) == null)
                throw new StubServer.Fail("用户" + Store.str(p, "EmpCode") + "不存在");
            JsonObject device = store.first("devices", "MachineName", machine);
            if (device == null) {
                device = new JsonObject();
                store.table("devices").add(device);
            }
            for (String f : new String[]{"MachineName", "RegCode", "EmpCode", "UserCode", "ApplyTel", "ApplyReson", "XLong", "YLati"})
                device.addProperty(f, Store.str(p, f));
            device.addProperty("ApplyTime", now());
            return new JsonPrimitive(true);
        });

        StubServer.route("PublicService.svc/GetVersionCode", (p, store) -> {
            JsonObject version = store.settings().getAsJsonObject("appVersion").deepCopy();
            version.addProperty("ApkUrl", Store.str(version, "ApkUrl").replace("{IP}", StubServer.baseUrl()));
            return version;
        });

        StubServer.route("PublicService.svc/GetUserRole", (p, store) -> {
            JsonObject role = roleOf(store, employee(store, "EmpId", Store.str(p, "EmpId")));
            JsonArray out = new JsonArray();
            if (role == null) return out;
            for (JsonElement code : role.getAsJsonArray("FunctionCodes")) {
                JsonObject function = store.first("functions", "FunctionCode", code.getAsString());
                JsonObject limit = new JsonObject();
                limit.addProperty("FunctionCode", code.getAsString());
                limit.addProperty("FunctionName", Store.str(function, "FunctionName"));
                out.add(limit);
            }
            return out;
        });

        StubServer.route("PublicService.svc/GetUserPermission", (p, store) -> {
            JsonObject emp = employee(store, "EmpCode", Store.str(p, "UserCode"));
            JsonObject role = roleOf(store, emp);
            String functionCode = Store.str(p, "FunctionCode");
            JsonArray out = new JsonArray();
            if (role == null) return out;
            for (JsonElement e : role.getAsJsonArray("Permissions")) {
                JsonObject permission = e.getAsJsonObject();
                if (!functionCode.isEmpty() && !functionCode.equals(Store.str(permission, "FunctionCode"))) continue;
                JsonObject row = permission.deepCopy();
                row.addProperty("FunctionName",
                        Store.str(store.first("functions", "FunctionCode", Store.str(permission, "FunctionCode")), "FunctionName"));
                out.add(row);
            }
            return out;
        });

        StubServer.route("PublicService.svc/GetMobileParam", (p, store) -> {
            // ParamType -1 (all the app sends) asks for every parameter.
            int type = (int) Store.num(p, "ParamType");
            return Store.array(store.find("mobileParams", r -> type == -1 || (int) Store.num(r, "ParamType") == type));
        });

        // The app sends the employee's DeptType and LcId (or nothing, from the update screen); the
        // report module sends EmpId and BrandId. Head office sees every company's departments,
        // everyone else the departments of their own LcId.
        StubServer.route("PublicService.svc/GetDepartmentList", (p, store) -> departments(p, store, "departments"));
        StubServer.route("PublicService.svc/GetDestDepartmentList", (p, store) -> departments(p, store, "destDepartments"));

        StubServer.route("PublicService.svc/GetTruckDriverList", (p, store) -> Store.array(store.find("truckDrivers", r ->
                contains(r, "TruckCode", Store.str(p, "TruckCode"))
                        && contains(r, "DriverName", Store.str(p, "DriverName"))
                        && contains(r, "DriverMobile", Store.str(p, "DriverMobile")))));

        StubServer.route("PublicService.svc/GetUnloaderList", (p, store) -> Store.array(store.find("unloaders", r ->
                contains(r, "UnloaderName", Store.str(p, "UnloaderName"))
                        && Store.str(r, "UnloaderQryChar").startsWith(Store.str(p, "UnloaderQryChar").toUpperCase())
                        && contains(r, "UnloaderMobile", Store.str(p, "UnloaderMobile")))));

        StubServer.route("PublicService.svc/SystemExceptionIns", (p, store) -> {
            JsonObject row = p.deepCopy();
            row.addProperty("ExceptionId", store.nextId());
            row.addProperty("InsTime", now());
            store.table("exceptions").add(row);
            return new JsonPrimitive(true);
        });

        StubServer.route("PublicService.svc/VerificationNetwork", (p, store) -> {
            if (!"SUCCEED".equals(Store.str(p, "RequestCharacter"))) throw new StubServer.Fail("网络验证失败");
            return new JsonPrimitive("SUCCEED");
        });

        StubServer.route("PublicService.svc/GetDepartmentDBVersion", (p, store) ->
                new JsonPrimitive(Store.str(store.settings(), "departmentDbVersion")));

        StubServer.raw(APK_PATH, (exchange, body, store) ->
                StubServer.send(exchange, 200, "application/vnd.android.package-archive", apk(store)));
    }

    private static JsonObject employee(Store store, String field, String value) {
        JsonObject emp = store.first("employees", field, value);
        if (emp == null) throw new StubServer.Fail("用户" + value + "不存在");
        return emp;
    }

    private static JsonObject roleOf(Store store, JsonObject emp) {
        return store.first("roles", "RoleId", Store.str(emp, "RoleId"));
    }

    private static JsonArray departments(JsonObject p, Store store, String table) {
        String lcId = Store.str(p, "LcId");
        String deptType = Store.str(p, "DeptType");
        if (!Store.str(p, "EmpId").isEmpty()) {
            JsonObject emp = employee(store, "EmpId", Store.str(p, "EmpId"));
            lcId = Store.str(emp, "LcId");
            deptType = Store.str(emp, "DeptType");
        }
        String scope = "总公司".equals(deptType) ? "" : lcId;
        String qry = Store.str(p, "DeptQryChar").toUpperCase();
        String name = Store.str(p, "DeptName");
        List<JsonObject> rows = store.find(table, r -> (scope.isEmpty() || scope.equals(Store.str(r, "LcId")))
                && Store.str(r, "DeptQryChar").startsWith(qry) && contains(r, "DeptName", name));
        return Store.array(rows);
    }

    private static boolean contains(JsonObject row, String field, String part) {
        return Store.str(row, field).contains(part);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A stand-in package: a zip holding only a note of the version it stands for. */
    private static byte[] apk(Store store) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(store.settings().getAsJsonObject("appVersion").toString().getBytes("UTF-8"));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
