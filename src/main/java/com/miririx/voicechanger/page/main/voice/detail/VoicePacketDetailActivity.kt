/*
 * Shows one voice packet, picked by the packetId extra, and lets the user play, collect and share
 * its voices. VoicePacketDetailPresenter is registered in onCreate; it loads the packet and
 * answers through the VoicePacketListener callbacks, which fill the header and hand the files to
 * the adapter. The activity keeps at most one MediaPlayer: each play releases the previous player
 * before creating the next, and onDestroy releases the last. Row callbacks from the adapter come
 * back here for play and share, and go to the presenter for collecting.
 */
package com.miririx.voicechanger.page.main.voice.detail

import android.media.MediaPlayer
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.audio.ShareLauncher
import app.mvp.MvpActivity
import app.voice.detail.VoicePacketAdapter
import app.voice.detail.VoicePacketDetail
import app.voice.detail.VoicePacketDetailPresenter
import app.voice.detail.VoicePacketFile
import app.voice.detail.VoicePacketListener
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.miririx.voicechanger.R
import com.miririx.voicechanger.page.main.voice.detail.report.ReportActivity
import xmcv.action.ShareAction
import xmcv.common.singleClick
import xmcv.media.PlayerHelper
import xmcv.navigation.launchActivity

/**
 * 语音包详情: the packet's voices; a tap plays one, each row can be collected and shared.
 */
class VoicePacketDetailActivity : MvpActivity(R.layout.activity_voice_packet_detail), VoicePacketListener {
    /**
     * Lazy, so the intent is read on first use after the activity is attached; a missing extra
     * gives 0.
     */
    private val packetId by lazy { intent.getIntExtra("packetId", 0) }
    /**
     * The adapter starts with an empty list that onPacketSelected fills later. The collect
     * callback goes through presenter(), which looks up the presenter registered in onCreate.
     */
    private val adapter = VoicePacketAdapter(ArrayList(), { adapter, file -> play(adapter, file) },
        { _, file -> presenter().collectVoiceFile(packetId, file) }, { share(it) })
    private var player: MediaPlayer? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Registered before loadData is called at the end of onCreate, because presenter() finds
        // it by class.
        registerPresenters(VoicePacketDetailPresenter(packetId))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<TextView>(R.id.btnCollectPacket).singleClick { presenter().collectVoicePacket() }
        findViewById<TextView>(R.id.btnReport).singleClick { launchActivity(ReportActivity::class.java) }
        presenter().loadData()
    }

    private fun presenter() = getPresenter(VoicePacketDetailPresenter::class.java)

    /** Expands the row and plays its voice from the start; the row shows loading until it plays. */
    private fun play(adapter: VoicePacketAdapter, file: VoicePacketFile) {
        adapter.selectItem(file)
        // The old player is released first, so a new tap stops a voice that is still playing; on
        // the first tap player is null, and release accepts that.
        PlayerHelper.release(player)
        player = PlayerHelper.create(file.voiceUrl).also {
            // Preparation runs asynchronously. Playback starts and the row switches from loading
            // to playing only once the player reports it is ready.
            PlayerHelper.prepare(it, { mp ->
                PlayerHelper.start(mp)
                adapter.setItemPlaying(file)
            }, { _, _, _ ->
                stopped(adapter, file)
                // Returning false from the error listener makes MediaPlayer also call the
                // completion listener, so stopped can run twice for one error.
                false
            }, { stopped(adapter, file) })
        }
    }

    /** A voice that failed or played to its end leaves its row idle. */
    private fun stopped(adapter: VoicePacketAdapter, file: VoicePacketFile) {
        file.resetPlayStatus()
        adapter.updateItem(file)
    }

    private fun share(action: ShareAction) {
        when (action) {
            is ShareAction.ShareOne -> ShareLauncher.shareToQq(this, supportFragmentManager, action.file.voiceUrl)
            is ShareAction.ShareTwo -> ShareLauncher.shareToWeChat(this, supportFragmentManager, action.file.voiceUrl)
        }
    }

    override fun onPacketSelected(bean: VoicePacketDetail) {
        findViewById<Toolbar>(R.id.toolbar).title = bean.packet.name
        findViewById<TextView>(R.id.packetName).text = bean.packet.name
        findViewById<TextView>(R.id.packetAuthor).text = bean.packet.author
        Glide.with(this).load(bean.packet.coverImage).placeholder(R.mipmap.voice_default_icon)
            .into(findViewById<ImageView>(R.id.packetCover))
        // Reuses the collect-result callback with an empty hint, so the button text matches the
        // packet's state without showing a toast.
        onCollectPacketRes(bean.packet.isCollected, "")
        adapter.setItems(bean.files)
    }

    override fun onPacketStatus(voicePacketFile: VoicePacketFile, action: String) {
        adapter.updateItem(voicePacketFile)
        // The action string from the presenter is shown as the toast text, as is.
        ToastUtils.showShort(action)
    }

    override fun onCollectPacketRes(collected: Boolean, hint: String) {
        findViewById<TextView>(R.id.btnCollectPacket).text =
            getString(if (collected) R.string.voice_packet_collected else R.string.voice_packet_collect)
        // An empty hint updates the button quietly; onPacketSelected relies on this.
        if (hint.isNotEmpty()) ToastUtils.showShort(hint)
    }

    override fun onDestroy() {
        // Releasing here stops playback when the screen goes away, and clearing the field keeps
        // that player from being released a second time.
        PlayerHelper.release(player)
        player = null
        super.onDestroy()
    }
}
