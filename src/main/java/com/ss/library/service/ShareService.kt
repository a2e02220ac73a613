/*
 * Plays one audio item, passed in the start intent, through an ExoPlayer while holding transient
 * audio focus. onStartCommand stores the item and requests focus; within this class, startPlayback
 * is reached from handleFocusChange, which on a transient focus loss releases the current player
 * and builds a new one that plays the item from its path. startPlayback abandons focus once play
 * is issued, and onDestroy abandons it again and releases the player.
 */
package com.ss.library.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.IOException
import com.miririx.voicechanger.R
import xmcv.model.PlayAudioItem

/**
 * Requires onStartCommand with a PlayAudioItem to run first, since both mAudioManager and
 * mPlayAudioItem are lateinit and onDestroy or startPlayback would otherwise throw.
 */
class ShareService : Service() {

    lateinit var mAudioManager: AudioManager
    /**
     * Inside this SAM lambda, this is the ShareService, so each focus change is routed to
     * handleFocusChange with this service.
     */
    val focusListener = AudioManager.OnAudioFocusChangeListener {
        handleFocusChange(this, it)
    }

    var exoPlayer: ExoPlayer? = null

    lateinit var mPlayAudioItem: PlayAudioItem

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val DEBUG = true
        const val TAG = "ShareService"

        /**
         * 短暂失去音频焦点时重新创建播放器
         */
        fun handleFocusChange(service: ShareService, focusChange: Int) {
            // Every other focus change, including permanent loss and regain, is ignored.
            if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
                service.releasePlayer()
                service.startPlayback()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (DEBUG) Log.i(TAG, "onStartCommand")
        // The start intent carries a PlayAudioItem under "PlayAudioItem". A restart after the
        // process was killed passes a null intent: there is nothing to play, and no further restart.
        mPlayAudioItem = intent?.getSerializableExtra("PlayAudioItem") as? PlayAudioItem
            ?: return START_NOT_STICKY

        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // From API 26 focus is requested through an AudioFocusRequest; older versions use the
        // stream-based call with the same listener and transient gain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setOnAudioFocusChangeListener(focusListener)
                .build()
            mAudioManager.requestAudioFocus(request)
        } else {
            mAudioManager.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }
        // The base Service result is a sticky restart mode; such a restart arrives with a null
        // intent and ends at the early return above.
        return super.onStartCommand(intent, flags, startId)
    }

    fun startPlayback() {
        // The player and its listener are created once and reused until releasePlayer or a failed
        // start clears exoPlayer.
        if (exoPlayer == null) {
            val player = SimpleExoPlayer.Builder(this).build()
            exoPlayer = player
            // Lets ExoPlayer pause playback itself when audio output becomes noisy, such as when
            // headphones are unplugged.
            player.setHandleAudioBecomingNoisy(true)
            player.addListener(PlaybackEventListener())
        }

        try {
            if (exoPlayer?.isPlaying == true) {
                exoPlayer?.stop()
            }

            val dataSourceFactory = DefaultDataSourceFactory(
                this, Util.getUserAgent(this, getString(R.string.app_name))
            )

            // The item's path is parsed as a URI and read progressively, with
            // DefaultExtractorsFactory choosing the extractor from the content.
            val mediaSource = ProgressiveMediaSource
                .Factory(dataSourceFactory, DefaultExtractorsFactory()).createMediaSource(
                    MediaItem.fromUri(Uri.parse(mPlayAudioItem.path))
                )

            exoPlayer?.setMediaSource(mediaSource)
            exoPlayer?.prepare()
            exoPlayer?.play()

            // A request is built the same way as in onStartCommand and abandoned right after play
            // is issued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build()
                mAudioManager.abandonAudioFocusRequest(request)
            } else {
                mAudioManager.abandonAudioFocus(focusListener)
            }

        } catch (e: IOException) {
            // On an IOException the player is torn down and exoPlayer set to null, so the next
            // call starts from a fresh instance.
            e.printStackTrace()
            exoPlayer?.stop()
            exoPlayer?.release()
            exoPlayer = null
        }
    }

    fun releasePlayer() {
        // Does nothing while exoPlayer is null; the next startPlayback then builds a new player.
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
    }

    class PlaybackEventListener : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            error.printStackTrace()
            // Player errors are printed and shown as a long toast with the localized message; the
            // player itself is left as it is.
            ToastUtils.showLong("播放错误: ${error.localizedMessage}")
        }
    }

    override fun onDestroy() {
        if (DEBUG) Log.i(TAG, "onDestroy")
        // Focus is abandoned first, then the player is released, then the base class runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setOnAudioFocusChangeListener(focusListener)
                .build()
            mAudioManager.abandonAudioFocusRequest(request)
        } else {
            mAudioManager.abandonAudioFocus(focusListener)
        }
        releasePlayer()
        super.onDestroy()
    }
}
