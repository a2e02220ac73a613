/*
 * View contract that receives the voice groups to display.
 */
package app.voice;

import java.util.List;

import app.mvp.BaseView;

public interface VoiceListView extends BaseView {
    void showVoices(List<VoiceGroup> list);
}
