/*
 * Adapter play callback that opens PlayVoiceActivity for a tapped favorite file. It passes the
 * file's name and URL as string extras.
 */
package com.miririx.voicechanger.page.main.mine.obrefen.defaultfolder;

import com.miririx.voicechanger.page.main.mine.playvoice.PlayVoiceActivity;

import app.audio.LocalVoiceFile;
import xmcv.defaultfolder.FavoritesAdapter;
import xmcv.navigation.Navigation;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlayVoiceClickHandler extends Lambda implements Function2 {
    public final DefaultFavoritesActivity activity;

    public final void onVoiceClick(FavoritesAdapter receiver, LocalVoiceFile item) {
      Intrinsics.checkNotNullParameter(receiver, "$this$$receiver");
      Intrinsics.checkNotNullParameter(item, "it");
      // The keys "voiceName" and "voicePath" must match the keys that PlayVoiceActivity reads in
      // onCreate, or the player receives nulls.
      Navigation.launchActivity(this.activity, PlayVoiceActivity.class,
              MapsKt.mapOf(TuplesKt.to("voiceName", item.getName()),
                      TuplesKt.to("voicePath", item.getVoiceUrl())));
    }

  /**
   * 播放语音监听
   */
  @Override
  public Object invoke(Object o1, Object o2) {
    // Casts the adapter's two arguments and returns Unit.INSTANCE, as the Kotlin function contract
    // needs.
    onVoiceClick((FavoritesAdapter) o1, (LocalVoiceFile) o2);
    return Unit.INSTANCE;
  }

  /**
   * An arity of 2 matches invoke, and the activity is the context used to launch the player.
   */
  public PlayVoiceClickHandler(DefaultFavoritesActivity activity) {
      super(2);
      this.activity = activity;
    }
  }
