/*
 * Plays a single voice file named by the "voiceName" and "voicePath" intent extras. onCreate
 * builds a PlayVoicePresenter from those two values, wires the toolbar and asks the presenter to
 * load. The presenter reports back through onPlayItem, which gives the PlayItem to the film view
 * and its path to the share view. onResume only restyles the status bar.
 */
package com.miririx.voicechanger.page.main.mine.playvoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.miririx.voicechanger.R;
import com.miririx.voicechanger.widget.VoicePlayFilmView;
import com.miririx.voicechanger.widget.VoicePlayShareView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.mvp.MvpActivity;
import app.playvoice.PlayItem;
import app.playvoice.PlayVoiceListener;
import app.playvoice.PlayVoicePresenter;
import com.gyf.immersionbar.ImmersionBar;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 播放语音界面
 */
public final class PlayVoiceActivity extends MvpActivity implements PlayVoiceListener {
  /**
   * 已查找过的View缓存
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  static {
    new Companion(null);
  }

  /**
   * 伴生类
   */
  public static final class Companion {
    public Companion() {
    }

    /**
     * Takes a marker argument that it ignores and delegates to the no-argument constructor.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public PlayVoiceActivity() {
    super(R.layout.activity_play_voice);
  }

  public static final void onNavigationClick(PlayVoiceActivity activity, View view) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.finish();
  }

  /**
   * 初始化Toolbar
   */
  public final void initToolbar() {
    ((Toolbar) findCachedView(R.id.toolbar))
            .setNavigationOnClickListener(view -> onNavigationClick(this, view));
  }

  @Override
  public void onPlayItem(PlayItem voiceData) {
    Intrinsics.checkNotNullParameter(voiceData, "voiceData");
    VoicePlayFilmView playFilmView = (VoicePlayFilmView) findCachedView(R.id.playFilmView);
    // The null checks skip a view that the layout does not contain.
    if (playFilmView != null) {
      playFilmView.setVoiceFile(voiceData);
    }

    VoicePlayShareView shareView = (VoicePlayShareView) findCachedView(R.id.playShareView);
    if (shareView != null) {
      // The share view receives only the file path, not the whole PlayItem.
      shareView.setFilePath(voiceData.getPath());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    // With no intent, both name and path reach the presenter as null.
    String name = intent == null ? null : intent.getStringExtra("voiceName");
    String path = intent == null ? null : intent.getStringExtra("voicePath");
    // Registration must come before presenterOf looks the presenter up by class to call loadData.
    registerPresenters(new PlayVoicePresenter(name, path));

    initToolbar();

    ((PlayVoicePresenter) MvpActivity.presenterOf(this, PlayVoicePresenter.class)).loadData();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Status-bar styling is applied again on each resume, because another screen may have changed
    // it.
    ImmersionBar bar = ImmersionBar.with(this);
    bar.statusBarDarkFont(true);
    bar.init();
  }

  /**
   * 按id查找View, 找到后缓存
   */
  public View findCachedView(int id) {
    View view = this.viewCache.get(id);
    // A miss is not cached, so an id that is absent from the layout is searched again on each
    // call.
    if (view == null) {
      view = findViewById(id);
      if (view != null) {
        this.viewCache.put(id, view);
      }
    }
    return view;
  }
}
