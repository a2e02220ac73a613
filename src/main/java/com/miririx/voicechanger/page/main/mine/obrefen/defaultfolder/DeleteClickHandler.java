/*
 * Adapter delete callback that hands the tapped LocalVoiceFile to DefaultFavoritesActivity, which
 * asks for confirmation before deleting.
 */
package com.miririx.voicechanger.page.main.mine.obrefen.defaultfolder;

import app.audio.LocalVoiceFile;
import xmcv.defaultfolder.FavoritesAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 删除语音监听
 */
public final class DeleteClickHandler extends Lambda implements Function2 {
  public final DefaultFavoritesActivity activity;

  public final void onVoiceDelete(FavoritesAdapter receiver, LocalVoiceFile item) {
    Intrinsics.checkNotNullParameter(receiver, "$this$$receiver");
    Intrinsics.checkNotNullParameter(item, "it");
    // Nothing is deleted here; the activity's dialog decides.
    DefaultFavoritesActivity.confirmDeleteFromActivity(this.activity, item);
  }

  @Override
  public Object invoke(Object o1, Object o2) {
    onVoiceDelete((FavoritesAdapter) o1, (LocalVoiceFile) o2);
    return Unit.INSTANCE;
  }

  /**
   * An arity of 2 matches invoke, and the activity reference is kept for as long as the adapter
   * holds this handler.
   */
  public DeleteClickHandler(DefaultFavoritesActivity activity) {
    super(2);
    this.activity = activity;
  }
}
