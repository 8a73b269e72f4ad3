/* Part of the stand-in for the company's TMS server: its in-memory data, seeded from seed.json. */
package tmsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    /** Each top-level array of seed.json is a table of rows; other top-level values are settings. */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final JsonObject settings = new JsonObject();
    private int nextId = 1000;

    static Store fromSeed() {
        Store store = new Store();
        InputStream in = Store.class.getClassLoader().getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray() && allObjects(e.getValue().getAsJsonArray())) {
                List<JsonObject> rows = store.table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            } else {
                store.settings.add(e.getKey(), e.getValue());
            }
        }
        return store;
    }

    private static boolean allObjects(JsonArray array) {
        for (JsonElement e : array) if (!e.isJsonObject()) return false;
        return true;
    }

    /** The rows of a table; an unknown table starts empty. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows of a table that match. */
    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> match) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) if (match.test(row)) out.add(row);
        return out;
    }

    /** The first row whose field equals the value, or null. */
    public synchronized JsonObject first(String table, String field, String value) {
        for (JsonObject row : table(table)) if (value != null && value.equals(str(row, field))) return row;
        return null;
    }

    /** A top-level value of seed.json that is not a table (or one set later). */
    public JsonObject settings() {
        return settings;
    }

    public synchronized int nextId() {
        return ++nextId;
    }

    /** A field as a string, "" when absent or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a number, 0 when absent, null or not a number. */
    public static double num(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(row);
        return a;
    }
}
