/*
 * Feeds a ViewPager2 two fixed pages: the voice transformer page at position 0, then the words
 * transformer page at position 1. Both fragments are created once in the constructor, and each
 * request for a position returns the same instance.
 */
package xmcv.voicelist;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import androidx.fragment.app.FragmentActivity;
import app.mvp.MvpFragment;
import kotlin.jvm.internal.Intrinsics;
import xmcv.voice.VoiceTransformerFragment;
import app.voice.words.WordsTransformerFragment;

/**
 * 适配列表的Fragment
 */
public final class VoicePagerAdapter extends FragmentStateAdapter{


    public final List<MvpFragment> fragments;

    public VoicePagerAdapter(@androidx.annotation.NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        // The list has exactly two entries, so getItemCount is 2 and createFragment throws for any
        // position outside 0..1.
        fragments = CollectionsKt.listOf(new VoiceTransformerFragment(), new WordsTransformerFragment());
    }

    @androidx.annotation.NonNull
    @Override
    public MvpFragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
