/*
 * Accumulates request parameters and a base URL, then pairs itself with an entity class in a
 * ReportRequest that performs the call. FACTORY.create() gives a fresh builder, and the setters
 * return this for chaining. execute signs in as a visitor first and then runs the request with
 * String as the entity type.
 */
package user;

import java.util.HashMap;
import java.util.Map;

import com.lanrenor.network.core.model.ReportRequest;
import account.login.LoginManager;
import kotlin.jvm.internal.Intrinsics;

public final class RequestBuilder{
    public final static RequestBuilderFactory FACTORY = new RequestBuilderFactory();

    /**
     * Parameter map filled by addParam. getParams returns this same mutable map, not a copy.
     */
    public final Map<String, Object> params = new HashMap<>();

    public String baseUrl;



    /**
     * Key and value must both be non-null. A repeated key replaces the earlier value because
     * params is a HashMap.
     */
    public final RequestBuilder addParam(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        getParams().put(key, value);
        return this;
    }



    /**
     * Accepts null, which leaves the base URL unset.
     */
    public final RequestBuilder setBaseUrl(String url) {
        this.baseUrl = url;
        return this;
    }

    /**
     * Each call creates a new ReportRequest over this same builder and its parameter map.
     */
    public final <T> ReportRequest<T> modelFor(Class<T> entityType) {
        Intrinsics.checkNotNullParameter(entityType, "entityType");
        return new ReportRequest<T>(this, entityType);
    }

    public final void execute(boolean secure) {

        // The visitor login call is made before the request is created and executed.
        LoginManager.INSTANCE.loginAsVisitor();

        modelFor(String.class).executeSafely(secure, false);
    }

    /**
     * Bit 0 of defaultsMask replaces secure with false, and unused is ignored. For example,
     * defaultsMask = 1 always executes with false, while 0 keeps the secure flag that was passed in.
     */
    public static void executeDefault(RequestBuilder builder, boolean secure, int defaultsMask, Object unused) {
        if ((defaultsMask & 1) != 0) {
            secure = false;
        }
        builder.execute(secure);
    }

    public final Map<String, Object> getParams() {
        return this.params;
    }
    public final String getBaseUrl() {
        return this.baseUrl;
    }

    public static final class RequestBuilderFactory {
        public RequestBuilderFactory() {
        }

        public final RequestBuilder create() {
            return new RequestBuilder();
        }
    }

}
