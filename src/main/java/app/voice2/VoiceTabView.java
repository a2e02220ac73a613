/*
 * View contract for receiving category tabs; VoiceCategoryFragment implements it and ignores an
 * empty list.
 */
package app.voice2;

import java.util.List;

import app.mvp.BaseView;

public interface VoiceTabView extends BaseView {

    void showTabs(List<VoiceCategoryItem> tabList);

}
