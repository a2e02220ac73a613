/*
 * Copies each entry of a map into a request builder with one addParam call per entry, in the map's
 * iteration order, through a shared instance.
 */
package app.api;

import java.util.HashMap;
import java.util.Map;

import user.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class ApiParamsApplier {

    public static final ApiParamsApplier instance = new ApiParamsApplier();

    public final void applyParams(RequestBuilder apiClientBuilder, HashMap<String, Object> map) {
        Intrinsics.checkNotNullParameter(apiClientBuilder, "apiClientBuilder");
        Intrinsics.checkNotNullParameter(map, "map");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            apiClientBuilder.addParam(entry.getKey(), entry.getValue());
        }
    }
}
