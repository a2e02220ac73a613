/*
 * Starts VoiceTransformerActivity with initIndex 1 and checks that the pager holds two pages,
 * opens on the second, and marks the words tab as selected.
 */
package com.miririx.voicechanger.page.main.index.transformer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.miririx.voicechanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceTransformerActivityTest {
    @Test
    public void initIndexPicksTheFirstPage() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VoiceTransformerActivity.class)
                .putExtra("initIndex", 1);
        VoiceTransformerActivity activity = Robolectric.buildActivity(VoiceTransformerActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.voice_transformer_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        // The words tab's selected state follows the page the pager opened on.
        assertEquals(true, activity.findViewById(R.id.voice_transformer_tab_words).isSelected());
    }
}
