package xmcv.cache;

import com.blankj.utilcode.util.SPUtils;


public final class CacheEntry {
    public final SPUtils handle;

    public CacheEntry(long id) {
        // The engine handle for this id is created once, when the entry is constructed.
        handle = SPUtils.getInstance(String.valueOf(id));
    }
}
