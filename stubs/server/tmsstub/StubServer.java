/*
 * Stand-in for the company's TMS server, which can't be had here: a small working replacement
 * on the JDK's HTTP server, run in the test JVM on 127.0.0.1 and a free port. It answers the
 * calls the app makes (POST /MobileTest/Implement/<Service>.svc/<Method>, the same under
 * /MobileTMS/Implement/, and the multipart photo upload) from an in-memory Store seeded from
 * seed.json. Each area registers its calls in its own *Endpoints class.
 */
package tmsstub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** One server call: takes the request's "parameter" and returns ExecuteData, or throws Fail. */
    public interface Handler {
        JsonElement handle(JsonObject parameter, Store store);
    }

    /** Answers IsSuccess false with this message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** A raw handler for calls outside the envelope (the multipart upload, the APK download). */
    public interface RawHandler {
        void handle(HttpExchange exchange, byte[] body, Store store) throws IOException;
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Map<String, RawHandler> RAW = new HashMap<>();
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static String baseUrl;
    private static Store store;

    /** Registers "Service.svc/Method" (as the app writes it, spaces kept). */
    public static void route(String serviceAndMethod, Handler handler) {
        ROUTES.put(serviceAndMethod, handler);
    }

    /** Registers a raw path, e.g. "/MobilePhoto/Implement/UploadService.svc/uploadImage". */
    public static void raw(String path, RawHandler handler) {
        RAW.put(path, handler);
    }

    /** Starts the server once (later calls reset the store to the seed) and returns its base URL. */
    public static synchronized String start() {
        store = Store.fromSeed();
        if (server != null) return baseUrl;
        PublicEndpoints.register();
        PhotoEndpoints.register();
        OrderInputEndpoints.register();
        OrderQueryEndpoints.register();
        SigninEndpoints.register();
        VoyageEndpoints.register();
        StockEndpoints.register();
        SettleEndpoints.register();
        ReportEndpoints.register();
        ModuleReportEndpoints.register();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", StubServer::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static String baseUrl() {
        return baseUrl;
    }

    public static Store store() {
        return store;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        byte[] body = readAll(exchange.getRequestBody());
        RawHandler raw = RAW.get(path);
        if (raw != null) {
            synchronized (store) {
                raw.handle(exchange, body, store);
            }
            return;
        }
        JsonObject reply = new JsonObject();
        int at = path.indexOf("/Implement/");
        String key = at < 0 ? path : path.substring(at + "/Implement/".length());
        Handler handler = ROUTES.get(key);
        if (handler == null) {
            reply.addProperty("IsSuccess", false);
            reply.addProperty("InnerMessage", "未知的服务方法" + key);
            reply.add("ExecuteData", JsonNull.INSTANCE);
        } else {
            try {
                String text = new String(body, StandardCharsets.UTF_8);
                JsonElement request = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                JsonElement parameter = request.isJsonObject() ? request.getAsJsonObject().get("parameter") : null;
                JsonObject p = parameter != null && parameter.isJsonObject() ? parameter.getAsJsonObject() : new JsonObject();
                JsonElement data;
                synchronized (store) {
                    data = handler.handle(p, store);
                }
                reply.addProperty("IsSuccess", true);
                reply.addProperty("InnerMessage", "");
                reply.add("ExecuteData", data == null ? JsonNull.INSTANCE : data);
            } catch (Fail f) {
                reply.addProperty("IsSuccess", false);
                reply.addProperty("InnerMessage", f.getMessage());
                reply.add("ExecuteData", JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                // A handler's own slip (or a body that is not JSON) still gets an answer, not a dropped connection.
                e.printStackTrace();
                reply.addProperty("IsSuccess", false);
                reply.addProperty("InnerMessage", "服务器内部错误 " + key + " " + e);
                reply.add("ExecuteData", JsonNull.INSTANCE);
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
