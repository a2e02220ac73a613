package xmcv.cache;

import xmcv.engine.AppStorage;
import xmcv.engine.EngineHandle;

public final class CacheEntry {
    public final EngineHandle handle;

    public CacheEntry(long id) {
        // The engine handle for this id is created once, when the entry is constructed.
        handle = AppStorage.createHandle(id);
    }
}
