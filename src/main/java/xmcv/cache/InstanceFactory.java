/*
 * Supplies a new ResourceCache as a zero-argument function; ResourceCache gives the shared
 * INSTANCE to its synchronized lazy holder to build its single cache.
 */
package xmcv.cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceFactory extends Lambda<ResourceCache> implements Function0<ResourceCache> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    public InstanceFactory() {
        super(0);
    }

    @Override
    public final ResourceCache invoke() {
        return new ResourceCache(null);
    }
}
