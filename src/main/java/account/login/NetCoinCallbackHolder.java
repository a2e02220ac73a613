/*
 * Stores a single callback: ICoin.setCallBack writes it and CoinCallbackProvider.getCallBack reads
 * it back, and it is null until set.
 */
package account.login;

import com.lanrenor.network.ICoin;

public final class NetCoinCallbackHolder implements ICoin, CoinCallbackProvider {

    public ICoin.CallBack callBack;

    @Override
    public ICoin.CallBack getCallBack() {
        return callBack;
    }

    @Override
    public void setCallBack(ICoin.CallBack lis) {
        callBack = lis;
    }

}
