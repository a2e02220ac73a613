package xmcv.cache;

import com.blankj.utilcode.util.SPUtils;


public final class CacheEntry {
    public final SPUtils handle;

    public CacheEntry(long id) {
        // The preferences of this id are opened once, when the entry is constructed.
        handle = SPUtils.getInstance(String.valueOf(id));
    }
}
