/*
 * No-argument Kotlin function that turns the category list into one new VoiceChildFragment per
 * category, in list order, each holding its category id under the argument key id. Every invoke
 * builds fresh instances, which lets TabFragmentAdapter call it again when it creates a page.
 */
package app.voice2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class CategoryFragmentsFactory extends Lambda<List<? extends Fragment>> implements Function0<List<? extends Fragment>> {
    public final List<VoiceCategoryItem> categories;

    @Override
    public final List<Fragment> invoke() {
        Iterable<VoiceCategoryItem> items = this.categories;
        // Presizes the list to the category count, or to 10 when the source is not a Collection.
        ArrayList<Fragment> fragments = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

        for (VoiceCategoryItem item : items) {
            Fragment fragment = new VoiceChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.getId());
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }

        return fragments;
    }

    public CategoryFragmentsFactory(List<VoiceCategoryItem> categories) {
        super(0);
        this.categories = categories;
    }
}
