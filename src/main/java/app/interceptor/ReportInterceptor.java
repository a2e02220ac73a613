/*
 * Rebuilds each outgoing request that has a body so the body is sent with the UTF-8 JSON media
 * type, keeping the method. Requests without a body pass through unchanged.
 */
package app.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Sends the request bodies, which are JSON, as application/json.
 */
public final class ReportInterceptor implements Interceptor {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body == null) {
            return chain.proceed(request);
        }
        // The body is written into an in-memory buffer so its bytes can be sent again under the
        // new type. The original body's own media type is not kept.
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return chain.proceed(request.newBuilder()
                .method(request.method(), RequestBody.create(buffer.readByteArray(), JSON))
                .build());
    }
}
