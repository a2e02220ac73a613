/*
 * Supplies a new, empty, mutable HashMap on each toMap call.
 */
package user;

import java.util.HashMap;
import java.util.Map;

public final class HashMapParamsProvider extends ParamsProvider {
    @Override
    public Map<String, Object> toMap() {
        return new HashMap();
    }
}
