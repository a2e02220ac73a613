/*
 * Feeds a ViewPager2 three pages, all built once in the constructor: IndexFragment at position 0,
 * VoiceCategoryFragment at 1 and ThirdTabFragment at 2.
 */
package voicelist;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import androidx.fragment.app.FragmentActivity;
import xmcv.thirdtab.ThirdTabFragment;
import kotlin.jvm.internal.Intrinsics;
import app.voice.IndexFragment;
import app.voice2.VoiceCategoryFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {

    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public Fragment createFragment(int position) {
        // Returns the prebuilt instance rather than a new one. Position must be below
        // getItemCount, or the list get throws.
        Fragment fragment = this.fragments.get(position);
        Intrinsics.checkNotNullExpressionValue(fragment, "fragments[position]");
        return fragment;
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    public MainPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragments.add(new IndexFragment());
        this.fragments.add(new VoiceCategoryFragment());
        this.fragments.add(new ThirdTabFragment());
    }
}
