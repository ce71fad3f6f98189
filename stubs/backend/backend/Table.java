// Stand-in for the app's HTTP backend: one in-memory table of JSON rows keyed by their "id" member
// (ids are handed out on insert when a row has none).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Table {
    private final Map<Integer, JsonObject> rows = new LinkedHashMap<>();
    private int nextId = 1;

    /** Adds the row, giving it the next free "id" if it has none; returns the row. */
    public synchronized JsonObject insert(JsonObject row) {
        JsonElement id = row.get("id");
        int key;
        if (id == null || id.isJsonNull() || id.getAsInt() == 0) {
            key = nextId;
            row.addProperty("id", key);
        } else {
            key = id.getAsInt();
        }
        nextId = Math.max(nextId, key + 1);
        rows.put(key, row);
        return row;
    }

    /** The live row with this id (changes to it are kept), or null. */
    public synchronized JsonObject get(int id) {
        return rows.get(id);
    }

    public synchronized boolean remove(int id) {
        return rows.remove(id) != null;
    }

    /** All rows, in insertion order. */
    public synchronized List<JsonObject> all() {
        return new ArrayList<>(rows.values());
    }

    public synchronized List<JsonObject> where(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows.values()) if (filter.test(row)) list.add(row);
        return list;
    }

    public synchronized JsonObject first(Predicate<JsonObject> filter) {
        for (JsonObject row : rows.values()) if (filter.test(row)) return row;
        return null;
    }

    /** The rows whose member equals the given value (compared as strings). */
    public List<JsonObject> where(String member, Object value) {
        String v = String.valueOf(value);
        return where(row -> v.equals(str(row, member)));
    }

    public JsonObject first(String member, Object value) {
        String v = String.valueOf(value);
        return first(row -> v.equals(str(row, member)));
    }

    public synchronized int size() {
        return rows.size();
    }

    /** A member as a string, or null when absent. */
    public static String str(JsonObject row, String member) {
        JsonElement e = row.get(member);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A member as an int, or 0 when absent or empty. */
    public static int num(JsonObject row, String member) {
        String s = str(row, member);
        return s == null || s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }
}
