package user;

import java.util.HashMap;
import java.util.Map;

import com.lanrenor.network.core.model.ReportRequest;
import account.login.LoginManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RequestBuilder{
    /**
     * One shared factory. Each create() call returns a new builder with an empty parameter map.
     */
    public final static RequestBuilderFactory FACTORY = new RequestBuilderFactory(null);

    public final Map<String, Object> params = new HashMap<>();

    public String baseUrl;



    /**
     * Adding the same key again replaces its earlier value in the HashMap.
     */
    public final RequestBuilder addParam(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        getParams().put(key, value);
        return this;
    }



    public final RequestBuilder setBaseUrl(String url) {
        this.baseUrl = url;
        return this;
    }

    public final <T> ReportRequest<T> modelFor(Class<T> entityType) {
        Intrinsics.checkNotNullParameter(entityType, "entityType");
        return new ReportRequest<T>(this, entityType);
    }

    public final void execute(boolean cache) {

        // A visitor login is started before every execution, and then the request runs with a
        // String model and false as its second flag.
        LoginManager.INSTANCE.loginAsVisitor();

        modelFor(String.class).executeSafely(cache, false);
    }

    /**
     * Bit 0 of i replaces z with false, and obj is ignored. For example, i = 1 always executes
     * with false, while i = 0 keeps the z that was passed in.
     */
    public static void executeDefault(RequestBuilder builder, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        builder.execute(z);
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

        public RequestBuilderFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
