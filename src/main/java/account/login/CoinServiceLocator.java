/*
 * Through a Kotlin lazy, resolves NetCoinSdk's coin as a CoinCallbackProvider on the first
 * getService call and returns that same object afterwards.
 */
package account.login;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CoinServiceLocator {
    public static final Lazy service = LazyKt.lazy(CoinServiceFactory.INSTANCE);
    public static final CoinServiceLocator INSTANCE = new CoinServiceLocator();

    public final CoinCallbackProvider getService() {
        return (CoinCallbackProvider)service.getValue();
    }

}
