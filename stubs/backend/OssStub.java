/*
 * Stand-in for the OSS object store that the phone recording's append upload writes to (the cloud service can't be had).
 * Mounted by BackendStub at /oss/, so an OSS client whose endpoint is the backend stand-in's base URL and whose bucket
 * is "oss" reaches it (path-style, as the OSS SDK addresses an IP endpoint). Objects are stored in the backend
 * stand-in's upload folder under oss/<key>, so GET <base>files/oss/<key> serves them.
 *   HEAD /oss/<key>                      -> 200 with Content-Length and x-oss-next-append-position, or 404
 *   POST /oss/<key>?append&position=N    -> appends the body when N is the object's length, else 409
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public final class OssStub {
    public static final String BUCKET = "oss";

    private OssStub() {
    }

    public static HttpHandler handler(Path objectsDir) {
        return exchange -> {
            try {
                handle(exchange, objectsDir);
            } finally {
                exchange.close();
            }
        };
    }

    private static synchronized void handle(HttpExchange exchange, Path objectsDir) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(("/" + BUCKET + "/").length());
        Path file = objectsDir.resolve(key).normalize();
        if (!file.startsWith(objectsDir) || key.isEmpty()) {
            error(exchange, 400, "InvalidObjectName");
            return;
        }
        long length = Files.isRegularFile(file) ? Files.size(file) : -1;
        String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
        switch (exchange.getRequestMethod()) {
            case "HEAD":
                if (length < 0) {
                    exchange.getResponseHeaders().add("x-oss-request-id", "stub");
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                exchange.getResponseHeaders().add("Content-Length", String.valueOf(length));
                exchange.getResponseHeaders().add("x-oss-object-type", "Appendable");
                exchange.getResponseHeaders().add("x-oss-next-append-position", String.valueOf(length));
                exchange.getResponseHeaders().add("x-oss-request-id", "stub");
                exchange.sendResponseHeaders(200, -1);
                return;
            case "POST":
                if (!query.contains("append")) {
                    error(exchange, 400, "InvalidArgument");
                    return;
                }
                long position = 0;
                for (String part : query.split("&")) {
                    if (part.startsWith("position=")) {
                        position = Long.parseLong(part.substring("position=".length()));
                    }
                }
                if (position != Math.max(length, 0)) {
                    error(exchange, 409, "PositionNotEqualToLength");
                    return;
                }
                byte[] body = readAll(exchange.getRequestBody());
                Files.createDirectories(file.getParent());
                Files.write(file, body, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                exchange.getResponseHeaders().add("x-oss-next-append-position", String.valueOf(position + body.length));
                exchange.getResponseHeaders().add("x-oss-request-id", "stub");
                exchange.getResponseHeaders().add("ETag", "\"" + Files.size(file) + "\"");
                exchange.sendResponseHeaders(200, -1);
                return;
            default:
                error(exchange, 405, "MethodNotAllowed");
        }
    }

    private static void error(HttpExchange exchange, int status, String code) throws IOException {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>stub</RequestId><HostId>stub</HostId></Error>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/xml");
        exchange.getResponseHeaders().add("x-oss-request-id", "stub");
        exchange.sendResponseHeaders(status, xml.length);
        exchange.getResponseBody().write(xml);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
