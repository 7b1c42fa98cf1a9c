/*
 * Answers the app's HTTP calls from in-memory Store tables rather than from a real backend:
 * ensureStarted loads the tables, registers each Part's routes, binds one HttpServer per fixed
 * port (APP, CFG, ASK, LOG) on a free port of the test host, and passes both port numbers to
 * Relay.start. serve matches the route by port, method and path and wraps the handler's result in
 * the code/sub_code/msg/sub_msg/data envelope. A failed bind of LOG is only printed, while any
 * other failed bind throws.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend (hosts of http/API.java with ONLINE=false, pointed at
 * 127.0.0.1): a JDK HTTP server answering with the envelope OKHttpEngine parses, from the Store.
 *
 * Adding a part: write server/XxxHandlers.java implementing {@link Part} (register routes with
 * r.get/post/any(port, "path/{id}", q -> data)), add one line to parts() below, and put seed data
 * in data/xxx*.json ({"table":[records...]}; every data/*.json is loaded, same tables append).
 * A handler returns the `data` (String as is, null as "", else JSON) or throws {@link Fail}.
 * Tests call StubServer.ensureStarted(); as a process: java server.StubServer (see README).
 */
public class StubServer {

    /** Ports of the test bases: app host, config base (paths "api/qcdq/..."), ask + H5, log. */
    public static final int APP = 8080, CFG = 8088, ASK = 8888, LOG = 80;

    static Part[] parts() {
        return new Part[]{
                new StartHandlers(),
                new UserHandlers(),
                new QaHandlers(),
                new DealerHandlers(),
                new CarHandlers(),
                new NewsHandlers(),
                new MineHandlers(),
                new OrderHandlers(),
                new UploadHandlers(),
        };
    }

    public interface Part {
        void register(Routes r);
    }

    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** Business error: answered as code 20000 with sub_code/sub_msg, which the app shows. */
    public static class Fail extends RuntimeException {
        final int subCode;

        public Fail(int subCode, String msg) {
            super(msg);
            this.subCode = subCode;
        }

        public Fail(String msg) {
            this(1, msg);
        }
    }

    /** A non-envelope answer (HTML page, JSONP, plain text). */
    public static class Raw {
        final String type;
        final Object body;

        /** body: a String or byte[]. */
        public Raw(String type, Object body) {
            this.type = type;
            this.body = body;
        }
    }

    public static class Routes {
        private final List<Object[]> list = new ArrayList<>();

        public void get(int port, String path, Handler h) {
            list.add(new Object[]{port, "GET", segs(path), h});
        }

        public void post(int port, String path, Handler h) {
            list.add(new Object[]{port, "POST", segs(path), h});
        }

        public void any(int port, String path, Handler h) {
            list.add(new Object[]{port, null, segs(path), h});
        }

        private static String[] segs(String path) {
            return path.isEmpty() ? new String[0] : path.split("/");
        }

        Handler match(Req q) {
            for (Object[] r : list) {
                if ((int) r[0] == q.port && (r[1] == null || r[1].equals(q.method))
                        && q.bind((String[]) r[2])) {
                    return (Handler) r[3];
                }
            }
            return null;
        }
    }

    private static final String KEY = "server.StubServer.started";
    private static final Routes ROUTES = new Routes();

    /** Starts the servers once per JVM (also across Robolectric class loaders); daemon threads. */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(KEY) != null) {
                return;
            }
            if (System.getProperty("carcenter.test.host") == null) {
                System.setProperty("carcenter.test.host", "127.0.0.1"); // API.java's test bases
            }
            Store.tables();
            for (Part p : parts()) {
                p.register(ROUTES);
            }
            final ExecutorService exec = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            final List<String> errors = new ArrayList<>();
            // HttpServer's dispatcher thread inherits daemon status from the thread starting it.
            Thread starter = new Thread(() -> {
                for (int port : new int[]{APP, CFG, ASK, LOG}) {
                    try {
                        HttpServer s = HttpServer.create(new InetSocketAddress(System.getProperty("carcenter.test.host"), 0), 50);
                        s.createContext("/", StubServer::serve);
                        s.setExecutor(exec);
                        s.start();
                        Relay.start(System.getProperty("carcenter.test.host"), port, s.getAddress().getPort());
                    } catch (IOException e) {
                        if (port != LOG) {
                            errors.add(port + ": " + e);
                        } else {
                            System.err.println("[server] log host :80 not bound: " + e);
                        }
                    }
                }
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (!errors.isEmpty()) {
                throw new IllegalStateException("stub server could not bind " + errors
                        + (errors.get(0).contains(BindException.class.getSimpleName()) ? " (already running?)" : ""));
            }
            System.getProperties().put(KEY, "127.0.0.1");
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("[server] listening on " + System.getProperty("carcenter.test.host") + ":" + APP + "," + CFG + "," + ASK + "," + LOG
                + " data " + Store.dataDir());
        new CountDownLatch(1).await();
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=utf-8";
        Object body;
        Req q = null;
        try {
            q = new Req(ex);
            Handler h = ROUTES.match(q);
            if (h == null) {
                status = 404;
                System.err.println("[server] no route " + q);
                body = envelope(40400, 1, "not found", "接口不存在", "");
            } else {
                Object data = h.handle(q);
                if (data instanceof Raw) {
                    type = ((Raw) data).type;
                    body = ((Raw) data).body;
                } else {
                    body = envelope(10000, 0, "success", "", data);
                }
            }
        } catch (Fail f) {
            body = envelope(20000, f.subCode, f.getMessage(), f.getMessage(), "");
        } catch (Exception e) {
            System.err.println("[server] error at " + q + ": " + e);
            body = envelope(40000, 0, "服务器错误", "", "");
        }
        if (Boolean.getBoolean("server.verbose")) {
            System.out.println("[server] " + q + " -> " + body);
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String envelope(int code, int subCode, String msg, String subMsg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("sub_code", subCode);
        o.put("msg", msg);
        o.put("sub_msg", subMsg);
        o.put("data", data == null ? "" : data instanceof String ? data : json(data));
        return o.toJSONString();
    }

    public static String json(Object o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }
}
