// Backend stand-in for tests and the program's start: an HTTP server for every HttpInterface path
// (form posts, token header, one multipart upload) plus the files it hands out (images, captcha,
// uploads, the update APK, web pages) and a socket.io server for the store auction hall.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final SocketIOServer io;
    private final int socketPort;
    private final State state;
    private final Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int httpPort, int socketPort) throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
        state = new State("http://127.0.0.1:" + http.getAddress().getPort());
        if (socketPort == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, local)) {
                socketPort = s.getLocalPort();
            }
        }
        this.socketPort = socketPort;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        io = new SocketIOServer(config);
        io.addEventListener("conn", String.class, (client, token, ack) -> {
            synchronized (state) {
                String uid = state.tokens.get(token);
                state.log("socket " + client.getSessionId() + " joined as " + (uid == null ? "guest" : uid));
            }
        });
        io.start();
        api = new Api(state, this::emit);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        state.log("HTTP on " + state.host + "/, socket.io on http://127.0.0.1:" + socketPort);
    }

    /**
     * Starts a server on 127.0.0.1; a port of 0 picks a free one. The system properties
     * backend.version ("1.3.4" or "1.3.4:2" for a forced update) and backend.maintenance=true
     * do at the start what {@link #publishVersion} and {@link #setMaintenance} do.
     */
    public static BackendServer start(int httpPort, int socketPort) {
        try {
            BackendServer server = new BackendServer(httpPort, socketPort);
            String version = System.getProperty("backend.version", "");
            if (!version.isEmpty()) {
                String[] v = version.split(":");
                server.publishVersion(v[0], v.length > 1 ? Integer.parseInt(v[1]) : 1);
            }
            server.setMaintenance(Boolean.getBoolean("backend.maintenance"));
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start", e);
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return socketPort;
    }

    /** Moves this server's clock forward: auctions end and payment deadlines pass on it. */
    public void advance(long millis) {
        synchronized (state) {
            state.offset += millis;
        }
    }

    /** Offers a new app version to the version check: status 1 optional, 2 forced. */
    public void publishVersion(String version, int status) {
        synchronized (state) {
            JsonObject v = state.settings.getAsJsonObject("version");
            v.addProperty("version", version);
            v.addProperty("status", status);
        }
    }

    /** While on, the version check answers 505 (server maintenance). */
    public void setMaintenance(boolean on) {
        synchronized (state) {
            state.settings.getAsJsonObject("version").addProperty("maintenance", on);
        }
    }

    /** The answer of the newest captcha not yet used: what its `[backend] captcha KEY: a+b = N` log line tells a person. */
    public Integer captchaAnswer() {
        synchronized (state) {
            Integer answer = null;
            for (Integer a : state.captchas.values()) {
                answer = a;
            }
            return answer;
        }
    }

    /** The SMS code last sent to this phone and not yet used: what its `[backend] SMS code for PHONE: N` log line tells a person. */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** The push registration id last sent for this phone's account ("" when none). */
    public String pushId(String phone) {
        synchronized (state) {
            State.User u = state.byPhone(phone);
            return u == null || u.jpush == null ? "" : u.jpush;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        io.stop();
    }

    public static void main(String[] args) {
        start(Integer.getInteger("backend.http.port", 8866), Integer.getInteger("backend.socket.port", 8867));
    }

    /** receivemessage to every hall: {"body": "{type, uid, name, image, price, bonus}"}; type 1 rebate, 2 prize. */
    private void emit(int type, State.User u, long price, long bonus) {
        Map<String, Object> body = Api.m("type", type, "uid", u.id, "name", u.name, "image", u.image,
                "price", State.money(price), "bonus", State.money(bonus));
        io.getBroadcastOperations().sendEvent("receivemessage", Collections.singletonMap("body", gson.toJson(body)));
        state.log("receivemessage " + body);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                serve(ex, path);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Api.Req r = new Api.Req();
            for (String h : new String[]{"token", "activity"}) {
                r.h.put(h, ex.getRequestHeaders().getFirst(h));
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                form(r.f, new String(body, StandardCharsets.UTF_8));
            }
            form(r.f, ex.getRequestURI().getRawQuery());
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(api.call(path.substring(1), r)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(Api.m("code", 500, "msg", "服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void form(Map<String, String> f, String s) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            f.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Fields and the one file part ("file") of a multipart/form-data body. */
    private static void multipart(Api.Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = value(head, "name=\"");
            if (head.contains("filename=\"")) {
                r.file = content.getBytes(StandardCharsets.ISO_8859_1);
                r.fileName = value(head, "filename=\"");
                int ct = head.toLowerCase().indexOf("content-type:");
                r.fileType = ct < 0 ? "image/jpeg" : head.substring(ct + 13).split("\r\n")[0].trim();
            } else if (name != null) {
                r.f.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String value(String head, String key) {
        int i = head.indexOf(key);
        return i < 0 ? null : head.substring(i + key.length(), head.indexOf('"', i + key.length()));
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- files

    private void serve(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(solid(name)));
        } else if (path.startsWith("/captcha/")) {
            String text;
            synchronized (state) {
                text = state.captchaText.get(name.replace(".png", ""));
            }
            if (text == null) {
                send(ex, 404, "text/plain", "no such captcha".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "image/png", png(glyphs(text)));
            }
        } else if (path.startsWith("/uploads/")) {
            byte[] b;
            String type;
            synchronized (state) {
                b = state.files.get(name);
                type = state.fileTypes.get(name);
            }
            if (b == null) {
                send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, type, b);
            }
        } else if (path.startsWith("/files/") && name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", ("PK\u0003\u0004 pailide update " + name).getBytes(StandardCharsets.ISO_8859_1));
        } else if (path.startsWith("/page/")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>拍立得</title></head><body><h3>拍立得</h3><p>"
                    + name.replace(".html", "") + "</p>" + ("activity.html".equals(name) ? ACTIVITY_LINKS : "") + "</body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The activity page's buttons: they open app screens through the page bridge (MyActivityManager routing). */
    private static final String ACTIVITY_LINKS = "<p><a href=\"javascript:Android.startToActivity('https://paitao.activity/?activity=6&arg1=0')\">历史拍卖</a></p>"
            + "<p><a href=\"javascript:Android.startToActivity('https://paitao.activity/?activity=3&arg1=0')\">我的关注</a></p>";

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A plain picture for any image name: one colour from the name, a lighter square inside. */
    private static BufferedImage solid(String name) {
        int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                boolean inner = x >= 30 && x < 90 && y >= 30 && y < 90;
                img.setRGB(x, y, inner ? (rgb | 0x808080) : rgb);
            }
        }
        return img;
    }

    private static final String GLYPHS = "0123456789+=?";
    private static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111",
            "000010111010000", "000111000111000", "111001011000010"};

    /** Dark 3x5 pixel digits, scaled up, on a light background. */
    private static BufferedImage glyphs(String text) {
        int scale = 6;
        BufferedImage img = new BufferedImage((text.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, 0xf2f2f2);
            }
        }
        for (int c = 0; c < text.length(); c++) {
            String g = FONT[GLYPHS.indexOf(text.charAt(c))];
            for (int i = 0; i < 15; i++) {
                if (g.charAt(i) == '1') {
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) {
                            img.setRGB((c * 4 + 1 + i % 3) * scale + dx, (1 + i / 3) * scale + dy, 0x1a237e);
                        }
                    }
                }
            }
        }
        return img;
    }
}
