/*
 * Stand-in for the app's HTTP backend (the company's server can't be had here). Plain JDK, loopback only.
 * It holds no logic of any endpoint: each request path is answered from a data file a tester writes,
 * and every request is logged (path, headers, parameters).
 *
 *   javac -d target/backend stubs/backend/*.java && java -cp target/backend BackendStub [port] [dataDir]
 *   (defaults: the port of the app's base_url setting in src/main/res/values/common_settings.xml, stubs/backend/data)
 *   BackendStub.start(0, Paths.get("stubs/backend/data"))   (in-process, any free port; stubs/backend is a test
 *   source root and this class is in the unnamed package there, so tests and the start runner reach it by reflection)
 *
 * POST <base><path> (JSON body, form body or query parameters) answers <dataDir>/<path>.json verbatim; a file
 * <path>#<name>=<value>.json wins when the request carries that parameter or header with that value. ${BASE}
 * in a data file becomes this server's base URL (${OSS} that of the OSS stand-in started beside it, OssStub.java). No data file: {"code":404,"msg":"no data file for <path>",...}.
 * A multipart POST to <base>upload/file stores its file in the upload folder; GET <base>files/<name> serves
 * uploaded files and the shipped ones in the "files" folder beside the data folder.
 */
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * start binds an HttpServer to the loopback address on the given port (0 picks a free one) and
 * runs exchanges on a cached pool of daemon threads. It also starts OssStub, and sends every path
 * through the single "/" context to handle. handle serves GETs under files/, stores multipart
 * uploads, or picks a data file, and logs each request into the Handle's synchronized list, which
 * requests() copies. An exception becomes a 500 reply carrying its text, and the exchange is
 * closed in every case.
 */
public final class BackendStub {

    /** One request as the app sent it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> params;
        /** The data file that answered, or null. */
        public final String answeredBy;

