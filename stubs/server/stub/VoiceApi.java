// Stub server, app API area: stands in for the app's API server (visitor login, the user's
// attributes, voice categories, packets and files, complaints). Answers are computed from the request
// and data/voice.json; the voice files and covers are served from data/voices and data/covers.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class VoiceApi {
    /** Answer codes besides 0: -10000 (missing or unknown token) makes the client log out. */
    public static final int BAD_PARAMS = 1001, NOT_FOUND = 1004, BAD_TOKEN = -10000;
    /** Key and IV of a secure request's en_data, as the client has them. */
    private static final byte[] KEY = "AES_KEY_16_BYTES".getBytes(UTF_8);

    private static JsonObject data;
    private static final Map<String, JsonObject> membersByDevice = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> membersByToken = new ConcurrentHashMap<>();
    private static final AtomicLong lastMemberId = new AtomicLong(10000);
    private static final List<JsonObject> complaints = new CopyOnWriteArrayList<>();

    private VoiceApi() {
    }

    public static void register(HttpServer http) throws IOException {
        data = JsonParser.parseString(Files.readString(StubServer.DATA.resolve("voice.json"))).getAsJsonObject();
        http.createContext("/account/loginWechat", api(false, false, VoiceApi::login));
        http.createContext("/abTest/barrel", api(true, false, (params, member, origin) -> attributes(member)));
        http.createContext("/voice/changer/category", api(true, false, VoiceApi::categories));
        http.createContext("/voice/changer/packet", api(true, false, VoiceApi::packets));
        http.createContext("/voice/changer/file", api(true, true, VoiceApi::files));
        http.createContext("/voice/changer/createComplaint", api(true, false, VoiceApi::complaint));
        http.createContext("/voices/", StubServer.files("voices"));
        http.createContext("/covers/", StubServer.files("covers"));
    }

    /** The complaints received so far, each with the id of the member who sent it. */
    public static List<JsonObject> complaints() {
        return new ArrayList<>(complaints);
    }

    private interface Answer {
        JsonElement answer(JsonObject params, JsonObject member, String origin);
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * A POST whose body is the JSON of the params, or {en_data, app_id} for a secure request (which
     * a secure endpoint requires); the answer is {code, message, time, data}.
     */
    private static HttpHandler api(boolean needsToken, boolean secure, Answer answer) {
        return ex -> {
            JsonObject out = new JsonObject();
            try {
                JsonObject params = params(StubServer.body(ex), secure);
                JsonElement token = params.get("token");
                JsonObject member = token == null ? null : membersByToken.get(token.getAsString());
                if (needsToken && member == null) {
                    throw new ApiError(BAD_TOKEN, "Please log in again");
                }
                out.add("data", answer.answer(params, member, StubServer.origin(ex)));
                out.addProperty("code", 0);
                out.addProperty("message", "ok");
            } catch (ApiError e) {
                out.addProperty("code", e.code);
                out.addProperty("message", e.getMessage());
            } catch (RuntimeException | GeneralSecurityException e) {
                out.addProperty("code", BAD_PARAMS);
                out.addProperty("message", "Bad params: " + e.getMessage());
            }
            out.addProperty("time", System.currentTimeMillis() / 1000);
            StubServer.send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF_8));
        };
    }

    private static JsonObject params(String body, boolean secure) throws GeneralSecurityException {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        if (!json.has("en_data")) {
            if (secure) {
                throw new ApiError(BAD_PARAMS, "Expected an encrypted body");
            }
            return json;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(json.get("en_data").getAsString()));
        return JsonParser.parseString(new String(plain, UTF_8)).getAsJsonObject();
    }

    private static int intParam(JsonObject params, String key, Integer fallback) {
        JsonElement value = params.get(key);
        if (value == null && fallback == null) {
            throw new ApiError(BAD_PARAMS, "Missing " + key);
        }
        return value == null ? fallback : value.getAsInt();
    }

    /** The entry of data's array with this id. */
    private static JsonObject find(String array, int id) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(NOT_FOUND, "No such entry in " + array + ": " + id);
    }

    private static JsonArray page(JsonArray all, JsonObject params, int defaultSize) {
        long page = intParam(params, "page", 1), size = intParam(params, "page_size", defaultSize);
        if (page < 1 || size < 1) {
            throw new ApiError(BAD_PARAMS, "page and page_size start at 1");
        }
        JsonArray out = new JsonArray();
        for (long i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get((int) i));
        }
        return out;
    }

    private static String cover(String origin, String name) {
        return origin + "/covers/" + name;
    }

    /** Visitor login: one member per device_id (a new one without it), a new token each time. */
    private static JsonElement login(JsonObject params, JsonObject member, String origin) {
        if (intParam(params, "is_visitor", 0) != 1) {
            throw new ApiError(BAD_PARAMS, "Only visitor login is served");
        }
        JsonElement device = params.get("device_id");
        JsonObject found = device == null ? newMember() : membersByDevice.computeIfAbsent(device.getAsString(), d -> newMember());
        String token = UUID.randomUUID().toString().replace("-", "");
        membersByToken.put(token, found);
        JsonObject out = found.deepCopy();
        out.addProperty("token", token);
        out.addProperty("avatar", cover(origin, data.get("avatar").getAsString()));
        return out;
    }

    private static JsonObject newMember() {
        long id = lastMemberId.incrementAndGet();
        JsonObject member = new JsonObject();
        member.addProperty("member_id", id);
        member.addProperty("nickname", "Visitor " + id);
        member.addProperty("barrel", id % 10);
        return member;
    }

    private static JsonElement attributes(JsonObject member) {
        JsonObject out = member.deepCopy();
        out.addProperty("is_visitor", 1);
        return out;
    }

    /** The tabs: every category but the home group (0). */
    private static JsonElement categories(JsonObject params, JsonObject member, String origin) {
        JsonArray list = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("id").getAsInt() != 0) {
                list.add(category);
            }
        }
        JsonObject out = new JsonObject();
        out.add("categories", list);
        return out;
    }

    /** A page of a category's packets; category 0 is the home group. */
    private static JsonElement packets(JsonObject params, JsonObject member, String origin) {
        int categoryId = intParam(params, "category_id", null);
        JsonObject out = new JsonObject();
        out.add("category", find("categories", categoryId));
        JsonArray voices = new JsonArray();
        for (JsonElement packet : data.getAsJsonArray("packets")) {
            if (packet.getAsJsonObject().getAsJsonArray("categories").contains(new JsonPrimitive(categoryId))) {
                voices.add(voiceData(packet.getAsJsonObject(), origin));
            }
        }
        out.add("voices", page(voices, params, 30));
        return out;
    }

    /** A packet as the app's VoiceData reads it. */
    private static JsonObject voiceData(JsonObject packet, String origin) {
        boolean tagged = packet.has("tag");
        JsonObject v = new JsonObject();
        v.add("id", packet.get("id"));
        v.add("name", packet.get("name"));
        v.add("author", packet.get("author"));
        v.addProperty("author_img", cover(origin, data.get("avatar").getAsString()));
        v.add("is_lock", packet.get("is_lock"));
        v.addProperty("cover_img", cover(origin, packet.get("cover").getAsString()));
        v.addProperty("tag_icon", tagged ? cover(origin, data.get("tag_icon").getAsString()) : "");
        v.addProperty("tag_name", tagged ? packet.get("tag").getAsString() : "");
        v.addProperty("file_cnt", packet.getAsJsonArray("files").size());
        v.addProperty("is_show_tag", tagged ? 1 : 0);
        return v;
    }

    /** A packet with a page of its files, each voice_url a file of this server. */
    private static JsonElement files(JsonObject params, JsonObject member, String origin) {
        JsonObject packet = find("packets", intParam(params, "packet_id", null));
        JsonArray files = new JsonArray();
        for (JsonElement e : packet.getAsJsonArray("files")) {
            JsonObject file = e.getAsJsonObject().deepCopy();
            file.addProperty("voice_url", origin + "/voices/" + file.remove("voice").getAsString());
            files.add(file);
        }
        JsonObject out = new JsonObject();
        out.add("packet", voiceData(packet, origin));
        out.add("files", page(files, params, 100));
        return out;
    }

    private static synchronized JsonElement complaint(JsonObject params, JsonObject member, String origin) {
        JsonObject complaint = new JsonObject();
        complaint.addProperty("id", complaints.size() + 1);
        complaint.add("member_id", member.get("member_id"));
        for (String key : new String[] {"complaint_type", "description", "name", "contact"}) {
            complaint.add(key, params.get(key));
        }
        complaints.add(complaint);
        JsonObject out = new JsonObject();
        out.add("id", complaint.get("id"));
        return out;
    }
}
