/*
 * Keeps one CacheEntry per numeric id, creating it on first request and returning the same object
 * afterwards. One shared cache is built on first access through a synchronized lazy fed by
 * InstanceFactory and reached through Companion.getInstance. getEntryOrDefault falls back to the
 * entry for the logged-in member id from LoginManager when handed null.
 */
package xmcv.cache;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import account.login.LoginManager;

/**
 * ResourceCache 类负责管理和缓存 CacheEntry 对象。
 * 使用线程安全的 ConcurrentHashMap 来存储缓存项。
 */
public final class ResourceCache {


    public static final Companion companion = new Companion(null);

    /**
     * SYNCHRONIZED mode makes concurrent first calls to getValue still build only one
     * ResourceCache.
     */
    public static final Lazy<ResourceCache> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);

    public final ConcurrentHashMap<Long, CacheEntry> entries = new ConcurrentHashMap();

    public ResourceCache() {
    }

    public static final Lazy<ResourceCache> getInstanceLazy() {
        return instanceLazy;
    }

    /**
     * 获取或创建缓存条目。
     * 如果 id 对应的缓存条目已存在，则直接返回该条目；
     * 如果不存在，则创建新的条目并返回。
     *
     * @param id 缓存条目的唯一标识符
     * @return 与 id 对应的 CacheEntry 对象
     * <p>
     * 此方法使用 ConcurrentHashMap 的 get 方法来尝试获取已存在的缓存条目。
     * 如果是第一次访问该 id 对应的缓存条目，则初始化一个新的 CacheEntry 并放入映射中。
     */
    public final synchronized CacheEntry getEntry(long id) {
        // Because the whole method is synchronized, two threads asking for the same new id cannot
        // both pass the null check and store different entries.
        CacheEntry entry = entries.get(Long.valueOf(id));
        if (entry == null) {
            entry = new CacheEntry(id);
            entries.put(Long.valueOf(id), entry);
        }
        return entry;
    }


    public final CacheEntry getEntryOrDefault(CacheEntry entry) {
        // A non-null entry comes back unchanged whatever id it was made for; only null triggers
        // the member-id lookup.
        return entry != null ? entry : getEntry(LoginManager.INSTANCE.getMemberId());
    }

    public ResourceCache(DefaultConstructorMarker marker) {
        this();
    }


    public static final class Companion {
        public Companion() {
        }

        public ResourceCache getInstance() {
            return getInstanceLazy().getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
