package account.login;

import xmcv.functions.Function0;
import app.collections.FunctionImpl;

public final class CoinServiceFactory extends FunctionImpl<CoinCallbackProvider> implements Function0<CoinCallbackProvider> {
    public static final CoinServiceFactory INSTANCE = new CoinServiceFactory();

    public CoinServiceFactory() {
        super(0);
    }

    @Override
    public final CoinCallbackProvider invoke() {
        // The cast holds because getCoin yields a NetCoinCallbackHolder, which implements
        // CoinCallbackProvider.
        return (CoinCallbackProvider)NetCoinSdk.INSTANCE.getCoin();
    }
}
