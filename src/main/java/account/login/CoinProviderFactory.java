/*
 * No-argument Kotlin function, arity 0, that builds a new NetCoinCallbackHolder on each invoke;
 * NetCoinSdk passes its singleton to a lazy, so it runs once.
 */
package account.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CoinProviderFactory extends Lambda<NetCoinCallbackHolder> implements Function0<NetCoinCallbackHolder> {
    public static final CoinProviderFactory INSTANCE = new CoinProviderFactory();

    @Override
    public final NetCoinCallbackHolder invoke() {
        return new NetCoinCallbackHolder();
    }

    public CoinProviderFactory() {
        super(0);
    }
}
