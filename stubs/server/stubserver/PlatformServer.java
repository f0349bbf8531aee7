// Stand-in for the platform's servers (not reachable here): the SOAP services the app's biz classes
// call, and the files the app downloads. It answers from the data set in data.json, computing each
// answer from the request; writes change the data it holds. Started in-process by the tests and by
// the start command, on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlatformServer {
    /** One SOAP method: the request's parameters in, the reply out. */
    public interface Method {
        Reply call(JsonObject param, PlatformServer server);
    }

    /** The JSON envelope the app's ResponseBean reads. */
    public static class Reply {
        final String code;
        final String message;
        final JsonElement data;

        Reply(String code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    static Reply ok(JsonElement data) {
        return new Reply("100", "成功", data);
    }

    static Reply fail(String code, String message) {
        return new Reply(code, message, new JsonObject());
    }

    private static final Pattern BODY = Pattern.compile("<soap12:Body>\\s*<(\\w+)[^>]*>(.*)</\\1>\\s*</soap12:Body>", Pattern.DOTALL);
    private static final Pattern PARAM = Pattern.compile("<param>(.*)</param>", Pattern.DOTALL);

    public final JsonObject data;
    public final Map<String, Method> methods = new HashMap<>();
    /** Every method called, in order, with its parameters: what the app asked for. */
    public final java.util.List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Other XML services by path (the ADAS web service): request body in, reply body out. */
    public final Map<String, java.util.function.Function<String, String>> xmlServices = new HashMap<>();
    /** Files written at run time (uploaded avatars), served at /files/NAME. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer http;
    private int port;

    public PlatformServer() {
        data = JsonParser.parseReader(new InputStreamReader(
                PlatformServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        AccountMethods.register(this);
        UserMethods.register(this);
        PlatformMethods.register(this);
        CarMethods.register(this);
        TrackMethods.register(this);
        AlarmMethods.register(this);
        ReportMethods.register(this);
        AdasService.register(this);
    }

    public PlatformServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        this.port = http.getAddress().getPort();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return port;
    }

    /** The base of every URL this server hands out, e.g. the GPS platform's service. */
    public String base() {
        return "http://127.0.0.1:" + port;
    }

    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (xmlServices.containsKey(path)) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                calls.add(path + " " + body);
                send(ex, 200, "text/xml; charset=utf-8", xmlServices.get(path).apply(body).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".asmx") && "POST".equals(ex.getRequestMethod())) {
                soap(ex, readAll(ex.getRequestBody()));
            } else if (path.startsWith("/files/")) {
                InputStream in = files.containsKey(path.substring(7)) ? new java.io.ByteArrayInputStream(files.get(path.substring(7)))
                        : PlatformServer.class.getResourceAsStream("files/" + path.substring(7));
                if (in == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/octet-stream", readAll(in));
                }
            } else {
                Method m = methods.get(path);
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                JsonObject param = new Gson().toJsonTree(query).getAsJsonObject();
                calls.add(path + " " + param);
                Reply r = m == null ? null : m.call(param, this);
                send(ex, r == null ? 404 : 200, "application/json; charset=utf-8",
                        r == null ? new byte[0] : r.data.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void soap(HttpExchange ex, byte[] body) throws IOException {
        String xml = new String(body, StandardCharsets.UTF_8);
        Matcher b = BODY.matcher(xml);
        if (!b.find()) {
            send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        String name = b.group(1);
        Matcher p = PARAM.matcher(b.group(2));
        JsonObject param = p.find() ? JsonParser.parseString(unescape(p.group(1))).getAsJsonObject() : new JsonObject();
        calls.add(name + " " + param);
        Method m = methods.get(name);
        Reply r;
        synchronized (this) {
            r = m == null ? fail("404", "未知方法: " + name) : m.call(param, this);
        }
        JsonObject env = new JsonObject();
        env.addProperty("code", r.code);
        env.addProperty("message", r.message);
        env.add("data", r.data);
        String out = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body><"
                + name + "Response xmlns=\"http://soap.example/\"><" + name + "Result>" + escape(env.toString()) + "</" + name
                + "Result></" + name + "Response></soap:Body></soap:Envelope>";
        send(ex, 200, "application/soap+xml; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
        ex.close();
    }

    /** The start command: the stand-ins on the ports the app's settings name. */
    public static void main(String[] args) throws IOException {
        new PushServer(new PlatformServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 18080), 18081).begin();
        System.out.println("platform stand-in on 127.0.0.1:" + (args.length > 0 ? args[0] : "18080"));
    }
}
