package server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in: path segments, {name} path values, and params from the query
 * (OKHttpEngine percent-encodes values, a space as %20 and '+' as %2B, so only %XX is decoded)
 * and from a multipart, form or JSON body. Files of a multipart body are in {@link #files}.
 */
public class Req {
    public final int port;
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> vars = new HashMap<>();
    public String body = "";
    private final String[] segs;

    Req(HttpExchange ex) throws IOException {
        port = Relay.port(ex.getLocalAddress().getPort());
        method = ex.getRequestMethod().toUpperCase();
        String raw = ex.getRequestURI().getRawPath();
        List<String> list = new ArrayList<>();
        for (String s : raw.split("/")) {
            if (!s.isEmpty()) {
                list.add(pct(s));
            }
        }
        segs = list.toArray(new String[0]);
        path = String.join("/", list);
        query(ex.getRequestURI().getRawQuery(), false);
        byte[] in = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(in, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            body = new String(in, StandardCharsets.UTF_8);
            if (type.contains("json") || body.startsWith("{")) {
                if (body.startsWith("{")) {
                    for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) {
                        params.put(e.getKey(), e.getValue() == null ? "" : e.getValue() instanceof String
                                ? (String) e.getValue() : JSON.toJSONString(e.getValue()));
                    }
                }
            } else if (!body.isEmpty()) {
                query(body, true);
            }
        }
    }

    /** Matches a route pattern; "{name}" binds one segment, a last "**" binds the rest. */
    boolean bind(String[] pat) {
        vars.clear();
        for (int i = 0; i < pat.length; i++) {
            if (pat[i].equals("**")) {
                vars.put("**", String.join("/", java.util.Arrays.copyOfRange(segs, Math.min(i, segs.length), segs.length)));
                return true;
            }
            if (i >= segs.length) {
                return false;
            }
            if (pat[i].startsWith("{")) {
                vars.put(pat[i].substring(1, pat[i].length() - 1), segs[i]);
            } else if (!pat[i].equals(segs[i])) {
                return false;
            }
        }
        return pat.length == segs.length;
    }

    /** Path value bound by "{name}". */
    public String var(String name) {
        return vars.get(name);
    }

    public int varInt(String name) {
        return toInt(vars.get(name), -1);
    }

    /** Param or null. */
    public String s(String k) {
        return params.get(k);
    }

    public String s(String k, String def) {
        String v = params.get(k);
        return v == null || v.isEmpty() ? def : v;
    }

    public int i(String k, int def) {
        return toInt(params.get(k), def);
    }

    public long l(String k, long def) {
        try {
            return Long.parseLong(params.get(k).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public double d(String k, double def) {
        try {
            return Double.parseDouble(params.get(k).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** An address on this stand-in as the app reaches it (the run's host), e.g. url(ASK, "h5/x"). */
    public static String url(int port, String path) {
        return "http://" + System.getProperty("carcenter.test.host", "127.0.0.1") + ":" + port + "/" + path;
    }

    static int toInt(String v, int def) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    public String toString() {
        return method + " :" + port + "/" + path + " " + params.keySet();
    }

    private void query(String q, boolean form) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            params.put(form ? URLDecoder.decode(k, StandardCharsets.UTF_8) : pct(k),
                    form ? URLDecoder.decode(v, StandardCharsets.UTF_8) : pct(v));
        }
    }

    /** Decodes %XX (UTF-8) only; '+' stays, as OKHttpEngine sends a space as %20 and '+' as %2B. */
    static String pct(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
                out.write(Character.digit(b[i + 1], 16) * 16 + Character.digit(b[i + 2], 16));
                i += 2;
            } else {
                out.write(b[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void multipart(byte[] in, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(in, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(in, sep, start);
            if (next < 0 || start >= in.length) {
                break;
            }
            int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(in, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(in, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) {
                files.put(name, data);
                params.put(name, file);
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String a) {
        int i = head.indexOf(" " + a + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + a + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + a.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
