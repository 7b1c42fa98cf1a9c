package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * The stand-in's in-memory data: named tables of records (maps), seeded from every
 * data/*.json ({"table": [records]}) under stubs/server/data (or -Dserver.data=DIR). Held in the
 * system properties so tests in any Robolectric class loader see the tables the server writes.
 */
public class Store {

    private static final String KEY = "server.Store.tables";

    @SuppressWarnings("unchecked")
    static Map<String, List<Map<String, Object>>> tables() {
        synchronized (System.getProperties()) {
            Object t = System.getProperties().get(KEY);
            if (t == null) {
                t = load();
                System.getProperties().put(KEY, t);
            }
            return (Map<String, List<Map<String, Object>>>) t;
        }
    }

    static File dataDir() {
        String p = System.getProperty("server.data");
        if (p != null) {
            return new File(p);
        }
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data");
            if (f.isDirectory()) {
                return f;
            }
        }
        return new File("stubs/server/data");
    }

    private static Map<String, List<Map<String, Object>>> load() {
        Map<String, List<Map<String, Object>>> all = new ConcurrentHashMap<>();
        File[] files = dataDir().listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no seed data at " + dataDir().getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            try {
                JSONObject o = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                for (String name : o.keySet()) {
                    List<Map<String, Object>> t = all.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
                    for (Object r : o.getJSONArray(name)) {
                        t.add((Map<String, Object>) r);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(f + ": " + e);
            }
        }
        return all;
    }

    /** The live table (created empty when absent); changes are seen by later requests. */
    public static List<Map<String, Object>> table(String name) {
        return tables().computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** First record whose field equals value (compared as text), or null. */
    public static Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Like find, but an unknown id fails with the error envelope. */
    public static Map<String, Object> get(String table, String field, Object value) {
        Map<String, Object> r = find(table, field, value);
        if (r == null) {
            throw new StubServer.Fail(404, "数据不存在");
        }
        return r;
    }

    public static List<Map<String, Object>> where(String table, String field, Object value) {
        String v = String.valueOf(value);
        return filter(table(table), r -> v.equals(String.valueOf(r.get(field))));
    }

    public static List<Map<String, Object>> filter(List<Map<String, Object>> list, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : list) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Adds a record; an integer id field is given the next free value when it is missing. */
    public static Map<String, Object> insert(String table, String idField, Map<String, Object> rec) {
        if (idField != null && rec.get(idField) == null) {
            rec.put(idField, nextId(table, idField));
        }
        table(table).add(rec);
        return rec;
    }

    public static int nextId(String table, String idField) {
        int max = 0;
        for (Map<String, Object> r : table(table)) {
            max = Math.max(max, num(r, idField));
        }
        return max + 1;
    }

    /** Page pageNo (from 1) of pageSize items. */
    public static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        int from = Math.max(pageNo - 1, 0) * Math.max(pageSize, 0);
        if (from >= list.size() || pageSize <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    public static int pages(List<?> list, int pageSize) {
        return pageSize <= 0 ? 0 : (list.size() + pageSize - 1) / pageSize;
    }

    /**
     * Cursor paging of the ask host: records sorted by idField descending, those below max
     * (all when max is empty or 0), at most limit.
     */
    public static List<Map<String, Object>> cursor(List<Map<String, Object>> list, String idField, String max, int limit) {
        List<Map<String, Object>> l = new ArrayList<>(list);
        l.sort(Comparator.comparingInt((Map<String, Object> r) -> num(r, idField)).reversed());
        int m = Req.toInt(max, 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : l) {
            if ((m <= 0 || num(r, idField) < m) && out.size() < limit) {
                out.add(r);
            }
        }
        return out;
    }

    public static String str(Map<String, Object> r, String field) {
        Object v = r.get(field);
        return v == null ? "" : v instanceof String ? (String) v : JSON.toJSONString(v);
    }

    public static int num(Map<String, Object> r, String field) {
        return Req.toInt(String.valueOf(r.get(field)), 0);
    }

    /** A shallow copy to shape an answer without changing the stored record. */
    public static JSONObject copy(Map<String, Object> r, String... drop) {
        JSONObject o = new JSONObject(true);
        o.putAll(r);
        for (String d : drop) {
            o.remove(d);
        }
        return o;
    }
}
