/*
 * Shows the user's voice favorites list. onCreate registers an ObreFenPresenterImpl, builds the
 * adapter with two tap handlers and wires the toolbar back button. onResume sets dark status-bar
 * text and asks the presenter to load data again on every return to the screen, and setItems
 * passes the list to the adapter. Tapping the default folder opens DefaultFavoritesActivity, and
 * tapping a common item opens VoicePacketDetailActivity for that packet. Views are found through
 * findCachedView, so each id is looked up only once.
 */
package com.miririx.voicechanger.page.main.mine.obrefen;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.miririx.voicechanger.R;
import com.miririx.voicechanger.page.main.mine.obrefen.defaultfolder.DefaultFavoritesActivity;
import com.miririx.voicechanger.page.main.voice.detail.VoicePacketDetailActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import xmcv.navigation.Navigation;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import app.mvp.MvpActivity;
import kotlin.jvm.functions.Function2;
import com.gyf.immersionbar.ImmersionBar;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import obrefen.presenter.ObreFenAdapter;
import obrefen.presenter.ObreFenPresenterImpl;
import obrefen.presenter.ObreFenView;

/**
 * 语音收藏界面
 */
public final class ObreFenActivity extends MvpActivity implements ObreFenView {
  /**
   * Stays null until initAdapter runs in onCreate, and setItems drops any list that arrives before
   * then.
   */
  public ObreFenAdapter adapter;
  /**
   * 已查找过的View缓存
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  public ObreFenActivity() {
    super(R.layout.activity_voice_collect);
  }

  /**
   * Static bridge that the toolbar lambda calls, so that the back arrow closes this screen.
   */
  public static final void onNavigationClick(ObreFenActivity activity, View view) {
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

  /**
   * 初始化列表Adapter
   */
  public final void initAdapter() {
    /**
     * 默认收藏夹Item点击
     */
    final class FolderClickHandler extends Lambda implements Function2 {
      /**
       * Opens the default folder with no extras, so the tapped item's name, count and resId are
       * not passed on.
       */
      public final void onFolderClick(ObreFenAdapter receiver,
              ObreFenItem.DefaultFolder item) {
        Intrinsics.checkNotNullParameter(receiver, "$this$$receiver");
        Intrinsics.checkNotNullParameter(item, "it");
        /**
         * 进入默认收藏夹
         */
        Navigation.launchActivity(ObreFenActivity.this, DefaultFavoritesActivity.class);
      }

      /**
       * The adapter calls this Function2 entry point with itself and the tapped item, and the
       * Kotlin function contract needs Unit.INSTANCE as the return value.
       */
      @Override
      public Object invoke(Object o1, Object o2) {
        onFolderClick((ObreFenAdapter) o1, (ObreFenItem.DefaultFolder) o2);
        return Unit.INSTANCE;
      }

      /**
       * An arity of 2 matches the two arguments that invoke takes.
       */
      public FolderClickHandler() {
        super(2);
      }
    }

    /**
     * 普通语音Item点击
     */
    final class CommonClickHandler extends Lambda implements Function2 {
      public final void onCommonClick(ObreFenAdapter receiver,
              ObreFenItem.CommonItem item) {
        Intrinsics.checkNotNullParameter(receiver, "$this$$receiver");
        Intrinsics.checkNotNullParameter(item, "it");

        // The detail screen gets the tapped packet's id under the key "packetId".
        Navigation.launchActivity(ObreFenActivity.this, VoicePacketDetailActivity.class, MapsKt.mapOf(
                TuplesKt.to("packetId", item.getVoicePacket().getId()))
                );
      }

      @Override
      public Object invoke(Object o1, Object o2) {
        onCommonClick((ObreFenAdapter) o1, (ObreFenItem.CommonItem) o2);
        return Unit.INSTANCE;
      }

      public CommonClickHandler() {
        super(2);
      }
    }
    // The adapter starts with an empty list, and its contents arrive later through setItems.
    adapter = new ObreFenAdapter(new java.util.ArrayList<>(), new FolderClickHandler(),
            new CommonClickHandler());
    RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void setItems(List<? extends ObreFenItem> dataList) {
    Intrinsics.checkNotNullParameter(dataList, "dataList");
    if (adapter != null) {
      adapter.setItems(dataList);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter must be registered before onResume, because there presenterOf looks it up by
    // class to call loadData.
    registerPresenters(new ObreFenPresenterImpl());
    initAdapter();
    initToolbar();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Status-bar styling is applied again on each resume, because another screen may have changed
    // it.
    ImmersionBar bar = ImmersionBar.with(this);
    bar.statusBarDarkFont(true);
    bar.init();
    ((ObreFenPresenterImpl)
            MvpActivity.presenterOf(this, ObreFenPresenterImpl.class)).loadData();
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
