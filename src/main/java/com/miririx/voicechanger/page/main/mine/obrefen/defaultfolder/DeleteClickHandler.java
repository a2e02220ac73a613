package com.miririx.voicechanger.page.main.mine.obrefen.defaultfolder;

import app.audio.LocalVoiceFile;
import xmcv.defaultfolder.FavoritesAdapter;
import xmcv.ic.r;
import xmcv.uc.p;
import app.collections.k;
import app.collections.l;

/**
 * 删除语音监听
 */
public final class DeleteClickHandler extends l implements p {
  public final DefaultFavoritesActivity activity;

  /**
   * Nothing is deleted here. It only asks the activity to show the confirmation dialog, and the
   * delete happens on confirm.
   */
  public final void onVoiceDelete(FavoritesAdapter receiver, LocalVoiceFile item) {
    k.e(receiver, "$this$$receiver");
    k.e(item, "it");
    DefaultFavoritesActivity.confirmDeleteFromActivity(this.activity, item);
  }

  @Override
  public Object j(Object o1, Object o2) {
    onVoiceDelete((FavoritesAdapter) o1, (LocalVoiceFile) o2);
    return r.a;
  }

  public DeleteClickHandler(DefaultFavoritesActivity activity) {
    super(2);
    this.activity = activity;
  }
}
