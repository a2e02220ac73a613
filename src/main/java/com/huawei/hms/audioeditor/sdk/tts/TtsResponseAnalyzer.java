/*
 * Reads one OkHttp response in either of two forms: a JSON error body, or a binary stream of
 * 8-byte headers, each followed by audio bytes. The body source is consumed in order, so
 * readReplyHeader and readAudioBytes must alternate: after each header, exactly that header's
 * replyLen bytes must be read before the next header.
 */
package com.huawei.hms.audioeditor.sdk.tts;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.online.cloud.AiDubbingErrorResponse;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.online.cloud.AiDubbingResponseHeader;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.EOFException;
import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public class TtsResponseAnalyzer {
    private final Response response;

    public TtsResponseAnalyzer(Response response) {
        // A null response fails here at construction rather than at the first read.
        Objects.requireNonNull(response);
        SmartLog.i("TtsResponseAnalyzer", "Response is "+response);
        this.response = response;
    }

    /**
     * string() reads and consumes the whole body. The result is null when the body is not a JSON
     * object.
     */
    public AiDubbingErrorResponse parseErrorResponse() throws IOException {
        String body = response.body().string();

        AiDubbingErrorResponse errorResponse = new AiDubbingErrorResponse();
        try {
            JSONObject jsonObject = new JSONObject(body);
            errorResponse.toData(jsonObject);
        } catch (JSONException e) {
            return null;
        }
        return errorResponse;
    }

    /**
     * A substring match, so a value with parameters after the media type still counts as a stream.
     */
    public boolean isOctetStream(){
        return response.header("Content-Type")
                .contains("application/octet-stream");
    }

    /**
     * Layout: byte 0 holds errCode in its high nibble and replyType in its low nibble. replyLen is
     * 22 bits, made of bytes 1 and 2 and the top 6 bits of byte 3, and hasMore is byte 3's low 2
     * bits. Bytes 4-5 and 6-7 are big-endian text offset and length. Example: bytes 1-3 of 00 01
     * F5 give replyLen 64 + 61 = 125 and hasMore 1. Okio's readByteArray throws EOFException if
     * fewer than 8 bytes remain.
     */
    public AiDubbingResponseHeader readReplyHeader() throws IOException {
        byte[] bytes = response.body().source().readByteArray(8L);
        int errCode = (bytes[0] >> 4) & 0xF;
        int replyType = bytes[0] & 0xF;
        int replyLen = ((bytes[1] & 0xFF)<<14) + ((bytes[2] & 0xFF)<<6) + ((bytes[3] & 0xFF)>>2);
        int hasMore = bytes[3] & 0x03;
        int startOffset = ((bytes[4] & 0xFF)<<8) + (bytes[5] & 0xFF);
        int currentLength = ((bytes[6] & 0xFF)<<8) + (bytes[7] & 0xFF);
        SmartLog.i("TtsResponseAnalyzer", "The start offset is " + startOffset +
                ", and the currentLength is " + currentLength);
        AiDubbingResponseHeader header = new AiDubbingResponseHeader(errCode, replyType, replyLen, hasMore);
        header.setTextStartIndex(startOffset);
        header.setTextLen(currentLength);
        return header;
    }

    /**
     * Blocks until len bytes have arrived, or throws EOFException if the body ends first.
     */
    public byte[] readAudioBytes(int len) throws IOException {
        SmartLog.i("TtsResponseAnalyzer", "Reply len: "+len);
        return response.body().source().readByteArray(len);
    }
}
