package app.cache;

import java.util.HashMap;

import app.options.CacheOptions;

public class StateMap {

    public StateMap(CacheOptions options) {
        new HashMap<>();
    }
}
