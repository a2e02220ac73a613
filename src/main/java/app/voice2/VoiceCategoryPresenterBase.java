/*
 * Abstract presenter typed to VoiceListView, adding nothing to AbsPresenter.
 */
package app.voice2;

import app.mvp.AbsPresenter;

public abstract class VoiceCategoryPresenterBase extends AbsPresenter<VoiceListView> {

}
