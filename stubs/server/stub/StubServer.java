// Stub server: stands in for the outside servers the app talks to (the app's API server, the tracer
// report server), one JDK HttpServer on this machine. Each area class adds its contexts in register.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

import account.login.NetCoinConfig;
import account.login.NetCoinSdk;
import device.info.HostConfig;

public final class StubServer {
    public static final int DEFAULT_PORT = 18080;
    /** The data the server ships, read from the project root (the working directory of Maven and the README). */
    public static final Path DATA = Paths.get("stubs", "server", "data");

    private static StubServer running;
    private final HttpServer http;

    private StubServer(HttpServer http) {
        this.http = http;
    }

    /**
     * Starts the server once per JVM on a free port and points the running app at it (its API host
     * setting and the tracer host); call it after the Application was created, e.g. in @Before.
     */
    public static synchronized StubServer start() {
        if (running == null) {
            running = create(0);
        }
        running.pointApp();
        return running;
    }

    private static StubServer create(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.setExecutor(Executors.newCachedThreadPool());
            VoiceApi.register(http);
            TracerApi.register(http);
            MaterialsApi.register(http);
            TtsApi.register(http);
            http.start();
            return new StubServer(http);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    private void pointApp() {
        NetCoinConfig c = NetCoinSdk.config;
        if (c != null) {
            NetCoinSdk.INSTANCE.setConfig(new NetCoinConfig(c.appId, "http://localhost:" + http.getAddress().getPort(), c.wechatKey, c.apiClientExtensions, c.apiClientDelegate));
        }
        HostConfig.host = "localhost:" + http.getAddress().getPort();
    }

    public HttpServer http() {
        return http;
    }

    public static void main(String[] args) throws InterruptedException {
        running = create(DEFAULT_PORT);
        System.out.println("Stub server on http://localhost:" + DEFAULT_PORT + "/");
        Thread.currentThread().join();
    }

    /** http://host:port of the request, as the client addressed it: the base of the URLs in answers. */
    static String origin(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET of a file of the data folder dir by its name, the last path segment. */
    static HttpHandler files(String dir) {
        return ex -> {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Path file = DATA.resolve(dir).resolve(name);
            if (!"GET".equals(ex.getRequestMethod()) || name.isEmpty() || !Files.isRegularFile(file)) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            send(ex, 200, name.endsWith(".wav") ? "audio/wav" : name.endsWith(".png") ? "image/png"
                    : "application/octet-stream", Files.readAllBytes(file));
        };
    }
}
