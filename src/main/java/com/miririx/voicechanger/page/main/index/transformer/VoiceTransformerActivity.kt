/*
 * Hosts two pages in a ViewPager2 with two text tabs above them. A tap on a tab moves the pager,
 * and the pager's page changes set which tab is selected. The intent extra initIndex picks the
 * starting page, and 0 is used when it is absent.
 */
package com.miririx.voicechanger.page.main.index.transformer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.mvp.MvpActivity
import com.miririx.voicechanger.R
import xmcv.common.singleClick
import xmcv.voicelist.VoicePagerAdapter

/**
 * 变声：录音变声与文字转语音两页，"initIndex" 决定先显示哪一页
 */
class VoiceTransformerActivity : MvpActivity(R.layout.voice_activity_voice_transformer) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pager = findViewById<ViewPager2>(R.id.voice_transformer_pager)
        pager.adapter = VoicePagerAdapter(this)
        val tabs = arrayOf(
            findViewById<TextView>(R.id.voice_transformer_tab_voice),
            findViewById<TextView>(R.id.voice_transformer_tab_words)
        )
        tabs.forEachIndexed { index, tab -> tab.singleClick { pager.currentItem = index } }
        // Tab state follows the pager rather than the tap, so swipes update it too.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
            }
        })
        // No animation, so the screen opens directly on the requested page.
        pager.setCurrentItem(intent.getIntExtra("initIndex", 0), false)
        findViewById<View>(R.id.voice_transformer_back).singleClick { finish() }
    }
}
