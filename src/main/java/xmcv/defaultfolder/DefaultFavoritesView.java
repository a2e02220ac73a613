/*
 * The callback the favourites presenter uses to hand its view the collected local files.
 */
package xmcv.defaultfolder;

import java.util.List;

import app.audio.LocalVoiceFile;
import app.mvp.BaseView;

public interface DefaultFavoritesView extends BaseView {
    void setItems(List<LocalVoiceFile> dataList);
}