        Request(String method, String path, Map<String, String> headers, Map<String, String> params, String answeredBy) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.params = params;
            this.answeredBy = answeredBy;
        }

        @Override
        public String toString() {
            return method + " " + path + " headers=" + headers + " params=" + params
                    + " -> " + (answeredBy == null ? "no data file" : answeredBy);
        }
    }

    /** A running server. */
    public static final class Handle {
        private final HttpServer server;
        private final ExecutorService executor;
        private final String baseUrl;
        private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

        Handle(HttpServer server, ExecutorService executor, String baseUrl) {
            this.server = server;
            this.executor = executor;
            this.baseUrl = baseUrl;
        }

        /** e.g. http://127.0.0.1:8089/ */
        public String baseUrl() {
            return baseUrl;
        }

        /** The requests so far, in order. */
        public List<Request> requests() {
            synchronized (requests) {
                return new ArrayList<>(requests);
            }
        }

        public void stop() {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : settingPort();
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data");
        Handle handle = start(port, dataDir, Paths.get("target/backend-files"));
        System.out.println("Backend stand-in at " + handle.baseUrl() + " answering from " + dataDir.toAbsolutePath());
    }

    /** The port of the app's base_url setting, where the app looks for its server. */
    private static int settingPort() throws IOException {
        String settings = new String(Files.readAllBytes(Paths.get("src/main/res/values/common_settings.xml")), StandardCharsets.UTF_8);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"base_url\"[^>]*>[^<]*:(\\d+)/?<").matcher(settings);
        if (!m.find()) throw new IllegalStateException("no port in the base_url setting");
        return Integer.parseInt(m.group(1));
    }

    /** Starts in-process; uploads go to a temporary folder. */
    public static Handle start(int port, Path dataDir) throws IOException {
        return start(port, dataDir, Files.createTempDirectory("backend-files"));
    }

    public static Handle start(int port, Path dataDir, Path uploadDir) throws IOException {
        Files.createDirectories(uploadDir);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        String host = loopback.getHostAddress();
        if (host.indexOf(':') >= 0) host = "[" + host + "]";
        Handle handle = new Handle(server, executor, "http://" + host + ":" + server.getAddress().getPort() + "/");
        Path filesDir = dataDir.toAbsolutePath().getParent().resolve("files");
        AtomicInteger uploads = new AtomicInteger();
        server.createContext("/", exchange -> {
            try {
                handle(exchange, handle, dataDir.toAbsolutePath(), uploadDir.toAbsolutePath(), filesDir, uploads);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        OssStub.start(uploadDir.toAbsolutePath().resolve("oss"));
        server.setExecutor(executor);
        server.start();
        return handle;
    }

    private static void handle(HttpExchange exchange, Handle handle, Path dataDir, Path uploadDir, Path filesDir,
                               AtomicInteger uploads) throws IOException {
        String method = exchange.getRequestMethod();
        // A path joined with a slash of its own (//adviser/...) reads as an authority: servers merge the slashes, so this does too.
        java.net.URI uri = exchange.getRequestURI();
        String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? uri.getRawAuthority() : "") + uri.getPath()).replaceFirst("^/+", "");
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey(), String.join(",", h.getValue()));
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = headers.getOrDefault("Content-Type", "");

        if (path.startsWith("files/") && "GET".equals(method)) {
            String name = path.substring("files/".length());
            Path file = inside(uploadDir, name);
            if (file == null || !Files.isRegularFile(file)) file = inside(filesDir, name);
            log(handle, new Request(method, path, headers, params, file != null && Files.isRegularFile(file) ? "files/" + name : null));
            if (file == null || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            } else {
                String type = URLConnection.guessContentTypeFromName(name);
                send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
            }
            return;
        }

        String answer;
        String answeredBy = null;
        if (path.equals("upload/file") && contentType.toLowerCase().startsWith("multipart/")) {
            String stored = storeMultipart(body, contentType, params, uploadDir, uploads);
            answer = stored == null
                    ? "{\"code\":500,\"msg\":\"no file in upload\",\"data\":null}"
                    : "{\"code\":200,\"msg\":\"\",\"data\":{\"fileUrl\":\"${BASE}files/" + stored
                    + "\",\"thumbnailUrl\":\"${BASE}files/" + stored
                    + "\",\"httpUrl\":\"${BASE}files/" + stored + "\"}}";
            answeredBy = stored == null ? null : "upload stored as " + stored;
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            if (contentType.toLowerCase().contains("x-www-form-urlencoded")) {
                parseForm(text, params);
            } else if (text.trim().startsWith("{")) {
                new Json(text).readObject(params);
            }
            Path file = dataFile(dataDir, path, params, headers);
            if (file == null) {
                answer = "{\"code\":404,\"msg\":\"no data file for " + path.replace("\"", "'") + "\",\"data\":null}";
            } else {
                answer = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                answeredBy = dataDir.relativize(file).toString();
            }
        }
        log(handle, new Request(method, path, headers, params, answeredBy));
        send(exchange, 200, "application/json; charset=utf-8",
                answer.replace("${BASE}", handle.baseUrl()).replace("${OSS}", OssStub.baseUrl()).getBytes(StandardCharsets.UTF_8));
    }

    private static void log(Handle handle, Request request) {
        handle.requests.add(request);
        System.out.println("[backend] " + request);
    }

    /** <path>#<name>=<value>.json when the request has that parameter or header, else <path>.json, else null. */
    private static Path dataFile(Path dataDir, String path, Map<String, String> params, Map<String, String> headers)
            throws IOException {
        Path plain = inside(dataDir, path + ".json");
        if (plain == null) return null;
        Path dir = plain.getParent();
        String prefix = plain.getFileName().toString().replaceFirst("\\.json$", "") + "#";
        if (Files.isDirectory(dir)) {
            List<Path> variants = new ArrayList<>();
            try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
                for (Path f : files) {
                    if (f.getFileName().toString().startsWith(prefix)) variants.add(f);
                }
            }
            Collections.sort(variants);
            for (Path f : variants) {
                String name = f.getFileName().toString();
                String condition = name.substring(prefix.length(), name.length() - ".json".length());
                int eq = condition.indexOf('=');
                if (eq < 0) continue;
                String key = condition.substring(0, eq);
                String value = condition.substring(eq + 1);
                if (value.equals(params.get(key)) || value.equals(headers.get(key))) return f;
            }
        }
        return Files.isRegularFile(plain) ? plain : null;
    }

    /** dir/name if it stays inside dir. */
    private static Path inside(Path dir, String name) {
        Path p = dir.resolve(name).normalize();
        return p.startsWith(dir) && !p.equals(dir) ? p : null;
    }

    /** Stores the first file part; the other parts become parameters. Returns the stored name. */
    private static String storeMultipart(byte[] body, String contentType, Map<String, String> params, Path uploadDir,
                                         AtomicInteger uploads) throws IOException {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) boundary = part.substring("boundary=".length()).replace("\"", "");
        }
        if (boundary == null) return null;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String stored = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') break;
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) break;
            String partHeaders = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            String name = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            if (fileName != null && stored == null) {
                String clean = Paths.get(fileName.replace('\\', '/')).getFileName().toString().replaceAll("[^A-Za-z0-9._-]", "_");
                stored = uploads.incrementAndGet() + "-" + System.currentTimeMillis() + "-" + clean;
                Files.write(uploadDir.resolve(stored), java.util.Arrays.copyOfRange(body, dataStart, dataEnd));
                if (name != null) params.put(name, fileName);
            } else if (name != null && fileName == null) {
                params.put(name, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return stored;
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(key, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        Headers h = exchange.getResponseHeaders();
        h.set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Reads the members of a JSON object: strings unescaped, other values (numbers, true/false/null, nested
     * objects and arrays) as their JSON text.
     */
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        void readObject(Map<String, String> into) {
            skip();
            if (!eat('{')) return;
            skip();
            if (eat('}')) return;
            while (i < s.length()) {
                skip();
                String key = readString();
                skip();
                if (!eat(':')) return;
                skip();
                int from = i;
                String value;
                if (peek() == '"') {
                    value = readString();
                } else {
                    skipValue();
                    value = s.substring(from, i).trim();
                }
                into.put(key, value);
                skip();
                if (!eat(',')) return;
            }
        }

        private String readString() {
            StringBuilder b = new StringBuilder();
            if (!eat('"')) return "";
            while (i < s.length()) {
                char c = s.charAt(i++);
                if (c == '"') break;
                if (c != '\\' || i >= s.length()) {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u':
                        b.append((char) Integer.parseInt(s.substring(i, Math.min(i + 4, s.length())), 16));
                        i += 4;
                        break;
                    default: b.append(e);
                }
            }
            return b.toString();
        }

        private void skipValue() {
            int depth = 0;
            while (i < s.length()) {
                char c = s.charAt(i);
                if (c == '"') {
                    readString();
                    continue;
                }
                if (c == '{' || c == '[') depth++;
                if (c == '}' || c == ']') {
                    if (depth == 0) return;
                    depth--;
                }
                if (c == ',' && depth == 0) return;
                i++;
            }
        }

        private char peek() {
            return i < s.length() ? s.charAt(i) : 0;
        }

        private boolean eat(char c) {
            if (peek() != c) return false;
            i++;
            return true;
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
