/*
 * Stand-in for the OSS object store that the phone recording's append upload writes to (the cloud service can't be had).
 * BackendStub starts it beside itself and puts its base URL wherever a data file says ${OSS}, e.g. the endpoint of the
 * OSS config it answers. The OSS client addresses an IP endpoint path-style, /<bucket>/<key>. Objects are stored in the
 * backend stand-in's upload folder under oss/<key>, so GET <backend base>files/oss/<key> serves them. A plain socket
 * server, as the OSS client reads the header names in their canonical case (Content-Length).
 *   HEAD /<bucket>/<key>                    -> 200 with Content-Length and x-oss-next-append-position, or 404
 *   POST /<bucket>/<key>?append&position=N  -> appends the body when N is the object's length, else 409
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Locale;

public final class OssStub {
    private static ServerSocket server;
    private static String baseUrl = "";

    private OssStub() {
    }

    /** The running stand-in's base URL, e.g. http://127.0.0.1:40123/ ("" before start). */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** Starts it on a free loopback port, storing into objectsDir; a stand-in started before is stopped. */
    public static synchronized void start(Path objectsDir) throws IOException {
        if (server != null) {
            server.close();
        }
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        server = socket;
        baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    serve(client, objectsDir);
                } catch (IOException e) {
                    if (!socket.isClosed()) {
                        e.printStackTrace();
                    }
                }
            }
        }, "oss-stub");
        accept.setDaemon(true);
        accept.start();
    }

    private static void serve(Socket client, Path objectsDir) throws IOException {
        DataInputStream in = new DataInputStream(client.getInputStream());
        String[] requestLine = readLine(in).split(" ");
        long contentLength = 0;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                contentLength = Long.parseLong(line.substring("content-length:".length()).trim());
            }
        }
        byte[] body = new byte[(int) contentLength];
        in.readFully(body);
        String method = requestLine[0];
        String target = requestLine[1];
        String path = URLDecoder.decode(target.split("\\?")[0], "UTF-8");
        String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
        String key = path.replaceFirst("^/[^/]+/", "");
        Path file = objectsDir.resolve(key).normalize();
        long length = Files.isRegularFile(file) ? Files.size(file) : -1;
        OutputStream out = client.getOutputStream();
        if (!file.startsWith(objectsDir) || key.isEmpty()) {
            error(out, 400, "InvalidObjectName");
        } else if ("HEAD".equals(method)) {
            if (length < 0) {
                answer(out, 404, "Content-Length: 0\r\n");
            } else {
                answer(out, 200, "Content-Length: " + length + "\r\nx-oss-object-type: Appendable\r\n"
                        + "x-oss-next-append-position: " + length + "\r\n");
            }
        } else if ("POST".equals(method) && query.contains("append")) {
            long position = 0;
            for (String part : query.split("&")) {
                if (part.startsWith("position=")) {
                    position = Long.parseLong(part.substring("position=".length()));
                }
            }
            if (position != Math.max(length, 0)) {
                error(out, 409, "PositionNotEqualToLength");
            } else {
                Files.createDirectories(file.getParent());
                Files.write(file, body, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                answer(out, 200, "Content-Length: 0\r\nETag: \"" + (position + body.length) + "\"\r\n"
                        + "x-oss-next-append-position: " + (position + body.length) + "\r\n");
            }
        } else {
            error(out, 405, "MethodNotAllowed");
        }
        out.flush();
    }

    private static void answer(OutputStream out, int status, String headers) throws IOException {
        out.write(("HTTP/1.1 " + status + " OSS\r\nx-oss-request-id: stub\r\nConnection: close\r\n" + headers + "\r\n")
                .getBytes(StandardCharsets.US_ASCII));
    }

    private static void error(OutputStream out, int status, String code) throws IOException {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>stub</RequestId><HostId>stub</HostId></Error>").getBytes(StandardCharsets.UTF_8);
        answer(out, status, "Content-Type: application/xml\r\nContent-Length: " + xml.length + "\r\n");
        out.write(xml);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }
}
