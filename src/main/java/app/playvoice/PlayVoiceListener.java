/*
 * The play screen's view; onPlayItem receives a voice ready to play.
 */
package app.playvoice;

import app.mvp.BaseView;

public interface PlayVoiceListener extends BaseView {
    void onPlayItem(PlayItem voiceData);
}
