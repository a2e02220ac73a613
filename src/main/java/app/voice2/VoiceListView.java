/*
 * View contract for receiving a list of voices and, separately, a list of hot voices.
 */
package app.voice2;

import java.util.List;

import app.mvp.BaseView;
import app.voice.VoiceData;

public interface VoiceListView extends BaseView {

    void showVoices(List<VoiceData> voices);

    void showHotVoices(List<VoiceData> voices);

}
