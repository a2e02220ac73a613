package app.voice.words;

import java.util.List;

import xmcv.model.VoiceTransformerGroup;
import app.mvp.BaseView;

/**
 * The interface representing the view for a transformer group.
 * This interface extends the base view and receives the groups to show.
 */
public interface TransformerGroupView extends BaseView {

    /**
     * Sets the list of voice transformer groups to be displayed.
     *
     * @param groupList the list of voice transformer groups to be shown.
     */
    void setGroups(List<VoiceTransformerGroup> groupList);

}
