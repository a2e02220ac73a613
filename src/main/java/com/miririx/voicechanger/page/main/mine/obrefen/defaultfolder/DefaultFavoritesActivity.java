/*
 * Shows the voice files in the default favorites folder and lets the user play or delete them. The
 * adapter is created lazily with a play handler and a delete handler, and both keep a reference
 * back to this activity. onCreate registers a DefaultFavoritePresenter, attaches the adapter,
 * wires the toolbar and loads data once. setItems replaces the list and switches between the list
 * and the empty view. A delete first shows a confirmation TipDialog, and only the confirm button
 * asks the presenter to delete by packet id and file id.
 */
package com.miririx.voicechanger.page.main.mine.obrefen.defaultfolder;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.miririx.voicechanger.R;
import com.miririx.voicechanger.widget.EmptyView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.audio.LocalVoiceFile;
import obrefen.defaultfolder.DefaultFavoritePresenter;
import xmcv.defaultfolder.DefaultFavoritesView;
import xmcv.defaultfolder.FavoritesAdapter;
import app.dialog2.ItemClickHandler;
import app.dialog2.TipDialog;
import kotlin.LazyKt;
import app.mvp.MvpActivity;
import com.gyf.immersionbar.ImmersionBar;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 默认收藏夹界面
 */
public final class DefaultFavoritesActivity extends MvpActivity implements DefaultFavoritesView {
  /**
   * 已查找过的View缓存
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();
  /**
   * Created on the first getAdapter call through the AdapterInitializer below, and Kotlin's
   * default lazy mode makes that creation synchronized.
   */
  public final kotlin.Lazy adapterDelegate;

  public DefaultFavoritesActivity() {
    super(R.layout.activity_default_collect_folder);
    /**
     * 延迟创建列表Adapter
     */
    final class AdapterInitializer extends Lambda<FavoritesAdapter> implements kotlin.jvm.functions.Function0<FavoritesAdapter> {
      @Override
      public final FavoritesAdapter invoke() {
        return new FavoritesAdapter(new java.util.ArrayList<>(),
                new PlayVoiceClickHandler(DefaultFavoritesActivity.this),
                new DeleteClickHandler(DefaultFavoritesActivity.this));
      }

      public AdapterInitializer() {
        super(0);
      }
    }
    // The delegate is assigned in the constructor, while the adapter itself is only built when
    // first used.
    adapterDelegate = LazyKt.lazy(new AdapterInitializer());
  }

  public final FavoritesAdapter getAdapter() {
    return (FavoritesAdapter) this.adapterDelegate.getValue();
  }

  /**
   * Static bridge that DeleteClickHandler calls to reach showDeleteDialog on this activity.
   */
  public static final void confirmDeleteFromActivity(DefaultFavoritesActivity activity,
          LocalVoiceFile voiceFile) {
    activity.showDeleteDialog(voiceFile);
  }


  public final void showDeleteDialog(LocalVoiceFile voiceFile) {
    TipDialog.TipDialogBuilder builder = TipDialog.COMPANION.createBuilder();
    // If the builder is null, no dialog appears and nothing is deleted.
    if (builder != null) {
      TipDialog.TipDialogBuilder messageBuilder = builder.setTitle(getString(R.string.tips))
              .setMessage(getString(R.string.tips_delete_voice));
      String deleteText = getString(R.string.delete);
      // Throws if getString returns null, so the confirm text is never null.
      Intrinsics.checkNotNullExpressionValue(deleteText, "getString(R.string.delete)");
      // Only the confirm listener reaches the presenter, and cancelling leaves the item untouched.
      messageBuilder.setConfirmText(deleteText)
              .setCancelText(getString(R.string.cancel))
              .setShowCloseButton(false)
              .setConfirmListener(new ItemClickHandler<TipDialog>() {
                @Override
                public boolean onClick(TipDialog dialog, View view) {
                  Intrinsics.checkNotNullParameter(dialog, "dialog");
                  Intrinsics.checkNotNullParameter(view, "view");
                  ((DefaultFavoritePresenter) MvpActivity.presenterOf(DefaultFavoritesActivity.this,
                          DefaultFavoritePresenter.class)).deleteFavoriteById(
                          voiceFile.getPacketId(), voiceFile.getId());
                  return false;
                }
              }).create(this).show();
    }
  }

  public static final void onNavigationClick(DefaultFavoritesActivity activity, View view) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.finish();
  }

  /**
   * 初始化Toolbar
   */
  public final void initToolbar() {
    ((Toolbar) findCachedView(R.id.toolbar)).
            setNavigationOnClickListener(view -> onNavigationClick(this, view));
  }

  /**
   * 初始化RecyclerView
   */
  public final void initRecyclerView() {
    ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(getAdapter());
  }

  /**
   * 状态变化更新EmptyView
   */
  public final void updateEmptyView() {
    // Keeps exactly one of the list and the empty view visible.
    if (getAdapter().isEmpty()) {
      ((RecyclerView) findCachedView(R.id.recyclerView)).setVisibility(View.GONE);
      ((EmptyView) findCachedView(R.id.emptyView)).setVisibility(View.VISIBLE);
    } else {
      ((RecyclerView) findCachedView(R.id.recyclerView)).setVisibility(View.VISIBLE);
      ((EmptyView) findCachedView(R.id.emptyView)).setVisibility(View.GONE);
    }
  }

  @Override
  public void setItems(List<LocalVoiceFile> dataList) {
    Intrinsics.checkNotNullParameter(dataList, "dataList");
    // The adapter is updated before updateEmptyView, so the emptiness check sees the new list.
    getAdapter().setItems(dataList);
    updateEmptyView();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration must come before the presenterOf lookup that calls loadData, which comes after
    // initToolbar.
    registerPresenters(new DefaultFavoritePresenter());
    // The adapter is attached before loadData runs, so the first setItems fills a visible list.
    initRecyclerView();
    initToolbar();
    ((DefaultFavoritePresenter) MvpActivity.presenterOf(this, DefaultFavoritePresenter.class)).loadData();
  }

  @Override
  public void onResume() {
    super.onResume();
    ImmersionBar bar = ImmersionBar.with(this);
    bar.statusBarDarkFont(true);
    bar.init();
  }

  /**
   * 按id查找View, 找到后缓存
   */
  public View findCachedView(int id) {
    View view = viewCache.get(id);
    // A miss is not cached, so an id that is absent from the layout is searched again on each
    // call.
    if (view == null) {
      view = findViewById(id);
      if (view != null) {
        viewCache.put(id, view);
      }
    }
    return view;
  }
}
