// Stand-in for the app's backend (api.service.example and upload.service.example): a plain JDK
// HTTP server reached through the JVM proxy settings, answering the app's JSON from an in-memory
// world loaded from world.json beside this file.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Server {
    private final HttpServer http;
    /** What the server holds now: users, their joins, answers, addresses, orders. */
    public final Api api;

    private Server(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
    }

    /** Loads the world, listens on a free loopback port and starts serving. */
    public static Server start() throws IOException {
        String file = System.getProperty("user.dir") + "/stubs/server/world.json";
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        @SuppressWarnings("unchecked")
        Map<String, Object> world = (Map<String, Object>) new Parser(text).value();
        Server s = new Server(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), new Api(world));
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code issued, for tests. */
    public static String lastCode() {
        return Api.lastCode;
    }

    /** Freezes an account: its requests answer code -1 from now on. */
    public static void block(String aid) {
        Api.blocked.add(aid);
    }

    /** The next call of this path (e.g. "messageList") answers code 0, "服务器繁忙". */
    public static void failNext(String path) {
        Api.failing.add(path);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().port());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/img/")) {
                byte[] png = api.upload(path);
                send(ex, "image/png", png != null ? png : png(path));
            } else if (path.startsWith("/download/")) {
                send(ex, "application/vnd.android.package-archive", "stand-in package".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/")) {
                send(ex, "text/html; charset=utf-8", api.page(path.substring(6)).getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> p = new HashMap<>();
                form(uri.getRawQuery(), p);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] file = null;
                if (type != null && type.contains("boundary=")) {
                    file = multipart(type, body, p);
                } else {
                    form(new String(body, StandardCharsets.UTF_8), p);
                }
                sendJson(ex, api.call(path.substring(1), p, file));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, Api.fail(0, "服务器错误"));
        }
    }

    private static void sendJson(HttpExchange ex, Object o) throws IOException {
        StringBuilder sb = new StringBuilder();
        json(o, sb);
        send(ex, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart body: text parts go to form, the bytes of the (last) file part are returned. */
    private static byte[] multipart(String type, byte[] body, Map<String, String> form) {
        byte[] file = null;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.contains("name=\"")) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headers.substring(headers.indexOf("name=\"") + 6);
            name = name.substring(0, name.indexOf('"'));
            if (headers.contains("filename=")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /** A plain 64x64 PNG in a colour taken from the path, so different pictures look different. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Writes maps, lists, strings, numbers and booleans as JSON. */
    static void json(Object o, StringBuilder sb) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                json(String.valueOf(e.getKey()), sb);
                sb.append(':');
                json(e.getValue(), sb);
                sep = ",";
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object v : (List<?>) o) {
                sb.append(sep);
                json(v, sb);
                sep = ",";
            }
            sb.append(']');
        } else if (o instanceof Number) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    /** Reads the JSON subset of world.json: objects, arrays and strings. */
    private static class Parser {
        private final String s;
        private int i;

        Parser(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                while (next() != '}') {
                    String k = (String) value();
                    next();
                    i++; // ':'
                    m.put(k, value());
                    if (next() == ',') {
                        i++;
                    }
                }
                i++;
                return m;
            } else if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                while (next() != ']') {
                    l.add(value());
                    if (next() == ',') {
                        i++;
                    }
                }
                i++;
                return l;
            }
            StringBuilder sb = new StringBuilder(); // a string
            for (i++; s.charAt(i) != '"'; i++) {
                sb.append(s.charAt(i) == '\\' ? s.charAt(++i) : s.charAt(i));
            }
            i++;
            return sb.toString();
        }

        private char next() {
            skip();
            return s.charAt(i);
        }

        private void skip() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }
    }
}
