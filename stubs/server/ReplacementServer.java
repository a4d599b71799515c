/*
 * Stand-in for the app's cloud server: the real server cannot be had, so this small
 * HTTP server (JDK com.sun.net.httpserver, Gson for JSON) runs on this machine, at the address of
 * the app's one server setting (server.base.url in src/main/assets/build_info.properties), and does
 * the work of each path the app calls. It keeps what it receives (feedback with its parts, clean
 * history, company registrations, event reports, uploaded files) in its store folder and answers
 * from that and from the data files of its data folder (stubs/server-data: update offers per
 * channel, cloud-control sections per language, recommendations, the rule-database index and
 * files, leftover rules per package, web pages). Nothing it answers is written in this code.
 *
 * Start: ReplacementServer.start(port, dataDir[, storeDir]) (the start command and the tests), or
 * its main(): java server.ReplacementServer [port [dataDir [storeDir]]].
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ReplacementServer {

    /** Port of the app's shipped server setting. */
    public static final int DEFAULT_PORT = 18080;

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final File dataDir;
    private final File storeDir;
    private final HttpServer http;
    private final ExecutorService executor;
    /** What was received, per kind ("feedback", "cleanHistory", "worker", "analytics", "file"). */
    private final Map<String, List<JsonObject>> stored = new LinkedHashMap<String, List<JsonObject>>();
    /** Event-report requests answered since the start (each kept event names its request). */
    private int reportRequests;

    private ReplacementServer(int port, File dataDir, File storeDir) throws IOException {
        this.dataDir = dataDir;
        this.storeDir = storeDir;
        loadStore();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 16);
        executor = Executors.newSingleThreadExecutor(); // one request at a time: ids and files of the store never clash
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    /** Starts the server on 127.0.0.1:port, answering from dataDir and keeping what it receives under storeDir. */
    public static ReplacementServer start(int port, File dataDir, File storeDir) throws IOException {
        return new ReplacementServer(port, dataDir, storeDir);
    }

    /** Starts the server with its store in target/server-store (kept between runs: the start command). */
    public static ReplacementServer start(int port, File dataDir) throws IOException {
        return start(port, dataDir, new File("target/server-store"));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/server-data");
        File store = new File(args.length > 2 ? args[2] : "target/server-store");
        start(port, data, store);
        System.out.println("replacement server on http://127.0.0.1:" + port + "/ (data " + data.getAbsolutePath()
                + ", store " + store.getAbsolutePath() + ")");
    }

    /** Stops answering and frees the port; a second call does nothing. */
    public synchronized void stop() {
        if (executor.isShutdown()) {
            return;
        }
        http.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The records received of a kind, oldest first (a copy). */
    public List<JsonObject> stored(String kind) {
        synchronized (stored) {
            List<JsonObject> list = stored.get(kind);
            return list == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(list);
        }
    }

    /** The folder a stored record's parts are kept in (feedback parts, uploaded files). */
    public File partsDir(String kind, JsonObject record) {
        return new File(new File(storeDir, kind), record.get("id").getAsString());
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(method)) {
                if ("feedback".equals(path)) {
                    feedback(ex, type, body);
                } else if ("update/check".equals(path)) {
                    updateCheck(ex, parseForm(new String(body, UTF_8)));
                } else if ("recommend/find".equals(path)) {
                    answer(ex, ok(readJson("recommend.json")));
                } else if ("cloudControl/find".equals(path)) {
                    cloudControl(ex, parseForm(new String(body, UTF_8)));
                } else if ("cleanHistory/save".equals(path)) {
                    cleanHistorySave(ex, body);
                } else if ("file/upload".equals(path) || "file/batchUpload".equals(path)) {
                    fileUpload(ex, type, body);
                } else if ("worker/register".equals(path)) {
                    workerRegister(ex, body);
                } else if ("analytics/report".equals(path)) {
                    analytics(ex, body);
                } else {
                    notFound(ex);
                }
            } else if ("GET".equals(method)) {
                if ("db/update".equals(path)) {
                    dbUpdate(ex, query);
                } else if ("junk/residual".equals(path)) {
                    residual(ex, query);
                } else if ("cleanHistory/findCleanHistory".equals(path)) {
                    cleanHistoryFind(ex, query);
                } else if ("fbitems".equals(path)) {
                    answer(ex, ok(readJson("feedback/items.json")));
                } else {
                    staticFile(ex, path);
                }
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- paths

    /**
     * POST multipart feedback: every part is kept (fields in the record, files beside it). Code
     * "200" when stored, "400" when the form lacks its content, "500" when it cannot be stored.
     */
    private void feedback(HttpExchange ex, String type, byte[] body) throws IOException {
        List<Part> parts = parseMultipart(type, body);
        JsonObject fields = new JsonObject();
        JsonArray files = new JsonArray();
        for (Part part : parts) {
            if (part.filename == null) {
                fields.addProperty(part.name, new String(part.data, UTF_8));
            }
        }
        if (parts.isEmpty() || !fields.has("content") || fields.get("content").getAsString().trim().isEmpty()) {
            answer(ex, code("400"));
            return;
        }
        JsonObject record = new JsonObject();
        record.add("fields", fields);
        record.add("files", files);
        try {
            String id = nextId("feedback");
            record.addProperty("id", id);
            File dir = partsDir("feedback", record);
            for (Part part : parts) {
                if (part.filename != null) {
                    write(new File(dir, safeName(part.name + "-" + part.filename)), part.data);
                    JsonObject file = new JsonObject();
                    file.addProperty("name", part.name);
                    file.addProperty("filename", part.filename);
                    file.addProperty("size", part.data.length);
                    file.addProperty("storedAs", safeName(part.name + "-" + part.filename));
                    files.add(file);
                }
            }
            keep("feedback", record);
        } catch (IOException e) {
            answer(ex, code("500"));
            return;
        }
        answer(ex, code("200"));
    }

    /**
     * POST form update/check: the offer of the asked channel (update/&lt;channel&gt;.json, else
     * update/default.json); data is null when the offer is not newer than the asker's innerVersion.
     */
    private void updateCheck(HttpExchange ex, Map<String, String> form) throws IOException {
        String channel = form.get("channel");
        JsonElement offer = channel == null ? null : readJson("update/" + safeName(channel) + ".json");
        if (offer == null) {
            offer = readJson("update/default.json");
        }
        JsonElement data = JsonNull.INSTANCE;
        if (offer != null && offer.isJsonObject()) {
            JsonObject bean = offer.getAsJsonObject().deepCopy();
            long asked = parseLong(form.get("innerVersion"), 0);
            if (bean.has("innerVersion") && bean.get("innerVersion").getAsLong() > asked) {
                if (bean.has("downloadUrl")) {
                    bean.addProperty("downloadUrl", absolute(ex, bean.get("downloadUrl").getAsString()));
                }
                data = bean;
            }
        }
        answer(ex, ok(data));
    }

    /** POST form cloudControl/find: the sections of the asked language (control/&lt;lang&gt;.json, else control/default.json). */
    private void cloudControl(HttpExchange ex, Map<String, String> form) throws IOException {
        String lang = form.get("lang");
        JsonElement sections = lang == null ? null : readJson("control/" + safeName(lang) + ".json");
        if (sections == null) {
            sections = readJson("control/default.json");
        }
        answer(ex, ok(sections));
    }

    /** POST JSON cleanHistory/save: keeps the record; data is its id. */
    private void cleanHistorySave(HttpExchange ex, byte[] body) throws IOException {
        JsonObject record = parseObject(body);
        if (record == null) {
            answer(ex, code("400"));
            return;
        }
        String id = nextId("cleanHistory");
        record.addProperty("id", id);
        keep("cleanHistory", record);
        JsonObject answer = code("0");
        answer.addProperty("data", id);
        answer(ex, answer);
    }

    /** GET cleanHistory/findCleanHistory?deviceId: the records kept for that device. */
    private void cleanHistoryFind(HttpExchange ex, Map<String, String> query) throws IOException {
        JsonArray data = new JsonArray();
        String device = query.get("deviceId");
        for (JsonObject record : stored("cleanHistory")) {
            if (device != null && record.has("deviceId") && device.equals(record.get("deviceId").getAsString())) {
                data.add(record);
            }
        }
        answer(ex, ok(data));
    }

    /** POST file/upload, file/batchUpload: keeps the body (each part of a multipart body); data is the record id. */
    private void fileUpload(HttpExchange ex, String type, byte[] body) throws IOException {
        JsonObject record = new JsonObject();
        String id = nextId("file");
        record.addProperty("id", id);
        JsonArray files = new JsonArray();
        List<Part> parts = type != null && type.startsWith("multipart/") ? parseMultipart(type, body)
                : Collections.singletonList(new Part("file", "upload", body));
        for (Part part : parts) {
            String name = safeName(part.filename != null ? part.filename : part.name);
            write(new File(partsDir("file", record), name), part.data);
            files.add(name);
        }
        record.add("files", files);
        keep("file", record);
        JsonObject answer = code("0");
        answer.addProperty("data", id);
        answer(ex, answer);
    }

    /** POST JSON worker/register: keeps a registration that names a name, a phone and an IMEI (code "0"), else code "1". */
    private void workerRegister(HttpExchange ex, byte[] body) throws IOException {
        JsonObject record = parseObject(body);
        if (record == null || blank(record, "name") || blank(record, "phone") || blank(record, "imei")) {
            answer(ex, code("1"));
            return;
        }
        record.addProperty("id", nextId("worker"));
        keep("worker", record);
        answer(ex, code("0"));
    }

    /** POST analytics/report: a JSON array of events, each kept with the number of its request; 400 for anything else. */
    private void analytics(HttpExchange ex, byte[] body) throws IOException {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(new String(body, UTF_8));
        } catch (Exception e) {
            parsed = null;
        }
        if (parsed == null || !parsed.isJsonArray()) {
            send(ex, 400, "application/json", GSON.toJson(code("400")).getBytes(UTF_8));
            return;
        }
        int request = ++reportRequests;
        for (JsonElement event : parsed.getAsJsonArray()) {
            JsonObject record = new JsonObject();
            record.addProperty("id", nextId("analytics"));
            record.addProperty("request", request);
            record.add("event", event);
            keep("analytics", record);
        }
        answer(ex, code("0"));
    }

    /**
     * GET db/update?ver=: the rule databases of db/index.json ([{versionType, versionId, file,
     * minAppVersion}]) that the asking app version may use, each with the URL of its file.
     */
    private void dbUpdate(HttpExchange ex, Map<String, String> query) throws IOException {
        long ver = parseLong(query.get("ver"), 0);
        JsonArray data = new JsonArray();
        JsonElement index = readJson("db/index.json");
        if (index != null && index.isJsonArray()) {
            for (JsonElement element : index.getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.has("minAppVersion") && entry.get("minAppVersion").getAsLong() > ver) {
                    continue;
                }
                JsonObject bean = new JsonObject();
                bean.addProperty("versionType", entry.get("versionType").getAsString());
                bean.addProperty("versionId", entry.get("versionId").getAsString());
                bean.addProperty("url", absolute(ex, "db/" + entry.get("file").getAsString()));
                data.add(bean);
            }
        }
        answer(ex, ok(data));
    }

    /**
     * GET junk/residual?pkg=&lt;md5&gt;: the leftover rules of the package whose data file
     * residual/&lt;package name&gt;.json has that MD5 (of the trimmed, lower-case name);
     * {"status":0,"items":[]} for an unknown package.
     */
    private void residual(HttpExchange ex, Map<String, String> query) throws IOException {
        String asked = query.get("pkg");
        File[] files = new File(dataDir, "residual").listFiles();
        if (asked != null && files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".json") && md5(name.substring(0, name.length() - 5).trim().toLowerCase(Locale.ENGLISH))
                        .equalsIgnoreCase(asked)) {
                    answer(ex, JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), UTF_8)));
                    return;
                }
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("status", 0);
        none.add("items", new JsonArray());
        answer(ex, none);
    }

    /** GET of anything else: the file under the data folder's www/ (pages, the update APK, rule databases). */
    private void staticFile(HttpExchange ex, String path) throws IOException {
        File root = new File(dataDir, "www").getCanonicalFile();
        File file = new File(root, path).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath()) || !file.isFile()) {
            notFound(ex);
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".json") ? "application/json" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    // ---------------------------------------------------------------- store

    private String nextId(String kind) {
        synchronized (stored) {
            List<JsonObject> list = stored.get(kind);
            return String.valueOf(list == null ? 1 : list.size() + 1);
        }
    }

    private void keep(String kind, JsonObject record) throws IOException {
        record.addProperty("receivedAt", System.currentTimeMillis());
        synchronized (stored) {
            write(new File(new File(storeDir, kind), record.get("id").getAsString() + ".json"),
                    GSON.toJson(record).getBytes(UTF_8));
            List<JsonObject> list = stored.get(kind);
            if (list == null) {
                list = new ArrayList<JsonObject>();
                stored.put(kind, list);
            }
            list.add(record);
        }
    }

    /** Reads back what an earlier run kept. */
    private void loadStore() {
        File[] kinds = storeDir.listFiles();
        if (kinds == null) {
            return;
        }
        for (File kind : kinds) {
            File[] records = kind.listFiles();
            if (!kind.isDirectory() || records == null) {
                continue;
            }
            List<JsonObject> list = new ArrayList<JsonObject>();
            Arrays.sort(records);
            for (File record : records) {
                if (record.isFile() && record.getName().endsWith(".json")) {
                    try {
                        list.add(JsonParser.parseString(new String(Files.readAllBytes(record.toPath()), UTF_8)).getAsJsonObject());
                    } catch (Exception e) {
                        // an unreadable record is left out
                    }
                }
            }
            Collections.sort(list, new java.util.Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(parseLong(a.get("id").getAsString(), 0), parseLong(b.get("id").getAsString(), 0));
                }
            });
            stored.put(kind.getName(), list);
        }
    }

    // ---------------------------------------------------------------- helpers

    private JsonElement readJson(String relative) throws IOException {
        File file = new File(dataDir, relative);
        if (!file.isFile()) {
            return null;
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), UTF_8));
    }

    private static JsonObject code(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = code("0");
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        return answer;
    }

    private static void answer(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** A path of this server as an absolute URL, for the asker to fetch (an absolute URL stays as it is). */
    private static String absolute(HttpExchange ex, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        return "http://" + host + "/" + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static JsonObject parseObject(byte[] body) {
        try {
            JsonElement element = JsonParser.parseString(new String(body, UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean blank(JsonObject object, String key) {
        return !object.has(key) || object.get(key).isJsonNull() || object.get(key).getAsString().trim().isEmpty();
    }

    private static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static String safeName(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One part of a multipart body. */
    private static final class Part {
        final String name;
        final String filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    private static List<Part> parseMultipart(String type, byte[] body) {
        List<Part> parts = new ArrayList<Part>();
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.indexOf('"', 1));
        }
        byte[] delimiter = ("--" + boundary).getBytes(UTF_8);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(UTF_8), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, UTF_8);
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = headerParam(headers, "name");
            if (name != null) {
                parts.add(new Part(name, headerParam(headers, "filename"), data));
            }
            pos = next;
        }
        return parts;
    }

    /** A parameter of the Content-Disposition header ("name", "filename"). */
    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ENGLISH).startsWith("content-disposition:")) {
                continue;
            }
            String key = "; " + param + "=\"";
            int at = line.indexOf(key);
            if (at < 0) {
                return null;
            }
            int from = at + key.length();
            return line.substring(from, line.indexOf('"', from));
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
