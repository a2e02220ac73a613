/*
 * Login listener that NetCoinSdk.setupSdk registers; it writes each login event to the log under
 * the tag kitt. onUpdate and onLogin both log only the bare id, so their lines look alike.
 */
package account.login;

import device.info.Logger;

public final class LoginCallbackLogger implements LoginManager.LoginListener {

    @Override
    public void onUpdate(long userMid) {
        Logger.info("kitt", String.valueOf(userMid));
    }

    @Override
    public void onLoginChanged(long userMid, boolean visitor, boolean wechat) {
        Logger.info("kitt", "onLogin " + userMid + " " + visitor + " " + wechat);
    }

    @Override
    public void onLogin(long userMid) {
        Logger.info("kitt", String.valueOf(userMid));
    }

    @Override
    public void onLogout(long userMid) {
        Logger.info("kitt", "onLogout " + userMid);
    }

}
