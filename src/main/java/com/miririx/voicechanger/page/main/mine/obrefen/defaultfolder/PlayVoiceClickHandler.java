package com.miririx.voicechanger.page.main.mine.obrefen.defaultfolder;

import com.miririx.voicechanger.page.main.mine.playvoice.PlayVoiceActivity;

import app.audio.LocalVoiceFile;
import xmcv.defaultfolder.FavoritesAdapter;
import xmcv.ext.ActivityExtKt;
import xmcv.ic.n;
import xmcv.ic.r;
import xmcv.jc.f0;
import xmcv.uc.p;
import app.collections.k;
import app.collections.l;

/**
 * Opens the playback screen for a tapped favorite.
 */
public final class PlayVoiceClickHandler extends l implements p {
    public final DefaultFavoritesActivity activity;

    public final void onVoiceClick(FavoritesAdapter receiver, LocalVoiceFile item) {
      k.e(receiver, "$this$$receiver");
      k.e(item, "it");
      // The keys "voiceName" and "voicePath" must match what PlayVoiceActivity reads. The voice
      // URL is sent as the path.
      ActivityExtKt.startActivity$default(this.activity, PlayVoiceActivity.class,
              f0.g(n.a("voiceName", item.getName()),
                      n.a("voicePath", item.getVoiceUrl())), false, 4, null);
    }

  /**
   * 播放语音监听
   */
  @Override
  public Object j(Object o1, Object o2) {
    onVoiceClick((FavoritesAdapter) o1, (LocalVoiceFile) o2);
    return r.a;
  }

  public PlayVoiceClickHandler(DefaultFavoritesActivity activity) {
      super(2);
      this.activity = activity;
    }
  }
