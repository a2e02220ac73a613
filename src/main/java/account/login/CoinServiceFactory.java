/*
 * No-argument Kotlin function that returns NetCoinSdk's coin cast to CoinCallbackProvider; the
 * cast holds because that coin is a NetCoinCallbackHolder.
 */
package account.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CoinServiceFactory extends Lambda<CoinCallbackProvider> implements Function0<CoinCallbackProvider> {
    public static final CoinServiceFactory INSTANCE = new CoinServiceFactory();

    public CoinServiceFactory() {
        super(0);
    }

    @Override
    public final CoinCallbackProvider invoke() {
        return (CoinCallbackProvider)NetCoinSdk.INSTANCE.getCoin();
    }
}
