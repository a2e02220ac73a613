/*
 * Abstract presenter base typed to VoicePacketListener views, adding no members.
 */
package app.voice.detail;

import app.mvp.AbsPresenter;

public abstract class VoicePacketBase extends AbsPresenter<VoicePacketListener> {
}
