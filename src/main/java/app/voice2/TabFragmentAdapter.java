package app.voice2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.functions.Function0;

import java.util.List;

public final class TabFragmentAdapter extends FragmentStateAdapter {
    public final Function0<List<Fragment>> fragmentsProvider;
    public final List<Fragment> fragments;

    public TabFragmentAdapter(FragmentActivity fragmentActivity, Function0<? extends List<? extends Fragment>> onGenerateFragments) {
        super(fragmentActivity);
        this.fragmentsProvider = (Function0<List<Fragment>>) (Function0) onGenerateFragments;
        // The list is generated once here and fixes the count; createFragment invokes
        // fragmentsProvider again, since a page the pager removed needs a new instance.
        this.fragments = (List<Fragment>) onGenerateFragments.invoke();
    }

    @Override
    public Fragment createFragment(int position) {
        // position must be below getItemCount, or get throws IndexOutOfBoundsException.
        return this.fragmentsProvider.invoke().get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

}
