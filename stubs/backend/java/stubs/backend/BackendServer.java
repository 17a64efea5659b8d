// Stand-in for the app's real backend: one local HTTP server that serves both retrofit services
// (ApiService and LeagueApiService) at its root, with in-memory state loaded from backend-seed.json.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

/**
 * Routes: ApiService calls by the {@code path} query of {@code service} / {@code service/request},
 * every other call by its own path (a leading slash makes no difference). Token in header "token".
 */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    static final int DEFAULT_PORT = 18723;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** A route body: returns a JsonElement (sent as JSON) or a {@link Raw} (sent as is). */
    interface Route {
        Object handle(Req r);
    }

    /** 4xx answer with the error JSON (HTTP 200 on the routes that carry refusals in the body). */
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Bytes with their content type (uploaded files, images). */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One parsed request. Values are looked up in the JSON body first, then the query. */
    static final class Req {
        String method;
        String path;
        String root;
        Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        String contentType;
        String token;
        JsonObject acct;

        String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return q.get(key);
        }

        int num(String key, int def) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数格式不正确: " + key);
            }
        }

        String text(String key) {
            String s = str(key);
            return s == null ? "" : s.trim();
        }

        JsonArray list(String key) {
            JsonElement e = body.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    /** LeagueApiService routes: a refusal other than 403 is HTTP 200 with its code and reason in the body. */
    private final Set<String> refusedInBody = new HashSet<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private HttpServer http;

    final JsonObject db;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Integer, String> images = new HashMap<>();
    final Map<String, Raw> files = new HashMap<>();
    final Map<String, JsonObject> payments = new HashMap<>();
    private final Random random = new SecureRandom();

    private BackendServer(JsonObject seed) {
        this.db = seed;
        for (JsonObject a : objects(arr(db, "accounts"))) {
            for (JsonObject p : objects(arr(a, "products"))) {
                for (JsonObject c : objects(arr(p, "colors"))) {
                    List<JsonObject> pictures = objects(arr(c, "detail_img"));
                    pictures.add(c.getAsJsonObject("main_img"));
                    pictures.forEach(img -> images.put(i(img, "id"), s(img, "url")));
                }
            }
        }
        new LeagueApi(this).register();
        routes.keySet().stream().filter(k -> !k.startsWith("debug/")).forEach(refusedInBody::add);
        new ShopApi(this).register();
        on("debug/sms", true, r -> obj("code", found(smsCodes.get(r.str("phone")), "没有发给该手机号的验证码")));
        on("lc/upload", false, this::upload);
    }

    void on(String key, boolean noToken, Route route) {
        routes.put(key, route);
        if (noToken) {
            open.add(key);
        }
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(loadSeed());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::exchange);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/backend/resources/backend-seed.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Raw out;
        Req r = null;
        try {
            r = parse(ex);
            Object result;
            synchronized (this) {
                result = dispatch(r, ex.getRequestHeaders().getFirst("token"));
            }
            if (result instanceof Raw) {
                out = (Raw) result;
            } else {
                String json = GSON.toJson((JsonElement) result)
                        .replaceAll("\"/(img|files|download|pay)/", "\"" + r.root + "$1/");
                out = new Raw("application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            status = inBody(r, e.status) ? 200 : e.status;
            out = errorBody(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = inBody(r, 400) ? 200 : 400;
            out = errorBody(400, "请求无法处理: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(status, out.bytes.length == 0 ? -1 : out.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.bytes);
        }
    }

    /** LeagueApiService and service/request calls read refusals from the body; 403 stays for the login. */
    private boolean inBody(Req r, int status) {
        return r != null && status != 403 && (r.path.equals("service/request") || refusedInBody.contains(r.path));
    }

    private static Raw errorBody(int status, String m) {
        JsonObject o = obj("code", status, "error", m, "msg", m, "message", m);
        return new Raw("application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.root = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
        r.path = URLDecoder.decode(ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", ""), "UTF-8");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                r.q.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        r.raw = readAll(ex.getRequestBody());
        if (r.raw.length > 0 && (r.contentType == null || !r.contentType.startsWith("multipart/"))) {
            JsonElement e;
            try {
                e = new JsonParser().parse(new String(r.raw, StandardCharsets.UTF_8));
            } catch (RuntimeException bad) {
                throw new ApiError(400, "请求体不是合法的JSON");
            }
            if (e.isJsonObject()) {
                r.body = e.getAsJsonObject();
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private Object dispatch(Req r, String token) {
        if ("GET".equals(r.method)) {
            if (files.containsKey("/" + r.path)) {
                return files.get("/" + r.path);
            }
            if (r.path.startsWith("img/")) {
                return png(r.path.hashCode());
            }
            if (r.path.startsWith("pay/")) {
                return qr(found(payments.get(r.path.substring(4)), "支付单不存在"), r.root);
            }
        }
        String key = r.path;
        if (key.equals("service") || key.equals("service/request")) {
            key = r.q.get("path");
            reject(key == null, 400, "缺少path参数");
        }
        Route route = found(routes.get(key), "接口不存在: " + key);
        if (!open.contains(key)) {
            String phone = token == null ? null : tokens.get(token);
            reject(phone == null, 403, token == null || token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            r.acct = account(phone);
            r.token = token;
        }
        return route.handle(r);
    }

    /** Multipart upload: keeps the bytes of part "file" and answers UploadResponse {id, file}. */
    private Object upload(Req r) {
        String ct = r.contentType == null ? "" : r.contentType;
        int b = ct.indexOf("boundary=");
        reject(!ct.startsWith("multipart/") || b < 0, 400, "请以multipart上传文件");
        String boundary = "--" + ct.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
                continue;
            }
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            reject(bytes.length == 0, 400, "上传的文件为空");
            String type = "application/octet-stream";
            for (String line : part.substring(0, head).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
                type = "image/jpeg";
            } else if (bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
                type = "image/png";
            }
            int id = newId();
            String url = "/files/" + id;
            files.put(url, new Raw(type, bytes));
            images.put(id, url);
            return obj("id", id, "file", url.substring(1));
        }
        throw new ApiError(400, "缺少文件字段file");
    }

    /** Seed pictures (img/...) are drawn from a seed number. */
    private static Raw png(int seed) {
        int cells = 8;
        int cell = 16;
        BufferedImage img = new BufferedImage(cells * cell, cells * cell, BufferedImage.TYPE_INT_RGB);
        Random rnd = new Random(seed);
        Color base = new Color(80 + rnd.nextInt(150), 80 + rnd.nextInt(150), 80 + rnd.nextInt(150));
        for (int y = 0; y < cells; y++) {
            for (int x = 0; x < cells; x++) {
                int rgb = rnd.nextBoolean() ? base.getRGB() : base.brighter().getRGB();
                for (int i = 0; i < cell * cell; i++) {
                    img.setRGB(x * cell + i % cell, y * cell + i / cell, rgb);
                }
            }
        }
        return png(img);
    }

    /** The payment code: a QR code of the stand-in's pay link with the payment's id and amount. */
    private static Raw qr(JsonObject pay, String root) {
        String link = root + "pay/" + pay.get("id").getAsString() + "?amount=" + pay.get("amount").getAsString();
        BitMatrix bits;
        try {
            bits = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 200, 200);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < bits.getHeight(); y++) {
            for (int x = 0; x < bits.getWidth(); x++) {
                img.setRGB(x, y, bits.get(x, y) ? 0 : 0xffffff);
            }
        }
        return png(img);
    }

    private static Raw png(BufferedImage img) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bos);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw("image/png", bos.toByteArray());
    }

    // ---------------------------------------------------------------- shared state helpers

    JsonObject account(String phone) {
        return first(arr(db, "accounts"), a -> phone.equals(s(a, "phone")));
    }

    String login(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    /** Ends every session of the phone (after a password change). */
    void logout(String phone) {
        tokens.values().removeIf(phone::equals);
    }

    /** "Sends" a 6-digit code: prints it and keeps it for /debug/sms and the checks. */
    String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        System.out.flush();
        return code;
    }

    void checkSms(String phone, String code) {
        String sent = phone == null ? null : smsCodes.get(phone);
        reject(sent == null || code == null || !sent.equals(code.trim()), 400, "验证码错误");
        smsCodes.remove(phone);
    }

    int newId() {
        int id = db.get("nextId").getAsInt();
        db.addProperty("nextId", id + 1);
        return id;
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static JsonObject find(JsonArray a, String key, int id) {
        return first(a, o -> o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsInt() == id);
    }

    static boolean remove(JsonArray a, JsonElement o) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) == o) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * The requested 1-based page of the list: pageIndex/pageSize (ApiService bodies) or index/size
     * (LeagueApiService queries); an index below 1 counts as 1, a size below 1 as 20.
     */
    static JsonArray page(List<JsonObject> all, Req r) {
        int s = r.num("pageSize", r.num("size", 20));
        s = s < 1 ? 20 : s;
        int from = (Math.max(r.num("pageIndex", r.num("index", 1)), 1) - 1) * s;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + s; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray a) {
        return where(a, o -> true);
    }

    static List<JsonObject> where(JsonArray a, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject first(JsonArray a, Predicate<JsonObject> keep) {
        List<JsonObject> list = where(a, keep);
        return list.isEmpty() ? null : list.get(0);
    }

    static JsonArray map(JsonArray a, Function<JsonObject, JsonElement> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            out.add(f.apply(e.getAsJsonObject()));
        }
        return out;
    }

    static int i(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    /** A new object with only the named fields of o (those it has). */
    static JsonObject pick(JsonObject o, String fields) {
        JsonObject out = new JsonObject();
        for (String f : fields.split(",")) {
            if (o.has(f.trim())) {
                out.add(f.trim(), o.get(f.trim()));
            }
        }
        return out;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v == null ? null : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static String now(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(ZONE);
        return f.format(new Date());
    }

    static long parseDate(String s) {
        SimpleDateFormat f = new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
        f.setTimeZone(ZONE);
        try {
            return f.parse(s).getTime();
        } catch (java.text.ParseException e) {
            return 0L;
        }
    }

    /** A picture URL sent by the app, kept as a root-relative path when it points at this server. */
    static String local(String url, Req r) {
        String u = url == null ? "" : url.trim();
        if (u.startsWith(r.root)) {
            u = u.substring(r.root.length());
        }
        return u.matches("(img|files)/.*") ? "/" + u : u;
    }

    static void reject(boolean cond, String m) {
        reject(cond, 400, m);
    }

    static void reject(boolean cond, int status, String m) {
        if (cond) {
            throw new ApiError(status, m);
        }
    }

    static <T> T found(T o, String m) {
        return found(o, 404, m);
    }

    static <T> T found(T o, int status, String m) {
        reject(o == null, status, m);
        return o;
    }
}
