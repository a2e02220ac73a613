package xmcv.cache;

import xmcv.functions.Function0;
import app.collections.FunctionImpl;

/**
 * Supplies the value for ResourceCache.instanceLazy. Each invoke call builds a new cache.
 */
public final class InstanceFactory extends FunctionImpl<ResourceCache> implements Function0<ResourceCache> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    public InstanceFactory() {
        super(0);
    }

    @Override
    public final ResourceCache invoke() {
        return new ResourceCache(null);
    }
}
