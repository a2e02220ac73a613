/*
 * A tutorial screen that only shows its layout. The layout id goes to the MvpActivity constructor,
 * and the screen returns true for the light-status-bar hook. Once the screen is created, the
 * toolbar's navigation button finishes the activity.
 */
package com.miririx.voicechanger.page.main.index.tutor;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.miririx.voicechanger.R;

import app.mvp.MvpActivity;

/**
 * Tutorial page: a toolbar that goes back.
 */
public final class TutorActivity extends MvpActivity {

    public TutorActivity() {
        super(R.layout.voice_activity_tutor);
    }

    @Override
    public boolean shouldUseLightStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
    }
}
