/*
 * Contract for reading the current ICoin callback; NetCoinCallbackHolder implements it.
 */
package account.login;

import com.lanrenor.network.ICoin;

public interface CoinCallbackProvider {

    ICoin.CallBack getCallBack();

}
