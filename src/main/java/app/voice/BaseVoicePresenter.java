/*
 * Abstract presenter base tied to VoiceListView, with no members of its own.
 */
package app.voice;

import app.mvp.AbsPresenter;

public abstract class BaseVoicePresenter extends AbsPresenter<VoiceListView> {
}
