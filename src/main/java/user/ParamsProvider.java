/*
 * Abstract source of request parameters as a map keyed by strings.
 */
package user;

import java.util.Map;

public abstract class ParamsProvider {

    public abstract Map<String, Object> toMap();

}
