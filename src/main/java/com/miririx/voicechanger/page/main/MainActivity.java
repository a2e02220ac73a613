package com.miririx.voicechanger.page.main;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.miririx.voicechanger.R;
import com.miririx.voicechanger.widget.BottomNavGroup;

import app.mvp.MvpActivity;
import voicelist.MainPagerAdapter;

/**
 * Main screen: the home, voice and mine pages, switched by the bottom bar.
 */
public final class MainActivity extends MvpActivity {
    public ViewPager2 viewPager;
    public BottomNavGroup bottomNavGroup;

    public MainActivity() {
        super(R.layout.voice_activity_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.main_view_pager);
        bottomNavGroup = findViewById(R.id.bottom_nav_group);
        // The pages change only through the bottom bar, so the selected item always names the page shown.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new MainPagerAdapter(this));
        bottomNavGroup.setBottomGroupItemClickListener(position -> viewPager.setCurrentItem(position, false));
    }

    /**
     * Selects the bottom item of that type and shows its page, as a tap on it does.
     */
    public final void selectNavType(BottomNavGroup.NavType navType) {
        bottomNavGroup.selectNavType(navType);
    }
}
