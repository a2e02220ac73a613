/*
 * Holds no state; its constructor accepts CacheOptions and ignores them.
 */
package app.cache;

import app.options.CacheOptions;

public class StateMap {

    public StateMap(CacheOptions options) {
    }
}
