// Stub server, tracer area: stands in for the analytics tracer's report server. /tracer/report/info
// records the device-id reports it receives (read back with reports()) and answers {success, message}.
package stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class TracerApi {
    private static final List<JsonObject> reports = new CopyOnWriteArrayList<>();

    private TracerApi() {
    }

    public static void register(HttpServer http) {
        http.createContext("/tracer/report/info", TracerApi::reportInfo);
    }

    /** The device-id reports received so far, in order. */
    public static List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** success 0 records the report; a body that is no JSON object or has no app_id answers 1. */
    private static void reportInfo(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        try {
            JsonObject report = JsonParser.parseString(StubServer.body(ex)).getAsJsonObject();
            if (!report.has("app_id")) {
                throw new IllegalArgumentException("Missing app_id");
            }
            reports.add(report);
            out.addProperty("success", 0);
            out.addProperty("message", "Report " + reports.size() + " recorded");
        } catch (RuntimeException e) {
            out.addProperty("success", 1);
            out.addProperty("message", "Bad report: " + e.getMessage());
        }
        StubServer.send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF_8));
    }
}
