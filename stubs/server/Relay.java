package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Front of one port of the stand-in. OKHttpEngine sends GET values unencoded (JSON in a query),
 * and HttpServer answers 400 to a request line that java.net.URI refuses ("{", "|", ...). The
 * relay percent-encodes those characters in each request line and passes the connection on to
 * the HttpServer behind it.
 */
final class Relay {
    private static final Map<Integer, Integer> PORTS = new ConcurrentHashMap<>();

    private interface Io {
        void run() throws IOException;
    }

    /** The stand-in's port for the port of the HttpServer behind the relay. */
    static int port(int behind) {
        return PORTS.getOrDefault(behind, behind);
    }

    static void start(String host, int port, int behind) throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(host, port), 50);
        PORTS.put(behind, port);
        daemon(() -> {
            while (true) {
                Socket c = ss.accept();
                daemon(() -> relay(c, new Socket(host, behind)));
            }
        });
    }

    private static void daemon(Io r) {
        Thread t = new Thread(() -> {
            try {
                r.run();
            } catch (IOException ignored) {
                // the connection ended
            }
        }, "stub-relay");
        t.setDaemon(true);
        t.start();
    }

    private static void relay(Socket c, Socket s) throws IOException {
        daemon(() -> {
            try {
                s.getInputStream().transferTo(c.getOutputStream());
            } finally {
                c.close();
            }
        });
        InputStream in = new BufferedInputStream(c.getInputStream());
        OutputStream out = s.getOutputStream();
        try {
            String head;
            while (!(head = line(in)).isEmpty()) {
                StringBuilder h = new StringBuilder(fix(head));
                long len = 0;
                boolean chunked = false;
                for (String l = line(in); !l.isEmpty(); l = line(in)) {
                    h.append(l);
                    String k = l.toLowerCase(Locale.ROOT);
                    len = k.startsWith("content-length:") ? Long.parseLong(k.substring(15).trim()) : len;
                    chunked |= k.startsWith("transfer-encoding:") && k.contains("chunked");
                }
                out.write((h + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                if (chunked) {
                    for (String l = line(in); !l.isEmpty(); l = line(in)) {
                        out.write(l.getBytes(StandardCharsets.ISO_8859_1));
                        int n = Integer.parseInt(l.trim().split(";")[0], 16);
                        out.write(in.readNBytes(n + 2));
                        if (n == 0) {
                            break;
                        }
                    }
                } else {
                    out.write(in.readNBytes((int) len));
                }
                out.flush();
            }
        } finally {
            s.close();
        }
    }

    /** One line with its CRLF, or "" at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1; c = in.read()) {
            b.write(c);
            if (c == '\n') {
                break;
            }
        }
        String l = b.toString(StandardCharsets.ISO_8859_1);
        return l.equals("\r\n") ? "" : l;
    }

    private static String fix(String requestLine) {
        StringBuilder b = new StringBuilder();
        for (char ch : requestLine.toCharArray()) {
            b.append("\"<>\\^`{|}[]".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
        }
        return b.toString();
    }
}
