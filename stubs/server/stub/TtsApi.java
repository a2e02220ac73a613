// Stub server, text to speech: stands in for Huawei's TTS cloud. POST /v1/audioeditor/gateway/ai/emotiontts
// with {"input": {"text", "language"}, "config": {"type", ...}} answers application/octet-stream: per
// character one segment of an 8-byte header and 16 kHz mono 16-bit PCM. The sound is plain, not
// speech: a tone per character whose pitch follows the character and the speaker type, a pause for
// white space. Bad input (no text, text over 500 characters, speaker type below 1) gets HTTP 400
// with {"retCode", "retMsg"}.
package stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class TtsApi {
    static final int SAMPLE_RATE = 16000;
    static final int MAX_TEXT = 500;

    private TtsApi() {
    }

    public static void register(HttpServer http) {
        http.createContext("/v1/audioeditor/gateway/ai/emotiontts", TtsApi::emotionTts);
    }

    private static void emotionTts(HttpExchange ex) throws IOException {
        String text;
        int type;
        try {
            JsonObject request = JsonParser.parseString(StubServer.body(ex)).getAsJsonObject();
            text = request.getAsJsonObject("input").get("text").getAsString();
            type = request.getAsJsonObject("config").get("type").getAsInt();
        } catch (RuntimeException e) {
            error(ex, "2001", "malformed request");
            return;
        }
        if (text.trim().isEmpty() || text.length() > MAX_TEXT) {
            error(ex, "2002", "text must have 1 to " + MAX_TEXT + " characters");
            return;
        }
        if (type < 1) {
            error(ex, "2003", "unknown speaker type " + type);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            byte[] pcm = sound(text.charAt(i), type);
            int hasMore = i < text.length() - 1 ? 1 : 0;
            // errCode and replyType 0; 22-bit length and 2 hasMore bits; text start and length
            out.write(0);
            out.write(pcm.length >> 14);
            out.write(pcm.length >> 6);
            out.write(((pcm.length & 0x3F) << 2) | hasMore);
            out.write(i >> 8);
            out.write(i);
            out.write(0);
            out.write(1);
            out.write(pcm);
        }
        StubServer.send(ex, 200, "application/octet-stream", out.toByteArray());
    }

    /** 150 ms: a tone for a character (silence for white space), 120 to 320 Hz by speaker type, a semitone step per character, fading at both ends. */
    static byte[] sound(char c, int type) {
        int n = SAMPLE_RATE * 150 / 1000;
        ByteBuffer pcm = ByteBuffer.allocate(2 * n).order(ByteOrder.LITTLE_ENDIAN);
        double frequency = (120 + 40 * (type % 6)) * Math.pow(2, (c % 12) / 12.0);
        for (int i = 0; i < n; i++) {
            double envelope = Math.min(1, Math.min(i, n - i) / 400.0);
            double v = Character.isWhitespace(c) ? 0 : 9000 * envelope * Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE);
            pcm.putShort((short) v);
        }
        return pcm.array();
    }

    private static void error(HttpExchange ex, String code, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", code);
        answer.addProperty("retMsg", message);
        StubServer.send(ex, 400, "application/json", answer.toString().getBytes(UTF_8));
    }
}
