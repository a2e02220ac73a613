/*
 * Abstract presenter typed to VoiceTabView, adding nothing to AbsPresenter.
 */
package app.voice2;

import app.mvp.AbsPresenter;

public abstract class VoiceTabPresenterBase extends AbsPresenter<VoiceTabView> {

}
